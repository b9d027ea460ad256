/*
 * Immutable record of service details for a household appliance: device type, serial or invoice,
 * warranty start and length in months, error code, service location, appointment, address and
 * checklist notes. The short constructor fills only the warranty pair and sets every other field
 * to a default. warrantyStatus turns the warranty pair into a localized status line measured
 * against the current clock. equals, hashCode and toString cover all nine fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import a4.AppUtils;

import java.util.Calendar;

public final class WhiteGoodsData {
   public final String deviceType;
   public final String serialOrInvoice;
   public final long warrantyStart;
   public final int warrantyMonths;
   public final String errorCode;
   public final String serviceLocation;
   public final long appointmentDate;
   public final String serviceAddress;
   public final String checklistNotes;

   public WhiteGoodsData(String deviceType, String serialOrInvoice, long warrantyStart, int warrantyMonths, String errorCode, String serviceLocation, long appointmentDate, String serviceAddress, String checklistNotes) {
      this.deviceType = deviceType;
      this.serialOrInvoice = serialOrInvoice;
      this.warrantyStart = warrantyStart;
      this.warrantyMonths = warrantyMonths;
      this.errorCode = errorCode;
      this.serviceLocation = serviceLocation;
      this.appointmentDate = appointmentDate;
      this.serviceAddress = serviceAddress;
      this.checklistNotes = checklistNotes;
   }

   // Bits 4 and 8 of defaults reset the warranty start and months to zero.
   public WhiteGoodsData(long warrantyStart, int warrantyMonths, int defaults) {
      // The other defaults are empty strings, serviceLocation "YERINDE" and appointmentDate 0. For
      // example, defaults 12 clears both warranty fields, which makes warrantyStatus report not
      // specified.
      this("", "", (defaults & 4) != 0 ? 0L : warrantyStart, (defaults & 8) != 0 ? 0 : warrantyMonths, "", "YERINDE", 0L, "", "");
   }

   /**
    * Garanti bitiş tarihine göre durum döndürür.
    */
   public static String warrantyStatus(WhiteGoodsData data) {
      int months = data.warrantyMonths;
      long now = System.currentTimeMillis();
      long start = data.warrantyStart;
      // A start of 0 or less, or months of 0 or less, means no warranty was recorded and gives the
      // not-specified text.
      if (start > 0L && months > 0) {
         long end;
         if (start > 0L && months > 0) {
            // The end date is start plus months on the calendar in the default time zone. Calendar
            // clamps the day, so January 31 plus one month lands on the last day of February.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(start);
            c.add(Calendar.MONTH, months);
            end = c.getTimeInMillis();
         } else {
            end = 0L;
         }

         // An end equal to the current time still counts as under warranty.
         if (end > 0L && end >= now) {
            long daysLeftEnd;
            if (start > 0L && months > 0) {
               Calendar c = Calendar.getInstance();
               c.setTimeInMillis(start);
               c.add(Calendar.MONTH, months);
               daysLeftEnd = c.getTimeInMillis();
            } else {
               daysLeftEnd = 0L;
            }

            // Whole days come from integer division, so 36 hours left shows 1 day and under 24
            // hours shows 0. Math.max keeps the count at zero or above.
            long daysLeft = Math.max(0L, (daysLeftEnd - now) / (24L * 60L * 60L * 1000L));
            return LocalizedStrings.localize("GARANTİ DAHİLİNDE (" + daysLeft + " gün kaldı)", "UNDER WARRANTY (" + daysLeft + " days left)");
         }

         // Reached when the computed end is before the current time.
         return LocalizedStrings.localize("GARANTİ DIŞI (Süresi Doldu)", "OUT OF WARRANTY (Expired)");
      }

      return LocalizedStrings.localize("Belirtilmedi", "Not Specified");
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof WhiteGoodsData) {
            WhiteGoodsData data = (WhiteGoodsData)other;
            if (!Intrinsics.areEqual(this.deviceType, data.deviceType)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.serialOrInvoice, data.serialOrInvoice)) {
               return false;
            }

            if (this.warrantyStart != data.warrantyStart) {
               return false;
            }

            if (this.warrantyMonths != data.warrantyMonths) {
               return false;
            }

            if (!Intrinsics.areEqual(this.errorCode, data.errorCode)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.serviceLocation, data.serviceLocation)) {
               return false;
            }

            if (this.appointmentDate != data.appointmentDate) {
               return false;
            }

            if (!Intrinsics.areEqual(this.serviceAddress, data.serviceAddress)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.checklistNotes, data.checklistNotes)) {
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
      // Folds all nine fields in declaration order with multiplier 31. deviceType and
      // checklistNotes are dereferenced directly, so either one being null throws
      // NullPointerException.
      int hash = AppUtils.combineHash(this.deviceType.hashCode() * 31, 31, this.serialOrInvoice);
      hash = AppUtils.mixLong(this.warrantyStart, hash, 31);
      hash = AppUtils.combineHash(AppUtils.combineHash((Integer.hashCode(this.warrantyMonths) + hash) * 31, 31, this.errorCode), 31, this.serviceLocation);
      hash = AppUtils.combineHash(AppUtils.mixLong(this.appointmentDate, hash, 31), 31, this.serviceAddress);
      return this.checklistNotes.hashCode() + hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("WhiteGoodsData(deviceType=");
      builder.append(this.deviceType);
      builder.append(", serialOrInvoice=");
      builder.append(this.serialOrInvoice);
      builder.append(", warrantyStart=");
      builder.append(this.warrantyStart);
      builder.append(", warrantyMonths=");
      builder.append(this.warrantyMonths);
      AppUtils.appendFields(builder, ", errorCode=", this.errorCode, ", serviceLocation=", this.serviceLocation);
      AppUtils.appendLong(builder, ", appointmentDate=", this.appointmentDate, ", serviceAddress=");
      builder.append(this.serviceAddress);
      builder.append(", checklistNotes=");
      builder.append(this.checklistNotes);
      builder.append(")");
      return builder.toString();
   }
}
