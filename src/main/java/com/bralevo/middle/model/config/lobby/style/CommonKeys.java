/*
 * Shared element key strings of the form kind:name; the progress and separator keys end in an
 * underscore.
 */
package com.bralevo.middle.model.config.lobby.style;

public class CommonKeys {

    public static final String TITLE_ID = "label:title";

    public static final String PROGRESS_ID = "progress:progress_";

    public static final String SEPARATOR_ID = "separator:separator_";

}
