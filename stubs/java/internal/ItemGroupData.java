// Stand-in for ML Kit's parcel form of a Text result (full text and block parcels).
package internal;

import java.util.List;

public final class ItemGroupData {
    public String name;
    public List items;
}
