package com.bralevo.ngm.games.common.table.audio;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

/**
 * Sound handles for shared table-game UI and chip events, registered under these names.
 */
public class TableSound extends SoundSet {

    //UI
    public static final Sound ButtonSound = register("button_sound");

    //chips
    public static final Sound SelectChip = register("select_chip");
    /**
     * Renaming one of these strings changes the name its handle is registered under.
     */
    public static final Sound ChipDragging = register("chip_dragging");
    public static final Sound ChipOnTable = register("chip_on_table");
    public static final Sound ChipOnChip = register("chip_on_chip");

}
