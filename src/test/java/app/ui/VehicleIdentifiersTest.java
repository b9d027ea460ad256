/*
 * Checks the static plate and VIN helpers of VehicleIdentifiers against fixed inputs. Plate text
 * is normalised before it is validated. parsePlate returns a kotlin.Pair of the corrected plate
 * and how many look-alike characters it swapped, or null when no swap gives a valid plate. The VIN
 * checks cover length, banned letters and finding the maker from the prefix.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Plaka/şasi kuralları (plate and VIN rules).
public class VehicleIdentifiersTest {

    @Test
    public void platesAreNormalisedAndCheckedAgainstTheProvinceRange() {
        // The spaces, the dash and the dot are all dropped, and the lower-case letters are raised.
        assertEquals("34ABC123", VehicleIdentifiers.normalizePlate(" 34 abc-1.23 "));
        assertTrue(VehicleIdentifiers.isValidPlate("06 a 1234"));
        assertFalse(VehicleIdentifiers.isValidPlate("82ABC12"));
        assertFalse(VehicleIdentifiers.isValidPlate("34ABCD12"));
    }

    @Test
    public void parsePlateSwapsLookAlikesWithTheFewestChanges() {
        // Only the Z is swapped here, read as 2, so the change count is 1.
        kotlin.Pair best = toPair(VehicleIdentifiers.parsePlate("34AB1Z3"));
        assertEquals("34AB123", best.getFirst());
        assertEquals(1, ((Number) best.getSecond()).intValue());
        kotlin.Pair province = toPair(VehicleIdentifiers.parsePlate("O6A1234"));
        assertEquals("06A1234", province.getFirst());
        assertNull(VehicleIdentifiers.parsePlate("99ABC123"));
    }

    @Test
    public void vinNeedsSeventeenCharactersWithoutIOQAndNamesItsMaker() {
        assertTrue(VehicleIdentifiers.isValidVin("wvw zzz1jzxw000001"));
        assertFalse(VehicleIdentifiers.isValidVin("WVWZZZ1JZXW00000"));
        assertFalse(VehicleIdentifiers.isValidVin("WVWZZZ1JZXW00000O"));
        assertEquals("Volkswagen", VehicleIdentifiers.manufacturerFromVin("WVWZZZ1JZXW000001"));
        // The lookup needs only the leading characters, so short, lower-case and dashed input
        // still resolves. Two characters alone are too few and give an empty name.
        assertEquals("Ford Otosan", VehicleIdentifiers.manufacturerFromVin("nm0-xxx"));
        assertEquals("", VehicleIdentifiers.manufacturerFromVin("XYZ12345678901234"));
        assertEquals("", VehicleIdentifiers.manufacturerFromVin("WV"));
    }

    /**
     * Casts the result of parsePlate so that getFirst and getSecond can be read. Any other type
     * fails the test with a ClassCastException.
     */
    private static kotlin.Pair toPair(Object pair) {
        return (kotlin.Pair) pair;
    }
}
