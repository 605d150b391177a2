/*
 * Lays out inline content into horizontal lines and paints it. Callers call start, add sized
 * blocks through addBlock, lineFeed or nextLine, and then finish, which commits the pending line
 * and stacks the lines added since start. addBlock places each block at the running x, appends it
 * to the current Line and advances x; nextLine commits that line and returns x to 0. Line.layout
 * computes each line's width, height, baseline and horizontal offset, then sets each block's y.
 * Proxy forwards most calls to another context, so content added through it lands in that
 * context's lines.
 */
package com.bralevo.ngm.uicore.widget.rtf.layout;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.styles.ComputedStyle;

import java.util.ArrayList;
import java.util.List;

public class InlineContext {

    /**
     * Running cursor. curX is the x at which the next block is placed, and curY is the y given to
     * the latest start call.
     */
    float curX, curY;
    /**
     * Index the first line committed after the latest start call will get. finish lays out from
     * this index.
     */
    int startLine;
    float startY;
    List<Line> lines = new ArrayList<>();
    Line curLine = new Line();
    HPos hPos = HPos.CENTER;
    /**
     * Tracks the latest block added with an explicit space flag. nextLine resets it to false.
     */
    boolean endsWithSpace = false;

    boolean nowrap;
    /**
     * Line that was current when nowrap was switched on, and its block count at that moment.
     * splitNowrap clears both.
     */
    Line wrapLine;
    int wrapBlockIdx;

    Box owner;
    float maxWidth, maxHeight;

