/*
 * Shows how long a user session has lasted as hours:minutes, refreshing once a minute through a
 * runnable posted on a main-thread handler. setSessionTimerState switches between the running
 * clock and the fixed logged-out text. Attaching to a window starts the loop and detaching stops
 * it. The login flag, start time and current text go into a saved state so a recreated view can
 * resume.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

/**
 * A text view that automatically updates its text via {@link Handler}
 * every minute. It can store its current state i.e. updating or not
 * in {@link SavedState} so that the state will be properly restored after the screen
 * rotation causing the view recreation.
 */
public class SessionTimeTextView extends TextView {

    /**
     * Used as the initial text in every constructor and whenever the user is logged out.
     */
    private static final String LOGGED_OUT_STATE_TEXT = "00:00";

    private boolean isUserLoggedIn = false;
    /**
     * Stays -1 until a login supplies a start time; it is only read while isUserLoggedIn is true.
     */
    private long sessionStartTime = -1;

    /**
     * Bound to the main looper so the posted task can call setText on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if (!isUserLoggedIn) {
                setText(LOGGED_OUT_STATE_TEXT);
            } else {
                // Example: a diff of 5,430,000 ms gives 1 hour and 90 total minutes, so minutes =
                // 90 - 60 = 30 and the text is "01:30"; hours are not capped, so 100 hours shows
                // three digits.
                final long timeDiff = System.currentTimeMillis() - sessionStartTime;
                final long hours = TimeUnit.MILLISECONDS.toHours(timeDiff);
                final long minutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff) - (60 * hours);
                setText(String.format("%02d:%02d", hours, minutes));

                // Only the logged-in branch reposts itself, so the loop ends on the first run
                // after logout.
                handler.postDelayed(updateTask, TimeUnit.MINUTES.toMillis(1));
            }
        }
    };

    public SessionTimeTextView(Context context) {
        super(context);
        setText(LOGGED_OUT_STATE_TEXT);
    }

    public SessionTimeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setText(LOGGED_OUT_STATE_TEXT);
    }

    public SessionTimeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(LOGGED_OUT_STATE_TEXT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop after a detach; when logged out the task only sets the fixed text
        // once.
        startUpdate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState =  new SavedState(super.onSaveInstanceState());
        savedState.text = getText().toString();
        savedState.isLoggedIn = isUserLoggedIn;
        savedState.sessionStartTime = sessionStartTime;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            // The parent's state is restored first, then this view's fields.
            super.onRestoreInstanceState(savedState.getSuperState());
            isUserLoggedIn = savedState.isLoggedIn;
            sessionStartTime = savedState.sessionStartTime;
            setText(savedState.text);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopUpdate();
    }

    public void setSessionTimerState(boolean isLoggedIn, long startTime) {
        // Calls that repeat the current login flag do nothing, so a new start time passed while
        // already logged in is ignored.
        if (isUserLoggedIn != isLoggedIn) {
            isUserLoggedIn = isLoggedIn;
            if (isLoggedIn) {
                sessionStartTime = startTime;
                startUpdate();
            } else {
                stopUpdate();
                setText(LOGGED_OUT_STATE_TEXT);
            }
        }
    }

    public void startUpdate() {
        // Removing first keeps at most one pending copy of the task, so repeated starts do not
        // produce extra ticks.
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    public void stopUpdate() {
        handler.removeCallbacks(updateTask);
    }

    private static class SavedState extends BaseSavedState {

        long sessionStartTime = 0;
        boolean isLoggedIn = false;
        String text = "";

        /**
         * Fields must be read in the same order writeToParcel writes them.
         */
        public SavedState(Parcel in) {
            super(in);
            sessionStartTime = in.readLong();
            isLoggedIn = in.readInt() != 0;
            text = in.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(sessionStartTime);
            // The boolean is stored as 1 or 0; the reader treats any nonzero value as true.
            out.writeInt(isLoggedIn ? 1 : 0);
            out.writeString(text);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
