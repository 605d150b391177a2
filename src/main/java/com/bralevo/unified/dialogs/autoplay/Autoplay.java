/*
 * Builds and runs the autoplay limits dialog for a fragment: it inflates the layout, optionally
 * restyles and relabels it from the lobby style config, and wires up validation of a required
 * overall-loss limit and an optional single-win limit, both typed as currency and handled in
 * cents. The fragment owns the lifecycle and must call setParams and setListener before
 * onCreateView, then onViewCreated; onCreateView stores the root view that onConfigurationChanged
 * later reads. Each field is wrapped by a ValueRangeValidator that parses the text, checks it
 * against a cents range and shows or hides the field's error. Confirm hands the cents values and
 * switch states to the listener and dismisses; Exit calls onExit and dismisses.
 */
package com.bralevo.unified.dialogs.autoplay;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.gameplatform.regulations.CurrencyFilter;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.utils.StyleHelper;

import java.math.BigDecimal;

public class Autoplay {

    public static final String TAG = "Autoplay_Dialog_Tag";

    /**
     * Upper bound used by safeParseLongToCents to clamp parsed amounts that would not fit in a
     * long to Long.MAX_VALUE instead of wrapping.
     */
    public static final BigDecimal MAX_LONG = new BigDecimal(Long.MAX_VALUE);
    private AutoPlayDialogListener mListener;
    /**
     * Read in onCreateView for the jackpot switch and in loss checks for the total bet per spin,
     * so it must be set before the view is created.
     */
    AutoPlayDialogParams mParams;
    private SwitchCompat singleWinSwitch;
    private SwitchCompat jackpotOnSwitch;
    private EditText lossEt;
    private EditText singleWinEt;
    private TextView errLossTv;
    private TextView errSingleWinTv;
    /**
     * Both validators are created in onCreateView and set to null after confirm or exit, so every
     * listener below depends on the view not being used once the dialog is dismissed.
     */
    private ValueRangeValidator singleWinController;
    private ValueRangeValidator lossController;
    private View view;
    private AbstractAutoplayDialogFragment fragment;

    /**
     * The fragment supplies the activity for the dialog, application and resources, and performs
     * the dismissal.
     */
    Autoplay(AbstractAutoplayDialogFragment fragment){
        this.fragment = fragment;
    }

    public void setListener(AutoPlayDialogListener mListener) {
        this.mListener = mListener;
    }

    public void setParams(AutoPlayDialogParams mParams) {
        this.mParams = mParams;
    }

