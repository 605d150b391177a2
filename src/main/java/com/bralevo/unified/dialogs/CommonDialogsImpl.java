/*
 * Builds and shows the app's alert dialogs, finding each one again by its tag. Every entry point
 * picks the activity's support fragment manager when it is a FragmentActivity and the platform
 * manager otherwise. Most methods fill an Alert.Builder with a request id, I18N texts and button
 * ids, then pass it to showAlert. BuilderImpl collects free-form settings and, on show, goes
 * through showDialog and createAlertBuilder. Lookup by tag lets hideDialog, isDialogShown, the
 * toaster reuse check and closePopupMessage reach a dialog that was shown earlier; popup tags get
 * a fixed prefix so the show and close methods build the same tag.
 */
package com.bralevo.unified.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.dialogs.DialogType;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentNative;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport;
import com.bralevo.unified.dialogs.autoplay.AutoPlayDialogNative;
import com.bralevo.unified.dialogs.autoplay.AutoPlayDialogSupport;
import com.bralevo.unified.dialogs.brokengame.BrokenGameDialog;
import com.bralevo.unified.dialogs.nickname.NicknameMessageDialog;
import com.bralevo.unified.dialogs.popupmessages.EngagementDialog;
import com.bralevo.unified.dialogs.popupmessages.EngagementDialogSupport;
import com.bralevo.unified.dialogs.toaster.ToasterMessageDialog;
import com.bralevo.unified.dialogs.toaster.ToasterMessageDialogSupport;
import com.bralevo.unified.utils.StyleHelper;

import java.util.ArrayList;
import java.util.List;

public class CommonDialogsImpl implements CommonDialogs {

    /**
     * Tag for the share alert, so hideDialog or isDialogShown can find it later by this name.
     */
    private static final String FM_SHARE = "DialogShare";

    /**
     * True only when the fragment under the tag is an alert fragment of the flavour matching the
     * manager: AlertDialogFragmentSupport for a FragmentActivity, AlertDialogFragmentNative
     * otherwise. Any other fragment under the same tag, or no fragment at all, gives false.
     */
    @Override
    public boolean isDialogShown(@NonNull Activity activity, @Nullable String tag) {
        Fragment fragment;
        boolean result;

        if (activity instanceof FragmentActivity) {
            android.support.v4.app.FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragment = manager.findFragmentByTag(tag);
            result = fragment != null && fragment instanceof AlertDialogFragmentSupport;
        } else {
            android.app.FragmentManager manager = activity.getFragmentManager();
            android.app.Fragment fr = manager.findFragmentByTag(tag);
            result = fr != null && fr instanceof AlertDialogFragmentNative;
        }
        return result;
    }

    /**
     * Dispatches to the overload for the activity's manager type. If nothing is under the tag, or
     * the fragment there is not a dialog, the call does nothing.
     */
    @Override
    public void hideDialog(@NonNull Activity activity, @NonNull String tag) {
        if (activity instanceof FragmentActivity) {
            android.support.v4.app.FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            hideDialog(fm, tag);
        } else {
            android.app.FragmentManager fm = activity.getFragmentManager();
            hideDialog(fm, tag);
        }
    }

    /**
     * dismissAllowingStateLoss is used so that dismissing after the activity has saved its state
     * does not throw IllegalStateException, as a plain dismiss would.
     */
    private void hideDialog(@NonNull android.app.FragmentManager fm, @NonNull String tag) {
        android.app.Fragment fr = fm.findFragmentByTag(tag);
        if (fr instanceof DialogFragment) {
            ((DialogFragment) fr).dismissAllowingStateLoss();
        }
    }

