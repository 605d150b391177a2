/*
 * Base for loaders that deliver results of type T to a LoadHandler and record failed futures in an
 * Info object that callers can inspect afterwards. unload does nothing unless a subclass overrides
 * it.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.concurrent.Future;

import java.util.ArrayList;
import java.util.Collection;

public abstract class Loader<T> {

    public static class Info {
        Collection<Future> failed;

        public boolean hasErrors() {
            return failed != null && !failed.isEmpty();
        }

        public Collection<Future> getFailed() {
            return failed;
        }

        /**
         * Null or empty collections are ignored. Until something fails, hasErrors therefore stays
         * false and getFailed can return null.
         */
        public void addFailed(Collection<Future> f) {
            if (f != null && !f.isEmpty()) {
                if (failed == null) {
                    failed = new ArrayList<>();
                }
                failed.addAll(f);
            }
        }
    }

    private Info info = new Info();

    public abstract void load(LoadHandler<T> loadHandler);


    public Info getInfo() {
        return info;
    }

    public void unload() {

    }
}
