/*
 * Custom view for one tab of a TabLayout, reacting to selection through the OnTabSelectedListener
 * callbacks. applyStyle chooses one of two ways to show selection. If the tab style defines a
 * selected color or a selected gradient, the view's selected state drives a state background and a
 * state text color; otherwise the children fade between half and full opacity. Tabs whose tag is
 * an item of type 1 also show an arrow whose direction reflects whether a sub item is active, and
 * the arrow flips on each reselect. The tag must be set before the view is attached, and the arrow
 * is restyled on selection only after applyStyle has stored a style.
 */
package com.bralevo.unified.gameadvisor.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.gameadvisor.GameAdvisorModel;
import com.bralevo.unified.utils.StyleHelper;

public class GameAdvisorTabView extends LinearLayout implements TabLayout.OnTabSelectedListener {

    private static final float ALPHA_UNSELECTED = 0.5f;
    private static final float ALPHA_SELECTED = 1f;

    /**
     * Rotation angles are in degrees. DIRECTION_DOWN is a full turn, so animating between 180 and
     * 360 rotates through a half turn in either direction.
     */
    private static final float DIRECTION_UP = 180f;
    private static final float DIRECTION_DOWN = 360f;

    private static final String STYLE_TAB = "game_advisor_tab";

    private static final String STYLE_TAB_ARROW = "game_advisor_tab_arrow";
    private static final String STYLE_TAB_ACTIVE_ARROW = "game_advisor_tab_active_arrow";

    private ImageView arrowView;
    private TextView textView;

    private boolean isArrowDirectionUp;
    private boolean hasSelectedState;
    private Style style;

    public GameAdvisorTabView(Context context) {
        super(context);
    }

    public GameAdvisorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAdvisorTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        arrowView = (ImageView) findViewById(R.id.arrow_imageview);
        textView = (TextView) findViewById(android.R.id.text1);
        // Until applyStyle says otherwise, the alpha mode is assumed and the tab starts dimmed.
        hasSelectedState = false;
        setAlphaToChildren(ALPHA_UNSELECTED);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The tag is read at attach time and cast directly, so it has to hold a
        // GameAdvisorModel.Item by then.
        final GameAdvisorModel.Item item = (GameAdvisorModel.Item) getTag();
        // item type 1 is a tab with sub tabs
        if (item.getItemType() == 1) {
            final GameAdvisorModel.TabsItem tabsItem = (GameAdvisorModel.TabsItem) item;
            // With an active sub item the arrow starts at 180 degrees, and otherwise at 360, set
            // without animation.
            if (tabsItem.getActiveSubItem() != null) {
                isArrowDirectionUp = true;
                arrowView.setRotation(DIRECTION_UP);
            } else {
                isArrowDirectionUp = false;
                arrowView.setRotation(DIRECTION_DOWN);
            }
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (style != null)
            StyleHelper.applyButtonStyle(arrowView, style.getContentStyle(STYLE_TAB_ACTIVE_ARROW));
        if (hasSelectedState) {
            setSelected(true);
        } else {
            setAlphaToChildren(ALPHA_SELECTED);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (style != null)
            StyleHelper.applyButtonStyle(arrowView, style.getContentStyle(STYLE_TAB_ARROW));
        if (hasSelectedState) {
            setSelected(false);
        } else {
            setAlphaToChildren(ALPHA_UNSELECTED);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Each reselect flips the arrow. For example, from 180 it animates to 360 and the flag
        // becomes false.
        if (isArrowDirectionUp) {
            animateArrowDown();
        } else {
            animateArrowUp();
        }
    }

    public void applyStyle(@NonNull Style style) {
        this.style = style;

        // The arrow style is applied before the tab style is checked, so the arrow is styled even
        // when the tab style is absent.
        final Style tabArrowStyle = style.getContentStyle(STYLE_TAB_ARROW);
        StyleHelper.applyButtonStyle(arrowView, tabArrowStyle);

        final Style tabStyle = style.getContentStyle(STYLE_TAB);
        if (tabStyle == null)
            return;

        final String tabTextColorHighlighted = tabStyle.getButtonFontColorHighlighted();
        if (TextUtils.isEmpty(tabTextColorHighlighted)) {
            textView.setTextColor(Color.parseColor(tabStyle.getTextColor()));
        } else {
            // State order matters here: the selected state is listed first so that it is matched
            // before the normal state.
            textView.setTextColor(new ColorStateList(
                    new int[][]{StyleHelper.selectedState, StyleHelper.normalState},
                    new int[]{Color.parseColor(tabTextColorHighlighted),
                            Color.parseColor(tabStyle.getTextColor())}
            ));
        }
        textView.setAllCaps(tabStyle.isTextAllCaps());

        hasSelectedState = tabStyle.getButtonSelectedColor() != null || tabStyle.getGradientStyleSelected() != null;

        if (hasSelectedState) {
            // In selected-state mode the children stay fully opaque, because the background and
            // text colors carry the selection.
            setAlphaToChildren(ALPHA_SELECTED);
            setBackground(StyleHelper.createButtonBackgroundDrawable(getContext(), tabStyle, true, true, true, true));
        } else {
            StyleHelper.setViewBackground(this,
                    Color.parseColor(tabStyle.getBackgroundColor()));
        }
    }

    private void animateArrowUp() {
        arrowView.animate().rotation(DIRECTION_UP).start();
        isArrowDirectionUp = true;
    }

    private void animateArrowDown() {
        arrowView.animate().rotation(DIRECTION_DOWN).start();
        isArrowDirectionUp = false;
    }

    private void setAlphaToChildren(float alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }
}
