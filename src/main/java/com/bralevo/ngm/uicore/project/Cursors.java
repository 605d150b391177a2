package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.Cursor.Type;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.widget.cursors.CustomCursor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides access to {@link CustomCursor cursors:} Default cursors of the
 * application and pre-registered system cursors via {@link Cursor.Type}
 * enumeration.
 * <p/>
 * To use some cursor in the game, you need first to define it in
 * {@code cursors.json}, for example:
 * <pre>{@code
 * {
 *     // Use one of system cursor IDs:
 *     def_cursor : HAND,                           // Alias for system HAND cursor
 *
 *     // Override some defaults:
 *     over_cursor : {"type":"HAND"},               // Cursor over 'superbutton' button is HAND
 *     selected_cursor : {"type":"CROSSHAIR"},      // Cursor when 'superbutton' is clicked is CROSSHAIR
 *     disabled_cursor : null,                      // Disabled 'superbutton' button uses default cursor
 *
 *     // Define custom cursor in config:
 *     long_drag_cursor : {                         // Every cursor should have unique ID
 *         "type" : "me.mygame.LongDragCursor",     // Cursor class with required setup() method
 *         ... custom config ...                    // Some custom cfg for LongDragCursor.setup(config)
 *     }
 * }
 * }</pre>
 * <p/>
 * Always define all your custom cursors in {@code cursors.json}, especially if
 * using {@link CustomCursor custom cursors} that should be setup with config
 * data.
 * <p/>
 * After cursor is defined in project config, you can use it in layout
 * declarations, e.g. in {@code button.json}
 * <pre>{@code
 * {
 *     "background": {"normal": "btn_bg.9"},
 *     "label": {"text": "Click Me!"},
 *     "cursors": {"over": "long_drag_cursor", "selected": "CROSSHAIR"}
 * }
 * }</pre>
 * <p/>
 * Cursor IDs could be human-friendly names from {@code cursors.json} (e.g.
 * "over_cursor") or constant {@link Cursor.Type} system names (e.g.
 * "CROSSHAIR").
 */
public class Cursors {

	/**
	 * Registered cursors factory.
	 */
	private static TypeFactory<CustomCursor> fCursors;

	private static final Log logger = Logger.getLogger(Cursors.class);

	/**
	 * One shared Ref per ID, created lazily; reset() does not clear it, so references keep
	 * resolving against whatever is configured after a reset.
	 */
	private static final Map<String, Ref> references = new HashMap<String, Ref>();
	
	/**
	 * Registered default system cursors.
	 */
	private static final Map<Type, Cursor> systemCursors = new EnumMap<Cursor.Type, Cursor>(Cursor.Type.class);
	
	static {
		// Fills the lookup table behind getSystem; a type left out here makes getSystem return
		// null for it, and get(Type) and the config parser inherit that null.
		registerSystem(Cursor.DEFAULT);
		registerSystem(Cursor.HAND);
		registerSystem(Cursor.WAIT);
		registerSystem(Cursor.CROSSHAIR);
		registerSystem(Cursor.MOVE);
		registerSystem(Cursor.TEXT);
		registerSystem(Cursor.HELP);
		registerSystem(Cursor.N_RESIZE);
		registerSystem(Cursor.NE_RESIZE);
		registerSystem(Cursor.E_RESIZE);
		registerSystem(Cursor.SE_RESIZE);
		registerSystem(Cursor.S_RESIZE);
		registerSystem(Cursor.SW_RESIZE);
		registerSystem(Cursor.W_RESIZE);
		registerSystem(Cursor.NW_RESIZE);
		registerSystem(Cursor.COL_RESIZE);
		registerSystem(Cursor.ROW_RESIZE);
		registerSystem(Cursor.NONE);
		
	}

	/**
	 * Customized default cursors configured.
	 */
	private static final Map<Type, Cursor> defaultCursors = new EnumMap<Cursor.Type, Cursor>(Type.class);

	/**
	 * Customized cursors configured by their names.
	 */
	private static final Map<String, Cursor> customCursors = new HashMap<String, Cursor>();

	/**
	 * Must run before register() or any cursors.json setup, since both use fCursors; after reset()
	 * it has to run again.
	 */
	static void init() {
		fCursors = Resources.registerFactory(
			new CursorsFactory("cursors")
		);
	}
	
	/**
	 * Drops configured cursors so get() falls back to system cursors, but keeps system cursors and
	 * the shared Ref instances.
	 */
	public static void reset() {
		defaultCursors.clear();
		customCursors.clear();
		fCursors = null;
	}

