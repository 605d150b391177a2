package com.bralevo.unified.submenu;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.menu.MenuItemStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;
import com.bralevo.unified.utils.StyleHelper;

/**
 * Rows of a submenu, styled by the submenu's menu properties: Switch items show a toggle that
 * reports changes, the others a next arrow; a tap on a row reports the item.
 */
public class SubmenuSection extends ArraySection<SubmenuItem, SubmenuSection.ViewHolder> {

    private final MenuProperties properties;
    private final OnItemClickListener listener;

    public SubmenuSection(Context context, MenuProperties properties, OnItemClickListener listener) {
        super(context);
        this.properties = properties;
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.settings_item_view, parent, false));
    }

    class ViewHolder extends ViewHolderWithData<SubmenuItem> implements CompoundButton.OnCheckedChangeListener {
        private final ImageView icon;
        private final TextView name;
        private final ImageView arrow;
        private final SwitchCompat switcher;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.settings_item_icon);
            name = (TextView) itemView.findViewById(R.id.settings_item_text);
            arrow = (ImageView) itemView.findViewById(R.id.arrow_next);
            switcher = (SwitchCompat) itemView.findViewById(R.id.switcher);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
            StyleHelper.applyLabelStyle(name, properties.toLabelStyle());
            StyleHelper.applySwitchStyle(switcher, properties.toSwitchStyle());
        }

        @Override
        protected void bindItem(SubmenuItem submenuItem, int position) {
            MenuItemStyle style = submenuItem.getMenuItemStyle().getButton();
            StyleHelper.applyMenuItemProperties(itemView, name, style, properties);
            StyleHelper.setBgImage(icon, style.getButtonImage(), style.getButtonImagePressed());
            name.setText(I18N.get(submenuItem.getMenuItemStyle().getName()));
            boolean isSwitch = submenuItem.getMenuItemStyle().getAction() == Action.Switch;
            arrow.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
            switcher.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            // Binding sets the state without reporting it back as a change.
            switcher.setOnCheckedChangeListener(null);
            switcher.setChecked(submenuItem.isEnabled());
            switcher.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (item != null && item.isEnabled() != isChecked) {
                listener.onItemChanged(item, isChecked);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SubmenuItem item);

        void onItemChanged(SubmenuItem item, boolean newState);
    }
}
