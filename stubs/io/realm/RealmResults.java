// Stand-in for Realm's RealmResults: the live answer of a query, run again and reported to its listeners after each committed transaction.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm.Store store;
    private final RealmQuery<E> query;
    private final Field sortField;
    private final Sort sortOrder;
    private volatile List<E> rows;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;

    RealmResults(Realm.Store store, RealmQuery<E> query, Field sortField, Sort sortOrder) {
        this.store = store;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.rows = query.run(sortField, sortOrder);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * No transaction is required here; Realm throws when this is called outside one.
     */
    public boolean deleteAllFromRealm() {
        List<E> deleted = new ArrayList<>(rows);
        for (E object : deleted) {
            store.remove(object);
        }
        rows = new ArrayList<>();
        return !deleted.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Change listeners can only be added on a thread with a Looper");
        }
        handler = new Handler(looper);
        listeners.add(listener);
        // by identity: another live result with equal rows is a listener of its own
        boolean registered = false;
        for (RealmResults<?> live : store.liveResults) {
            registered |= live == this;
        }
        if (!registered) {
            store.liveResults.add(this);
        }
    }

    /** Runs the query again on the listeners' thread and tells them. */
    void changed() {
        // Results with no listener never run again, unlike Realm's, which update on a Looper
        // thread regardless.
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                rows = query.run(sortField, sortOrder);
                for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                    listener.onChange(RealmResults.this);
                }
            }
        });
    }
}
