/*
 * Dispatches each parsed declaration to a PropertyProcessor. An exact key match gets the whole
 * token via proceed. Failing that, a key prefix up to and including its first dash gets
 * proceedParam with the rest of the key. Anything else goes to the default processor, which must
 * be set before proceed is called.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.styles.Style;

import java.util.HashMap;
import java.util.Map;

public class Processors {

    private PropertyProcessor defaultProcessor;
    private Map<String, PropertyProcessor> exactMap = new HashMap<String, PropertyProcessor>();
    private Map<String, PropertyProcessor> paramMap = new HashMap<String, PropertyProcessor>();

    public Processors register(PropertyProcessor proc, String key, String paramsKey) {
	// A later registration under the same key or prefix replaces the earlier one.
	exactMap.put(key, proc);
	if( paramsKey != null ) {
	    paramMap.put(paramsKey, proc);
	}
	return this;
    }

    public Processors register(PropertyProcessor proc, String key) {
	return register(proc, key, null);
    }

    public void proceed(com.bralevo.ngm.uicore.styles.Style style, StyleParser.Token token) {
	// step 1: try processor for full key
	String key = token.getKey();
	PropertyProcessor proc = exactMap.get(key);
	if( proc != null ) {
	    proc.proceed(style, token);
	    return;
	}
	// step 2: try processor for key prefix up to the first '-' after the first character
	int dash = key.indexOf('-', 1);
	if( dash != -1 ) {
	    PropertyProcessor paramProc = paramMap.get(key.substring(0, ++dash));
	    if( paramProc != null ) {
		paramProc.proceedParam(style, key.substring(dash), token.getValue());
		return;
	    }
	}
	// step 3: use default processor
	getDefault().proceed(style, token);
    }

    public Processors setDefault(PropertyProcessor processor) {
	defaultProcessor = processor;
	return this;
    }

    public PropertyProcessor getDefault() {
	return defaultProcessor;
    }

}
