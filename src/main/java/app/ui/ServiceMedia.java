/*
 * Immutable record of one media file attached to a service order, with value equality over all
 * seven fields. equals, hashCode and toString read the same fields, so instances with matching
 * values behave alike as map keys or set members.
 */
package app.ui;

import a4.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceMedia {
    public final long createdAt;
    public final String filePath;
    public final long id;
    public final String mediaType;
    public final long serviceOrderId;
    public final String stage;
    public final String timestampText;

    /**
     * The parameter order differs from the field order: createdAt is the third argument, after
     * serviceOrderId, and filePath is the fourth.
     */
    public ServiceMedia(long id, long serviceOrderId, long createdAt, String filePath, String mediaType, String stage, String timestampText) {
        this.id = id;
        this.serviceOrderId = serviceOrderId;
        this.filePath = filePath;
        this.mediaType = mediaType;
        this.stage = stage;
        this.timestampText = timestampText;
        this.createdAt = createdAt;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceMedia)) {
            return false;
        }
        ServiceMedia serviceMedia = (ServiceMedia) obj;
        if (this.id != serviceMedia.id) {
            return false;
        }
        if (this.serviceOrderId != serviceMedia.serviceOrderId) {
            return false;
        }
        // String fields are compared with a null-safe equality, so two nulls count as equal.
        if (!Intrinsics.areEqual(this.filePath, serviceMedia.filePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaType, serviceMedia.mediaType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stage, serviceMedia.stage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timestampText, serviceMedia.timestampText)) {
            return false;
        }
        return this.createdAt == serviceMedia.createdAt;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds id, serviceOrderId and the four strings together with multiplier 31, then adds
        // createdAt's hash unscaled. Every field that equals reads feeds in, so equal objects get
        // equal hashes.
        return Long.hashCode(this.createdAt) + AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(AppUtils.mixLong(this.serviceOrderId, Long.hashCode(this.id) * 31, 31), 31, this.filePath), 31, this.mediaType), 31, this.stage), 31, this.timestampText);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints the fields in the order id, serviceOrderId, filePath, mediaType, stage,
        // timestampText, createdAt. mediaType and stage are appended through
        // AppUtils.appendFields.
        StringBuilder sb = new StringBuilder("ServiceMedia(id=");
        sb.append(this.id);
        sb.append(", serviceOrderId=");
        sb.append(this.serviceOrderId);
        sb.append(", filePath=");
        sb.append(this.filePath);
        AppUtils.appendFields(sb, ", mediaType=", this.mediaType, ", stage=", this.stage);
        return sb.append(", timestampText=").append(this.timestampText).append(", createdAt=").append(this.createdAt).append(")").toString();
    }
}
