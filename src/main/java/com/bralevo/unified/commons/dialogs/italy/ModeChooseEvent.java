/*
 * Result of the mode-choice dialog: a chosen ItalyModel mode plus a notChosen flag, which
 * isModeChosen inverts. chosenMode is stored whatever the flag says.
 */
package com.bralevo.unified.commons.dialogs.italy;

public class ModeChooseEvent {
    private final
    @ItalyModel.ItalyMode
    int chosenMode;
    private boolean notChosen;

    public ModeChooseEvent(@ItalyModel.ItalyMode int chosenMode, boolean notChosen) {
        this.chosenMode = chosenMode;
        this.notChosen = notChosen;
    }

    public
    @ItalyModel.ItalyMode
    int getChosenMode() {
        return chosenMode;
    }

    public boolean isModeChosen() {
        return !notChosen;
    }
}