    /**
     * Support-library counterpart of the overload above, with the same no-op and state-loss
     * behaviour.
     */
    private void hideDialog(@NonNull android.support.v4.app.FragmentManager manager, @NonNull String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null && fragment instanceof android.support.v4.app.DialogFragment) {
            android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) fragment;
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Stores settings and shows nothing until show is called. Unset fields keep their defaults
     * (null, false, 0). A builder given only a message therefore shows an alert with request id 0
     * and no buttons, because createAlertBuilder skips null button titles.
     */
    private class BuilderImpl implements Builder {
        private String message;
        private boolean isHtml;
        private int requestId;
        private String tag;
        private String positiveButtonTitle;
        private String negativeButtonTitle;
        private Bundle extras;

        @Override
        public Builder message(@Nullable String message) {
            this.message = message;
            return this;
        }

        @Override
        public Builder html(boolean isHtml) {
            this.isHtml = isHtml;
            return this;
        }

        @Override
        public Builder requestId(int requestId) {
            this.requestId = requestId;
            return this;
        }

        @Override
        public Builder tag(@Nullable String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public Builder positiveButton(@Nullable String positive) {
            this.positiveButtonTitle = positive;
            return this;
        }

        @Override
        public Builder negativeButton(@Nullable String negativeButton) {
            this.negativeButtonTitle = negativeButton;
            return this;
        }

        @Override
        public Builder extras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * The fields are read when show runs, so calling show again shows another alert with the
         * same settings.
         */
        @Override
        public void show(@NonNull Activity activity) {
            if (activity instanceof FragmentActivity) {
                android.support.v4.app.FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                showDialog(fm, message, isHtml, requestId, tag, positiveButtonTitle, negativeButtonTitle, extras);
            } else {
                android.app.FragmentManager fm = activity.getFragmentManager();
                showDialog(fm, message, isHtml, requestId, tag, positiveButtonTitle, negativeButtonTitle, extras);
            }
        }
    }

    /**
     * Each call returns a fresh builder, so settings never carry over between callers.
     */
    @Override
    public Builder builder() {
        return new BuilderImpl();
    }

    /**
     * Both showDialog overloads build the same alert and differ only in the fragment manager they
     * show it on.
     */
    private void showDialog(@NonNull android.app.FragmentManager fm, @Nullable String message, boolean isHtml, int requestId,
                            @Nullable String tag, String positiveButtonTitle, String negativeButtonTitle, @Nullable Bundle extras) {
        Alert.Builder builder = createAlertBuilder(message, isHtml, requestId, positiveButtonTitle,
                negativeButtonTitle, extras);

        builder.show(fm, tag);
    }

    private void showDialog(android.support.v4.app.FragmentManager fm, String message, boolean isHtml, int requestId,
                            @Nullable String tag, String positiveButtonTitle, String negativeButtonTitle, @Nullable Bundle extras) {

        Alert.Builder builder = createAlertBuilder(message, isHtml, requestId, positiveButtonTitle,
                negativeButtonTitle, extras);

        builder.show(fm, tag);
    }

    /**
     * When isHtml is set, the text goes to contentData instead of message. A button is added only
     * when its title is non-null, and it gets the fixed positive or negative id. For example,
     * positive "OK" with negative null gives one button carrying BUTTON_POSITIVE_ID. Extras are
     * attached only when non-null.
     */
    private Alert.Builder createAlertBuilder(String message, boolean isHtml, int requestId, String positiveButtonTitle,
                                             String negativeButtonTitle, Bundle extras) {
        Alert.Builder builder = Alert.builder()
                .requestId(requestId);

        if (isHtml) {
            builder.contentData(message);
        } else {
            builder.message(message);
        }

        if (positiveButtonTitle != null) {
            builder.positiveButton(positiveButtonTitle);
            builder.positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID);
        }

        if (negativeButtonTitle != null) {
            builder.negativeButton(negativeButtonTitle);
            builder.negativeButtonId(AlertDialogConstants.BUTTON_NEGATIVE_ID);
        }

        if (extras != null) {
            builder.extras(extras);
        }
        return builder;
    }

