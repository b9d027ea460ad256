/*
 * Normalises and checks number plates of the form two-digit code 01–81, one to three letters, two
 * to four digits, and VINs, and names a manufacturer from a VIN's first three characters. Both
 * normalisers trim, upper-case in Locale.ROOT and strip separators, and every other method runs
 * its input through one of them first. parsePlate repairs letter/digit look-alike mix-ups with
 * letterToDigit and digitToLetter and keeps only results that match platePattern with a group
 * split listed in plateFormats. The static block fills the maps and the pattern when the class
 * loads.
 */
package app.ui;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class VehicleIdentifiers {
    public static final Object letterToDigit;
    /**
     * Used inside the letter block; 3, 4, 7 and 9 have no entry, so any of them there rules the
     * format out.
     */
    public static final Object digitToLetter;
    /**
     * Group 1 is the two-digit code, group 2 the letters, group 3 the digits; parsePlate reads
     * groups 2 and 3.
     */
    public static final Regex platePattern;

    public static String manufacturerFromVin(String rawVin) {
        String prefix;
        String vin = normalizeVin(rawVin);
        // Input under three characters after normalisation gives the same empty result as an
        // unknown prefix.
        if (vin.length() < 3) {
            return "";
        }
        // Input is already upper-cased, so " wba-123…" becomes "WBA…" and maps to BMW.
        prefix = StringsKt.take(vin, 3); switch (prefix) {
            case "JHM":
            case "SHS":
                return "Honda";
            case "JT1":
            case "NMT":
            case "SB1":
                return "Toyota";
            case "KL1": case "KL2":
                return "Chevrolet";
            case "NLH":
                return "Hyundai Assan";
            case "NM0":
                return "Ford Otosan";
            case "OPV": case "W0L":
                return "Opel";
            case "SAJ": case "SAL":
                return "Land Rover";
            case "TMB":
                return "Škoda";
            case "UU1": case "W04":
                return "Dacia";
            case "VF1":
                return "Renault";
            case "VF3":
                return "Peugeot";
            case "VF7":
                return "Citroën";
            case "VSS":
                return "Seat";
            case "WA1": case "WAU":
                return "Audi";
            case "WBA": case "WBS": case "WBX":
                return "BMW";
            case "WDB": case "WDC": case "WDD":
                return "Mercedes-Benz";
            case "WF0":
                return "Ford";
            case "WV1": case "WV2": case "WVG": case "WVW":
                return "Volkswagen";
            case "YV1":
                return "Volvo";
            case "ZFA": case "ZFF":
                return "Fiat";
        }
        return "";
    }

    public static String normalizePlate(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        String trim = StringsKt.trim(raw).toString();
        String replaceChar = StringsKt.replace(StringsKt.replace(trim, (char) 304, 'I', false), (char) 305, 'i', false);
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String upperCase = replaceChar.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        // Drops spaces, hyphens and dots, so "34 abc-12" becomes "34ABC12".
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(upperCase, " ", "", false), "-", "", false), ".", "", false);
    }

    public static String normalizeVin(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        String trimmed = StringsKt.trim(raw).toString();
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String upperCase = trimmed.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        // Unlike plates, dots are kept; only spaces and hyphens are removed.
        return StringsKt.replace(StringsKt.replace(upperCase, " ", "", false), "-", "", false);
    }

    /**
     * Pairs of (letter count, digit count) accepted by parsePlate; the regex alone allows nine
     * combinations, and (1,2), (2,2) and (3,4) are left out here.
     */
    public static final List plateFormats = CollectionsKt.listOf(new Pair[]{
            new Pair(1, 4),
            new Pair(1, 3),
            new Pair(2, 3),
            new Pair(2, 4),
            new Pair(3, 2),
            new Pair(3, 3)
    });

    public static boolean isValidPlate(String plate) {
        Intrinsics.checkNotNullParameter(plate, "plate");
        String normalizePlate = normalizePlate(plate);
        // Checks only the regex, not plateFormats, so "34A12" passes here although parsePlate
        // finds no format for it.
        Pattern compile = Pattern.compile("^(0[1-9]|[1-7][0-9]|8[01])[A-Z]{1,3}[0-9]{2,4}$");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        Matcher matcher = compile.matcher(normalizePlate);
        return matcher.matches();
    }

    public static boolean isValidVin(String vin) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        String normalizeVin = normalizeVin(vin);
        if (normalizeVin.length() != 17) {
            return false;
        }
        for (int i = 0; i < normalizeVin.length(); i++) {
            // I, O and Q anywhere reject the VIN before the character-class check.
            if (StringsKt.contains("IOQ", normalizeVin.charAt(i), false)) {
                return false;
            }
        }
        for (int i = 0; i < normalizeVin.length(); i++) {
            char charAt = normalizeVin.charAt(i);
            // ':' is the character after '9' and '[' the one after 'Z', so only 0–9 and A–Z pass.
            if (('0' > charAt || charAt >= ':') && ('A' > charAt || charAt >= '[')) {
                return false;
            }
        }
        return true;
    }

    // Tries every plate format, swapping look-alike letters and digits where needed,
    // and returns the valid candidate with the fewest swaps together with that count.
    public static Pair parsePlate(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        String normalizePlate = normalizePlate(raw);
        Pair best = null;
        formats:
        for (Pair format : (List<Pair>) plateFormats) {
            int letterCount = ((Number) format.getFirst()).intValue();
            int digitCount = ((Number) format.getSecond()).intValue();
            // Length must equal letters plus two code digits plus digits; format (2,3) needs
            // exactly seven characters.
            if (normalizePlate.length() == letterCount + 2 + digitCount) {
                StringBuilder sb = new StringBuilder();
                int length = normalizePlate.length();
                int pos = 0;
                int replacements = 0;
                boolean valid = false;
                while (pos < length) {
                    char charAt = normalizePlate.charAt(pos);
                    // Positions 0–1 and everything after the letter block must be digits.
                    boolean inLetters = pos >= 2 && pos < letterCount + 2;
                    if (!inLetters && !Character.isDigit(charAt)) {
                        Character mapped = (Character) ((Map) letterToDigit).get(Character.valueOf(charAt));
                        if (mapped == null) {
                            // A non-digit with no digit look-alike, such as 'A' in a digit
                            // position, abandons this format entirely.
                            continue formats;
                        }
                        charAt = mapped.charValue();
                        replacements++;
                    } else if (inLetters && Character.isDigit(charAt)) {
                        Character mapped = (Character) ((Map) digitToLetter).get(Character.valueOf(charAt));
                        if (mapped == null) {
                            continue formats;
                        }
                        charAt = mapped.charValue();
                        replacements++;
                    }
                    sb.append(charAt);
                    pos++;
                }
                String candidate = sb.toString();
                Intrinsics.checkNotNullExpressionValue(candidate, "toString(...)");
                // Example: "34A8C123" has length 8; only (3,3) and (2,4) fit, (2,4) fails on 'C'
                // in a digit position, and (3,3) turns '8' into 'B', giving ("34ABC123", 1).
                String normalizedCandidate = normalizePlate(candidate);
                MatchResult match = platePattern.matchEntire(normalizedCandidate);
                if (match != null) {
                    int letterLength = match.getGroupValues().get(2).length();
                    int digitLength = match.getGroupValues().get(3).length();
                    Pair groupLengths = new Pair(Integer.valueOf(letterLength), Integer.valueOf(digitLength));
                    // The regex's letter/digit split must also be one of the listed formats.
                    valid = plateFormats.contains(groupLengths);
                }
                // Strict less-than keeps the earlier format on equal counts; if no format yields a
                // valid plate, null is returned.
                if (valid && (best == null || replacements < ((Number) best.getSecond()).intValue())) {
                    best = new Pair(candidate, Integer.valueOf(replacements));
                }
            }
        }
        return best;
    }

    static {
        // Runs once at class load, before any method can read the maps or the pattern.
        letterToDigit = MapsKt.mapOf(new Pair[]{new Pair('O', '0'), new Pair('Q', '0'), new Pair('D', '0'), new Pair('I', '1'), new Pair('L', '1'), new Pair('Z', '2'), new Pair('S', '5'), new Pair('G', '6'), new Pair('B', '8')});

        digitToLetter = MapsKt.mapOf(new Pair[]{new Pair('0', 'O'), new Pair('1', 'I'), new Pair('2', 'Z'), new Pair('5', 'S'), new Pair('6', 'G'), new Pair('8', 'B')});

        platePattern = new Regex("^(0[1-9]|[1-7][0-9]|8[01])([A-Z]{1,3})([0-9]{2,4})$");
    }
}
