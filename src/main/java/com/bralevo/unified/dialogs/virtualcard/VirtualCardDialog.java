/*
 * Shows a non-cancelable dialog with the player's QR code, a gendered line with the player's name,
 * a localized title and message, and one button that dismisses it. The VirtualCardData comes in
 * through the newInstance arguments, is moved into a field in onCreate, and is saved to instance
 * state so it survives recreation. onCreateView inflates the layout, applies an optional style
 * from the config and fills the views. onStart sets a fixed window size, and onDestroy recycles
 * the decoded QR bitmap.
 */
package com.bralevo.unified.dialogs.virtualcard;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.utils.StyleHelper;

public class VirtualCardDialog extends DialogFragment {

    /**
     * One key serves both the arguments bundle and the saved-state bundle.
     */
    private static final String KEY_VIRTUAL_CARD_DATA = "virtual_card_data";

    private static final String STYLE_ALERT_CONTENT = "view:alert_content";
    private static final String STYLE_ALERT_TITLE = "label:alert_title";
    private static final String STYLE_ALERT_NAME = "label:alert_name";
    private static final String STYLE_ALERT_MESSAGE = "label:alert_message";
    private static final String STYLE_ALERT_POSITIVE_BUTTON = "button:alert_positive_button";

    /**
     * Matched case-insensitively. Any other value, including null, selects the female prefix.
     */
    private static final String SEX_MALE = "M";
    /**
     * Gender prefix, first name and last name, separated by single spaces.
     */
    private static final String FORMATTER_PLAYER_DATA = "%s %s %s";

    private AppCompatTextView tvTitle;
    private AppCompatTextView tvUserInfo;
    private AppCompatTextView tvMessage;
    private ImageView ivQRCode;
    private AppCompatButton btnPositive;

    private VirtualCardData virtualCardData;

    /**
     * The data goes into arguments because the framework recreates fragments through the
     * no-argument constructor.
     */
    public static VirtualCardDialog newInstance(VirtualCardData virtualCardData) {
        VirtualCardDialog dialog = new VirtualCardDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_VIRTUAL_CARD_DATA, virtualCardData);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);

        if (getArguments() != null) {
            virtualCardData = getArguments().getParcelable(KEY_VIRTUAL_CARD_DATA);
            // The arguments are emptied once read, so after recreation the data can only come from
            // savedInstanceState.
            getArguments().clear();
        }

        // Saved state is read last, so when it holds the data it takes priority over the
        // arguments.
        if (savedInstanceState != null) {
            virtualCardData = savedInstanceState.getParcelable(KEY_VIRTUAL_CARD_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Style style;
        View view = inflater.inflate(R.layout.fragment_alert_virtual_card, container, false);
        tvTitle = (AppCompatTextView) view.findViewById(R.id.tv_title);
        tvUserInfo = (AppCompatTextView) view.findViewById(R.id.tv_user_info);
        tvMessage = (AppCompatTextView) view.findViewById(R.id.tv_message);
        ivQRCode = (ImageView) view.findViewById(R.id.iv_content_image);
        btnPositive = (AppCompatButton) view.findViewById(R.id.positive_button);

        tvTitle.setText(I18N.get("LOBBY_VIRTUAL_CARD_TITLE"));
        tvMessage.setText(I18N.get("LOBBY_VIRTUAL_CARD_MESSAGE"));

        btnPositive.setText(I18N.get("LOBBY_VIRTUAL_CARD_POSITIVE_BUTTON"));
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        MiddleLayer middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        // Runs after the view fields are bound, because applyStyle styles those fields. Without a
        // config style, the views keep their layout defaults.
        if ((style = middleLayer.getRepository().getCommonStyles().getConfigStyle(
                "screen_virtual_card:virtual_card")) != null)
            applyStyle(style, view);

        // Needs ivQRCode and tvUserInfo bound above. When there is no data, the image and the
        // user-info line stay as inflated.
        updateUserInfo();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pixel-offset dimensions are truncated to whole pixels. The size is applied in onStart,
        // once the dialog and its window exist.
        int width = getResources().getDimensionPixelOffset(R.dimen.alert_virtual_card_width);
        int height = getResources().getDimensionPixelOffset(R.dimen.alert_virtual_card_height);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Null data is not saved, so a recreated dialog then finds no data and leaves the views
        // unfilled.
        if (virtualCardData != null) {
            outState.putParcelable(KEY_VIRTUAL_CARD_DATA, virtualCardData);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content comes from onCreateView; this only supplies a Dialog with the alert theme.
        return new Dialog(getActivity(), R.style.Theme_AlertDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ivQRCode is still null if no view was ever created. The isRecycled check stops a second
        // recycle of the same bitmap.
        if (ivQRCode != null) {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) ivQRCode.getDrawable());
            if (bitmapDrawable != null) {
                Bitmap qrCodeBitmap = bitmapDrawable.getBitmap();
                if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
                    qrCodeBitmap.recycle();
                }
            }
        }
    }

    private void applyStyle(Style style, View view) {
        // Each key selects the sub-style for one view: the root, the three labels and the button.
        StyleHelper.applyViewStyle(view, style.getContentStyle(STYLE_ALERT_CONTENT));
        StyleHelper.applyLabelStyle(tvTitle, style.getContentStyle(STYLE_ALERT_TITLE));
        StyleHelper.applyLabelStyle(tvMessage, style.getContentStyle(STYLE_ALERT_MESSAGE));
        StyleHelper.applyLabelStyle(tvUserInfo, style.getContentStyle(STYLE_ALERT_NAME));
        StyleHelper.applyButtonStyle(btnPositive, style.getContentStyle(STYLE_ALERT_POSITIVE_BUTTON));
    }

    private void updateUserInfo() {
        if (virtualCardData != null) {
            byte[] qrCodeBytes = virtualCardData.getQrCodeBytes();
            // Null or empty bytes skip decoding. decodeByteArray returns null for bytes it cannot
            // decode.
            if (qrCodeBytes != null && qrCodeBytes.length != 0) {
                Bitmap qrCodeBitmap = BitmapFactory.decodeByteArray(qrCodeBytes, 0, qrCodeBytes.length);
                ivQRCode.setImageBitmap(qrCodeBitmap);
            }

            boolean isMale = SEX_MALE.equalsIgnoreCase(virtualCardData.getSex());
            String genderPrefix = I18N.get(isMale ? "LOBBY_VIRTUAL_CARD_GENDER_MALE" : "LOBBY_VIRTUAL_CARD_GENDER_FEMALE");
            // For example, sex "m" with names "Ann" and "Lee" gives the male prefix followed by "
            // Ann Lee".
            tvUserInfo.setText(String.format(FORMATTER_PLAYER_DATA,
                    genderPrefix, virtualCardData.getFirstName(), virtualCardData.getLastName()));
        }
    }
}
