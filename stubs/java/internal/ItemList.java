// Stand-in for ML Kit's internal list of text blocks handed to a Text result.
package internal;

import java.util.ArrayList;

public final class ItemList extends ArrayList {
}
