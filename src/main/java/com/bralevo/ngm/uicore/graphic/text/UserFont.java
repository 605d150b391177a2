/*
 * Bitmap font built from a table of glyphs keyed by code point, each cut from an image resource
 * with its own offset, advance and kerning against the next character. setup reads style, size,
 * line height and the glyph table from a config object, and the provider can also fill the font
 * through a loader. Measuring and drawing walk the text the same way, adding each glyph's advance
 * plus its kerning against the following character. Code points without a glyph use the space
 * glyph.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.utils.Configurable;

import java.util.HashMap;
import java.util.Map;

import playn.core.Image;

public class UserFont implements Font, Configurable<JMObject<JMNode>> {

    private FontMetrics metrics;

    /**
     * Defaults kept when the config gives no style or size.
     */
    private FontStyle style = FontStyle.PLAIN;
    private int size = 12; // font size

    float lineHeight = 0f;

    /**
     * Keyed by code point; adding a glyph whose code already exists replaces the old one.
     */
    private Map<Integer, Glyph> glyphMap = new HashMap<Integer, Glyph>();

    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains("style")) {
            setStyle(FontStyle.parse(cfg.getString("style")));
        }
        if (cfg.contains("size")) {
            setSize(cfg.getInt("size"));
        }
        if (cfg.contains("lineHeight")) {
            setLineHeight(cfg.getInt("lineHeight"));
        }
        if (cfg.contains("glyphs")) {
            // Each field name is parsed as an integer code point, so "65" yields the glyph for A.
            // The "missing" entry is skipped, and any other non-numeric name throws
            // NumberFormatException.
            JMObject<JMNode> cfgGlyphs = (JMObject<JMNode>) cfg.get("glyphs");
            for (String c : cfgGlyphs.fields()) {
                if (c.equals("missing")) {
                    continue;
                }
                Glyph g = new Glyph(Integer.valueOf(c));
                g.setup((JMObject<JMNode>) cfgGlyphs.get(c));
                addGlyph(g);
            }
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public FontMetrics getMetrics() {
        // Created once and reused; its methods read the font's current state, so a later
        // setLineHeight still shows in height and ascent.
        if (metrics == null) {
            metrics = new FontMetrics() {
                @Override
                public float height() {
                    return getLineHeight();
                }

                @Override
                public float ascent() {
                    // The whole line height counts as ascent with no descent or leading, so height
                    // equals ascent.
                    return getLineHeight();
                }

                @Override
                public float descent() {
                    return 0f;
                }

                @Override
                public float leading() {
                    return 0f;
                }

                @Override
                public float emWidth() {
                    return measureText(TextManager.EMWIDTH_TEXT);
                }

                @Override
                public float scWidth() {
                    return measureText(TextManager.SCWIDTH_TEXT);
                }

                @Override
                public float adjustWidth(FontStyle style, float width) {
                    return width;
                }
            };
        }
        return metrics;
    }

    public float measureTextWidth(String text) {
        return measureText(text);
    }

    public float measureText(String text) {
        return measureText(text, true);
    }

    @Override
    public float measureText(String text, boolean antialiased) {
        // Width is the sum of advance plus kerning for each glyph found. For "AV", with A's
        // advance 10, A's kerning -2 before V and V's advance 9, the result is 10 - 2 + 9 = 17.
        // The antialiased flag does not affect the result.
        int len = text.length();
        float w = 0f;
        for (int i = 0; i < len; i++) {
            int cc = text.codePointAt(i);
            UserFont.Glyph g = getGlyph(cc);
            // Null only when neither the code point nor the space has a glyph; such characters add
            // no width.
            if (g != null) {
                // The last character is kerned against code point 0, so it adds nothing unless a
                // kerning entry for 0 exists.
                float kerning = g.getKerning(i == len - 1 ? 0 : text.codePointAt(i + 1));
                w += g.getAdvance() + kerning;
            }
        }
        return w;
    }

    @Override
    public FontStyle getStyle() {
        return style;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public Font derive(float size) {
        return null;
    }

    ///// Font spec

    public void setStyle(FontStyle style) {
        this.style = style;
    }

    public void setSize(int size) {
        this.size = size;
    }

    ///// Metrics spec

    public float getLineHeight() {
        return lineHeight;
    }

    ///// Glyphs map

    public void addGlyph(Glyph glyph) {
        glyphMap.put(glyph.getCharCode(), glyph);
    }

    // Missing glyphs fall back to the space glyph
    public Glyph getGlyph(int charCode) {
        Glyph g = glyphMap.get(charCode);
        // The check for 32 ends the recursion: when the space itself is missing, null comes back
        // after one extra lookup.
        if (g == null && charCode != 32) {
            g = getGlyph(32);
        }
        return g;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void renderLine(G2D g2d, String text, float ox, float oy, float sx, float sy) {
        int len = text.length();
        float x = ox;
        float y = oy;
        // save and restore bracket the scale change so it does not carry over into later drawing
        // on the context.
        g2d.save();
        g2d.getTransform().setScale(sx, sy);
        for (int i = 0; i < len; i++) {
            int cc = text.codePointAt(i);
            UserFont.Glyph g = getGlyph(cc);
            if (g != null) {
                IPoint2D ofs = g.getOffset();
                // Glyphs of zero width draw no image but still move the pen by their advance.
                if (g.getSize().x() > 0) {
                    // Each image is placed at the pen position plus the glyph's own offset.
                    g2d.drawImage(g.getImage(), ofs.x() + x, ofs.y() + y);
                }
                float kerning = g.getKerning(i == len - 1 ? 0 : text.codePointAt(i + 1));
                x += g.getAdvance() + kerning;
            }
        }
        g2d.restore();
    }

    public static class Glyph {

        /**
         * Created on the first setKerning call; null means the glyph has no kerning pairs.
         */
        private Map<Integer, Float> kerning;

        private ImageResource source;
        private Image.Region subimage;

        /**
         * These points are filled in place by setup and the setters and are not reassigned in this
         * class.
         */
        private IPoint2D pos = new Point2D();
        private IPoint2D size = new Point2D();
        private IPoint2D offset = new Point2D();

        private float advance = 0f;

        private int charCode;

        public Glyph(int charCode) {
            this.charCode = charCode;
        }

        public void setup(JMObject<JMNode> cfg) {
            if (cfg.contains("image")) {
                String imgId = cfg.getString("image", null);
                ImageResource img = Resources.image(imgId);
                // An id that Resources.image cannot resolve leaves any earlier source in place.
                if (img != null) {
                    setSource(img);
                }
            }
            if (cfg.contains("pos")) {
                JMM.point2D(cfg.get("pos"), pos);
            }
            if (cfg.contains("size")) {
                JMM.point2D(cfg.get("size"), size);
            }
            if (cfg.contains("ofs")) {
                JMM.point2D(cfg.get("ofs"), offset);
            }
            if (cfg.contains("adx")) {
                // Advance is read with getInt, so the config supplies whole numbers; setAdvance
                // itself accepts fractions.
                setAdvance(cfg.getInt("adx"));
            }
        }

        public void setSource(ImageResource source) {
            this.source = source;
        }

        public int getCharCode() {
            return charCode;
        }

        public IPoint2D getPos() {
            return pos;
        }

        public void setPos(float x, float y) {
            pos.set(x, y);
        }

        public IPoint2D getSize() {
            return size;
        }

        public void setSize(float x, float y) {
            size.set(x, y);
        }

        public IPoint2D getOffset() {
            return offset;
        }

        public void setOffset(float x, float y) {
            offset.set(x, y);
        }

        public float getAdvance() {
            return advance;
        }

        public void setAdvance(float advance) {
            this.advance = advance;
        }

        public void setKerning(int nextChar, float offset) {
            if (kerning == null) {
                kerning = new HashMap<Integer, Float>();
            }
            kerning.put(nextChar, offset);
        }

        public float getKerning(int nextChar) {
            // Returns 0 when there is no kerning table or no entry for nextChar.
            float f = 0f;
            if (kerning != null) {
                Float val =  kerning.get(nextChar);
                if (val != null) {
                    f = val;
                }
            }
            return f;
        }

        public Image getImage() {
            // The region is cut from the source at pos and size only once and then cached, so
            // changing pos, size or source after the first call does not change the image
            // returned.
            if (subimage == null) {
                Image img = source.image();
                IPoint2D p = getPos();
                IPoint2D s = getSize();
                subimage = img.subImage(p.x(), p.y(), s.x(), s.y());
            }
            return subimage;
        }
    }
}
