package com.bralevo.unified.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.main.withtabs.MainScreenTabView;

/**
 * Tab bar whose tabs use MainScreenTabView custom views; applyStyle restyles every tab present,
 * the first one without a separator.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyStyle(Style style) {
        for (int i = 0; i < getTabCount(); i++) {
            View customView = getTabAt(i).getCustomView();
            if (customView instanceof MainScreenTabView) {
                ((MainScreenTabView) customView).applyStyle(style, i == 0);
            }
        }
    }
}
