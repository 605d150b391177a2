/*
 * Keeps a static registry of named startup flags, each read from the project argument that has the
 * same id and parsed into a typed value. The public constants register themselves into the shared
 * map while the class initializes, and register rejects a second, different flag whose id is
 * already taken. Parsing is lazy: the first getValue or isUserDefined call runs init, which
 * records whether the argument is present and then calls the subtype's initValue. invalidateCaches
 * clears that state so the next read parses again. The static help, dump and logStatus methods
 * walk the registry to report descriptions and current values.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Window;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * T is the parsed value type; each concrete subtype fixes it and supplies initValue to turn the
 * argument text into a T.
 */
public abstract class Flag<T> {

	/*
	 * Base/common flags
	 */
	public static final BoolFlag DEBUG = register("debug", false, "Enable debug in app\n" +

			"By default debug scene is added to game and debug button is showed,\n" +
			"extended behavior depends on app implementation");
	/**
	 * Built as its own subtype and passed through the generic register, which returns its argument
	 * with the caller's type, so the constant keeps the DevFlag type.
	 */
	public static final DevFlag DEV = register(
			new DevFlag("dev", false, "Enable dev-mode.\nDev-mode enables experimental features if it is and allow to show render-debug areas" +

			"\ndev=CACHE will highlight cached areas"));
	public static final BoolFlag LOG_STRICT = register("log.strict", false, "If enabled, will log all things that can affect performance or can be potential error.\n");
	public static final BoolFlag AUTOTEST = register("autotest", false, "Enable Automatic test API");

	public static final Flag<String> INPUT_EDITOR = register(new StrFlag("input.editor", "overlay", "Indicate which editor" +
			"will be used, by default it is overlay"));

	/**
	 * Audio and video flags
	 */
	public static final BoolFlag AUDIO = register("audio", true, "Enable/disable audio");
	public static final BoolFlag AUDIO_LOADABLE = register("audio.loadable", true, "Enable/disable load audio");
	public static final StrFlag AUDIO_FILETYPE = register(new StrFlag("audio.filetype", null,
			"Preferred audio format. Audio pools will try to load media sources of this type primarily."));
	public static final StrFlag VIDEO_FILETYPE = register(new StrFlag("video.filetype", null,
			"Preferred video format. Video will try to load media sources of this type primarily."));
	public static final BoolFlag POLYPHONY = register("polyphony", true, "Force disable polyphony in audio" +

			"\nIf device support polyphony polyphony=off flag will disable it");
	public static final BoolFlag VIDEO_OLDIOS = register(new BoolFlag("video.oldios", false, "Hack to play video inline on iOS < 10"));
	public static final BoolFlag WEBAUDIO = register("webaudio", true, "Disable webaudio on html platform\n" +

			"If browser support WebAudio API webaudio=off flag will force using Audio element instead of webaudio API");

	/**
	 * Graphics flags
	 */
	public static final IntFlag MAXFPS = register(new IntFlag("maxfps", 60, "Set FPS limit\n" +

			"Default limit is 60 FPS, You can change it using for ex. maxfps=25"));
	public static final BoolFlag G2D_GPU = register("g2d.gpu", true, "Try to use GPU rendering if possible or disable it." +

			"\n");
	public static final BoolFlag G2D_STACKED = register("g2d.stacked", true, "Enable/disable stacked graphics");
	public static final IntFlag G2D_GPU_MAXQUADS = register(new IntFlag("g2d.gpu.maxquads", 32,
			"Max quads for default quadShader, if lower than 1 - quad shader will be disabled (replaced to tris).\n"));
	public static final CacheFlag G2D_CACHE = register(new CacheFlag("g2d.cache", true, "Disable or clarify behavior of render-cache mechanisms" +

			"\ncache=off - totally disable render-cache" +
			"\ncache=no-config - disable only user-cached widgets defined in configs,\ncaching described in code will work in this case"));

