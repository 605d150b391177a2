/*
 * A single tab of the main-screen tab strip, holding a text label and a separator that are found
 * after inflation and styled from the tab section's style. A tab style is built from the category
 * button entry, its pressed colour is moved into the selected colour and then cleared, and the
 * result is applied to the label and the tab. The separator is shown on every tab except the
 * first, and only when the style defines it.
 */
package com.bralevo.unified.main.withtabs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.StyleHelper;

public class MainScreenTabView extends LinearLayout {

    /**
     * Content-style key for the separator between tabs.
     */
    private static final String SEPARATOR = "separator:separator_";
    private TextView text;
    private View separator;

    public MainScreenTabView(Context context) {
        super(context);
    }

    public MainScreenTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainScreenTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views come from the inflated layout, so applyStyle must not run before inflation
        // finishes.
        text = (TextView) findViewById(android.R.id.text1);
        separator = findViewById(R.id.separator);
    }

    public void applyStyle(Style style, boolean isFirstItem) {
        if (style != null) {
            Style tabStyle = new Style(style.getContentStyle("button:category"));
            if (tabStyle != null) {
                tabStyle.setButtonSelectedColor(tabStyle.getButtonPressedColor());
                tabStyle.setButtonPressedColor(null);
                StyleHelper.applyButtonFontStyle(text, tabStyle);
                StyleHelper.applyButtonStyle(this, tabStyle);
            }
            Style separatorStyle = style.getContentStyle(SEPARATOR);
            // For example, the first tab is hidden even when a separator style exists, and a later
            // tab is hidden when none is defined.
            boolean isSeparatorVisible = !isFirstItem && separatorStyle != null;
            separator.setVisibility(isSeparatorVisible ? VISIBLE : GONE);
            // Applied even when the separator is hidden, so a later visibility change would
            // already show it styled.
            StyleHelper.applyViewStyle(separator, separatorStyle);
        }
    }
}
