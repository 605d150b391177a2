/*
 * Shows a brief, empty-text toast in the top-start corner as a preview indicator and cancels it
 * shortly after. showPreviewExperimentsToast posts the work to the UI thread, and showPreview
 * builds and styles the toast there. startCancelTask then schedules a one-time timer whose task
 * posts toast.cancel back to the UI thread.
 */
package com.weldevex.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.timer.DYTimer;
import com.weldevex.engine.DYEngine;

import java.util.TimerTask;

public class DYUIUtils {
    /**
     * Holds only the most recent cancel timer; each preview replaces the reference.
     */
    private static DYTimer mWriteTask;


    public static void showPreviewExperimentsToast()
    {
        DYLogger.d("sensor showing preview toast");
        DYUiThreadExecutor.post(new DYRunnable("showPreviewToast") {
            @Override
            public void onRun() throws Exception {
                showPreview();
            }
        });
    }

    private static void showPreview() {

        Toast toast = Toast.makeText(DYEngine.getContext(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP|Gravity.START, 0, 0);

        // getView can return null for toasts on newer Android versions, so the styling below is
        // only applied when a view is present.
        View view = toast.getView();

        if (view != null) {
            view.setBackgroundColor(Color.parseColor("#61D1FF"));
            view.setAlpha(0.75f);
            view.setMinimumWidth(1000000);
            view.setMinimumHeight(1);
        }

        toast.show();

        startCancelTask(toast);
    }


    private static void startCancelTask(final Toast toast)
    {

        // The timer task does not cancel the toast itself. It posts the cancel to the UI thread,
        // where the toast was shown.
        mWriteTask = new DYTimer("toast Task",new TimerTask() {
            @Override
            public void run() {
                DYUiThreadExecutor.post(new DYRunnable("showPreviewToast") {
                    @Override
                    public void onRun() throws Exception {
                        toast.cancel();
                    }
                });
            }
        });
        mWriteTask.startOneTimeWithDelay(1);
    }

}