	/**
	 * Platform-related flags
	 */
	public static final BoolFlag PACKLOAD = register("packload", true, "Enable/disable pack loading");
	public static final IntFlag PACKLOAD_SIZE = register(new IntFlag("packload.size", 3, "Define pack size for deferred resources"));
	public static final IntFlag PACKLOAD_SIZE_URGENT = register(new IntFlag("packload.size.urgent", 0, "Define pack size for urgent and forced"));
	public static final BoolFlag PACKLOAD_SIZEMETER = register("packload.sizemeter", false, "Enable/disable pack loading size meter");
	public static final BoolFlag PACKLOAD_PRELOAD_TEXTURE = register("packload.preload.texture", true, "Enable/disable preload of textures for images.");
	public static final BoolFlag PACKLOAD_PRELOAD_ALL = register("packloadPreloadAll", false, "Enable/disable loading all resourse in preload");
	public static final BoolFlag PACKLOAD_SAFARI_LAGS = register("packload.safari.lags", false, "Enable/disable safari borwser lags while loading resources");
	public static final DisplayFlag DISPLAY = register(new DisplayFlag("display", new Display.Config(), "Display startup config, used on java platform"));
	public static final BoolFlag DISPLAY_DISABLED = register("display.disabled", false, "Disable UI");
	/**
	 * Registered under the id scaleIndex, so that is the argument name read for it.
	 */
	public static final Flag.FloatFlag DISPLAY_PIXEL_RATIO = register(new Flag.FloatFlag("scaleIndex", 0f, "Overridden value of pixel ratio."));
	public static final BoolFlag GAMELOOP_LC = register("gameloop.lc", false, "Enable/disable game loop lag compensation");
	public static final BoolFlag GAMELOOP_PAUSABLE = register("gameloop.pausable", true, "Enable/disable propagation of pause/resume " +
			"platform events to game core.\nDisabling of this flag is useful for realtime profiling.");


	/**
	 * Has no initializer and is created by the first register call. The flag constants above call
	 * register during class initialization, before any initializer written here would run, and
	 * such an initializer would then replace the map they had filled.
	 */
	private static Map<String, Flag> flags;

	protected static final Log log = Logger.getLogger(Flag.class);
	/**
	 * Accepted spellings, compared after trimming and lower-casing. These sets are assigned after
	 * the flag constants, so only parsing that happens after class initialization can use them;
	 * parsing is deferred until the first read.
	 */
	private static final Set<String> trueVals = new HashSet<String>(Arrays.asList("1", "y", "yes", "on", "true"));
	private static final Set<String> falseVals = new HashSet<String>(Arrays.asList("0", "n", "no", "off", "false"));

	/**
	 * True when the project was started with an argument named by id; set by init before initValue
	 * runs.
	 */
	private boolean userDefined;
	/**
	 * Holds the parsed value, which is meaningful only once init has run.
	 */
	private T value;
	private boolean initialized = false;

	private String id;
	private T defValue;
	private String description;

	/**
	 * Marks every registered flag as uninitialized, so each one re-reads its argument and
	 * re-parses on its next read. Values already handed out are not changed.
	 */
	static void invalidateCaches() {
		for (Flag f : flags.values()) {
			f.invalidate();
		}
	}

	public Flag(String id, T defVal, String description) {
		this.id = id;
		this.defValue = defVal;
		this.description = description;
	}

	protected static BoolFlag register(String id, boolean defVal, String description) {
		return register(new Flag.BoolFlag(id, defVal, description));
	}

	protected static <T> Flag<T> registerAlias(String alias, Flag<T> origin) {
		return register(new Flag.AliasFlag(alias, origin));
	}

	/**
	 * Registering the same instance twice is accepted and leaves one entry. A different instance
	 * whose id is already in the map throws IllegalArgumentException before anything is stored.
	 */
	public static <T extends Flag> T register(T flag) {
		if (flags == null) {
			flags = new HashMap<String, Flag>();
		}
		String id = flag.getId();
		Flag f = flags.get(id);
		if ((f != null) && (f != flag)) throw new IllegalArgumentException("Flag with id " + id + " is already registered");

		flags.put(id, flag);
		return flag;
	}

	/**
	 * Returns the map's values view, so iteration follows the hash map's order and not the order
	 * of registration.
	 */
	public static Collection<Flag> getRegistered() {
		return flags.values();
	}

	/**
	 * initialized is set before initValue, so calls from initValue back into isUserDefined or
	 * getValue return at once instead of recursing. userDefined is set before initValue because
	 * each parser here reads it.
	 */
	protected void init() {
		if (!isInitialized()) {
			initialized = true;
			userDefined = Project.hasArg(getId());
			initValue();
		}
	}

	protected void setValue(T value) {
		this.value = value;
	}

	protected boolean isInitialized() {
		return initialized;
	}

	public boolean isUserDefined() {
		init();
		return userDefined;
	}

	private void invalidate() {
		initialized = false;
	}

	protected abstract void initValue();

	public T getValue() {
		init();
		return value;
	}

