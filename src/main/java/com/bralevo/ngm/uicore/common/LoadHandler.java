package com.bralevo.ngm.uicore.common;

/**
 * Follows the loading of an item: its start, its progress (done of total), its end or its
 * cancellation.
 */
public interface LoadHandler<T> {

    void onStart(T item);

    /**
     * done and total share one unit, so done / total is the fraction loaded.
     */
    void onProgress(T item, float done, float total);

    void onFinish(T item);

    void onCancel(T item);
}
