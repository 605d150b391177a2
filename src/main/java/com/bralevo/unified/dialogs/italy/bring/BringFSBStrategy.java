/*
 * Drives the bring dialog for free spins: the slider counts spins rather than money, and the
 * read-only field shows that count with its money value. setupUi caps the slider by both the spin
 * balance and the cents still allowed under a total of 100000. onProgressChanged refreshes the
 * text, and confirmClicked reports the spin count through bringMoney with zero money amounts.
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

/**
 * Strategy for bring free spin bonuses money
 */
public class BringFSBStrategy extends BringStrategy {

    public BringFSBStrategy(Context appContext, ItalyModel context) {
        super(appContext, context, R.drawable.coins, I18N.get("GAMEUI_IT_BRING_MONEY_FSB_DIALOG_TITLE"));
    }

    @Override
    public void setupUi(SeekBar seekBar, EditText bringToGameTV, TextView yourBalanceTV) {
        // The field is made display-only, so the slider is the only way to change the count.
        bringToGameTV.setKeyListener(null);
        bringToGameTV.setCursorVisible(false);
        bringToGameTV.setEnabled(false);


        int spinCount = (int) model.getBalance().freeSpins;
        int spinPrice = model.getFsbPrice();
        long alreadyBrought = getBrought();
        // Example with price 20, 60000 already brought and 3000 spins: 40000 cents left gives 2000
        // spins, which the balance leaves at 2000. The default of 50000/20 = 2500 is then reduced
        // to 2000. getFsbPrice must be non-zero, because both divisions are integer divisions.
        long centsAvailableToBring = 100000L - alreadyBrought;
        int maxSpins = Math.min((int) centsAvailableToBring / spinPrice, spinCount);
        int defaultSpinCount = 50000 / spinPrice;
        int value = Math.min(maxSpins, defaultSpinCount);
        seekBar.setMax(maxSpins);
        seekBar.setProgress(value);

        yourBalanceTV.setText(formatSins(I18N.get("GAMEUI_IT_FREESPINS_BALANCE_LABEL"), spinCount));
        bringToGameTV.setText(formatSins(I18N.get("GAMEUI_IT_FREESPINS_BRING_LABEL"), value));
    }

    @Override
    public void onProgressChanged(int progress, TextView bringToGameTV) {
        bringToGameTV.setText(formatSins(I18N.get("GAMEUI_IT_FREESPINS_BRING_LABEL"), progress));
    }

    @Override
    public boolean confirmClicked(int sliderValue) {
        setConfirmedSliderValue(sliderValue);
        // Always returns true, so BringDialog dismisses after every confirm. Zero is sent for the
        // two money amounts, and the slider value goes as the third argument.
        bringMoney(0L, 0L, sliderValue);
        return true;
    }

    @Override
    public BringMoneyEvent createBringEvent(int sliderValue) {
        return new BringMoneyEvent(0L, 0L, sliderValue);
    }


    @Override
    public void applyModeIcon(ImageView modeIcon, Style styleConfig) {
        StyleHelper.applyImageStyle(modeIcon, styleConfig.getContentStyle("imageview:free_spins_icon"));

    }

    /**
     * Builds two lines: the template with {0} set to the count, then the total price in brackets.
     * For example, 10 spins at price 20 pass 200 to formatMoney.
     */
    private String formatSins(String template, long value) {
        String text = template.replace("{0}", String.valueOf(value));
        text = text + "\n";
        long price = value * model.getFsbPrice();
        text = text + "(" + formatMoney(price) + ")";
        return text;
    }

    @Override
    protected EditText inflateBringToGameEditText(LayoutInflater inflater, ViewGroup container) {
        return (EditText) inflater.inflate(R.layout.view_bring_edit_text_fsb, container, false);
    }
}