    public InlineContext(Box owner, float maxWidth, float maxHeight) {
        this.owner = owner;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public Box getOwner() {
        return owner;
    }

    /**
     * Does not commit the pending line, so blocks added before this call stay on the current line.
     * curX becomes x even though isLineStart tests for 0.
     */
    public void start(float x, float y) {
        if (Box.DEBUG_LAYOUT) {
            getOwner().dbg("ICtx Start", "curY: " + curY + " newY: " + y);
        }
        curX = x;
        curY = y;
        startY = y;
        startLine = getLineId();
    }


    /**
     * The guard keeps an empty trailing line from being committed. Lines are then laid out
     * starting at startY.
     */
    public void finish() {
        if (!curLine.isEmpty()) {
            nextLine();
        }
        layout(startLine);
    }


    /**
     * y always starts from startY, whatever fromLine is, so fromLine should be the startLine of
     * the latest start call. Example: startY 20 and line heights 12 and 14 give line y values 20
     * and 32.
     */
    public void layout(int fromLine) {
        float y = startY;
        if (Box.DEBUG_LAYOUT) {
            getOwner().dbg("ICtx Layout", "curY: " + y);
        }
        List<InlineContext.Line> lines = getLines();
        int size = lines.size();
        for (int i = fromLine; i < size; i++) {
            InlineContext.Line line = lines.get(i);
            line.y = y;
            line.layout(this);
            y += line.getHeight();
        }
    }


    /**
     * Commits the current line even when it is empty. setNowrap(false) also closes any pending
     * nowrap section, because a new line ends it.
     */
    public void nextLine() {
        lines.add(curLine);
        curX = 0;
        curLine = new Line();
        endsWithSpace = false;
        setNowrap(false);
    }


    public Line curLine() {
        return curLine;
    }

    /**
     * True only when the cursor is exactly at 0, which after nextLine holds until the first block
     * with nonzero width or trailing spacing is added.
     */
    public boolean isLineStart() {
        return curX() == 0f;
    }


    /**
     * Uses the full trailing spacing of every placed block, so it can be smaller than the space
     * that Line.layout later measures after collapsing.
     */
    public float freeSpace() {
        return width() - curX();
    }

    public float width() {
        return maxWidth;
    }

    /**
     * Counts committed lines only, which is the index the current line will take when nextLine
     * adds it.
     */
    public int getLineId() {
        return lines.size();
    }

    /**
     * toLine must not exceed the number of committed lines, because getLine yields null past the
     * end.
     */
    public float height(int fromLine, int toLine) {
        float h = 0f;
        for (int i = fromLine; i < toLine; i++) {
            h += getLine(i).getHeight();
        }
        return h;
    }

    public float height(int fromLine) {
        return height(fromLine, getLineId());
    }

    public float height() {
        return height(0);
    }

    public float curY() {
        return curY;
    }

    public float curX() {
        return curX;
    }

    /**
     * Adds a block 1 unit wide with the font's line height, so an otherwise empty line still gets
     * that height, then commits the line.
     */
    public void lineFeed(Box owner, TextFormat format) {
        Block blk = new Block(owner);
        float h = format.getFontMetrics().height();
        blk.setSize(1, h);
        addBlock(blk);
        nextLine();
    }

    /**
     * On a Proxy this still reaches the real context, because it calls the overridden two-argument
     * form.
     */
    public final InlineContext.Block addBlock(InlineContext.Block block) {
        return addBlock(block, null);
    }

    /**
     * Each block's x is the cursor before the block is added. The cursor then advances by its
     * width plus its trailing spacing, for example x 10 with width 30 and spacing 4 moves the
     * cursor to 44. A null flag leaves endsWithSpace unchanged.
     */
    public InlineContext.Block addBlock(InlineContext.Block block, Boolean endsWithSpace) {
        block.setX(curX);
        curX += block.width() + block.getTrailingSpacing();
        curLine().addBlock(block);
        if (Box.DEBUG_LAYOUT) {
            getOwner().dbg("ICtx", "Add " + block.debugInfo());
        }
        if (endsWithSpace != null) {
            this.endsWithSpace = endsWithSpace;
        }
        return block;
    }



    public boolean isNowrap() {
        return nowrap;
    }

    /**
     * Acts only on a change of state. Switching on records the current line and its block count,
     * and switching off hands over to splitNowrap.
     */
    public void setNowrap(boolean value) {
        if (value != nowrap) {
            if (value) {
                wrapLine = curLine();
                wrapBlockIdx = wrapLine.getBlocks().size();
            } else {
                splitNowrap();
            }
            nowrap = value;
        }
    }

    public void splitNowrap() {
        if (wrapBlockIdx != 0) {
            int i = wrapLine.getBlocks().size() - wrapBlockIdx;
        }
        wrapLine = null;
        wrapBlockIdx = 0;
    }

    public boolean isEndsWithSpace() {
        return endsWithSpace;
    }

    /**
     * Returns null for the current line index and above, since the current line is not in the list
     * until nextLine.
     */
    public InlineContext.Line getLine(int i) {
        return i < lines.size() ? lines.get(i) : null;
    }

    public void setHPos(HPos HPos) {
        hPos = HPos;
    }

    public HPos getHPos() {
        return hPos;
    }

    public List<InlineContext.Line> getLines() {
        return lines;
    }

    public boolean isEmpty() {
        return getLines().isEmpty();
    }

    public void paint(G2D ctx, float ox, float oy) {
        List<InlineContext.Line> lines = getLines();
        if (!lines.isEmpty()) {
            int size = lines.size();
            for (int i = 0; i < size; i++) {
                lines.get(i).paint(ctx, ox, oy);
            }
        }
    }

    /**
     * Moves the trailing blocks of the current line to a new line, either by cutting
     * the tail of a splittable block or by breaking after a block that ends with a space.
     */
    public void backLineBreak(float reqWidth) {
        Line line = curLine();
        List<Block> blocks = line.getBlocks();
        int idx = -1;
        int len;
        boolean splittable = false;
        len = blocks.size() - 1;

        for (idx = len; idx >= 0; idx--) {
            Block block = blocks.get(idx);
            if (block.isSplittable()) {
                splittable = true;
                break;
            } else if (idx == 0) {
                return;
            } else {
                Block prevBlock = blocks.get(idx - 1);
                if (prevBlock.isEndsWithSpace()) {
                    break;
                }
            }
        }
        List<Block> toNewLine = new ArrayList<>();
        // The piece cut from the block at idx goes first. The blocks after idx follow in order,
        // and each one is removed at idx+1 because every removal shifts the rest left.
        if (splittable) {
            Block block = blocks.get(idx);
            toNewLine.add(block.cutTail());
            for (int i = idx; i < len; i++) {
                toNewLine.add(blocks.remove(idx + 1));
            }
            // nextLine commits the shortened line and resets x, so addBlock gives the moved blocks
            // x values starting at 0.
            nextLine();
            int size = toNewLine.size();
            for (int i = 0; i < size; i++) {
                addBlock(toNewLine.get(i));
            }

        } else {
            int i;
            // Removes blocks idx through the last one, each taken from index idx since the list
            // shrinks with every removal.
            for (i = idx; i <= len; i++) {
                toNewLine.add(blocks.remove(idx));
            }
            nextLine();
            i = 0;
            for (int size = toNewLine.size(); i < size; i++) {
                Block block = toNewLine.get(i);
                addBlock(block);
            }
        }
    }

    /**
     * Wraps another context. The wrapper's own fields are filled from it but are not used by the
     * forwarding calls, which read and change the wrapped context's lines and cursor.
     */
    public static class Proxy extends InlineContext {

        InlineContext real;

        public Proxy(InlineContext real) {
            super(real.owner, real.maxWidth, real.maxHeight);
            this.real = real;
        }

        @Override
        public Box getOwner() {
            return real.getOwner();
        }

        @Override
        public void start(float x, float y) {
            real.start(x, y);
        }

        @Override
        public void finish() {
            real.finish();
        }

        @Override
        public InlineContext.Line curLine() {
            return real.curLine();
        }

        @Override
        public boolean isLineStart() {
            return real.isLineStart();
        }


        @Override
        public float freeSpace() {
            return real.freeSpace();
        }

        @Override
        public float width() {
            return real.width();
        }

        @Override
        public int getLineId() {
            return real.getLineId();
        }

        @Override
        public float height(int fromLine, int toLine) {
            return real.height(fromLine, toLine);
        }

        @Override
        public float height(int fromLine) {
            return real.height(fromLine);
        }

        @Override
        public float height() {
            return real.height();
        }

        @Override
        public float curY() {
            return real.curY();
        }

        @Override
        public float curX() {
            return real.curX();
        }

        @Override
        public void nextLine() {
            real.nextLine();
        }

        @Override
        public void lineFeed(Box owner, TextFormat format) {
            real.lineFeed(owner, format);
        }

        @Override
        public Block addBlock(Block block, Boolean isEndsWithSpace) {
            return real.addBlock(block, isEndsWithSpace);
        }

        @Override
        public Line getLine(int i) {
            return real.getLine(i);
        }

        @Override
        public void setHPos(HPos HPos) {
            real.setHPos(HPos);
        }

        @Override
        public HPos getHPos() {
            return real.getHPos();
        }

        @Override
        public boolean isEndsWithSpace() {
            return real.isEndsWithSpace();
        }

        @Override
        public boolean isNowrap() {
            return real.isNowrap();
        }

        @Override
        public void setNowrap(boolean value) {
            real.setNowrap(value);
        }

        @Override
        public void splitNowrap() {
            real.splitNowrap();
        }

        @Override
        public List<Line> getLines() {
            return real.getLines();
        }

        @Override
        public boolean isEmpty() {
            return real.isEmpty();
        }

        @Override
        public void paint(G2D ctx, float ox, float oy) {
            real.paint(ctx, ox, oy);
        }

    }

    /**
     * One positioned piece of inline content. Its x comes from InlineContext.addBlock and its y
     * from Line.layout. Painting delegates to the owner box at the block's place.
     */
    public static class Block {

        private float width, height;
        private float x, y;


        private Line line;
        private Box owner;
        private ComputedStyle style;
        private float scale;
        private float baseline;
        private float spcLeading;
        private float spcTrailing;
        private boolean spcCollapsible;
        private VPos vpos;
        private UnitValue vposOffset;

        /**
         * Vertical position, offset and space collapsing are taken from the owner's computed style
         * when the block is built.
         */
        public Block(Box owner) {
            this.owner = owner;
            this.style = owner.getStyle();
            setVPos(style.vPos());
            UnitValue vpo = style.getVPosOffset();
            if (vpo != null) {
                setVPosOffset(vpo);
            }
            setSpacingCollapsible(style.spacing().collapseSpaces());
        }

        public Box getOwner() {
            return owner;
        }

        public ComputedStyle getStyle() {
            return getOwner().getStyle();
        }

        /**
         * Always false here, so backLineBreak on these blocks breaks only at spaces. cutTail is
         * used only when this returns true.
         */
        public boolean isSplittable() {
            return false;
        }

        public Block cutTail() {
            return null;
        }

        public Line getLine() {
            return line;
        }

        /**
         * Requires the block to have been added to a Line, which sets the back reference.
         */
        public boolean isLastInLine() {
            return getLine().getLastBlock() == this;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float width() {
            return width;
        }

        public float height() {
            return height;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public float scale() {
            return scale;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public float baseline() {
            return baseline;
        }

        public void setSpacing(int leading, float trailing) {
            this.spcLeading = leading;
            this.spcTrailing = trailing;
        }

        public float getSpacing() {
            return getLeadingSpacing() + getTrailingSpacing();
        }

        public float getLeadingSpacing() {
            return spcLeading;
        }

        public float getTrailingSpacing() {
            return spcTrailing;
        }

        public boolean isSpacingCollapsible() {
            return spcCollapsible;
        }

        /**
         * A block counts as ending with a space whenever it has any positive trailing spacing.
         * backLineBreak breaks lines after such blocks.
         */
        public boolean isEndsWithSpace() {
            return getTrailingSpacing() > 0;
        }

        /**
         * Unlike getTrailingSpacing, this yields 0 for a collapsible block that is last on its
         * line.
         */
        public float trailingSpacing() {
            return isSpacingCollapsible() && isLastInLine() ? 0f : getTrailingSpacing();
        }

        public float fullWidth() {
            return width() + getTrailingSpacing();
        }



        public void setSpacingCollapsible(boolean value) {
            spcCollapsible = value;
        }

        public void setVPos(VPos vpos) {
            this.vpos = vpos;
        }

        public VPos getVpos() {
            return vpos;
        }

        public void setVPosOffset(UnitValue vposOffset) {
            this.vposOffset = vposOffset;
        }

        public UnitValue getVposOffset() {
            return vposOffset;
        }

        /**
         * Falls back to BASELINE when no position is set.
         */
        public VPos vPos() {
            VPos vp = getVpos();
            return vp == null ? VPos.BASELINE : vpos;
        }

        /**
         * Resolves the style offset in pixels, passing the block height as reference. Without an
         * offset it returns 0.
         */
        public float vOffset() {
            float vo = 0f;
            UnitValue vpo = getVposOffset();
            if (vpo != null) {
                vo = vpo.value(0, height(), Unit.PX);
            }
            return vo;
        }

        /**
         * The owner is drawn at the block's position offset by the given origin, which Line.paint
         * sets to the line origin.
         */
        public void paint(G2D ctx, float ox, float oy) {
            if (Box.DEBUG_PAINT) {
                getOwner().dbg("IB Paint", ox + "," + oy);
            }

            float cx = ox + getX();
            float cy = oy + getY();

            getOwner().repaint(ctx, cx, cy);
        }

        public String debugInfo() {
            return "Inline.Block {x=" + x + ", y=" + y + ", w=" + width + ", h=" + height + "}";
        }
    }

    /**
     * A row of blocks in insertion order. layout fills its x, width and height, and the context
     * fills its y.
     */
    public static class Line {

        private List<Block> blocks = new ArrayList<>();
        private float x, y, width, height;

        public List<Block> getBlocks() {
            return blocks;
        }

        public boolean isEmpty() {
            return blocks.isEmpty();
        }

        /**
         * Sets the block's back reference, which isLastInLine relies on.
         */
        public void addBlock(Block block) {
            block.line = this;
            blocks.add(block);
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        protected void setSize(float w, float h) {
            width = w;
            height = h;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        /**
         * The first pass measures the line. Positive offsets extend the bottom and raise the
         * baseline height, negative offsets extend the top, and a collapsible last block loses its
         * trailing spacing. The second pass sets each block's y. Example: block A with height 10
         * and baseline 8, and block B with height 6, baseline 5 and offset 2, give a line height
         * of 10 and a baseline height of 8. A's y is 0 and B's is 8-5-2=1.
         */
        public void layout(InlineContext ctx) {
            float lineWidth = 0f, baseHeight = 0f;
            List<Block> blocks = getBlocks();
            boolean collapseSpaces;
            boolean isLastBlock;
            float blockWidth;
            float blockHeight;
            float baseline;
            float vofs;
            float spc;
            int bcnt = blocks.size();
            float minVOfs = 0f, maxVOfs = 0f;

            float lineTop = 0f, lineBottom = 0f, lineHeight = 0f;
            for (int i = 0; i < bcnt; i++) {
                Block b = blocks.get(i);
                isLastBlock = i == bcnt - 1;
                collapseSpaces = b.isSpacingCollapsible();
                blockWidth = b.width();
                blockHeight = b.height();
                spc = b.getTrailingSpacing();
                baseline = b.baseline();
                vofs = b.vOffset();
                int sign = vofs > 0 ? 1 : (vofs < 0 ? -1 : 0);
                lineBottom = Math.max(lineBottom, blockHeight);
                switch (sign) {
                    case -1:
                        lineTop = Math.min(lineTop, vofs);
                        minVOfs = Math.min(vofs, minVOfs);
                        break;
                    case 1:
                        lineBottom = Math.max(lineBottom, blockHeight + vofs);
                        maxVOfs = Math.max(vofs, maxVOfs);
                        break;
                }
                baseHeight = Math.max(baseHeight,
                        (sign == 1 ? Math.abs(vofs) : 0) + baseline);
                // A zero-width collapsible last block adds nothing to the width. Its height and
                // baseline were already counted above.
                if (collapseSpaces && isLastBlock) {
                    spc = 0;
                    if (blockWidth == 0) {
                        continue;
                    }
                }
                lineWidth += (blockWidth + spc);
            }
            lineHeight = lineBottom - lineTop;
            // The line's x comes from the context's alignment applied to its available width and
            // the measured line width. The default alignment is CENTER.
            setX(ctx.getHPos().offset(ctx.width(), lineWidth));
            setSize(lineWidth, lineHeight);
            for (int i = 0; i < bcnt; i++) {
                Block b = blocks.get(i);
                VPos vpos = b.vPos();
                float valign;
                // TOP, CENTER and BOTTOM align within the line height. Any other position aligns
                // the block's baseline to the line's baseline height.
                switch (vpos) {
                    case TOP:
                    case CENTER:
                    case BOTTOM:
                        valign = vpos.offset(lineHeight, b.height());
                        break;
                    default:
                        valign = baseHeight - b.baseline();
                        break;
                }
                // Subtracting the offset moves a positive offset up and a negative offset down.
                b.setY(valign - b.vOffset());
            }
        }

        /**
         * Adds this line's position to the origin before painting each block.
         */
        public void paint(G2D ctx, float ox, float oy) {
            List<Block> blocks = getBlocks();
            if (!blocks.isEmpty()) {
                float lineX = getX();
                float lineY = getY();
                int size = blocks.size();
                for (int i = 0; i < size; i++) {
                    blocks.get(i).paint(ctx, ox + lineX, oy + lineY);
                }
            }
        }

        public InlineContext.Block getLastBlock() {
            return blocks.isEmpty() ? null : blocks.get(blocks.size() - 1);
        }
    }


}
