/*
 * Dialog fragment where the player sets a session timer, a loss limit, a gambling-notice interval
 * and optional self-exclusion, with the result reported through an RxJava subject. show creates
 * the fragment and returns its subject, and onViewCreated loads the screen style, fills three
 * spinners from paired string-array resources and wires the buttons and validators. The OK
 * listener validates the timer and the loss limit, stores the self-exclusion minutes, emits one
 * event with the loss in cents plus the mapped timer and interval values, then dismisses. Cancel
 * emits an exit-to-lobby event instead. The label-to-value maps are filled during setup and read
 * back by the OK handler.
 */
package com.bralevo.unified.dialogs.spain;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.regulations.CurrencyFilter;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.dialogs.spain.SpainDialogsEvent;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.BaseDialogFragment;
import com.bralevo.unified.utils.StyleHelper;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GameLimitDialog extends BaseDialogFragment {

	/**
	 * Lowest accepted loss limit in currency units; entries below it show the invalid-amount
	 * error.
	 */
	private final static float MIN_LOSS = 0.01f;

	private Spinner spinnerSessionTimer;
	private Spinner spinnerGamblingInterval;
	private Spinner spinnerSelfExclusion;
	private ImageView selfExclusionCheckBox;
	private TextView sessionTimerError;
	private TextView lossLimitError;
	private EditText editLoss;
	private Button cancelButton;
	private Button btnOk;

	/**
	 * Each map goes from a localized label to its numeric value, kept in resource-array order, so
	 * spinner positions match map order and the OK handler can look a value up by the selected
	 * label.
	 */
	private Map<String, Integer> mapTimer = new LinkedHashMap<>();
	private Map<String, Integer> mapInterval = new LinkedHashMap<>();
	private Map<String, Integer> mapSelfExclusion = new LinkedHashMap<>();

	private Style screenStyle;
	private Style sharedStyle;

	/**
	 * False until the first session-timer selection callback, so that first callback does not run
	 * validation and no error shows before the user picks.
	 */
	private boolean sessionTimerIsSelected;

	/**
	 * PublishSubject only delivers events emitted after subscription, so the caller of show must
	 * subscribe before the user can press a button.
	 */
	private PublishSubject<SpainDialogsEvent> eventPublishSubject = PublishSubject.create();

	public static Observable<SpainDialogsEvent> show(FragmentManager fragmentManager) {
		GameLimitDialog dialog = new GameLimitDialog();
		dialog.show(fragmentManager, "gameLimitDialog");
		return dialog.eventPublishSubject;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_game_limitation, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The application must be the lobby application holding the middle layer; the screen style
		// may be null, which turns off the restyling in applyStyle.
		MiddleLayer middle = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
		screenStyle = middle.getRepository().getGameUiConfig().getSpainGameLimitsDialog();
		sharedStyle = middle.getRepository().getCommonStyles().getSharedStyle();

		sessionTimerError = (TextView) findViewById(R.id.session_timer_error);
		lossLimitError = (TextView) findViewById(R.id.loss_limit_error);

		editLoss = (EditText) findViewById(R.id.edit_loss);
		editLoss.setFilters(new InputFilter[]{new CurrencyFilter()});

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtils.hideKeyboard(editLoss);
				eventPublishSubject.onNext(new SpainDialogsEvent(SpainDialogsEvent.Type.ExitToLobby));
				dismissAllowingStateLoss();
			}
		});

		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(okOnClickListener);

		// The maps are filled before the spinners are built, because the spinner items are taken
		// from the map keys.
		parseArrayToMap(getResources().getStringArray(R.array.com_pt_limitation_dialog_timer_array), mapTimer);
		parseArrayToMap(getResources().getStringArray(R.array.com_pt_limitation_dialog_interval), mapInterval);
		parseArrayToMap(getResources().getStringArray(R.array.com_pt_limitation_dialog_self_exclusion_array), mapSelfExclusion);

		spinnerSessionTimer = (Spinner) findViewById(R.id.session_timer);
		// The session timer gets a trailing hint item instead of a preselected value, so the user
		// has to choose one; validateSessionTimer rejects the hint's position.
		setSpinnerWithHintEnabled(getActivity(), spinnerSessionTimer, mapTimer,  I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_TAP_TO_SELECT"),
				contentStyle("textfield:session_time_field"));
		spinnerSessionTimer.setOnItemSelectedListener(sessionTimerListener);

		spinnerGamblingInterval = (Spinner) findViewById(R.id.spinner_interval);
		setSpinner(getActivity(), spinnerGamblingInterval, mapInterval, contentStyle("textfield:gambling_notice_field"));
		// Defaults to the last interval entry; an empty interval array would give position -1.
		spinnerGamblingInterval.setSelection(mapInterval.size() - 1);

		spinnerSelfExclusion = (Spinner) findViewById(R.id.spinner_self_exclusion);
		setSpinner(getActivity(), spinnerSelfExclusion, mapSelfExclusion, contentStyle("textfield:self_exclusion_field"));
		selfExclusionCheckBox = (ImageView) findViewById(R.id.selfexclusionCheckBox);
		selfExclusionCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				v.setSelected(!v.isSelected());
				updateSelfExclusion();
			}
		});
		// Syncs the self-exclusion spinner with the checkbox's current selected state before any
		// click.
		updateSelfExclusion();

		// Runs after every view field is assigned, because applyStyle styles the views through
		// those fields.
		applyStyle();

		editLoss.addTextChangedListener(lossValidationWatcher);
	}

	private void applyStyle() {
		// With no screen style, or one equal to the shared style, nothing is restyled and the
		// label, title and button texts set below are not applied either, so the layout's own ones
		// stay.
		if ((screenStyle == null) || screenStyle.equals(sharedStyle)) {
		    return;
        }
		TextView sessionTimerLabel = (TextView) findViewById(R.id.session_timer_label);
		TextView lossLimitLabel = (TextView) findViewById(R.id.loss_limit_label);
		TextView gamblingLabel = (TextView) findViewById(R.id.gambling_notice_interval_label);
		TextView selfExclusionLabel = (TextView) findViewById(R.id.self_exclusion_label);

		TextView dialogTitle = (TextView) findViewById(R.id.dialog_title);

		StyleHelper.applyViewStyle(findViewById(com.bralevo.ngm.nativeclient.luckydragon.happypenguin88.R.id.root_layout),
				screenStyle.getContentStyle("view:game_limitations_content"));

		StyleHelper.applyLabelStyle(dialogTitle, screenStyle.getContentStyle("label:game_limitations_label"));

		Style sessionTimeLabelStyle = screenStyle.getContentStyle("label:session_time_label");
		Style lossLimitLabelStyle = screenStyle.getContentStyle("label:loss_limit_label");
		Style gamblingNoticeLabelStyle = screenStyle.getContentStyle("label:gambling_notice_label");
		Style selfExclusionLabelStyle = screenStyle.getContentStyle("label:self_exclusion_label");

		Style errorLabelStyle = screenStyle.getContentStyle("label:error_label");

		StyleHelper.applyLabelStyle(sessionTimerLabel, sessionTimeLabelStyle);
		StyleHelper.applyLabelStyle(lossLimitLabel, lossLimitLabelStyle);
		StyleHelper.applyLabelStyle(gamblingLabel, gamblingNoticeLabelStyle);
		StyleHelper.applyLabelStyle(selfExclusionLabel, selfExclusionLabelStyle);

		StyleHelper.applyLabelStyle(sessionTimerError, errorLabelStyle);
		StyleHelper.applyLabelStyle(lossLimitError, errorLabelStyle);

		StyleHelper.applyButtonStyle(btnOk, screenStyle.getContentStyle("button:confirm_button"));
		StyleHelper.applyButtonStyle(cancelButton, screenStyle.getContentStyle("button:cancel_button"));

		StyleHelper.applyTextFieldStyle(editLoss, screenStyle.getContentStyle("textfield:loss_limit_text_field"));

		Style sessionTimeFieldStyle = screenStyle.getContentStyle("textfield:session_time_field");
		Style gamblingNoticeFieldStyle = screenStyle.getContentStyle("textfield:gambling_notice_field");
		Style selfExclusionFieldStyle = screenStyle.getContentStyle("textfield:self_exclusion_field");

		Style dropdownImage = screenStyle.getContentStyle("imageview:dropdown_active_image");

		// Each field style gets the dropdown image as its right icon before it is applied to its
		// spinner.
		sessionTimeFieldStyle.setButtonRightIcon(dropdownImage.getUrl());
		gamblingNoticeFieldStyle.setButtonRightIcon(dropdownImage.getUrl());
		selfExclusionFieldStyle.setButtonRightIcon(dropdownImage.getUrl());

		applySpinnerStyle(spinnerSessionTimer, sessionTimeFieldStyle);
		applySpinnerStyle(spinnerGamblingInterval, gamblingNoticeFieldStyle);
		applySpinnerStyle(spinnerSelfExclusion, selfExclusionFieldStyle);

		StyleHelper.applyButtonStyle(selfExclusionCheckBox, screenStyle.getContentStyle("button:self_exclusion_checkbox"));

		sessionTimerLabel.setText(I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_SESSION_TIMER"));
		lossLimitLabel.setText(I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_LOSS_LIMIT"));
		gamblingLabel.setText(I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_GAMBLING_NOTICE_INTERVAL"));
		selfExclusionLabel.setText(I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_SELF_EXCLUSION"));

		dialogTitle.setText(I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_TITLE"));
		btnOk.setText(I18N.get("LOBBY_BUTTON_OK"));
		cancelButton.setText(I18N.get("LOBBY_POPUP_CANCEL"));
	}

	private void applySpinnerStyle(Spinner spinner, Style style) {
		// A field style of type text_field renders the spinner like a text field; any other type
		// uses the plain spinner style.
		if ("text_field".equals(style.getType())) {
			StyleHelper.applySpinnerStyleAsTextField(spinner, style);
		} else {
			StyleHelper.applySpinnerStyle(spinner, style);
		}
	}


	private Style contentStyle(String name) {
		// With no screen style every content style is null, and those nulls go to the spinner
		// adapters as they are.
		return screenStyle == null ? null : screenStyle.getContentStyle(name);
	}

    private void updateSelfExclusion() {
		// A self-exclusion period can only be chosen while the checkbox is selected.
		spinnerSelfExclusion.setEnabled(selfExclusionCheckBox.isSelected());
	}

	// The array holds pairs: numeric value followed by its localization key
	private void parseArrayToMap(String[] strArray, Map<String, Integer> map) {

		int size = strArray.length;
		// An odd length throws because the last value would have no label.
		if (size % 2 != 0) {
			throw new IllegalArgumentException("Array size must be an even number.");
		}

		// For example {"30", "A", "60", "B"} gives two entries, the translation of A mapped to 30
		// and the translation of B mapped to 60.
		for (int i = 0; i < size; i += 2) {
			String value = strArray[i];
			// A non-numeric value throws NumberFormatException, and two keys that translate to the
			// same label collapse into one entry with the later value.
			String key = I18N.get(strArray[i + 1]);
			map.put(key, Integer.parseInt(value));
		}
	}

	private void setSpinner(Context activity, Spinner spinner, Map<String, Integer> map, Style hintStyle){
		Set<String> keys = map.keySet();
		// Items follow map key order, so spinner position i is the i-th inserted label.
		String[] items = keys.toArray(new String[keys.size()]);
		HintAdapter<String> spinnerAdapter = new HintAdapter<>(activity, R.layout.time_limit_spinner_title_item, items,
				contentStyle("button:drop_down_item"), hintStyle);

		// Hint is off because these spinners have no extra hint item and start on a real value.
		spinnerAdapter.setHintEnabled(false);
		spinnerAdapter.setDropDownViewResource(R.layout.time_limit_spiner_item);
		spinner.setAdapter(spinnerAdapter);
	}

	private void setSpinnerWithHintEnabled(Context activity, Spinner spinner, Map<String, Integer> map,
										   String hint, Style hintStyle){
		Set<String> keys = map.keySet();
		// One extra slot at the end holds the hint; with three timer labels the items are those
		// labels followed by the hint at index 3.
		String[] items = keys.toArray(new String[keys.size() + 1]);
		items[keys.size()] = hint;

		ArrayAdapter<String> spinnerAdapter = new HintAdapter<>(activity, R.layout.time_limit_spinner_title_item, items,
				contentStyle("button:drop_down_item"), hintStyle);

		spinnerAdapter.setDropDownViewResource(R.layout.time_limit_spiner_item);
		spinner.setAdapter(spinnerAdapter);
		// Selects the position equal to the adapter's count; validateSessionTimer accepts only
		// positions below mapTimer.size().
		spinner.setSelection(spinnerAdapter.getCount());
	}

	private boolean validateLossLimitText() {
		boolean isValid = false;
		String enteredLosText = editLoss.getText().toString();
		// Empty text is invalid and shows the invalid-amount message.
		if (enteredLosText.isEmpty()) {
			lossLimitError.setText(I18N.get("GAMEUI_SPAIN_INVALID_AMOUNT"));
			lossLimitError.setVisibility(View.VISIBLE);
		} else {
			double lossEnteredValue = Double.parseDouble(enteredLosText);
			double minLoss = MIN_LOSS;
			// Balance is divided by 100, so a balance of 12345 allows limits up to 123.45; then
			// 0.005 shows invalid amount and 200 shows the higher-than-balance message.
			double maxLoss = NCGamePlatform.get().getLobby().getGameBalance() / 100.0;
			if (lossEnteredValue < minLoss || lossEnteredValue > maxLoss) {
				if (lossEnteredValue < minLoss) {
					lossLimitError.setText(I18N.get("GAMEUI_SPAIN_INVALID_AMOUNT"));
				} else {
					lossLimitError.setText(I18N.get("GAMEUI_SPAIN_AMOUNT_HIGHER_THAN_BALANCE"));
				}
				lossLimitError.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the error's space in the layout, unlike the GONE used for the
				// session-timer error.
				lossLimitError.setVisibility(View.INVISIBLE);
				isValid = true;
			}
		}
		return isValid;
	}

	private boolean validateSessionTimer() {
		boolean isValid = false;
		int selectedItemPosition = spinnerSessionTimer.getSelectedItemPosition();
		// Only positions of real labels pass; the hint slot at index mapTimer.size() and -1 for no
		// selection both fail.
		if (selectedItemPosition >= 0 && selectedItemPosition < mapTimer.size()) {
			sessionTimerError.setVisibility(View.GONE);
			isValid = true;
		} else {
			sessionTimerError.setText(I18N.get("GAMEUI_SPAIN_INVALID_SESSION_TIME"));
			sessionTimerError.setVisibility(View.VISIBLE);
		}
		return isValid;
	}

	private View.OnClickListener okOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			AndroidUtils.hideKeyboard(editLoss);

			// When the timer check fails, the && stops before the loss check, so the loss error is
			// not refreshed on that press; nothing is stored or emitted unless both pass.
			if (validateSessionTimer() && validateLossLimitText()) {
				// Converts to cents through the exact decimal, so 12.34 becomes 1234.
				long loss = BigDecimal.valueOf(Double.parseDouble(editLoss.getText().toString())).movePointRight(2).longValue();

				// Selected items are map keys, so the maps turn these labels back into numbers.
				String strTimer = spinnerSessionTimer.getSelectedItem().toString();
				String strInterval = spinnerGamblingInterval.getSelectedItem().toString();

				if (selfExclusionCheckBox.isSelected()) {
					String strSelfExclusion = spinnerSelfExclusion.getSelectedItem().toString();
					// Integer division of the mapped value by 60, so 86400 gives 1440 and 90 gives
					// 1.
					int minutes = mapSelfExclusion.get(strSelfExclusion) / 60;
					NCGamePlatform.get().getGamePreferences().storeSelfExclusionTimeInMinutes(minutes);
				} else {
					// -1 is stored when self-exclusion is not ticked.
					NCGamePlatform.get().getGamePreferences().storeSelfExclusionTimeInMinutes(-1);
				}
				// One event carries the loss in cents and the timer and interval values looked up
				// by their labels.
				eventPublishSubject.onNext(new SpainDialogsEvent(loss, mapTimer.get(strTimer), mapInterval.get(strInterval), 0L, 0L));

				hideSoftKeyboard(getActivity());
				GameLimitDialog.this.dismissAllowingStateLoss();
			}
		}
	};

	private AdapterView.OnItemSelectedListener sessionTimerListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
			// Later selections, including moving back to the hint, re-run validation and show or
			// hide the error.
			if (sessionTimerIsSelected) {
				validateSessionTimer();
			}
			sessionTimerIsSelected = true;
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
			if (sessionTimerIsSelected) {
				validateSessionTimer();
			}
			sessionTimerIsSelected = true;
		}
	};

	private TextWatcher lossValidationWatcher = new TextWatcher() {

		@Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

		@Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

		@Override public void afterTextChanged(Editable editable) {

			String editValueString = editable.toString();

			// A lone "." becomes "0" and a redundant leading zero is dropped; the edit retriggers this watcher
			if (".".equals(editValueString)) {
				editable.replace(0, editable.length(), "0");
			} else if (editValueString.length() > 1 && editValueString.startsWith("0") && editValueString.charAt(1) != '.') {
				editable.delete(0, 1);
			} else {
				// Validation runs only once the text is in normal form, on the pass retriggered by
				// the edit.
				validateLossLimitText();
			}

		}
	};

}
