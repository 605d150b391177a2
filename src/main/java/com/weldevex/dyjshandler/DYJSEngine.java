/*
 * Hosts a single Rhino JavaScript scope holding the DY, DYO and DYMobile objects, loads script
 * files into it, and exposes Java methods that call named JS functions and turn their results into
 * ints, strings or org.json values. Setup order matters: resetJsScope builds the scope with
 * standard objects and window/console stubs, then Load defines DY, evaluates the files (the static
 * file first), installs browser stubs plus storage and timeout bridges, and runs the sequence
 * setup; only then is mReady set. Each public call enters a Context with openJsContext, resolves a
 * facade object from mJsScope, calls a function through executeFunction and exits the context in
 * finally. Failures are logged and a default such as -1, null or an empty array is returned
 * instead of being thrown.
 */
package com.weldevex.dyjshandler;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.org.mozilla.javascript.ConsString;
import com.weldevex.org.mozilla.javascript.Context;
import com.weldevex.org.mozilla.javascript.Function;
import com.weldevex.org.mozilla.javascript.NativeArray;
import com.weldevex.org.mozilla.javascript.NativeJSON;
import com.weldevex.org.mozilla.javascript.Scriptable;
import com.weldevex.org.mozilla.javascript.ScriptableObject;
import com.weldevex.state.DYExperimentsState;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DYJSEngine {

	/**
	 * Key in the jsFiles map for the script that loadFiles evaluates before every other file.
	 */
	private static final String STATIC_FILE = "static.bin";
	/**
	 * Names of the top-level scope objects. initDyObject creates DY, while DYO and DYMobile must
	 * be defined by the loaded scripts before setupObjectsAndCompileFunctions runs.
	 */
	private static final String DY = "DY";
	private static final String DYO = "DYO";
	private static final String DYMOBILE = "DYMobile";
	/**
	 * Names of JavaScript functions that executeFunction looks up on the DYO or DYMobile objects;
	 * each spelling must match the script exactly.
	 */
	private static final String CHOOSE_VARIATION = "chooseVariation";
	private static final String EXP_NAME_TO_ID = "expNameToId";
	private static final String VAR_NAME_TO_ID = "varNameToId";
	private static final String SEQS = "Seqs";
	private static final String OVERIDE_OVERLAY_PARAMS = "overideOverlayParams";
	private static final String SET_VARIATION = "setVariation";
	private static final String GET_VARIATION_DATA = "getVariationData";
	private static final String FORCE_CHOOSE_VARIATION = "forceChooseVariation";
	private static final String PAGE_LOAD = "pageLoad";
	private static final String GET_VARIATION_PROPERTIES = "getVariationProperties";
	private static final String GET_DYNAMIC_VARIABLE_VALUE = "getDynamicVariableValue";
	private static final String GET_SERVER_VARIATIONS = "getServerVariations";

	/**
	 * Scope shared by every call in this class; it is null before resetJsScope and after
	 * deleteScope.
	 */
	private Scriptable mJsScope;
	/**
	 * Set only at the end of a Load whose files all evaluated; resetJsScope and deleteScope clear
	 * it.
	 */
	private boolean mReady = false;

	public boolean isReady() {
		return mReady;
	}

	/**
	 * Readiness is cleared before the globals are removed, so isReady reports false until
	 * resetJsScope and Load run again.
	 */
	public void deleteScope() {
		mReady = false;
		if (mJsScope != null) {
			mJsScope.delete(DY);
			mJsScope.delete(DYO);
			mJsScope.delete(DYMOBILE);
			mJsScope = null;
		}
	}

	// ################# set up js scope and execute main js script
	// ##################//

	private boolean loadScriptFromFile(String filePath, String fileName,
			Context jsCtx) throws Exception {
		// The method either returns true or throws, because any evaluation or file error
		// propagates after the stream is closed.
		boolean success = false;

		InputStream stream = null;
		DYLogger.d("Loading JS file=", fileName);
		try {
			stream = new FileInputStream(filePath);
			// No charset is given, so the reader decodes the file with the platform default
			// charset.
			InputStreamReader reader = new InputStreamReader(stream);
			// The file is evaluated in the shared scope, so its top-level definitions become
			// globals visible to later files. fileName becomes the source name in Rhino error
			// messages, and line numbering starts at 0.
			jsCtx.evaluateReader(mJsScope, reader, fileName, 0, null);
			success = true;
		} finally {
			// The stream is closed whether or not evaluation threw. A close failure is ignored so
			// it cannot hide the evaluation result.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// all good
				}
			}
		}

		return success;
	}

	/**
	 * Returns true only when the static file and every remaining file evaluated; any Throwable is
	 * logged with the failing file name and the current thread counts.
	 */
	private boolean loadFiles(HashMap<String, String> jsFiles, Context jsCtx) {
		DYLogger.d("Start loading js files");
		boolean loaded = false;

		// the static file is loaded first, then the rest

		String fileName = STATIC_FILE;

		try {
			// If the map has no static entry, the path is null and opening the stream throws, so
			// nothing loads and false is returned.
			String staticPath = jsFiles.get(fileName);
			loadScriptFromFile(staticPath, fileName, jsCtx);
			// Removing the entry changes the caller's map and keeps the static file out of the
			// loop below, so it is not evaluated twice.
			jsFiles.remove(fileName);

			// HashMap iteration order is unspecified, so these files must not depend on each
			// other's load order.
			for (Map.Entry<String, String> entry : jsFiles.entrySet()) {
				// fileName is updated before each load so that the error log names the file that
				// failed.
				fileName = entry.getKey();
				loadScriptFromFile(entry.getValue(), fileName, jsCtx);
			}
			// Files evaluated before a failure remain in the scope even though false is returned.
			loaded = true;
		} catch (Throwable t) {
			int threadsNum = getNumberOfThreads();
			int activeThread = getNumberOfActiveThreads();
			StringBuilder sb = new StringBuilder(
					"Error loading javaScript filename=")
					.append(fileName)
					.append(", err=")
					.append(t.getMessage())
					.append(", threadsNum=")
					.append(threadsNum)
					.append(", activeThreads=")
					.append(activeThread);

			DYLogger.sendErrorLogMsg(t, sb.toString());
			DYLogger.e(t, sb.toString());
		}

		DYLogger.d("Loading js files done success=", loaded);
		return loaded;
	}

	private int getNumberOfThreads() {
		// Counts every live thread via a stack-trace snapshot; used only in the load error
		// message.
		return Thread.getAllStackTraces().keySet().size();
	}

	private int getNumberOfActiveThreads() {
		int nbRunning = 0;
		// Counts only threads that are in the RUNNABLE state at snapshot time.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getState() == Thread.State.RUNNABLE)
				nbRunning++;
		}
		return nbRunning;
	}

	/*
	 * Creates a new js scope with the standard objects and the window and
	 * console objects
	 */
	public boolean resetJsScope() {
		// State is cleared first so that a failed reset leaves the engine not ready. If a later
		// step throws, mJsScope may keep a partly built scope while false is returned.
		mReady = false;
		mJsScope = null;

		boolean reset = false;
		Context jsCtx = null;
		try {
		    jsCtx = openJsContext();
		    mJsScope = jsCtx.initStandardObjects();

            // Browser-style window stub that setupObjectsAndCompileFunctions later fills with
            // window.DY.
            jsCtx.evaluateString(mJsScope, "window = { }", null, 1, null);
            // console.log calls the static Java logger through Rhino's Java package access,
            // prefixing each message with 'JSLogger: '.
            jsCtx.evaluateString(mJsScope,
                                 "console = { log : function(msg) {\n"
                                 + "com.weldevex.dylogger.DYLogger.d('JSLogger: ' + msg);\n" +
                                 "} }",  null, 1, null);
		    reset = true;
		    DYLogger.d("JS scope was reset");
		} catch (Throwable t) {
            DYLogger.sendErrorLogMsg(t, DYStrUtils.buildStr("Error in resetJsScope"));
            DYLogger.e(t, DYStrUtils.buildStr("Falid to reset sEngine err=", t.getMessage()));
		} finally {
		    closeJsContext();
		}
		return reset;
	}

	/**
	 * Load given javascript files, inject necessary object in scope and
	 * precompile functions to be used later
	 * 
	 * @param scriptFiles
	 *            map of {fileNmae:filePath}
	 * @param sectionId
	 *            section id set as DY.scsec
	 */
	public void Load(HashMap<String, String> scriptFiles, String sectionId) {

		// Requires a prior resetJsScope, since every step evaluates into mJsScope.
		Context jsCtx = null;

		try {
			jsCtx = openJsContext();
			// DY is defined before any file runs, so the scripts can read DY.scsec and queue
			// DY.API calls while they load.
			initDyObject(jsCtx, sectionId);

			// Setup runs only when every file loaded; otherwise mReady stays false and the cause
			// has already been logged by loadFiles.
			if (loadFiles(scriptFiles, jsCtx)) {
				setupObjectsAndCompileFunctions(jsCtx);
				callSetupFunctions(jsCtx);
				mReady = true;
			}
		} catch (Throwable t) {
			DYLogger.sendErrorLogMsg(
					t,
					DYStrUtils.buildStr(
							"Error in loading javascript files sectionId=",
							sectionId));

			DYLogger.e(t,
					DYStrUtils.buildStr("Falid to Load jsEngine err=",
							t.getMessage()));
		} finally {
			closeJsContext();
		}
	}

	private void initDyObject(Context jsCtx, String sectionId) {
		// The sectionId text is placed directly into the source, so it is evaluated as an
		// expression: "1234" yields scsec 1234 as a number. DY.API pushes each call's arguments
		// object onto DY.API.actions, creating the array on the first call.
		final String str = "DY = {scsec : %s ,API: function(){(DY.API.actions = DY.API.actions || []).push(arguments)}};";
		String dy = String.format(str, sectionId);
		jsCtx.evaluateString(mJsScope, dy, null, 1, null);
	}

	private void setupObjectsAndCompileFunctions(final Context jsCtx) {

		// The document and location stubs give scripts written for a browser the properties they
		// read, set to empty strings.
		jsCtx.evaluateString(mJsScope, "document = { location: '' }", null, 1,
				null);
		jsCtx.evaluateString(mJsScope, "location = { href: '' }", null, 1, null);
		jsCtx.evaluateString(mJsScope, "window.DY = DY", null, 1, null);
        // Needs DYO to exist after the files load; if it does not, this throws and Load's catch
        // logs it before mReady is set.
        jsCtx.evaluateString(mJsScope, "DYO.MobileBridge = com.weldevex.dyjshandler.DYMobileBridge;", null, 1, null);

		// Both prefixes get the same wrappers, so DYO.StorageUtils and DY.StorageUtils must
		// already exist as objects when this runs.
		compileStorageUtils(jsCtx, DYO);
		compileStorageUtils(jsCtx, DY);

		// set gateway object for the real timeout implementation to be called
		// from js script
		ScriptableObject.putProperty(
				mJsScope,
				"gateway",
				Context.javaToJS(new DYJSTimeoutUtils(mJsScope),
						mJsScope));

		jsCtx.evaluateString(mJsScope, DYJSConstants.TIME_OUT_FUNCTIONS, null,
				1, null);

		// setup empty object for DY.Detectors
        Scriptable dy = (Scriptable) ScriptableObject.getProperty(mJsScope,
                                                                  DY);
    	DYJSEmptyObject emptyDetectors = new DYJSEmptyObject();
    	ScriptableObject.putProperty(dy, "Detectors", emptyDetectors);
		
    	// define the DYJSDetectors class in the js scope, failures are ignored
		try {
		    // A failure to define DYJSDetectors is ignored, so Load can still complete and set
		    // mReady.
		    ScriptableObject.defineClass(mJsScope, DYJSDetectors.class);
		}
		catch (Exception ignored ) 
		{
		    
		}
		
	}

	private void callSetupFunctions(Context jsCtx) {

		Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope,
				DYO);
		// Reads DYO.Seqs. If DYO or Seqs is missing, the cast fails and Load's catch handles it.
		Scriptable seqs = (Scriptable) ScriptableObject.getProperty(dyo, SEQS);

		// load seqs data if experiments are not ready yet
		if (DYJSHandler.getInstance().getExpState() == DYExperimentsState.DY_NOT_READY) {
			// loadSequences is called with -1 only while the handler reports experiments not
			// ready; in every other state it is skipped.
			executeFunction("loadSequences", new Object[] { -1 }, jsCtx, seqs);
		}
	}

	public void setupServerExperiments() {
		// The context is entered outside the try block and there is no catch, so a lookup failure
		// reaches the caller after the context has been exited.
		Context jsCtx = openJsContext();
		try {
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope,
					DYO);
			executeFunction("setupServerExperiments", new Object[] {}, jsCtx, dyo);
		} finally {
			closeJsContext();
		}
	}

	private void compileStorageUtils(Context jsCtx, String prefix) {

		// Each wrapper forwards its JavaScript arguments unchanged to the matching static method
		// of DYJSStorageUtils, for the object named by prefix.
		jsCtx.evaluateString(
				mJsScope,
				prefix
						+ ".StorageUtils.get = function(name,storage,options) {\n"
						+ "return com.weldevex.dyjshandler.DYJSStorageUtils.get(name,storage,options);\n"
						+ "};", "", 1, null);
		jsCtx.evaluateString(
				mJsScope,
				prefix
						+ ".StorageUtils.set = function(name,value,storage,options) {\n"
						+ "com.weldevex.dyjshandler.DYJSStorageUtils.set(name,value,storage,options);\n"
						+ "};", "", 1, null);
		jsCtx.evaluateString(
				mJsScope,
				prefix
						+ ".StorageUtils.set = function(name,value,storage) {\n"
						+ "com.weldevex.dyjshandler.DYJSStorageUtils.set(name,value,storage);\n"
						+ "};", "", 1, null);
		jsCtx.evaluateString(
				mJsScope,
				prefix
						+ ".StorageUtils.remove = function(name,storage,options) {\n"
						+ "com.weldevex.dyjshandler.DYJSStorageUtils.remove(name,storage,options);\n"
						+ "};", "", 1, null);
		jsCtx.evaluateString(
				mJsScope,
				prefix + ".StorageUtils.forceCookies = function(force) {\n"
						+ "com.weldevex.dyjshandler.DYJSStorageUtils.forceCookies(force);\n"
						+ "};", "", 1, null);
	}

	// returns an empty parameters array
	public static Object[] emptyFunction() {
		// Returns a new zero-length argument array for JS functions that take no parameters, as
		// used by getAudiences.
		return new Object[0];
	}

	// ################# util methods to run java scirpt functions
	// ##################//

	/**
	 * return active js context.
	 * 
	 * @return the entered js context
	 */
	private Context openJsContext() {

		// Context.enter binds a context to the current thread. Each caller pairs it with
		// closeJsContext in a finally block on the same thread.
		Context jsContext = Context.enter();
		// Level -1 runs scripts in Rhino's interpreter instead of generating bytecode.
		jsContext.setOptimizationLevel(-1);
		// With primitive wrapping off, Strings, Numbers and Booleans returned from Java calls
		// reach JavaScript as JS primitives instead of wrapped Java objects.
		jsContext.getWrapFactory().setJavaPrimitiveWrap(false);

		return jsContext;
	}

	/**
	 * close js context.
	 */
	private void closeJsContext() {
		Context.exit();
	}

	private Object executeFunction(String funcName, Object[] params,
			Context jsContext, Scriptable functionScope) {
		// If the name is missing, get returns Scriptable.NOT_FOUND and the cast below throws
		// ClassCastException. That exception is not caught here, so it reaches the caller's catch.
		Object obj = functionScope.get(funcName, functionScope);
		Object jsResult = null;
		Function jsFunction = (Function) obj;

		try {
			// The function runs with mJsScope as its scope and functionScope as this. Errors
			// thrown inside JS are logged and null is returned.
			jsResult = jsFunction.call(jsContext, mJsScope, functionScope,
					params);
		} catch (Exception e) {
			DYLogger.e(e,
					DYStrUtils.buildStr("Error executing JS function err=",
							e.getMessage()));
		}

		return jsResult;
	}

	/***********************************************************************************************
	 * functions that acess the js script through js facade
	 *********************************************************************************************/

	public int chooseVariation(Object[] params) {
		int num = -1;
		Context jsContext = null;
		try {

			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(
					mJsScope, DYO);
			Object res = executeFunction(CHOOSE_VARIATION, params, jsContext,
					dyo);
			// Context.toNumber applies JavaScript numeric conversion, so a result of "3" gives 3.
			// The cast truncates the double toward zero.
			num = (int) Context.toNumber(res);
			DYLogger.d(
					DYStrUtils.buildStr(CHOOSE_VARIATION, " for ", params,
							", returned id=", num));
		} catch (Exception e) {

			DYLogger.e(
					e,
					DYStrUtils.buildStr("Failed to call ", CHOOSE_VARIATION,
							" err=", e.getMessage()));

		} finally {
			closeJsContext();
		}

		return num;
	}

	public JSONObject getVariationProperties(Object[] params) {

		JSONObject variationData = null;
		Context jsContext = null;
		String jsonString = null;

		try {

			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(
					mJsScope, DYO);
			Object res = executeFunction(GET_VARIATION_PROPERTIES, params,
					jsContext, dyo);
			// The JS result is serialized to JSON text and then parsed into an org.json object. If
			// stringify returns anything other than a String, the cast fails and the generic catch
			// logs it.
			jsonString = (String) NativeJSON.stringify(jsContext, mJsScope,
					res, null, null);
			// A parse error is reported by the JSONException branch along with the offending text;
			// null is returned in both failure cases.
			variationData = new JSONObject(jsonString);

		} catch (JSONException e) {

			DYLogger.e(
					e,
					DYStrUtils
							.buildStr(
									"Failed to parse json object in getVariationProperties err=",
									e.getMessage(), ", jsonString=",
									jsonString));

		} catch (Exception e) {

			DYLogger.e(e, DYStrUtils.buildStr(
							"Failed to call getVariationProperties err=",
									e.getMessage(), ", jsonString=",	jsonString));

		} finally {
			closeJsContext();
		}

		return variationData;
	}

	public Object getDynamicVariableValue(Object[] params) {

		Context jsContext = null;
		Object res = null;

		try {

			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(
					mJsScope, DYO);
			// The raw Rhino value is returned without conversion, or null if the lookup or call
			// failed.
			res = executeFunction(GET_DYNAMIC_VARIABLE_VALUE, params, jsContext, dyo);

		} catch (Exception e) {

			DYLogger.e(
					e,
					DYStrUtils
							.buildStr(
									"Failed to call getDynamicVariableValue err=",
									e.getMessage()));

		} finally {
			closeJsContext();
		}

		return res;
	}

	/**
	 * Calls DY.Experiments.getExperiments with the given parameters and
	 * returns its result as a string
	 */

	public String getExperiments(Object[] params) {

		Context jsContext = null;
		String experimentsRes = null;

		try {
			jsContext = openJsContext();
			// Walks the dotted path from the global scope: first DY, then its Experiments
			// property.
			Scriptable experiments = getLastNestedFunctionScpoe("DY.Experiments");
			Object res = executeFunction("getExperiments", params, jsContext,
					experiments);
			experimentsRes = safeStringConvertion(res);

		} catch (Exception e) {
			DYLogger.e(
					e,
					DYStrUtils.buildStr("Failed to call getExperiments err=",
							e.getMessage(), ", jsonString=", experimentsRes));
		} finally {
			closeJsContext();
		}

		return experimentsRes;

	}

	/**
	 * Rhino may return a ConsString for concatenated strings, which cannot be
	 * cast to String; it is converted with Context.toString instead
	 */
	private String safeStringConvertion(Object fromJs)
	{
		String res = null;
		
		if(fromJs instanceof ConsString)
		{
			res = Context.toString(fromJs);
		}else
		{
			res = (String)fromJs;
		}
		
		return res;
	}

	/**
	 * Resolves an object by walking a dotted path, for example "DY.Experiments" goes from mJsScope
	 * to DY to Experiments. A null pattern returns null, and a missing segment yields NOT_FOUND,
	 * which fails the Scriptable cast.
	 */
	private Scriptable getLastNestedFunctionScpoe(String pattern) {

		Scriptable scriptable = null;

		if (pattern != null) {
			// The dot is escaped because split takes a regular expression.
			String[] splited = pattern.split("\\.");
			if (splited.length == 1) // name of function without parent scope
										// (with no "." in the name)
			{
				scriptable = (Scriptable) ScriptableObject.getProperty(
						mJsScope, splited[0]);
			} else {
				scriptable = mJsScope;

				// get last nested function scope
				for (int i = 0; i < splited.length; i++) {
					scriptable = (Scriptable) ScriptableObject.getProperty(
							scriptable, splited[i]);
				}
			}
		}
		return scriptable;
	}

	/***********************************************************************************************
	 * functions that acess the js script through jsFacede - DYO
	 *********************************************************************************************/
	public JSONArray getServerVariations(Object[] params) {

		JSONArray jsonArr = null;
		Context jsContext = null;

		try {

			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(
					mJsScope, DYO);
			Object res = executeFunction(GET_SERVER_VARIATIONS, params, jsContext, dyo);
			// The result must serialize to JSON array text; an object result makes the JSONArray
			// constructor throw, and null is returned.
			String jsonStr = (String) NativeJSON.stringify(jsContext, mJsScope,
					res, null, null);
			jsonArr = new JSONArray(jsonStr);

		} catch (Exception e) {
			DYLogger.e(e, "Failed to call getServerVariations err=",
					e.getMessage());
		} finally {
			closeJsContext();
		}

		return jsonArr;
	}

	public int expNameToId(Object[] params) {

		Context jsContext = null;
		int id = -1;

		try {
			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(
					mJsScope, DYO);
			Object res = executeFunction(EXP_NAME_TO_ID, params, jsContext, dyo);
			// Expects the JS function to return a String holding a decimal integer, so "42" gives
			// 42. A JS number or a non-numeric string fails here, and -1 is returned.
			String ID = (String) res;
			id = Integer.parseInt(ID);

		} catch (Exception e) {

			DYLogger.e(e, DYStrUtils.buildStr("Failed to call ", EXP_NAME_TO_ID,
							" err=", e.getMessage()));
		} finally {
			closeJsContext();
		}

		return id;
	}

	public JSONObject sanitizeOverlayParams(JSONObject overlayParams) {
		Context jsContext = null;

		try {
			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(
					mJsScope, DYO);
			Object res;
			String jsonStr;

			// The org.json object is converted to a native JS object by parsing its text, with
			// NullCallable as the reviver, before it is passed to overideOverlayParams.
			Object[] params = { NativeJSON.parse(jsContext, mJsScope,
					overlayParams.toString(), new NullCallable()) };
			res = executeFunction(OVERIDE_OVERLAY_PARAMS, params, jsContext, dyo);

			jsonStr = (String) NativeJSON.stringify(jsContext, mJsScope, res,
					null, null);

			// The argument is replaced only after the JS result parses successfully; on any
			// failure the original overlayParams is returned unchanged.
			overlayParams = new JSONObject(jsonStr);

		} catch (Exception e) {
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call ", "sanitizeOverlayParams",
							" err=", e.getMessage()));

		} finally {
			closeJsContext();
		}
		return overlayParams;
	}

	public int varNameToId(Object[] params) {

		Context jsContext = null;
		int id = -1;

		try {
			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(
					mJsScope, DYO);
			Object res = executeFunction(VAR_NAME_TO_ID, params, jsContext, dyo);
			// Same contract as expNameToId: a numeric String result is parsed, and any other
			// result leaves -1.
			String ID = (String) res;
			id = Integer.parseInt(ID);

		} catch (Exception e) {
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call ", VAR_NAME_TO_ID,
							" err=", e.getMessage()));

		} finally {
			closeJsContext();
		}

		return id;
	}

	public void setVariation(Object[] params) {
		Context jsContext = null;

		try {
			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(
					mJsScope, DYO);
			// The result is ignored. Because executeFunction catches errors from the JS call, the
			// debug message below is also logged when the function threw inside the script.
			executeFunction(SET_VARIATION, params, jsContext, dyo);
			DYLogger.d("setVariation called with no errors");
		} catch (Exception e) {
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call ", SET_VARIATION, " err=",
							e.getMessage()));
		} finally {
			closeJsContext();
		}
	}

	public JSONObject getVariationData(Object[] params) {

		JSONObject variationData = null;
		Context jsContext = null;
		String st = null;

		try {

			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
			Object res = executeFunction(GET_VARIATION_DATA, params, jsContext, dyo);
			// Same conversion as getVariationProperties: stringify to JSON text, then parse, with
			// null returned on any failure.
			st = (String) NativeJSON.stringify(jsContext, mJsScope, res, null, null);
			variationData = new JSONObject(st);

		} catch (JSONException e) {

			DYLogger.e(e,
					DYStrUtils
							.buildStr("Failed to parse json object in getVariationData err=",
									e.getMessage(), ", jsonString=",st));

		} catch (Exception e) {

			DYLogger.e(
					e,
					DYStrUtils.buildStr("Failed to call getVariationData err=",
							e.getMessage(), ", jsonString=",	st));

		} finally {
			closeJsContext();
		}

		return variationData;
	}

	public int forceChooseVariation(Object[] params) {
		int num = -1;
		Context jsContext = null;
		try {
			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(
					mJsScope, DYO);
			Object res = executeFunction(FORCE_CHOOSE_VARIATION, params,
					jsContext, dyo);
			// Converted exactly like chooseVariation; -1 remains only when an exception escapes
			// before this line.
			num = (int) Context.toNumber(res);

		} catch (Exception e) {

			DYLogger.e(
					e,
					DYStrUtils.buildStr("Failed to call ", FORCE_CHOOSE_VARIATION,
							" err=", e.getMessage()));

		} finally {
			closeJsContext();
		}

		return num;
	}

	public JSONObject getSmartObject(Object[] params) {

		JSONObject smartObj = null;
		Context jsContext = null;

		try {

			jsContext = openJsContext();
			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
			// Calls DYO.smartObject and returns its result as an org.json object, or null on
			// failure.
			Object  res = executeFunction("smartObject", params, jsContext, dyo);
			String json = (String) NativeJSON.stringify(jsContext, mJsScope, res, null, null);
		    smartObj = new JSONObject(json);
			
		} catch (Exception e) 
		{
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call ", "smartObject", " err=", e.getMessage()));
		} finally {
			closeJsContext();
		}

		return smartObj;
		
	}
	

	public String  getSesLoadSeq() {

		String sesLoadSeq = "-1";

		try {
			openJsContext();
			Scriptable seqs = getLastNestedFunctionScpoe("DYO.Seqs");
			// This reads the sesLoadSeq property directly instead of calling a function. The
			// default "-1" is kept only if an exception is thrown before assignment.
			Object res = seqs.get("sesLoadSeq", seqs);
			
			// A non-String value is converted with String.valueOf, so a Double 5.0 becomes "5.0".
			if(res instanceof String)
				sesLoadSeq = (String)res;
			else
				sesLoadSeq = String.valueOf(res);
		} catch (Exception e) {
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call ", "smartObject", " err=", e.getMessage()));
		} finally {
			closeJsContext();
		}

		return sesLoadSeq;
	}
	
	/***********************************************************************************************
	 * functions that acess the js script through jsFacede - DYMobile
	 *********************************************************************************************/

	public void setUserConditions(Object[] params) {

		Context jsContext = null;
		try {

			jsContext = openJsContext();
			Scriptable dyMobile = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
			// The Java method name differs from the JS one: it calls
			// DYMobile.setUserConditionsState.
			executeFunction("setUserConditionsState", params, jsContext, dyMobile);

		} catch (Exception e) {
			DYLogger.e(e,
					DYStrUtils.buildStr("Failed to call ", "setUserConditions", " err=", e.getMessage()));
		} finally {
			closeJsContext();
		}
	}

	public void setUserInitData(Object[] params) {
		Context jsContext = null;
		try {

			jsContext = openJsContext();
			Scriptable dyMobile = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
			executeFunction("setUserInitData", params, jsContext, dyMobile);
		} catch (Exception e) {
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call ", "setUserInitData", " err=",
							e.getMessage()));

		} finally {
			closeJsContext();
		}

	}

	public JSONArray getAudiences() {
		Context jsContext = null;
		Object res;

		JSONArray audiences = new JSONArray();
		try {

			jsContext = openJsContext();
			Scriptable dyMobile = (Scriptable) ScriptableObject
					.getProperty(mJsScope, DYMOBILE);
			// Calls DYMobile.getAudiencesToReport with no arguments.
			res = executeFunction("getAudiencesToReport", emptyFunction(),
					jsContext, dyMobile);

			// The result must be a NativeArray. Its elements are copied in order into the
			// JSONArray, which is returned empty rather than null on failure.
			NativeArray arr = (NativeArray) res;
			Object[] javaArr = arr.toArray();

			for (int i = 0; i < javaArr.length; i++) {
				audiences.put(javaArr[i]);
			}
		} catch (Exception e) {
			DYLogger.e(e,
					DYStrUtils.buildStr("Failed to call ", "getAudiences", " err=", e.getMessage()));
		} finally {
			closeJsContext();
		}
		return audiences;
	}

	public void reportItem(Object[] params) {

		Context jsContext = null;
		try {

			jsContext = openJsContext();
			Scriptable dyMobile = (Scriptable) ScriptableObject
					.getProperty(mJsScope, DYMOBILE);
			// The parameters are passed unchanged to DYMobile.reportItem, and any JS result is
			// discarded.
			executeFunction("reportItem", params, jsContext, dyMobile);

		} catch (Exception e) {
			DYLogger.e(e,
					DYStrUtils.buildStr("Failed to call ", "reportItem", " err=", e.getMessage()));
		} finally {
			closeJsContext();
		}
	}

	public void fireEvent(Object[] params) {

		Context jsContext = null;
		try {

			jsContext = openJsContext();
			Scriptable dyMobile = (Scriptable) ScriptableObject
					.getProperty(mJsScope, DYMOBILE);
			// The parameters are passed unchanged to DYMobile.fireEvent, and any JS result is
			// discarded.
			executeFunction("fireEvent", params, jsContext, dyMobile);

		} catch (Exception e) {
			DYLogger.e(e,
					DYStrUtils.buildStr("Failed to call ", "fireEvent", " err=", e.getMessage()));
		} finally {
			closeJsContext();
		}
	}

	public JSONObject logVariations(Object[] params) {
		Context jsContext = null;
		JSONObject variationsData = null;
		try {
			jsContext = openJsContext();
			// params[4] must be a Java Object[]. It is replaced in the caller's array by a JS
			// array built from the same elements, so the script receives a real array.
			Object[] array = (Object[]) params[4];
			Scriptable jsArray = jsContext.newArray(mJsScope, array);
			params[4] = jsArray;
			// Unlike the DYO calls, logVariations is looked up on DY.Experiments.
			Scriptable experiments = getLastNestedFunctionScpoe("DY.Experiments");
			Object res = executeFunction("logVariations", params,
					jsContext, experiments);
			String resStr = (String) NativeJSON.stringify(jsContext, mJsScope,
					res, null, null);
			variationsData = new JSONObject(resStr);

		} catch (Exception e) {
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call ", "logVariations", " err=",
							e.getMessage()));
		} finally {
			closeJsContext();
		}

		return variationsData;
	}

	/***********************************************************************************************
	 * functions that acess the js script through jsFacede - DY.DataCollection
	 *********************************************************************************************/

	public String getSpv(Object[] params) {

		Context jsContext = null;
		String spv;

		try {

			jsContext = openJsContext();
			Scriptable dataCollection = getLastNestedFunctionScpoe("DY.DataCollection");
			Object res = executeFunction("spv", params, jsContext,
					dataCollection);
			// A ConsString is converted; any other non-String result fails the cast, and null is returned.
			spv = safeStringConvertion(res);

		} catch (Exception e) {
			DYLogger.e(e,
					DYStrUtils.buildStr("Failed to call ", "spv", " err=", e.getMessage()));
			// Any exception, including a failed String cast inside the conversion, results in
			// null.
			spv = null;
		} finally {
			closeJsContext();
		}

		return spv;
	}

	/***********************************************************************************************
	 * functions that acess the js script through jsFacede - DYMobile
	 *********************************************************************************************/

	public void pageLoad(String pageName) {

		Context jsContext = null;

		try {
			JSONObject jsonParams;
			Object[] params = {};

			// With a page name, the single argument is JSON text such as {"screenId":"home"}; with
			// null, the function is called with no arguments.
			if (pageName != null) {
				jsonParams = new JSONObject().putOpt("screenId", pageName);
				params = new Object[] { jsonParams.toString() };
			}

			jsContext = openJsContext();
			Scriptable dyMobile = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
			executeFunction(PAGE_LOAD, params, jsContext, dyMobile);

		} catch (Exception e) {
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call pageLoad err=", e.getMessage()));
		} finally {
			closeJsContext();
		}

	}

	public JSONObject getWidgetById(Object[] params) {

		JSONObject widjet = null;
		Context jsContext = null;

		try {

			jsContext = openJsContext();
			Scriptable dyMobile = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
			Object res = executeFunction("getWidgetById", params, jsContext, dyMobile);
			// a Boolean result means no widget was found
			if (!(res instanceof Boolean)) {
				// A non-Boolean result is stringified and parsed; for a Boolean result, or on
				// failure, null is returned.
				String resStr = (String) NativeJSON.stringify(jsContext,
						mJsScope, res, null, null);
				widjet = new JSONObject(resStr);
			}

		} catch (Exception e) {
			DYLogger.e(e,
					DYStrUtils.buildStr("Failed to call getWidgetById err=", e.getMessage()));

		} finally {
			closeJsContext();
		}

		return widjet;
	}

	/***********************************************************************************************
	 * direct access to the DYO script version and DYMobile product activity
	 * data
	 *********************************************************************************************/

	public double getScriptVersion() {
		double id = -1;
		try {
			openJsContext();

			Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
			// Reads DYO.version as a property. The cast needs a java.lang.Double; any other type
			// throws ClassCastException and -1 is returned.
			Object res = dyo.get("version", dyo);
			id = (double) res;
			DYLogger.d(DYStrUtils.buildStr("getScriptVersion returnd id=", id));
		} catch (Exception e) {
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call getScriptVersion err=",
							e.getMessage()));

		} finally
		{
			closeJsContext();
		}

		return id;
	}

	public JSONObject getProductActivityDataRequest(Object[] params) {
		JSONObject req = null;
		Context jsContext = null;

		try {
			jsContext = openJsContext();
			Scriptable dyMobile = (Scriptable) ScriptableObject
					.getProperty(mJsScope, DYMOBILE);
			Object res = executeFunction("getProductActivityData", params,
					jsContext, dyMobile);

			// This function must return the request already as JSON text; unlike the other calls,
			// no stringify step is applied before parsing.
			String resStr = (String) res;
			req = new JSONObject(resStr);
		} catch (Exception e) {
			DYLogger.e(e, DYStrUtils.buildStr("Failed to call getProductActivityDataRequest err=",
							e.getMessage()));
		} finally {
			closeJsContext();
		}

		return req;
	}
}
