package com.bralevo.utils.collections;

import java.util.HashMap;

/**
 * Map keyed by strings (a HashMap on this platform).
 */
public class FastStringMap<V> extends HashMap<String, V> {
}
