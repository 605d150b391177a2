/*
 * Builds and runs a configurable alert dialog for a dialog fragment. The Builder packs every
 * option into an arguments Bundle. onCreateView reads that Bundle back to fill the title, icon,
 * HTML message, optional web content, checkbox, up to three buttons and a horizontal item list,
 * styling them from the lobby's common style config. User actions go into three PublishSubjects
 * (button ids, checkbox state, clicked URLs). onActivityCreated subscribes whichever listener
 * interfaces the parent or activity implements, using the requestId that onCreateView stored.
 * onResume and onPause register and unregister a game-launch command handler and resume or pause
 * the web view.
 */
package com.bralevo.unified.dialogs.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralevo.game.GameLayer;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.ngm.nativeclient.luckydragon.happypenguin88.R;
import com.bralevo.unified.BaseActivity;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.dialogs.AlertCheckBoxListener;
import com.bralevo.unified.commons.dialogs.AlertUrlListener;
import com.bralevo.unified.commons.game.GameLauncher;
import com.bralevo.unified.commons.webkit.Htcmd;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;
import com.bralevo.unified.commons.webkit.HtcmdCommandManager;
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.dialogs.CustomMovementMethod;
import com.bralevo.unified.dialogs.UrlClickListener;
import com.bralevo.unified.dialogs.alert.list.OnItemClickListener;
import com.bralevo.unified.dialogs.alert.list.section.GameItemSection;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.ui.BaseFragment;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Its package-private methods are named after fragment lifecycle callbacks and are driven by the
 * owning fragment. It also serves as the click listener for the three buttons, turning each click
 * into a button id on buttonPublishSubject.
 */
public class Alert implements View.OnClickListener {

    /**
     * Dialog type: how many buttons get click listeners and stay visible. Stored under KEY_TYPE,
     * and TYPE_SINGLE_BUTTON is the default when nothing is set.
     */
    public static final int TYPE_SINGLE_BUTTON = 1;
    public static final int TYPE_TWO_BUTTONS = 2;
    public static final int TYPE_THREE_BUTTONS = 3;

    /**
     * Default ids emitted for each button when the caller set no custom id, or set NONE_BUTTON_ID
     * (-1), which is replaced by these.
     */
    public static final int BUTTON_TYPE_POSITIVE = 0;
    public static final int BUTTON_TYPE_NEUTRAL = 1;
    public static final int BUTTON_TYPE_NEGATIVE = 2;

    /**
     * Keys passed to Style.getContentStyle on the alert's config style to pick the style for each
     * view.
     */
    public static final String STYLE_ALERT_ROOT = "view:alert_content";

    public static final String STYLE_ALERT_TITLE = "label:alert_title";
    /**
     * Used for the title in place of STYLE_ALERT_TITLE whenever web content (URL or data) is
     * present.
     */
    private static final String STYLE_ALERT_WEB_TITLE = "label:alert_web_title";
    public static final String STYLE_ALERT_MESSAGE = "label:alert_message";
    public static final String STYLE_ALERT_ERROR = "label:alert_error";

    public static final String STYLE_POSITIVE_BUTTON = "button:alert_positive_button";
    private static final String STYLE_NEUTRAL_BUTTON = "button:alert_neutral_button";
    public static final String STYLE_NEGATIVE_BUTTON = "button:alert_negative_button";

    public static final String STYLE_ALERT_CHECKBOX = "button:checkbox";

    public static final String STYLE_ALERT_TEXT_FIELD = "textfield:text_field";

    /**
     * Mime type and encoding handed to WebView.loadData when content is supplied as a string
     * rather than a URL.
     */
    private static final String CONTENT_ENCODING = "UTF-8";
    private static final String CONTENT_MIME_TYPE = "text/html";

    /**
     * Bundle keys. Each is written by a Builder method and read back in onCreateView or
     * onActivityCreated, so a key renamed on one side must be renamed on the other.
     */
    private static final String KEY_REQUEST_ID = "request_id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_STYLE = "style";

    private static final String KEY_TITLE = "title";
    private static final String KEY_TITLE_RESOURCE_ID = "title_resource_id";

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_MESSAGE_RESOURCE_ID = "message_resource_id";
    private static final String KEY_MESSAGE_GRAVITY = "message_gravity";
    private static final String KEY_CONTENT_URL = "content_url";
    private static final String KEY_CONTENT_DATA = "content_data";

    private static final String KEY_POSITIVE_BUTTON_ID = "positive_button_id";
    private static final String KEY_POSITIVE_BUTTON_TITLE = "positive_button_title";
    private static final String KEY_POSITIVE_BUTTON_TITLE_RESOURCE_ID = "positive_button_title_resource_id";
    private static final String KEY_POSITIVE_BUTTON_STYLE = "positive_button_style";

    private static final String KEY_NEUTRAL_BUTTON_ID = "neutral_button_id";
    private static final String KEY_NEUTRAL_BUTTON_TITLE = "neutral_button_title";
    private static final String KEY_NEUTRAL_BUTTON_TITLE_RESOURCE_ID = "neutral_button_title_resource_id";
    private static final String KEY_NEUTRAL_BUTTON_STYLE = "neutral_button_style";

    private static final String KEY_NEGATIVE_BUTTON_ID = "negative_button_id";
    private static final String KEY_NEGATIVE_BUTTON_TITLE = "negative_button_title";
    private static final String KEY_NEGATIVE_BUTTON_TITLE_RESOURCE_ID = "negative_button_title_resource_id";
    private static final String KEY_NEGATIVE_BUTTON_STYLE = "negative_button_style";

    private static final String KEY_CHECKBOX_TITLE = "checkbox_title";
    private static final String KEY_CHECKBOX_TITLE_RESOURCE_ID = "checkbox_title_resource_id";
    private static final String KEY_CHECKBOX_STYLE = "checkbox_title_style";
    private static final String KEY_CHECKBOX_VALUE = "checkbox_value";

    private static final String KEY_EXTRAS = "extras";
    private static final String KEY_DISMISS_ON_BUTTON_CLICK = "dismiss_on_button_click";
    private static final String KEY_LISTEN_URL_CLICKS = "listen_url_clicks";

