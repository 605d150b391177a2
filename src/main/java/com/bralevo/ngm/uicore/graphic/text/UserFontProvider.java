/*
 * Keeps user bitmap fonts grouped by family name and, inside each family, by style and integer
 * size. A font is registered either from inline config, applied at once, or from a url. For a url,
 * the text is loaded asynchronously and parsed by FNTLoader into the already-registered font,
 * after which the stage is asked to update. Lines and layouts created here are UserTextLine and
 * UserTextLayout, with the layout's font looked up from the format's family, style and size.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UserFontProvider implements FontProvider {

    protected static Log logger = Logger.getLogger(UserFontProvider.class);

    private Map<String, Family> fonts = new HashMap<String, Family>();

    @Override
    public UserFont getFont(String family, FontStyle style, float size) {
        Family fam = fonts.get(family);
        // An unknown family yields null rather than a fallback font.
        return fam == null ? null : fam.getFont(style, size);
    }

    @Override
    public TextLine createTextLine(TextFormat format, String text) {
        return new UserTextLine(text, format);
    }

    @Override
    public TextLayout createLayout(TextFormat format, String text, float wrapWidth) {
        return new UserTextLayout(getFont(format), format, text, wrapWidth);
    }

    private UserFont getFont(TextFormat format) {
        return getFont(format.getFont(), format.getStyle(), format.getSize());
    }

    @Override
    public void registerFont(String family, JMObject<JMNode> config) {
        logger.info("Register font: " + family);
        UserFont font = new UserFont();
        Family fam = fonts.get(family);
        if (fam == null) {
            fam = new Family();
            fonts.put(family, fam);
        }
        // The face is filed under the style and size it has at this moment, before setup or the
        // async load runs, so later changes to its style or size do not move it in the map.
        fam.addFont(font);
        if (config.contains("url")) {
            String url = config.getString("url");
            // The url is resolved against the fonts directory before loading.
            loadFont(font, fam, Resources.resolve(url, Resources.Dir.FONTS));
        } else {
            font.setup(config);
        }
    }

    protected void loadFont(final UserFont font, final Family family, String path) {
        Resources.loadText(path, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    new FNTLoader().configure(result, font);
                } catch (Exception e) {
                    logger.error("Can't load font '" + family + "'", e);
                }
                Stage.requestForceUpdate();
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.error("Can't load font '" + family + "'", cause);
            }
        });
    }

    private static class Family {

        private Map<FontStyle, Map<Integer, UserFont>> fontMap = new EnumMap<FontStyle, Map<Integer, UserFont>>(FontStyle.class);

        public void addFont(UserFont font) {
            FontStyle style = font.getStyle();
            Map<Integer, UserFont> styleMap = fontMap.get(style);
            if (styleMap == null) {
                styleMap = new HashMap<Integer, UserFont>();
                fontMap.put(style, styleMap);
            }
            // Size is truncated to int for the key, so 12.5 and 12 share one slot.
            int size = (int) font.getSize();
            // A second face with the same style and size is logged and dropped; the first one
            // stays.
            if (styleMap.containsKey(size)) {
                logger.warn("Font face with style=" + style + " and size=" + size + " already registered in family ");
            } else {
                styleMap.put(size, font);
            }
        }

        // Returns the first registered face of the style (or PLAIN); size is not matched
        public UserFont getFont(FontStyle style, float size) {
            Map<Integer, UserFont> sizeMap = fontMap.get(style);
            if (sizeMap == null) {
                sizeMap = fontMap.get(FontStyle.PLAIN);
            }
            // The face returned is the first in HashMap iteration order, which need not be the
            // order in which faces were added.
            for (Map.Entry<Integer, UserFont> entry : sizeMap.entrySet()) {
                return entry.getValue();
            }
            return null;
        }
    }
}
