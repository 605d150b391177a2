/*
 * Processes a collection of loadable resources once and calls finish when every item has been
 * counted. proceed sizes the batch with prepare, copies the items in, then walks them. Each item
 * is either counted at once or prepared (unloaded in Unload), optionally staggered in time, and
 * itemHandler decrements the remaining count. The first item exception is kept as the batch's
 * failure, while the other items still go on.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collection;
import java.util.List;

public abstract class ResourcesBatch {

    private Throwable failure;
    
    /**
     * Time step between staggered items; zero processes each item in the calling thread.
     */
    private int perItemLag;

    /**
     * Count of items not yet reported to itemHandler; finish is called when it reaches zero.
     */
    private int remain;

    private List<LoadableResource> items;
    
    private int total;
    
    /**
     * Set by the first prepare and never cleared, so an instance handles a single batch.
     */
    private boolean processing;
    
    public ResourcesBatch setPerItemLag(int perItemLag) {
        this.perItemLag = perItemLag;
        return this;
    }

    public int getPerItemLag() {
        return perItemLag;
    }
    
    public int getRemainCount() {
        return remain;
    }

    public Collection<LoadableResource> getItems() {
        return items;
    }

    public int getItemsCount() {
        return total;
    }

    public boolean hasFails() {
        return failure != null;
    }

    /** The exception of the first item that failed; null while none has. */
    public Throwable getFailure() {
        return failure;
    }

    /**
     * All items are added before run starts and remain already holds the full count, so
     * synchronous handler calls cannot reach zero and call finish before the last item.
     */
    protected void run() {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            proceedItem(items.get(i));
        }
    }
    
    /**
     * Returns false for an empty batch after calling finish directly, so proceed skips run.
     */
    protected boolean prepare(int size) {
        boolean ready = true;
        if (processing) {
            throw new IllegalStateException("Batch already started, You must create separate task for each collection");
        }
        processing = true;
        
        remain = size;
        total = size;

        if (remain == 0) {
            finish();
            ready = false;
        } else {
            items = new IdentityArrayList<LoadableResource>(size);
        }
        return ready;
    }

    /**
     * Already-ready items are counted at once. With lag 50 the first item that needs work is
     * scheduled at 50, the second at 100, and so on, since itemIdx grows across the batch; ready
     * items do not advance it.
     */
    protected void proceedItem(final LoadableResource item) {
        if (item.isReady()) {
            getItemHandler().handle(item);
        } else {
            int lag = getPerItemLag();
            if (lag == 0) {
                prepareItem(item);
            } else {
                itemIdx++;
                Project.runAfterInBackground(itemIdx * lag, new Runnable() {
                    @Override
                    public void run() {
                        prepareItem(item);
                    }
                });
            }
        }
    }
    
    protected Handler<LoadableResource> getItemHandler() {
        return itemHandler;
    }
    
    private Handler<LoadableResource> itemHandler = new Handler<LoadableResource>() {
        @Override
        public void handle(LoadableResource item) {
            // Each item must reach this handler exactly once; a further call after finish drives
            // remain below zero and throws.
            ResourcesBatch.this.remain--;
            if (item.hasException() && failure == null) {
                failure = item.getException();
            }
            onItemProcessed(item);

            if (remain == 0) {
                finish();
            }
            if (remain < 0) {
                throw new IllegalStateException("Remain items can't be lower than zero");
            }
        }
    };
    
    protected abstract void finish();

    /**
     * A suspendable item is prepared with no callback and counted right away; others are given
     * itemHandler to report through.
     */
    private void prepareItem(LoadableResource item) {
        if (item.isPreloadSuspendable()) {
            item.prepare(null);
            itemHandler.handle(item);
        } else {
            item.prepare(itemHandler);
        }
    }

    protected ResourcesBatch addItem(LoadableResource item) {
        items.add(item);
        return this;
    }

    protected void onItemProcessed(LoadableResource item) {

    }

    public void proceed(Collection<? extends LoadableResource> items) {
        if (prepare(items.size())) {
            for (LoadableResource l : items) {
                addItem(l);
            }
            run();
        }
    }

    public void proceed(LoadableResource... items) {
        if (prepare(items.length)) {
            for (LoadableResource l : items) {
                addItem(l);
            }
            run();
        }
    }

    private int itemIdx = 0;
    /**
     * Batch that unloads instead: items that are not ready count as done at once, and ready ones
     * go to item.unload with the same counting handler, staggered as in loading but with their own
     * index.
     */
    public static abstract class Unload extends ResourcesBatch {

        /**
         * Separate from the outer class's private index, which this subclass cannot see.
         */
        int itemIdx = 0;

        protected void proceedItem(final LoadableResource item) {
            if (!item.isReady()) {
                getItemHandler().handle(item);
            } else {
                int lag = getPerItemLag();
                if (lag == 0) {
                    unloadItem(item);
                } else {
                    itemIdx++;
                    Project.runAfterInBackground(itemIdx * lag, new Runnable() {
                        @Override
                        public void run() {
                            unloadItem(item);
                        }
                    });
                }
            }
        }

        private void unloadItem(LoadableResource item) {
            item.unload(getItemHandler());
        }
    }
}
