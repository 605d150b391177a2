/*
 * Shows one step of a bring-to-game flow: a slider chooses an amount, a read-out shows it, and
 * confirm or cancel finish the step. Every mode-specific decision is left to a BringStrategy. show
 * puts the strategy's participation code and date into the arguments, attaches the strategy to the
 * instance and returns the strategy's own event stream, so results come from the strategy, not
 * from the dialog. onCreate reads the arguments back, and onViewCreated builds the views and lets
 * the strategy fill them and react to them. The confirm and cancel listeners can open a new
 * BringDialog for the next or previous step before dismissing this one.
 */
package com.bralevo.unified.dialogs.italy.bring;

import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.BaseDialogFragment;
import com.bralevo.unified.utils.StyleHelper;

import rx.Observable;

@SuppressWarnings("deprecation")
public class BringDialog extends BaseDialogFragment {

    /**
     * Argument keys under which show stores the participation code and its date for onCreate to
     * read.
     */
    public static final String ROP = "rop";
    public static final String CODE_DATE = "codeDateTV";


    private SeekBar seekBar;
    private TextView alreadyBroughtTV;
    private TextView lastCodeTV;
    private TextView codeDateTV;
    private EditText bringToGameTV;
    private TextView yourBalanceTV;
    private String ropCode;
    private String codeDate;
    /**
     * This is not stored in the arguments: show assigns it directly on the instance after calling
     * DialogFragment.show. That is early enough because the add transaction commits later, before
     * onViewCreated runs. setRetainInstance keeps the same instance, and so this reference, across
     * configuration changes.
     */
    private BringStrategy strategy;
    private Style confirmButtonStyle;
    private Button confirmButton;
    private TextView title;

    public static Observable<BringMoneyEvent> show(FragmentManager fm, BringStrategy strategy) {
        BringDialog dialog = new BringDialog();
        Bundle args = new Bundle();
        args.putString(ROP, strategy.getRopCode());
        args.putString(CODE_DATE, strategy.getRopDate());
        dialog.setArguments(args);
        dialog.show(fm, "BringDialog");
        dialog.strategy = strategy;
        return strategy.getBringMoneyEventObservable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Missing keys fall back to empty strings. onViewCreated treats those as absent and hides
        // the matching line.
        ropCode = getArguments().getString(ROP, "");
        codeDate = getArguments().getString(CODE_DATE, "");
    }