    /**
     * Always adds an OK button with the positive id, plus a Cancel button with the negative id
     * when hasCancel is set. Unlike createAlertBuilder, extras are passed on even when null.
     */
    @Override
    public void showMessageDialog(@NonNull Activity activity, @Nullable String tag, int requestId, @Nullable String message,
                                  @Nullable Bundle extras, boolean hasCancel) {
        Alert.Builder builder = Alert.builder()
                .requestId(requestId)
                .message(message)
                .extras(extras)
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(I18N.get("LOBBY_POPUP_OK"));

        if (hasCancel) {
            builder.negativeButtonId(AlertDialogConstants.BUTTON_NEGATIVE_ID)
                    .negativeButton(I18N.get("LOBBY_POPUP_CANCEL"));
        }

        showAlert(activity, tag, builder);
    }

    /**
     * Same as the six-argument form with hasCancel false, so the dialog shows only OK.
     */
    @Override
    public void showMessageDialog(@NonNull Activity activity, @Nullable String tag, int requestId, @Nullable String message,
                                  @Nullable Bundle extras) {
        showMessageDialog(activity, tag, requestId, message, extras, false);
    }

    /**
     * The yes/no exit confirmation includes a "don't show again" checkbox that starts unchecked.
     * ALERT_ID_CLOSE_GAME lets the result handler tell this dialog apart from the others.
     */
    @Override
    public void showGameExitDialog(@NonNull Activity activity, @Nullable String tag) {
        Alert.Builder builder = Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_CLOSE_GAME)
                .message(I18N.get("LOBBY_GAME_GAME_EXIT_CONFIRMINATION_MESSAGE"))
                .checkbox(I18N.get("LOBBY_GAME_GAME_EXIT_CONFIRMATION_DONT_SHOW_AGAIN"), false)
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .negativeButtonId(AlertDialogConstants.BUTTON_NEGATIVE_ID)
                .negativeButton(I18N.get("LOBBY_POPUP_NO"));
        showAlert(activity, tag, builder);
    }

    @Override
    public void showLogoutDialog(@NonNull Activity activity, @Nullable String tag) {
        Alert.Builder builder = Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_LOGOUT)
                .message(I18N.get("LOBBY_GAME_GAME_LOGOUT_CONFIRMATION_MESSAGE"))
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(I18N.get("LOBBY_MENU_LOGOUT"))
                .negativeButtonId(AlertDialogConstants.BUTTON_NEGATIVE_ID)
                .negativeButton(I18N.get("LOBBY_POPUP_NO"));
        showAlert(activity, tag, builder);
    }

    @Override
    public void showConnectionLostDialog(@NonNull Activity activity, @Nullable String tag) {
        // Reuses the single-OK message dialog with no extras.
        showMessageDialog(activity, tag, AlertDialogConstants.ALERT_ID_CONNECTION_LOST, I18N.get("LOBBY_GAME_CONNECTION_LOST_MESSAGE"), null);
    }

    /**
     * isReal chooses both the message key and the positive label: Deposit in real mode, Yes
     * otherwise. The negative button is No in both cases.
     */
    @Override
    public void showInsufficientBalanceDialog(@NonNull Activity activity, @Nullable String tag, boolean isReal) {
        Alert.Builder builder = Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_INSUFFICIENT_BALANCE)
                .message(I18N.get(isReal ?
                        "LOBBY_GAME_INSUFFICIENT_REAL_MODE_MESSAGE" :
                        "LOBBY_GAME_INSUFFICIENT_MESSAGE"))
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(isReal ? I18N.get("LOBBY_POPUP_DEPOSIT") : I18N.get("LOBBY_POPUP_YES"))
                .negativeButtonId(AlertDialogConstants.BUTTON_NEGATIVE_ID)
                .negativeButton(I18N.get("LOBBY_POPUP_NO"));
        showAlert(activity, tag, builder);
    }

    @Override
    public void showBonusMessageAcceptableDialog(@NonNull Activity activity, @Nullable String tag, @Nullable String message,
                                                 @Nullable Bundle extras) {
        // The buttons use BUTTON_ACCEPT_ID and BUTTON_DECLINE_ID rather than the positive and
        // negative ids, so a handler must compare against those.
        Alert.Builder builder = Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_BONUS_ACCEPTABLE_MESSAGE)
                .message(message)
                .extras(extras)
                .positiveButtonId(AlertDialogConstants.BUTTON_ACCEPT_ID)
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .negativeButtonId(AlertDialogConstants.BUTTON_DECLINE_ID)
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"));
        showAlert(activity, tag, builder);
    }

    /**
     * The listener and params are set before show, under a fixed tag, on the fragment flavour that
     * matches the activity.
     */
    @Override
    public void showAutoPlayDialog(@NonNull Activity activity, @NonNull AutoPlayDialogListener listener,
                                   @NonNull AutoPlayDialogParams params) {
        if (activity instanceof FragmentActivity) {
            AutoPlayDialogSupport dialog = new AutoPlayDialogSupport();
            dialog.setData(listener, params);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "Autoplay_Dialog_Tag");
        } else {
            AutoPlayDialogNative dialog = new AutoPlayDialogNative();
            dialog.setData(listener, params);
            dialog.show(activity.getFragmentManager(), "Autoplay_Dialog_Tag");
        }
    }

    /**
     * The shared exit point for most alerts. A null activity means nothing is shown and no error
     * is raised.
     */
    private void showAlert(@Nullable Activity activity, @Nullable String tag, @NonNull Alert.Builder builder) {
        if (activity != null) {

            if (activity instanceof FragmentActivity) {
                builder.show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
            } else {
                builder.show(activity.getFragmentManager(), tag);
            }
        }
    }

    @Override
    public void showLastLoginDialog(@NonNull Activity activity, String userName, String lastLogin) {

        // A null lastLogin becomes "" so that placeholder {1} is removed. For example, "Hello {0},
        // last seen {1}" with "user1" and null gives "Hello user1, last seen ".
        if (lastLogin == null) {
            lastLogin = "";
        }

        String message = I18N.get("LOBBY_LAST_LOGIN_POPUP_MESSAGE")
                .replace("{0}", userName)
                .replace("{1}", lastLogin);

        // The message is left-aligned and the fixed tag lastLoginDialogTag is used for lookup.
        Alert.Builder builder = Alert.builder()
                .title(I18N.get("LOBBY_LAST_LOGIN_POPUP_TITLE"))
                .requestId(AlertDialogConstants.ALERT_ID_LAST_LOGIN_DIALOG)
                .message(message)
                .messageGravity(Gravity.LEFT)
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(I18N.get("LOBBY_POPUP_CONTINUE"));

        showAlert(activity, "lastLoginDialogTag", builder);
    }

    @Override
    public void showAgeVerificationDialog(@NonNull Activity activity) {
        // Centered text with a single confirm button, shown under the fixed tag
        // ageVerificationDialogTag.
        Alert.Builder builder = Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_AGE_VERIFICATION)
                .message(I18N.get("LOBBY_AGE_VERIFICATION_DIALOG_MESSAGE"))
                .messageGravity(Gravity.CENTER)
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(I18N.get("LOBBY_AGE_VERIFICATION_DIALOG_YES_BUTTON"));

        showAlert(activity, "ageVerificationDialogTag", builder);
    }

    @Override
    public void showTimeLimitDialog(final FragmentManager fragmentManager,
                                    final String message,
                                    List<String> timeLimits,
                                    DialogType dialogType,
                                    boolean showTimeLimitsOnly,
                                    final CommonDialogs.TimeLimitDialogListener listener) {
        // Hands everything to TimeLimitDialog on the caller's platform fragment manager.
        TimeLimitDialog.show(fragmentManager, message, timeLimits, dialogType, showTimeLimitsOnly, listener);
    }

    /**
     * A null or empty list returns early. When no fragment sits under TOASTER_FRAGMENT_TAG, a new
     * toaster receives all the messages as a string list in its arguments. Otherwise each message
     * goes one by one to the existing toaster's showToaster, so three messages mean three calls.
     */
    @Override
    public void showToasterMessageDialog(Activity activity, ArrayList<String> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(DIALOG_INFO_JSON, messages);

        if (activity instanceof FragmentActivity) {
            final android.support.v4.app.FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

            Fragment fragmentToaster = fragmentManager.findFragmentByTag(TOASTER_FRAGMENT_TAG);

            if (fragmentToaster == null) {
                ToasterMessageDialogSupport toaster = new ToasterMessageDialogSupport();
                toaster.setArguments(bundle);
                toaster.show(fragmentManager, TOASTER_FRAGMENT_TAG);
            } else {
                // The cast requires the fragment under TOASTER_FRAGMENT_TAG to be a
                // ToasterMessageDialogSupport, which holds when this class created it.
                for (int i = 0; i < messages.size(); i++) {
                    ToasterMessageDialogSupport toasterDialog = (ToasterMessageDialogSupport)
                            ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(TOASTER_FRAGMENT_TAG);
                    toasterDialog.showToaster(messages.get(i));
                }
            }
        } else {
            final FragmentManager fragmentManager = activity.getFragmentManager();

            android.app.Fragment fragmentToaster = fragmentManager.findFragmentByTag(TOASTER_FRAGMENT_TAG);
            if (fragmentToaster == null) {
                ToasterMessageDialog toaster = new ToasterMessageDialog();
                toaster.setArguments(bundle);
                toaster.show(fragmentManager, TOASTER_FRAGMENT_TAG);
            } else {
                // The platform branch follows the same rule: the fragment under the tag must be a
                // ToasterMessageDialog.
                for (int i = 0; i < messages.size(); i++) {
                    ToasterMessageDialog toasterDialog = (ToasterMessageDialog)
                            activity.getFragmentManager().findFragmentByTag(TOASTER_FRAGMENT_TAG);
                    toasterDialog.showToaster(messages.get(i));
                }
            }

        }
    }

    /**
     * The JSON travels in the arguments under DIALOG_INFO_JSON. The tag is prefixed, so tag
     * "promo" becomes "DIALOG_INFO_JSON_promo", which closePopupMessage rebuilds to find the
     * dialog.
     */
    @Override
    public void showPopupMessage(Activity activity, String popupMessageJson, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_INFO_JSON, popupMessageJson);
        if (activity instanceof FragmentActivity) {
            EngagementDialogSupport dialog = new EngagementDialogSupport();
            dialog.setArguments(bundle);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), DIALOG_INFO_JSON + "_" + tag);
        } else {
            EngagementDialog dialog = new EngagementDialog();
            dialog.setArguments(bundle);
            dialog.show(activity.getFragmentManager(), DIALOG_INFO_JSON + "_" + tag);
        }
    }

    /**
     * Removes the popup through a fragment transaction committed with state loss allowed. When no
     * fragment matches the prefixed tag, nothing happens.
     */
    @Override
    public void closePopupMessage(Activity activity, String tag) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(DIALOG_INFO_JSON + "_" + tag);
            if (fragment != null) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().
                        remove(fragment).commitAllowingStateLoss();
            }
        } else {
            android.app.Fragment fragment = activity.getFragmentManager().findFragmentByTag(DIALOG_INFO_JSON + "_" + tag);
            if (fragment != null) {
                fragment.getFragmentManager().beginTransaction().
                        remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void showNickNameMessage(Activity activity, boolean negativePopup) {
        // Passes straight to NicknameMessageDialog, which chooses the fragment manager itself.
        NicknameMessageDialog.Companion.show(activity, negativePopup);

    }

    @Override
    public void showGamesNotAvailableMessage(Activity activity, List<String> games) {
        // Joins the names with ", " and appends the singular or plural text. For example, ["A",
        // "B"] gives "A, B " followed by the GAMES_UNAVAILABLE text, while ["A"] uses
        // GAME_UNAVAILABLE. An empty list yields a leading space before the singular text.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < games.size(); i++) {
            builder.append(games.get(i));
            if (i + 1 != games.size()) {
                builder.append(", ");
            }
        }
        String message = String.format(
                "%1$s %2$s",
                builder.toString(),
                I18N.get(games.size() > 1 ? "GAMES_UNAVAILABLE" : "GAME_UNAVAILABLE")
        );

        // No request id or button id is set, so the builder's defaults apply.
        Alert.Builder alertBuilder = Alert.builder()
                .message(message)
                .positiveButton(I18N.get("LOBBY_POPUP_OK"));

        showAlert(activity, "showGamesNotAvailableMessage", alertBuilder);
    }

    /**
     * The GDPR body goes in as contentData, like the HTML path in createAlertBuilder. The accept
     * button has no id, and the alert is shown on the platform manager with a null tag, so it
     * cannot be found later by tag.
     */
    @Override
    public void showGDPR(Activity activity) {
        Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_GDPR)
                .title(I18N.get("LOBBY_TEXT_GDPR"))
                .contentData(I18N.get("LOBBY_POPUP_GDPR_CONTENT"))
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .show(activity.getFragmentManager(), null);
    }


    @Override
    public void showBrokenGameDialog(Activity activity, List<String> brokenGames, boolean isForce) {
        // Passes the list and force flag to BrokenGameDialog on the manager that matches the
        // activity.
        if (activity instanceof FragmentActivity) {
            BrokenGameDialog.Companion.show(((FragmentActivity) activity).getSupportFragmentManager(),
                    brokenGames, isForce);
        } else {
            BrokenGameDialog.Companion.show(activity.getFragmentManager(), brokenGames, isForce);
        }
    }

    /**
     * The icon is resolved to an image URL by StyleHelper and centered. Only the Share button gets
     * an id. The alert always uses the platform manager, under FM_SHARE.
     */
    @Override
    public void showShareDialog(Activity activity, String mediumIcon) {
        Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_SHARE_APPLICATION)
                .alertIcon(StyleHelper.resolveImageUrl(activity, mediumIcon))
                .alertIconGravity(Gravity.CENTER_HORIZONTAL)
                .message(I18N.get("SHARE_DIALOG_MESSAGE"))
                .title(I18N.get("SHARE_DIALOG_TITTLE"))
                .positiveButton(I18N.get("LOBBY_POPUP_SHARE"))
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .negativeButton(I18N.get("LOBBY_POPUP_CANCEL"))
                .show(activity.getFragmentManager(), FM_SHARE);
    }

    @Override
    public void showLaunchGameConfirmationMessage(@NonNull Activity activity, @Nullable Bundle bundle) {
        // The caller's bundle is attached as extras. Only the Yes button gets an id.
        Alert.Builder builder = Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_MULTIPLE_GAME_LAUNCH_GAME_CONFIRMATION)
                .message(I18N.get("MULTI_GAME_LAUNCH_GAME_CONFIRMATION_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .extras(bundle);

        String tag = "showLaunchGameConfirmationMessage";
        showAlert(activity, tag, builder);
    }

    /**
     * The single tag for the toaster; whether a fragment exists under it decides between creating
     * a toaster and reusing one.
     */
    public static final String TOASTER_FRAGMENT_TAG = "taster_fragment";
    /**
     * Serves both as the argument key for toaster messages and popup JSON and as the prefix of
     * popup tags.
     */
    public static final String DIALOG_INFO_JSON = "DIALOG_INFO_JSON";
}
