package com.bralevo.nativeclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.gameplatform.overlay.view.game.IClockWidget;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.SessionTimeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ClockWidget extends LinearLayout implements IClockWidget {
	private final static String TAG = ClockWidget.class.getSimpleName();
    private static final String BET365_FORMAT = "HH:mm:ss";
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * One scheduler thread is shared by all clock widgets, and each visible widget adds one task
     * to it.
     */
    private static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    
    private SimpleDateFormat dateFormat;
    private TextView clock;
    private SessionTimeTextView timer;
    private ImageView clockIcon;
    private ImageView timerIcon;
    private ScheduledFuture<?> timeUpdateFuture;
    private long timeOffset;
    private TextView userNameGameMenu;
    
    private Runnable command = new Runnable() {
        @Override
        public void run() {        
        	// The scheduler runs off the UI thread, so the view update is posted to the main
        	// thread. That also keeps the SimpleDateFormat on a single thread.
        	post(new Runnable()
        	{
				@Override
				public void run() {
					updateTime();
					
				}
			});
			
        }
    };
    
    public ClockWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

    public ClockWidget(Context context){
        this(context, null);
    }

    public ClockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);        
    }

    private void init(AttributeSet attrs){
        inflate(getContext(), R.layout.widget_clock, this);
        dateFormat = new SimpleDateFormat(DEFAULT_FORMAT);
        timeOffset = 0;
        userNameGameMenu = (TextView) findViewById(R.id.userNameGameMenu);
        clock = (TextView)findViewById(R.id.text_clock);
        clockIcon = (ImageView)findViewById(R.id.clockImageLeft);
        timer = (SessionTimeTextView) findViewById(R.id.timer_textview);
        timerIcon = (ImageView) findViewById(R.id.session_timer_icon);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopUpdate();
        // Clearing the command makes every later startUpdate a no-op, so a detached widget never
        // ticks again, even if it is attached once more.
        command = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        startUpdate();
    }

    @Override
    public void hide() {
        stopUpdate();
    }

    private void updateTime() {
        Date time = new Date();
        if (timeOffset != 0) {
            // The offset is subtracted: an offset of 3600000 ms shows a time one hour earlier than
            // the device clock.
            time = new Date(time.getTime() - timeOffset);
        }
        clock.setText(dateFormat.format(time));
    }

    private void startUpdate() {
        if (command == null) {
            Logger.w(TAG, "startUpdate() called after detach, ignoring");
        } else {
            // Schedules only when no task is active, so repeated show() calls do not stack ticks.
            // The first tick is immediate, then one tick every second.
            if (timeUpdateFuture == null || timeUpdateFuture.isCancelled() || timeUpdateFuture.isDone()) {
                timeUpdateFuture = executor.scheduleAtFixedRate(command, 0, 1, TimeUnit.SECONDS);
            }
        }
    }
    
    private void stopUpdate() {
        if (timeUpdateFuture != null) {
            // A cancelled future reports isCancelled, so the next startUpdate schedules a new
            // task.
            timeUpdateFuture.cancel(true);
        }
    }

    @Override
    public void setDateFormat(String format) {
        // The new format shows up on the next tick, or on the next setTimeOffset call.
        dateFormat = new SimpleDateFormat(format);
    }

    @Override
    public void setPrefix(String prefix) {
        TextView text = (TextView) findViewById(R.id.timeLabel);
        text.setText(prefix);
        text.setVisibility(VISIBLE);
        findViewById(R.id.clockImage).setVisibility(VISIBLE);
    }

    @Override
    public void setTimeOffset(long timeOffset) {
        // This refreshes the clock view at once, so it must be called on the UI thread.
        this.timeOffset = timeOffset;
        updateTime();
    }

	@Override
	public View getView() {
		return this;
	}

	@Override
	public TextView getTopUserName() {
		
		return userNameGameMenu;
	}
	public void applyStyle(Style gameTopElements) {
        if (gameTopElements != null) {
            StyleHelper.applyImageStyle(clockIcon, gameTopElements.getContentStyle("imageview:clock_icon"));
            StyleHelper.applyLabelStyle(clock, gameTopElements.getContentStyle("label:clock_label"));
            StyleHelper.applyLabelStyle(timer, gameTopElements.getContentStyle("label:session_timer"));
            StyleHelper.applyImageStyle(timerIcon, gameTopElements.getContentStyle("imageview:session_timer_icon"));
            StyleHelper.applyViewStyle(this, gameTopElements.getContentStyle("view:clock_view"));
        }
    }

    @Override
    public void showTimer(boolean visible) {
        timer.setVisibility(visible ? VISIBLE : GONE);
        timerIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setSessionTimerState(boolean active, long currentServerTime) {
        timer.setSessionTimerState(active, currentServerTime);
    }

    
}
