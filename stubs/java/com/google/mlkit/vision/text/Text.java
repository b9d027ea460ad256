// Stand-in for ML Kit's com.google.mlkit.vision.text.Text: the full text and its blocks, each block with its lines
// (a Line is a TextBase: text and bounding box).
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Text {
    private final List<TextBlock> textBlocks;
    private final String text;

    public Text(String text, List<TextBlock> blocks) {
        this.text = text;
        this.textBlocks = new ArrayList<>(blocks);
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return Collections.unmodifiableList(textBlocks);
    }

    public static final class TextBlock {
        private final String text;
        private final List<Line> lines;

        public TextBlock(String text, List<Line> lines) {
            this.text = text;
            this.lines = lines;
        }

        public synchronized List<Line> getLines() {
            return lines;
        }
    }

    public static final class Line extends work.BaseEntry {
        /**
         * Each line gets an empty corner-point list and the language tag "und" whatever its text,
         * while ML Kit fills in detected points and language.
         */
        public Line(String text, Rect bounds) {
            super(text, bounds, Collections.emptyList(), "und", null);
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return bounds;
        }
    }
}
