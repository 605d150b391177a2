/*
 * Hands out the local and session Storage, each created lazily on the first request by an
 * overridable create method and then reused. By default local storage is null and session storage
 * is an in-memory DefaultStorage.
 */
package com.bralevo.ngm.uicore.platform.storages;

import com.bralevo.ngm.uicore.utils.storage.Storage;

public class PlatformStorages {

    private Storage localStorage;
    private Storage sessionStorage;
    
    /**
     * A null type makes the switch throw NullPointerException.
     */
    public Storage getStorage(Storage.Type type) {
        Storage storage = null;
        switch (type) {
            case LOCAL: storage = getLocalStorage(); break;
            case SESSION: storage = getSessionStorage(); break;
        }
        return storage;
    }
    
    protected Storage getLocalStorage() {
        // A null from createLocalStorage is not cached, so every request calls it again.
        if (localStorage == null) {
            localStorage = createLocalStorage();
        }
        return localStorage;
    }
    
    protected Storage createLocalStorage() {
        return null;
    }
    
    protected Storage getSessionStorage() {
        if (sessionStorage == null) {
            sessionStorage = createSessionStorage();
        }
        return sessionStorage;
    }
    
    protected Storage createSessionStorage() {
        return new DefaultStorage();
    }
    
}
