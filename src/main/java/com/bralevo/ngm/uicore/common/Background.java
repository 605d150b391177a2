/*
 * A layered background: an ordered list of fill patterns, each paired by index with optional
 * insets and a clip shape, under one opacity for the whole stack. It can be built from patterns, a
 * slice, a color, comma-separated fill, insets and radius strings, or a JMNode config. getConfig
 * writes back the fills, the insets and any opacity other than 1. paint, getGraphicBounds and the
 * size getters all walk patterns() and look up insets(i) and shape(i), which fall back when those
 * parallel lists are shorter.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.fill.ColorFill;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.graphic.shapes.RoundRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Background implements Configurable<JMNode> {
    
    private static final Log log = Logger.getLogger(Background.class);
    
    public interface CFG {
        String FILL = "fill";
        String INSETS = "insets";
        String RADIUS = "radius";
        String OPACITY = "opacity";
    }

    private List<FillPattern> paint;
    /**
     * Entry i of insets and of shapes applies to pattern i; either list may be null or shorter
     * than paint.
     */
    private List<Insets> insets;
    private List<Shape> shapes;
    private float alpha;
    
    /**
     * Scratch rectangle that getGraphicBounds overwrites for each pattern; it holds meaningful
     * data only during that call.
     */
    private Bounds buf;

    public Background() {
        alpha = 1f;
        buf = new Bounds(0, 0, 0, 0);
    }
    
    public Background(FillPattern... fp) {
        this();
        setPatterns(fp);
    }
    
    public Background(Slice slice) {
        this(new TextureFill(slice));
    }
    
    public Background(int color){
        this(ColorFill.getInstance(color));
    }

    public Background(String fill, String insets) {
        this(fill, insets, null);
    }
    
    public Background(String fill) {
        this(fill, null);
    }

    public Background(String fill, String insets, String radius) {
        this();
        setupFill(fill);
        if (insets != null) {
            setupInsets(insets);
        }
        if (radius != null) {
            setupRadius(radius);
        }
    }

    public Background(JMNode config) {
        this();
        setup(config);
    }

    @Override
    public void setup(JMNode cfg) {
        if (cfg != null) {
            if (JMHelper.isValue(cfg)) {
                setupFill(((JMValue) cfg).asText());
            } else {
                JMObject obj = JMM.toObject(cfg);
                if(!obj.isValue(CFG.FILL)){
                    log.warn("Invalid background definition: " + obj.toString());
                    return;
                }
                if (obj.contains(CFG.FILL)) {
                    setupFill(obj.getString(CFG.FILL));
                }
                if (obj.contains(CFG.INSETS)) {
                    setupInsets(obj.getString(CFG.INSETS, ""));
                }
                if (obj.contains(CFG.RADIUS)) {
                    setupRadius(obj.getString(CFG.RADIUS, ""));
                }
                if(obj.isValue(CFG.OPACITY)){
                    setOpacity(obj.getFloat(CFG.OPACITY, 1f));
                }
            }
        }
    }

    /**
     * Splits on commas and appends every part that FillPattern.parse accepts; a part it returns
     * null for is logged and skipped, so one bad part out of three still adds two patterns.
     */
    private void setupFill(String text) {      
        String[] parts = text.split(",");
        for (String s : parts) {
            FillPattern p = FillPattern.parse(s);
            if(p == null){
                log.warn("Can't parse fillPattern: " + s + ", fill: " + text);
            }else{
                addPattern(p);
            }
        }
    }

    private void setupInsets(String text) {
        insets = parseInsets(text);
    }

    /**
     * Each comma-separated radius becomes a unit RoundRectangle at index i, paired with pattern i;
     * when the split yields no parts, the previous shapes stay.
     */
    private void setupRadius(String text) {
        List<Insets> radii = parseInsets(text);
        if (!radii.isEmpty()) {
            shapes = new ArrayList<>(radii.size());
            for (Insets radius : radii) {
                shapes.add(new RoundRectangle(0, 0, 1, 1, radius));
            }
        }
    }

    /**
     * Parts are trimmed before Insets.valueOf, so "1, 2" yields two entries.
     */
    private List<Insets> parseInsets(String text) {        
        String[] parts = text.split(",");
        List<Insets> parsed = new ArrayList<>(parts.length);
        for (String s : parts) {
            parsed.add(Insets.valueOf(s.trim()));
        }
        return parsed;
    }

    public JMNode getConfig() {
        JMBasicObject<JMNode> cfg = new JMBasicObject<>();
        if (!isEmpty()) {
            cfg.put(CFG.FILL, strValue(paint));
        }
        if (insets != null) {
            cfg.put(CFG.INSETS, Insets.strValue(insets));
        }
        if(getOpacity() != 1f) {
            cfg.put(CFG.OPACITY, getOpacity());
        }
        return cfg;
    }
    
    /**
     * Joins the asString() values with ", ", so three patterns give "a, b, c". The list must hold
     * at least one element, because the final get runs after the loop in every case; getConfig
     * calls this only when isEmpty is false.
     */
    public static String strValue(List<FillPattern> fpList){
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for(i = 0; i < fpList.size()-1; i++){
            sb.append(fpList.get(i).asString()).append(", ");           
        }
        sb.append(fpList.get(i).asString());
        return sb.toString();
    }
    
    public float getOpacity() {
        return alpha;
    }
    
    public void setOpacity(float alpha) {
        this.alpha = alpha;
    }
    
    /**
     * Each pattern starts from a fresh copy of region in buf, which calcBounds adjusts using that
     * pattern's insets before it is merged into the running bounds. The first pattern is handled
     * before the loop in the same way. With no patterns, the newly created Bounds is returned
     * unchanged.
     */
    public Bounds getGraphicBounds(Bounds region) {
        Bounds bounds = new Bounds(0f, 0f);
        List<FillPattern> patterns = patterns();
        int i = 0, patternsSize = patterns.size();
        if(patternsSize != 0) {
            FillPattern fp = patterns.get(i);
            Insets ins = insets(i);
            buf.setFrame(region.minX(), region.minY(), region.width(), region.height());
            fp.calcBounds(buf, ins);
            bounds.merge(buf);
            i++;
            for (; i < patternsSize; i++) {
                FillPattern fp1 = patterns.get(i);
                ins = insets(i);
                buf.setFrame(region.minX(), region.minY(), region.width(), region.height());
                fp1.calcBounds(buf, ins);
                bounds.merge(buf);
            }
        }
        return bounds;
    }
    
    /**
     * Largest preferred width among the patterns, never below 1: widths 0.5 and 20 give 20, and no
     * patterns give 1. The other three size getters follow the same max-with-floor rule.
     */
    public float getPrefWidth() {
        float min = 1f;
        List<FillPattern> patterns = patterns();
        int patternsSize = patterns.size();
        for (int i = 0; i < patternsSize; i++) {
            FillPattern fp = patterns.get(i);
            min = Math.max(min, fp.getPrefWidth());
        }
        return min;
    }
    
    public float getPrefHeight() {
        float min = 1f;
        List<FillPattern> patterns = patterns();
        int patternsSize = patterns.size();
        for (int i = 0; i < patternsSize; i++) {
            FillPattern fp = patterns.get(i);
            min = Math.max(min, fp.getPrefHeight());
        }
        return min;
    }
    
    public float getMinWidth() {
        float min = 1f;
        List<FillPattern> patterns = patterns();
        int patternsSize = patterns.size();
        for (int i = 0; i < patternsSize; i++) {
            FillPattern fp = patterns.get(i);
            min = Math.max(min, fp.getMinWidth());
        }
        return min;
    }
    
    public float getMinHeight() {
        float min = 1f;
        List<FillPattern> patterns = patterns();
        int patternsSize = patterns.size();
        for (int i = 0; i < patternsSize; i++) {
            FillPattern fp = patterns.get(i);
            min = Math.max(min, fp.getMinHeight());
        }
        return min;
    }
    
    /**
     * Passing null clears every pattern, which makes isEmpty true.
     */
    public void setPatterns(FillPattern...patterns) {
        if (patterns == null) {
            paint = null;
        } else {
            // Copied into a growable list so a later addPattern via setup can append to it.
            paint = new ArrayList<>(Arrays.asList(patterns));
        }
    }

    public void setShapes(Shape...shapes) {
        if (shapes == null) {
            this.shapes = null;
        } else {
            // Arrays.asList returns a fixed-size list backed by the caller's array, so later
            // writes to that array show through.
            this.shapes = Arrays.asList(shapes);
        }
    }

    private void addPattern(FillPattern pattern) {
        if (paint == null) {
            paint = new ArrayList<>();
        }
        paint.add(pattern);
    }

    /**
     * Never null, so callers can loop without a check; it is empty whenever no pattern is set.
     */
    public List<FillPattern> patterns() {
        return isEmpty() ? Collections.<FillPattern>emptyList() : paint;
    }

    public List<Insets> getInsets() {
        return insets;
    }

    /**
     * Falls back to Insets.EMPTY past the end of insets, so three patterns with one insets entry
     * leave patterns 1 and 2 unpadded.
     */
    public Insets insets(int idx) {
        return !isEmpty() && insets != null && idx < insets.size() ? insets.get(idx) : Insets.EMPTY;
    }

    /**
     * Same index rule, with null as the no-shape value passed on to fill.
     */
    public Shape shape(int idx) {
        return !isEmpty() && shapes != null && idx < shapes.size() ? shapes.get(idx) : null;
    }

    public boolean isEmpty() {
        return paint == null || paint.isEmpty();
    }

    /**
     * Opacity is set on the saved state so it covers every layer, and restore after the loop
     * undoes it. Each pattern fills the box shifted by its left and top insets and reduced by
     * their width() and height(), clipped by shape(i).
     */
    public void paint(G2D ctx, float tx, float ty, float w, float h) {
        G2DState state = ctx.save();
        state.alpha( getOpacity() );
        List<FillPattern> patterns = patterns();
        int psize = patterns.size();
        for (int i = 0; i < psize; i++) {
            final Insets pad = insets(i);
            patterns.get(i).fill(ctx, 
                    tx + pad.left(), 
                    ty + pad.top(), 
                    w - pad.width(), 
                    h - pad.height(), 
                    shape(i));            
        }
        ctx.restore();
    }

    @Override
    public String toString() {
        return JMM.format(getConfig());
    }

}
