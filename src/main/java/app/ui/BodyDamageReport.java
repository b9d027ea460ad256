/*
 * Holds a list of BodyPartDamage entries for one inspection and counts how many of them report
 * damage. Equality, hashing and the text form all come from that single list.
 */
package app.ui;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BodyDamageReport {

    public final java.util.List damages;

    public BodyDamageReport(java.util.List damages) {
        this.damages = damages;
    }

    /**
     * Walks the list and counts entries whose hasDamage() is true, and an empty list returns 0 at
     * once. The pre-increment test catches int wraparound and throws through
     * CollectionsKt.throwCountOverflow, so the method never returns a negative count.
     */
    public final int countDamaged() {
        int count = 0;
        java.util.List damages = this.damages;
        if (damages != null && damages.isEmpty()) {
            return 0;
        }
        Iterator iterator = damages.iterator();
        while (iterator.hasNext()) {
            if (((BodyPartDamage) iterator.next()).hasDamage() && ++count < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        return count;
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof BodyDamageReport)) {
            return false;
        }
        BodyDamageReport bodyDamageReport = (BodyDamageReport) that;
        if (!Intrinsics.areEqual(this.damages, bodyDamageReport.damages)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.damages.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "BodyDamageReport(damages=" + this.damages + ")";
    }
}
