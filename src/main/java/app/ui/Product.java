/*
 * Immutable value holding one product record in twelve final fields; equals, hashCode and toString
 * all cover the same twelve fields, so two instances built from identical values compare and hash
 * as equal.
 */
package app.ui;

import a4.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Product {
    public final String barcode;
    public final long cost;
    public final boolean favorite;
    public final String name;
    public final String notes;
    public final long price;
    public final long productId;
    public final double minStock;
    public final String shelf;
    public final double stock;
    public final String unit;
    public final long updatedAt;

    public Product(long productId, String barcode, String name, long price, double stock, long cost, String unit, double minStock, String shelf, String notes, boolean favorite, long updatedAt) {
        this.productId = productId;
        this.barcode = barcode;
        this.name = name;
        this.price = price;
        this.stock = stock;
        this.cost = cost;
        this.unit = unit;
        this.minStock = minStock;
        this.shelf = shelf;
        this.notes = notes;
        this.favorite = favorite;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once, without comparing any field.
        if (this != obj) {
            if (!(obj instanceof Product)) {
                return false;
            }
            Product product = (Product) obj;
            // Doubles are compared with Double.compare, so two NaN stock values count as equal
            // while 0.0 and -0.0 do not; strings go through a null-tolerant comparison.
            if (this.productId != product.productId || !Intrinsics.areEqual(this.barcode, product.barcode) || !Intrinsics.areEqual(this.name, product.name) || this.price != product.price || Double.compare(this.stock, product.stock) != 0 || this.cost != product.cost || !Intrinsics.areEqual(this.unit, product.unit) || Double.compare(this.minStock, product.minStock) != 0 || !Intrinsics.areEqual(this.shelf, product.shelf) || !Intrinsics.areEqual(this.notes, product.notes) || this.favorite != product.favorite || this.updatedAt != product.updatedAt) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals checks them, multiplying by 31 between steps;
        // Double.hashCode agrees with Double.compare, so objects equal under equals also hash
        // alike.
        int withName = AppUtils.combineHash(AppUtils.combineHash(Long.hashCode(this.productId) * 31, 31, this.barcode), 31, this.name);
        int withPrice = AppUtils.mixLong(this.price, withName, 31);
        int withStock = (Double.hashCode(this.stock) + withPrice) * 31;
        int withUnit = AppUtils.combineHash(AppUtils.mixLong(this.cost, withStock, 31), 31, this.unit);
        int withNotes = AppUtils.combineHash(AppUtils.combineHash((Double.hashCode(this.minStock) + withUnit) * 31, 31, this.shelf), 31, this.notes);
        int withFavorite = (Boolean.hashCode(this.favorite) + withNotes) * 31;
        return Long.hashCode(this.updatedAt) + withFavorite;
    }

    @Override
    public final String toString() {
        // The labels differ from the field names, with productId printed as id and favorite as
        // fav.
        StringBuilder sbArr = new StringBuilder("Product(id=");
        sbArr.append(this.productId);
        sbArr.append(", barcode=");
        sbArr.append(this.barcode);
        sbArr.append(", name=");
        sbArr.append(this.name);
        sbArr.append(", price=");
        sbArr.append(this.price);
        sbArr.append(", stock=");
        sbArr.append(this.stock);
        sbArr.append(", cost=");
        sbArr.append(this.cost);
        sbArr.append(", unit=");
        sbArr.append(this.unit);
        sbArr.append(", minStock=");
        sbArr.append(this.minStock);
        sbArr.append(", shelf=");
        sbArr.append(this.shelf);
        sbArr.append(", notes=");
        sbArr.append(this.notes);
        sbArr.append(", fav=");
        sbArr.append(this.favorite);
        sbArr.append(", updatedAt=");
        sbArr.append(this.updatedAt);
        sbArr.append(")");
        return sbArr.toString();
    }
}