	/**
	 * Registers custom {@link CustomCursor cursor} type, which can then be used
	 * as {@code "type"} of cursor definitions in {@code cursors.json}.
	 * System cursor type names can't be registered.
	 * <pre>{@code
	 *     Cursors.register("long_drag", LongDragCursor.class);
	 * }</pre>
	 * @param type cursor name
	 * @param clazz cursor class
	 */
	public static void register(String type, Class<? extends CustomCursor> clazz) {
		// A name that parses as a system type is refused, so cursors.json entries with that type
		// always resolve to the system cursor instead of a factory.
		Type defType = Cursor.Type.parse(type, null);
		if (defType != null) {
			logger.error("Can't register cursor type. You are try to override default cursor type: " + type);
		} else {
			fCursors.register(type, clazz);
		}
	}

	/**
	 * Returns system cursor by given {@link Type}.
	 * @param type cursor system type
	 * @return associated system cursor
	 */
	public static Cursor getSystem(Type type) {
		return systemCursors.get(type);
	}

	private static Cursor registerSystem(Cursor cursor) {
		systemCursors.put(cursor.getType(), cursor);
		return cursor;
	}
	
	/**
	 * Repeated calls with the same ID return the same Ref instance, so identity comparison of
	 * references works.
	 */
	public static Ref getReference(String id) {
		Ref ref = references.get(id);
		if (ref == null) {
			ref = new Ref(id);
			references.put(id, ref);
			
		}
		return ref;
	}

	public static Ref getReference(Type type) {
		return getReference(type.getId());
	}
	
	
	/**
	 * Unwraps nested Refs until a non-Ref is reached; a Ref whose target resolves back to itself
	 * would recurse without end.
	 */
	public static Cursor dereference(Cursor cursor) {
		return (cursor == null || !(cursor instanceof Ref)) ? cursor : dereference(((Ref)cursor).getReal()); 
	}
	
	/**
	 * Looks up cursor by ID. Uses parameter as default value when neither a
	 * custom cursor nor a system cursor with this ID was found.
	 * <p/>
	 * Look how cursor lookup works:
	 * <ol>
	 *     <li>Custom "cursor name" for custom cursor from <code>cursors.json</code></li>
	 *     <li>System "cursor name" for default system cursor</li>
	 *     <li>Returns given default value</li>
	 * </ol>
	 * @param id cursor ID
	 * @param deflt default cursor value
	 * @return found cursor or default given value
	 */
	public static Cursor get(String id, Cursor deflt) {
		// Custom names win over system names, though set(String, Cursor) never stores a system
		// name here.
		Cursor cursor = customCursors.get(id);
		if (cursor == null) {
			final Type defType = Cursor.Type.parse(id, null);
			cursor = defType != null ? getSystem(defType) : deflt;
		}
		return cursor;
	}

	/**
	 * Looks up cursor by ID. When neither a custom cursor nor a system cursor
	 * with this ID was found, returns default system cursor.
	 * <p/>
	 * Look how cursor lookup works:
	 * <ol>
	 *     <li>Custom "cursor name" for custom cursor from <code>cursors.json</code></li>
	 *     <li>System "cursor name" for default system cursor</li>
	 *     <li>{@link Cursor#DEFAULT Default cursor}</li>
	 * </ol>
	 * @param id cursor ID
	 * @return cursor found by user-friendly ID from <code>cursors.json</code>
	 * or system cursor with this name or default system cursor
	 */
	public static Cursor get(String id) {
		return get(id, Cursor.DEFAULT);
	}

	/**
	 * Returns customized default cursor for given system type, or the system
	 * cursor of that type when none was set.
	 * @param type system cursor type
	 * @return active cursor for the type
	 * @see Cursor.Type
	 */
	public static Cursor get(Type type) {
		Cursor cursor = defaultCursors.get(type);
		if (cursor == null) {
			cursor = getSystem(type);
		}
		return cursor;
	}

	/**
	 * Registers, changes or resets (if argument is <code>null</code>) current 
	 * default system cursor by some {@link Cursor.Type system type}.
	 * @param type default system cursor to change
	 * @param cursor new cursor value or <code>null</code>
	 * @see Cursor.Type
	 */
	public static void set(Type type, Cursor cursor) {
		// Dereferencing before storing keeps a Ref out of the table; storing a Ref to the same
		// type would make get(Type) resolve to itself forever.
		defaultCursors.put(type, cursor == null ? getSystem(type) : dereference(cursor));
		// Stage must repaint the cursor because Refs now resolve to the new value.
		Stage.invalidateCursor();
	}

	/**
	 * Registers, changes or resets (if argument is <code>null</code>) current 
	 * default system or custom cursor by some <code>cursors.json</code> 
	 * JSON-key ID.
	 * @param id cursor name from <code>cursors.json</code>
	 * @param cursor new cursor value or <code>null</code>
	 */
	public static void set(String id, Cursor cursor) {
		final Type systemType = Cursor.Type.parse(id, null);
		if (systemType != null) {
			set(systemType, cursor);
		} else {
			// A null cursor is stored as null, which makes get(id) fall through to system lookup
			// or the default.
			customCursors.put(id, dereference(cursor));
			Stage.invalidateCursor();
		}
	}

