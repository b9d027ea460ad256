package app.ui;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * TextExtractor
 * 
 * Extracts a plate or serial code from OCR-recognized text using regex patterns.
 */
public abstract class TextExtractor {
    // Twin of VehicleIdentifiers.platePattern (province, letters, digits) without the anchors, since findPlate
    // searches a whole line; digit runs around it are not taken apart.
    public static final Regex platePattern = new Regex("(?<![0-9])(0[1-9]|[1-7][0-9]|8[01])([A-Z]{1,3})([0-9]{2,4})(?![0-9])");

    // A VIN in three groups (WMI 3, VDS 6, VIS 8; no I, O or Q), optionally split by a space or hyphen, between
    // non-alphanumerics (findSerial pads the text with spaces).
    public static final Regex serialPattern = new Regex("[^A-Z0-9]([A-HJ-NPR-Z0-9]{3})[ -]?([A-HJ-NPR-Z0-9]{6})[ -]?([A-HJ-NPR-Z0-9]{8})[^A-Z0-9]");

    /**
     * Extracts a plate or serial code from OCR-detected text blocks.
     *
     * @param visionText The OCR result containing detected text blocks
     * @param viewWidth The width passed to the line comparator
     * @param viewHeight The height passed to the line comparator
     * @return The extracted code, or null if none is found
     */
    public static String extractText(Text visionText, float viewWidth, float viewHeight) {
        // Collect all text lines from the OCR result
        Iterable<Text.TextBlock> blocks = visionText.getTextBlocks();
        List<Text.Line> lines = new ArrayList<>();
        
        for (Text.TextBlock text : blocks) {
            lines.addAll(text.getLines());
        }
        
        // If no text lines found, try direct pattern matching on full text
        if (lines.isEmpty()) {
            String fullText = visionText.getText();
            String plate = findPlate(fullText);
            if (plate == null) {
                plate = findSerial(fullText);
            }
            if (plate == null) {
                Pair code = findCode(fullText);
                if (code != null) {
                    return (String) code.getFirst();
                }
                return null;
            }
            return plate;
        }
        
        // Order the lines with the view-size based comparator
        List<Text.Line> matchedLines = CollectionsKt.sortedWith(lines, new ViewDistanceComparator(viewWidth, viewHeight));
        
        // Priority 1: Try plate pattern matching on all lines
        for (Text.Line line : matchedLines) {
            String lineText = line.getText();
            String plate = findPlate(lineText);
            if (plate != null) {
                return plate;
            }
        }
        
        // Priority 2: Try the serial pattern on all lines
        for (Text.Line line : matchedLines) {
            String serialText = line.getText();
            String serial = findSerial(serialText);
            if (serial != null) {
                return serial;
            }
        }
        
        // Priority 3: Both patterns on the full text, then code parsing per line
        String fullText = visionText.getText();
        String plate = findPlate(fullText);
        if (plate != null) {
            return plate;
        }
        
        plate = findSerial(fullText);
        if (plate != null) {
            return plate;
        }
        
        for (Text.Line line : matchedLines) {
            String lineText = line.getText();
            Pair code = findCode(lineText);
            String codeValue = code != null ? (String) code.getFirst() : null;
            if (codeValue != null) {
                return codeValue;
            }
        }
        
        // Priority 4: Final attempt on full text
        String finalText = visionText.getText();
        Pair finalCode = findCode(finalText);
        if (finalCode != null) {
            return (String) finalCode.getFirst();
        }
        return null;
    }
    
