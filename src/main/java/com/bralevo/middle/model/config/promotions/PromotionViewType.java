package com.bralevo.middle.model.config.promotions;

/**
 * How a promotions page shows its items: the general view with a "more info" button, or the view
 * with the detailed description.
 */
public enum PromotionViewType {
    /**
     * GeneralType has the more info button; MoreInfoType shows the detailed description.
     */
    GeneralType,
    MoreInfoType
}
