package com.bralevo.ngm.uicore.common;

/**
 * The toggle group of {@link com.bralevo.ngm.uicore.widget.bundles.ToggleGroup} under the name some
 * callers import.
 */
public class ToggleGroup extends com.bralevo.ngm.uicore.widget.bundles.ToggleGroup {
}
