/*
 * Shows the session's regulation figures as text rows with icons: loss-limit difference, time,
 * bets and wins. It inflates its own layout, fills the rows with zero values, and later formats
 * each cents or seconds value the caller passes in. setCurrency sets the sign placed before money
 * values, and applyStyle restyles the labels, icons and panel from a Style.
 */
package com.bralevo.gameplatform.overlay.view.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.StyleHelper;

@SuppressLint ("DefaultLocale")
public class GameRegulationsPanel extends LinearLayout implements IGameRegulationsPanel {

    private TextView lossTv;
    private ImageView lossIc;
    private TextView timeTv;
    private ImageView timeIc;
    private TextView betsTv;
    private ImageView betsIc;
    private TextView winsTv;
    private ImageView winsIc;
    // Sign placed before every money text. Changing it affects only later updates, not text
    // already shown.
    private String currency = "$";

    public GameRegulationsPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    public GameRegulationsPanel(Context context) {
        this(context, null);
    }

    // Passes -1 as the default style attribute to the three-argument constructor, which does the
    // inflation.
    public GameRegulationsPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void inflateView() {
        inflate(getContext(), R.layout.game_top_panel, this);
        lossTv = (TextView) findViewById(R.id.game_top_panel_loss_limit);
        timeTv = (TextView) findViewById(R.id.game_top_panel_time_limit);
        betsTv = (TextView) findViewById(R.id.gamTopPanelBets);
        winsTv = (TextView) findViewById(R.id.gamTopPanelWins);
        lossIc = (ImageView) findViewById(R.id.session_balance_icon);
        timeIc = (ImageView) findViewById(R.id.time_limit_icon);
        betsIc = (ImageView) findViewById(R.id.bets_icon);
        winsIc = (ImageView) findViewById(R.id.wins_icon);
        // The rows start as $0.00 and 00:00:00, because currency still holds its default here.
        updateLimitDifference(0L);
        updateTimeLimit(0L);
    }

    @Override
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public void updateLimitDifference(long InCents) {
        // Converts cents to a two-decimal string, so 1234 becomes 12.34 and then $12.34.
        // String.format uses the default locale, so the decimal separator can differ between
        // devices.
        updateLimitDifference(String.format("%.2f", InCents / 100.0));
    }

    @Override
    public void updateBets(long inCents) {
        betsTv.setText(String.format("%s%.2f", currency, (inCents / 100.0)));
    }

    @Override
    public void updateWins(long inCents) {
        winsTv.setText(String.format("%s%.2f", currency, (inCents / 100.0)));
    }

    @Override
    public void updateLimitDifference(String dxLoss) {
        lossTv.setText(String.format("%s%s", currency, dxLoss));
    }

    @Override
    public void updateTimeLimit(long time) {
        timeTv.setText(formatSecondsToDate(time));
    }


    @Override
    public String formatSecondsToDate(long seconds) {
        long h = (seconds / 3600);
        long l = seconds - (h * 60 * 60);
        long m = (l / 60);
        long s = l - (m * 60);
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    @Override
    public View getView() {
        return this;
    }

    // A null style leaves every view unchanged; otherwise each view is styled from its own content
    // key.
    public void applyStyle(Style gameTopElements) {
        if (gameTopElements != null) {
            StyleHelper.applyLabelStyle(lossTv, gameTopElements.getContentStyle("label:session_balance_label"));
            StyleHelper.applyLabelStyle(timeTv, gameTopElements.getContentStyle("label:time_limit_label"));
            StyleHelper.applyLabelStyle(betsTv, gameTopElements.getContentStyle("label:bets_label"));
            StyleHelper.applyLabelStyle(winsTv, gameTopElements.getContentStyle("label:wins_label"));
            StyleHelper.applyImageStyle(lossIc, gameTopElements.getContentStyle("imageview:session_balance_icon"));
            StyleHelper.applyImageStyle(timeIc, gameTopElements.getContentStyle("imageview:time_limit_icon"));
            StyleHelper.applyImageStyle(betsIc, gameTopElements.getContentStyle("imageview:bets_icon"));
            StyleHelper.applyImageStyle(winsIc, gameTopElements.getContentStyle("imageview:wins_icon"));
            StyleHelper.applyViewStyle(this, gameTopElements.getContentStyle("view:limitation_panel_view"));
        }
    }
}
