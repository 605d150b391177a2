/*
 * Builds a navigation header bar from three slots (left, center, right) and a fixed set of
 * pre-inflated child views, each chosen by a single-bit mode flag. Callers turn modes on through
 * addMode or applyConfig. Each change records the flag and its slot in an insertion-ordered map,
 * tells the registered listeners, and rebuilds all three slots from that map. applyConfig also
 * styles the children from lobby configuration and files modes under user-state visibility rules.
 * initHeader applies the user state and follows user and setting changes until the view leaves its
 * window.
 */
package com.bralevo.unified.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.style.NavigationStyle;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.commons.model.filter.Filter;
import com.bralevo.unified.commons.model.filter.Visibility;
import com.bralevo.unified.utils.StyleHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

public class HeaderView extends LinearLayout {

    /**
     * Key passed to getContentStyle to read the button sub-style of a navigation element, shared
     * by the menu, back, close, delete, search, login, register and cashier buttons.
     */
    public static final String BUTTON_STYLE = "button:button_";
    public static final String LABEL_LABEL_DARK = "label:label_dark";
    public static final String LABEL_SELECT_LABEL = "label:select_label";

    public static final String IMAGEVIEW_SELECT_ICON = "imageview:select_icon";

    /**
     * Element ids read from a NavigationStyle's properties. viewModeForStyle maps each id to a
     * mode flag. navigation_login maps to the user info block, not to the standalone login button.
     */
    public static final String NAVIGATION_LOGO = "navigation_logo";
    public static final String NAVIGATION_SEARCH = "navigation_search";
    public static final String NAVIGATION_LOGIN = "navigation_login";
    public static final String NAVIGATION_LOGIN_BUTTON = "navigation_login_button";
    public static final String NAVIGATION_REGISTER_BUTTON = "navigation_register_button";
    public static final String NAVIGATION_CASHIER = "navigation_cashier";
    public static final String NAVIGATION_SELECT = "navigation_select";
    public static final String NAVIGATION_CLOSE = "navigation_close";
    public static final String NAVIGATION_DELETE = "navigation_delete";
    public static final String NAVIGATION_TITLE = "navigation_title";

    /**
     * Each flag is a distinct single bit, so several can be OR-ed into one int for addMode(int)
     * and tested with a mask.
     */
    public static final int TITLE_FLAG = 0x01;
    public static final int LOGO_FLAG = 0x02;
    public static final int MENU_FLAG = 0x04;
    public static final int BACK_FLAG = 0x08;
    public static final int SEARCH_FLAG = 0x10;
    public static final int USER_STATE_FLAG = 0x20;
    public static final int LOGIN_FLAG = 0x40;
    public static final int REGISTER_FLAG = 0x80;
    public static final int CASHIER_FLAG = 0x100;
    public static final int SELECT_FLAG = 0x200;
    public static final int CLOSE_FLAG = 0x400;
    public static final int DELETE_FLAG = 0x0800;

    /**
     * Order in which addMode(int) walks a combined mask. For flags added together, this fixes
     * their order in the modes map and so their order in the rebuilt slots.
     */
    private static final int[] MODE_FLAGS = {
            TITLE_FLAG,
            LOGO_FLAG,
            MENU_FLAG,
            BACK_FLAG,
            SEARCH_FLAG,
            USER_STATE_FLAG,
            LOGIN_FLAG,
            REGISTER_FLAG,
            CASHIER_FLAG,
            SELECT_FLAG,
            CLOSE_FLAG,
            DELETE_FLAG
    };

