/*
 * Shows a menu header row with a user icon, the user's name and an optional menu button, each
 * styled from a named content style of the item. The name is filled from the user service only
 * while the view is visible and is cleared when it is hidden. When a style for the menu button
 * exists, the whole row becomes clickable and reports through notifyClick; otherwise the button is
 * hidden and the row gets no click listener.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.R;
import com.bralevo.unified.menu.MenuItemView;
import com.bralevo.unified.utils.StyleHelper;

public class UserInfoView extends MenuItemView {
    /**
     * Keys of the content styles looked up in the item's wrapper style.
     */
    private static final String STYLE_ICON = "user_icon";
    private static final String STYLE_USERNAME = "username";
    private static final String STYLE_MENU = "button_menu";

    private TextView usernameTextView;
    private final UserService userService;

    public UserInfoView(@NonNull Context context,
                        @NonNull ViewGroup parent,
                        @NonNull MenuItemWrapperStyle itemStyle,
                        @NonNull MenuProperties properties,
                        @NonNull UserService userService) {
        // No value provider is passed; the row takes its data from the user service instead.
        super(context, parent, itemStyle, properties);
        this.userService = userService;
    }

    /**
     * @param inflater use {@link LayoutInflater#inflate(int, ViewGroup, boolean)}
     * @param parent   use {@link LayoutInflater#inflate(int, ViewGroup, boolean)}
     * @return inflated view
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.menu_user_info, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        View rootView = view.findViewById(R.id.menu_user_info_layout);
        ImageView iconImageView = view.findViewById(R.id.icon_imageview);
        usernameTextView = view.findViewById(R.id.username_textview);
        View menuView = view.findViewById(R.id.menu_view);
        StyleHelper.applyViewStyle(rootView, itemStyle);
        StyleHelper.applyImageStyle(iconImageView, itemStyle.getContentStyle(STYLE_ICON));
        StyleHelper.applyLabelStyle(usernameTextView, itemStyle.getContentStyle(STYLE_USERNAME));
        Style menuButtonStyle = itemStyle.getContentStyle(STYLE_MENU);
        if (menuButtonStyle != null) {
            StyleHelper.applyButtonStyle(menuView, menuButtonStyle);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick();
                }
            });
        } else {
            menuView.setVisibility(View.GONE);
        }
    }

    /**
     * Selection has no effect on this row.
     */
    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        // Relies on usernameTextView, which is set in onViewCreated. Hiding the row clears the
        // text, so no name stays in the field while it is hidden.
        usernameTextView.setText(isVisible ? userService.getUserState().userName : "");
    }
}
