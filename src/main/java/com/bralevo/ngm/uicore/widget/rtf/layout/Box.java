/*
 * Builds a tree of layout boxes over rich text nodes, lays them out, turns them into hit-testable
 * rectangles and paints them. layout resolves each box's style against the area its parent offers,
 * stacks block children vertically, and feeds inline and inline-block children into the
 * InlineContext of the nearest block, which breaks them into lines. reflow runs layout and then
 * fillRenderList, which converts each block box and every line block into a RenderBlock in
 * content-relative coordinates, so hitTest only works after a reflow. repaint and paint draw the
 * background, the inline content, the border and optional debug outlines; repaint recurses only
 * into visible block children because inline content is drawn by its block's context. Static
 * counters for block ids and debug indentation are shared by all boxes.
 */
package com.bralevo.ngm.uicore.widget.rtf.layout;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.styles.ComputedStyle;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.DebugLayout;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;
import com.bralevo.ngm.uicore.widget.rtf.layout.InlineContext.Block;
import com.bralevo.ngm.uicore.widget.rtf.layout.InlineContext.Line;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFRootNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.Visitor;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One node of the layout tree, wrapping a single RTFNode; x, y, width and height are the outer
 * rectangle, and the box and content rectangles are derived from it by subtracting margins or
 * indents.
 */
public class Box {

    /**
     * Marks a height that style leaves open and that must come from content; getContentHeight
     * passes it through unchanged and layoutInlineBlock swaps it for the measured height.
     */
    protected static final float COMPUTED = -1f;
    /**
     * Filled only on the box that reflow is called on, with the render blocks of its whole subtree
     * in document order; DEBUG_PAINT outlines these.
     */
    public List<RenderBlock> renderList = new ArrayList<RenderBlock>();
    /**
     * Rectangles belonging to this box alone (its own block, or one per line block it owns when
     * inline); hitTest searches only these.
     */
    private List<RenderBlock> renderBlocks = new ArrayList<RenderBlock>();
    /**
     * Stays -1 until blkId() first assigns it.
     */
    int blkId = -1;
    private RTFNode node;
    private Box parent;
    private List<Box> children;
    private ComputedStyle style;

    private float x;
    private float y;

    private float width;
    private float height;
    private InlineContext inline;
    /**
     * Indentation depth of debug output, shared by every box; each dbgIn must be matched by a
     * dbgOut or later output drifts right.
     */
    static int dbgLevel;
    /**
     * Last id handed out by blkId(); reset to 0 whenever a parentless box asks for its id.
     */
    static int lastID;
    static boolean DEBUG_LAYOUT = false;
    static boolean DEBUG_PAINT = false;

    public Box(RTFNode node) {
        this.node = node;
    }

    public RTFNode getNode() {
        return node;
    }

