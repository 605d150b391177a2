/*
 * A game tile view that hides its title once inflated and is built from the horizontal-scroll
 * category section layout. The factory inflates that layout without attaching it to the parent,
 * casts the root to this class, then sets the tile type and middle layer before applying the
 * style.
 */
package com.bralevo.unified.main.openedcategory.layout5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.view.GameItemView;

public class GameItemViewSimple extends GameItemView {

    public GameItemViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameItemViewSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static GameItemViewSimple newInstance(Context ctx, ViewGroup parent,
                                                 IGameItemView.Type type, Style style, IMiddleLayer middleLayer) {
        final int layoutId = R.layout.view_game_item_categroy_section_horizontal_scroll;
        // The cast holds only while this layout's root element is this class; passing false leaves
        // adding the view to the caller.
        GameItemViewSimple view = (GameItemViewSimple) LayoutInflater.from(ctx).inflate(layoutId, parent, false);

        view.type = type;
        view.middleLayer = middleLayer;
        view.applyStyle(style);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title comes from the base class; hiding it here applies to every tile inflated as
        // this class, whether through the factory or from XML.
        title.setVisibility(GONE);
    }
}
