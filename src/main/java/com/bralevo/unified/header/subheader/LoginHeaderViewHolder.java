/*
 * Drives a header strip that switches between a logged-in group (name, balance, deposit) and a
 * logged-out group (login, join). The constructor finds child views by id and sets localized
 * button texts. setUserState picks which group shows, applyStyle maps style keys onto the child
 * views, and the listener setters wire the buttons that SubHeaderView fans out to.
 */
package com.bralevo.unified.header.subheader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.utils.StyleHelper;

public class LoginHeaderViewHolder extends HeaderViewHolder implements UserStateView {

    public final TextView userNameView;
    public final AppCompatButton balance;
    public final AppCompatButton loginButton;
    public final AppCompatButton joinNowButton;
    public final AppCompatButton depositButton;
    public final View separator;
    public final LinearLayout loggedInControls;
    public final LinearLayout loggedOutControls;
    public final ImageView coinIcon;

    private final Context context;
    private final MiddleLayer middleLayer;

    /**
     * Every layout used with this class must contain each id looked up here, because the three
     * buttons get their texts immediately and a missing id would make that call fail.
     */
    public LoginHeaderViewHolder(@NonNull View headerView) {
        super(headerView);
        context = headerView.getContext();
        userNameView = (TextView) headerView.findViewById(R.id.username);
        balance = (AppCompatButton) headerView.findViewById(R.id.balance);
        loginButton = (AppCompatButton) headerView.findViewById(R.id.login_btn);
        joinNowButton = (AppCompatButton) headerView.findViewById(R.id.join_now_btn);
        depositButton = (AppCompatButton) headerView.findViewById(R.id.deposit_btn);
        separator = headerView.findViewById(R.id.separator);
        loggedInControls = (LinearLayout) headerView.findViewById(R.id.logged_in_controls);
        loggedOutControls= (LinearLayout) headerView.findViewById(R.id.logged_out_controls);
        coinIcon = (ImageView) headerView.findViewById(R.id.coinIcon);

        depositButton.setText(I18N.get("LOBBY_BUTTON_DEPOSIT"));
        loginButton.setText(I18N.get("LOBBY_BUTTON_LOGIN"));
        joinNowButton.setText(I18N.get("LOBBY_BUTTON_REGISTRATION"));

        // Requires the application object to be a LobbyApplication; any other application class
        // makes this cast throw.
        middleLayer = ((LobbyApplication)context.getApplicationContext()).getMiddleLayer();
    }

    /**
     * When logged out, the name is cleared and hidden, the balance text is cleared and the
     * logged-out controls replace the logged-in ones. When logged in inside an AppBarLayout, the
     * bar is expanded so the fresh user details are visible.
     */
    @Override
    public void setUserState(ViewParent viewParent, UserState userState) {
        userNameView.setText(userState.isLoggedIn ? userState.userName : "");
        userNameView.setVisibility(userState.isLoggedIn ? View.VISIBLE : View.GONE);
        balance.setText(userState.isLoggedIn ? userState.totalBalance : "");
        loggedInControls.setVisibility(userState.isLoggedIn ? View.VISIBLE : View.GONE);
        loggedOutControls.setVisibility(userState.isLoggedIn ? View.GONE : View.VISIBLE);
        //expand header when the user is logged in
        if(userState.isLoggedIn && viewParent != null && viewParent instanceof AppBarLayout){
            ((AppBarLayout)viewParent).setExpanded(true);
        }
    }

    @Override
    public void setInitialState() {

    }

    @Override
    public void hideSeparator() {
        if(separator != null){
            separator.setVisibility(View.GONE);
        }
    }

    /**
     * Each child view is styled from its own key in the section style. A register or balance style
     * that carries a border colour is applied a second time as a transparent button with a border,
     * after the plain button style so it takes precedence. The balance border width comes from the
     * phone_1dp_w dimension.
     */
    @Override
    public void applyStyle(ViewParent viewParent, Style style) {
        StyleHelper.applyViewStyle(headerView, style.getContentStyle("view:container"));
        StyleHelper.applyLabelStyle(userNameView, style.getContentStyle(USERNAME));
        StyleHelper.applyButtonStyle(balance, style.getContentStyle(BALANCE), true);
        StyleHelper.applyButtonStyle(loginButton, style.getContentStyle(LOGIN_BUTTON), true);
        StyleHelper.applyButtonStyle(joinNowButton, style.getContentStyle(REGISTER_BUTTON), true);
        if(style.getContentStyle(REGISTER_BUTTON) != null && style.getContentStyle(REGISTER_BUTTON).getBorderColor() != null) {
            StyleHelper.setViewTransparentWithBorder(joinNowButton, style.getContentStyle(REGISTER_BUTTON));
        }
        if(style.getContentStyle(BALANCE) != null && style.getContentStyle(BALANCE).getBorderColor() != null){
            StyleHelper.setViewTransparentWithBorder(balance, style.getContentStyle(BALANCE), balance.getContext().getResources().getDimension(R.dimen.phone_1dp_w));
        }
        StyleHelper.applyButtonStyle(depositButton, style.getContentStyle(DEPOSIT_BUTTON), true);
        StyleHelper.applyViewStyle(separator, style.getContentStyle(SEPARATOR_ID));
        StyleHelper.applyImageStyle(coinIcon, style.getContentStyle(COIN_ICON));
    }

    @Override
    public void setLoginButtonListener(View.OnClickListener listener) {
        loginButton.setOnClickListener(listener);
    }

    @Override
    public void setJoinNowButtonListener(View.OnClickListener listener) {
        joinNowButton.setOnClickListener(listener);
    }

    @Override
    public void setDepositButtonListener(View.OnClickListener listener) {
        depositButton.setOnClickListener(listener);
    }

    @Override
    public void setShowBalancePopupListener(View.OnClickListener listener) {
        balance.setOnClickListener(listener);
    }

    /**
     * Hides both the deposit and balance buttons with INVISIBLE rather than GONE, so they keep
     * their space and neighbouring controls do not shift.
     */
    @Override
    public void hideDepositButton() {
        depositButton.setVisibility(View.INVISIBLE);
        balance.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideBalancePopupButtons() {

    }

    @Override
    public void showBalancePopupButtons() {

    }

    @Override
    public void makeInvisibleBalancePopupButtons() {

    }

    @Override
    public void switchToCloseBalancePopupButton() {

    }

    @Override
    public void switchToShowBalancePopupButton() {

    }

    /**
     * True hides the balance button and shows the coin icon, and false does the reverse; for
     * example, a HideBalanceInLobby value of true leaves only the coin icon in the logged-in
     * group.
     */
    @Override
    public void setShowBalance(boolean value) {
          balance.setVisibility(value ? View.GONE : View.VISIBLE);
          coinIcon.setVisibility(value ? View.VISIBLE : View.GONE);
    }
}