    /**
     * Depth-first pre-order walk: each child is visited before its own descendants, and a stop
     * result from any depth returns at once. The box itself is not passed to the visitor.
     */
    public Visitor.Result lookup(Visitor<Box> visitor) {
        Visitor.Result result;
        List<Box> children = getChildren();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Box child = children.get(i);
            result = visitor.visit(child);
            if (result.isStop()) {
                return result;
            }
            result = child.lookup(visitor);
            if (result.isStop()) {
                return result;
            }
        }
        return Visitor.Result.CONTINUE;
    }

    public Style nodeStyle() {
        return getNode().getMergedStyle();
    }

    public ComputedStyle getStyle() {
        return style;
    }

    protected DisplayMode getDisplay() {
        return nodeStyle().displayMode();
    }

    protected boolean isManaged() {
        return !getDisplay().isNone();
    }

    /**
     * Needs both a display other than none and a visible style.
     */
    protected boolean isVisible() {
        return isManaged() && nodeStyle().isVisible();
    }

    protected boolean isBlock() {
        return getDisplay().isBlock();
    }

    /**
     * Falls back to empty insets before computeStyle has run, so toString and box getters still
     * work on a box that has not been laid out.
     */
    protected Insets getMargin() {
        ComputedStyle s = getStyle();
        return s == null ? Insets.EMPTY : s.margin();
    }

    protected Insets getPadding() {
        ComputedStyle s = getStyle();
        return s == null ? Insets.EMPTY : s.padding();
    }

    /**
     * Unlike margin and padding there is no fallback here, so content getters throw a
     * NullPointerException until computeStyle has set the style.
     */
    protected Rectangle getIndents() {
        return getStyle().indents();
    }

    public void setParent(Box parent) {
        this.parent = parent;
    }

    public Box getParent() {
        return parent;
    }

    /**
     * Climbs past non-block ancestors, so a text box inside an inline span inside a block
     * paragraph gets the paragraph; yields null when no ancestor is a block.
     */
    protected Box getParentBlock() {
        Box parent = getParent();
        if (parent != null && !parent.isBlock()) {
            parent = parent.getParentBlock();
        }
        return parent;
    }

    /**
     * Sets the parent link as well; the same box is not checked for being added twice.
     */
    public void addChildren(Box box) {
        if (children == null) {
            children = new ArrayList<Box>();
        }
        box.setParent(this);
        children.add(box);
    }

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    /**
     * When there are no children the returned empty list is not this box's list, so children must
     * be added through addChildren.
     */
    public List<Box> getChildren() {
        return children == null ? Collections.<Box>emptyList() : children;
    }

    protected void setPos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    protected void setSize(float w, float h) {
        this.width = w;
        this.height = h;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Box rectangle is the outer one minus margins: x 10 with a left margin of 5 gives 15.
     */
    public float getBoxX() {
        return getX() + getMargin().left();
    }

    public float getBoxY() {
        return getY() + getMargin().top();
    }

    /**
     * Outer width 100 with left and right margins summing to 10 gives 90.
     */
    public float getBoxWidth() {
        return getWidth() - getMargin().width();
    }

    public float getBoxHeight() {
        return getHeight() - getMargin().height();
    }

    /**
     * Content rectangle is offset from the outer position by the indents, not from the box
     * position.
     */
    public float getContentX() {
        return getX() + getIndents().x();
    }

    public float getContentY() {
        return getY() + getIndents().y();
    }

    public float getContentWidth() {
        return getWidth() - getIndents().width();
    }

    /**
     * Height 50 with indents height 12 gives 38, while a COMPUTED height stays -1 so callers can
     * tell that it is still unknown.
     */
    public float getContentHeight() {
        float h = getHeight();
        return h != COMPUTED ? h - getIndents().height() : COMPUTED;
    }

    /**
     * Builds a fresh ComputedStyle from the merged node style on every call, resolves it against
     * the offered area and copies the resulting position and size into this box; every layout path
     * calls this first.
     */
    protected ComputedStyle computeStyle(float bx, float by, float bw, float bh) {
        style = new ComputedStyle(nodeStyle());
        style.compute(bx, by, bw, bh);
        setPos(style.x(), style.y());
        setSize(style.width(), style.height());
        return style;
    }

    /**
     * Only BLOCK boxes return a non-zero width: the widest child or laid-out line plus the
     * indents. Children 80 and 120 with a widest line of 100 and indents of 20 give 140. Inline
     * children contribute 0 through their own call.
     */
    public float computeWidth() {
        float result = 0;
        switch (getDisplay()) {
            case BLOCK:
                float width = 0f;
                float iw = getIndents().width();
                if (hasChildren()) {
                    for (Box child : getChildren()) {
                        width = Math.max(width, child.computeWidth());
                    }
                }
                if (inline == null) {
                    result = width + iw;
                } else {
                    List<Line> lines = inline.getLines();
                    if (lines.isEmpty()) {
                        result = iw + width;
                    } else {
                        float w = 0f;
                        for (Line line : lines) {
                            w = Math.max(line.getWidth(), w);
                        }
                        result = Math.max(width, w) + iw;
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Inline boxes have no context of their own and share the one of their nearest block ancestor.
     * Others create it lazily, sized to the content area, starting at 0,0 and aligned by the
     * style's hPos, so computeStyle must have run.
     */
    public InlineContext getInlineContext() {
        if (inline == null) {
            if (getDisplay().isInline()) {
                return getParentBlock().getInlineContext();
            }
            inline = new InlineContext(this, getContentWidth(), getContentHeight());
            inline.start(0, 0);
            inline.setHPos(getStyle().hPos());
        }
        return inline;
    }

    protected InlineContext getSelfInlineContext() {
        return inline;
    }

    /**
     * Dropping the context forces the next getInlineContext to build a new one, so lines from a
     * previous pass are never reused.
     */
    protected void resetLayout() {
        inline = null;
        renderBlocks.clear();
    }

    /**
     * Order matters: fillRenderList reads the inline contexts that layout has just built.
     */
    public void reflow(float x, float y, float w, float h) {
        renderList.clear();
        layout(x, y, w, h);
        fillRenderList(renderList);
    }

    protected void addRenderBlock(RenderBlock block) {
        renderBlocks.add(block);
    }

    /**
     * Only block boxes emit anything. They add their own rectangle, then one per block on each of
     * their lines, then recurse into managed children. Inline boxes get rectangles only through
     * their block's lines, which are also added to each owning box's renderBlocks for hit testing.
     */
    protected void fillRenderList(List<RenderBlock> renderList) {
        DisplayMode mode = getStyle().displayMode();
        if (mode.isBlock()) {
            renderBlocks.clear();
            RenderBlock selfBlk = new RenderBlock(getBoxX(), getBoxY(), getBoxWidth(), getBoxHeight());
            selfBlk.setOwner(this);
            renderBlocks.add(selfBlk);
            renderList.add(selfBlk);
            InlineContext ic = getSelfInlineContext();
            if (ic != null && !ic.isEmpty()) {
                float ox = getContentX();
                float oy = getContentY();
                List<Line> lines = ic.getLines();
                int linesSize = lines.size();
                for (int lineId = 0; lineId < linesSize; lineId++) {
                    Line line = lines.get(lineId);
                    float lx = ox + line.getX();
                    float ly = oy + line.getY();
                    List<Block> blocks = line.getBlocks();
                    int blocksSize = blocks.size();
                    Block block;
                    Box blockOwner;
                    RenderBlock blk;
                    for (int blockId = 0; blockId < blocksSize; blockId++) {
                        block = blocks.get(blockId);
                        // Block position plus line offset plus content origin: content x 20, line
                        // x 5 and block x 30 give 55.
                        blk = new RenderBlock(block.getX() + lx, block.getY() + ly, block.width(), block.height());
                        blk.setOwner(block.getOwner());
                        blockOwner = block.getOwner();
                        blockOwner.addRenderBlock(blk);
                        renderList.add(blk);
                    }
                }
            }
            List<Box> children = getChildren();
            int size = children.size();
            for (int i = 0; i < size; i++) {
                Box child = children.get(i);
                if (child.isManaged()) {
                    child.fillRenderList(renderList);
                }
            }
        }
    }

    /**
     * Unmanaged boxes return without touching their previous geometry. A block child ends the
     * current inline run: the context is finished, the lines since the last block are added to the
     * height, the child is placed below them, and a new run starts beneath it.
     */
    public void layout(float x, float y, float w, float h) {
        if (isManaged()) {
            resetLayout();
            ComputedStyle style = computeStyle(x, y, w, h);
            float bw = getContentWidth();
            float bh = getContentHeight();
            InlineContext ictx = getInlineContext();
            if (DEBUG_LAYOUT) {
                dbgIn("Layout", "");
            }
            float contentHeight = 0f;
            int lastLine = 0;
            float cx = getContentX();
            float cy = getContentY();
            List<Box> children = getChildren();
            int size = children.size();
            for (int i = 0; i < size; i++) {
                Box child = children.get(i);
                DisplayMode display = child.getDisplay();
                Box box;
                switch (display) {
                    case BLOCK:
                        ictx.finish();
                        // Measuring from lastLine keeps lines already counted before an earlier
                        // block child from being added twice.
                        contentHeight += ictx.height(lastLine);
                        lastLine = ictx.getLineId();
                        box = child;
                        box.layout(cx, cy + contentHeight, bw, bh);
                        float ch = box.getHeight();
                        // Clamped so a negative height such as COMPUTED does not pull later
                        // content upwards.
                        contentHeight += Math.max(0, ch);
                        ictx.start(0, contentHeight);
                        break;
                    case INLINE:
                        child.layoutInline(ictx, 0, 0, bw, bh);
                        break;
                    case INLINE_BLOCK:
                        child.layoutInlineBlock(ictx, 0, 0, bw, bh);
                        break;
                }
            }
            // The trailing inline run is counted only when this box is itself a block.
            if (isBlock()) {
                ictx.finish();
                contentHeight += ictx.height(lastLine);
            }
            // Replaces the height set by computeStyle with indents plus the laid-out content.
            height = style.indents().height() + contentHeight;
            if (DEBUG_LAYOUT) {
                dbgOut();
            }
        }
    }

    /**
     * Puts a zero-sized InlineRenderBlock into the parent context as a marker, then lays children
     * through a proxy over that same context that records every block added, grouped by line. This
     * lets the marker later paint a background spanning several lines. contentHeight is never
     * increased, so the height equals the indents height.
     */
    protected void layoutInline(InlineContext ictx, float x, float y, float w, float h) {
        if (DEBUG_LAYOUT) {
            dbgIn("iLayout to " + ictx.getOwner().blkName(), "");
        }
        resetLayout();

        computeStyle(x, y, w, h);
        float bw = getContentWidth();
        float bh = getContentHeight();

        float contentHeight = 0f;

        ComputedStyle style = getStyle();

        InlineRenderBlock blk = new InlineRenderBlock(this, ictx);
        // set preliminary 0x0 size to allow it to co-exist in one line with other blocks
        // while its dimensions are not computed.
        blk.setSize(0, 0);
        // Sets nowrap on the shared context, so it also applies to the blocks that follow in that
        // context.
        ictx.setNowrap(!style.spacing().canWrap());
        ictx.addBlock(blk);
        // resetLayout has just cleared inline, so this normally builds a new proxy on each layout
        // pass.
        if (inline == null) {
            inline = new ProxyInlineContext(blk);
        }
        InlineContext inline = this.inline;
        float cx = getContentX();
        float cy = getContentY();
        List<Box> children = getChildren();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Box child = children.get(i);
            DisplayMode display = child.getDisplay();
            switch (display) {
                case BLOCK:
                    // Block children are not allowed inside inline content; they are reported and
                    // skipped without being laid out.
                    System.err.println("Block in inline " + child);
                    break;
                case INLINE:
                    child.layoutInline(inline, cx, cy, bw, bh);
                    break;
                case INLINE_BLOCK:
                    child.layoutInlineBlock(inline, cx, cy, bw, bh);
                    break;
            }
        }
        // Records the last line reached so the render block knows which lines it spans.
        blk.inlineFinish();

        height = style.indents().height() + contentHeight;

        if (DEBUG_LAYOUT) {
            dbgOut();
        }
    }

    /**
     * Lays the children out in this box's own inline context, measures the result, and then places
     * the whole box as one unbreakable Block in the parent context.
     */
    protected void layoutInlineBlock(InlineContext ictx, float x, float y, float w, float h) {
        if (DEBUG_LAYOUT) {
            dbgIn("ibLayout to " + ictx.getOwner().blkName(), "");
        }
        resetLayout();
        computeStyle(x, y, w, h);
        float bw = getContentWidth();
        float bh = getContentHeight();

        ComputedStyle style = getStyle();

        Block blk = new Block(this);
        // preliminary size, replaced once the content is laid out
        blk.setSize(bw, bh);

        InlineContext selfICtx = getInlineContext();
        float cx = getContentX();
        float cy = getContentY();
        List<Box> children = getChildren();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Box child = children.get(i);
            DisplayMode display = child.getDisplay();
            switch (display) {
                case BLOCK:
                    System.err.println("Block in inline " + child);
                    break;
                case INLINE:
                    child.layoutInline(selfICtx, cx, cy, bw, bh);
                    break;
                case INLINE_BLOCK:
                    child.layoutInlineBlock(selfICtx, cx, cy, bw, bh);
                    break;
            }
        }
        selfICtx.finish();

        // An open height is taken from the laid-out lines: content 40 plus indents 10 gives a
        // block height of 50.
        if (bh == COMPUTED) {
            bh = selfICtx.height();
        }
        float nh = bh + style.indents().height();
        blk.setSize(selfICtx.width(), nh);
        height = nh;
        // BASELINE aligns on the font ascent; the other vertical positions derive the baseline
        // from the full block height through vPos.
        float base = style.getTextFormat().getFontMetrics().ascent();
        switch (style.vPos()) {
            case BASELINE:
                blk.setBaseline(base);
                break;
            case TOP:
            case BOTTOM:
                blk.setBaseline(style.vPos().offset(nh));
                break;
            case CENTER:
                blk.setBaseline(style.vPos().offset(nh));
                break;
        }

        // Wrapping is considered only when the line already holds something and the block is wider
        // than the free space; it moves to a new line if wrapping is allowed and the line ends in
        // a space, and otherwise hands the required width to backLineBreak.
        float reqWidth = blk.width();
        if (!ictx.isLineStart() && reqWidth > ictx.freeSpace()) {
            if (style.spacing().canWrap() && ictx.isEndsWithSpace()) {
                ictx.nextLine();
            } else {
                ictx.backLineBreak(reqWidth);
            }
        }
        ictx.addBlock(blk);
        if (DEBUG_LAYOUT) {
            dbgOut();
        }
    }

    /**
     * Ids are assigned on first request, not in tree order: a root asking resets the counter to 0
     * and then each other box takes the next number, so the values depend on the order of the
     * calls.
     */
    protected int blkId() {
        if (blkId == -1) {
            Box p = getParent();
            if (p == null) {
                lastID = 0;
            } else {
                ++lastID;
            }
            blkId = lastID;
        }
        return blkId;
    }

    /**
     * Produces names such as "p.3", or just "3" when the node has no tag.
     */
    protected String blkName() {
        String tag;
        RTFNode node = getNode();
        if (node instanceof RTFRootNode) {
            tag = ".ROOT";
        } else if (node instanceof RTFTextNode) {
            tag = ".text";
        } else {
            tag = getNode().getParam("tag");
        }
        String bid = String.valueOf(blkId());
        if (tag != null && !tag.isEmpty()) {
            bid = tag + "." + bid;
        }
        return bid;
    }

    protected void dbg(String action, String msg) {
        String pad = StrUtils.repeat(" ", dbgLevel * 4);
        Logger.info(pad + "[" + blkName() + " " + action + "] " + msg);
    }

    protected void dbgIn(String action, String msg) {
        dbg(action, msg);
        ++dbgLevel;
    }

    protected void dbgOut() {
        --dbgLevel;
    }

    /**
     * Uses only the rectangles from the last fillRenderList, so it returns false before the first
     * reflow.
     */
    public boolean hitTest(float x, float y) {
        int renderBlocksSize = renderBlocks.size();
        for (int i = 0; i < renderBlocksSize; i++) {
            RenderBlock rb = renderBlocks.get(i);
            if (rb.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public boolean inRect(float px, float py) {
        return inRect(px, py, getBoxX(), getBoxY(), getBoxWidth(), getBoxHeight());
    }

    /**
     * Half-open rectangle: with x 10 and w 5, px 10 is inside and px 15 is not; a width or height
     * of zero or less never contains anything.
     */
    public static boolean inRect(float px, float py, float x, float y, float w, float h) {
        return !(w <= 0) && !(h <= 0)
                && !(px < x) && !(py < y)
                && px - x < w && py - y < h;
    }

    /**
     * Painting is bracketed by save and restore so state changes made by this box and its block
     * children do not leak; inline children are skipped because paint draws them through the
     * context of the block that owns them.
     */
    public void repaint(G2D ctx, float ox, float oy) {
        ctx.save();
        paint(ctx, ox, oy);
        if (hasChildren()) {
            List<Box> children = getChildren();
            int size = children.size();
            for (int i = 0; i < size; i++) {
                Box b = children.get(i);
                if (b.isVisible() && b.isBlock()) {
                    b.repaint(ctx, 0, 0);
                }
            }
        }
        ctx.restore();
        if (DEBUG_PAINT) {
            int renderListSize = renderList.size();
            for (int i = 0; i < renderListSize; i++) {
                RenderBlock blk = renderList.get(i);
                blk.paint(ctx, ox, oy);
            }
        }
    }

    /**
     * Nothing is drawn for zero or negative sizes, which includes a COMPUTED height. The drawing
     * order is background, then inline content, then the border on top, then debug outlines.
     */
    public void paint(final G2D ctx, final float ox, final float oy) {
        float w = getWidth();
        float h = getHeight();
        if (DEBUG_PAINT) {
            dbg("BOX Paint", ox + "," + oy);
        }
        if (w <= 0 || h <= 0) {
            return;
        }

        ComputedStyle st = getStyle();
        float bx = getBoxX() + ox;
        float by = getBoxY() + oy;
        float bw = getBoxWidth();
        float bh = getBoxHeight();

        float cx = getContentX();
        float cy = getContentY();

        Background bg = st.getBackground();
        if (bg != null) {
            // For inline-block boxes the content origin moves to the box origin, so their inline
            // content is drawn relative to the box rectangle rather than the indented content
            // origin.
            if (st.displayMode().isInlineBlock()) {
                cx = bx;
                cy = by;
                bg.paint(ctx, bx, by, bw, bh);
            } else {
                bg.paint(ctx, bx, by, bw, bh);
            }
        }
        InlineContext ic = getSelfInlineContext();
        if (ic != null && !ic.isEmpty()) {
            ic.paint(ctx, cx, cy);
        }
// paint border
        Border border = st.getBorder();
        if (border != null) {
            border.paint(ctx, bx, by, bw, bh);
        }
        // Each debug target is stroked in its own colour: a cross over the box, the margin
        // rectangle, the content rectangle, or one outline per non-empty line.
        DebugLayout debug = st.debugLayout();
        if (debug.isEnabled()) {
            Collection<DebugLayout.Target> targets = debug.getTargets();
            if (!targets.isEmpty()) {
                G2DState state = ctx.save();
                state.setStroke(debug.getColor(), 1.0f);
                for (DebugLayout.Target t : targets) {
                    state.setStrokeColor(t.getColor());
                    switch (t.getType()) {
                        case BOX:
                            MarkerPainter.cross(ctx, bx, by, bw, bh);
                            break;
                        case MARGIN:
                            Insets m = st.margin();
                            ctx.strokeRect(bx - m.left(), by - m.top(),
                                    bw + m.width(), bh + m.height());
                            break;
                        case PADDING:
                            ctx.strokeRect(cx, cy, getContentWidth(), getContentHeight());
                            break;
                        case INLINE:
                            InlineContext inline = getSelfInlineContext();
                            if (inline != null) {
                                List<Line> lines = inline.getLines();
                                int lcnt = lines.size();
                                for (int i = 0; i < lcnt; i++) {
                                    Line line = lines.get(i);
                                    float lw = line.getWidth();
                                    float lh = line.getHeight();
                                    if (lw > 0 && lh > 0) {
                                        ctx.strokeRect(line.getX() + cx, line.getY() + cy, lw, lh);
                                    }
                                }
                            }
                            break;
                    }
                }
                ctx.restore();
            }
        }
    }

    @Override
    public String toString() {
        return "Box{"
                + "node=" + toStringNode()
                + ", x=" + getX()
                + ", y=" + getY()
                + ", width=" + getWidth()
                + ", boxWidth=" + getBoxWidth()
                + ", height=" + getBoxHeight()
                + (getMargin().isEmpty() ? "" : ", margin=" + getMargin())
                + (getPadding().isEmpty() ? "" : ", padding=" + getPadding())
                + '}';
    }

    protected String toStringNode() {
        return getNode() instanceof RTFRootNode ? "ROOT" : getNode().getParam("tag");
    }

    /**
     * Zero-sized marker that an inline box puts into the shared context. It collects, per line,
     * the blocks added through the proxy and, at first paint, works out one rectangle per spanned
     * line for drawing the inline background.
     */
    static class InlineRenderBlock extends Block {

        boolean layouted;
        List<Bounds> lineChunks;
        int lineEnd;
        Map<Line, List<Block>> blocks = new HashMap<Line, List<Block>>();
        IPoint2D posStart = new Point2D();
        IPoint2D posEnd = new Point2D();
        InlineContext ctx;
        Background bg;
        int lineStart;
        float baseY;

        public InlineRenderBlock(Box owner, InlineContext ctx) {
            super(owner);
            this.ctx = ctx;
            if (DEBUG_LAYOUT) {
                owner.dbg("Create IRB", "");
            }
            this.bg = getStyle().getBackground();
            lineStart = ctx.getLineId();
            ctx.getOwner().getContentX();
            baseY = ctx.getOwner().getContentY();
            // Remembers where the context's cursor was when the inline element started.
            this.posStart.set(ctx.curX(), ctx.curY());
        }

        public InlineContext getInlineContext() {
            return ctx;
        }

        /**
         * Groups each block under the line the context placed it on, so layout can bound the
         * blocks line by line.
         */
        public void onBlockAdd(Block block) {
            if (DEBUG_LAYOUT) {
                getOwner().dbg("IRB Add block", block.debugInfo());
            }
            Line line = block.getLine();
            List<Block> blockList = blocks.get(line);
            if (blockList == null) {
                blockList = new ArrayList<Block>();
                blocks.put(line, blockList);
            }
            blockList.add(block);
        }

        public void inlineFinish() {
            lineEnd = ctx.getLineId();
        }

        /**
         * Each spanned line starts as a chunk covering the full line width. When blocks were
         * recorded, it begins at the first block, its vertical extent becomes the union of its
         * blocks, and only on the last line does it end at the last block. Block positions are
         * shifted by the offset of their line from the first line. Lines the context no longer has
         * are skipped.
         */
        void layout() {
            if (DEBUG_LAYOUT) {
                getOwner().dbg("IRB Layout", "");
            }
            lineChunks = new ArrayList<Bounds>();
            float firstLineX = 0f;
            float firstLineY = 0f;
            for (int i = lineStart; i <= lineEnd; i++) {
                Line line = getInlineContext().getLine(i);
                if (line != null) {
                    Bounds rect = new Bounds(0, line.getY(), line.getWidth(), line.getHeight());
                    if (i == lineStart) {
                        firstLineX = line.getX();
                        firstLineY = line.getY();
                    }
                    List<Block> lineBlocks = blocks.get(line);
                    if (lineBlocks != null && !lineBlocks.isEmpty()) {
                        float minX = rect.minX();
                        float minY = rect.minY();
                        float maxX = rect.maxX(), maxY = rect.maxY();
                        float lineX = line.getX();
                        float lineY = line.getY();
                        Block b;
                        int size = lineBlocks.size();
                        for (int blkId = 0; blkId < size; blkId++) {
                            b = lineBlocks.get(blkId);
                            float bx = b.getX() + (lineX - firstLineX);
                            float by = b.getY() + (lineY - firstLineY);
                            if (blkId == 0) {
                                minX = bx;
                                minY = by;
                                maxY = by + b.height();
                            } else {
                                minY = Math.min(minY, by);
                                maxY = Math.max(maxY, by + b.height());
                            }
                            // Earlier lines keep the full line width as their right edge; on the
                            // last line, a block at x 10 that is 25 wide ends the chunk at 35.
                            if (i == lineEnd && blkId == size - 1) {
                                maxX = bx + b.width();
                            }
                        }
                        rect.setMin(minX, minY);
                        rect.setMax(maxX, maxY);
                    }
                    lineChunks.add(rect);
                }
            }
            layouted = true;
        }

        @Override
        public void paint(G2D ctx, float ox, float oy) {
            // Chunks are computed once and layouted is never reset, so each layout pass relies on
            // a new render block being created.
            if (!layouted) {
                layout();
            }
            if (DEBUG_PAINT) {

                getOwner().dbg("IRB Paint", ox + "," + oy);
            }
            // Every chunk's background uses the font height, not the measured height of the chunk.
            float h = getStyle().getTextFormat().getFontMetrics().height();
            if (!lineChunks.isEmpty() && bg != null) {
                for (Bounds r : lineChunks) {
                    bg.paint(ctx, ox + r.minX(), oy + r.minY(), r.width(), h);
                }
            }
        }

    }

    /**
     * Forwards every add to the wrapped context and then tells the render block about the block
     * that was passed in, which is how InlineRenderBlock learns which blocks belong to its inline
     * element.
     */
    static class ProxyInlineContext extends InlineContext.Proxy {

        InlineRenderBlock renderBlock;

        public ProxyInlineContext(InlineRenderBlock renderBlock) {
            super(renderBlock.getInlineContext());
            this.renderBlock = renderBlock;
        }

        @Override
        public Block addBlock(Block block, Boolean isEndsWithSpace) {
            Block blk = super.addBlock(block, isEndsWithSpace);
            renderBlock.onBlockAdd(block);
            return blk;
        }
    }
}
