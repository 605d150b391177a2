/*
 * Moves game bonus balance into a game as one step of the bring-money dialog. setupUi sizes the
 * slider and the amount field from the bonus balance and a shared cap, and it creates the slider
 * converter that the later callbacks read. The chosen cents are then reported only in the bonus
 * slot of a BringMoneyEvent.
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

public class BringGameBonusesStrategy extends BringStrategy {

    public BringGameBonusesStrategy(Context context, ItalyModel model) {
        super(context, model, R.drawable.coins, I18N.get("GAMEUI_IT_BRING_MONEY_BONUS_DIALOG_TITLE"));
    }

    @Override
    public void setupUi(final SeekBar seekBar, EditText bringToGameTV, TextView yourBalanceTV) {
        long balance = model.getBalance().gameBonusBalance;

        // Cap in cents: 100000 minus what has already been brought, floored at zero, then limited
        // by the bonus balance. For example, brought 30000 with balance 200000 gives 70000, and
        // brought 120000 gives 0.
        int max = (int) Math.min(Math.max(100000L - getBrought(), 0), balance);
        // The field works in currency units and the slider in cents, so the cap is divided by 100
        // here and typed values are multiplied by 100 before they move the slider.
        CurrencyRangeValidator validator = new CurrencyRangeValidator(model.getCurrencySign(), 0, max / 100f,
                new CurrencyRangeValidator.ValueListener() {
                    @Override
                    public void onNewValue(float value) {
                        seekBar.setProgress((int) (value * 100));
                    }
                });
        validator.handleEditText(bringToGameTV);

        createSeekBarConverter(max);
        seekBar.setMax(seekBarConverter().convertToSeekBarValue(max));
        // The starting amount is 50000 cents, or the cap if that is lower; with a cap of 70000
        // both the slider and the field show 500.00.
        int value = Math.min(50000, max);
        seekBar.setProgress(seekBarConverter().convertToSeekBarValue(value));
        bringToGameTV.setText(formatMoney(value));
        yourBalanceTV.setText(formatMoney(balance));
    }

    @Override
    public void onProgressChanged(int progress, TextView bringToGameTV) {
        onProgressChangedForMoney(progress, bringToGameTV);
    }

    @Override
    public boolean confirmClicked(int sliderValue) {
        setConfirmedSliderValue(sliderValue);
        // The slider position becomes cents through the converter, which is the identity mapping,
        // and the amount fills only the bonus argument.
        bringMoney(0, seekBarConverter().convertFromSeekBarValue(sliderValue), 0);
        return true;
    }

    @Override
    public BringMoneyEvent createBringEvent(int sliderValue) {
        SeekBarConverter seekBarConverter = seekBarConverter();
        // Builds the same event as confirmClicked but neither publishes it nor records the slider
        // value, so a combining parent can add it to its running total.
        return new BringMoneyEvent(0, seekBarConverter.convertFromSeekBarValue(sliderValue), 0);
    }

    @Override
    public void applyModeIcon(ImageView modeIcon, Style styleConfig) {
        StyleHelper.applyImageStyle(modeIcon, styleConfig.getContentStyle("imageview:game_bonus_icon"));
    }

    @Override
    protected EditText inflateBringToGameEditText(LayoutInflater inflater, ViewGroup container) {
        return (EditText) inflater.inflate(R.layout.view_bring_edit_text_money, container, false);
    }
}
