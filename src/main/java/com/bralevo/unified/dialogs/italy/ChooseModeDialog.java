/*
 * Shows a dialog with real-money, bonus and close buttons and reports the user's pick as a stream
 * of ModeChooseEvent values. The static show method adds the fragment and returns the instance's
 * PublishSubject, so the caller must subscribe to the returned Observable before a tap can reach
 * it. onViewCreated fills the localized texts and registers this class as the click listener for
 * all three buttons. When a dedicated style is configured, it also restyles the views. onClick
 * turns the tapped button into one event and then dismisses the dialog.
 */
package com.bralevo.unified.dialogs.italy;

import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;
import com.bralevo.unified.commons.dialogs.italy.ModeChooseEvent;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.BaseDialogFragment;
import com.bralevo.unified.utils.StyleHelper;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ChooseModeDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Shared between show, which returns it, and onClick, which emits into it. A PublishSubject
     * only delivers values emitted after subscription, so events raised before the caller
     * subscribes are not seen. Each dialog instance has its own subject, so a second dialog
     * produces a separate stream.
     */
    private final PublishSubject<ModeChooseEvent> modeChooseEventPublishSubject = PublishSubject.create();

    /**
     * The arguments are an empty Bundle, and "chooseMode" is the tag the FragmentManager knows the
     * dialog by. The add transaction commits later, so the caller gets the subject back before the
     * view exists and can subscribe in time for the first click.
     */
    public static Observable<ModeChooseEvent> show(FragmentManager fm) {
        ChooseModeDialog dialog = new ChooseModeDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.show(fm, "chooseMode");
        return dialog.modeChooseEventPublishSubject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the subject the caller subscribed to, across
        // configuration changes such as rotation. A recreated instance would emit into a subject
        // that no caller holds.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_it_choose_mode, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View realMoneyButton = findViewById(R.id.realMoneyMode);
        View bonusModeButton = findViewById(R.id.bonusMode);
        Button closeButton = (Button) findViewById(R.id.close_button);
        TextView dialogTitle = (TextView) findViewById(R.id.dialog_title);
        TextView realMoneyLabel = (TextView) findViewById(R.id.realMoneyLabel);
        TextView bonusLabel = (TextView) findViewById(R.id.bonusLabel);
        dialogTitle.setText(I18N.get("GAMEUI_IT_CHOOSE_MODE_DIALOG_TITLE"));
        realMoneyLabel.setText(I18N.get("GAMEUI_IT_CHOOSE_MODE_DIALOG_REAL_MONEY_LABEL"));
        bonusLabel.setText(I18N.get("GAMEUI_IT_CHOOSE_MODE_DIALOG_BONUS_REWARDS"));
        closeButton.setText(I18N.get("GAMEUI_IT_CHOOSE_MODE_DIALOG_CLOSE"));
        realMoneyButton.setOnClickListener(this);
        bonusModeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        MiddleLayer middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        Style styleConfig = middleLayer.getRepository().getGameUiConfig().getChooseModeDialog();
        // Custom styling runs only when the game UI config defines a choose-mode style that
        // differs from the shared common style. With null or the shared style, the layout's own
        // look is left unchanged.
        if (styleConfig != null && !styleConfig.equals(middleLayer.getRepository().getCommonStyles().getSharedStyle())) {
            StyleHelper.applyViewStyle(view.findViewById(com.bralevo.ngm.nativeclient.luckydragon.happypenguin88.R.id.root_layout), styleConfig);
            StyleHelper.applyButtonStyle(realMoneyButton, styleConfig.getContentStyle("button:money"));
            StyleHelper.applyButtonStyle(bonusModeButton, styleConfig.getContentStyle("button:bonus"));
            StyleHelper.applyLabelStyle(dialogTitle, styleConfig.getContentStyle("label:title"));
            StyleHelper.applyLabelStyle(realMoneyLabel, styleConfig.getContentStyle("label:money"));
            StyleHelper.applyLabelStyle(bonusLabel, styleConfig.getContentStyle("label:bonus"));
            StyleHelper.applyImageStyle((ImageView) findViewById(R.id.realMoneyIcon), styleConfig.getContentStyle("imageview:money"));
            StyleHelper.applyImageStyle((ImageView) findViewById(R.id.freeSpinsIcon), styleConfig.getContentStyle("imageview:free_spins"));
            StyleHelper.applyImageStyle((ImageView) findViewById(R.id.gameBonusIcon), styleConfig.getContentStyle("imageview:bonus"));
            final Style confirmButtonStyle = styleConfig.getContentStyle("button:close");
            Resources resources = getResources();
            TypedValue typedValue = new TypedValue();
            resources.getValue(R.dimen.alert_text_size_coefficient, typedValue, true);
            StyleHelper.applyButtonStyle(closeButton, confirmButtonStyle);
        }
    }

    @Override
    public void onClick(View v) {
        // Each registered button maps to one event: real money and bonus pass false as the second
        // argument, while close sends NO_MODE with true. Every tap, matched or not, ends in
        // dismiss, so the dialog closes after one click.
        int id = v.getId();
        if (id == R.id.realMoneyMode) {
            modeChooseEventPublishSubject.onNext(new ModeChooseEvent(ItalyModel.REAL_MONEY_MODE, false));
        } else if (id == R.id.bonusMode) {
            modeChooseEventPublishSubject.onNext(new ModeChooseEvent(ItalyModel.BONUS_MODE, false));
        } else if (id == R.id.close_button) {
            modeChooseEventPublishSubject.onNext(new ModeChooseEvent(ItalyModel.NO_MODE, true));
        }
        dismiss();
    }
}