    /**
     * Attempts to find a valid serial number in the provided text.
     *
     * @param rawText The raw text to search for serial numbers
     * @return The serial number if valid, null otherwise
     */
    public static String findSerial(String rawText) {
        // Split the text into lines and try pattern matching on each
        for (String word : StringsKt.split(rawText, new char[]{'\n'}, false, 0)) {
            // Normalize: uppercase, map dotted/dotless I to I, trim
            Locale root = Locale.ROOT;
            String normalized = word.toUpperCase(root);
            String cleaned = StringsKt.replace(normalized, '\u0130', 'I', false);
            cleaned = StringsKt.replace(cleaned, '\u0131', 'I', false);
            cleaned = StringsKt.trim(cleaned).toString();
            
            // Drop the "TR" country band prefix and trim again
            String noPrefix = (StringsKt.startsWith(cleaned, "TR", false)) 
                ? StringsKt.trim(cleaned.substring(2)).toString() 
                : cleaned;
            
            // Try pattern match
            String withSpaces = " " + noPrefix + " ";
            MatchResult match = serialPattern.find(withSpaces, 0);
            
            if (match != null) {
                List<String> groups = match.getGroupValues();
                Object group1 = groups.get(1);
                Object group2 = groups.get(2);
                Object group3 = groups.get(3);
                String combined = "" + group1 + group2 + group3;
                
                // If it's a valid serial, return it
                if (VehicleIdentifiers.isValidVin(combined)) {
                    return combined;
                }
            }
        }
        
        return null;
    }

    /**
     * Attempts to find a valid serial or parsed code in the provided text.
     * Returns a Pair of the code and a flag; the flag is false when a serial matched,
     * otherwise it tells whether the parsed number was positive.
     *
     * @param rawText The raw text to analyze
     * @return A Pair of (code, flag) or null if no valid code found
     */
    public static Pair findCode(String rawText) {
        // First try to find a serial number
        String serial = findSerial(rawText);
        if (serial != null) {
            return new Pair(serial, false);
        }
        
        // Otherwise, try to parse a code from each line
        for (String word : StringsKt.split(rawText, new char[]{'\n'}, false, 0)) {
            Locale root = Locale.ROOT;
            String normalized = word.toUpperCase(root);
            String cleaned = StringsKt.replace(normalized, '\u0130', 'I', false);
            cleaned = StringsKt.replace(cleaned, '\u0131', 'I', false);
            cleaned = StringsKt.trim(cleaned).toString();
            
            // Drop the "TR" country band prefix and trim again
            String noPrefix = (StringsKt.startsWith(cleaned, "TR", false)) 
                ? StringsKt.trim(cleaned.substring(2)).toString() 
                : cleaned;
            
            // Normalize using VehicleIdentifiers
            String plateNormalized = VehicleIdentifiers.normalizePlate(noPrefix);
            int len = plateNormalized.length();
            
            // Only process strings with length 6-9 characters
            if (len >= 6 && len < 10) {
                Pair plateResult = VehicleIdentifiers.parsePlate(plateNormalized);
                if (plateResult != null) {
                    Object plateValue = plateResult.getFirst();
                    int flag = ((Number) plateResult.getSecond()).intValue();
                    // Flag is true when the parsed number is positive
                    return new Pair(plateValue, flag > 0);
                }
            }
        }
        
        // No code found
        return null;
    }

    /**
     * Attempts to find a valid plate in the provided text.
     *
     * @param rawText The raw text to search for plate patterns
     * @return The matched plate if valid, null otherwise
     */
    public static String findPlate(String rawText) {
        // Split the text into lines
        for (String word : StringsKt.split(rawText, new char[]{'\n'}, false, 0)) {
            // Normalize: uppercase, remove whitespace and separators
            Locale root = Locale.ROOT;
            String normalized = word.toUpperCase(root);
            
            // Remove common separators and special characters
            normalized = StringsKt.replace(normalized, " ", "", false);
            normalized = StringsKt.replace(normalized, "-", "", false);
            normalized = StringsKt.replace(normalized, ".", "", false);
            normalized = StringsKt.replace(normalized, ":", "", false);
            normalized = StringsKt.replace(normalized, "*", "", false);
            
            // Replace look-alike characters with digits
            normalized = StringsKt.replace(normalized, "O", "0", false);
            normalized = StringsKt.replace(normalized, "I", "1", false);
            normalized = StringsKt.replace(normalized, "Q", "0", false);
            
            // Apply plate pattern to find matches
            MatchResult match = platePattern.find(normalized, 0);
            
            if (match != null) {
                String matchedText = match.getValue();
                
                // Validate the matched text
                if (VehicleIdentifiers.isValidPlate(matchedText)) {
                    return matchedText;
                }
            }
        }
        
        return null;
    }
}
