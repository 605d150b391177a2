/*
 * Reads layouts from the repository's layouts config and keeps the chosen layout id in settings.
 * getCurrentLayout checks that id and falls back to the first configured layout, saving it.
 */
package com.bralevo.middle.layouts;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.middle.settings.Settings;

import java.util.List;
import java.util.Map;

public class LayoutsImpl implements Layouts {

    private Settings settings;
    private Repository repository;

    public LayoutsImpl(Settings settings, Repository repository) {
        this.settings = settings;
        this.repository = repository;
    }

    @Override
    public List<LayoutInfo> getLayouts() {
        return repository.getLayoutsConfig().getLayouts();
    }

    @Override
    public LayoutInfo getCurrentLayout() {
        String currentLayoutId = getCurrentLayoutId();
        Map<String, LayoutInfo> layoutsMap = repository.getLayoutsConfig().getLayoutsMap();
        return layoutsMap.containsKey(currentLayoutId) ? layoutsMap.get(currentLayoutId) : null;
    }

    @Override
    public void applyLayout(String layoutId) {
        // Stores the id unchecked; getCurrentLayoutId replaces an unknown id on the next read,
        // provided any layouts exist.
        settings.setCurrentLayout(layoutId);
    }

    @Override
    public String placeHolderImage() {
        // Throws when no layout resolves, since getCurrentLayout can return null; the same applies
        // to the colour getter below.
        return getCurrentLayout().getPlaceholderImage();
    }

    @Override
    public String placeholderBackgroundColor() {
        return getCurrentLayout().getPlaceholderBgColor();
    }

    /**
     * Example: saved id "x" is missing and layouts are [a, b], so "a" is returned and written back
     * to settings; with no layouts, the stale or empty id is returned and getCurrentLayout yields
     * null.
     */
    private String getCurrentLayoutId() {
        String currentLayoutId = settings.getCurrentLayout();
        if (currentLayoutId.isEmpty() || !repository.getLayoutsConfig().getLayoutsMap().containsKey(currentLayoutId)) {
            if (!repository.getLayoutsConfig().getLayouts().isEmpty()) {
                currentLayoutId = repository.getLayoutsConfig().getLayouts().get(0).getId();
                settings.setCurrentLayout(currentLayoutId);
            }
        }
        return currentLayoutId;
    }
}
