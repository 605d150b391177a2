package com.bralevo.unified.commons;

/**
 * Decides whether window session (bonus) dialogs may be shown now.
 */
public interface RegulationDialogPolicy {

    /**
     * Returning false holds window session dialogs back for now.
     */
    boolean canShowWindowSessionDialogs();
}