    @IntDef({TITLE_FLAG,
            LOGO_FLAG,
            MENU_FLAG,
            BACK_FLAG,
            SEARCH_FLAG,
            USER_STATE_FLAG,
            LOGIN_FLAG,
            REGISTER_FLAG,
            CASHIER_FLAG,
            SELECT_FLAG,
            CLOSE_FLAG,
            DELETE_FLAG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeFlags {
    }

    /**
     * Slot ids; addHeaderView sends any value other than LEFT_CONTAINER or CENTER_CONTAINER to the
     * right slot.
     */
    public static final int LEFT_CONTAINER = 1;
    public static final int CENTER_CONTAINER = 2;
    public static final int RIGHT_CONTAINER = 4;

    @IntDef({LEFT_CONTAINER,
            CENTER_CONTAINER,
            RIGHT_CONTAINER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Container {
    }

    /**
     * Called after every addMode and removeMode with the key set of the modes map, a live view
     * that also reflects later changes to the map.
     */
    public interface Listener {
        void onModeSetChanged(@NonNull Set<Integer> modeSet);
    }

    private ViewGroup leftContainer;
    private ViewGroup centerContainer;
    private ViewGroup rightContainer;

    private View menuButton;
    private View backButton;
    private View searchContainer;
    private View searchButton;
    private ImageView logo;
    private TextView title;
    private LinearLayout userInfo;
    private View loginButtonContainer;
    private View registerButtonContainer;
    private View cashierContainer;
    private Button loginButton;
    private Button registerButton;
    private View cashierButton;
    private View separator;

    private View selectContainer;
    private View closeButton;
    private View deleteButton;

    private ImageView selectIcon;
    private TextView selectText;

    private UserInfoViewHolder userInfoViewHolder;

    /**
     * Limits which flags checkFlag can report; it is assigned only here, so checkFlag is true only
     * for title, menu and back when they are in modes.
     */
    private int availableFlags = TITLE_FLAG | MENU_FLAG | BACK_FLAG;

    private final List<Listener> listenerList = new LinkedList<>();
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Integer> modes = new LinkedHashMap<>();
    /**
     * Modes whose visibility follows the user state, filled by applyConfig from each style's
     * filter. loggedOutModes show only when logged out, loggedInModes only when logged in, and
     * loggedInWithDepositModes only when logged in with a deposit.
     */
    private final List<Integer> loggedOutModes = new LinkedList<>();
    private final List<Integer> loggedInModes = new LinkedList<>();
    private final List<Integer> loggedInWithDepositModes = new LinkedList<>();

    /**
     * Both subscriptions are created in initHeader and released in onDetachedFromWindow.
     */
    private Subscription settingsChangeSubscription;
    private Subscription userStateSubscription;

    public HeaderView(Context context) {
        super(context);
        inflate();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate();
    }

    /**
     * Inflates the header layout into this view and keeps its three slots. Every optional child is
     * then inflated with attachToRoot false, so each exists once and checkViews can later move it
     * into whatever slot its mode names; the parent passed here only supplies layout params.
     * Button labels are set from I18N keys once, at construction.
     */
    private void inflate() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.header_view_layout, this);
        leftContainer = view.findViewById(R.id.left_container);
        centerContainer = view.findViewById(R.id.center_container);
        rightContainer = view.findViewById(R.id.right_container);

        menuButton = inflater.inflate(R.layout.header_view_menu_button, leftContainer, false);
        backButton = inflater.inflate(R.layout.header_view_back_button, leftContainer, false);
        searchContainer = inflater.inflate(R.layout.header_view_search, leftContainer, false);
        searchButton = searchContainer.findViewById(R.id.header_search_button);
        logo = (ImageView) inflater.inflate(R.layout.header_view_logo, centerContainer, false);
        title = (TextView) inflater.inflate(R.layout.header_view_title, leftContainer, false);
        userInfo = (LinearLayout) inflater.inflate(R.layout.header_view_user_info, leftContainer, false);
        loginButtonContainer = inflater.inflate(R.layout.header_view_login_button, leftContainer, false);
        registerButtonContainer = inflater.inflate(R.layout.header_view_register_button, leftContainer, false);
        cashierContainer = inflater.inflate(R.layout.header_view_cashier, leftContainer, false);
        cashierButton = cashierContainer.findViewById(R.id.header_cashier_view);
        selectContainer = inflater.inflate(R.layout.header_view_select_button, leftContainer, false);
        closeButton = inflater.inflate(R.layout.header_view_close_button, leftContainer, false);
        deleteButton = inflater.inflate(R.layout.header_view_delete_button, leftContainer, false);
        selectIcon = selectContainer.findViewById(R.id.select_icon);
        selectText = selectContainer.findViewById(R.id.select_text);
        // The separator belongs to the main layout rather than to a mode, so checkViews never
        // moves it.
        separator = view.findViewById(R.id.separator);
        separator = view.findViewById(R.id.separator);

        // The holder caches the user info sub-views. Its login/register and deposit buttons are
        // separate from the standalone loginButton and cashierButton, which is why the listener
        // setters and hideDepositButton update both.
        userInfoViewHolder = new UserInfoViewHolder(userInfo);
        userInfoViewHolder.loginButton.setText(I18N.get("LOBBY_BUTTON_LOGIN_REGISTER"));
        userInfoViewHolder.depositButton.setText(I18N.get("LOBBY_BUTTON_DEPOSIT"));

        loginButton = loginButtonContainer.findViewById(R.id.header_login_textview);
        loginButton.setText(I18N.get("LOBBY_HEADER_BUTTON_LOGIN"));

        registerButton = registerButtonContainer.findViewById(R.id.header_register_textview);
        registerButton.setText(I18N.get("LOBBY_BUTTON_REGISTRATION"));
    }

    /**
     * Clears all three slots and re-adds one view per mode in map order; addHeaderView detaches
     * each view from any earlier parent first. Example: TITLE_FLAG then MENU_FLAG, both left: the
     * title is appended, then the menu button is inserted at index 0, giving menu before title.
     */
    private void checkViews() {
        leftContainer.removeAllViews();
        centerContainer.removeAllViews();
        rightContainer.removeAllViews();

        for (Integer viewMode : modes.keySet()) {
            int container = modes.get(viewMode);
            View view = viewForMode(viewMode);
            addHeaderView(view, container);
        }
    }

    public void addListener(@NonNull Listener listener) {
        listenerList.add(listener);
    }

    public void removeListener(@NonNull Listener listener) {
        listenerList.remove(listener);
    }

    /**
     * Adds each flag set in the mask at its default slot, one addMode call per flag, so listeners
     * are notified and the slots rebuilt once per flag. Example: TITLE_FLAG | BACK_FLAG (0x09)
     * matches only those two, adding the title and then the back button, both on the left.
     */
    public void addMode(@ModeFlags int modes) {
        for (@ModeFlags int mode : MODE_FLAGS) {
            if ((mode & modes) == mode) {
                addMode(mode, viewDefaultContainer(mode));
            }
        }
    }

    /**
     * Drops the flag from the map and from all three user-state lists, so later user-state changes
     * stop toggling its view. An absent flag still triggers a notification and a rebuild.
     */
    public void removeMode(int mode) {
        this.modes.remove(mode);
        // The casts select List.remove(Object); without them remove(int) would treat the flag
        // value as an index.
        loggedOutModes.remove((Integer) mode);
        loggedInModes.remove((Integer) mode);
        loggedInWithDepositModes.remove((Integer) mode);
        notifyModeSetChanged();
        checkViews();
    }

    /**
     * Title and logo exclude each other: adding one removes the other from the map before the new
     * entry is stored. Re-adding a present flag with another container moves its view on the
     * rebuild but keeps its place in the map order.
     */
    public void addMode(@ModeFlags int viewMode, @Container int container) {
        if (viewMode == LOGO_FLAG) {
            modes.remove(TITLE_FLAG);
        } else if (viewMode == TITLE_FLAG) {
            modes.remove(LOGO_FLAG);
        }
        modes.put(viewMode, container);
        notifyModeSetChanged();
        checkViews();
    }

    /**
     * Styles the bar and its fixed children from layoutConfig, then walks the configured elements
     * in order. Each recognised element is styled, its user-state rule is recorded, and its mode
     * is added at the configured slot. Rule entries are appended on each call without a duplicate
     * check. The user state itself is not applied here; rules take effect on the next
     * setUserState, such as the one initHeader makes.
     */
    @SuppressLint("SwitchIntDef")
    public void applyConfig(MiddleLayer middle,
                            List<NavigationStyle> content,
                            LobbyStyles layoutConfig,
                            LobbyCommonStyles commonStyles) {
        StyleHelper.applyViewStyle(this, layoutConfig.get("navigation_bar:navigation"));
        StyleHelper.applyButtonStyle(menuButton.findViewById(R.id.menu_button_inner),
                layoutConfig.get("navigation_bar_element:navigation_menu").getContentStyle(BUTTON_STYLE));
        StyleHelper.applyButtonStyle(backButton.findViewById(R.id.back_button_inner),
                layoutConfig.get("navigation_bar_element:navigation_back").getContentStyle(BUTTON_STYLE));

        StyleHelper.applyViewStyle(separator,
                layoutConfig.get("navigation_bar:navigation").getContentStyle("separator:separator_"));

        Style titleStyle = layoutConfig.get("navigation_bar:navigation").getContentStyle("label:title");

        StyleHelper.applyButtonStyle(closeButton.findViewById(R.id.close_button_inner),
                layoutConfig.get("navigation_bar_element:navigation_close").getContentStyle(BUTTON_STYLE));
        StyleHelper.applyButtonStyle(deleteButton.findViewById(R.id.delete_button_inner),
                layoutConfig.get("navigation_bar_element:navigation_delete").getContentStyle(BUTTON_STYLE));

        Style selectStyle = layoutConfig.get("navigation_bar_element:navigation_select");
        StyleHelper.applyImageStyle(selectIcon, selectStyle.getContentStyle(IMAGEVIEW_SELECT_ICON));
        StyleHelper.applyLabelStyle(selectText, selectStyle.getContentStyle(LABEL_SELECT_LABEL));
        selectText.setMovementMethod(null);

        // With no title style in the navigation bar config, only text size and color are copied
        // from the shared dark label. If that style is also missing, the title keeps its layout
        // defaults.
        if (titleStyle == null) {
            // Fall back to the shared dark label style
            titleStyle = commonStyles.getConfigStyle("shared:shared_").getContentStyle(LABEL_LABEL_DARK);
            if (titleStyle != null) {
                title.setTextSize(titleStyle.getTextSize().intValue());
                title.setTextColor(Color.parseColor(titleStyle.getTextColor()));
            }
        } else {
            StyleHelper.applyLabelStyle(title, titleStyle);
        }

        for (NavigationStyle style : content) {
            // A position other than left, center or right keeps the left slot.
            int container = LEFT_CONTAINER;
            switch (style.getNavigationPosition()) {
                case "left":
                    container = LEFT_CONTAINER;
                    break;
                case "center":
                    container = CENTER_CONTAINER;
                    break;
                case "right":
                    container = RIGHT_CONTAINER;
                    break;
            }
            // Element ids that viewModeForStyle does not recognise give 0 and are skipped.
            int viewMode = viewModeForStyle(style);
            if (viewMode == 0) {
                continue;
            }
            // Only search, logo, login, register, cashier and user info get per-element styles
            // here; title, select, close and delete were already styled above from fixed keys.
            switch (viewMode) {
                case SEARCH_FLAG:
                    StyleHelper.applyButtonStyle(searchButton, style.getContentStyle(BUTTON_STYLE));
                    break;
                case LOGO_FLAG:
                    StyleHelper.applyImageStyle(logo, style.getContentStyle("imageview:image_"));
                    break;
                case LOGIN_FLAG:
                    StyleHelper.applyButtonStyle(loginButton, style.getContentStyle(BUTTON_STYLE), true);
                    break;
                case REGISTER_FLAG:
                    StyleHelper.applyButtonStyle(registerButton, style.getContentStyle(BUTTON_STYLE), true);
                    break;
                case CASHIER_FLAG:
                    StyleHelper.applyButtonStyle(cashierButton, style.getContentStyle(BUTTON_STYLE));
                    break;
                case USER_STATE_FLAG:
                    userInfoViewHolder.applyStyles(style);
                    break;
            }
            // Without a filter or an allowed user state, the mode joins none of the lists, so
            // checkUserStateDependentModes never toggles its view.
            Filter filter = style.getFilter();
            if (filter != null) {
                com.bralevo.unified.commons.model.filter.Visibility sectionVisibility = filter.getAllowedUserState();
                if (sectionVisibility != null) {
                    switch (sectionVisibility) {
                        case loggedOut:
                            loggedOutModes.add(viewMode);
                            break;
                        case loggedIn:
                            loggedInModes.add(viewMode);
                            break;
                        case loggedInWithDeposit:
                            loggedInWithDepositModes.add(viewMode);
                            break;
                    }
                }
            }

            addMode(viewMode, container);
        }
    }

    /**
     * Applies the current user state and balance setting at once, then re-applies them when the
     * HideBalanceInLobby setting changes or the user service emits a new state. The first pass
     * reaches only modes already in the rule lists; later emissions also cover modes added since.
     */
    public void initHeader(final MiddleLayer middleLayer) {
        setUserState(middleLayer.getUserService().getUserState(), isBalanceHidden(middleLayer));
        settingsChangeSubscription = middleLayer.getSettings().observeChanges("HideBalanceInLobby").subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // The emitted value is not used; the flag is re-read through isBalanceHidden
                // instead.
                setUserState(middleLayer.getUserService().getUserState(), isBalanceHidden(middleLayer));
            }
        });

