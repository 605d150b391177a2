/*
 * Builds the search-and-user header row and keeps it in step with the user's login state. The
 * constructor looks up the child views, sets their localized texts and wires the search click.
 * setUserState then swaps between a logged-out layout (join-now label, register and login buttons)
 * and a logged-in layout (username and balance). Styling comes from a config Style whose content
 * keys pick which child gets which style, and seeing a register label, register button or login
 * button key is what later lets setLoggedOutEnabled show that control. The deposit and
 * balance-popup callbacks of UserStateView have nothing to act on here and do nothing.
 */
package com.bralevo.unified.header.subheader;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.utils.StyleHelper;

import java.util.Map;

public class SearchUserHeaderViewHolder extends HeaderViewHolder implements UserStateView {

    /**
     * Set only by applyStyle when the style names the matching control, and never reset; until
     * then setLoggedOutEnabled keeps that control hidden.
     */
    private boolean hasRegisterLabel = false;
    private boolean hasRegisterButton = false;
    private boolean hasLoginButton = false;

    public final ImageView searchImageView;

    public final View loggedOutLayout;
    public final TextView registerLabelTextView;
    public final TextView registerTextView;
    public final TextView loginTextView;

    public final View loggedInLayout;
    public final TextView usernameTextView;
    public final TextView balanceTextView;
    public final View separatorView;

    /**
     * All view lookups and localized texts happen once here, and the setText calls run on the
     * found views without checks, so the layout must contain the register label, register and
     * login ids.
     */
    public SearchUserHeaderViewHolder(@NonNull View headerView, @NonNull View.OnClickListener searchImageClickListener) {
        super(headerView);

        searchImageView = (ImageView) headerView.findViewById(R.id.search_imageview);

        loggedOutLayout = headerView.findViewById(R.id.logged_out_layout);
        registerLabelTextView = (TextView) headerView.findViewById(R.id.register_label_textview);
        registerTextView = (TextView) headerView.findViewById(R.id.register_textview);
        loginTextView = (TextView) headerView.findViewById(R.id.login_textview);

        loggedInLayout = headerView.findViewById(R.id.logged_in_layout);
        usernameTextView = (TextView) headerView.findViewById(R.id.username_textview);
        balanceTextView = (TextView) headerView.findViewById(R.id.balance_textview);
        separatorView = headerView.findViewById(R.id.separator_view);

        registerLabelTextView.setText(I18N.get("LOBBY_LOGIN_TEXT_JOIN_NOW_LABEL"));
        registerTextView.setText(I18N.get("LOBBY_BUTTON_REGISTRATION"));
        loginTextView.setText(I18N.get("LOBBY_BUTTON_LOGIN"));

        searchImageView.setOnClickListener(searchImageClickListener);
    }

    /**
     * A control shows only when enabled is true and applyStyle saw its style key; e.g. with no
     * "button:login_button" entry the login button stays GONE even for enabled=true, so applyStyle
     * has to run first.
     */
    public void setLoggedOutEnabled(boolean enabled) {
        registerLabelTextView.setVisibility(hasRegisterLabel && enabled ? View.VISIBLE : View.GONE);
        registerTextView.setVisibility(hasRegisterButton && enabled ? View.VISIBLE : View.GONE);
        loginTextView.setVisibility(hasLoginButton && enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Left empty; this header sets its layouts only in setUserState.
     */
    @Override
    public void setInitialState() {
    }

    @Override
    public void setUserState(ViewParent view, UserState userState) {
        // Exactly one of the two layouts is visible at a time; the view parent argument is not
        // used.
        loggedOutLayout.setVisibility(userState.isLoggedIn ? View.GONE : View.VISIBLE);
        loggedInLayout.setVisibility(userState.isLoggedIn ? View.VISIBLE : View.GONE);

        // Texts are cleared when logged out so a previous user's name and balance don't stay in
        // the hidden layout.
        usernameTextView.setText(userState.isLoggedIn ? I18N.getFormatted("LOBBY_SUBHEADER_USERNAME_TEMPLATE", userState.userName) : "");
        balanceTextView.setText(userState.isLoggedIn ? I18N.getFormatted("LOBBY_SUBHEADER_BALANCE_TEMPLATE", userState.totalBalance) : "");
    }

    @Override
    public void applyStyle(ViewParent row, Style style) {
        // The whole header gets the top-level style first; each content entry then styles one
        // child, and keys not listed below are ignored.
        StyleHelper.applyViewStyle(headerView, style);
        for (Map.Entry<String, Style> entry : style.getContent().entrySet()) {
            Style subStyle = entry.getValue();
            switch (entry.getKey()) {
                case "label:register_label":
                    hasRegisterLabel = true;
                    StyleHelper.applyLabelStyle(registerLabelTextView, subStyle);
                    break;

                case "button:register_button":
                    hasRegisterButton = true;
                    StyleHelper.applyButtonStyle(registerTextView, subStyle);
                    break;

                case "button:login_button":
                    hasLoginButton = true;
                    StyleHelper.applyButtonStyle(loginTextView, subStyle);
                    break;

                case "button:search_button":
                    StyleHelper.applyButtonStyle(searchImageView, subStyle);
                    break;

                case "label:username":
                    StyleHelper.applyLabelStyle(usernameTextView, subStyle);
                    break;

                // This key is a button key, but the balance text is given label styling.
                case "button:balance":
                    StyleHelper.applyLabelStyle(balanceTextView, subStyle);
                    break;

                case "separator:separator_":
                    StyleHelper.applyViewStyle(separatorView, subStyle);
                    break;
            }
        }
    }

    @Override
    public void hideSeparator() {
        // INVISIBLE rather than GONE, so the separator keeps its space in the layout.
        if (separatorView != null) {
            separatorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setLoginButtonListener(View.OnClickListener listener) {
        loginTextView.setOnClickListener(listener);
    }

    @Override
    public void setJoinNowButtonListener(View.OnClickListener listener) {
        registerTextView.setOnClickListener(listener);
    }

    /**
     * This header holds no deposit or balance-popup views, so this and the following interface
     * callbacks are no-ops.
     */
    @Override
    public void setDepositButtonListener(View.OnClickListener listener) {

    }

    @Override
    public void setShowBalance(boolean isShow) {

    }

    @Override
    public void setShowBalancePopupListener(View.OnClickListener listener) {

    }

    @Override
    public void hideBalancePopupButtons() {

    }

    @Override
    public void hideDepositButton() {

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
}
