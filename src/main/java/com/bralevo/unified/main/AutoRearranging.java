/*
 * Reorders the games of "category_grid" sections so that a game already among the first eight of
 * an earlier section moves behind the other games in later sections. rearrangeGames must run first
 * to fill sectionGamesMap. getCategoryGames then returns the reordered list for the categories it
 * holds. It falls back to the game layer when the feature flag disables rearranging or when the
 * category was not processed. The primary section keeps its own order. Each other section is
 * rearranged against every section already in the map, in list order, and then joins the map.
 */
package com.bralevo.unified.main;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.game.GameLayer;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.FeatureConfig;
import com.bralevo.middle.model.config.lobby.OpenedCategorySection;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AutoRearranging {
    /**
     * How many leading games of a section count as visible; only these are checked against later
     * sections.
     */
    private static final int NUMBER_OF_REARRANGED_GAMES = 8;
    /**
     * Keyed by category id; insertion order keeps the primary section first, so each new section
     * is compared with all sections added before it.
     */
    private final Map<String, SectionGames> sectionGamesMap = new LinkedHashMap<>();
    private final GameLayer gameLayer;
    private final FeatureConfig featureConfig;

    AutoRearranging(GameLayer layer, FeatureConfig featureConfig) {
        this.gameLayer = layer;
        this.featureConfig = featureConfig;
    }

    List<LobbyGameInfo> getCategoryGames(Category category) {
        // Unprocessed categories and the disabled flag both go straight to the game layer's
        // unmodified list.
        return featureConfig.isGamesAutoRearrangingDisabled() || !sectionGamesMap.containsKey(category.getId())
                ? gameLayer.getLobbyGames(category) : sectionGamesMap.get(category.getId()).games;
    }

    void rearrangeGames(@NonNull List<Section> sections) {
        if (!featureConfig.isGamesAutoRearrangingDisabled()) {
            // Cleared on every run, so categories missing from the new section list fall back to
            // the game layer instead of keeping an old order.
            sectionGamesMap.clear();
            List<OpenedCategorySection> openedCategorySections = getOpenedCategorySections(sections);
            if (!openedCategorySections.isEmpty()) {
                OpenedCategorySection primarySection = findPrimarySection(openedCategorySections);
                if (primarySection != null) {
                    SectionGames primaryCategoryGames = initSectionGames(getSectionGames(primarySection));
                    sectionGamesMap.put(primarySection.getCategoryId(), primaryCategoryGames);
                    for (OpenedCategorySection section : openedCategorySections) {
                        // Reference comparison; the primary section is already in the map and
                        // keeps its original order.
                        if (section != primarySection) {
                            SectionGames sectionGames = initSectionGames(getSectionGames(section));
                            // Each pass reorders sectionGames and refreshes its visible set before
                            // the next pass, so a game moved up by one pass can be pushed back by
                            // a later pass.
                            for (SectionGames rearrangedSection : sectionGamesMap.values()) {
                                rearrangeSection(rearrangedSection, sectionGames);
                            }
                            // Added only after the loop, because putting inside it would change
                            // the map while its values are being iterated; a repeated category id
                            // replaces the earlier entry.
                            sectionGamesMap.put(section.getCategoryId(), sectionGames);
                        }
                    }
                }
            }
        }
    }

    private List<OpenedCategorySection> getOpenedCategorySections(@NonNull List<Section> sections) {
        List<OpenedCategorySection> list = new ArrayList<>();
        for (Section section : sections) {
            // Any section with this type must be an OpenedCategorySection, or the cast throws
            // ClassCastException.
            if (section.getType().equals("category_grid")) {
                list.add((OpenedCategorySection) section);
            }
        }
        return list;
    }

    @Nullable
    private OpenedCategorySection findPrimarySection(@NonNull List<OpenedCategorySection> sections) {
        if (!sections.isEmpty()) {
            for (OpenedCategorySection section : sections) {
                // The first case-insensitive match wins; otherwise the first grid section is
                // primary.
                if (section.getCategoryId().equalsIgnoreCase("recently_played")) {
                    return section;
                }
            }
            return sections.get(0);
        }
        return null;
    }

    private List<LobbyGameInfo> getSectionGames(@NonNull OpenedCategorySection section) {
        final Category category = gameLayer.getCategory(section.getCategoryId());
        // An unknown category id gives an empty list, so the section still gets a map entry with
        // no games.
        return category == null ? Collections.emptyList() : gameLayer.getLobbyGames(category);
    }

    private SectionGames initSectionGames(List<LobbyGameInfo> games) {
        SectionGames sectionGames = new SectionGames();
        // Copied into the section's own list, so reordering never touches the list returned by the
        // game layer.
        sectionGames.games.addAll(games);
        sectionGames.updateVisibleGames();
        return sectionGames;
    }

    // Moves games already visible in another section to the end of this one
    private void rearrangeSection(SectionGames rearrangedSection, SectionGames sectionGames) {
        // Stable split: with 10 games of which 3 are among the other section's first eight, those
        // 3 move to positions 8 to 10 in their old relative order, and the other 7 move up.
        final List<LobbyGameInfo> visibleGames = new ArrayList<>();
        final List<LobbyGameInfo> invisibleGames = new ArrayList<>();
        for (LobbyGameInfo info : sectionGames.games) {
            // Games are matched by id, not by object identity.
            if (rearrangedSection.visibleGames.contains(info.getId())) {
                invisibleGames.add(info);
            } else {
                visibleGames.add(info);
            }
        }
        sectionGames.games.clear();
        sectionGames.games.addAll(visibleGames);
        sectionGames.games.addAll(invisibleGames);
        sectionGames.updateVisibleGames();
    }

    private static class SectionGames {
        private final List<LobbyGameInfo> games = new ArrayList<>();
        private final Set<String> visibleGames = new HashSet<>();

        void updateVisibleGames() {
            visibleGames.clear();
            // The min handles sections with fewer than eight games; an empty list leaves the set
            // empty.
            for (int i = 0; i < Math.min(games.size(), NUMBER_OF_REARRANGED_GAMES); i++) {
                visibleGames.add(games.get(i).getId());
            }
        }
    }
}
