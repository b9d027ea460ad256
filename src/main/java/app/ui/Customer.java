/*
 * Immutable customer record holding four text fields, a balance and a createdAt value next to the
 * id. Equality, hashing and the text form all span the seven fields. Changing any one of them,
 * including balance, makes a different value.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import a4.AppUtils;

public final class Customer {
   public final long id;
   public final String name;
   public final String phone;
   public final String address;
   public final String note;
   public final long balance;
   public final long createdAt;

   /**
    * Parameter order differs from field order: the two longs balance and createdAt come right
    * after id and before the four strings. Callers passing positional arguments must follow this
    * order, not the field list.
    */
   public Customer(long id, long balance, long createdAt, String name, String phone, String address, String note) {
      this.id = id;
      this.name = name;
      this.phone = phone;
      this.address = address;
      this.note = note;
      this.balance = balance;
      this.createdAt = createdAt;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof Customer) {
            Customer customer = (Customer)other;
            if (this.id != customer.id) {
               return false;
            }

            if (!Intrinsics.areEqual(this.name, customer.name)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.phone, customer.phone)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.address, customer.address)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.note, customer.note)) {
               return false;
            }

            if (this.balance != customer.balance) {
               return false;
            }

            if (this.createdAt != customer.createdAt) {
               return false;
            }
         } else {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      int idHash = Long.hashCode(this.id);
      // The id hash is folded with name, phone, address and note, then with balance, each step
      // using multiplier 31. The createdAt hash is added last.
      return Long.hashCode(this.createdAt) + AppUtils.mixLong(this.balance, AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(idHash * 31, 31, this.name), 31, this.phone), 31, this.address), 31, this.note), 31);
   }

   @Override
   public final String toString() {
      // Fields are written in declaration order, with AppUtils.appendFields supplying the phone
      // and address segments.
      StringBuilder builder = new StringBuilder("Customer(id=");
      builder.append(this.id);
      builder.append(", name=");
      builder.append(this.name);
      AppUtils.appendFields(builder, ", phone=", this.phone, ", address=", this.address);
      builder.append(", note=");
      builder.append(this.note);
      builder.append(", balance=");
      builder.append(this.balance);
      builder.append(", createdAt=");
      builder.append(this.createdAt);
      builder.append(")");
      return builder.toString();
   }
}
