/*
 * Immutable value holding a code, a name, a minCode, a url, a sha256 string and notes. equals
 * checks all six fields and stops at the first difference. hashCode mixes the same six, which
 * keeps the two consistent.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import a4.AppUtils;

public final class DeviceInfo {
   public final long code;
   public final String name;
   public final long minCode;
   public final String url;
   public final String sha256;
   public final String notes;

   public DeviceInfo(long code, String name, long minCode, String url, String sha256, String notes) {
      this.code = code;
      this.name = name;
      this.minCode = minCode;
      this.url = url;
      this.sha256 = sha256;
      this.notes = notes;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof DeviceInfo) {
            DeviceInfo info = (DeviceInfo)other;
            if (this.code != info.code) {
               return false;
            }

            if (!Intrinsics.areEqual(this.name, info.name)) {
               return false;
            }

            // code and minCode are compared as raw longs, and the four strings go through the
            // null-tolerant Intrinsics.areEqual.
            if (this.minCode != info.minCode) {
               return false;
            }

            if (!Intrinsics.areEqual(this.url, info.url)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.sha256, info.sha256)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.notes, info.notes)) {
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
      int codeHash = Long.hashCode(this.code);
      // Folds code, name, minCode, url and sha256 in that order with multiplier 31, then adds
      // notes.hashCode(). Because notes is dereferenced directly, a null notes throws
      // NullPointerException.
      return this.notes.hashCode() + AppUtils.combineHash(AppUtils.combineHash(AppUtils.mixLong(this.minCode, AppUtils.combineHash(codeHash * 31, 31, this.name), 31), 31, this.url), 31, this.sha256);
   }

   @Override
   public final String toString() {
      // The text form starts with "Info(" rather than the class name, so searches for
      // "DeviceInfo(" in logs will not match it.
      StringBuilder builder = new StringBuilder("Info(code=");
      builder.append(this.code);
      builder.append(", name=");
      builder.append(this.name);
      AppUtils.appendLong(builder, ", minCode=", this.minCode, ", url=");
      AppUtils.appendFields(builder, this.url, ", sha256=", this.sha256, ", notes=");
      return AppUtils.appendAndBuild(builder, this.notes, ")");
   }
}
