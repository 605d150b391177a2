/*
 * Shows a stack of at most three toaster messages, each parsed from JSON, in a non-modal,
 * transparent dialog pinned to the top of the screen, and counts down each one's display time
 * before removing it. The host fragment forwards its lifecycle calls here in order: onCreate
 * fetches the middle layer, onCreateView styles the window and inflates the container,
 * onViewCreated builds the RecyclerView and adds the initial messages, and later messages arrive
 * through showToaster. Each dialog's one-second timer is stored in subscriptionsMap by dialog id,
 * is stopped on pause, restarts from the saved seconds on resume, and is halted while the shared
 * dialog status reports blocked. Tapping a toaster runs its action and submits the dialog to the
 * game service, while its close button removes just that toaster and submits its close input.
 */
package com.bralevo.unified.dialogs.toaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.casino.client.game.proxy.api.platform.IGameService;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil;
import com.bralevo.middle.features.toastermessage.json.DialogInfo;
import com.bralevo.middle.features.toastermessage.json.SubmitInfoJson;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.dialogs.MessageLifecycleListener;
import com.bralevo.unified.commons.game.GameLauncher;
import com.bralevo.unified.commons.webkit.DepositNavigator;
import com.bralevo.unified.commons.webkit.ExternalPageNavigator;
import com.bralevo.unified.commons.webkit.ExternalPageParams;
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.dialogs.CustomMovementMethod;
import com.bralevo.unified.dialogs.UrlClickListener;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ToasterDelegate {

    /**
     * Action type strings compared with the dialog-as-button action type in OnDialogClickListener;
     * any other type triggers no navigation, but the dialog is still submitted.
     */
    private static final String COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_CASHIER =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier";
    private static final String COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame";
    private static final String COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_URL =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenUrl";
    private static final String TAG = "TOASTER_DELEGATE";

    /**
     * Created in onViewCreated, so onResume and showToaster need the view to have been created
     * before they use it.
     */
    private ToasterAdapter adapter;

    /**
     * Set in onCreate from the application object; styles, command mapping, toaster manager and
     * network service are all read through it later.
     */
    private MiddleLayer middleLayer;
    /**
     * Toaster style loaded in onCreateView and applied to the container, label and close button of
     * every bound item.
     */
    private Style style;
    private final AbstractToasterDialogFragment abstractToasterDialogFragment;
    /**
     * Initial message JSON strings from the host, kept by reference and added to the adapter once
     * in onViewCreated.
     */
    private ArrayList<String> messages;
    /**
     * Maps each dialog id to its latest one-second countdown subscription; entries stay after
     * being unsubscribed, which is how subscribeDialogItems recognizes a paused timer to restart.
     */
    private Map<String, Subscription> subscriptionsMap = new HashMap<>();
    /**
     * Collects one blocked-status subscription per bound item with time left; it is cleared only
     * in onDestroy, so these listeners stay active across pause and resume.
     */
    private CompositeSubscription dialogStatusSubscription = new CompositeSubscription();

    /**
     * Called from the host fragment's onCreate, before any other method of this class.
     */
    ToasterDelegate(AbstractToasterDialogFragment abstractToasterDialogFragment, ArrayList<String> messages) {
        this.abstractToasterDialogFragment = abstractToasterDialogFragment;
        this.messages = messages;
    }

    /**
     * Must run before onCreateView, which reads the common styles through middleLayer; the host
     * activity's application must be a LobbyApplication or the cast throws.
     */
    public void onCreate(Bundle savedInstanceState) {
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overrides the dialog's own back handling so the press is passed to the activity instead.
        return new Dialog(getActivity(), R.style.Theme_AlertDialog) {
            @Override
            public void onBackPressed() {
                getActivity().onBackPressed();
            }
        };
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looked up on every view creation, so a recreated view picks up the current style
        // configuration.
        style = middleLayer.getRepository().getCommonStyles().getConfigStyle("toaster:toaster_message");
        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        getDialog().setCanceledOnTouchOutside(false);
        // Android only accepts window features before content is added, so this has to come before
        // the view returned below is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        // Starts at full screen size; adjustAppearance in onResume later narrows the width to 97%
        // of the screen.
        p.width = AndroidUtils.getScreenWidth();
        p.height = AndroidUtils.getScreenHeight();
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        final Window window = getDialog().getWindow();
        // A fully transparent background, so only the toaster items themselves are visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(p);
        // Not touch modal: touches outside the dialog window go to the windows behind it, so the
        // activity stays usable while toasters are shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        );
        // Removes the dimming a dialog normally puts over the activity behind it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return inflater.inflate(R.layout.toaster_container, container, false);
    }


    /**
     * Builds the list and replays the initial messages through addToaster, so the three-item cap
     * also applies to them: five initial messages leave only the last three.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new ToasterAdapter();
        // Forward down and scroll events to the touched toaster so its click handling still works
        RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    View childView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null) {
                        childView.onTouchEvent(e);
                    }
                }
                if (e.getAction() == MotionEvent.ACTION_SCROLL) {
                    View childView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null) {
                        childView.onTouchEvent(e);
                    }
                }
                // Always false, so the RecyclerView never takes the gesture away from its children
                // here; the calls above only feed the touched child directly.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };

        RecyclerView recyclerView = view.findViewById(com.bralevo.middle.R.id.container);
        recyclerView.addOnItemTouchListener(onItemTouchListener);
        // Predictive animations let the DefaultItemAnimator animate the insert and remove
        // notifications the adapter sends.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        for (int i = 0; i < messages.size(); i++) {
            adapter.addToaster(messages.get(i));
        }
    }

    /**
     * Opens the deposit screen only if the activity implements DepositNavigator, but dismisses the
     * whole fragment either way, closing every toaster.
     */
    private void openDeposit() {
        Activity activity = getActivity();
        if (activity instanceof DepositNavigator) {
            ((DepositNavigator) activity).showDeposit();
        }
        dismiss();
    }

    /**
     * Opens the link in the in-app web view when the activity supports it; like the other open
     * methods, it always dismisses the fragment afterwards.
     */
    private void openUrl(String url) {
        Activity activity = getActivity();
        if (activity instanceof ExternalPageNavigator) {
            ((ExternalPageNavigator) activity).openUrlInNativeWebView(new ExternalPageParams(url));
        }
        dismiss();
    }

    /**
     * Launches the game with the given code for real play when the activity is a GameLauncher,
     * then dismisses the fragment.
     */
    private void openGame(String gameCode) {
        Activity activity = getActivity();
        if (activity instanceof GameLauncher) {
            ((GameLauncher) activity).runGameForReal(gameCode, null);
        }
        dismiss();
    }

    /**
     * Tells the toaster manager the message is back on screen, reapplies the window layout, and
     * restarts the countdowns that onPause stopped.
     */
    public void onResume() {
        ((MessageLifecycleListener) middleLayer.getToasterMessagesManager()).onMessageResumed();
        adjustAppearance();
        adapter.subscribeDialogItems();
    }

    /**
     * Stops every running one-second timer; the seconds left stay in timeLeftMap so onResume can
     * continue from them.
     */
    public void onPause() {
        ((MessageLifecycleListener) middleLayer.getToasterMessagesManager()).onMessagePaused();
        unsubscribeDialogs();
    }

    public void onDestroy() {
        // Clears the blocked-status listeners before stopping the timers.
        if (dialogStatusSubscription != null) {
            dialogStatusSubscription.clear();
        }
        unsubscribeDialogs();
    }

    /**
     * Unsubscribes but keeps the entries, so subscribeDialogItems can find them as unsubscribed
     * and start them again.
     */
    private void unsubscribeDialogs() {
        for (Subscription subscription : subscriptionsMap.values()) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Nothing is written; the host retains its instance, so this delegate and its lists survive a
     * configuration change without a saved state.
     */
    public void onSaveInstanceState(Bundle outState) {

    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the layout so the 97% width follows the new screen width after a rotation.
        adjustAppearance();
    }

    /**
     * Unlike onCreateView, changes only the width, to 97% of the screen width, e.g. a 1080 px wide
     * screen gives (int) 1047.6 = 1047 px, and adds FLAG_NOT_FOCUSABLE so the dialog never takes
     * input focus or the keyboard from the activity.
     */
    private void adjustAppearance() {
        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.width = (int) (AndroidUtils.getScreenWidth() * 0.97);
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(p);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
    }

    private Activity getActivity() {
        return abstractToasterDialogFragment.getFragmentActivity();
    }

    private void dismiss() {
        abstractToasterDialogFragment.dismissFragmentAllowingStateLoss();
    }

    private Dialog getDialog() {
        return abstractToasterDialogFragment.getDialog();
    }

    /**
     * The new toaster is appended at the bottom, evicting the oldest if three are shown, and its
     * countdown starts when RecyclerView binds it.
     */
    public void showToaster(String dialogJson) {
        adapter.addToaster(dialogJson);
    }

    /**
     * Holds the parsed dialogs in display order, oldest first, along with the seconds each
     * position has left; binding an item starts its countdown and expiry or a close tap removes
     * it.
     */
    private class ToasterAdapter extends RecyclerView.Adapter {

        /**
         * Copy-on-write list read and changed from binding, timer ticks and click handlers; each
         * removal shifts every later position down by one.
         */
        private volatile List<DialogInfo> dialogInfoList = new CopyOnWriteArrayList<>();
        /**
         * Seconds left, keyed by the adapter position at bind time rather than by dialog id; each
         * timer tick decrements its own entry.
         */
        private Map<Integer, Long> timeLeftMap = new ConcurrentHashMap<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.toaster_message, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RelativeLayout toasterContainer = holder.itemView.findViewById(R.id.toaster_holder);
            TextView toasterLabel = holder.itemView.findViewById(R.id.toaster_text);
            StyleHelper.applyViewStyle(toasterContainer, style);
            final String TOASTER_LABEL = "label:toaster_message";
            // The message is HTML, so markup and links in it are rendered rather than shown as
            // text.
            toasterLabel.setText(Html.fromHtml(dialogInfoList.get(position).getMessage()));
            StyleHelper.applyLabelStyle(toasterLabel, style.getContentStyle(TOASTER_LABEL));
            holder.itemView.findViewById(R.id.toaster_holder).setOnClickListener(new OnDialogClickListener(dialogInfoList.get(position)));
            // The close button is shown only when the dialog has a non-empty close input, which is
            // the value sent back when it is pressed.
            if (!TextUtils.isEmpty(dialogInfoList.get(position).getDialogData().getCloseButtonInput())) {
                Button close = holder.itemView.findViewById(R.id.close_button);
                close.setVisibility(View.VISIBLE);
                final String CLOSE_BUTTON = "button:close_button";
                StyleHelper.applyButtonStyle(close, style.getContentStyle(CLOSE_BUTTON));
                close.setOnClickListener(new OnCloseListener(dialogInfoList.get(position)));
            }
            // The image is shown and loaded only when the dialog carries a non-empty image URL.
            if (!TextUtils.isEmpty(dialogInfoList.get(position).getDialogData().getImageUrl())) {
                ImageView imageView = holder.itemView.findViewById(R.id.toaster_image);
                imageView.setVisibility(View.VISIBLE);
                Properties properties = style.getProperties();
                // Corner rounding is skipped when the style has no properties; otherwise the
                // configured radius is converted from dp to pixels for this view's density.
                if (properties != null) {
                    StyleHelper.setCorners(
                            imageView,
                            false,
                            false,
                            false,
                            properties.isRoundLeftBottom(),
                            AndroidUtils.dpToPixels(imageView.getContext(), properties.getCornerRadius())
                    );
                }
                new GlideImageProvider().setImageURI(imageView,
                        Uri.parse(dialogInfoList.get(position).getDialogData().getImageUrl()));
            }
            // Tapping a link in the label goes through openUrl, which also dismisses the fragment;
            // htcmd command data is passed when the repository has a command mapping and null
            // otherwise.
            CustomMovementMethod.Builder movementMethodBuilder = new CustomMovementMethod.Builder();
            movementMethodBuilder.withUrlClickListener(new UrlClickListener() {
                @Override
                public void onUrlClicked(String url) {
                    openUrl(url);
                }
            });
            HtcmdCommandParamsData htcmdCommandParamsData = null;
            if (middleLayer.getRepository().getCommandParamsMapping() != null) {
                htcmdCommandParamsData = middleLayer.getRepository().getCommandParamsMapping().getHtcmdCommandParamsData();
            }
            movementMethodBuilder.withHtcmdCommandParamsData(htcmdCommandParamsData);
            toasterLabel.setMovementMethod(movementMethodBuilder.build());
            // Converts the display time to whole seconds, e.g. value 2 with unit MINUTES gives
            // 120; a unit finer than seconds truncates, so 500 MILLISECONDS gives 0 and no timer
            // starts, and an unknown unit name makes TimeUnit.valueOf throw
            // IllegalArgumentException.
            long timeLeft = TimeUnit.SECONDS.convert(dialogInfoList.get(position).getDialogData().getTimeToDisplay().getValue().intValue(),
                    TimeUnit.valueOf(dialogInfoList.get(position).getDialogData().getTimeToDisplay().getTimeUnit()));
            subscribeDialogItem(timeLeft, position);
        }

        /**
         * Called from onResume: restarts the countdown only for positions that have seconds
         * recorded and a timer in the map that is currently unsubscribed, so items never bound and
         * timers still running are both skipped.
         */
        private void subscribeDialogItems() {
            for (int position = 0; position < getItemCount(); position++) {
                Subscription subscription = subscriptionsMap.get(dialogInfoList.get(position).getDialogId());
                if (timeLeftMap.containsKey(position) && subscription != null && subscription.isUnsubscribed()) {
                    Logger.d(TAG, "subscribe from on resume " + position);
                    subscribeDialogItem(timeLeftMap.get(position), position);
                }
            }
        }

        /**
         * A time of zero or less means the item never expires by itself and gets no timer.
         * Otherwise the seconds are recorded and the item listens to the shared blocked status: a
         * blocked emission stops its current timer, and an unblocked one starts a fresh one-second
         * interval that continues from timeLeftMap.
         */
        private void subscribeDialogItem(long timeLeft, int position) {
            if (timeLeft > 0) {
                timeLeftMap.put(position, timeLeft);

                // Count down only while dialogs are not blocked
                dialogStatusSubscription.add(DialogsBehaviorUtil.getInstance().getDialogStatus().
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    // Taken once when the listener is created, so a later shift of positions does
                    // not change which dialog this listener removes.
                    DialogInfo dialogInfo = dialogInfoList.get(position);

                    @Override
                    public void call(Boolean blocked) {
                        if (blocked && subscriptionsMap.get(dialogInfo.getDialogId()) != null) {
                            subscriptionsMap.get(dialogInfo.getDialogId()).unsubscribe();
                            Logger.d(TAG, "unsubscribe :" + dialogInfo.getMessageId());
                        } else if (!blocked) {
                            Logger.d(TAG, "subscribe :" + dialogInfo.getMessageId());
                            // Each unblocked emission puts a new interval in the map for this
                            // dialog id, replacing whatever entry was there.
                            subscriptionsMap.put(dialogInfo.getDialogId(), Observable.interval(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        // Example: with 3 seconds left the ticks leave 2, 1 and
                                        // then 0, at which point the dialog is removed if it is
                                        // still listed and its timer is stopped.
                                        long timeLeftToDisplay = timeLeftMap.get(position);
                                        timeLeftToDisplay--;
                                        timeLeftMap.put(position, timeLeftToDisplay);
                                        if (timeLeftToDisplay <= 0) {
                                            // indexOf returns -1 if the dialog was already removed
                                            // by its close button or by the three-item cap, and
                                            // then nothing is removed.
                                            int index = dialogInfoList.indexOf(dialogInfo);
                                            if (index >= 0) {
                                                Logger.d(TAG, "remove :" + dialogInfo.getMessageId());
                                                dialogInfoList.remove(index);
                                                notifyItemRemoved(index);
                                            }
                                            subscriptionsMap.get(dialogInfo.getDialogId()).unsubscribe();
                                            // When the last toaster expires, the whole fragment is
                                            // dismissed.
                                            if (dialogInfoList.size() == 0) {
                                                dismiss();
                                            }
                                        }
                                    }));
                        }
                    }
                }));
            }
        }

        @Override
        public int getItemCount() {
            return dialogInfoList.size();
        }

        /**
         * Caps the list at three: adding a fourth first stops the oldest item's timer and removes
         * it from the top, then appends the new one, so A, B, C plus D leaves B, C, D. Malformed
         * JSON makes Gson throw JsonSyntaxException after any eviction has already happened.
         */
        public void addToaster(String dialogJson) {
            if (dialogInfoList.size() == 3) {
                DialogInfo dialogInfo = dialogInfoList.get(0);
                Subscription subscription = subscriptionsMap.get(dialogInfo.getDialogId());
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                dialogInfoList.remove(0);
                notifyItemRemoved(0);
                Logger.d(TAG, "remove :" + dialogInfo.getMessageId());
            }
            dialogInfoList.add(new Gson().fromJson(dialogJson, DialogInfo.class));
            // The insert notification leads to binding this item, which is where its countdown
            // begins.
            notifyItemInserted(dialogInfoList.size() - 1);
            Logger.d(TAG, "add :" + String.valueOf(dialogInfoList.get(dialogInfoList.size() - 1)));
        }

        /**
         * Removes this one toaster, stops its timer, and once the list is empty stops every
         * remaining timer and dismisses the fragment; in both cases it then submits the dialog id
         * with its close input to the game service.
         */
        private class OnCloseListener implements View.OnClickListener {
            private DialogInfo dialogInfo;

            public OnCloseListener(DialogInfo dialogInfo) {
                this.dialogInfo = dialogInfo;
            }

            @Override
            public void onClick(View v) {
                if (subscriptionsMap.get(dialogInfo.getDialogId()) != null) {
                    subscriptionsMap.get(dialogInfo.getDialogId()).unsubscribe();
                }
                int index = dialogInfoList.indexOf(dialogInfo);
                adapter.notifyItemRemoved(index);
                dialogInfoList.remove(index);
                Logger.d(TAG, "remove :" + dialogInfo.getMessageId());
                if (dialogInfoList.size() == 0) {
                    for (Subscription subscription : subscriptionsMap.values()) {
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                    }
                    dismiss();
                }
                // The submission is sent even when the fragment has just been dismissed above.
                IGameService service = middleLayer.getNetwork().getNetworkManager().getServiceImplementation(IGameService.class);
                SubmitInfoJson dialogSubmitJson = new SubmitInfoJson();
                dialogSubmitJson.setDialogId(dialogInfo.getDialogId());
                dialogSubmitJson.setInput(dialogInfo.getDialogData().getCloseButtonInput());
                service.dialogSubmit(new Gson().toJson(dialogSubmitJson).toString());
            }
        }

        /**
         * Runs the dialog's button action when it has a non-empty type, then submits the dialog id
         * with its close input to the game service whether or not an action ran.
         */
        private class OnDialogClickListener implements View.OnClickListener {
            private DialogInfo dialogInfo;

            public OnDialogClickListener(DialogInfo dialogInfo) {
                this.dialogInfo = dialogInfo;
            }

            @Override
            public void onClick(View v) {
                if (dialogInfo.getDialogData().getDialogAsButtonAction() != null &&
                        !dialogInfo.getDialogData().getDialogAsButtonAction().getType().isEmpty()) {

                    String action = dialogInfo.getDialogData().getDialogAsButtonAction().getType();
                    switch (action) {
                        case COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_CASHIER:
                            openDeposit();
                            break;
                        case COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME:
                            openGame(dialogInfo.getDialogData().getDialogAsButtonAction().getGameCode());
                            break;
                        case COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_URL:
                            // The URL to open comes from the dialog's button input, not from the
                            // action object.
                            openUrl(dialogInfo.getDialogData().getDialogAsButtonInput());
                            break;
                    }
                }

                IGameService service = middleLayer.getNetwork().getNetworkManager().getServiceImplementation(IGameService.class);
                SubmitInfoJson dialogSubmitJson = new SubmitInfoJson();
                dialogSubmitJson.setDialogId(dialogInfo.getDialogId());
                dialogSubmitJson.setInput(dialogInfo.getDialogData().getCloseButtonInput());
                service.dialogSubmit(new Gson().toJson(dialogSubmitJson).toString());
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
