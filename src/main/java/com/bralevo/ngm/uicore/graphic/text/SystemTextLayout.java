/*
 * Wraps text to a width through the PlayN text manager and draws the resulting lines as one block.
 * The constructor computes the block bounds once from the line metrics and records the tallest
 * line. drawText then layers shadow, eight-way stroke, fill and decorations in that order. Each
 * layer is applied to every line, with lines stacked downward by ascent, descent and leading and
 * each one shifted horizontally by the alignment within the widest line.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.MathUtils;

import playn.core.PlayN;

public class SystemTextLayout implements TextLayout {

    /**
     * The lines as returned by the text manager; getLines hands out this same array.
     */
    private final SystemTextLine[] lines;
    private TextFormat format;
    
    
    /**
     * Set by the static getBounds: x and y hold the flipped most-negative line offsets, and width
     * and height are stored with those offsets added. textWidth subtracts x back out to recover
     * the widest line.
     */
    public final Rectangle bounds;
    private Rectangle blockBounds = new Rectangle();
    private float maxLineHeight;
    private int linesCount;
     
    
    public SystemTextLayout(TextFormat format, String text, float wrapWidth) {
        this.lines=PlayN.graphics().getTextManager().layoutText(text, format, TextWrap.forWidth(wrapWidth));
        this.bounds=getBounds(lines,new Rectangle());
        this.format=format;
        linesCount=lines.length;
        // An empty lines array leaves maxLineHeight at 0 and all bounds at zero.
        for(int i=0;i<linesCount;i++) {
            maxLineHeight=Math.max(maxLineHeight, lines[i].height());
        }
        blockBounds.setBounds(bounds.x(), bounds.y(), bounds.width(), bounds.height());
    }

    /**
     * @return the format
     */
    public TextFormat getFormat() {
        return format;
    }
    
    private void prepare() {
        float xAdjust=0f;
        float yAdjust=0f;
        float twidth=0f;
        float theight=0f;
        for (int i = 0; i < linesCount; i++) {
            TextLine.Metrics lm = lines[i].getMetrics();
            IRectangle lb = lm.bounds();
            xAdjust=Math.max(xAdjust, -Math.min(0f, lb.x()));
            yAdjust=Math.max(yAdjust, -Math.min(0f, lb.y()));
            twidth=Math.max(twidth, (lb.width()+Math.max(0,lb.x())));
            if(i>0) {
                theight+=lm.leading();
            }
            theight+=lb.height()+Math.max(0, lb.y());
        }

        blockBounds.setFrame(MathUtils.ifloor(xAdjust), yAdjust, MathUtils.iceil(xAdjust+twidth), yAdjust+theight);
    }

    @Override
    public int linesCount() {
        return linesCount;
    }

    @Override
    public float lineHeight() {
        return maxLineHeight;
    }

    @Override
    public IPoint2D getBounds(IPoint2D proto) {
        // Reuses proto when one is given and otherwise creates a new Point2D. The size is the
        // block plus the stroke thickness and the absolute shadow offsets; e.g. a 100 by 28 block
        // with thickness 2 and shadow [3, -1] gives 105 by 31.
        IPoint2D d=(proto==null)?new Point2D():proto;
        TextFormat fmt=format;
        Rectangle rect=bounds;
        float w = rect.width(), h = rect.height();
        if (fmt.hasStroke()) {
            float thickness = fmt.getStroke().getThickness();
            w += thickness;
            h += thickness;
        }
        if (fmt.hasShadow()) {
            int []offset = fmt.getShadow().getOffset();
            w += Math.abs(offset[0]);
            h += Math.abs(offset[1]);
        }
        d.set(w, h);
        return d;
    }

    @Override
    public SystemTextLine[] getLines() {
        return lines;
    }

    public static Rectangle getBounds(SystemTextLine[] lines,Rectangle into) {
        float xAdjust = 0;
        float yAdjust = 0;
        float twidth = 0;
        float theight = 0;
        // x and y come from the most negative line bounds, flipped to positive. Height adds ascent
        // plus descent for each line and leading before every line except the first; e.g. two
        // lines with ascent 10, descent 3 and leading 2 give 28.
        for (SystemTextLine layout : lines) {
            Rectangle bounds = layout.bounds();
            xAdjust = Math.max(xAdjust, -Math.min(0, bounds.x()));
            yAdjust = Math.max(yAdjust, -Math.min(0, bounds.y()));
            twidth = Math.max(twidth, layout.width());
            if(layout!=lines[0]) {
                theight+=layout.leading();
            }
            theight += layout.ascent()+layout.descent();
        }
        into.setBounds(xAdjust, yAdjust, xAdjust+twidth, yAdjust+theight);
        return into;
    }
    
    public float textWidth() {
        // Width of the widest line, since bounds.width() was stored as xAdjust plus that width.
        return bounds.width() - bounds.x();
    }
    
    @Override
    public void drawText(G2D ctx, float ox, float oy, HPos align, float sx, float sy) {
        TextFormat format = getFormat();
        
        float thickness = format.hasStroke() ? format.getStroke().getThickness() : 0;
        float x = ox + thickness / 2;
        float y = oy + thickness / 2;
        // Positions are divided by the scale factors sx and sy; a zero factor yields infinite or
        // NaN coordinates, not an exception.
        float scx = x / sx;
        float scy = y / sy;

        G2DState state = ctx.getState();
        if (format.hasShadow()) {
            state.setFillColor(format.getShadow().getColor());
            int[] offset = format.getShadow().getOffset();
            float shx = (offset[0] + x) / sx;
            float shy = (offset[1] + y) / sy;
            // The shadow goes first, in the shadow color at its integer offset, so stroke and fill
            // cover it.
            fillText(ctx,align,shx,shy);
        }
        if (format.hasStroke()) {
            float ptscx = (x + thickness) / sx;
            float ptscy = (y + thickness) / sy;
            float mtscx = (x - thickness) / sx;
            float mtscy = (y - thickness) / sy;

            state.setFillColor(format.getStroke().getColor());
            // Eight fills at plus and minus thickness around the origin form the outline.
            fillText(ctx,align,mtscx,scy);
            fillText(ctx,align,ptscx,scy);
            fillText(ctx,align,scx,mtscy);
            fillText(ctx,align,scx,ptscy);
            fillText(ctx,align,mtscx,mtscy);
            fillText(ctx,align,mtscx,ptscy);
            fillText(ctx,align,ptscx,mtscy);
            fillText(ctx,align,ptscx,ptscy);
        }
        if (format.hasFill()) {
            // The fill is sized to the widest line and the tallest single line height, not to the
            // full block height.
            format.applyFill(state, textWidth(), lineHeight());
            fillText(ctx,align,scx,scy);
        }
        decorateText(ctx,align,scx, scy);
    
    }
    
    public void fillText(G2D ctx, HPos align, float x, float y) {
        // Starts at y plus bounds.y(). Each line is shifted by align.offset within the widest
        // line, and the pen then moves down by that line's ascent, descent and leading.
        float sy=y+bounds.y();
        for(SystemTextLine tl:getLines()) {
            float sx=bounds.x()+x + align.offset(textWidth(), tl.width());
            ctx.fillText(tl, sx, sy);
            sy+=tl.ascent()+tl.descent()+tl.leading();
            
        }
    }

    
    public void decorateText(G2D ctx, HPos align, float x, float y) {
        TextFormat format = getFormat();
        TextFormat.Decoration lo = format.getOverline();
        TextFormat.Decoration lt = format.getLinethrough();
        TextFormat.Decoration lu = format.getUnderline();

        G2DState state = ctx.getState();
        
        // Walks the lines with the same positions as fillText. Each line gets its own overline at
        // its top, line-through at half its height and underline one unit above its bottom, each
        // drawn 2 units longer than the line.
        float sy=y+bounds.y();
        for(SystemTextLine tl:getLines()) {
            float sx=bounds.x()+x + align.offset(textWidth(), tl.width());
            float dx = sx + tl.width() + 2;
            float oy = sy;
            float ty = sy + tl.height() / 2;
            float uy = sy + tl.height() - 1;

            if (lo != null) {
                state.setStrokeColor(lo.getColor());
                state.setStrokeWidth(lo.getThickness());
                ctx.drawLine(sx, oy, dx, oy);
            }

            if (lt != null) {
                state.setStrokeColor(lt.getColor());
                state.setStrokeWidth(lt.getThickness());
                ctx.drawLine(sx, ty, dx, ty);
            }

            if (lu != null) {
                state.setStrokeColor(lu.getColor());
                state.setStrokeWidth(lu.getThickness());
                ctx.drawLine(sx, uy, dx, uy);
            }
            sy+=tl.ascent()+tl.descent()+tl.leading();
            
        }
    }

    
}
