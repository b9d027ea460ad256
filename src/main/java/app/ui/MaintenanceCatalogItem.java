/*
 * Immutable catalog entry that pairs a maintenance item and its default action with a vehicle type
 * and km and month intervals. Equality is by value over all seven fields.
 */
package app.ui;

public final class MaintenanceCatalogItem {
    public final long id;
    public final String vehicleType;
    public final int intervalKm;
    public final int intervalMonths;
    public final String itemName;
    public final String defaultAction;
    public final String sourceNote;

    public MaintenanceCatalogItem(long id, String vehicleType, int intervalKm, int intervalMonths, String itemName, String defaultAction, String sourceNote) {
        this.id = id;
        this.vehicleType = vehicleType;
        this.intervalKm = intervalKm;
        this.intervalMonths = intervalMonths;
        this.itemName = itemName;
        this.defaultAction = defaultAction;
        this.sourceNote = sourceNote;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MaintenanceCatalogItem)) return false;
        MaintenanceCatalogItem o = (MaintenanceCatalogItem) other;
        // Two items are equal only when every field matches, id included, so entries with
        // identical text but different ids stay distinct.
        return id == o.id
            && java.util.Objects.equals(vehicleType, o.vehicleType)
            && intervalKm == o.intervalKm
            && intervalMonths == o.intervalMonths
            && java.util.Objects.equals(itemName, o.itemName)
            && java.util.Objects.equals(defaultAction, o.defaultAction)
            && java.util.Objects.equals(sourceNote, o.sourceNote);
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields as equals with the usual 31 multiplier, so equal items
        // produce equal hashes and can serve as map or set keys.
        int result = Long.hashCode(id);
        result = 31 * result + java.util.Objects.hashCode(vehicleType);
        result = 31 * result + Integer.hashCode(intervalKm);
        result = 31 * result + Integer.hashCode(intervalMonths);
        result = 31 * result + java.util.Objects.hashCode(itemName);
        result = 31 * result + java.util.Objects.hashCode(defaultAction);
        result = 31 * result + sourceNote.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by name in declaration order; null text fields appear as null.
        return "MaintenanceCatalogItem(" + "id=" + id + ", " + "vehicleType=" + vehicleType + ", " + "intervalKm=" + intervalKm + ", " + "intervalMonths=" + intervalMonths + ", " + "itemName=" + itemName + ", " + "defaultAction=" + defaultAction + ", " + "sourceNote=" + sourceNote + ")";
    }
}