    /**
     * Returns a plain Dialog with the alert dialog theme, bound to the fragment's activity; the
     * content comes from onCreateView.
     */
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressWarnings("ConstantConditions")
        Dialog dialog =  new Dialog(fragment.getFragmentActivity(), R.style.Theme_AlertDialog);
        return dialog;
    }

    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onConfigurationChanged looks up the buttons on this same view
        // later.
        view = inflater.inflate(R.layout.view_autoplay_dialog, container, false);

        TextView mainTitle = (TextView) view.findViewById(R.id.autoplay_title);
        TextView stopLossLabel = (TextView) view.findViewById(R.id.stop_loss_label);
        TextView stopWinLabel = (TextView) view.findViewById(R.id.autoplay_win_label);
        TextView stopOnJackpotLabel = (TextView) view.findViewById(R.id.com_pt_autoplay_stop_on_jackpot_label);
        Button confirmButton = (Button) view.findViewById(R.id.com_pt_autoplay_btn_confirm);
        Button exitButton = (Button) view.findViewById(R.id.com_pt_autoplay_btn_exit);

        lossEt = (EditText) view.findViewById(R.id.com_pt_autoplay_loss_et);
        singleWinEt = (EditText) view.findViewById(R.id.com_pt_autoplay_single_win_et);
        errLossTv = (TextView) view.findViewById(R.id.view_autoplay_loss_err_label);
        errSingleWinTv = (TextView) view.findViewById(R.id.view_autoplay_win_err_label);
        singleWinSwitch = (SwitchCompat) view.findViewById(R.id.com_pt_autoplay_single_win_switch);
        jackpotOnSwitch = (SwitchCompat) view.findViewById(R.id.com_pt_autoplay_stop_on_jackpot);

        lossEt.setBackgroundResource(R.drawable.autoplay_fields_rounded);
        singleWinEt.setBackgroundResource(R.drawable.autoplay_fields_rounded);

        // Styles are looked up by key from the lobby repository's common styles; a missing or
        // shared style leaves the layout's own look and texts.
        MiddleLayer middleLayer = ((LobbyApplication)fragment.getFragmentActivity().getApplication()).getMiddleLayer();
        LobbyCommonStyles commonConfig = middleLayer.getLobbyRepository().getCommonStyles();
        Style styleConfig = commonConfig.getConfigStyle("popup_autoplay_limits:autoplay_dialog");

        // Only a dialog-specific style triggers restyling, the localized texts and the config
        // error color; otherwise lossTextViewStyle and singleWinTextViewStyle stay null and the
        // validators fall back to drawable backgrounds.
        if(styleConfig != null && !styleConfig.equals(commonConfig.getSharedStyle())) {
            StyleHelper.applyViewStyle(view.findViewById(R.id.root_layout), styleConfig);
            StyleHelper.applyLabelStyle(mainTitle, styleConfig.getContentStyle(TITLE_STYLE));
            StyleHelper.applyLabelStyle(stopLossLabel, styleConfig.getContentStyle(LOSS_LABEL_STYLE));
            StyleHelper.applyLabelStyle(errLossTv, styleConfig.getContentStyle(LOSS_LABEL_ERROR_STYLE));
            StyleHelper.applyTextFieldStyle(lossEt, styleConfig.getContentStyle(STOP_LOSS_TEXTFIELD_STYLE));

            StyleHelper.applyLabelStyle(stopWinLabel, styleConfig.getContentStyle(STOP_WIN_LABEL_STYLE));
            StyleHelper.applyLabelStyle(errSingleWinTv, styleConfig.getContentStyle(STOP_WIN_LABEL_ERROR_STYLE));
            StyleHelper.applyTextFieldStyle(singleWinEt, styleConfig.getContentStyle(STOP_WIN_TEXTFIELD_STYLE));

            StyleHelper.applyLabelStyle(stopOnJackpotLabel, styleConfig.getContentStyle(STOP_JACKPOT_STYLE));
            StyleHelper.applySwitchStyle(singleWinSwitch, styleConfig.getContentStyle(SINGLE_WIN_SWITCH_STYLE));
            StyleHelper.applySwitchStyle(jackpotOnSwitch, styleConfig.getContentStyle(WIN_JACKPOT_SWITCH_STYLE));

            StyleHelper.applyButtonStyle(confirmButton, styleConfig.getContentStyle(CONFIRM_BUTTON_STYLE));
            StyleHelper.applyButtonStyle(exitButton, styleConfig.getContentStyle(EXIT_BUTTON_STYLE));

            mainTitle.setText(I18N.get("GAMEUI_AUTOPLAY_MAIN_TITLE"));
            stopLossLabel.setText(I18N.get("GAMEUI_AUTOPLAY_STOP_ON_OVERALL_LOSS_TITLE"));
            errLossTv.setText(I18N.get("GAMEUI_AUTOPLAY_INVALID_AMOUNT_LOSS_LIMIT_ERROR"));
            stopWinLabel.setText(I18N.get("GAMEUI_AUTOPLAY_STOP_ON_SINGLE_WIN_TITLE"));
            errSingleWinTv.setText(I18N.get("GAMEUI_AUTOPLAY_INVALID_AMOUNT_WIN_LIMIT_ERROR"));
            stopOnJackpotLabel.setText(I18N.get("GAMEUI_AUTOPLAY_STOP_ON_JACKPOT"));
            confirmButton.setText(I18N.get("LOBBY_BUTTON_CONFIRM"));
            exitButton.setText(I18N.get("LOBBY_BUTTON_EXIT"));
            errorColor = styleConfig.getProperties().getErrorColor();
            // These styles become the validators' border styles, so they must be read before the
            // validators are built below.
            lossTextViewStyle = styleConfig.getContentStyle(STOP_LOSS_TEXTFIELD_STYLE);
            singleWinTextViewStyle = styleConfig.getContentStyle(STOP_WIN_TEXTFIELD_STYLE);
        }

        // The jackpot switch can be toggled only when the params say jackpot is enabled.
        jackpotOnSwitch.setEnabled(mParams.isJackpotEnabled());
        // With single win off, the win field is disabled, so the loss field gets a Done action
        // that closes the keyboard instead of moving on.
        if (!singleWinSwitch.isChecked()) //NOSONAR
            lossEt.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);

        view.findViewById(R.id.com_pt_autoplay_btn_confirm).setOnClickListener(btnConfirmListener);
        view.findViewById(R.id.com_pt_autoplay_btn_exit).setOnClickListener(btnExitListener);
        // The loss field starts enabled, because the loss limit is always required; its upper
        // bound is replaced by the game balance before range checks.
        lossController = new ValueRangeValidator(lossEt, errLossTv,
                true,
                I18N.get("GAMEUI_AUTOPLAY_TOO_LOW_LOSS_LIMIT_ERROR"),
                I18N.get("GAMEUI_AUTOPLAY_TOO_HIGH_LOSS_LIMIT_ERROR"),
                I18N.get("GAMEUI_AUTOPLAY_INVALID_AMOUNT_LOSS_LIMIT_ERROR"),
                lossTextViewStyle,
                errorColor);

        // The single-win field starts disabled and becomes editable only when its switch is turned
        // on.
        singleWinController = new ValueRangeValidator(singleWinEt, errSingleWinTv,
                false,
                I18N.get("GAMEUI_AUTOPLAY_TOO_LOW_WIN_LIMIT_ERROR"),
                I18N.get("GAMEUI_AUTOPLAY_TOO_HIGH_WIN_LIMIT_ERROR"),
                I18N.get("GAMEUI_AUTOPLAY_INVALID_AMOUNT_WIN_LIMIT_ERROR"),
                singleWinTextViewStyle,
                errorColor);

        // Toggling the switch enables or disables the win field, wipes its text and error, and
        // updates the loss field's keyboard action, so an old win value never survives a toggle.
        singleWinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                singleWinController.setEnabled(isChecked);
                singleWinController.hideError();
                singleWinController.clearEditText();
                if (!singleWinSwitch.isChecked()) {//NOSONAR
                    lossController.setEditTextAction(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
                    singleWinEt.requestFocus();
                } else {
                    lossController.setEditTextAction(EditorInfo.IME_ACTION_NEXT);
                    lossController.setEditTextAction(EditorInfo.IME_FLAG_NO_FULLSCREEN);
                    singleWinEt.requestFocus();
                }
            }
        });

        // setFilters replaces any filters from the layout, so CurrencyFilter is the only input
        // filter on both fields.
        lossEt.setFilters(new InputFilter[] {new CurrencyFilter()});
        singleWinEt.setFilters(new InputFilter[] {new CurrencyFilter()});

        // Runs the bound check and message refresh on every focus change, and a full validate only
        // when focus leaves an enabled win field.
        singleWinEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                prepareSingleWinErrorMessage(validateSingleWin(singleWinController.getValueInCents()));
                if (!hasFocus && singleWinController.isEnabled()) {
                    singleWinController.validate();
                }
            }
        });

        singleWinEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Handles both the soft keyboard Done action and a hardware Enter key; returning
                // true consumes the event after the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // If the first validate fails, it is run again after the message refresh, so
                    // the final validate decides which error is shown.
                    boolean lostFocusError = singleWinController.validate() ? false : true;
                    prepareSingleWinErrorMessage(validateSingleWin(singleWinController.getValueInCents()));
                    if (lostFocusError) {
                        singleWinController.validate();
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        // The loss field is checked only when it loses focus, not while the user types.
        lossEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && lossController.isEnabled()) {
                    // Same sequence as the editor action below: range check, the total-bet check
                    // with balance bound, then a repeat validate if the first failed.
                    boolean lostFocusError = lossController.validate() ? false : true;
                    prepareLossErrorMessage(validateTotalBet(lossController.getValueInCents()));
                    if (lostFocusError) {
                        lossController.validate();
                    }
                }
            }
        });

        lossEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    boolean lostFocusError = lossController.validate() ? false : true;
                    prepareLossErrorMessage(validateTotalBet(lossController.getValueInCents()));
                    if (lostFocusError) {
                        lossController.validate();
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        // Error labels were given text above but must start hidden, with normal borders, until the
        // first validation.
        lossController.hideError();
        singleWinController.hideError();
        return view;
    }

    /**
     * When the loss is still valid and the field enabled, the upper bound becomes the current game
     * balance in cents and the too-high message gets that balance filled into {0}. Example:
     * balance 12300 becomes "123.0", which formatBalance turns into "123.00" before validate runs
     * against 12300.
     */
    private boolean prepareLossErrorMessage(boolean isValid) {
        if (isValid && lossController.isEnabled()) {
            lossController.RANGE[1] = getBalance();
            lossController.resErrHightId = I18N.get("GAMEUI_AUTOPLAY_TOO_HIGH_LOSS_LIMIT_ERROR")
                    .replace("{0}",
                            lossController.formatBalance(String.valueOf(getBalance() / 100.0d)));
            isValid = lossController.validate();
        }
        return isValid;
    }

    /**
     * Fills {0} in the too-high win message with the validator's upper bound in currency units,
     * then validates; skipped when the value already exceeds the bound or the field is disabled.
     */
    private boolean prepareSingleWinErrorMessage(boolean isValid) {
        if (isValid && singleWinController.isEnabled()) {
            singleWinController.resErrHightId = I18N.get("GAMEUI_AUTOPLAY_TOO_HIGH_WIN_LIMIT_ERROR")
                    .replace("{0}",
                            singleWinController.formatBalance(String.format("%.2f",
                                    singleWinController.RANGE[1] / 100.0d)));
            isValid = singleWinController.validate();
        }
        return isValid;
    }

    /**
     * Applies the configuration-dependent button sizing once for the initial configuration;
     * requires onCreateView to have stored the view.
     */
    public void onViewCreated(View view, Bundle savedInstanceState){
        onConfigurationChanged(fragment.getFragmentActivity().getResources().getConfiguration());
    }

    /**
     * Game balance in cents, read fresh from the user info each time so the loss bound follows the
     * current balance.
     */
    private long getBalance() {
        MiddleLayer middleLayer = ((LobbyApplication)fragment.getFragmentActivity().getApplication()).getMiddleLayer();
        return middleLayer.getRepository().getUserInfo().getBalanceInfo().getGameBalance();
    }

    /**
     * A positive loss limit below one spin's total bet is rejected with the too-low message.
     * Example: bet per spin 200, loss 150 gives an error; a loss of 0 passes here and is rejected
     * later by validate because it is not above RANGE[0].
     */
    private boolean validateTotalBet(long lossInCents) {
        boolean valid = true;
        if (lossInCents > 0 && lossInCents < mParams.getTotalBetPerSpinInCents()) {
            lossController.showError(I18N.get("GAMEUI_AUTOPLAY_TOO_LOW_LOSS_LIMIT_ERROR"));
            valid = false;
        }

        return valid;
    }

    /**
     * Passes values that are zero or negative, leaving those to validate's too-low and invalid
     * checks, and fails only values above the upper bound.
     */
    private boolean validateSingleWin(long winInCents) {
        return winInCents <= 0L || winInCents <= singleWinController.RANGE[1];
    }

    /**
     * Validation order is total bet first, then the balance-bound range check, then the win check
     * only when its switch is on; the listener is called only if all of them pass.
     */
    private View.OnClickListener btnConfirmListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            long lossInCents;
            long singleWinInCents;

            lossInCents = lossController.getValueInCents();
            // Read even when the win switch is off; the switch state is passed along, so the
            // listener can tell whether this value applies.
            singleWinInCents = singleWinController.getValueInCents();

            boolean isValid = validateTotalBet(lossInCents);

            isValid = prepareLossErrorMessage(isValid);

            if (singleWinController.isEnabled()) {
                prepareSingleWinErrorMessage(validateSingleWin(singleWinController.getValueInCents()));
                isValid &= singleWinController.validate();
            }

            if (isValid) {
                AndroidUtils.hideSoftKeyboard(v.getContext(), v);
                mListener.onConfirm(lossInCents, singleWinInCents, singleWinSwitch.isChecked(), jackpotOnSwitch
                        .isChecked(), mParams.getTotalBetPerSpinInCents());
                // The validators are dropped after dismissal; any handler that ran later would
                // have no validator to use.
                fragment.dismissFragmentAllowingStateLoss();
                lossController = null;
                singleWinController = null;

            }
        }
    };

    private View.OnClickListener btnExitListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            AndroidUtils.hideSoftKeyboard(v.getContext(), v);
            exitAutoPlay();
        }
    };

    /**
     * Dismisses before notifying the listener, and releases the validators in the same way as
     * confirm.
     */
    void exitAutoPlay(){
        fragment.dismissFragmentAllowingStateLoss();
        mListener.onExit();

        lossController = null;
        singleWinController = null;
    }

    /**
     * Reloads button minimum height and padding from dimension resources, which can differ per
     * configuration, and requests a new layout so the change takes effect.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Button confirmButton = (Button) view.findViewById(R.id.com_pt_autoplay_btn_confirm);
        Button exitButton = (Button) view.findViewById(R.id.com_pt_autoplay_btn_exit);
        confirmButton.setMinHeight(view.getResources().getDimensionPixelOffset(R.dimen.auto_play_dialog_buttons_min_height));
        exitButton.setMinHeight(view.getResources().getDimensionPixelOffset(R.dimen.auto_play_dialog_buttons_min_height));

        int padding = view.getResources().getDimensionPixelOffset(R.dimen.auto_play_dialog_buttons_padding);
        confirmButton.setPadding(padding, padding, padding, padding);
        exitButton.setPadding(padding, padding, padding, padding);
        view.requestLayout();
    }

    /**
     * Wraps one amount field and its error label: it turns the text into cents, checks it against
     * RANGE and shows or hides the error with either a style border or a drawable background.
     */
    private static class ValueRangeValidator {

        private final static String DEFAULT_CURRENCY_VALUE = ""; //NOSONAR
        /**
         * RANGE[0] is an exclusive lower bound and RANGE[1] an inclusive upper bound, both in
         * cents; Autoplay overwrites RANGE[1] with the balance for the loss field.
         */
        private final long[] RANGE = new long[] {0L, 99999999900L};

        EditText editTextView;
        TextView errTextView;
        /**
         * These hold ready-to-show localized text, not resource ids; resErrHightId is rewritten by
         * Autoplay to embed the current bound.
         */
        String resErrLowId;
        String resErrHightId;
        String resErrInvalid;

        Style style;
        String errorColor;

        ValueRangeValidator(EditText editTextView, TextView errTextView, boolean isEnabled, String errLowId, String errHightId, String invalid, Style style, String errorColor) {
            this.editTextView = editTextView;
            this.errTextView = errTextView;
            this.resErrLowId = errLowId;
            this.resErrHightId = errHightId;
            this.resErrInvalid = invalid;
            this.style = style;
            this.errorColor = errorColor;

            setEnabled(isEnabled);
        }

        /**
         * The style border is used only when both a style and an error color exist; otherwise the
         * error drawable background marks the field.
         */
        void showError(String errorText) {
            if (style != null && errorColor != null) {
                setFieldBorder(editTextView, true, style);
            } else {
                editTextView.setBackgroundResource(R.drawable.autoplay_fields_rounded_error);
            }

            errTextView.setVisibility(View.VISIBLE);
            errTextView.setText(errorText);
        }

        void hideError() {
            if (style != null && errorColor != null) {
                setFieldBorder(editTextView, false, style);
            } else {
                editTextView.setBackgroundResource(R.drawable.autoplay_fields_rounded);
            }

            // INVISIBLE rather than GONE keeps the label's space, so showing an error does not
            // shift the layout.
            errTextView.setVisibility(View.INVISIBLE);
        }

        private void setFieldBorder(EditText field, boolean highlight, Style style) {
            StyleHelper.setViewBorderColor(field, R.dimen.login_field_border_size,
                    highlight ? errorColor : style.getBorderColor());
            //Setting elevation for views below and placed after text fields in layout
            //Otherwise, error border of the following input fields will be masked.
            ViewCompat.setZ(field, highlight ? 1 : 0);
        }

        /**
         * The enabled state lives only on the EditText, so the switch and isEnabled always agree.
         */
        void setEnabled(boolean isEnabled) {
            editTextView.setEnabled(isEnabled);
        }

        boolean isEnabled() {
            return editTextView.isEnabled();
        }

        /**
         * Normalizes the field's text first, so the parse below always sees two decimals and
         * reading a value also rewrites what the user typed.
         */
        long getValueInCents() {
            this.checkValueFormat();
            String value = editTextView.getText().toString();
            return this.safeParseLongToCents(value);
        }

        /**
         * Empty text gives the invalid message, values at or below RANGE[0] give the too-low
         * message (this includes -1 from a failed parse), and values above RANGE[1] give the
         * too-high message.
         */
        boolean validate() {
            this.hideError();
            long valueInCents = getValueInCents();
            String stringValue = editTextView.getText().toString();
            boolean validated = true;
            if (TextUtils.isEmpty(stringValue)) {
                this.showError(resErrInvalid);
                validated = false;
            } else if (valueInCents <= RANGE[0]) {
                this.showError(resErrLowId);
                validated = false;
            } else if (valueInCents > RANGE[1]) {
                this.showError(resErrHightId);
                validated = false;
            } else {
                this.hideError();
            }

            return validated;
        }

        /**
         * Empty text is left alone, so an empty field stays empty rather than becoming ".00".
         */
        private void checkValueFormat() {
            String text = editTextView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                editTextView.setText(formatBalance(text));
            }
        }

        /**
         * Pads to two decimals and strips leading zeros before a dot at index 2 or later.
         * Examples: "5" becomes "5.00", "5." becomes "5.00", "5.5" becomes "5.50", "007.50"
         * becomes "7.50", while "0.50" keeps its zero because its dot is at index 1.
         */
        private String formatBalance(String balance) {
            int indOfDot = balance.indexOf('.');
            int countOfZeros = 0;
            boolean withDot = false;
            if (indOfDot == -1) { //dot doesn't exists
                withDot = true;
                countOfZeros = 2;
            } else if (indOfDot == balance.length() - 1) { // dot at the end
                countOfZeros = 2;
            } else if (indOfDot == balance.length() - 2) {
                countOfZeros = 1;
            }
            if (withDot) {
                balance += '.';
            }
            for (int i = 0; i < countOfZeros; i++) {
                balance += '0';
            }

            if (balance.length() > 1) {
                if (balance.indexOf('.') > 1) { // remove zeros at begin
                    while (balance.charAt(0) == '0') {
                        balance = balance.substring(1, balance.length());
                    }
                }
            }
            return balance;
        }

        /**
         * Drops the dot or appends "00" to get cents: "12.50" becomes 1250 and "12" becomes 1200;
         * an empty string becomes "00", so 0. Text that is not a number leaves the -1 default, and
         * values above Long.MAX_VALUE are clamped to it.
         */
        long safeParseLongToCents(String numStr) {
            long num = -1;
            try {
                String temp;
                if (numStr.contains(".")) {
                    temp = numStr.replaceAll("\\.", "");
                } else {
                    temp = numStr + "00";
                }
                BigDecimal bigDecimal = new BigDecimal(temp);
                if (bigDecimal.compareTo(MAX_LONG) > 0) {
                    num = Long.MAX_VALUE;
                } else {
                    num = bigDecimal.longValue();
                }

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            return num;
        }

        /**
         * Replaces the field's whole IME options value rather than adding flags to it.
         */
        void setEditTextAction(int action){
            editTextView.setImeOptions(action);
        }

        /**
         * Clearing makes validate report the invalid message if the field is checked before new
         * input.
         */
        public void clearEditText(){
            editTextView.setText("");
        }
    }

    public static final String TITLE_STYLE = "label:autoplay_dialog_title";
    public static final String LOSS_LABEL_STYLE = "label:autoplay_dialog_stop_loss_label";
    public static final String LOSS_LABEL_ERROR_STYLE = "label:autoplay_dialog_stop_win_label_error";
    public static final String STOP_LOSS_TEXTFIELD_STYLE = "textfield:autoplay_dialog_stop_loss_textfield";
    public static final String STOP_WIN_LABEL_STYLE = "label:autoplay_dialog_stop_win_label";
    public static final String STOP_WIN_LABEL_ERROR_STYLE = "label:autoplay_dialog_stop_win_label_error";
    public static final String STOP_WIN_TEXTFIELD_STYLE = "textfield:autoplay_dialog_stop_win_textfield";
    public static final String STOP_JACKPOT_STYLE = "label:autoplay_dialog_stop_jackpot";
    public static final String SINGLE_WIN_SWITCH_STYLE = "switch:autoplay_dialog_single_win_switch";
    public static final String WIN_JACKPOT_SWITCH_STYLE = "switch:autoplay_dialog_win_jackpot_switch";
    public static final String CONFIRM_BUTTON_STYLE = "button:autoplay_dialog_confirm_button";
    public static final String EXIT_BUTTON_STYLE = "button:autoplay_dialog_exit_button";
    public static final String CONTENT_STYLE = "style:content";

    /**
     * Default error border color, replaced by the config error color when a dialog style is
     * applied.
     */
    private String errorColor = "#FF0000";
    /**
     * Null unless a dialog style is applied; a null style makes the validators use drawable
     * backgrounds instead of borders.
     */
    private Style lossTextViewStyle = null;
    private Style singleWinTextViewStyle = null;
}