    private static final String KEY_ITEM_LIST = "items_list";
    private static final String KEY_ON_ITEM_CLICK_LISTENER = "on_item_click_listener";

    private static final String KEY_ICON = "alert_icon";
    private static final String KEY_ICON_RESOURCE_ID = "alert_icon_resource_id";
    private static final String KEY_ICON_GRAVITY_ID = "alert_icon_gravity_id";

    /**
     * Config style id used when Builder.style was never called.
     */
    private static final String STYLE_CONFIG_TYPE = "alert:alert_";

    /**
     * Plain newlines are replaced with HTML breaks before fromHtml parsing, because HTML parsing
     * treats a bare newline as whitespace and would join the lines.
     */
    private static final String HTML_NEW_LINE = "<br/>";
    private static final String PLAIN_NEW_LINE = "\n";

    /**
     * Sentinels. 0 means "no request id" and "no resource id"; -1 means "no custom button id" and
     * is also reused as "no icon gravity".
     */
    private static final int NONE_REQUEST_ID = 0;
    private static final int NONE_BUTTON_ID = -1;
    private static final int NONE_RESOURCE_ID = 0;

    private final AbstractAlertDialogFragment fragment;

    /**
     * PublishSubjects do not replay, so any event emitted before onActivityCreated subscribes a
     * listener is lost to that listener.
     */
    private final PublishSubject<Integer> buttonPublishSubject;
    private final PublishSubject<Boolean> checkBoxPublishSubject;
    private final PublishSubject<String> urlClickSubject;

    /**
     * Read from the arguments in onCreateView and passed to every listener callback so one
     * listener can tell several alerts apart.
     */
    private int requestId;

    /**
     * Captured in onCreateView and reused by the later lifecycle methods, so those methods assume
     * onCreateView has already run.
     */
    private ScrollView messageScrollView;
    private TextView messageTextView;
    private FrameLayout contentLayout;
    private WebView contentWebView;

    /**
     * Resolved in onCreateView. The neutral and negative ids stay null when their buttons are
     * hidden, which is harmless because hidden buttons get no click listener.
     */
    private Integer positiveButtonId;
    private Integer neutralButtonId;
    private Integer negativeButtonId;

    private boolean dismissOnButtonClick;

    /**
     * Cleared at the start of onActivityCreated, so a repeated call replaces the subscriptions
     * instead of stacking duplicates.
     */
    private CompositeSubscription subscription;

    private AlertButtonListener buttonListener;
    private AlertCheckBoxListener checkBoxListener;
    private AlertUrlListener urlListener;

    /**
     * Shared with the message TextView's CustomMovementMethod. onOpenGameHandler is registered in
     * it only between onResume and onPause.
     */
    private HtcmdCommandManager commandManager = new HtcmdCommandManager();

    /**
     * Width of the web view at its first layout. 0 means not yet measured; once set it never
     * changes, and the pre-draw listener holds the web view to it.
     */
    private int dialogWidth;

    /**
     * Handles commands from message links. It acts only when the host activity is a GameLauncher
     * and the command carries a non-empty openGame value; it then launches that game for real with
     * an "Alert message" analytics tag and dismisses the alert.
     */
    private HtcmdCommandHandler onOpenGameHandler = new HtcmdCommandHandler() {

        @Override
        public void onCommand(Htcmd command) {
            if (GameLauncher.class.isInstance(fragment.getFragmentActivity())) {
                String openGame = command.get("openGame");
                if (!TextUtils.isEmpty(openGame)) {
                    GameLauncher launcher = (GameLauncher) fragment.getFragmentActivity();
                    launcher.runGameForReal(openGame, GameLayer.Helper.analyticsParams("Alert message"));
                    fragment.dismissFragmentAllowingStateLoss();
                }
            }
        }
    };

    /**
     * All three subjects and the subscription container are created here, so observeButtonClicks
     * and observeCheckBoxState can be used right after construction.
     */
    public Alert(@NonNull AbstractAlertDialogFragment fragment) {
        subscription = new CompositeSubscription();
        this.fragment = fragment;
        buttonPublishSubject = PublishSubject.create();
        checkBoxPublishSubject = PublishSubject.create();
        urlClickSubject = PublishSubject.create();
    }

    /**
     * The only way to get a Builder, since its constructor is private. It presets listenUrlClicks
     * to true; without that, getBoolean would read false and message links would not report
     * clicks.
     */
    public static Builder builder() {
        return new Builder()
                .listenUrlClicks(true);
    }

    /**
     * Dismisses first (unless dismissOnButtonClick was set false), then emits the id mapped to the
     * clicked view. For example, a positive button with no custom id emits 0; with
     * positiveButtonId(7) it emits 7.
     */
    @Override
    public void onClick(View v) {
        if (dismissOnButtonClick) {
            fragment.dismissFragmentAllowingStateLoss();
        }
        switch (v.getId()) {
            case R.id.positive_button:
                buttonPublishSubject.onNext(positiveButtonId);
                break;
            case R.id.neutral_button:
                buttonPublishSubject.onNext(neutralButtonId);
                break;
            case R.id.negative_button:
                buttonPublishSubject.onNext(negativeButtonId);
                break;
        }
    }

