package com.bralevo.ngm.games.common.table.events;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;

/**
 * Follows an item dragged with the pointer: where the drag starts, each move, and the drop.
 */
public interface DragDropHandler<T> {

    void startDrag(T dragItem, InteractionEvent event);

    /**
     * Called for each pointer move between startDrag and drop.
     */
    void move(T dragItem, InteractionEvent event);

    void drop(T dragItem, InteractionEvent event);
}
