/*
 * Defines the overlay clock: its visibility, a text prefix, the date format, the session timer
 * state, a time offset, and the top user name label it owns.
 */
package com.bralevo.gameplatform.overlay.view.game;

import android.view.View;
import android.widget.TextView;

public interface IClockWidget {
    void show();
    void hide();
    void setVisibility(int visibility);
    View getView();
    void setPrefix(String prefix);
    void showTimer(boolean show);
    void setSessionTimerState(boolean state, long sessionStartTime);
    void setDateFormat(String format);
    void setTimeOffset(long timeOffset);
    TextView getTopUserName();
}
