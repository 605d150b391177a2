/*
 * Routes font requests by family name to one of two font providers, a system provider and a user
 * provider, both held in static state. setup reads a configuration object and registers each
 * family: a plain value is taken as a font path for the system provider, and an object goes to the
 * user provider when its type is user and to the system provider otherwise. Each registration
 * records the chosen provider in a family map. getFont, createTextLine and createLayout look the
 * family up there and fall back to the system provider for families that were never registered.
 * reset discards the map and both providers.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.graphic.text.Font;
import com.bralevo.ngm.uicore.graphic.text.FontProvider;
import com.bralevo.ngm.uicore.graphic.text.SystemFontProvider;
import com.bralevo.ngm.uicore.graphic.text.TextLayout;
import com.bralevo.ngm.uicore.graphic.text.TextLine;
import com.bralevo.ngm.uicore.graphic.text.UserFontProvider;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import playn.core.util.Callback;

/**
 * Interface to font providers
 */
public class Fonts {

	private static Log log = Logger.getLogger(Fonts.class);

	private static Map<String, FontProvider> providers = new HashMap<String, FontProvider>();
	private static SystemFontProvider fpSystem = new SystemFontProvider();
	private static UserFontProvider fpUser = new UserFontProvider();

	/**
	 * Reset all data
	 */
	public static void reset() {
		// Replaces the map and providers rather than clearing them, so fonts registered earlier
		// are dropped together with the old providers.
		providers = new HashMap<String, FontProvider>();
		fpSystem = new SystemFontProvider();
		fpUser = new UserFontProvider();
	}

	/**
	 * Register fonts described in configuration.
	 * @param config the configuration as JMObject
	 */
	public static void setup(JMObject<JMNode> config) {
		for (String family : config.fields()) {
			JMNode fntCfg = config.get(family);
			switch (fntCfg.nodeType()) {
				case VALUE:
					// A bare string entry is treated as the path of a system font, resolved
					// through Resources.fontPath.
					String url = Resources.fontPath(((JMValue) fntCfg).asText());
					registerSystemFont(family, url);
					break;
				case OBJECT:
					final JMObject<JMNode> fcfg = JMM.toObject(fntCfg);
					final String type = fcfg.getString("type");
					// Comparing from the literal side lets an entry with no type field fall
					// through to the system provider.
					if ("user".equals(type)) {
						registerUserFont(family, fcfg);
					} else {
						registerSystemFont(family, fcfg);
					}
					break;
				// Any other node type is logged and skipped, and the remaining families are still
				// processed.
				default: log.error("Font parse error " + fntCfg);
			}
		}
	}

	/** Register system font by path. */
	public static void registerSystemFont(String family, String path) {
		if (setProvider(family, fpSystem)) {
			fpSystem.registerFont(family, path);
		}
	}

	/** Register system font by path with a load callback. */
	public static void registerSystemFont(String family, String path, Callback<String> loadCallback) {
		if (setProvider(family, fpSystem)) {
			fpSystem.registerFont(family, path, loadCallback);
		}
	}

	/** Register system font of given style by path. */
	public static void registerSystemFont(String family, FontStyle style, String path) {
		if (setProvider(family, fpSystem)) {
			fpSystem.registerFont(family, style, path);
		}
	}

	/** Register font from config */
	public static void registerSystemFont(String family, JMObject<JMNode> config) {
		if (setProvider(family, fpSystem)) {
			fpSystem.registerFont(family, config);
		}
	}

	/** Register user font from config */
	public static void registerUserFont(String family, JMObject<JMNode> cfg) {
		if (setProvider(family, fpUser)) {
			fpUser.registerFont(family, cfg);
		}
	}

	/** Get the font object */
	public static Font getFont(String family, FontStyle style, float size) {
		return getProvider(family).getFont(family, style, size);
	}

	/**
	 * Create text line for given format and text.
	 */
	public static TextLine createTextLine(TextFormat format, String text) {
		return getProvider(format.getFont()).createTextLine(format, text);
	}

	/** Create layout for given format and text, wrapped at given width. */
	public static TextLayout createLayout(TextFormat format, String text, float wrapWidth) {
		return getProvider(format.getFont()).createLayout(format, text, wrapWidth);
	}

	/**
	 * Always returns true, so each register method goes on to register the font. A family
	 * registered again is only logged and then remapped, so the last provider registered for it
	 * wins.
	 */
	private static boolean setProvider(String family, FontProvider provider) {
		if (providers.containsKey(family)) {
			log.info("Font family " + family + " was already registered with another font provider.");
		}
		providers.put(family, provider);
		return true;
	}

	/**
	 * A family missing from the map, including after reset, resolves to the system provider, so
	 * this never returns null.
	 */
	private static FontProvider getProvider(String family) {
		FontProvider provider = providers.get(family);
		if (provider == null) {
			provider = fpSystem;
		}
		return provider;
	}

}
