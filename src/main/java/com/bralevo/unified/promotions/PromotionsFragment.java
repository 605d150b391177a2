/*
 * Hosts the promotions screen under the shared header. createPresenter builds a
 * PromotionsPresenter with this view, the navigator and the app's middle layer, and the presenter
 * then calls showPromotions or showNoPromotionsView. Rows report taps through callback, which
 * forwards them to the presenter. The list and the empty view swap visibility, and whichever is
 * shown becomes the footer coordinator's dependant child. Login and logout events retag the
 * screen.
 */
package com.bralevo.unified.promotions;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.footer.FooterItemDecoration;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.footer.FooterSection;
import com.bralevo.unified.recycler.InvisibleItemLayouter;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.recycler.UnifiedItemAnimator;
import com.bralevo.unified.utils.AnimationUtils;
import com.bralevo.unified.utils.AnimatorListener;

import java.util.List;

import rx.Subscription;

public class PromotionsFragment extends HeaderFragment<PromotionsContract.Presenter, PromotionsContract.Navigator>
        implements PromotionsContract.View {

    /**
     * Style config key for this screen, returned by getConfigType.
     */
    private static final String STYLE_CONFIG_TYPE = "screen_promotions:promotions";

    private RecyclerView promotionsList;
    private AppBarLayout appBarLayout;
    private SectionableRecyclerAdapter adapter;
    private NestedScrollView noPromotionsView;
    private MiddleLayer middleLayer;
    private FooterCoordinatorLayout footerCoordinatorLayout;


    /**
     * Kept so onDestroy can unsubscribe it.
     */
    protected Subscription loginStateSubscription;
    private Handler handler = new Handler();
    /**
     * Handed to the promotion section; each tap is forwarded to presenter at the moment it
     * happens.
     */
    private PromotionsCallback callback = new PromotionsCallback() {
        @Override
        public void onBannerClicked(PagePromotionInfo promotionItem) {
            presenter.onBannerClicked(promotionItem);
        }

        @Override
        public void onMoreInfoClicked(String url) {
            presenter.onMoreInfoClicked(url);
        }
    };

    /**
     * Builds the fragment with a menu and without search through the inherited header builder.
     */
    public static PromotionsFragment newInstance() {
        return new Builder()
                .withMenu()
                .noSearch()
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // distinctUntilChanged with this comparator drops events whose login state equals the
        // previous one, so only a change of state reaches onLoginStateChanged.
        loginStateSubscription = getMiddle().getUserService().getLoginEventObservable()
                .distinctUntilChanged((l, r) -> l.loginState == r.loginState)
                .subscribe(this::onLoginStateChanged);
    }

    private void onLoginStateChanged(LoginEvent loginEvent) {
        // Only LoggedIn and LoggedOut retag the screen; other states are ignored.
        switch (loginEvent.loginState) {
            case LoggedIn:
            case LoggedOut:
                tagScreen();
                break;
        }
    }

    @Override
    protected PromotionsContract.Presenter createPresenter(Bundle savedInstanceState) {
        // Sets the middle layer that getMiddle returns; before this runs, getMiddle gives null.
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        return new PromotionsPresenter(this, navigator, middleLayer);
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Override
    protected Action getAction() {
        return Action.OpenPromotions;
    }

    @Override
    public String getScreenName() {
        return "promotions";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promotions, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);

        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_PROMOTIONS_SCREEN_TITLE"));

        // The layouter is enabled only on the first showing and is shared with the item animator.
        InvisibleItemLayouter itemLayouter = new InvisibleItemLayouter();
        itemLayouter.setEnabled(isFirstShown());
        adapter = new SectionableRecyclerAdapter(itemLayouter, null);
        promotionsList = (RecyclerView) findViewById(R.id.promotions_list);
        promotionsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        promotionsList.setItemAnimator(new UnifiedItemAnimator(itemLayouter));
        promotionsList.setAdapter(adapter);
        promotionsList.addItemDecoration(new FooterItemDecoration(appBarLayout, true));

        noPromotionsView = (NestedScrollView) findViewById(R.id.no_promotions_view);
        TextView textView = (TextView) findViewById(R.id.no_promotions_text);
        textView.setText(I18N.get("LOBBY_PROMOTIONS_SCREEN_NO_PROMOTIONS_TEXT"));

        footerCoordinatorLayout = (FooterCoordinatorLayout) findViewById(R.id.footer_coordinator_layout);
        // The footer coordinator starts tied to the list; showNoPromotionsView later swaps in the
        // empty view.
        footerCoordinatorLayout.setDependantChildView(promotionsList);
        footerCoordinatorLayout.setDependency(appBarLayout);
    }

    @Override
    public void showPromotions(List<PagePromotionInfo> promotions) {
        // Drops pending refreshes and clears current views, pooled views and sections before
        // rebuilding.
        handler.removeCallbacksAndMessages(null);
        promotionsList.removeAllViews();
        promotionsList.getRecycledViewPool().clear();
        adapter.clearSections();

        PromotionSection promotionSection = new PromotionSection(getContext(), promotions, callback);

        // Promotions section first, footer section last.
        adapter.addSection(promotionSection);
        adapter.addSection(new FooterSection(getContext()));
        footerCoordinatorLayout.setDependantChildView(promotionsList);
        promotionsList.setVisibility(View.VISIBLE);
        noPromotionsView.setVisibility(View.GONE);

        // On first show the flag is cleared and a full-range change notification is posted to run
        // after the current pass.
        if (isFirstShown()) {
            setNotFirstShown();
            handler.post(() -> adapter.notifyItemRangeChanged(0, adapter.getItemCount()));
        }
    }

    @Override
    public void showNoPromotionsView() {
        promotionsList.setVisibility(View.GONE);
        footerCoordinatorLayout.setDependantChildView(noPromotionsView);
        // First show slides the empty view in from the bottom and makes it visible as the
        // animation starts; later calls show it at once.
        if (isFirstShown()) {
            AnimationUtils.animateViewFromBottom(noPromotionsView, 0, new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    noPromotionsView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            noPromotionsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollContentUp() {
        // Expands the app bar and scrolls both the list and the empty view to their tops,
        // whichever one is showing.
        appBarLayout.setExpanded(true, true);
        promotionsList.smoothScrollToPosition(0);
        noPromotionsView.smoothScrollTo(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the login subscription and drops any posted list refresh, which would otherwise run
        // after destroy.
        if(loginStateSubscription != null && !loginStateSubscription.isUnsubscribed()) {
            loginStateSubscription.unsubscribe();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Lets the inherited header builder create a PromotionsFragment.
     */
    public static class Builder extends HeaderFragment.Builder<PromotionsFragment> {
        @Override
        protected PromotionsFragment createFragment() {
            return new PromotionsFragment();
        }
    }
}
