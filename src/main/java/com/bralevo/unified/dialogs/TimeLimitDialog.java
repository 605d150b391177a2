/*
 * Shows a time-limit dialog with a message and, when extension is offered, a spinner of minute
 * choices and an extend button beside a return-to-lobby button. The static show method packs the
 * message, choices, display type and extend flag into the fragment arguments, and onCreate reads
 * them back, so a recreated dialog shows the same content. The listener is kept only in a field
 * set by show, so a copy recreated by the system instead of through show has a null listener, and
 * both click handlers log that case. onViewCreated binds the views and the spinner adapter, then
 * calls applyStyle to hide the extend controls and apply configured styles.
 */
package com.bralevo.unified.dialogs;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.dialogs.DialogType;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.spain.HintAdapter;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;

import java.util.ArrayList;
import java.util.List;

public class TimeLimitDialog extends BaseDialogFragment {
    private static final String MESSAGE = "message";
    private static final String TIMES = "times";
    private static final String DISPLAY_TYPE = "displayType";
    private static final String SHOW_EXTEND_BUTTON = "showExtendButton";

    private boolean spinnerEnabled;
    private boolean showExtendButton;
    private String message;
    private TextView messageTextView;
    private List<String> times;
    private DialogType displayType;
    private Spinner spinner;
    private Button expiredButton;
    private Button toLobbyButton;
    private CommonDialogs.TimeLimitDialogListener listener;
    private Style screenStyle;
    private Style sharedStyle;

