/*
 * A rectangle border with a separate color and width for each side, set directly or from a
 * shorthand string, painted either as one stroked rectangle or as separate edge lines. Every
 * setter marks a cached uniform flag dirty, and isUniform recomputes it lazily; both isVisible and
 * paint rely on that flag. Painting borrows the context's stroke settings and writes the previous
 * color and width back afterwards.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ui.Color;
import com.bralevo.ui.WebColor;

public class Border {

    private int tColor, rColor, bColor, lColor;
    private float tWidth, rWidth, bWidth, lWidth;
    private float tOffset, rOffset, bOffset, lOffset;
    
    private boolean uniformDirty, uniform = true;

    /**
     * Starts with every side colored 0xFF000000 at width 0; setColor also marks the uniform cache
     * dirty.
     */
    public Border() {
        setColor(0xFF000000);
    }

    public Border(JMNode config) {
        this();
        setup(config);
    }

    public Border(String config) {
        this();
        setup(config);
    }

    /**
     * Only value nodes are read, as text; null or object configs leave the border unchanged.
     */
    public void setup(JMNode cfg) {
        if (cfg != null && JMHelper.isValue(cfg)) {
            setup(((JMValue) cfg).asText());
        }
    }

    /**
     * Space-separated chunks of the form "width" or "width/color" are assigned by count. One chunk
     * sets all sides. Two chunks A B put A on top and bottom and B on left and right. Three set
     * top, then left and right, then bottom. Four go top, right, bottom, left. A chunk without a
     * color gives that side color 0, and any other count changes nothing.
     */
    protected void setup(String cfg) {
        String[] chunks = cfg.split(" ");
        int cl = chunks.length;
        Param p = new Param();
        if (cl == 1) { //t,r,b,l 
            p.setup(chunks[0]);
            setColor(p.color);
            setWidth(p.width);
        }
        if (cl == 2) { //t,b + r,l 
            p.setup(chunks[0]);
            setSide(Side.TOP, p.color, p.width);
            setSide(Side.BOTTOM, p.color, p.width);
            p.setup(chunks[1]);
            setSide(Side.LEFT, p.color, p.width);
            setSide(Side.RIGHT, p.color, p.width);
        }
        if (cl == 3) { //t + r,l + b
            p.setup(chunks[0]);
            setSide(Side.TOP, p.color, p.width);
            p.setup(chunks[1]);
            setSide(Side.LEFT, p.color, p.width);
            setSide(Side.RIGHT, p.color, p.width);
            p.setup(chunks[2]);
            setSide(Side.BOTTOM, p.color, p.width);
        }
        if (cl == 4) { //t,r,b,l 
            p.setup(chunks[0]);
            setSide(Side.TOP, p.color, p.width);
            p.setup(chunks[1]);
            setSide(Side.RIGHT, p.color, p.width);
            p.setup(chunks[2]);
            setSide(Side.BOTTOM, p.color, p.width);
            p.setup(chunks[3]);
            setSide(Side.LEFT, p.color, p.width);
        }

    }

    public Insets getWidthInsets() {
        Insets i = new Insets.Mutable();
        for (Side s : Side.values()) {
            i.setSide(s, getWidth(s));
        }
        return i;
    }

    private void setSide(Side side, int color, float width) {
        setColor(side, color);
        setWidth(side, width);
    }

    public void setColor(int color) {

        for (Side s : Side.values()) {
            setColor(s, color);
        }
    }

    public void setColor(Side side, int color) {
        switch (side) {
            case TOP:
                tColor = color;
                break;
            case RIGHT:
                rColor = color;
                break;
            case LEFT:
                lColor = color;
                break;
            case BOTTOM:
                bColor = color;
                break;
        }
        invalidate();
    }

    public int getColor(Side side) {
        switch (side) {
            case TOP:
                return tColor;
            case RIGHT:
                return rColor;
            case LEFT:
                return lColor;
            case BOTTOM:
                return bColor;

        }
        return 0;
    }

    public void setWidth(float width) {
        for (Side s : Side.values()) {
            setWidth(s, width);
        }
    }

    public void setWidth(Side side, float width) {
        switch (side) {
            case TOP:
                tWidth = width;
                break;
            case RIGHT:
                rWidth = width;
                break;
            case LEFT:
                lWidth = width;
                break;
            case BOTTOM:
                bWidth = width;
                break;
        }
        invalidate();
    }

    public float getWidth(Side side) {
        switch (side) {
            case TOP:
                return tWidth;
            case RIGHT:
                return rWidth;
            case BOTTOM:
                return bWidth;
            case LEFT:
                return lWidth;
        }
        return 0f;
    }
    
    /**
     * Only raises the flag; the comparison runs on the next isUniform call.
     */
    private void invalidate() {
        uniformDirty = true;
    }
    
    /**
     * When all sides match, checking the first side settles the answer, so the loop stops after
     * one pass.
     */
    protected boolean isVisible() {
        boolean visible = false;
        boolean uniform = isUniform();
        for(Side s: Side.values()) {
            if(isVisible(s)) {
                visible = true;
                break;
            }
            if(uniform) break;
        }
        return visible;
    }
    
    /**
     * A side counts only if its width is positive and Color.isTransparent does not report its
     * color as transparent.
     */
    protected boolean isVisible(Side s) {
        return !Color.isTransparent( getColor(s) ) && getWidth(s) > 0f;
    }

    /**
     * Compares every side's color and width with the top side's; the result is cached until a
     * setter calls invalidate again.
     */
    protected boolean isUniform() {
        if(uniformDirty) {
            uniform = true;
            
            int c = getColor(Side.TOP);
            float w = getWidth(Side.TOP);
            for(Side s: Side.values()) {
                if(getColor(s) != c || getWidth(s) != w) {
                    uniform = false;
                    break;
                }
            }
            uniformDirty = false;
        }
        return uniform;
    }
    
    /**
     * A uniform border is one strokeRect using the top side's settings; otherwise each visible
     * side gets its own line along its edge, and hidden sides are skipped. Only the stroke color
     * and width read at the start are put back at the end, not the whole state.
     */
    public void paint(G2D ctx, float x, float y, float width, float height) {
        if(isVisible()) {
            G2DState state = ctx.getState();
            int sc = state.getStrokeColor();
            float sw = state.getStrokeWidth();
            if(isUniform()) {
                state.setStroke(getColor(Side.TOP), getWidth(Side.TOP));
                ctx.strokeRect(x, y, width, height);
            }else{
                for(Side s: Side.values()) {
                    if(isVisible(s)) {
                        state.setStroke(getColor(s), getWidth(s));
                        switch(s) {
                            case TOP: 
                                ctx.drawLine(x, y, x + width, y);
                                break;
                            case RIGHT:
                                ctx.drawLine(x + width, y, x + width, y + height);
                                break;
                            case BOTTOM: 
                                ctx.drawLine(x, y + height, x + width, y + height);
                                break;
                            case LEFT:
                                ctx.drawLine(x, y, x, y + height);
                                break;
                        }
                    }
                }
            }
            state.setStroke(sc, sw);
        }
    }
    
    /**
     * One holder is reused for every chunk in setup(String); each call overwrites its fields.
     */
    private static class Param{
        int color;
        float width;
        
        /**
         * Resets to width 0 and color 0 first. The width is the part before "/" read in pixels,
         * and a color is parsed only when there are exactly two parts, so "a/b/c" keeps color 0.
         */
        void setup(String text) {
            color = 0; width = 0;
            String[] chunks = text.trim().split("/");
            if(chunks.length != 0) {
                UnitValue val = UnitValue.parse(chunks[0]);
                width = val.value(0, Unit.PX);
                if(chunks.length == 2) {
                    color = WebColor.parse(chunks[1].trim());
                }
            }
        }
    }
}
