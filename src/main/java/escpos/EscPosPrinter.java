/*
 * Builds ESC/POS print jobs in memory: the width constructor opens a byte stream, initializes the
 * printer and optionally selects code page 857. The formatting methods then append command bytes,
 * the text methods append encoded lines ending in a line feed, and toByteArray returns the result.
 * Under the no-argument constructor, the same fields instead back a growable Object array that add
 * fills and build passes to y3.z_2. Each method casts buffer to the type its role expects, so only
 * that role's methods apply to an instance.
 */
package escpos;

import androidx.appcompat.widget.ActionBarContextView;

import app.ui.TurkishCharTable;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * EscPosPrinter — ESC/POS komutlarını byte dizisine biriktiren yardımcı sınıf.
 */
public final class EscPosPrinter implements b1.s0_2 {
    /**
     * A ByteArrayOutputStream after the width constructor or an Object array after the no-argument
     * one; a and c cast it to ActionBarContextView.
     */
    private Object buffer;
    /**
     * Columns per line when printing; in the list role it is the element count and the next free
     * index.
     */
    private int lineWidth;
    /**
     * Selects the IBM857 text path when printing; in the list role build sets it so the next
     * ensureCapacity copies the array.
     */
    private boolean isTurkishPrinter;

    public EscPosPrinter() {
        buffer = new Object[4];
        lineWidth = 0;
    }

    public EscPosPrinter(int lineWidth, boolean isTurkishPrinter) {
        this.lineWidth = lineWidth;
        this.isTurkishPrinter = isTurkishPrinter;
        this.buffer = new ByteArrayOutputStream();

        writeBytes(27, 64); // ESC @
        if (isTurkishPrinter) {
            writeBytes(27, 116, 13); // ESC t 13 = CP857
        }
    }

    @Override
    public void a() {
        if (isTurkishPrinter) return;
        ActionBarContextView view = (ActionBarContextView) this.buffer;
        view.P = null;
        ActionBarContextView.b(view, lineWidth);
    }

    @Override
    public void b() {
        this.isTurkishPrinter = true;
    }

    @Override
    public void c() {
        ActionBarContextView.a((ActionBarContextView) buffer);
        this.isTurkishPrinter = false;
    }

    /** The bytes written so far (width constructor only). */
    public byte[] toByteArray() {
        return ((ByteArrayOutputStream) buffer).toByteArray();
    }

    /** Characters per printed line (32 or 48). */
    public int getLineWidth() {
        return lineWidth;
    }

    public void setAlignment(int alignment) {
        writeBytes(27, 97, alignment);
    }

    public void setBold(boolean bold) {
        writeBytes(27, 69, bold ? 1 : 0);
    }

    public void printText(String text) {
        try {
        Intrinsics.checkNotNullParameter(text, "s");
        OutputStream buffer = (ByteArrayOutputStream) this.buffer;
        Object obj = TurkishCharTable.transliterationMap;
        byte[] bytes;
        if (this.isTurkishPrinter) {
            Charset charset = null;
            try {
                charset = Charset.forName("IBM857");
            } catch (Exception unused) {
            }
            if (charset != null) {
                // ₺, × and the minus sign become ASCII text before IBM857 encoding; without that
                // charset, control falls through to transliteration below.
                String replaced = StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "₺", "TL", false), "×", "x", false), "−", "-", false);
                bytes = replaced.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                buffer.write(bytes);
                writeBytes(10);
                return;
            }
        }
        StringBuilder sb = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            Map map = (Map) TurkishCharTable.transliterationMap;
            String it = (String) map.get(c);
            if (it == null) {
                // Characters with no map entry survive only as printable ASCII (32 to 126) or a
                // newline; anything else, such as an unmapped tab, becomes ?.
                it = (' ' <= c && c < 127) || c == '\n' ? String.valueOf(c) : "?";
            }
            sb.append(it);
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        bytes = result.getBytes(Charsets.ISO_8859_1);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        buffer.write(bytes);
        writeBytes(10);
        } catch (Throwable thrown) {
            // IOException from OutputStream.write leaves unchecked through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public void printLeftRight(String left, String right) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        // ₺ prints as "TL" (two columns), so the widths are measured on the printed text.
        left = left.replace("₺", "TL");
        right = right.replace("₺", "TL");
        int space = 1;
        // At width 32 with right "TL12.50" (7), a 30-char left gives 38 > 32, so left is cut to 24
        // and padding is max(1, 1) = 1, filling 32 columns exactly. "Total" instead gets 20
        // spaces. A right side that alone fills the width leaves left empty plus one space.
        if (left.length() + right.length() + 1 > lineWidth) {
            left = StringsKt.take(left, Math.max(0, lineWidth - right.length() - 1));
        }
        printText(left + StringsKt.repeat(" ", Math.max(space, lineWidth - left.length() - right.length())) + right);
    }

    public void writeBytes(int... values) {
        for (int value : values) ((ByteArrayOutputStream) buffer).write(value);
    }

    public void printCharLine(char c) {
        printText(StringsKt.repeat(String.valueOf(c), lineWidth));
    }

    public void setTextSize(int size) {
        // Sent one lower with GS !, so size 1 sends 0 and size 2 sends 1.
        writeBytes(29, 33, size - 1);
    }

    public void add(Object element) {
        element.getClass(); // NPE if null
        // The element goes at index lineWidth, and the count then grows by one.
        ensureCapacity(lineWidth + 1);
        ((Object[]) buffer)[lineWidth++] = element;
     }

    public void ensureCapacity(int minCap) {
        Object[] array = (Object[]) buffer;
        int delta = array.length;
        if (delta < minCap) {
            // Growth is about 1.5 times plus one, so length 4 needing 5 becomes 7. If that is
            // still short, the highest one bit of minCap - 1 is doubled, so needing 20 gives 32;
            // an overflowed negative size becomes Integer.MAX_VALUE.
            int newCapacity = (delta>> 1) + delta + 1;
            if (newCapacity < minCap) {
                int highest = Integer.highestOneBit(minCap - 1);
                newCapacity = highest + highest;
            }
            int minCap2 = newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
            buffer = Arrays.copyOf(array, minCap2);
            isTurkishPrinter = false;
            return;
        }
        // With no growth needed, a set flag means build already handed this array out, so later
        // adds write into a clone.
        if (isTurkishPrinter) {
            buffer = array.clone();
            isTurkishPrinter = false;
        }
    }

    public y3.z_2 build() {
        isTurkishPrinter = true;
        Object[] array = (Object[]) buffer;
        int lineWidth = this.lineWidth;
        y3.u_2 empty = y3.w_2.L;
        // An empty list returns y3.z_2.O rather than wrapping the array.
        if (lineWidth == 0) return y3.z_2.O;
        return new y3.z_2(array, lineWidth);
    }

    public EscPosPrinter(int ignored) {}

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