    /**
     * Builds the fragment, hands it the listener directly and shows it under a fixed tag; a null
     * times list or dialog type throws here, before anything is shown.
     */
    public static void show(FragmentManager fm, String message, List<String> times, DialogType dialogType, boolean showExtendButton, CommonDialogs.TimeLimitDialogListener listener) {
        TimeLimitDialog dialog = new TimeLimitDialog();
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        // The argument bundle needs an ArrayList, and the copy also detaches the stored choices
        // from any later changes to the caller's list.
        args.putStringArrayList(TIMES, new ArrayList<String>(times));
        // The enum is stored by name, and onCreate turns it back with valueOf, which throws if the
        // stored name matches no constant.
        args.putString(DISPLAY_TYPE, dialogType.name());
        args.putBoolean(SHOW_EXTEND_BUTTON, showExtendButton);
        dialog.setArguments(args);
        dialog.show(fm, "timeLimitDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across activity recreation, which also keeps the listener field
        // that the arguments cannot carry.
        setRetainInstance(true);
        message = getArguments().getString(MESSAGE);
        times = getArguments().getStringArrayList(TIMES);
        displayType = DialogType.valueOf(getArguments().getString(DISPLAY_TYPE));
        showExtendButton = getArguments().getBoolean(SHOW_EXTEND_BUTTON);
        // The user can pick only when there are at least two choices; with one choice the spinner
        // stays disabled but still holds that value, so extend uses it.
        spinnerEnabled = times.size() > 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.time_limit_pop_up_widget, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MiddleLayer middle = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        LobbyCommonStyles sharedStyles = middle.getLobbyRepository().getCommonStyles();
        // The screen style is looked up by this key; if it is null, applyStyle does nothing, and
        // the adapter call below passes null content styles.
        screenStyle = sharedStyles.getConfigStyle("alert_session_limits_end:time_limit_error_dialog");
        sharedStyle = sharedStyles.getSharedStyle();
        messageTextView = (TextView) findViewById(R.id.popup_text);
        messageTextView.setText(this.message);
        expiredButton = (Button) findViewById(R.id.extend_btn);
        toLobbyButton = (Button) findViewById(R.id.to_lobby_btn);
        ImageView popupContentImage = (ImageView) findViewById(R.id.display_type);
        expiredButton.setOnClickListener(extendClick);
        toLobbyButton.setOnClickListener(toLobbyClick);
        spinner = (Spinner) findViewById(R.id.spinner_time);
        // Sized to the list so that toArray fills this array instead of allocating a new one.
        String[] timesArray = new String[times.size()];
        HintAdapter<String> timeAdapter = new HintAdapter<String>(getActivity(),
                R.layout.time_limit_spinner_title_item, times.toArray(timesArray),
                screenStyle != null ? screenStyle.getContentStyle("label:drop_down_item") : null,
                screenStyle != null ? screenStyle.getContentStyle("button:time_selection_button") : null);
        timeAdapter.setHintEnabled(false);
        timeAdapter.setDropDownViewResource(R.layout.time_limit_spiner_item);
        // Set before applyStyle, which may hide the spinner altogether when extension is not
        // offered.
        spinner.setEnabled(spinnerEnabled);
        spinner.setAdapter(timeAdapter);
        applyStyle();
    }

    private void applyStyle() {
        // The extend controls are hidden whenever extension is not offered. Styling and button
        // texts happen only when a dedicated screen style exists and differs from the shared one;
        // otherwise the layout defaults stay.
        if (!showExtendButton) {
            // The spinner goes too, because a minute choice means nothing without the extend
            // button.
            spinner.setVisibility(View.GONE);
            expiredButton.setVisibility(View.GONE);
        }
        if (screenStyle!=null&&!screenStyle.equals(sharedStyle)) {
            StyleHelper.applyViewStyle(findViewById(R.id.root_layout), screenStyle.getContentStyle("view:dialog_content"));
            StyleHelper.applyLabelStyle(messageTextView, screenStyle.getContentStyle("label:message"));

            StyleHelper.applyButtonStyle(expiredButton, screenStyle.getContentStyle("button:extend_session_button"));
            StyleHelper.applyButtonStyle(toLobbyButton, screenStyle.getContentStyle("button:exit_to_lobby_button"));
            Style timeStyle = screenStyle.getContentStyle("button:time_selection_button");
            StyleHelper.applySpinnerStyle(spinner, timeStyle);
            expiredButton.setText(I18N.get("GAMEUI_SPAIN_TIME_LIMIT_ERROR_EXTEND"));
            toLobbyButton.setText(I18N.get("LOBBY_MENU_LOGOUT"));
            // This check must follow the generic setup above: the single remaining button takes
            // the extend-button style and the OK text, overwriting the lobby style and logout text
            // just set.
            if (!showExtendButton) {
                StyleHelper.applyButtonStyle(toLobbyButton, screenStyle.getContentStyle("button:extend_session_button"));
                toLobbyButton.setText(I18N.get("LOBBY_POPUP_OK"));
            }
            if (!showExtendButton) {
                // With one button it gets the extend-button background; with two, each gets its
                // own style, and the boolean flags passed differ between the two buttons and
                // between the branches.
                toLobbyButton.setBackground(StyleHelper.createButtonBackgroundDrawable(getActivity(), screenStyle.getContentStyle("button:extend_session_button"), false, false, true, true));
            } else {
                toLobbyButton.setBackground(StyleHelper.createButtonBackgroundDrawable(getActivity(), screenStyle.getContentStyle("button:exit_to_lobby_button"), false, false, true, false));
                expiredButton.setBackground(StyleHelper.createButtonBackgroundDrawable(getActivity(), screenStyle.getContentStyle("button:extend_session_button"), false, false, false, true));
            }
        }
    }

    View.OnClickListener toLobbyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the lobby callback runs, whereas the extend handler
            // calls its listener first and dismisses afterwards.
            TimeLimitDialog.this.dismissAllowingStateLoss();
            if (listener!=null){
                listener.goToLobby();
            } else {
                Logger.e("TimeLimitDialog listener is null for logout");
            }
        }
    };
    
    View.OnClickListener extendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The selected text is turned into minutes by removing a space and the localized
            // minutes word; for a minutes word W, the item "45 W" becomes "45", giving 45. An item
            // in any other format makes parseInt throw, and an empty choice list gives a null
            // selection here.
            String timeString = (String) spinner.getSelectedItem();
            String min = getActivity().getString(R.string.com_pt_sky_exit_minutes);
            int time = Integer.parseInt(timeString.replace(" "+min, ""));
            if (TimeLimitDialog.this.listener!=null){
                TimeLimitDialog.this.listener.extend(time);
            } else {
                Logger.e("TimeLimitDialog listener is null for extendClick");
            }
            TimeLimitDialog.this.dismissAllowingStateLoss();
        }
    };
}
