/*
 * Base for the bring-money dialog steps. Each subclass configures the slider, amount field and
 * icon, and on confirm publishes a BringMoneyEvent through a shared PublishSubject that callers
 * observe. A slider converter created in setupUi maps slider positions to cents. When a step sits
 * inside a parent strategy, getBrought defers to that parent so each step's cap accounts for the
 * other steps' choices. The navigation hooks return false or null here and are overridden by the
 * multi-step parent.
 */
package com.bralevo.unified.dialogs.italy.bring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;
import com.bralevo.unified.commons.localization.I18N;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class BringStrategy {

    private final int iconId;
    private final String title;
    protected final ItalyModel model;

    private SeekBarConverter converter;
    /**
     * Recorded on confirm; canSetMinValue reads this field on the neighbouring step, not on this
     * one.
     */
    private int confirmedSliderValue;
    /**
     * Set only by a MultiBringStrategy constructor; when it is null the brought total comes
     * straight from the model.
     */
    private BringStrategy sharedParentStrategy;

    /**
     * Emits one event per confirm or cancel, and subscribers receive only events sent after they
     * subscribe.
     */
    protected final PublishSubject<BringMoneyEvent> bringMoneyEventPublishSubject = PublishSubject.create();

    protected final Context context;

    protected BringStrategy(Context context, ItalyModel model, int iconId, String title) {
        this.context = context;
        this.model = model;
        this.iconId = iconId;
        this.title = title;
    }

    void setSharedParentStrategy(BringStrategy sharedParentStrategy) {
        this.sharedParentStrategy = sharedParentStrategy;
    }

    public abstract void setupUi(SeekBar seekBar, EditText bringToGameTV, TextView yourBalanceTV);

    public abstract void applyModeIcon(ImageView modeIcon, Style styleConfig);

    public void applyButtonsLabels(Button cancelButton, Button confirmButton) {
        cancelButton.setText(I18N.get("GAMEUI_IT_BUTTON_CANCEL"));
        confirmButton.setText(I18N.get("GAMEUI_IT_BUTTON_CONFIRM"));
    }

    public int iconId() {
        return iconId;
    }

    public String dialogTitle() {
        return title;
    }

    public abstract void onProgressChanged(int progress, TextView bringToGameTV);

    public abstract boolean confirmClicked(int sliderValue);

    public boolean hasNextDialog() {
        return false;
    }

    public boolean hasPrevDialog() {
        return false;
    }

    public BringStrategy nextStrategy() {
        return null;
    }

    public BringStrategy prevStrategy() {
        return null;
    }

    public BringStrategy nextStrategyWithNoShift() {
        return null;
    }

    public BringStrategy prevStrategyWithNoShift() {
        return null;
    }

    public String getAamsCode() {
        return model.getAamsCode();
    }

    public String getRopCode() {
        return model.getRopCode();
    }

    public String getRopDate() {
        return model.getRopDate();
    }


    public void setConfirmedSliderValue(int confirmedSliderValue) {
        this.confirmedSliderValue = confirmedSliderValue;
    }

    public boolean canSetMinValue() {
        // Parsed as (previous step exists and confirmed a nonzero amount) or (a next step exists).
        // In this base class both lookups are null, so the result is false unless a parent
        // overrides them.
        return prevStrategyWithNoShift() != null && prevStrategyWithNoShift().confirmedSliderValue > 0 || nextStrategyWithNoShift() != null;
    }

    public String formatMoney(long cents) {
        // Formats with the default locale's decimal separator, so 12345 cents with sign "€"
        // becomes "€123.45" in an English locale.
        return String.format("%1$s%2$.02f", model.getCurrencySign(), cents / 100f);
    }

    void onProgressChangedForMoney(int progress, TextView bringToGameTV) {
        int value = seekBarConverter().convertFromSeekBarValue(progress);
        // A zero amount leaves only the currency sign in the field, so the field appears empty
        // rather than showing 0.00.
        if (value == 0) {
            bringToGameTV.setText(model.getCurrencySign());
        } else {
            bringToGameTV.setText(formatMoney(value));
        }
    }

    public long getBrought() {
        // Recurses into the parent, which adds the pending combined amounts to the model's total.
        return sharedParentStrategy != null ? sharedParentStrategy.getBrought() : model.getBrought();
    }

    public void onCancelClicked() {
        // A real-cents value of -1 marks the event as a cancel, since a genuine bring never
        // carries a negative amount.
        bringMoneyEventPublishSubject.onNext(new BringMoneyEvent(-1, 0, 0));
    }

    public Observable<BringMoneyEvent> getBringMoneyEventObservable() {
        return bringMoneyEventPublishSubject;
    }

    protected void bringMoney(long realCents, long bonusCents, int fsbCount) {
        BringMoneyEvent event = new BringMoneyEvent(realCents, bonusCents, fsbCount);
        bringMoneyEventPublishSubject.onNext(event);
    }

    protected void createSeekBarConverter(int maxValue) {
        // The max value is not used; the converter is always the identity mapping, so each slider
        // step is one cent.
        converter = new SmallValuesSeekBarConverter();
    }

    public abstract BringMoneyEvent createBringEvent(int sliderValue);

    protected SeekBarConverter seekBarConverter() {
        // Before setupUi has created a converter, a fresh identity converter is returned, so
        // callers get the same mapping either way.
        return converter == null ? new SmallValuesSeekBarConverter() : converter;
    }

    /**
     * Identity mapping: slider position and amount in cents are the same number.
     */
    private static class SmallValuesSeekBarConverter implements SeekBarConverter {

        @Override
        public int convertToSeekBarValue(int value) {
            return value;
        }

        @Override
        public int convertFromSeekBarValue(int seekBarValue) {
            return seekBarValue;
        }
    }

    interface SeekBarConverter {
        int convertToSeekBarValue(int value);

        int convertFromSeekBarValue(int seekBarValue);
    }

    protected abstract EditText inflateBringToGameEditText(LayoutInflater inflater, ViewGroup container);
}
