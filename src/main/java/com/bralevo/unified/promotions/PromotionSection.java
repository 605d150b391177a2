/*
 * Recycler section that shows a list of promotions, one PromotionView per item. Each view holder
 * hands the section's callback to its view once, when the holder is created. Binding pushes the
 * item into the view and uses the promotion item's name as the view's content description for
 * accessibility.
 */
package com.bralevo.unified.promotions;

import android.content.Context;
import android.view.ViewGroup;

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;

import java.util.List;

public class PromotionSection extends ArraySection<PagePromotionInfo, PromotionSection.PromotionViewHolder> {

    private PromotionsCallback callback;

    public PromotionSection(Context context, List<PagePromotionInfo> items, PromotionsCallback callback) {
        super(context, items);
        this.callback = callback;
    }

    @Override
    public PromotionViewHolder createViewHolder(ViewGroup container) {
        PromotionView view = PromotionView.newInstance(context, container);
        return new PromotionViewHolder(view, callback);
    }

    /**
     * Inner rather than static, so bindItem can reach the enclosing section's getItem.
     */
    class PromotionViewHolder extends ViewHolderWithData<PagePromotionInfo> {

        private final PromotionView promotionItemView;

        PromotionViewHolder(PromotionView view, PromotionsCallback callback) {
            super(view);
            promotionItemView = view;
            promotionItemView.setCallback(callback);
        }

        @Override
        protected void bindItem(PagePromotionInfo item, int position) {
            promotionItemView.update(item);
            // Reads the name through getItem(position) rather than the item argument, and throws
            // if getPromotionItem returns null.
            promotionItemView.setContentDescription(PromotionSection.this.getItem(position).getPromotionItem().getName());
        }
    }
}
