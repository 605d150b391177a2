/*
 * In-memory Storage backed by a HashMap whose contents go away with the instance, so isPersisted
 * reports false. Batches write straight through to the map, which leaves commit with nothing to
 * do.
 */
package com.bralevo.ngm.uicore.platform.storages;

import com.bralevo.ngm.uicore.utils.storage.Storage;

import java.util.HashMap;
import java.util.Map;

public class DefaultStorage implements Storage {
    
    /**
     * HashMap allows null keys and values, and getItem returns null both for a missing key and for
     * a stored null.
     */
    private Map<String, String> dummyStorage = new HashMap<String, String>();

    @Override
    public void setItem(String key, String data) {
        dummyStorage.put(key, data);
    }

    @Override
    public void removeItem(String key) {
        dummyStorage.remove(key);
    }

    @Override
    public String getItem(String key) {
        return dummyStorage.get(key);
    }

    @Override
    public Batch startBatch() {
        // Each batch call takes effect at once, so an abandoned batch still leaves its changes.
        return new Batch() {
            @Override
            public void setItem(String key, String data) {
                DefaultStorage.this.setItem(key, data);
            }
            @Override
            public void removeItem(String key) {
                DefaultStorage.this.removeItem(key);
            }
            @Override
            public void commit() {
            }
        };
    }

    @Override
    public Iterable<String> keys() {
        // The key set is a live view: removing through it changes the map, and changing the map
        // while iterating throws ConcurrentModificationException.
        return dummyStorage.keySet();
    }

    @Override
    public boolean isPersisted() {
        return false;
    }

    @Override
    public void clear() {
        dummyStorage.clear();
    }

}
