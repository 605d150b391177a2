/*
 * Serves fonts and text layout from the PlayN text manager captured in the constructor, so PlayN
 * graphics must be available when the provider is built. Fonts are registered either directly by
 * url or from a config node whose url field holds one url or an object mapping style names to
 * urls. Every registration is logged and handed to the text manager along with a callback. On
 * success that callback queues a forced stage update through Project.runLater and then forwards to
 * the caller's callback, if there is one.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;

import playn.core.PlayN;
import playn.core.util.Callback;

/**
 * Provides fonts through the platform text manager and registers fonts loaded from urls.
 */
public class SystemFontProvider implements FontProvider {
    
    /**
     * Static so that the static load callbacks can log.
     */
    protected static Log logger = Logger.getLogger(SystemFontProvider.class);
    private TextManager mgr;
    
    public SystemFontProvider() {
        mgr = PlayN.graphics().getTextManager();
    }
    
    @Override
    public Font getFont(String family, FontStyle style, float size) {
        return getTextManager().createFont(family, style, size);
    }

    @Override
    public TextLine createTextLine(TextFormat format, String text) {
        // Lays out a single line with no wrapping; wrapped text goes through createLayout, which
        // builds a SystemTextLayout.
        return getTextManager().layoutText(text, format);
    }
    
    @Override
    public TextLayout createLayout(TextFormat format, String text, float wrapWidth) {
        return new SystemTextLayout(format, text, wrapWidth);
    }
    
    /**
     * Load font and register it under family alias for the given style.
     *
     * @param urls urls of font resources.
     */
    public void registerFont(String family, FontStyle style, String... urls) {
        logger.info("Register font: " + family + ":" + style + " (" + Arrays.toString(urls) + ")");
        // The config path uses this style-specific form for each entry of a url object.
        getTextManager().registerFont(getLoadCallback(family), family, style, urls);
    }

    /**
     * Load font and register it under family alias.
     *
     * @param url url of font resource.
     */
    public void registerFont(String family, String url) {
        logger.info("Register font: " + family + " (" + url + ")");
        // With no caller callback, only the logging and the stage refresh from getLoadCallback
        // apply.
        getTextManager().registerFont(getLoadCallback(family), family, url);
    }

    /**
     * Load font and register it under family alias.
     *
     * @param url url of font resource.
     */
    public void registerFont(String family, String url, Callback<String> loadCallback) {
        logger.info("Register font: " + family + " (" + url + ")");
        getTextManager().registerFont(getLoadCallback(family, loadCallback), family, url);
    }
    


    @Override
    public void registerFont(String family, JMObject<JMNode> config) {
        logger.info("Register font: "+family);
        // Without a url field nothing is registered, and only a warning is logged.
        if (config.contains("url")) {
            JMNode urlCfg = config.get("url");
            switch (urlCfg.nodeType()) {
                case VALUE:
                    // A plain value is one url for the whole family, resolved through
                    // Resources.fontPath.
                    registerFont(family, Resources.fontPath(((JMValue) urlCfg).asText()));
                    break;
                case OBJECT:
                    JMObject<JMNode> url = JMM.toObject(urlCfg);
                    // Each field name is parsed as a style and its string value used as that
                    // style's url. A field for which getString returns null, or whose name
                    // FontStyle.parse rejects, is logged as an error and skipped, and the
                    // remaining fields are still registered.
                    for (String field : url.fields()) {
                        String styleURL = url.getString(field);
                        if (styleURL != null) {
                            FontStyle style = FontStyle.parse(field, null);
                            if (style != null) {
                                registerFont(family, style, Resources.fontPath(styleURL));
                            }
                            else {
                                logger.error("Font styled url parse error: " + field + " is not style name.\n" + urlCfg);
                            }
                        }
                        else {
                            logger.error("Font url parse error " + urlCfg);
                        }
                    }
                    break;
                default:
                    // Any other node type is logged as a parse error, and no font is registered.
                    logger.error("Font url parse error " + urlCfg);
                    break;
            }
        }
        else {
            logger.warn("Can't setup system font '" + family + "', required url field is absent.\n" + config);
        }
    }
    
    /**
     * @return the mgr
     */
    protected TextManager getTextManager() {
        return mgr;
    }


    private static Callback<String> getLoadCallback(final String family, final Callback<String> loadCallback) {
        return new Callback<String>() {
            @Override
            public void onSuccess(String family) {
                // This family is the value passed in by the text manager and hides the outer
                // family; only the failure log uses the outer one.
                logger.info("Font sucessfully loaded: " + family);
                // The forced stage update is queued through Project.runLater instead of running
                // inside the load callback. The caller's callback is then invoked right away, not
                // from the queued task.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        Stage.requestForceUpdate();
                    }
                });
                if (loadCallback != null) {
                    loadCallback.onSuccess(family);
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                // A failure only logs a warning and forwards the cause; no stage update is
                // requested.
                logger.warn("Font load fail for: " + family);
                if (loadCallback != null) {
                    loadCallback.onFailure(cause);
                }
            }
        };
    }

    private static Callback<String> getLoadCallback(final String family) {
        return getLoadCallback(family, null);
    }

}
