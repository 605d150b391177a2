/*
 * Status bar strip that shows a clock text and a session timer text, each with an icon, over a
 * background view. The constructor inflates its layout into itself and onFinishInflate looks up
 * the children. applyLobbyConfig then styles them from lobby config, while the other methods pass
 * time values to the two text views or show and hide each text together with its icon.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.StyleHelper;

public class TimeStatusBarView extends FrameLayout {

    /**
     * Key of the optional background style, applied only when the shared config style defines it.
     */
    public static final String VIEW_CLOCK_VIEW = "view:clock_view";
    private static final String STYLE_TIMER = "label:session_timer";
    private static final String STYLE_TIME = "label:label_time";
    private static final String STYLE_TIME_ICON = "imageview:time_icon";
    private static final String STYLE_TIMER_ICON = "imageview:session_timer_icon";

    private TimeTextView timeTextView;
    private SessionTimeTextView timerTextView;
    private ImageView timeIcon;
    private ImageView sessionTimerIcon;
    private View timeStatusBarBackground;

    public TimeStatusBarView(Context context) {
        super(context);
        initialize(context);
    }

    public TimeStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TimeStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(@NonNull Context context) {
        // Attaches the layout's children directly to this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_time_status_bar, this, true);
    }

    /**
     * Android calls this only when this view is itself inflated from XML, after the constructor
     * has added the layout's children, so the lookups below can find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeTextView = (TimeTextView) findViewById(R.id.time_textview);
        timerTextView = (SessionTimeTextView) findViewById(R.id.timer_textview);
        timeIcon = (ImageView) findViewById(R.id.time_icon);
        sessionTimerIcon = (ImageView) findViewById(R.id.session_timer_icon);
        timeStatusBarBackground = findViewById(R.id.time_status_bar_background);
    }

    /**
     * A null style hides the whole bar. Otherwise the bar takes the given style, while its
     * children take content styles from the shared config style, looked up by the key constants
     * above.
     */
    public void applyLobbyConfig(@NonNull LobbyCommonStyles config, @Nullable Style style) {
        if(style == null) {
            setVisibility(GONE);
        } else {
            StyleHelper.applyViewStyle(this, style);
            Style configStyle = config.getConfigStyle("shared:shared_");
            StyleHelper.applyLabelStyle(timeTextView, configStyle.getContentStyle(STYLE_TIME));
            StyleHelper.applyLabelStyle(timerTextView, configStyle.getContentStyle(STYLE_TIMER));
            StyleHelper.applyImageStyle(timeIcon, configStyle.getContentStyle(STYLE_TIME_ICON));
            StyleHelper.applyImageStyle(sessionTimerIcon, configStyle.getContentStyle(STYLE_TIMER_ICON));
            if(configStyle.getContentStyle(VIEW_CLOCK_VIEW) != null)
                StyleHelper.applyViewStyle(timeStatusBarBackground, configStyle.getContentStyle(VIEW_CLOCK_VIEW));
        }
    }

    public void setTimeOffset(long timeOffset) {
        // Passes the offset straight to the clock text view.
        timeTextView.setTimeOffset(timeOffset);
    }

    public void setSessionTimerState(boolean isActive, long sessionTimerStartedAtMillis) {
        timerTextView.setSessionTimerState(isActive, sessionTimerStartedAtMillis);
    }

    /**
     * Text and icon are toggled together so the icon never shows without its value; GONE means
     * neither takes space when hidden.
     */
    public void showTime(boolean show) {
        timeTextView.setVisibility(show ? VISIBLE : GONE);
        timeIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void showTimer(boolean show) {
        timerTextView.setVisibility(show ? VISIBLE : GONE);
        sessionTimerIcon.setVisibility(show ? VISIBLE : GONE);
    }
}
