/*
 * A single sub-tab entry: a label plus an arrow that is visible only while the entry is selected.
 * It is built by inflating its layout through newInstance, and the text and arrow views are looked
 * up in onFinishInflate. setSelected, setText and applyStyle all rely on that lookup having
 * happened.
 */
package com.bralevo.unified.gameadvisor.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.StyleHelper;

public class GameAdvisorSubTabItemView extends RelativeLayout {

    private static final String STYLE_SUB_TAB = "game_advisor_sub_tab";
    private static final String STYLE_SUB_TAB_ARROW = "game_advisor_sub_tab_arrow";

    private TextView textView;
    private View arrowView;

    public static GameAdvisorSubTabItemView newInstance(Context context) {
        return (GameAdvisorSubTabItemView) View.inflate(context, R.layout.view_game_advisor_subtab_item, null);
    }

    public GameAdvisorSubTabItemView(Context context) {
        super(context);
    }

    public GameAdvisorSubTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAdvisorSubTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.text_textview);
        arrowView = findViewById(R.id.arrow_view);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE rather than GONE keeps the arrow's space, so the label does not shift when the
        // selection changes.
        arrowView.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * The text gets a font style and the arrow a button style, each taken from its own
     * content-style key of the given config.
     */
    public void applyStyle(@NonNull Style styleConfig) {
        StyleHelper.applyButtonFontStyle(textView, styleConfig.getContentStyle(STYLE_SUB_TAB));
        StyleHelper.applyButtonStyle(arrowView, styleConfig.getContentStyle(STYLE_SUB_TAB_ARROW));
    }
}
