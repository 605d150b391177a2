/*
 * Shows the details of a single promotion under a header. newInstance passes the promotion id
 * through the Builder into the fragment arguments. createPresenter reads the id back and gives it,
 * together with the application's middle layer, to a MoreInfoPresenter. onViewCreated sets the
 * header title and adds a hidden PromotionView to its container. The presenter later calls
 * showPromotion, which fills that view and makes it visible.
 */
package com.bralevo.unified.promotions.details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.promotions.PromotionView;

public class MoreInfoFragment extends HeaderFragment<MoreInfoContract.Presenter, MoreInfoContract.Navigator>
        implements MoreInfoContract.View {

    /**
     * Argument key under which the Builder stores the promotion id.
     */
    private static final String PROMOTION = "promotion";
    /**
     * Style configuration key, returned by getConfigType and looked up again when the view is
     * created.
     */
    private static final String STYLE_CONFIG_TYPE = "screen_promotions:promotions";

    private MiddleLayer middleLayer;
    private PromotionView promotionView;

    public static MoreInfoFragment newInstance(String promotionId) {
        return new Builder(promotionId).withBack().noSearch().build();
    }

    @Override
    protected MoreInfoContract.Presenter createPresenter(Bundle savedState) {
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        // Reads the id from the same "promotion" key that Builder.setupArgs writes, so the two
        // strings must stay equal.
        String promotionId = getArguments().getString("promotion");
        return new MoreInfoPresenter(this, navigator, middleLayer, promotionId);
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Override
    @Nullable
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promotions_more_info, container, false);
    }

    @Override
    public String getScreenName() {
        return "more";
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_PROMOTION_MORE_INFO_SCREEN_TITLE"));

        FrameLayout promotionContainer = (FrameLayout) findViewById(R.id.promotion_view);
        promotionView = PromotionView.newInstance(getContext(), promotionContainer);
        // The view stays hidden until showPromotion has data for it, so an empty promotion layout
        // is never shown.
        promotionView.setVisibility(View.GONE);
        promotionContainer.addView(promotionView);
    }

    @Override
    public void showPromotion(PagePromotionInfo promotionInfo) {
        // Data is applied before the view is made visible, so the first frame already shows the
        // promotion.
        promotionView.update(promotionInfo);
        promotionView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the promotion id to the arguments prepared by the HeaderFragment builder and supplies
     * the fragment instance to fill.
     */
    public static class Builder extends HeaderFragment.Builder<MoreInfoFragment> {

        private final String promotionId;

        public Builder(String promotionId) {
            this.promotionId = promotionId;
        }

        @Override
        protected void setupArgs(Bundle args) {
            // The base arguments are set up first, and the promotion id is added to them
            // afterwards.
            super.setupArgs(args);
            args.putString(PROMOTION, promotionId);
        }

        @Override
        protected MoreInfoFragment createFragment() {
            return new MoreInfoFragment();
        }
    }
}
