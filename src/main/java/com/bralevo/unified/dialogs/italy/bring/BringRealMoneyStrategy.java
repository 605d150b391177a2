/*
 * Moves real-money balance into a game as one step of the bring-money dialog. It limits the amount
 * by the remaining cap and the real balance, keeps the typed amount and the slider in step, and
 * reports the chosen cents only in the real-money slot of a BringMoneyEvent. setupUi creates the
 * converter that the confirm and event methods then read.
 */
package com.bralevo.unified.dialogs.italy.bring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.utils.StyleHelper;

public class BringRealMoneyStrategy extends BringStrategy {

    public BringRealMoneyStrategy(Context context, ItalyModel model) {
        super(context, model, R.drawable.coins, I18N.get("GAMEUI_IT_BRING_MONEY_REAL_DIALOG_TITLE"));
    }

    @Override
    public void setupUi(final SeekBar seekBar, EditText bringToGameTV, TextView yourBalanceTV) {
        // Under a MultiBringStrategy parent this total also includes amounts chosen in earlier
        // steps, so the cap for this step shrinks by what those steps already took.
        int alreadyBrought = (int) getBrought();
        long userBalance = model.getBalance().realMoneyBalance;

        // Cap in cents: 100000 minus the brought total, never below zero, then limited by the real
        // balance. With brought 10000 and balance 50000 the cap is 50000; with brought 60000 it is
        // 40000.
        int max = (int) Math.min(Math.max(100000 - alreadyBrought, 0), userBalance);
        CurrencyRangeValidator validator = new CurrencyRangeValidator(model.getCurrencySign(), 0, max / 100f,
                new CurrencyRangeValidator.ValueListener() {
                    @Override
                    public void onNewValue(float value) {
                        // The validator reports currency units, so 123.45 typed in the field moves
                        // the slider to 12345 cents.
                        seekBar.setProgress((int) (value * 100));
                    }
                });
        validator.handleEditText(bringToGameTV);

        createSeekBarConverter(max);
        seekBar.setMax(seekBarConverter().convertToSeekBarValue(max));
        // The amount is preset to 50000 cents unless the cap is smaller, so a cap of 40000 presets
        // 400.00.
        int value = Math.min(50000, max);
        seekBar.setProgress(seekBarConverter().convertToSeekBarValue(value));
        bringToGameTV.setText(formatMoney(value));
        yourBalanceTV.setText(formatMoney(userBalance));
    }

    @Override
    public void onProgressChanged(int progress, TextView bringToGameTV) {
        onProgressChangedForMoney(progress, bringToGameTV);
    }

    @Override
    public boolean confirmClicked(int sliderValue) {
        setConfirmedSliderValue(sliderValue);
        // Only the first argument, real cents, is filled; the bonus and fsb count slots stay zero.
        bringMoney(seekBarConverter().convertFromSeekBarValue(sliderValue), 0, 0);
        return true;
    }

    @Override
    public BringMoneyEvent createBringEvent(int sliderValue) {
        // Builds the event without publishing it, which lets a parent strategy sum the steps
        // before emitting anything.
        return new BringMoneyEvent(seekBarConverter().convertFromSeekBarValue(sliderValue), 0, 0);
    }

    @Override
    public void applyModeIcon(ImageView modeIcon, Style styleConfig) {
        StyleHelper.applyImageStyle(modeIcon, styleConfig.getContentStyle("imageview:coins_icon"));
    }

    @Override
    protected EditText inflateBringToGameEditText(LayoutInflater inflater, ViewGroup container) {
        return (EditText) inflater.inflate(R.layout.view_bring_edit_text_money, container, false);
    }
}