	/**
	 * Reads and configures cursors from project config.
	 */
	static class CursorsFactory extends ResourceFactory<CustomCursor> {

		public CursorsFactory(String id) {
			super(CustomCursor.class, id);
		}

		@Override
		public void setup(JMObject<JMNode> cfg) {
			super.setup(cfg);
			// Each key becomes a cursor name: null maps to the DEFAULT system cursor, a text value
			// to the named system cursor, an object either to a system type or to a factory-built
			// custom cursor.
			for (final String id : cfg.fields()) {
				final JMNode curCfg = cfg.get(id);
				Type defType = null;
				switch (curCfg.nodeType()) {
				case NULL:
					defType = Type.DEFAULT;
					break;
				case VALUE:
					defType = Type.parse(JMHelper.asValue(curCfg).asText(), null);
					break;
				case OBJECT:
					JMObject<JMNode> curCfgObj = JMM.toObject(curCfg);
					String type = curCfgObj.getString("type");
					defType = Type.parse(type, null);
					if (defType == null) {
						// Only object entries with a non-system "type" reach the factory; setup
						// receives the whole object, including "type".
						final CustomCursor cursor = fCursors.create(type);
						cursor.setup(curCfgObj);
						set(id, cursor);
						// The custom cursor is already stored, so the system-cursor step below is
						// skipped.
						continue;
					}
					break;
				default:
				}
				if (defType != null) {
					set(id, getSystem(defType));
				} else {
					// Reached for unknown type names and for arrays or other node kinds; the entry
					// is skipped, not fatal.
					logger.warn("Illegal cursor config: " + curCfg);
				}
			}
		}
	}
	
	
	/**
	 * Live alias: every call re-resolves the cursor by ID, so later set() calls affect
	 * already-assigned Refs.
	 */
	public final static class Ref extends Cursor {
		private String id;
		private Type systemType;
		
		private Ref(String id) {
			this.id = id;
			this.systemType = Cursor.Type.parse(id, null);
		}
		
		public String getId() { return this.id; }
		
		/**
		 * A system-type ID goes through get(Type) so customized defaults apply; any other ID uses
		 * get(String), falling back to DEFAULT.
		 */
		public Cursor getReal() { return systemType == null ? Cursors.get(getId()) : Cursors.get(systemType); }

		@Override
		public Type getType() {
			return getReal().getType();
		}
		
		@Override
		public boolean isPaintable() {
			return getReal().isPaintable();
		}
		
		@Override
		public void activate() {
			// Both the Ref and its current target are activated; if the target changes between
			// activate and deactivate, deactivate reaches a different cursor.
			super.activate();
			getReal().activate();
		}
		
		@Override
		public void deactivate() {
			super.deactivate();
			getReal().deactivate();
		}
		
		@Override
		public void paint(G2D g2d, float x, float y) {
			getReal().paint(g2d, x, y);
		}

		@Override
		public String toString() {
			return "Cursor.Ref{id=" + getId() + ", real=" + getReal() + "}";
		}
		
		
	}
	
	
	/**
	 * References to cursors of each {@link Cursor.Type system type}; they
	 * resolve via {@link Cursors#get(Cursor.Type)} on every use.
	 */
	public static final Cursor DEFAULT = getReference(Type.DEFAULT);
	/**
	 * These are created after the static block, so the system table is already filled when they
	 * are first resolved.
	 */
	public static final Cursor HAND = getReference(Type.HAND);
	public static final Cursor WAIT = getReference(Type.WAIT);
	public static final Cursor CROSSHAIR = getReference(Type.CROSSHAIR);
	public static final Cursor MOVE = getReference(Type.MOVE);
	public static final Cursor TEXT = getReference(Type.TEXT);
	public static final Cursor HELP = getReference(Type.HELP);
	public static final Cursor N_RESIZE = getReference(Type.N_RESIZE);
	public static final Cursor NE_RESIZE = getReference(Type.NE_RESIZE);
	public static final Cursor E_RESIZE = getReference(Type.E_RESIZE);
	public static final Cursor SE_RESIZE = getReference(Type.SE_RESIZE);
	public static final Cursor S_RESIZE = getReference(Type.S_RESIZE);
	public static final Cursor SW_RESIZE = getReference(Type.SW_RESIZE);
	public static final Cursor W_RESIZE = getReference(Type.W_RESIZE);
	public static final Cursor NW_RESIZE = getReference(Type.NW_RESIZE);
	public static final Cursor COL_RESIZE = getReference(Type.COL_RESIZE);
	public static final Cursor ROW_RESIZE = getReference(Type.ROW_RESIZE);
	public static final Cursor NONE = getReference(Type.NONE);
	
	public static List<String> getCustom(){
		// Returns a copy, so callers can change the list without touching the registry.
		return customCursors.isEmpty() ? Collections.<String>emptyList() : new ArrayList<String>(customCursors.keySet());
	}
}