    @Override
    protected void onBackClicked() {
        // A back press acts exactly like the cancel button, including reopening the previous step.
        // The listener ignores its View argument, so null is passed.
        cancelClickListener.onClick(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_it_bring_money, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        alreadyBroughtTV = (TextView) view.findViewById(R.id.alreadyBrought);
        lastCodeTV = (TextView) view.findViewById(R.id.lastParticipationCode);
        codeDateTV = (TextView) view.findViewById(R.id.codeDate);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        yourBalanceTV = (TextView) view.findViewById(R.id.yourBalance);
        ViewGroup bringToGameContainer = (ViewGroup) findViewById(R.id.bringToGameContainer);
        // The strategy supplies the amount field. The FSB variant inflates it with attachToRoot
        // false, so it has to be added to the container here.
        bringToGameTV = strategy.inflateBringToGameEditText(LayoutInflater.from(getActivity()), bringToGameContainer);
        bringToGameContainer.addView(bringToGameTV);
        title = (TextView) findViewById(R.id.dialog_title);


        // An empty code or date hides its line rather than showing a template with a blank
        // placeholder.
        if (TextUtils.isEmpty(ropCode)) {
            lastCodeTV.setVisibility(View.GONE);
        } else {
            String lastCodeText = I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_LAST_PARTICIPATION_CODE_IS")
                    .replace("{0}", ropCode);
            lastCodeTV.setText(lastCodeText);
        }
        if (TextUtils.isEmpty(codeDate)) {
            codeDateTV.setVisibility(View.GONE);
        } else {
            String codeDateText = I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_CODE_CREATED")
                    .replace("{0}", codeDate);
            codeDateTV.setText(codeDateText);
        }

        // The already-brought amount is narrowed to int before formatMoney, and {1} receives the
        // value of getAamsCode.
        int alreadyBrought = (int) strategy.getBrought();
        String alreadyBroughtStr = strategy.formatMoney(alreadyBrought);
        String alreadyBroughtText = I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_ALREADY_BROUGHT_TEXT")
                .replace("{0}", alreadyBroughtStr)
                .replace("{1}", strategy.getAamsCode());

        alreadyBroughtTV.setText(alreadyBroughtText);

        // setupUi sets the slider range, the start position and the initial texts before the
        // listener below is attached, so that initial setProgress does not reach the listener.
        strategy.setupUi(seekBar, bringToGameTV, yourBalanceTV);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded; programmatic progress changes are ignored.
                // Progress 0 enables confirm only when canSetMinValue is true; otherwise progress
                // must be above 0. With it false, dragging to 0 disables confirm and dragging to 1
                // enables it again. confirmButton is assigned further down, which works because
                // drags can only happen after this method returns.
                if (fromUser) {
                    strategy.onProgressChanged(progress, bringToGameTV);
                    confirmButton.setEnabled(strategy.canSetMinValue() ? progress >= 0 : progress > 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(cancelClickListener);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(confirmClickListener);
        setupUiFromConfig();
        // The title is set after setupUiFromConfig, which always writes the real-money title into
        // the same view. In the other order, that fixed title would show for every strategy.
        title.setText(strategy.dialogTitle());
        strategy.applyButtonsLabels(cancelButton, confirmButton);
    }

    /**
     * Styles the views from the bring-money entry of the game UI config, then sets the fixed
     * localized labels whether or not a style exists.
     */
    private void setupUiFromConfig() {
        MiddleLayer middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        Style styleConfig = middleLayer.getRepository().getGameUiConfig().getBringMoneyDialog();
        TextView dialogTitle = (TextView) findViewById(R.id.dialog_title);
        TextView balanceLabel = (TextView) findViewById(R.id.balance_label);
        TextView bringToGameLabel = (TextView) findViewById(R.id.bring_to_game_label);
        TextView yourBalance = (TextView) findViewById(R.id.yourBalance);
        TextView alreadyBrought = (TextView) findViewById(R.id.alreadyBrought);
        TextView lastParticipationCode = (TextView) findViewById(R.id.lastParticipationCode);
        TextView codeDate = (TextView) findViewById(R.id.codeDate);


        // Styling applies only when a dedicated style exists and differs from the shared common
        // style. The three info lines all reuse the "label:aams_label" entry.
        if (styleConfig != null && !styleConfig.equals(middleLayer.getRepository().getCommonStyles().getSharedStyle())) {
            StyleHelper.applyViewStyle(findViewById(com.bralevo.ngm.nativeclient.luckydragon.happypenguin88.R.id.root_layout), styleConfig.getContentStyle("view:bring_money_content"));
            StyleHelper.applyLabelStyle(dialogTitle, styleConfig.getContentStyle("label:title_label"));
            StyleHelper.applyLabelStyle(balanceLabel, styleConfig.getContentStyle("label:user_balance_description_label"));
            StyleHelper.applyLabelStyle(bringToGameLabel, styleConfig.getContentStyle("label:bring_to_game_description_label"));
            StyleHelper.applyLabelStyle(yourBalance, styleConfig.getContentStyle("label:balance_amount_label"));
            StyleHelper.applyTextFieldStyle(bringToGameTV, styleConfig.getContentStyle("textfield:money_text_field"));
            StyleHelper.applyLabelStyle(alreadyBrought, styleConfig.getContentStyle("label:aams_label"));

            StyleHelper.applyLabelStyle(lastParticipationCode, styleConfig.getContentStyle("label:aams_label"));
            StyleHelper.applyLabelStyle(codeDate, styleConfig.getContentStyle("label:aams_label"));

            StyleHelper.applySeekBarStyle(seekBar, styleConfig.getContentStyle("seekbar:money_slider"));
            Button cancelButton = (Button) findViewById(R.id.cancel_button);
            Button confirmButton = (Button) findViewById(R.id.confirm_button);
            Resources resources = getResources();
            TypedValue typedValue = new TypedValue();
            resources.getValue(R.dimen.alert_text_size_coefficient, typedValue, true);
            // A float resource scales the button font sizes; passing true resolves any resource
            // reference to its final value.
            float textSizeCoefficient = typedValue.getFloat();
            confirmButtonStyle = styleConfig.getContentStyle("button:confirm_button");
            StyleHelper.applyButtonFontStyle(confirmButton, confirmButtonStyle, textSizeCoefficient);
            // The font call receives the style even when it is null, but backgrounds are replaced
            // only when the style exists. The confirm and cancel backgrounds differ only in which
            // of the last two flags is true.
            if (confirmButtonStyle != null) {
                confirmButton.setBackground(StyleHelper.createButtonBackgroundDrawable(getActivity(), confirmButtonStyle, false, false, true, false));
            }

            Style cancelButtonStyle = styleConfig.getContentStyle("button:cancel_button");
            StyleHelper.applyButtonFontStyle(cancelButton, cancelButtonStyle, textSizeCoefficient);
            if (cancelButtonStyle != null) {
                cancelButton.setBackground(StyleHelper.createButtonBackgroundDrawable(getActivity(), cancelButtonStyle, false, false, false, true));
            }
            // The strategy picks its own icon style from the same config, so the icon is styled
            // only on this path.
            strategy.applyModeIcon((ImageView) findViewById(R.id.mode_icon), styleConfig);
        }
        dialogTitle.setText(I18N.get("GAMEUI_IT_BRING_MONEY_REAL_DIALOG_TITLE"));
        balanceLabel.setText(I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_YOUR_BALANCE"));
        bringToGameLabel.setText(I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_BRING_TO_GAME"));
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // confirmClicked decides whether the step is finished; on false the dialog stays open
            // for another try. On true, any following step is shown as a new BringDialog before
            // this one is dismissed. The Observable that show returns for that new dialog is not
            // kept here.
            boolean bringDone = strategy.confirmClicked(seekBar.getProgress());
            if (bringDone) {
                if (strategy.hasNextDialog()) {
                    show(getFragmentManager(), strategy.nextStrategy());
                }
                dismiss();
            }
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden and the strategy is told about the cancel. The dialog is then
            // dismissed in every case, after opening the previous step when there is one.
            AndroidUtils.hideKeyboard(bringToGameTV);
            strategy.onCancelClicked();
            if (strategy.hasPrevDialog()) {
                show(getFragmentManager(), strategy.prevStrategy());
            }
            dismiss();
        }
    };

}
