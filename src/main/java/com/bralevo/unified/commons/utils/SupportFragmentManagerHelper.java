/*
 * Keeps a live list of fragments by listening to fragment lifecycle events, so it only sees
 * fragments of a FragmentManager it has been registered with as lifecycle callbacks. Attach adds a
 * fragment to the shared list and detach removes it. The query methods read that same list and
 * return new lists, either all fragments or those filtered by class or by owning manager.
 */
package com.bralevo.unified.commons.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SupportFragmentManagerHelper extends FragmentManager.FragmentLifecycleCallbacks{
    private static final String LOG_TAG = "SupportFragmentManagerHelper";
    /**
     * Ordered by attach time; a fragment is removed at its first detach.
     */
    private final List<Fragment> fragmentList = new LinkedList<Fragment>();

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
        fragmentList.add(fragment);
        Logger.d(LOG_TAG, "onFragmentAttached: new fragment count is " + fragmentList.size());
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment fragment) {
        fragmentList.remove(fragment);
        Logger.d(LOG_TAG, "onFragmentDetached: new fragment count is " + fragmentList.size());
    }

    @NonNull
    public List<Fragment> getAllFragments() {
        // An empty list yields the shared immutable empty list, which callers cannot add to;
        // otherwise an ArrayList copy, so changes to the result leave the tracked list untouched.
        return fragmentList.isEmpty() ? Collections.emptyList() : new ArrayList<Fragment>(fragmentList);
    }

    @NonNull
    public <T extends Fragment> List<T> getAllFragmentsByType(@NonNull Class<T> type) {
        final List<T> resultList = new LinkedList<T>();
        for (Fragment fragment : fragmentList) {
            // isInstance also matches subclasses of type, and cast never fails after that check.
            if (type.isInstance(fragment)) {
                resultList.add(type.cast(fragment));
            }
        }
        return resultList;
    }

    public List<Fragment> getAllFragmentsByManager(@NonNull FragmentManager manager) {
        final List<Fragment> resultList = new LinkedList<Fragment>();
        for (Fragment fragment : fragmentList) {
            // Each fragment is matched by comparing its current FragmentManager with the given one
            // using equals.
            if (fragment.getFragmentManager().equals(manager)) {
                resultList.add(fragment);
            }
        }
        return resultList;
    }
}
