/*
 * Chains several bring strategies into one multi-step dialog, showing one step at a time by index
 * and passing UI calls to that step. Each confirm adds the step's event into a running combined
 * event, and only the last step publishes it, and only when it is nonzero. Going back clears the
 * previous step's share. Every child has this object as its shared parent, so each child's cap
 * counts the amounts already chosen in earlier steps.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiBringStrategy extends BringStrategy {

    private int currentStrategy;

    private final List<BringStrategy> strategies = new ArrayList<>();
    /**
     * Running total of the confirmed steps; the children read it through getBrought to shrink
     * their caps.
     */
    private BringMoneyEvent combinedEvent = new BringMoneyEvent(0, 0, 0);

    public MultiBringStrategy(Context context, ItalyModel model, BringStrategy... strategies) {
        // The icon and title passed here are placeholders, because iconId and dialogTitle return
        // the current child's values instead.
        super(context, model, -1, "");
        this.strategies.addAll(Arrays.asList(strategies));
        for (BringStrategy strategy : strategies) {
            strategy.setSharedParentStrategy(this);
        }
    }

    @Override
    public boolean hasNextDialog() {
        return currentStrategy < strategies.size() - 1;
    }

    @Override
    public boolean hasPrevDialog() {
        return currentStrategy > 0;
    }

    @Override
    public BringStrategy nextStrategy() {
        // Returns this object rather than a child, so the dialog keeps the same strategy while
        // every delegated call now reaches the next child. current() indexes the list with no
        // bounds check, so callers test hasNextDialog first.
        currentStrategy++;
        return this;
    }

    @Override
    public BringStrategy prevStrategy() {
        currentStrategy--;
        return this;
    }

    @Override
    public BringStrategy nextStrategyWithNoShift() {
        // Looks at the neighbouring step without moving the index; with three steps and the index
        // at 0, this gives strategies[1] and prevStrategyWithNoShift gives null.
        return currentStrategy >= strategies.size() - 1 ? null : strategies.get(currentStrategy + 1);
    }

    @Override
    public BringStrategy prevStrategyWithNoShift() {
        return currentStrategy <= 0 ? null : strategies.get(currentStrategy - 1);
    }

    @Override
    public void setupUi(SeekBar seekBar, EditText bringToGameTV, TextView yourBalanceTV) {
        current().setupUi(seekBar, bringToGameTV, yourBalanceTV);
    }

    @Override
    public void applyModeIcon(ImageView modeIcon, Style styleConfig) {
        current().applyModeIcon(modeIcon, styleConfig);
    }

    @Override
    public void applyButtonsLabels(Button cancelButton, Button confirmButton) {
        // Starts from the base Cancel and Confirm labels, then shows Back on every step but the
        // first and Next on every step but the last.
        super.applyButtonsLabels(cancelButton, confirmButton);
        if (hasPrevDialog()) {
            cancelButton.setText(I18N.get("GAMEUI_IT_BUTTON_BACK"));
        }
        if (hasNextDialog()) {
            confirmButton.setText(I18N.get("GAMEUI_IT_BUTTON_NEXT"));
        }
    }

    @Override
    public void onProgressChanged(int progress, TextView bringToGameTV) {
        current().onProgressChanged(progress, bringToGameTV);
    }

    @Override
    public boolean confirmClicked(int sliderValue) {
        // The slider value is recorded on the child, where canSetMinValue on a neighbouring step
        // can read it.
        current().setConfirmedSliderValue(sliderValue);
        BringMoneyEvent event1 = current().createBringEvent(sliderValue);
        BringMoneyEvent event2 = combinedEvent;
        // Adds this step's event to the total. For example, real then bonus steps with sliders
        // 20000 and 5000 give (20000, 0, 0) and then (20000, 5000, 0).
        combinedEvent = new BringMoneyEvent(event1.realCents + event2.realCents,
                event1.bonusCents + event2.bonusCents,
                event1.fsbCount + event2.fsbCount);
        // Steps before the last report success without publishing; the total is emitted only from
        // the final step.
        if (hasNextDialog()) {
            return true;
        }
        // An all-zero total publishes nothing and returns false.
        if (!(combinedEvent.realCents == 0 && combinedEvent.bonusCents == 0 && combinedEvent.fsbCount == 0)) {
            bringMoneyEventPublishSubject.onNext(combinedEvent);
            return true;
        }
        return false;
    }

    @Override
    public void onCancelClicked() {
        // Clears the whole field that belongs to the step before the current index, so running
        // this after prevStrategy has moved the index would clear a different step. On the first
        // step nothing changes and, unlike the base method, no cancel event is published.
        if (hasPrevDialog()) {
            BringStrategy prevStrategy = strategies.get(currentStrategy - 1);
            if (prevStrategy instanceof BringRealMoneyStrategy) {
                combinedEvent = new BringMoneyEvent(0, combinedEvent.bonusCents, combinedEvent.fsbCount);
            } else if (prevStrategy instanceof BringGameBonusesStrategy) {
                combinedEvent = new BringMoneyEvent(combinedEvent.realCents, 0, combinedEvent.fsbCount);
            } else if (prevStrategy instanceof BringFSBStrategy) {
                combinedEvent = new BringMoneyEvent(combinedEvent.realCents, combinedEvent.bonusCents, 0);
            }
        }
    }

    @Override
    public BringMoneyEvent createBringEvent(int sliderValue) {
        return current().createBringEvent(sliderValue);
    }

    @Override
    public int iconId() {
        return current().iconId();
    }

    @Override
    public String dialogTitle() {
        return current().dialogTitle();
    }

    private BringStrategy current() {
        return strategies.get(currentStrategy);

    }

    @Override
    public long getBrought() {
        // Pending fsb are valued at the model's fsb price each. With 10000 already in the model
        // and 20000 real cents pending, this returns 30000, so a later bonus step's cap becomes
        // 100000 - 30000 = 70000.
        long fromCombinedEvent = combinedEvent.realCents + combinedEvent.bonusCents + combinedEvent.fsbCount * model.getFsbPrice();
        return model.getBrought() + fromCombinedEvent;
    }

    @Override
    protected EditText inflateBringToGameEditText(LayoutInflater inflater, ViewGroup container) {
       return current().inflateBringToGameEditText(inflater, container);
    }
}
