/*
 * Shows the current time, moved back by an optional offset, as a 24-hour "HH:mm" string, and
 * refreshes itself while attached to a window. A single runnable on a main-looper handler formats
 * the time, sets the text and posts itself again, so one chain of updates runs from attach until
 * detach or stopUpdate. Changing the offset while attached restarts that chain so the new value
 * shows at once.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeTextView extends TextView {

    private static final String TIME_FORMAT_PATTERN = "HH:mm";
    /**
     * The UK locale with "HH" gives a 24-hour clock whatever the device locale is. This one
     * formatter is shared by every instance, and it is only used inside updateTask, which always
     * runs on the main looper.
     */
    private static final DateFormat FORMAT = new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.UK);

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds subtracted from the current time before it is shown. Zero shows the unchanged
     * current time.
     */
    private long timeOffset = 0;

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            Date timeDate = new Date();
            if (timeOffset != 0) {
                // For example, an offset of 3600000 shows 13:05 when the clock reads 14:05.
                timeDate = new Date(timeDate.getTime() - timeOffset);
            }
            setText(FORMAT.format(timeDate));

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeDate.getTime());
            long delay = TimeUnit.MINUTES.toMillis(1)
                    - TimeUnit.SECONDS.toMillis(calendar.get(Calendar.SECOND))
                    + calendar.get(Calendar.MILLISECOND);
            // The task posts itself again, so the chain keeps going until removeCallbacks drops
            // the pending post.
            handler.postDelayed(updateTask, delay);
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startUpdate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopUpdate();
    }

    /**
     * While attached, re-renders immediately so the new offset shows without waiting for the next
     * tick.
     */
    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        // The window token is non-null only while the view is attached. When the view is detached,
        // only the field is updated, and onAttachedToWindow starts the chain later with the new
        // offset.
        if (getWindowToken() != null) {
            startUpdate();
        }
    }

    public void startUpdate() {
        // Removing any pending post first keeps a single chain of updates, so repeated calls do
        // not multiply the refreshes.
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    public void stopUpdate() {
        handler.removeCallbacks(updateTask);
    }
}
