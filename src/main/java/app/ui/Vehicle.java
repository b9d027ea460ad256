/*
 * Immutable record of a vehicle: an optional owner link, plate or serial, chassis and engine
 * numbers, category, make, model, year, fuel type, mileage readings, next service target, notes,
 * creation time and extra attributes as JSON text. It holds values only; equals compares all 16
 * fields, hashCode folds them in declaration order with a factor of 31, and toString prints each
 * as name=value.
 */
package app.ui;

import a4.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Vehicle {
    public final long id;
    /**
     * customerId is a nullable Long, so a vehicle can exist without a customer; equals treats two
     * nulls as equal and hashCode counts a null as 0.
     */
    public final Long customerId;
    public final String plateOrSerial;
    public final String chassisNo;
    public final String engineNo;
    /**
     * category, like the other string fields, is stored without any check of allowed values.
     */
    public final String category;
    public final String brand;
    public final String model;
    public final int modelYear;
    public final String fuelType;
    /**
     * lastKm and nextServiceKm are ints and nextServiceDate is a long; nothing in this class
     * relates them or checks their order.
     */
    public final int lastKm;
    public final int nextServiceKm;
    public final long nextServiceDate;
    public final String notes;
    public final long createdAt;
    public final String attributesJson;

    public Vehicle(long id, Long customerId, String plateOrSerial, String chassisNo, String engineNo, String category, String brand, String model, int modelYear, String fuelType, int lastKm, int nextServiceKm, long nextServiceDate, String notes, long createdAt, String attributesJson) {
        this.id = id;
        this.customerId = customerId;
        this.plateOrSerial = plateOrSerial;
        this.chassisNo = chassisNo;
        this.engineNo = engineNo;
        this.category = category;
        this.brand = brand;
        this.model = model;
        this.modelYear = modelYear;
        this.fuelType = fuelType;
        this.lastKm = lastKm;
        this.nextServiceKm = nextServiceKm;
        this.nextServiceDate = nextServiceDate;
        this.notes = notes;
        this.createdAt = createdAt;
        this.attributesJson = attributesJson;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Vehicle)) {
            return false;
        }
        Vehicle vehicle = (Vehicle) obj;
        // One short-circuiting condition over all 16 fields: primitives use !=, while references
        // and the boxed customerId use Intrinsics.areEqual.
        if (this.id != vehicle.id || !Intrinsics.areEqual(this.customerId, vehicle.customerId) || !Intrinsics.areEqual(this.plateOrSerial, vehicle.plateOrSerial) || !Intrinsics.areEqual(this.chassisNo, vehicle.chassisNo) || !Intrinsics.areEqual(this.engineNo, vehicle.engineNo) || !Intrinsics.areEqual(this.category, vehicle.category) || !Intrinsics.areEqual(this.brand, vehicle.brand) || !Intrinsics.areEqual(this.model, vehicle.model) || this.modelYear != vehicle.modelYear || !Intrinsics.areEqual(this.fuelType, vehicle.fuelType) || this.lastKm != vehicle.lastKm || this.nextServiceKm != vehicle.nextServiceKm || this.nextServiceDate != vehicle.nextServiceDate || !Intrinsics.areEqual(this.notes, vehicle.notes) || this.createdAt != vehicle.createdAt || !Intrinsics.areEqual(this.attributesJson, vehicle.attributesJson)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.id) * 31;
        Long l = this.customerId;
        // Example: id 1 gives Long.hashCode 1, so result is 31; a null customerId then adds 0 and
        // this step yields (31 + 0) * 31 = 961.
        result = (result + (l == null ? 0 : l.hashCode())) * 31;
        result = AppUtils.combineHash(result, 31, this.plateOrSerial);
        result = AppUtils.combineHash(result, 31, this.chassisNo);
        result = AppUtils.combineHash(result, 31, this.engineNo);
        result = AppUtils.combineHash(result, 31, this.category);
        result = AppUtils.combineHash(result, 31, this.brand);
        result = AppUtils.combineHash(result, 31, this.model);
        // modelYear is added inline and multiplied by 31 before fuelType passes through
        // combineHash.
        result = AppUtils.combineHash((Integer.hashCode(this.modelYear) + result) * 31, 31, this.fuelType);
        result = (Integer.hashCode(this.lastKm) + result) * 31;
        result = (Integer.hashCode(this.nextServiceKm) + result) * 31;
        // nextServiceDate goes through mixLong, and that result then feeds combineHash for notes.
        result = AppUtils.combineHash(AppUtils.mixLong(this.nextServiceDate, result, 31), 31, this.notes);
        result = AppUtils.mixLong(this.createdAt, result, 31);
        // attributesJson is dereferenced directly, so it must be non-null whenever a Vehicle is
        // hashed; it is the last term and gets no final multiply.
        return this.attributesJson.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The format is Vehicle(id=..., customerId=..., ...), with a null customerId printed as
        // "null".
        StringBuilder sb = new StringBuilder("Vehicle(id=");
        sb.append(this.id);
        sb.append(", customerId=");
        sb.append(this.customerId);
        sb.append(", plateOrSerial=");
        sb.append(this.plateOrSerial);
        sb.append(", chassisNo=");
        sb.append(this.chassisNo);
        sb.append(", engineNo=");
        sb.append(this.engineNo);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", brand=");
        sb.append(this.brand);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", modelYear=");
        sb.append(this.modelYear);
        sb.append(", fuelType=");
        sb.append(this.fuelType);
        sb.append(", lastKm=");
        sb.append(this.lastKm);
        sb.append(", nextServiceKm=");
        sb.append(this.nextServiceKm);
        sb.append(", nextServiceDate=");
        sb.append(this.nextServiceDate);
        sb.append(", notes=");
        sb.append(this.notes);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", attributesJson=");
        sb.append(this.attributesJson);
        sb.append(")");
        return sb.toString();
    }
}
