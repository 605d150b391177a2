/*
 * Base for sections. It holds the span size, the sticky flag, the context and an inflater, and
 * lets the adapter watch for data changes. Subclasses call notifyDataSetChanged to tell every
 * registered observer to recount. The observer field remembers only the last observer registered.
 */
package com.bralevo.unified.recycler;

import android.content.Context;
import android.database.Observable;
import android.view.LayoutInflater;

public abstract class AbstractSection<VH extends BaseViewHolder> implements Section<VH> {

    private final ViewTypeObservable observable = new ViewTypeObservable();
    private Observer observer;
    /**
     * Stays 0 until setSpanSize is called; subclasses may override spanSize and ignore it.
     */
    private int spanSize;
    protected final Context context;
    protected final LayoutInflater inflater;
    private boolean sticky;

    public AbstractSection(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public int spanSize() {
        return spanSize;
    }

    @Override
    public boolean singleLine() {
        return false;
    }

    @Override
    public void registerObserver(Observer observer) {
        // Registering the same observer again is skipped, because android.database.Observable
        // throws IllegalStateException on a duplicate registration.
        if (this.observer != observer) {
            observable.registerObserver(observer);
            this.observer = observer;
        }
    }

    @Override
    public void unRegisterObserver(Observer observer) {
        // Skipped unless it is the registered one, like registerObserver: android.database.Observable
        // throws IllegalStateException for an observer that is not registered (a section added twice).
        if (this.observer == observer) {
            observable.unregisterObserver(observer);
            this.observer = null;
        }
    }

    protected void notifyDataSetChanged() {
        observable.notifyDataSetChanged();
    }

    @Override
    public void setSticky(boolean isSticky) {
        this.sticky = isSticky;
    }

    @Override
    public boolean isSticky() {
        return sticky;
    }

    private static class ViewTypeObservable extends Observable<Observer> {

        /**
         * Walks the protected mObservers list of the framework Observable and calls each observer
         * in registration order.
         */
        public void notifyDataSetChanged() {
            for (Observer observer : mObservers) {
                observer.onDataSetChanged();
            }
        }
    }
}
