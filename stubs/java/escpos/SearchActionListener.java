// Stand-in for androidx.core.content.res.ResourcesCompat.FontCallback (applyTypeface = onFontRetrieved), reached
// only from TaskRunner kind 25.
package escpos;

import android.graphics.Typeface;

public abstract class SearchActionListener {
    /**
     * Only the success callback is declared; ResourcesCompat.FontCallback also has
     * onFontRetrievalFailed(int).
     */
    public abstract void applyTypeface(Typeface typeface);
}
