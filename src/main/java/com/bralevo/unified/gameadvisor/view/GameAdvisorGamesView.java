/*
 * Shows a list of game entries in a RecyclerView whose layout depends on the device: a single
 * horizontal row on a phone in landscape, and a grid with spacing between items otherwise.
 * Instances come from newInstance, which inflates the layout and then stores the middle layer and
 * item style. By then onFinishInflate has already set up the recycler and its layout manager. Each
 * call to update builds a new GameAdvisorGamesAdapter from the model item and replaces the
 * previous adapter.
 */
package com.bralevo.unified.gameadvisor.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.gameadvisor.GameAdvisorModel;
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorAdapterCallback;
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorGamesAdapter;
import com.bralevo.unified.recycler.SpacesItemDecoration;

public class GameAdvisorGamesView extends FrameLayout {

    private boolean isGrid = false;
    private RecyclerView recycler;
    private GameAdvisorGamesAdapter adapter;
    private IMiddleLayer middleLayer;
    private Style gameItemStyle;

    /**
     * The layout's root must be this class for the cast to hold. The two fields are set after
     * inflation, so they are ready for update but not for onFinishInflate.
     */
    public static GameAdvisorGamesView newInstance(@NonNull Context context,
                                                   @NonNull IMiddleLayer middleLayer,
                                                   @NonNull Style gameItemStyle) {
        GameAdvisorGamesView view = (GameAdvisorGamesView) View.inflate(context, R.layout.view_game_advisor_content_games, null);
        view.middleLayer = middleLayer;
        view.gameItemStyle = gameItemStyle;
        return view;
    }

    public GameAdvisorGamesView(Context context) {
        super(context);
    }

    public GameAdvisorGamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAdvisorGamesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recycler = (RecyclerView) findViewById(R.id.recycler);

        recycler.setHasFixedSize(false);
        recycler.setLayoutManager(createLayoutManager());
        // This condition is the exact inverse of the horizontal-list case in createLayoutManager,
        // so spacing is added only when the grid is used.
        if (!AndroidUtils.isLandscape(recycler.getContext()) || AndroidUtils.isTablet(recycler.getContext()))
            recycler.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.phone_4dp_w)));
    }

    public void update(@NonNull GameAdvisorModel.GamesItem item, @NonNull GameAdvisorAdapterCallback callback) {
        final Context context = getContext();
        context.getResources();

        final TypedValue holder = new TypedValue();
        // The value is read through a TypedValue because the resource holds a float. It reaches
        // the adapter only in landscape, and 0 is passed in portrait.
        getResources().getValue(R.dimen.game_advisor_page_item_count,
                holder, true);

        //noinspection ConstantConditions
        adapter = new GameAdvisorGamesAdapter(
                item.getGameInfoList(),
                AndroidUtils.isLandscape(context) ? holder.getFloat() : 0,
                callback,
                middleLayer,
                gameItemStyle
        );
        recycler.setAdapter(adapter);
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        final Context context = getContext();
        // The column count comes from resources, so it can differ per configuration. It is ignored
        // when the linear manager is chosen.
        final int columnCount = context.getResources().getInteger(R.integer.game_advisor_grid_column_count);

        final RecyclerView.LayoutManager layoutManager;
        if (AndroidUtils.isLandscape(context) && !AndroidUtils.isTablet(context)) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        } else {
            layoutManager = new GridLayoutManager(context, columnCount);
        }
        return layoutManager;
    }
}
