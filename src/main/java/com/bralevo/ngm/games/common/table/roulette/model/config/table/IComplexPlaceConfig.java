package com.bralevo.ngm.games.common.table.roulette.model.config.table;

import java.util.List;

/**
 * Shared interface for place configs that group multiple child places.
 */
public interface IComplexPlaceConfig {
    
    /**
     * Ids of the grouped child places, in config order.
     */
    List<Integer> getChildIds();
    
    Integer getId();
}
