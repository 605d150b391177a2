/*
 * Lists the sub tabs of one tab vertically, centred inside this frame. newInstance inflates the
 * layout, onFinishInflate configures the recycler, and update installs a GameAdvisorSubTabsAdapter
 * built from a TabsItem's sub items. A click on any row reports both the parent tab item and the
 * clicked sub item to the callback.
 */
package com.bralevo.unified.gameadvisor.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.gameadvisor.GameAdvisorModel;
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorAdapterCallback;
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorSubTabsAdapter;

public class GameAdvisorSubTabsView extends FrameLayout {

    private RecyclerView recycler;

    public static GameAdvisorSubTabsView newInstance(Context context) {
        return (GameAdvisorSubTabsView) View.inflate(context, R.layout.view_game_advisor_content_sub_tabs, null);
    }

    public GameAdvisorSubTabsView(Context context) {
        super(context);
    }

    public GameAdvisorSubTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAdvisorSubTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recycler = (RecyclerView) findViewById(R.id.recycler);
        // Unlike the games list, this recycler declares a fixed size, so changes in adapter
        // content are not expected to resize the recycler itself.
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ((LayoutParams) recycler.getLayoutParams()).gravity = Gravity.CENTER;
    }

    public void update(@NonNull final GameAdvisorModel.TabsItem item,
                       @NonNull final GameAdvisorAdapterCallback callback,
                       @NonNull Style styleConfig) {
        // One listener is shared by every row. It expects the clicked view's tag to hold that
        // row's GameAdvisorModel.Item and casts it to that type.
        recycler.setAdapter(new GameAdvisorSubTabsAdapter(
                item.getSubItemList(),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onSubTabClicked(item, (GameAdvisorModel.Item) v.getTag());
                    }
                },
                styleConfig
        ));
    }
}