    /**
     * Always uses the Theme_AlertDialog style; savedInstanceState plays no part.
     */
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(fragment.getFragmentActivity(), com.bralevo.unified.R.style.Theme_AlertDialog);
    }

    /**
     * In "webview" mode the URL goes to the activity's onAlertUrlClicked together with requestId.
     * A BaseActivity host is reached through buttonListener, or through the activity of
     * buttonListener when that listener is a BaseFragment. A MultipleGamesActivity host gets
     * buttonListener cast directly. Any other mode opens the external browser. This relies on
     * buttonListener having been resolved in onActivityCreated.
     */
    void openUrl(String url, Context context) {
        if (Utils.obtainUrlOpenMode(url) == "webview") {
            if (fragment.getFragmentActivity() instanceof BaseActivity) {
                BaseActivity baseActivity;
                if (buttonListener instanceof BaseFragment) {
                    baseActivity = (BaseActivity) ((BaseFragment) buttonListener).getActivity();
                } else {
                    baseActivity = (BaseActivity) buttonListener;
                }
                baseActivity.onAlertUrlClicked(requestId, url);
            } else if (fragment.getFragmentActivity() instanceof MultipleGamesActivity) {
                ((MultipleGamesActivity)buttonListener).onAlertUrlClicked(requestId, url);
            }
        } else {
            AndroidUtils.openUrlInExternalBrowser(context, url);
        }
    }

    /**
     * Installed in the message's movement method only when listenUrlClicks is on. It just pushes
     * the URL onto urlClickSubject, so nothing opens until onActivityCreated has subscribed.
     */
    private UrlClickListener urlClickListener = new UrlClickListener() {
        @Override
        public void onUrlClicked(String url) {
            urlClickSubject.onNext(url);
        }
    };

    /**
     * Dismisses the alert when requested by the items list
     */
    private OnAlertDismissClickListener onDismissClickListener = new OnAlertDismissClickListener() {
        @Override
        public void dismissDialog() {
            fragment.dismissFragmentAllowingStateLoss();
        }
    };


    /**
     * Builds the whole view from the fragment arguments in a fixed order: web content first, then
     * title, icon, message, margins, checkbox, button type, button titles, styles and ids, and
     * finally the item list. hasContent, hasTitle and hasMessage must all be settled before the
     * margin step reads them.
     */
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.bralevo.unified.R.layout.fragment_alert_dialog, container, false);
        // Back press and outside taps cannot close the alert; only the buttons, an item-list
        // dismiss or the open-game command do.
        fragment.setFragmentCancelable(false);

        LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);

        TextView titleTextView = (TextView) rootView.findViewById(com.bralevo.unified.R.id.title_textview);
        ImageView alertIconView = (ImageView) rootView.findViewById(com.bralevo.unified.R.id.alert_icon);
        messageScrollView = (ScrollView) rootView.findViewById(com.bralevo.unified.R.id.message_scrollview);
        messageTextView = (TextView) rootView.findViewById(com.bralevo.unified.R.id.message_textview);
        contentLayout = (FrameLayout) rootView.findViewById(com.bralevo.unified.R.id.content_layout);
        contentWebView = (WebView) rootView.findViewById(com.bralevo.unified.R.id.content_webview);
        // Records the width from the first layout only, while it is still driven by the title or
        // message, before the loaded page can ask for a different width.
        contentWebView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Save initial dialog's width that depends on message or title
            if (dialogWidth == 0) {
                dialogWidth = contentWebView.getWidth();
            }
        });
        // Every link inside the web content goes through openUrl. Returning true stops the WebView
        // from navigating by itself.
        contentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openUrl(url, view.getContext());
                return true;
            }

            // On Lollipop and later the request's URL is passed to the string overload so both
            // paths share openUrl; older versions fall back to the default behaviour.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

        });
        // After dialogWidth is known, a frame in which the web view has another width is cancelled
        // (returns false) and its layout width is forced back. For example, a first width of 600
        // px and content wanting 800 px sets lp.width to 600 and skips that draw.
        contentWebView.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (dialogWidth != 0) {
                // Prevent view from changing it's size after loading inner content
                int contentViewWidth = contentWebView.getWidth();
                if (contentViewWidth != dialogWidth) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentWebView.getLayoutParams();
                    lp.width = dialogWidth;
                    return false;
                }
            }
            return true;
        });
        Button positiveButton = (Button) rootView.findViewById(R.id.positive_button);
        Button neutralButton = (Button) rootView.findViewById(R.id.neutral_button);
        Button negativeButton = (Button) rootView.findViewById(R.id.negative_button);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) rootView.findViewById(com.bralevo.unified.R.id.checkbox);
        RecyclerView itemsListRv = (RecyclerView) rootView.findViewById(com.bralevo.unified.R.id.rv_items_list);

        // Styles and the command-params mapping come from the application's middle layer, so the
        // host Application must be a LobbyApplication.
        LobbyApplication app = (LobbyApplication) fragment.getFragmentActivity().getApplication();
        MiddleLayer middleLayer = app.getMiddleLayer();
        Repository repository = middleLayer.getRepository();
        LobbyCommonStyles commonStyles = middleLayer.getLobbyRepository().getCommonStyles();

        Context context = fragment.getFragmentActivity();
        Bundle args = fragment.getFragmentArguments();
        // Missing request id reads as 0, and dismiss-on-click defaults to true when the Builder
        // never set it.
        requestId = args.getInt(KEY_REQUEST_ID, NONE_REQUEST_ID);
        dismissOnButtonClick = args.getBoolean(KEY_DISMISS_ON_BUTTON_CLICK, true);

        // The alert's style comes from the configured config style id, or "alert:alert_" by
        // default. Every view style below is looked up inside it.
        String configType = args.getString(KEY_STYLE, STYLE_CONFIG_TYPE);
        Style alertStyleConfig = commonStyles.getConfigStyle(configType);

        StyleHelper.applyViewStyle(rootLayout, alertStyleConfig.getContentStyle(STYLE_ALERT_ROOT));

        boolean hasTitle = false;
        boolean hasMessage = false;
        boolean hasContent = false;

        String contentUrl = args.getString(KEY_CONTENT_URL);
        String contentData = args.getString(KEY_CONTENT_DATA);
        // The Builder's contentUrl and contentData each clear the other, so at most one is
        // normally set. If both were present, the URL would win below.
        if (contentUrl == null && contentData == null) {
            //No dynamic content
            contentLayout.setVisibility(View.GONE);
        } else {
            hasContent = true;
            // A color value of 0 is fully transparent, so the dialog background shows through the
            // page.
            contentWebView.setBackgroundColor(0);
            // On recreation the saved WebView state is restored instead of reloading; this pairs
            // with onSaveInstanceState.
            if (savedInstanceState == null) {
                if (contentUrl != null) {
                    contentWebView.loadUrl(contentUrl);
                } else {
                    contentWebView.loadData(contentData, CONTENT_MIME_TYPE, CONTENT_ENCODING);
                }
            } else {
                contentWebView.restoreState(savedInstanceState);
            }
        }

        // A literal string takes precedence over a resource id. The same string-then-resource
        // order is used below for message, checkbox and button titles.
        String title = args.getString(KEY_TITLE);
        if (title == null) {
            int titleResId = args.getInt(KEY_TITLE_RESOURCE_ID, NONE_RESOURCE_ID);
            if (titleResId != NONE_RESOURCE_ID) {
                title = context.getString(titleResId);
            }
        }

        Resources res = context.getResources();
        TypedValue value = new TypedValue();
        // The coefficient is stored as a dimen resource but read as a raw float through
        // TypedValue. It scales label and button text sizes via StyleHelper.
        res.getValue(com.bralevo.unified.R.dimen.alert_text_size_coefficient, value, true);
        float textSizeCoefficient = value.getFloat();

        if (title != null) {
            hasTitle = true;

            Style titleStyle = alertStyleConfig.getContentStyle(hasContent ? STYLE_ALERT_WEB_TITLE : STYLE_ALERT_TITLE);
            StyleHelper.applyLabelStyle(titleTextView, titleStyle, textSizeCoefficient);
            titleTextView.setText(AndroidUtils.fromHtml(title));
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        // An icon name is handed to StyleHelper; otherwise a drawable resource is used; otherwise
        // the icon is hidden. The two Builder alertIcon methods don't clear each other, so a name
        // always wins.
        String icon = args.getString(KEY_ICON);
        if (icon != null) {
            StyleHelper.setBackgroundImage(alertIconView, icon);

        } else {
            int iconResId = args.getInt(KEY_ICON_RESOURCE_ID, NONE_RESOURCE_ID);
            if (iconResId != NONE_RESOURCE_ID) {
                alertIconView.setImageResource(iconResId);
            } else {
                alertIconView.setVisibility(View.GONE);
            }
        }

        // Reuses the -1 sentinel: without an explicit gravity the layout's own gravity is kept.
        int iconGravity = args.getInt(KEY_ICON_GRAVITY_ID, NONE_BUTTON_ID);
        if (iconGravity != NONE_BUTTON_ID) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) alertIconView.getLayoutParams();
            lp.gravity = iconGravity;
        }

        String message = args.getString(KEY_MESSAGE);
        if (message == null) {
            int messageResId = args.getInt(KEY_MESSAGE_RESOURCE_ID, NONE_RESOURCE_ID);
            if (messageResId != NONE_RESOURCE_ID) {
                message = context.getString(messageResId);
            }
        }

        // Inject url click listener into TextView's movement method
        boolean listenUrlClicks = args.getBoolean(KEY_LISTEN_URL_CLICKS);

        // The command-params mapping is optional; when the repository has none, null is passed to
        // the movement method.
        HtcmdCommandParamsData htcmdCommandParamsData = null;
        if (repository.getCommandParamsMapping() != null) {
            htcmdCommandParamsData = repository.getCommandParamsMapping().getHtcmdCommandParamsData();
        }

        // The movement method is always installed so command links work through commandManager;
        // the URL listener is added only when URL clicks are listened to.
        CustomMovementMethod.Builder movementMethodBuilder = new CustomMovementMethod.Builder();
        movementMethodBuilder.withCommandManager(commandManager);
        movementMethodBuilder.withHtcmdCommandParamsData(htcmdCommandParamsData);
        if (listenUrlClicks) {
            movementMethodBuilder.withUrlClickListener(urlClickListener);
        }
        messageTextView.setMovementMethod(movementMethodBuilder.build());

        if (message != null) {
            hasMessage = true;

            Style messageStyle = alertStyleConfig.getContentStyle(STYLE_ALERT_MESSAGE);
            StyleHelper.applyLabelStyle(messageTextView, messageStyle, textSizeCoefficient);

            // Newlines are converted to breaks before removeExtraSpaceFromMessage runs on the
            // string, and the result is parsed as HTML.
            Spanned messageSpanned = AndroidUtils.fromHtml(removeExtraSpaceFromMessage(message.replace(PLAIN_NEW_LINE, HTML_NEW_LINE)));
            messageTextView.setText(messageSpanned);
            // Sizes the message scroll view once layout is known; onConfigurationChanged repeats
            // this on rotation.
            checkMessageScrollViewHeightOnLayout(rootView);

            int gravity = args.getInt(KEY_MESSAGE_GRAVITY, Gravity.CENTER);
            messageTextView.setGravity(gravity);
        } else {
            messageScrollView.setVisibility(View.GONE);
        }

        // Picks which views get the outer vertical spacing. Title only: the title gets both
        // margins. Title with message but no content: title on top, message at the bottom. Title
        // with content: top only. No title but a message: message on top, plus bottom unless
        // content follows. Content alone: neither.
        View topView = null;
        View bottomView = null;
        if (hasTitle) {
            topView = titleTextView;
            if (hasMessage || hasContent) {
                if (!hasContent) {
                    bottomView = messageScrollView;
                }
            } else {
                bottomView = titleTextView;
            }

        } else {
            if (hasMessage) {
                topView = messageScrollView;
                if (!hasContent) {
                    bottomView = messageScrollView;
                }
            }
        }

        if (topView != null) {
            ViewGroup.MarginLayoutParams topMarginLayoutParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
            topMarginLayoutParams.topMargin = res.getDimensionPixelSize(com.bralevo.unified.R.dimen.alert_vertical_spacing);
        }
        if (bottomView != null) {
            ViewGroup.MarginLayoutParams bottomMarginLayoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
            bottomMarginLayoutParams.bottomMargin = res.getDimensionPixelSize(com.bralevo.unified.R.dimen.alert_vertical_spacing);
        }

        String checkBoxTitle = args.getString(KEY_CHECKBOX_TITLE);
        if (checkBoxTitle == null) {
            int checkBoxTitleResId = args.getInt(KEY_CHECKBOX_TITLE_RESOURCE_ID, NONE_RESOURCE_ID);
            if (checkBoxTitleResId != NONE_RESOURCE_ID) {
                checkBoxTitle = context.getString(checkBoxTitleResId);
            }
        }
        if (checkBoxTitle == null) {
            checkBox.setVisibility(View.GONE);
        } else {
            // A null style id also falls back to STYLE_ALERT_CHECKBOX, because Bundle.getString
            // returns the default for a null value.
            String checkBoxStyleId = args.getString(KEY_CHECKBOX_STYLE, STYLE_ALERT_CHECKBOX);
            Style checkboxStyle = alertStyleConfig.getContentStyle(checkBoxStyleId);
            StyleHelper.applyCheckBoxStyle(checkBox, checkboxStyle);

            checkBox.setText(checkBoxTitle);
            checkBox.setChecked(args.getBoolean(KEY_CHECKBOX_VALUE, false));
            checkBox.setVisibility(View.VISIBLE);
            // The listener is attached after setChecked, so the initial value is not emitted as a
            // change.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> checkBoxPublishSubject.onNext(isChecked));
        }

        // Visibility set here decides which button blocks below run, so this switch must stay
        // before them.
        int type = args.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON);
        switch (type) {
            case TYPE_SINGLE_BUTTON:
                positiveButton.setOnClickListener(this);
                neutralButton.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                break;
            case TYPE_TWO_BUTTONS:
                positiveButton.setOnClickListener(this);
                neutralButton.setVisibility(View.GONE);
                negativeButton.setOnClickListener(this);
                break;
            case TYPE_THREE_BUTTONS:
                positiveButton.setOnClickListener(this);
                neutralButton.setOnClickListener(this);
                negativeButton.setOnClickListener(this);
                break;
        }

        //Positive button
        String positiveButtonTitle = args.getString(KEY_POSITIVE_BUTTON_TITLE);
        if (positiveButtonTitle == null) {
            int positiveButtonTitleResId = args.getInt(KEY_POSITIVE_BUTTON_TITLE_RESOURCE_ID, NONE_RESOURCE_ID);
            if (positiveButtonTitleResId != NONE_RESOURCE_ID) {
                positiveButtonTitle = context.getString(positiveButtonTitleResId);
            } else {
                // Default titles: "ok" when the positive button is alone, "yes" when it has
                // companions.
                positiveButtonTitle = context.getString(type == TYPE_SINGLE_BUTTON ? com.bralevo.unified.R.string.ok : com.bralevo.unified.R.string.yes_str);
            }
        }
        String positiveButtonStyleId = args.getString(KEY_POSITIVE_BUTTON_STYLE, STYLE_POSITIVE_BUTTON);

        Style positiveButtonStyle = alertStyleConfig.getContentStyle(positiveButtonStyleId);

        StyleHelper.applyButtonFontStyle(positiveButton, positiveButtonStyle, textSizeCoefficient);
        if (positiveButtonStyle != null) {
            positiveButton.setBackground(StyleHelper.createButtonBackgroundDrawable(context, positiveButtonStyle,
                    false, false, true, type == TYPE_SINGLE_BUTTON));
        }

        positiveButton.setText(positiveButtonTitle);
        // A caller cannot use -1 as a custom id: it maps to BUTTON_TYPE_POSITIVE (0), and the
        // neutral and negative ids below behave the same way.
        positiveButtonId = args.getInt(KEY_POSITIVE_BUTTON_ID, NONE_BUTTON_ID);
        if (positiveButtonId == NONE_BUTTON_ID) {
            positiveButtonId = BUTTON_TYPE_POSITIVE;
        }

        //Neutral button
        if (neutralButton.getVisibility() == View.VISIBLE) {
            String neutralButtonTitle = args.getString(KEY_NEUTRAL_BUTTON_TITLE);
            if (neutralButtonTitle == null) {
                int neutralButtonTitleResId = args.getInt(KEY_NEUTRAL_BUTTON_TITLE_RESOURCE_ID, NONE_RESOURCE_ID);
                if (neutralButtonTitleResId != NONE_RESOURCE_ID) {
                    neutralButtonTitle = context.getString(neutralButtonTitleResId);
                } else {
                    neutralButtonTitle = context.getString(com.bralevo.unified.R.string.not_now_str);
                }
            }
            String neutralButtonStyleId = args.getString(KEY_NEUTRAL_BUTTON_STYLE, STYLE_NEUTRAL_BUTTON);

            Style neutralButtonStyle = alertStyleConfig.getContentStyle(neutralButtonStyleId);
            StyleHelper.applyButtonFontStyle(neutralButton, neutralButtonStyle, textSizeCoefficient);
            if (neutralButtonStyle != null) {
                neutralButton.setBackground(StyleHelper.createButtonBackgroundDrawable(context, neutralButtonStyle,
                        false, false, false, false));
            }
            neutralButton.setText(neutralButtonTitle);
            neutralButtonId = args.getInt(KEY_NEUTRAL_BUTTON_ID, NONE_BUTTON_ID);
            if (neutralButtonId == NONE_BUTTON_ID) {
                neutralButtonId = BUTTON_TYPE_NEUTRAL;
            }
        }
        //Negative button
        if (negativeButton.getVisibility() == View.VISIBLE) {
            String negativeButtonTitle = args.getString(KEY_NEGATIVE_BUTTON_TITLE);
            if (negativeButtonTitle == null) {
                int negativeButtonTitleResId = args.getInt(KEY_NEGATIVE_BUTTON_TITLE_RESOURCE_ID, NONE_RESOURCE_ID);
                if (negativeButtonTitleResId != NONE_RESOURCE_ID) {
                    negativeButtonTitle = context.getString(negativeButtonTitleResId);
                } else {
                    negativeButtonTitle = context.getString(com.bralevo.unified.R.string.no_str);
                }
            }

            String negativeButtonStyleId = args.getString(KEY_NEGATIVE_BUTTON_STYLE, STYLE_NEGATIVE_BUTTON);

            Style negativeButtonStyle = alertStyleConfig.getContentStyle(negativeButtonStyleId);
            StyleHelper.applyButtonFontStyle(negativeButton, negativeButtonStyle, textSizeCoefficient);
            if (negativeButtonStyle != null) {
                negativeButton.setBackground(StyleHelper.createButtonBackgroundDrawable(context, negativeButtonStyle,
                        false, false, false, true));
            }

            negativeButton.setText(negativeButtonTitle);
            negativeButtonId = args.getInt(KEY_NEGATIVE_BUTTON_ID, NONE_BUTTON_ID);
            if (negativeButtonId == NONE_BUTTON_ID) {
                negativeButtonId = BUTTON_TYPE_NEGATIVE;
            }
        }

        //Items list
        List<String> itemList = args.getStringArrayList(KEY_ITEM_LIST);
        // The listener comes back from the arguments by deserialization, so it may be a different
        // object from the one given to the Builder.
        OnItemClickListener onItemClickListener = (OnItemClickListener) args.getSerializable(KEY_ON_ITEM_CLICK_LISTENER);

        // A null or empty list hides the RecyclerView; otherwise a horizontal list with one
        // GameItemSection is built.
        if (itemList != null && !itemList.isEmpty()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            SectionableRecyclerAdapter adapter = new SectionableRecyclerAdapter(null);

            itemsListRv.setLayoutManager(layoutManager);

            GameItemSection gameItemSection = new GameItemSection(context, middleLayer, onDismissClickListener, onItemClickListener, itemList);

            adapter.addSection(gameItemSection);
            itemsListRv.setAdapter(adapter);
        } else {
            itemsListRv.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Splits on newline characters, drops empty lines and lines starting with a tab, and joins the
     * rest with "\n". For example, "a\n\n\tb\nc" gives "a\nc". Null or empty input is returned
     * unchanged.
     */
    private String removeExtraSpaceFromMessage(String message) {
        if (message != null && !message.isEmpty()) {
            String[] splitedMessage = message.split("\\n");
            String resultMessage = "";
            if (splitedMessage != null && splitedMessage.length != 0) {
                for (int i = 0; i < splitedMessage.length; i++) {
                    if (!splitedMessage[i].isEmpty() && !splitedMessage[i].startsWith("\t")) {
                        if (!resultMessage.isEmpty()) {
                            resultMessage += "\n" + splitedMessage[i];
                        } else {
                            resultMessage += splitedMessage[i];
                        }
                    }
                }
                return resultMessage;
            }
        }
        return message;
    }

    /**
     * Each of the three listeners is resolved separately, preferring the fragment's parent and
     * falling back to the activity. A subject is subscribed only when its listener was found.
     */
    void onActivityCreated(Bundle savedInstanceState) {
        subscription.clear();

        Object parent = fragment.getFragmentParent();
        if (parent instanceof AlertButtonListener) {
            buttonListener = (AlertButtonListener) parent;
        } else {
            Activity activity = fragment.getFragmentActivity();
            if (activity instanceof AlertButtonListener) {
                buttonListener = (AlertButtonListener) activity;
            }
        }
        if (buttonListener != null) {
            subscription.add(
                    buttonPublishSubject.subscribe(buttonType -> {
                        // Extras are read from the arguments at click time, not captured at
                        // subscription, so they are the ones given to Builder.extras.
                        Bundle extras = fragment.getFragmentArguments().getBundle(KEY_EXTRAS);
                        buttonListener.onAlertButtonClicked(requestId, buttonType, extras);
                    })
            );
        }
        if (parent instanceof AlertCheckBoxListener) {
            checkBoxListener = (AlertCheckBoxListener) parent;
        } else {
            Activity activity = fragment.getFragmentActivity();
            if (activity instanceof AlertCheckBoxListener) {
                checkBoxListener = (AlertCheckBoxListener) activity;
            }
        }
        if (checkBoxListener != null) {
            subscription.add(
                    checkBoxPublishSubject.subscribe(isChecked -> checkBoxListener.onAlertCheckBoxStateChanged(requestId, isChecked))
            );
        }
        if (parent instanceof AlertUrlListener) {
            urlListener = (AlertUrlListener) parent;
        } else {
            Activity activity = fragment.getFragmentActivity();
            if (activity instanceof AlertUrlListener) {
                urlListener = (AlertUrlListener) activity;
            }
        }
        // urlListener only decides whether a subscription exists; each clicked URL is routed
        // through openUrl, not through the listener itself.
        if (urlListener != null) {
            subscription.add(
                    urlClickSubject.subscribe(url -> {
                        if (fragment != null) {
                            openUrl(url, fragment.getFragmentActivity());
                        }
                    })
            );
        }
    }

    void onResume() {
        // Registered under the "command" key so CustomMovementMethod can dispatch message-link
        // commands to the game launcher only while the alert is resumed.
        commandManager.registerCommandHandler("command", onOpenGameHandler);
        // Only a visible web view is resumed or paused; when no content was given its layout is
        // GONE.
        if (AndroidUtils.isVisible(contentWebView)) {
            contentWebView.onResume();
        }
    }

    void onPause() {
        commandManager.unregisterCommandHandler(onOpenGameHandler);
        if (AndroidUtils.isVisible(contentWebView)) {
            contentWebView.onPause();
        }
    }

    /**
     * Saves WebView state only when content is shown; onCreateView restores it from the same
     * Bundle.
     */
    void onSaveInstanceState(Bundle outState) {
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentWebView.saveState(outState);
        }
    }

    /**
     * Recomputes the message height after a rotation or other configuration change, because screen
     * height and dialog size may both have changed.
     */
    void onConfigurationChanged(View parent, Configuration newConfig) {
        if (messageTextView.getVisibility() == View.VISIBLE && parent != null) {
            checkMessageScrollViewHeightOnLayout(parent);
        }
    }

    /**
     * Exposes the same events the listeners get, for callers that subscribe directly.
     */
    Observable<Integer> observeButtonClicks() {
        return buttonPublishSubject;
    }

    Observable<Boolean> observeCheckBoxState() {
        return checkBoxPublishSubject;
    }

    /**
     * After layout, the scroll view's minimum height becomes its current height plus the smaller
     * of the text overflow and the free screen height. For example, text 900, scroll 400, screen
     * 1920, parent 1600: min(500, 320) + 400 = 720 px.
     */
    private void checkMessageScrollViewHeightOnLayout(View parent) {
        AndroidUtils.runOnGlobalLayout(parent, () -> {
            int messageTextViewHeight = messageTextView.getMeasuredHeight();
            int messageScrollViewHeight = messageScrollView.getMeasuredHeight();
            int messageScrollViewMinHeightDelta = messageTextViewHeight - messageScrollViewHeight;

            // Falls back to the parent view's context when the fragment no longer has an activity.
            Context context = fragment.getFragmentActivity() != null ? fragment.getFragmentActivity() : parent.getContext();
            DisplayMetrics dm = AndroidUtils.getDisplayMetrics(context);
            int alertMaxHeightDelta = dm.heightPixels - parent.getMeasuredHeight();

            messageScrollView.setMinimumHeight(Math.min(messageScrollViewMinHeightDelta, alertMaxHeightDelta) + messageScrollViewHeight);
        });
    }

    /**
     * Alert dialog builder.
     * <pre>
     * AlertDialogFragmentSupport alert = Alert.builder()
     *     .title("title")
     *     .message("message")
     *     .positiveButton("button")
     *     .show(getFragmentManager(), null);
     * </pre>
     */
    public static class Builder {

        /**
         * Every option lives in this Bundle, which becomes the fragment's arguments, so the
         * options survive fragment recreation.
         */
        private Bundle arguments;

        private Builder() {
            arguments = new Bundle();
        }

        /**
         * Id of this alert request
         *
         * @param requestId Id
         * @return builder
         */
        public Builder requestId(int requestId) {
            arguments.putInt(KEY_REQUEST_ID, requestId);
            return this;
        }

        /**
         * Type of dialog
         *
         * @param type one of {@link Type}
         * @return builder
         */
        public Builder type(@Type int type) {
            // An explicit type overrides any type that earlier neutral or negative calls set, so
            // call order matters.
            arguments.putInt(KEY_TYPE, type);
            return this;
        }

        /**
         * Style of alert
         *
         * @param configStyle style
         * @return builder
         */
        public Builder style(String configStyle) {
            arguments.putString(KEY_STYLE, configStyle);
            return this;
        }

        /**
         * Title
         *
         * @param title title
         * @return builder
         */
        public Builder title(@Nullable String title) {
            arguments.putString(KEY_TITLE, title);
            // The resource id is reset to 0 so the last title call wins. For example,
            // title(R.string.x) then title("y") shows "y".
            arguments.putInt(KEY_TITLE_RESOURCE_ID, 0);
            return this;
        }

        /**
         * Title
         *
         * @param resourceId resource id
         * @return builder
         */
        public Builder title(@StringRes int resourceId) {
            // The string is cleared so the resource id is used even after an earlier
            // title(String).
            arguments.putString(KEY_TITLE, null);
            arguments.putInt(KEY_TITLE_RESOURCE_ID, resourceId);
            return this;
        }

        public Builder message(@Nullable String message) {
            arguments.putString(KEY_MESSAGE, message);
            arguments.putInt(KEY_MESSAGE_RESOURCE_ID, 0);
            return this;
        }

        public Builder message(@StringRes int resourceId) {
            arguments.putString(KEY_MESSAGE, null);
            arguments.putInt(KEY_MESSAGE_RESOURCE_ID, resourceId);
            return this;
        }

        /**
         * Any Gravity value; without it onCreateView centers the message.
         */
        public Builder messageGravity(int gravity) {
            arguments.putInt(KEY_MESSAGE_GRAVITY, gravity);
            return this;
        }

        /**
         * Clears contentData so only one content source remains.
         */
        public Builder contentUrl(@Nullable String url) {
            arguments.putString(KEY_CONTENT_URL, url);
            arguments.putString(KEY_CONTENT_DATA, null);
            return this;
        }

        public Builder contentData(@Nullable String data) {
            arguments.putString(KEY_CONTENT_URL, null);
            arguments.putString(KEY_CONTENT_DATA, data);
            return this;
        }

        /**
         * A custom id replaces BUTTON_TYPE_POSITIVE in clicks; -1 keeps the default.
         */
        public Builder positiveButtonId(int buttonId) {
            arguments.putInt(KEY_POSITIVE_BUTTON_ID, buttonId);
            return this;
        }

        public Builder positiveButton(@Nullable String title) {
            arguments.putString(KEY_POSITIVE_BUTTON_TITLE, title);
            arguments.putInt(KEY_POSITIVE_BUTTON_TITLE_RESOURCE_ID, 0);
            return this;
        }

        public Builder positiveButton(@StringRes int resourceId) {
            arguments.putString(KEY_POSITIVE_BUTTON_TITLE, null);
            arguments.putInt(KEY_POSITIVE_BUTTON_TITLE_RESOURCE_ID, resourceId);
            return this;
        }

        public Builder positiveButtonStyle(String styleId) {
            arguments.putString(KEY_POSITIVE_BUTTON_STYLE, styleId);
            return this;
        }

        public Builder neutralButtonId(int buttonId) {
            //Setting this button switches to three buttons type
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) != TYPE_THREE_BUTTONS) {
                arguments.putInt(KEY_TYPE, TYPE_THREE_BUTTONS);
            }
            arguments.putInt(KEY_NEUTRAL_BUTTON_ID, buttonId);
            return this;
        }

        public Builder neutralButton(@Nullable String title) {
            //Setting this button switches to three buttons type
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) != TYPE_THREE_BUTTONS) {
                arguments.putInt(KEY_TYPE, TYPE_THREE_BUTTONS);
            }
            arguments.putString(KEY_NEUTRAL_BUTTON_TITLE, title);
            arguments.putInt(KEY_NEUTRAL_BUTTON_TITLE_RESOURCE_ID, 0);
            return this;
        }

        public Builder neutralButton(@StringRes int resourceId) {
            //Setting this button switches to three buttons type
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) != TYPE_THREE_BUTTONS) {
                arguments.putInt(KEY_TYPE, TYPE_THREE_BUTTONS);
            }
            arguments.putString(KEY_NEUTRAL_BUTTON_TITLE, null);
            arguments.putInt(KEY_NEUTRAL_BUTTON_TITLE_RESOURCE_ID, resourceId);
            return this;
        }

        public Builder neutralButtonStyle(String styleId) {
            //Setting this button switches to three buttons type
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) != TYPE_THREE_BUTTONS) {
                arguments.putInt(KEY_TYPE, TYPE_THREE_BUTTONS);
            }
            arguments.putString(KEY_NEUTRAL_BUTTON_STYLE, styleId);
            return this;
        }

        public Builder negativeButtonId(int buttonId) {
            //If single button type is set, change to two buttons type
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) == TYPE_SINGLE_BUTTON) {
                arguments.putInt(KEY_TYPE, TYPE_TWO_BUTTONS);
            }
            arguments.putInt(KEY_NEGATIVE_BUTTON_ID, buttonId);
            return this;
        }

        public Builder negativeButton(@Nullable String title) {
            //If single button type is set, change to two buttons type
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) == TYPE_SINGLE_BUTTON) {
                arguments.putInt(KEY_TYPE, TYPE_TWO_BUTTONS);
            }
            arguments.putString(KEY_NEGATIVE_BUTTON_TITLE, title);
            arguments.putInt(KEY_NEGATIVE_BUTTON_TITLE_RESOURCE_ID, 0);
            return this;
        }

        public Builder negativeButton(@StringRes int resourceId) {
            //If single button type is set, change to two buttons type
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) == TYPE_SINGLE_BUTTON) {
                arguments.putInt(KEY_TYPE, TYPE_TWO_BUTTONS);
            }
            arguments.putString(KEY_NEGATIVE_BUTTON_TITLE, null);
            arguments.putInt(KEY_NEGATIVE_BUTTON_TITLE_RESOURCE_ID, resourceId);
            return this;
        }

        public Builder negativeButtonStyle(String styleId) {
            //If single button type is set, change to two buttons type
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) == TYPE_SINGLE_BUTTON) {
                arguments.putInt(KEY_TYPE, TYPE_TWO_BUTTONS);
            }
            arguments.putString(KEY_NEGATIVE_BUTTON_STYLE, styleId);
            return this;
        }

        /**
         * The checkbox is shown only when a title is set; checked is its initial state.
         */
        public Builder checkbox(@Nullable String title, boolean checked) {
            arguments.putString(KEY_CHECKBOX_TITLE, title);
            arguments.putInt(KEY_CHECKBOX_TITLE_RESOURCE_ID, 0);
            arguments.putBoolean(KEY_CHECKBOX_VALUE, checked);
            return this;
        }

        public Builder checkbox(@StringRes int resourceId, boolean checked) {
            arguments.putString(KEY_CHECKBOX_TITLE, null);
            arguments.putInt(KEY_CHECKBOX_TITLE_RESOURCE_ID, resourceId);
            arguments.putBoolean(KEY_CHECKBOX_VALUE, checked);
            return this;
        }

        public Builder checkboxStyle(@Nullable String checkboxStyle) {
            arguments.putString(KEY_CHECKBOX_STYLE, checkboxStyle);
            return this;
        }

        /**
         * Returned unchanged with every button click through onAlertButtonClicked.
         */
        public Builder extras(Bundle extras) {
            arguments.putBundle(KEY_EXTRAS, extras);
            return this;
        }

        /**
         * Set items list
         *
         * @param items dynamic set of item's key
         * @return builder
         */
        public Builder setItemsList(ArrayList<String> items) {
            // Each key is handed to GameItemSection; an empty list hides the list.
            arguments.putStringArrayList(KEY_ITEM_LIST, items);
            return this;
        }

        public Builder setOnItemListClickListener(OnItemClickListener onItemClickListener) {
            // Stored as Serializable so it can travel in the arguments; onCreateView reads it back
            // by deserialization.
            arguments.putSerializable(KEY_ON_ITEM_CLICK_LISTENER, onItemClickListener);
            return this;
        }

        /**
         * Set if should dismiss alert on Button click
         *
         * @param dismiss true - should dismiss
         * @return builder
         */
        public Builder dismissOnButtonClick(boolean dismiss) {
            // With false, clicks are still reported but the alert stays open until dismissed
            // elsewhere.
            arguments.putBoolean(KEY_DISMISS_ON_BUTTON_CLICK, dismiss);
            return this;
        }

        /**
         * builder() already sets true; pass false to keep message links from reporting clicks.
         */
        public Builder listenUrlClicks(boolean listen) {
            arguments.putBoolean(KEY_LISTEN_URL_CLICKS, listen);
            return this;
        }

        public Builder alertIcon(String icon) {
            arguments.putString(KEY_ICON, icon);
            return this;
        }

        public Builder alertIcon(@DrawableRes int icon) {
            arguments.putInt(KEY_ICON_RESOURCE_ID, icon);
            return this;
        }

        /**
         * Any Gravity value applied to the icon's LinearLayout params; omit it to keep the
         * layout's gravity.
         */
        public Builder alertIconGravity(int gravity) {
            arguments.putInt(KEY_ICON_GRAVITY_ID, gravity);
            return this;
        }

        /**
         * Creates alert
         *
         * @return alert
         */
        public AlertDialogFragmentSupport build() {
            // Support-library fragment; pair with the support FragmentManager.
            AlertDialogFragmentSupport dialog = new AlertDialogFragmentSupport();
            dialog.setArguments(arguments);
            return dialog;
        }

        /**
         * Framework fragment variant carrying the same arguments.
         */
        public AlertDialogFragmentNative buildNative() {
            AlertDialogFragmentNative dialog = new AlertDialogFragmentNative();
            dialog.setArguments(arguments);
            return dialog;
        }

        /**
         * Creates alert and shows it
         *
         * @param manager fragment manager
         * @param tag     fragment tag
         * @return alert
         */
        public AlertDialogFragmentSupport show(@NonNull FragmentManager manager, @Nullable String tag) {
            // Shows via the support FragmentManager; the native overload below does the same for
            // android.app.FragmentManager.
            AlertDialogFragmentSupport dialog = build();
            dialog.show(manager, tag);
            return dialog;
        }

        /**
         * Creates alert and shows it
         *
         * @param manager fragment manager
         * @param tag     fragment tag
         * @return alert
         */
        public AlertDialogFragmentNative show(@NonNull android.app.FragmentManager manager, @Nullable String tag) {
            // Framework variant of show, built through buildNative with the same arguments.
            AlertDialogFragmentNative dialog = buildNative();
            dialog.show(manager, tag);
            return dialog;
        }
    }

    /**
     * Type of alert dialog
     */
    @IntDef({TYPE_SINGLE_BUTTON, TYPE_TWO_BUTTONS, TYPE_THREE_BUTTONS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

}
