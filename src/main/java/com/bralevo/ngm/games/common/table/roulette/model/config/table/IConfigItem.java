package com.bralevo.ngm.games.common.table.roulette.model.config.table;

/**
 * Marker interface for raw table config items.
 */
public interface IConfigItem {
    
}
