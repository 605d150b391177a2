/*
 * A menu button that keeps an on/off flag and shows the selected or plain image to match it. The
 * flag starts from the value provider's boolean for the item's action. Each click runs the base
 * button's click handling, flips the flag, swaps the icon and reports the new value through
 * notifySwitch.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.menu.MenuItemValueProvider;
import com.bralevo.unified.utils.StyleHelper;

public class TwoStateButtonView extends ButtonView {

    /**
     * Current on/off state; false when no value provider is given.
     */
    private boolean isChecked;
    private ImageView iconImageView;

    public TwoStateButtonView(@NonNull Context context,
                              @NonNull ViewGroup parent,
                              @NonNull MenuItemWrapperStyle menuItemStyle,
                              @NonNull MenuProperties properties,
                              @Nullable MenuItemValueProvider valueProvider) {
        super(context, parent, menuItemStyle, properties, valueProvider);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        isChecked = valueProvider != null && valueProvider.getBooleanValueByAction(itemStyle.getAction());
        iconImageView = view.findViewById(R.id.menuButtonIcon);
        setStateIcon();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The flag flips before notifySwitch is called, so listeners receive the state after the
        // click.
        changeState();
        notifySwitch(isChecked);
    }

    private void changeState() {
        isChecked = !isChecked;
        setStateIcon();
    }

    private void setStateIcon() {
        String notCheckedImage = itemStyle.getButtonImage();
        String checkedImage = itemStyle.getButtonImageSelected();
        // The selected image is used only when the button is checked and a selected image is
        // configured. For example, a checked button with no selected image falls back to the plain
        // image.
        String s = isChecked && checkedImage != null ? checkedImage : notCheckedImage;
        StyleHelper.setBgImage(iconImageView, s);
    }
}
