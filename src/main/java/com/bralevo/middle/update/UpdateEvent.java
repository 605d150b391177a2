/*
 * Immutable event emitted by the update stream, carrying a type and one int whose meaning depends
 * on that type. Instances are made only through the package-level factories and compare by value.
 */
package com.bralevo.middle.update;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UpdateEvent {
    /**
     * Source-only annotation that limits int parameters to the four TYPE_ constants for lint
     * checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_EMPTY, TYPE_DOWNLOAD_BEGIN, TYPE_DOWNLOAD_PROGRESS, TYPE_DOWNLOAD_END})
    public @interface Type {}

    public static final int TYPE_EMPTY = 0;

    public static final int TYPE_DOWNLOAD_BEGIN = 1;

    public static final int TYPE_DOWNLOAD_PROGRESS = 2;

    public static final int TYPE_DOWNLOAD_END = 3;

    private static final int UNKNOWN_INT_DATA = -1;

    /**
     * A single shared instance, so every empty event is the same object.
     */
    private static final UpdateEvent EMPTY_EVENT = new UpdateEvent(TYPE_EMPTY, UNKNOWN_INT_DATA);

    public final int type;

    /**
     * Holds the percent for progress events, the update type for end events, and -1 for begin and
     * empty events.
     */
    public final int intData;

    static UpdateEvent emptyEvent() {
        return EMPTY_EVENT;
    }

    static UpdateEvent downloadBeginEvent() {
        return new UpdateEvent(TYPE_DOWNLOAD_BEGIN, UNKNOWN_INT_DATA);
    }

    static UpdateEvent downloadProgressEvent(int progress) {
        return new UpdateEvent(TYPE_DOWNLOAD_PROGRESS, progress);
    }

    static UpdateEvent downloadEndEvent(int updateType) {
        return new UpdateEvent(TYPE_DOWNLOAD_END, updateType);
    }

    private UpdateEvent(int type, int intData) {
        this.type = type;
        this.intData = intData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UpdateEvent that = (UpdateEvent) o;

        // Value equality lets the update stream's distinct() drop a repeat of the same event, such
        // as a second progress event at 25.
        return type == that.type
                && intData == that.intData;
    }

    @Override
    public int hashCode() {
        int result = type;
        // Example: type 2 with progress 25 gives 31 * 2 + 25 = 87.
        result = 31 * result + intData;
        return result;
    }
}
