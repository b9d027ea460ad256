/*
 * Immutable value record for one cash movement: an id, a ts timestamp, a kind string, an amount
 * and a note, all set once by the constructor. equals, hashCode and toString all cover the same
 * five fields. Two moves with equal fields therefore count as the same entry in hash-based
 * collections.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import a4.AppUtils;

public final class CashMove {
   public final long id;
   public final long ts;
   public final String kind;
   public final long amount;
   public final String note;

   public CashMove(long id, long ts, String kind, long amount, String note) {
      this.id = id;
      this.ts = ts;
      this.kind = kind;
      this.amount = amount;
      this.note = note;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof CashMove) {
            CashMove move = (CashMove)other;
            if (this.id != move.id) {
               return false;
            }

            if (this.ts != move.ts) {
               return false;
            }

            // Strings go through Intrinsics.areEqual, which treats two nulls as equal, while the
            // long fields compare with !=.
            if (!Intrinsics.areEqual(this.kind, move.kind)) {
               return false;
            }

            if (this.amount != move.amount) {
               return false;
            }

            if (!Intrinsics.areEqual(this.note, move.note)) {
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
      // Folds id, ts, kind, amount and note in that order with multiplier 31. note.hashCode() is
      // called directly, so a null note throws NullPointerException here even though equals
      // accepts it.
      return this.note.hashCode() + AppUtils.mixLong(this.amount, AppUtils.combineHash(AppUtils.mixLong(this.ts, Long.hashCode(this.id) * 31, 31), 31, this.kind), 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("CashMove(id=");
      builder.append(this.id);
      builder.append(", ts=");
      builder.append(this.ts);
      builder.append(", kind=");
      builder.append(this.kind);
      AppUtils.appendLong(builder, ", amount=", this.amount, ", note=");
      return AppUtils.appendAndBuild(builder, this.note, ")");
   }
}
