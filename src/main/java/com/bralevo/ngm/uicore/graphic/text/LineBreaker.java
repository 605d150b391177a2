/*
 * Splits a string into lines no wider than a wrap width and hands each line to a visitor, which
 * can stop the walk early. breakLines first collects candidate break offsets at the edges of
 * whitespace runs. For each line it picks a rough end from a character budget (wrap width over em
 * width), grows it word by word while the measured width still fits, and shrinks it back when it
 * overflows. Widths come from the subclass hooks emWidth, spaceWidth and measureLineWidth, reached
 * through measureLine; Default forwards them to a Measurer.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.List;

public abstract class LineBreaker {

    /**
     * With Trim.LEAD tab and space characters are removed from the beginning of every line.
     * With Trim.LEAD_NEWLINE they are removed from every line except the first. Trim.NONE - do nothing.
     */
    public static enum Trim {
        /**
         * LEAD_NEWLINE keeps the indentation of a line that starts at offset 0, and trimming in
         * every mode removes only spaces and tabs, never line feeds.
         */
        NONE, LEAD, LEAD_NEWLINE
    }

    /**
     * Visit lines while splitting text to lines.
     *
     * @param visitor Visitor, accept lines.
     * @param text Text to split.
     * @param trimMode Control lines leading spaces trimming, see {@link Trim}
     * @param wrapWidth Breaks width.
     */
    public void breakLines(Visitor<Line> visitor, String text, Trim trimMode, float wrapWidth) {

        // Break offsets in ascending order: the index of every space, tab or line feed after
        // offset 0, plus the index of each non-whitespace character that follows one; e.g. "ab cd"
        // gives 2 and 3, and appending len gives [2, 3, 5]. A run of several spaces yields one
        // offset per space, so a line may end inside the run.
        List<Integer> breaks = new ArrayList<Integer>();
        int len = text.length();

        boolean pws = false; // previous char whitespace/linefeed
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (isWhitespace(c) || isLineFeed(c)) {
                pws = true;
                if (i != 0) {
                    breaks.add(i);
                }
            }
            else {
                if (pws) {
                    pws = false;
                    breaks.add(i);
                }
            }
        }

        // The last offset is always len, so the scan below always finds a break beyond startPos
        // and no line runs past the end of the text.
        breaks.add(len);

        int startPos = 0;
        int breaksLen = breaks.size();

        // Only the len entry exists when the text has no whitespace after offset 0, or is empty.
        // The whole text then becomes one line with no wrapping and no trimming, however wide it
        // is.
        if (breaksLen == 1) {
            visitor.visit(measureLine(text, new Line()));
            return;
        }

        float emWidth = emWidth();
        float spaceWidth = spaceWidth();
        // Rough per-line character budget, truncated toward zero; with wrapWidth 41 and emWidth 10
        // it is 4. It only gives a first guess, which measured widths later extend or cut back.
        int grossCharCnt = (int)(wrapWidth / emWidth); // chars count fits to breaks width

        int endPos = 0;
        int breakIdx = 0;
        Line tmpLine = new Line();
        // tmpLine holds trial measurements and netLine the line being built; both are reused on
        // every pass.
        Line netLine = new Line();

        while (startPos < len) {

            // trim leading spaces
            if (trimMode == Trim.LEAD || trimMode == Trim.LEAD_NEWLINE && startPos != 0) {
                for (int i = startPos; i < len && isWhitespace(text.charAt(i)); i++) {
                    startPos = i + 1;
                }
                if (startPos >= len) {
                    return;
                }
            }

            // break line till break
            boolean firstWord = true;
            boolean lineFeed = false;
            // Scans from the last used break index, skipping offsets at or before startPos. Each
            // later offset that stays within the character budget becomes the tentative end, and
            // the scan stops at the first one that exceeds the budget or sits on a line feed.
            for (int i = breakIdx; i < breaksLen; i++) {
                int wordsLen = breaks.get(i);

                if (wordsLen <= startPos) {
                    breakIdx = i;
                    continue;
                }

                int bl = wordsLen - startPos;

                // A break that lands on '\n' forces the line to end there instead of taking in
                // more words.
                if (wordsLen < len && isLineFeed(text.charAt(wordsLen))) {
                    lineFeed = true; // linefeed - use current line and do not try get more
                }
                else {
                    lineFeed = false;
                }

                // words fit to breaks width
                if (bl <= grossCharCnt && !lineFeed) {
                    firstWord = false;
                    endPos = wordsLen;
                    breakIdx = i;
                    continue;
                }

                // break point
                if (firstWord || lineFeed && bl <= grossCharCnt) {
                    endPos = wordsLen;
                    breakIdx = i;
                }
                break;
            }

            measureLine(text.substring(startPos, endPos), netLine);

            // try to extend line with more words
            if (!lineFeed && netLine.fullWidth(spaceWidth) < wrapWidth && breakIdx < breaksLen - 1) {
                for (int i = breakIdx + 1; i < breaksLen; i++) {
                    int probableEndPos = breaks.get(i);
                    measureLine(text.substring(startPos, probableEndPos), tmpLine);

                    // If we can break line here, continue. Else break.
                    if (tmpLine.fullWidth(spaceWidth) <= wrapWidth) {
                        netLine.set(tmpLine);
                        breakIdx = i;
                        endPos = probableEndPos;
                    }
                    else {
                        break;
                    }
                }
            }

            // break line to max width
            while (breakIdx > 0 && netLine.fullWidth(spaceWidth) > wrapWidth) {
                if (breaks.get(--breakIdx) == startPos) {
                    breakIdx += 1;
                    break;
                }
                endPos = breaks.get(breakIdx);
                measureLine(text.substring(startPos, endPos), netLine);
            }

            // next line start pos
            startPos += netLine.getText().length();
            if (lineFeed && startPos < len && isLineFeed(text.charAt(startPos))) {
                startPos += 1; // set behind line feed
            }

            // visit
            if (visitor.visit(new Line(netLine)).isStop()) {
                break;
            }
        }
    }

    protected abstract float emWidth();

    protected abstract float spaceWidth();

    protected abstract float measureLineWidth(final Line line);

    /**
     * Fills target in place and returns it, storing the text, its length and the count of trailing
     * spaces and tabs, e.g. "ab  " gives len 4 and spaces 2. The trailing count is kept apart so
     * fullWidth can charge it at spaceWidth. Width is reset to 0 before measureLineWidth runs and
     * is then set from its result.
     */
    protected Line measureLine(final String text, final Line target) {
        target.text = text;
        int len = text.length();
        target.len = len;
        target.width = 0f;

        int spCnt = 0;
        for (int pos = len - 1; pos >= 0 && isWhitespace(text.charAt(pos)); pos--) {
            spCnt++;
        }
        target.spaces = spCnt;
        target.setWidth(measureLineWidth(target));

        return target;
    }

    protected boolean isWhitespace(char c) {
        return c == ' ' || c == '\t';
    }

    protected boolean isLineFeed(char c) {
        return c == '\n';
    }

    /**
     * Demo with em 10, space 5 and 8 per visible char at width 41. The budget is 4 chars, so the
     * first line starts as "  Te" (32), grows to "  Te " (32 + 5 = 37) and stops before "  Te xtT"
     * (64).
     */
    public static void main(String[] args) {
        LineBreaker lb = new Default(new FakeMeasurer());
        lb.breakLines(new LogVisitor(), "  Te xtT t2ee hklh i o    h", Trim.LEAD_NEWLINE, 41);
    }


    static class LogVisitor implements Visitor<Line> {

        @Override
        public com.bralevo.utils.Visitor.Result visit(Line item) {
            System.out.println(item);
            return Visitor.Result.CONTINUE;
        }
    }

    static class FakeMeasurer implements Measurer {

        @Override
        public float emWidth() {
            return 10;
        }

        @Override
        public float scWidth() {
            return 5;
        }

        @Override
        public float measureLineWidth(Line line) {
            // Measures only the clean text and leaves trailing whitespace to fullWidth.
            return line.getCleanText().length() * 8;
        }
    }

    /**
     * Holds a measured line: its text, length, trailing whitespace count and the width returned by
     * the measurer. set copies all four fields, and breakLines relies on this to snapshot its
     * reused Lines.
     */
    public static class Line {

        private String text;
        private int len;
        private int spaces;
        private float width;

        public Line() {
        }

        public Line(Line proto) {
            set(proto);
        }

        public void set(Line proto) {
            text = proto.text;
            len = proto.len;
            width = proto.width;
            spaces = proto.spaces;
        }

        public String getText() {
            return text;
        }

        public String getCleanText() {
            // Drops the trailing spaces and tabs counted by measureLine, so text must be set
            // first.
            return text.substring(0, len - spaces);
        }

        public int getSpaces() {
            return spaces;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getWidth() {
            return width;
        }

        /**
         * Width of the line including its trailing whitespace; e.g. width 32 with 1 space at
         * scWidth 5 gives 37.
         */
        public float fullWidth(float scWidth) {
            return getWidth() + getSpaces() * scWidth;
        }

        @Override
        public String toString() {
            return "Line {text='" + text + "', width=" + width + ", spaces=" + spaces + "}";
        }
    }

    /**
     * Supplies what Default needs: the em width for the character budget, scWidth for trailing
     * whitespace, and the width of a Line's text.
     */
    public interface Measurer {

        float emWidth();

        float scWidth();

        float measureLineWidth(final Line line);
    }


    /**
     * Default line breaker implementation that delegates measuring to a {@link Measurer}.
     */
    public static class Default extends LineBreaker {

        private Measurer measurer;

        public Default(Measurer measure) {
            measurer = measure;
        }

        @Override
        protected float measureLineWidth(Line line) {
            return measurer.measureLineWidth(line);
        }

        @Override
        protected float emWidth() {
            return measurer.emWidth();
        }

        @Override
        protected float spaceWidth() {
            // The space width hook is backed by the measurer's scWidth.
            return measurer.scWidth();
        }
    }
}