	/**
	 * After the first read the default has already been used to produce the value, so a later
	 * change is refused with a warning. Before that read, the new default is the one the first
	 * parse falls back to.
	 */
	public void setDefaultValue(T value) {
		if (isInitialized()) {
			log.warn("Flag default value can be changed only before initialization!\n" + this);
		} else {
			this.defValue = value;
		}
	}

	public T getDefaultValue() {
		return defValue;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Reads only id and description, so unlike dump it does not trigger parsing of any flag.
	 */
	public static String help() {
		StringBuilder sb = new StringBuilder("Flags help:\n");
		for (Flag f : getRegistered()) {
			sb.append(f.getId()).append(": ").append(f.getDescription()).append("\n\n");
		}
		return sb.toString();
	}

	/**
	 * Uses toString, which calls isUserDefined and getValue, so every registered flag is parsed as
	 * a side effect.
	 */
	public static String dump() {
		StringBuilder sb = new StringBuilder();
		for (Flag f : getRegistered()) {
			sb.append(f.toString()).append("\n");
		}
		return sb.toString();
	}

	/**
	 * Calling isUserDefined here initializes each flag. Both lists are then sorted by id so the
	 * report order is stable, unlike the registry's own order.
	 */
	public static void logStatus() {
		List<Flag> defined = new ArrayList<Flag>();
		List<Flag> undefined = new ArrayList<Flag>();
		for (Flag f : getRegistered()) {
			(f.isUserDefined() ? defined : undefined).add(f);
		}

		Comparator<Flag> idComparator = new Comparator<Flag>() {
			@Override
			public int compare(Flag o1, Flag o2) {
				return o1.getId().compareTo(o2.getId());
			}
		};
		Collections.sort(defined, idComparator);
		Collections.sort(undefined, idComparator);

		StringBuilder sb = new StringBuilder("Current registered flags status\n");
		if (!defined.isEmpty()) {
			sb.append("User defined flags:\n");
			for (Flag f : defined) {
				sb.append("\t").append(f.getId()).append(": ").append(f.getValue());

				// A user-defined flag whose value is null, such as a StrFlag given with no text,
				// is compared against its default without dereferencing the value.
				if (!Cmp.equals(f.getValue(), f.getDefaultValue())) {
					// Marks a given flag whose parsed value differs from its default; for example
					// maxfps=25 prints 25 [overriden, def: 60].
					sb.append(" [overriden, def: ").append(f.getDefaultValue()).append("]");
				}
				sb.append("\n");
			}
		}
		if (!undefined.isEmpty()) {
			sb.append("Flags used with default values:\n");
			for (Flag f : undefined) {
				sb.append("\t").append(f.getId()).append(": ").append(f.getValue()).append("\n");
			}
		}
		log.info(sb.toString());
	}

	@Override
	public String toString() {
		return "Flag {" +
				"id='" + id + '\'' +
				", isUserDefined=" + isUserDefined() +
				", default=" + getDefaultValue() +
				", value=" + getValue() +
				'}';
	}


	/*
	 * Flag types
	 */
	public static class BoolFlag extends Flag<Boolean> {
		public BoolFlag(String id, boolean defVal, String description) {
			super(id, defVal, description);
		}

		@Override
		protected void initValue() {
			// The old -id notation forces false, whatever the default is and whether or not an
			// id=value argument is also present.
			final String negId = "-" + getId();
			boolean disabled = Project.hasArg(negId);
			if (disabled) {
				log.warn(negId + " is deprecated notation and will be removed! Use " + getId() + "=off instead");
				setValue(false);
			} else {
				Boolean v = null;
				if (!isUserDefined()) {
					setValue(getDefaultValue());
				} else {
					// Example: autotest=Yes becomes yes and gives true. dev=CACHE becomes cache,
					// which is in neither set, so a warning is logged and the default false is
					// kept. Empty text counts as true.
					String val = Project.arg(getId()).asText("on");
					val = val.trim().toLowerCase();
					if (val.equals("") || trueVals.contains(val)) {
						v = true;
					} else if (falseVals.contains(val)) {
						v = false;
					} else {
						log.warn("Invalid flag value " + getId() + "=" + val + ", will use default value: " + getDefaultValue() + ". Allowed values: 1,y,yes,on,true / 0,n,no,off,false");
					}
					setValue(v == null ? getDefaultValue() : v);
				}
			}
		}

		public boolean isActive() {
			return getValue();
		}
	}

	public static class StrFlag extends Flag<String> {
		public StrFlag(String id, String defVal, String description) {
			super(id, defVal, description);
		}

		@Override
		protected void initValue() {
			if (isUserDefined()) {
				// When the argument is present its text replaces the default, whatever that text
				// is.
				setValue(Project.arg(getId()).asText());
			} else {
				setValue(getDefaultValue());
			}
		}
	}

	public static class IntFlag extends Flag<Integer> {

		public IntFlag(String id, int defVal, String description) {
			super(id, defVal, description);
		}

		@Override
		protected void initValue() {
			Integer i = getDefaultValue();

			// Text that does not parse as an integer, such as text with a decimal point or
			// surrounding spaces, keeps the default. For example maxfps=25 gives 25, while
			// maxfps=25.5 logs a warning and gives 60.
			if (isUserDefined()) {
				String s = Project.arg(getId()).asText();
				try {
					i = Integer.parseInt(s);
				} catch (Exception e) {
					log.warn("Flag '" + getId() + "'. Invalid value (must be integer): " + s);
				}
			}
			setValue(i);
		}
	}

	public static class FloatFlag extends Flag<Float> {

		public FloatFlag(String id, float defVal, String description) {
			super(id, defVal, description);
		}

		@Override
		protected void initValue() {
			Float i = getDefaultValue();

			// For example scaleIndex=1.5 gives 1.5f, while scaleIndex=abc logs a warning and keeps
			// the default 0.
			if (isUserDefined()) {
				String s = Project.arg(getId()).asText();
				try {
					i = Float.parseFloat(s);
				} catch (Exception e) {
					log.warn("Flag '" + getId() + "'. Invalid value (must be float): " + s);
				}
			}
			setValue(i);
		}
	}

	public static class AliasFlag<T> extends Flag<T> {

		private Flag<T> origin;

		/**
		 * The origin's default and description are copied at construction, so a later
		 * setDefaultValue on the origin is not seen by the alias.
		 */
		public AliasFlag(String id, Flag<T> origin) {
			super(id, origin.getDefaultValue(), origin.getDescription());
			this.origin = origin;
		}

		@Override
		protected void initValue() {
		}
	}


	/*
	 * Complex flags (for mechanisms)
	 */
	public static class DevFlag extends BoolFlag {

		public DevFlag(String id, boolean defVal, String description) {
			super(id, defVal, description);
		}

		public boolean isShowCached() {
			return false;
		}
	}

	public static class CacheFlag extends BoolFlag {

		public CacheFlag(String id, boolean defVal, String description) {
			super(id, defVal, description);
		}

		public boolean isConfigActive() {
			return isActive();
		}
	}

	/**
	 * Windows are separated by ';', each one given as
	 * align,width,height,fullscreen,screen
	 */
	public static class DisplayFlag extends Flag<Display.Config> {

		/**
		 * The default is taken as Object and cast, so passing any non-null value that is not a
		 * Display.Config fails with ClassCastException here.
		 */
		public DisplayFlag(String id, Object defVal, String description) {
			super(id, (Display.Config) defVal, description);
		}

		@Override
		protected void initValue() {
			// When no "display" arg is given, the default config is used.
			if (isUserDefined()) {
				// Example: "CENTER,800,600,false,0;TOP_LEFT,640,480,true,1" gives two windows.
				// Missing trailing fields are left unset, so "CENTER,800,600" gives only the align
				// and size.
				String[] rawWindows = Project.arg("display").asText().split(";");
				List<Window.Config> windows = new ArrayList<Window.Config>();
				for (int i = 0; i < rawWindows.length; i++) {
					// copyOf pads a short list with nulls and drops any fields past the fifth.
					// parseInt on null or non-numeric text throws NumberFormatException, which
					// leaves that field null.
					String[] params = Arrays.copyOf(rawWindows[i].split(","), 5);
					Pos align = Pos.parse(params[0], null);
					Integer width = null;
					try { width = Integer.parseInt(params[1]); } catch (NumberFormatException e) {}
					Integer height = null;
					try { height = Integer.parseInt(params[2]); } catch (NumberFormatException e) {}
					// parseBoolean gives true only for the text true, in any case. A missing field
					// or any other text gives false.
					boolean fullscreen = Boolean.parseBoolean(params[3]);
					Integer screen = null;
					try { screen = Integer.parseInt(params[4]); } catch (NumberFormatException e) {}
					windows.add(new Window.Config(align, width, height, fullscreen, screen));
				}
				setValue(new Display.Config(windows));
			} else {
				setValue(getDefaultValue());
			}
		}
	}

}
