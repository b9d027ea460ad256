/*
 * Holds a list of inspection items and the next-service notes, and answers questions about item
 * status. Each item's status field is matched exactly against four codes: "TAKIP", "DEGISTIRILDI",
 * "UYGUN" and "ACIL_DEGISIM". The count methods tally the matches. The list methods return a fresh
 * ArrayList of matching items in their original order. equals, hashCode and toString are
 * value-based over both fields.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class InspectionReport {
    public final List<InspectionItem> items;
    public final String nextServiceNotes;

    /**
     * Notes come first in the argument list, items second. The list reference is stored as given,
     * so later changes to that list show up in every count and filter.
     */
    public InspectionReport(String nextServiceNotes, List items) {
        this.items = items;
        this.nextServiceNotes = nextServiceNotes;
    }

    public final int countFollowUp() {
        int i = 0;
        List list = this.items;
        // An empty list returns zero without building an iterator.
        if (list != null && list.isEmpty()) {
            return 0;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // areEqual is null-safe, so an item whose status is null matches no code and is never
            // counted.
            if (Intrinsics.areEqual(((InspectionItem) it.next()).status, "TAKIP")) {
                i++;
                // If the count wraps past Integer.MAX_VALUE it turns negative, and
                // throwCountOverflow throws instead of returning a wrong count.
                if (i < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return i;
    }

    public final ArrayList followUpItems() {
        // Each call builds a new list, so adding to or removing from the result never changes
        // items. For statuses UYGUN, TAKIP, TAKIP the result holds the last two items.
        ArrayList followUps = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((InspectionItem) next).status, "TAKIP")) {
                followUps.add(next);
            }
        }
        return followUps;
    }

    /**
     * Same scan as countFollowUp, matching "DEGISTIRILDI". It always equals changedItems().size().
     */
    public final int countChanged() {
        int i = 0;
        List list = this.items;
        if (list != null && list.isEmpty()) {
            return 0;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((InspectionItem) it.next()).status, "DEGISTIRILDI")) {
                i++;
                if (i < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return i;
    }

    public final ArrayList changedItems() {
        ArrayList changed = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((InspectionItem) next).status, "DEGISTIRILDI")) {
                changed.add(next);
            }
        }
        return changed;
    }

    /**
     * Counts "UYGUN" items. No list method pairs with this count.
     */
    public final int countSuitable() {
        int i = 0;
        List list = this.items;
        if (list != null && list.isEmpty()) {
            return 0;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((InspectionItem) it.next()).status, "UYGUN")) {
                i++;
                if (i < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return i;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identical references skip the field comparison and return true.
        if (this != obj) {
            if (!(obj instanceof InspectionReport)) {
                return false;
            }
            InspectionReport inspectionReport = (InspectionReport) obj;
            // Both fields must match. The lists are compared through their own equals, which for
            // standard lists is element by element and order-sensitive.
            if (!Intrinsics.areEqual(this.items, inspectionReport.items) || !Intrinsics.areEqual(this.nextServiceNotes, inspectionReport.nextServiceNotes)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts "ACIL_DEGISIM" items with the same empty-list shortcut and overflow guard as the
     * other counts.
     */
    public final int countEmergencyChanges() {
        int i = 0;
        List list = this.items;
        if (list != null && list.isEmpty()) {
            return 0;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((InspectionItem) it.next()).status, "ACIL_DEGISIM")) {
                i++;
                if (i < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return i;
    }

    public final ArrayList emergencyChangeItems() {
        ArrayList emergencies = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((InspectionItem) next).status, "ACIL_DEGISIM")) {
                emergencies.add(next);
            }
        }
        return emergencies;
    }

    @Override
    public final int hashCode() {
        // Computed as notes hash plus 31 times the items hash. Both fields that equals compares
        // feed it, so equal reports hash alike.
        return this.nextServiceNotes.hashCode() + (this.items.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "InspectionReport(items=" + this.items + ", nextServiceNotes=" + this.nextServiceNotes + ")";
    }
}
