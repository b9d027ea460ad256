/*
 * Checks the bytes EscPosPrinter builds. Every buffer starts with ESC @ (27, 64) and a printed
 * line ends with a line feed (10), so the tests read the text after the first two bytes and before
 * the last.
 */
package escpos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

// Fiş yazıcısına giden ESC/POS baytları (the bytes a receipt printer gets).
public class EscPosPrinterTest {

    @Test
    public void aLinePadsToTheWidthAndTheCutFollows() throws Exception {
        EscPosPrinter printer = new EscPosPrinter(32, false);
        printer.printLeftRight("Toplam", "1.250,00 TL");
        printer.writeBytes(29, 86, 66, 0);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(new byte[]{27, 64});
        // 32 columns − 6 for Toplam − 11 for the amount = 15 spaces between them.
        expected.write(("Toplam" + " ".repeat(32 - 6 - 11) + "1.250,00 TL").getBytes(StandardCharsets.US_ASCII));
        expected.write(new byte[]{10, 29, 86, 66, 0});
        assertArrayEquals(expected.toByteArray(), printer.toByteArray());
    }

    @Test
    public void turkishLettersAreTransliteratedWithoutTheCodePage() {
        EscPosPrinter printer = new EscPosPrinter(48, false);
        printer.printText("Şişe ğ ₺");
        byte[] bytes = printer.toByteArray();
        String text = new String(bytes, 2, bytes.length - 3, StandardCharsets.US_ASCII);
        // Ş, ş and ğ lose their marks and ₺ becomes TL, so the output stays plain ASCII.
        assertEquals("Sise g TL", text);
    }

    @Test
    public void aLongLeftTextIsCutToLeaveOneSpace() {
        EscPosPrinter printer = new EscPosPrinter(10, false);
        printer.printLeftRight("ABCDEFGHIJ", "XYZ");
        byte[] bytes = printer.toByteArray();
        // Width 10 with a 3-character right part leaves 7 columns: 6 letters of the left text and
        // one space.
        assertEquals("ABCDEF XYZ", new String(bytes, 2, bytes.length - 3, StandardCharsets.US_ASCII));
    }
}
