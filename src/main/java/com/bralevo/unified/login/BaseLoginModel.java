/*
 * Stores the login screen's inputs given at construction: pending game, game tour, post-login
 * action, menu item style and analytics params. It also keeps two mutable values, the broken-games
 * info and the stay-on-page flag. Password checks compare the length against integer resources
 * from the context. The shorter constructor delegates to the full one with stay-on-page set to
 * false.
 */
package com.bralevo.unified.login;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.userservice.BrokenGamesInfo;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.GameInfo;

import java.util.Map;

public class BaseLoginModel implements BaseLoginContract.Model {

    private final Context context;
    private final GameInfo gameInfo;
    private final GameTourModel gameTour;
    /**
     * Null until setBrokenGamesInfo is called. This is the only field besides the stay-on-page
     * flag that can change after construction.
     */
    private BrokenGamesInfo brokenGamesInfo;
    private final Action action;
    private final Map<String, String> analyticsParams;
    private boolean stayOnPageAfterLogin;
    private final MenuItemWrapperStyle menuItemStyle;

    public BaseLoginModel(Context context, GameInfo gameInfo, Action action,
                          MenuItemWrapperStyle menuItemStyle,
                          boolean stayOnPageAfterLogin, Map<String, String> analyticsParams, GameTourModel gameTour) {
        this.context = context;
        this.gameInfo = gameInfo;
        this.action = action;
        this.menuItemStyle = menuItemStyle;
        this.stayOnPageAfterLogin = stayOnPageAfterLogin;
        this.analyticsParams = analyticsParams;
        this.gameTour = gameTour;
    }

    public BaseLoginModel(Context context, GameInfo gameInfo, Action action,
                          MenuItemWrapperStyle menuItemStyle, Map<String, String> analyticsParams, GameTourModel gameTour) {
        // stayOnPageAfterLogin defaults to false here.
        this(context, gameInfo, action, menuItemStyle, false, analyticsParams, gameTour);
    }

    @Override
    public GameInfo getGame() {
        return gameInfo;
    }

    @Override
    public GameTourModel getGameTour() {
        return gameTour;
    }

    @Override
    public void setBrokenGamesInfo(BrokenGamesInfo brokenGamesInfo) {
        this.brokenGamesInfo = brokenGamesInfo;
    }

    @Override
    public @Nullable
    BrokenGamesInfo getBrokenGamesInfo() {
        return brokenGamesInfo;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public MenuItemWrapperStyle getMenuItemStyle() {
        return menuItemStyle;
    }

    @Override
    public boolean isPasswordValid(String password) {
        // Both bounds are inclusive. If the resources held 6 and 20, a 5-character password would
        // fail, lengths 6 through 20 would pass, and 21 would fail. A null password throws
        // NullPointerException on length().
        int minPasswordLength = context.getResources().getInteger(R.integer.min_password_length);
        int maxPasswordLength = context.getResources().getInteger(R.integer.max_password_length);
        return minPasswordLength <= password.length() && password.length() <= maxPasswordLength;
    }

    @Override
    public boolean stayOnPageAfterLogin() {
        return stayOnPageAfterLogin;
    }

    @Override
    public void setStayOnPageAfterLogin(boolean stayOnPageAfterLogin) {
        this.stayOnPageAfterLogin = stayOnPageAfterLogin;
    }

    @Override
    public Map<String, String> getAnalyticsParams() {
        return analyticsParams;
    }
}
