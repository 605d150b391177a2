/*
 * Tracks whether a modal dialog is on screen and publishes it as a boolean through an RxJava
 * BehaviorSubject that starts at false. Callers report each dialog shown or hidden, optionally
 * with its fragment tag. Tagged calls record the tag in a set, so hiding one dialog keeps the
 * status true while any other recorded tag still resolves to a fragment in the given manager.
 * Subscribers get the status as a stream without repeated values, and other code can read the
 * current value synchronously; one lazily created shared instance holds this state.
 */
package com.bralevo.middle.features.toastermessage;

import android.app.FragmentManager;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class DialogsBehaviorUtil {

    private static volatile DialogsBehaviorUtil instance;

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads make the first call at the same time.
     */
    public static DialogsBehaviorUtil getInstance() {
        if (instance == null) {
            synchronized (DialogsBehaviorUtil.class) {
                if (instance == null) {
                    instance = new DialogsBehaviorUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Pushes the value as given, without touching the tag set.
     */
    public void setDialogStatus(boolean isShown) {
        modalDialogBehaviorSubject.onNext(isShown);
    }

    private final BehaviorSubject<Boolean> modalDialogBehaviorSubject = BehaviorSubject.create(false);
    private volatile Set<String> tagsSet = new HashSet<>();

    public void setDialogStatus(boolean isShown, FragmentManager fragmentManager, String tag) {

        boolean dialogsStatus = isShown;
        if (isShown) {
            tagsSet.add(tag);
        } else {
            tagsSet.remove(tag);
        }
        modalDialogBehaviorSubject.onNext(isShown);
        // Checked after the tag is removed, so only other dialogs count: with tags a and b
        // recorded, hiding a while b is still in the manager publishes true.
        if (checkPreviousDialogs(fragmentManager) && !isShown) {
            dialogsStatus = true;
        }
        modalDialogBehaviorSubject.onNext(dialogsStatus);
    }


    public void setDialogStatus(boolean isShown, android.support.v4.app.FragmentManager fragmentManager, String tag) {

        boolean dialogsStatus = isShown;
        if (isShown) {
            tagsSet.add(tag);
        } else {
            tagsSet.remove(tag);
        }
        if (checkPreviousDialogs(fragmentManager) && !isShown) {
            dialogsStatus = true;
        }
        modalDialogBehaviorSubject.onNext(dialogsStatus);
    }

    public Observable<Boolean> getDialogStatus() {
        // Repeated equal values are dropped, and a slow subscriber gets only the latest status.
        return modalDialogBehaviorSubject.distinctUntilChanged()
                .onBackpressureLatest();
    }

    public Boolean getDialogStatusValue() {
        return modalDialogBehaviorSubject.getValue();
    }

    private boolean checkPreviousDialogs(FragmentManager fragmentManager) {
        boolean isStillShown = false;
        // Returns true as soon as any recorded tag names a fragment in the manager, and false for
        // an empty set or when no tag is found.
        for (String tag : tagsSet) {
            if (fragmentManager.findFragmentByTag(tag) != null) {
                isStillShown = true;
            } else {
                isStillShown = false;
            }
            if (isStillShown) {
                break;
            }
        }
        return isStillShown;
    }

    private boolean checkPreviousDialogs(android.support.v4.app.FragmentManager fragmentManager) {
        boolean isStillShown = false;
        for (String tag : tagsSet) {
            if (fragmentManager.findFragmentByTag(tag) != null) {
                isStillShown = true;
            } else {
                isStillShown = false;
            }
            if (isStillShown) {
                break;
            }
        }
        return isStillShown;
    }
}
