/*
 * Lays out the text of an RTF text node as inline blocks inside an InlineContext. layoutInline
 * normalizes and optionally collapses whitespace according to the computed Spacing. It then
 * repeatedly asks the shared Breaker to split the remaining text at the current free width, turns
 * each resulting line into an Inline block added to the context, and advances lines as needed.
 * Each Inline holds a TextLine plus a scale, measures its own bounds, can be split at its last
 * whitespace by cutTail, and paints its background, text and optional debug outlines, while the
 * TextBox itself paints nothing.
 */
package com.bralevo.ngm.uicore.widget.rtf.layout;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.text.FontMetrics;
import com.bralevo.ngm.uicore.graphic.text.LineBreaker;
import com.bralevo.ngm.uicore.graphic.text.TextLine;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.styles.ComputedStyle;
import com.bralevo.ngm.uicore.styles.properties.DebugLayout;
import com.bralevo.ngm.uicore.styles.properties.Spacing;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextBox extends Box {

    /**
     * One Breaker instance is shared by every TextBox; getLines sets its format and target list
     * for the duration of a call and clears them afterwards, so two getLines calls must not run at
     * the same time.
     */
    private static Breaker breaker = new Breaker();

    /**
     * Format from the computed style, assigned during _layoutInline and read by addPaintBox; it
     * stays null if the text collapses to nothing before that point.
     */
    private TextFormat format;

    /**
     * Line endings are normalized to \n; _layoutInline overwrites this field with the collapsed
     * form when spaces collapse, so a later layout starts from already collapsed text.
     */
    private String text;

    public TextBox(RTFTextNode node) {
        super(node);
        // The text is read from the node once, here; later changes to the node's text are not
        // picked up by this box.
        text = normalizeEOL(getNode().getText());
    }

    @Override
    public RTFTextNode getNode() {
        return (RTFTextNode) super.getNode();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void layoutInline(InlineContext ictx,
                                float bx, float by, float width, float height) {
        if (DEBUG_LAYOUT) {
            dbg("iLayout to " + ictx.getOwner().blkName(), "Text {\"" + getText().replaceAll("\n", "\\\\n") + "\"}");
        }
        resetLayout();
        final String text = getText();
        if (text.isEmpty()) {
            return;
        }
        _layoutInline(ictx, bx, by, width, height);
        // Uses the local copy taken before _layoutInline collapsed the field, so a trailing tab or
        // line feed still counts; the next inline sibling reads this to drop its leading space.
        ictx.endsWithSpace = StrUtils.isWhitespace(text.charAt(text.length() - 1));
    }

    private void _layoutInline(InlineContext ictx, float bx, float by,
                               float width, float height) {
        computeStyle(bx, by, width, height);
        final ComputedStyle style = getStyle();
        final Spacing spacing = style.spacing();
        final boolean collapseSpaces = spacing.collapseSpaces();
        // Runs of spaces and tabs, and line feeds too when stripLineFeed is set, become one space:
        // "a \t\n b" becomes "a b" with stripLineFeed and "a \n b" without.
        if (collapseSpaces) {
            final String s = spacing.stripLineFeed() ? "[ \t\n]+" : "[ \t]+";
            text = text.replaceAll(s, " ");
            // Dropping the leading space at a line start or after text that already ended in
            // whitespace keeps two boxes from producing a double gap.
            if (ictx.isLineStart() || ictx.isEndsWithSpace()) {
                text = StrUtils.trimLeading(text, ' ');
            }
        }
        // Text made only of collapsible spaces can be empty at this point; nothing is laid out and
        // format stays unset.
        if (text.isEmpty()) {
            return;
        }
        format = style.getTextFormat();
        final float scale = style.textScale();
        String tail = text;
        // A leading line feed becomes an explicit line break in the context before the rest of the
        // text is broken.
        if (tail.startsWith("\n")) {
            ictx.lineFeed(this, format);
            tail = tail.substring(1);
        }
        // Each pass places as much of tail as fits; pass lets only the first pass try to attach to
        // the preceding inline content, while later passes just move to a new line.
        for (int pass = 0; !tail.isEmpty(); pass++) {
            if (collapseSpaces && (ictx.isLineStart() || ictx.isEndsWithSpace())) {
                tail = StrUtils.trimLeading(tail, ' ');
                if (tail.isEmpty()) {
                    break;
                }
            }
            // The breaker measures in unscaled font units, so the free width is divided by the
            // text scale: 120 free at scale 2 gives a wrap width of 60.
            float wrapWidth = ictx.freeSpace() / scale;
            // With no room left, a new line is started when a break is allowed here (line start,
            // previous whitespace, or text starting with whitespace); otherwise a width of 1 is
            // passed and the first line goes through the overflow check below.
            if (wrapWidth <= 0) {
                final char c = tail.charAt(0);
                if (ictx.isLineStart() || ictx.isEndsWithSpace() || StrUtils.isWhitespace(c)) {
                    ictx.nextLine();
                    wrapWidth = ictx.freeSpace() / scale;
                    if (collapseSpaces) {
                        tail = StrUtils.trimLeading(tail, ' ');
                        if (tail.isEmpty()) {
                            break;
                        }
                    }
                } else {
                    wrapWidth = 1;
                }
            }
            // When wrapping is off, Float.MAX_VALUE is passed so that width never forces a break.
            final List<LineBreaker.Line> lines = breaker.getLines(format, tail, spacing.canWrap() ? wrapWidth : Float.MAX_VALUE);
            final float scWidth = format.getFontMetrics().scWidth();

            if (lines.isEmpty()) {
                break;
            }
            final LineBreaker.Line firstLine = lines.get(0);
            final float reqWidth = firstLine.fullWidth(scWidth);

            // The first line does not fit after the content already on this line. On later passes,
            // or when there is whitespace at the boundary, the code moves to a new line and
            // retries with the same tail. On the first pass with no whitespace, the text continues
            // the preceding content, so the context's backLineBreak is called with the required
            // width instead.
            if (!ictx.isLineStart() && reqWidth > wrapWidth) {
                if (pass != 0) {
                    ictx.nextLine();
                    continue;
                }
                final char c = firstLine.getText().charAt(0);
                if (ictx.isEndsWithSpace() || StrUtils.isWhitespace(c)) {
                    ictx.nextLine();
                    continue;
                }
                ictx.backLineBreak(reqWidth);
            }

            // A single line means the whole tail fit; it becomes one block and layout ends.
            if (lines.size() == 1) {
                addPaintBox(firstLine, scale, ictx);
                break;
            }

            // At the very start of a line, every line from the breaker is placed in turn with a
            // nextLine between consecutive lines; an empty line produced by consecutive line feeds
            // adds one more nextLine.
            if (ictx.curX() == 0) {
                final int linesCnt = lines.size();
                for (int i = 0; i < linesCnt; i++) {
                    final LineBreaker.Line line = lines.get(i);
                    if (line.getText().isEmpty()) {
                        ictx.nextLine(); // line feed after empty line
                    } else {
                        addPaintBox(line, scale, ictx);
                    }
                    if (i != linesCnt - 1) {
                        ictx.nextLine();
                    }
                }
                break;
            } else {
                addPaintBox(firstLine, scale, ictx);
                // Removes as many characters as the first line's text holds, so the next pass
                // resumes where that line ended.
                tail = tail.substring(firstLine.getText().length());
                ictx.nextLine();
            }
        }
    }

    /**
     * Wraps one breaker line in an Inline block. If the block measures narrower than the breaker's
     * width times the scale, the breaker's width is used: a breaker width of 50 at scale 2 widens
     * a 96-wide block to 100. The block's trailing-space state is passed on to the context.
     */
    private void addPaintBox(LineBreaker.Line line, float scale, InlineContext ic) {
        final Inline blk = new Inline(this, format.createTextLine(line.getText()), scale);
        final float breakerWidth = line.getWidth() * scale;
        if (blk.width() < breakerWidth) {
            blk.setSize(breakerWidth, blk.height());
        }
        ic.addBlock(blk, blk.isEndsWithSpace());
    }

    /**
     * Always false here, so hitTest always defers to the Box hit test.
     */
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return !isEmpty() && super.hitTest(x, y);
    }

    @Override
    public float getBoxHeight() {
        return getHeight();
    }

    /**
     * Text is drawn by the Inline blocks this box adds to the inline context, not by the box
     * itself.
     */
    @Override
    public void paint(G2D ctx, float ox, float oy) {
    }

    @Override
    protected String toStringNode() {
        return "'" + getText() + "'";
    }

    /**
     * CRLF is replaced before lone CR, so "a\r\nb" becomes "a\nb" rather than "a\n\nb".
     */
    public static String normalizeEOL(String text) {
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    @Override
    public String toString() {
        return "TextBox{" +
                "text='" + getText() + '\'' +
                '}';
    }

    /**
     * Adapts LineBreaker to a TextFormat: the measuring overrides read a format that is held only
     * while getLines runs, and each visited line is collected into a fresh list.
     */
    static class Breaker extends LineBreaker {
        private TextFormat format;

        private LineCollector visitor = new LineCollector();

        public Breaker() {
        }

        /**
         * Empty text returns an immutable empty list without touching any state; otherwise the
         * text is broken with Trim.LEAD_NEWLINE and the collected lines are returned.
         */
        public List<Line> getLines(TextFormat format, String text, float wrapWidth) {
            if (text.isEmpty()) {
                return Collections.emptyList();
            }
            this.format = format;
            final List<Line> list = new ArrayList<Line>();
            visitor.setTarget(list);

            breakLines(visitor, text, Trim.LEAD_NEWLINE, wrapWidth);

            // Clearing both fields afterwards keeps the shared instance from holding a format or a
            // caller's list between layouts.
            reset();
            return list;
        }

        private void reset() {
            visitor.setTarget(null);
            format = null;
        }

        /**
         * The measuring callbacks read the current format, so they only work while getLines is
         * running.
         */
        @Override
        public float emWidth() {
            return format.getFontMetrics().emWidth();
        }

        @Override
        public float spaceWidth() {
            return format.getFontMetrics().scWidth();
        }

        @Override
        public float measureLineWidth(Line line) {
            return format.measureWidth(line.getCleanText());
        }

        /**
         * Appends every visited line to the target list and always returns CONTINUE, so breaking
         * runs to the end of the text.
         */
        static class LineCollector implements Visitor<Line> {
            private List<Line> lines;

            void setTarget(List<Line> lines) {
                this.lines = lines;
            }

            @Override
            public Result visit(Line item) {
                lines.add(item);
                return Result.CONTINUE;
            }
        }
    }

    /**
     * One laid-out fragment of a TextBox. Its bounds are scaled by the text scale, and its
     * trailing spaces are recorded as spacing instead of as content width.
     */
    static class Inline extends InlineContext.Block {
        private TextLine line;
        private TextFormat format;

        public Inline(Box owner, TextLine line, float scale) {
            super(owner);
            this.line = line;
            final ComputedStyle style = getStyle();
            format = style.getTextFormat();
            setScale(scale);
            updateBounds();
        }

        /**
         * Trailing spaces go to setSpacing as its second argument: "ab  " with an scWidth of 4 at
         * scale 2 gives 2*4*2 = 16. The measured text width minus getSpacing()/scale is compared
         * with the glyph bounds, and the larger value times scale becomes the width. Height is
         * ascent plus descent and the baseline is the ascent, both scaled.
         */
        private void updateBounds() {
            final float scale = scale();
            final FontMetrics metrics = format.getFontMetrics();
            final int spc = StrUtils.trailingCharsCount(line.getText(), ' ');
            if (spc != 0) {
                setSpacing(0, spc * metrics.scWidth() * scale);
            }
            final TextLine.Metrics m = line.getMetrics();
            final float textWidth = format.measureWidth(line.getText()) - getSpacing() / scale;
            final float logicWidth = Math.max(m.bounds().width(), textWidth);
            setSize(scale * logicWidth, (m.ascent() + m.descent()) * scale);
            setBaseline(m.ascent() * scale);
        }

        /**
         * A fragment is splittable only when wrapping is on; any whitespace makes it so, and text
         * without whitespace falls back to the base rule.
         */
        @Override
        public boolean isSplittable() {
            if (getStyle().spacing().canWrap()) {
                final String text = line.getText();
                for (int i = 0, len = text.length(); i < len; i++) {
                    if (StrUtils.isWhitespace(text.charAt(i))) {
                        return true;
                    }
                }
                return super.isSplittable(); // give a chance for the last symbol
            }
            return false;
        }

        /**
         * Splits at the last whitespace character and expects the text to contain one. The
         * returned block takes the text from that position on, collapsed and left-trimmed when
         * spaces collapse; this block keeps the head and recomputes its bounds. For example, "foo
         * bar" keeps "foo" and returns a block for "bar".
         */
        @Override
        public InlineContext.Block cutTail() {
            final String text = line.getText();
            int splitPos = -1;
            for (int i = text.length() - 1; i >= 0; i--) {
                if (StrUtils.isWhitespace(text.charAt(i))) {
                    splitPos = i;
                    break;
                }
            }

            final ComputedStyle style = getStyle();

            String tail = text.substring(splitPos);
            final Spacing spacing = style.spacing();
            final boolean collapseSpaces = spacing.collapseSpaces();
            if (collapseSpaces) {
                tail = tail.replaceAll(spacing.stripLineFeed() ? "[ \t\n]+" : "[ \t]+", " ");
                tail = StrUtils.trimLeading(tail, ' ');
            }
            final Inline block = new Inline(getOwner(), format.createTextLine(tail), scale());

            final String head = text.substring(0, splitPos);
            line = format.createTextLine(head);

            updateBounds();
            return block;
        }

        /**
         * Drawing is done in unscaled coordinates: when scale is not 1, the state is saved and
         * scaled, positions are divided by scale, and the state is restored at the end. The
         * background is shifted left by the leading spacing and widened by the leading or full
         * spacing, depending on whether the block is last in its line.
         */
        @Override
        public void paint(G2D ctx, float x, float y) {
            if (DEBUG_PAINT) {
                getOwner().dbg("TB Paint", x + "," + y);
            }
            final float w = width();
            final float h = height();
            // A block with no width or height draws nothing, not even its background.
            if (w <= 0 || h <= 0) {
                return;
            }
            final ComputedStyle style = getStyle();
            final float scale = style.textScale();
            G2DState state = ctx.getState();
            if (scale != 1) {
                state = ctx.save();
                state.transform().scale(scale, scale);
            }

            final float bx = (getX() + x) / scale;
            final float by = (getY() + y) / scale;

            final float boxX = bx - getLeadingSpacing(); // cut spaces
            final float boxY = by;
            final float boxW = line.width() + (isLastInLine() ? getLeadingSpacing() : getSpacing()); // cut spaces
            final float boxH = line.height();

            final Background bg = style.getBackground();
            if (bg != null) {
                bg.paint(ctx, boxX, boxY, boxW, boxH);
            }

            line.paint(ctx, bx, by);

            // The stroke colour and width are saved and put back around drawing the inline-box
            // outline and the one-unit baseline bar.
            if (style.debugLayout().isEnabled()) {
                final int clr = state.getStrokeColor();
                final float sw = state.getStrokeWidth();

                final DebugLayout dbg = style.debugLayout();
                final float bw = w / scale;
                if (dbg.isActive(DebugLayout.TargetType.INLINE_BOX)) {
                    final DebugLayout.Target dt = dbg.getTarget(DebugLayout.TargetType.INLINE_BOX);
                    state.setStroke(dt.getColor(), 1);
                    final float bh = h / scale;
                    ctx.strokeRect(boxX, boxY, boxW, boxH);
                }
                if (dbg.isActive(DebugLayout.TargetType.BASELINE)) {
                    final DebugLayout.Target dt = dbg.getTarget(DebugLayout.TargetType.BASELINE);
                    state.setStroke(dt.getColor(), 1);
                    final float bl = baseline() / scale;
                    ctx.strokeRect(bx, by + bl, bw, 1);
                }
                state.setStroke(clr, sw);
            }
            if (scale != 1) {
                ctx.restore();
            }
        }

        @Override
        public String debugInfo() {
            return "Inline.Text {" +
                    "text='" + line.getText() + "', " +
                    "x=" + getX() + ", " +
                    "y=" + getY() + ", " +
                    "w=" + width() + ", " +
                    "h=" + height() + '}';
        }
    }
}