        userStateSubscription = middleLayer.getUserService().getUserStateObservable().subscribe(new Action1<UserState>() {
            @Override
            public void call(UserState userState) {
                setUserState(userState, isBalanceHidden(middleLayer));
            }
        });
    }

    /**
     * Adds this header's active modes to another header, each at its default slot rather than the
     * slot used here; user-state rules and styles are not copied.
     */
    public void copyModes(HeaderView headerView) {
        for (Integer mode : modes.keySet()) {
            headerView.addMode(mode);
        }
    }

    /**
     * A missing setting reads as false, so the balance is shown.
     */
    private boolean isBalanceHidden(MiddleLayer middleLayer) {
        return middleLayer.getSettings().getCustomBool("HideBalanceInLobby", false);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setMenuButtonListener(@Nullable OnClickListener listener) {
        menuButton.setOnClickListener(listener);
    }

    public void setBackButtonListener(@Nullable OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setSelectButtonListener(@Nullable OnClickListener listener) {
        selectContainer.setOnClickListener(listener);
    }

    public void setCloseButtonListener(@Nullable OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setDeleteButtonListener(@Nullable OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    /**
     * The standalone login button and the user info block's login/register button share the same
     * listener.
     */
    public void setLoginButtonListener(final OnClickListener listener) {
        userInfoViewHolder.setLoginButtonListener(listener);
        loginButton.setOnClickListener(listener);
    }

    public void setRegisterButtonListener(OnClickListener listener) {
        registerButton.setOnClickListener(listener);
    }

    public void setDepositButtonListener(final OnClickListener listener) {
        cashierButton.setOnClickListener(listener);
        userInfoViewHolder.setDepositButtonListener(listener);
    }

    public void hideLoginButton() {
        loginButton.setVisibility(GONE);
    }

    /**
     * Hides the standalone cashier button. Inside the user info block, the deposit button and the
     * whole logged-in area become invisible but still take up space.
     */
    public void hideDepositButton() {
        cashierButton.setVisibility(GONE);
        userInfoViewHolder.hideDepositButton();
    }

    /**
     * Hiding the container as well makes isSearchButtonShown return false.
     */
    public void hideSearchButton() {
        searchContainer.setVisibility(GONE);
        searchButton.setVisibility(GONE);
    }

    public void hideTitle() {
        title.setVisibility(GONE);
    }

    public void setSearchButtonListener(@Nullable OnClickListener listener) {
        searchContainer.setOnClickListener(listener);
    }

    /**
     * The balance is wired only when the logged-in controls were found in the inflated user info
     * layout.
     */
    public void setShowBalancePopupListener(@Nullable OnClickListener listener) {
        if (userInfoViewHolder.loggedInControls != null) {
            userInfoViewHolder.balance.setOnClickListener(listener);
        }
    }

    /**
     * True only when the search mode is active and its container is visible. That visibility can
     * come from hideSearchButton or from a user-state rule.
     */
    public boolean isSearchButtonShown() {
        View searchModeView = viewForMode(SEARCH_FLAG);
        return modes.containsKey(SEARCH_FLAG) && searchModeView != null && searchModeView.getVisibility() == View.VISIBLE;
    }

    /**
     * Unsubscribing stops the callbacks from updating this view after it leaves the window. Either
     * subscription is null if initHeader never ran.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (userStateSubscription != null) {
            userStateSubscription.unsubscribe();
        }
        if (settingsChangeSubscription != null) {
            settingsChangeSubscription.unsubscribe();
        }
    }

    /**
     * userState must be non-null because its fields are read directly.
     */
    private void setUserState(UserState userState, boolean isHideBalance) {
        if (userState.isLoggedIn) {
            setLoggedInState(userState.userName, userState.totalBalance, isHideBalance, userState.withDeposit);
        } else {
            setLoggedOutState();
        }
    }

    /**
     * Rule-bound modes are toggled first. The user info block is then filled unless checkFlag
     * reports USER_STATE_FLAG, which availableFlags as assigned never allows.
     */
    private void setLoggedInState(String userName, String balance, boolean isBalanceHidden, boolean withDeposit) {
        checkUserStateDependentModes(true, withDeposit);
        if (!checkFlag(USER_STATE_FLAG)) {
            userInfoViewHolder.setLoggedInState(userName, balance, isBalanceHidden);
        }
    }

    private void setLoggedOutState() {
        checkUserStateDependentModes(false, false);
        if (!checkFlag(USER_STATE_FLAG)) {
            userInfoViewHolder.setLoggedOutState();
        }
    }

    /**
     * Back, menu and close buttons go in at index 0, so they lead their slot whenever their mode
     * was added; every other view is appended (index -1).
     */
    private void addHeaderView(View view, @Container int container) {
        addHeaderView(view, container, (view == backButton || view == menuButton || view == closeButton) ? 0 : -1);
    }

    /**
     * Detaching first is required because ViewGroup.addView throws IllegalStateException for a
     * child that already has a parent.
     */
    @SuppressLint("SwitchIntDef")
    private void addHeaderView(View view, @Container int container, int position) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup containerView;
        switch (container) {
            case LEFT_CONTAINER:
                containerView = leftContainer;
                break;
            case CENTER_CONTAINER:
                containerView = centerContainer;
                break;
            default:
                containerView = rightContainer;
                break;
        }
        containerView.addView(view, position);
    }

    /**
     * Sets visibility on the view of every mode in the three rule lists, even when that view is
     * not in any slot; the value stays in force if the view is added later. Example: logged in
     * without a deposit shows loggedInModes and hides loggedOutModes and loggedInWithDepositModes.
     */
    private void checkUserStateDependentModes(boolean isLoggedIn, boolean withDeposit) {
        for (Integer viewMode : loggedOutModes) {
            View view = viewForMode(viewMode);
            if (view != null) {
                view.setVisibility(isLoggedIn ? GONE : VISIBLE);
            }
        }

        for (Integer viewMode : loggedInModes) {
            View view = viewForMode(viewMode);
            if (view != null) {
                view.setVisibility(isLoggedIn ? VISIBLE : GONE);
            }
        }

        for (Integer viewMode : loggedInWithDepositModes) {
            View view = viewForMode(viewMode);
            if (view != null) {
                view.setVisibility(isLoggedIn && withDeposit ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Default slot for addMode(int) and copyModes. Search, user info, login, cashier, select and
     * delete go right, logo goes center, and every other flag, including menu, back, register and
     * close, goes left.
     */
    private int viewDefaultContainer(@ModeFlags int viewMode) {
        int container;
        switch (viewMode) {
            case TITLE_FLAG:
            default:
                container = LEFT_CONTAINER;
                break;
            case SEARCH_FLAG:
                container = RIGHT_CONTAINER;
                break;
            case USER_STATE_FLAG:
                container = RIGHT_CONTAINER;
                break;
            case LOGO_FLAG:
                container = CENTER_CONTAINER;
                break;
            case LOGIN_FLAG:
                container = RIGHT_CONTAINER;
                break;
            case CASHIER_FLAG:
                container = RIGHT_CONTAINER;
                break;
            case SELECT_FLAG:
                container = RIGHT_CONTAINER;
                break;
            case DELETE_FLAG:
                container = RIGHT_CONTAINER;
                break;
        }
        return container;
    }

    /**
     * Maps a flag to its one child view; search and cashier map to their container views, not
     * their inner buttons. Any other value, such as a combined mask, gives null.
     */
    private View viewForMode(@ModeFlags int viewMode) {
        View view = null;
        switch (viewMode) {
            case TITLE_FLAG:
                view = title;
                break;
            case LOGO_FLAG:
                view = logo;
                break;
            case MENU_FLAG:
                view = menuButton;
                break;
            case BACK_FLAG:
                view = backButton;
                break;
            case SEARCH_FLAG:
                view = searchContainer;
                break;
            case USER_STATE_FLAG:
                view = userInfo;
                break;
            case LOGIN_FLAG:
                view = loginButtonContainer;
                break;
            case REGISTER_FLAG:
                view = registerButtonContainer;
                break;
            case CASHIER_FLAG:
                view = cashierContainer;
                break;
            case SELECT_FLAG:
                view = selectContainer;
                break;
            case CLOSE_FLAG:
                view = closeButton;
                break;
            case DELETE_FLAG:
                view = deleteButton;
                break;
        }
        return view;
    }

    /**
     * Returns 0 when the properties or element id are missing or the id matches none of the
     * navigation constants; applyConfig skips such entries.
     */
    private int viewModeForStyle(NavigationStyle navigationStyle) {
        if (navigationStyle.getProperties() != null && navigationStyle.getProperties().getElementId() != null) {
            switch (navigationStyle.getProperties().getElementId()) {
                case NAVIGATION_LOGO:
                    return LOGO_FLAG;
                case NAVIGATION_SEARCH:
                    return SEARCH_FLAG;
                case NAVIGATION_LOGIN:
                    return USER_STATE_FLAG;
                case NAVIGATION_LOGIN_BUTTON:
                    return LOGIN_FLAG;
                case NAVIGATION_REGISTER_BUTTON:
                    return REGISTER_FLAG;
                case NAVIGATION_CASHIER:
                    return CASHIER_FLAG;
                case NAVIGATION_SELECT:
                    return SELECT_FLAG;
                case NAVIGATION_CLOSE:
                    return CLOSE_FLAG;
                case NAVIGATION_DELETE:
                    return DELETE_FLAG;
                case NAVIGATION_TITLE:
                    return TITLE_FLAG;
            }
        }
        return 0;
    }


    /**
     * True only when the flag is both in the modes map and within availableFlags.
     */
    private boolean checkFlag(@ModeFlags int flag) {
        return modes.containsKey(flag) && (availableFlags & flag) == flag;
    }

    private void notifyModeSetChanged() {
        for (Listener listener : listenerList) {
            listener.onModeSetChanged(modes.keySet());
        }
    }

    public View getBalanceView() {
        return userInfoViewHolder.balance;
    }

    /**
     * Caches the views of the user info block and switches them between the logged-in and
     * logged-out layouts.
     */
    private static class UserInfoViewHolder {
        private final View loggedInControls;
        private final AppCompatButton loginButton;
        private final AppCompatButton depositButton;
        private final TextView userName;
        private final AppCompatButton balance;
        private final ImageView coinIcon;

        UserInfoViewHolder(ViewGroup userInfo) {
            loggedInControls = userInfo.findViewById(R.id.logged_in_controls);
            loginButton = userInfo.findViewById(R.id.header_login_btn);
            depositButton = userInfo.findViewById(R.id.header_cashier_btn);
            userName = userInfo.findViewById(R.id.header_username);
            balance = userInfo.findViewById(R.id.header_balance);
            coinIcon = userInfo.findViewById(R.id.coinIcon);
        }

        /**
         * Shows the logged-in controls with name and balance and hides the login/register button.
         * With the balance hidden, the coin icon shows in its place; otherwise the balance text
         * shows and the icon is hidden. The deposit button's visibility is not changed here.
         */
        void setLoggedInState(String uName, String balance, boolean isBalanceHidden) {
            loggedInControls.setVisibility(VISIBLE);
            userName.setText(uName);
            this.balance.setText(balance);
            this.balance.setVisibility(isBalanceHidden ? GONE : VISIBLE);
            coinIcon.setVisibility(isBalanceHidden ? VISIBLE : GONE);
            loginButton.setVisibility(View.GONE);
        }

        /**
         * The name and balance text keep their previous values; only visibility changes.
         */
        void setLoggedOutState() {
            loggedInControls.setVisibility(View.GONE);
            depositButton.setVisibility(View.GONE);
            loginButton.setVisibility(VISIBLE);
        }

        /**
         * Reads each sub-view's style from a fixed content key of the navigation element; the
         * balance is a button but receives a label style.
         */
        void applyStyles(Style style) {
            StyleHelper.applyLabelStyle(userName, style.getContentStyle("label:username"));
            StyleHelper.applyLabelStyle(balance, style.getContentStyle("button:balance"));
            StyleHelper.applyButtonStyle(loginButton, style.getContentStyle("button:login_registration_button"));
            StyleHelper.applyButtonStyle(depositButton, style.getContentStyle("button:deposit_button"));
            StyleHelper.applyImageStyle(coinIcon, style.getContentStyle("imageview:coin_icon"));
        }

        void setDepositButtonListener(OnClickListener listener) {
            depositButton.setOnClickListener(listener);
        }

        void setLoginButtonListener(OnClickListener listener) {
            loginButton.setOnClickListener(listener);
        }

        void hideDepositButton() {
            depositButton.setVisibility(INVISIBLE);
            loggedInControls.setVisibility(INVISIBLE);
        }
    }
}
