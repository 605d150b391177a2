/*
 * Declares filtering of FilteredItem values, either one at a time or in lists, in plain and Rx
 * forms. One list variant takes an optional extra Predicate, and the single-item filter may return
 * null, as its annotation allows.
 */
package com.bralevo.middle.data.content;

import android.support.annotation.Nullable;

import com.bralevo.unified.commons.model.filter.FilteredItem;

import java.util.Collection;
import java.util.List;

import rx.Observable;

public interface ContentFilter {

    <T extends FilteredItem> Observable<T> filterItem(T filteredItem);

    <T extends FilteredItem> List<T> filterItems(List<T> list);

    <T extends FilteredItem> List<T> filterItems(List<T> list, @Nullable Predicate<T> additionalPredicate);

    <T extends FilteredItem> Observable<List<T>> filter(Collection<T> list);

    <T extends FilteredItem> Observable<List<T>> filter(Observable<Collection<T>> observable);

    @Nullable
    <T extends FilteredItem> T filter(T item);

    /**
     * Check supplied by callers, applied per item, for example as the extra condition of
     * filterItems.
     */
    interface Predicate<T extends FilteredItem> {

        boolean call(T item);
    }

    class ItemNotAllowedException extends Exception {
    }
}
