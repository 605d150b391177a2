/*
 * Reads the whole roulette table layout from one config node, all in the constructor. That covers
 * the pocket grid, the tier, orphelins and voisins du zero pocket groups, pocket colors in both
 * directions, and the ordinary and neighbor bet places. Both kinds of place are indexed twice, by
 * mask color and by id, so a caller holding either value can find the place. The bet place id map
 * is built from the color map, so the two must be created in that order. Getters hand out the held
 * arrays, lists and maps themselves, so a change made by one caller is seen by all.
 */
package com.bralevo.ngm.games.common.table.roulette.model.config.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TableConfig implements IConfigItem {

    protected final int[][] pocketsMatrix;

    protected final int[] tierPockets;
    protected final int[] orphelinsPockets;
    protected final int[] voisinsDuZeroPockets;
    protected final int defaultNeighborsCount;
    
    protected final Map<PocketColor, int[]> colorPocketsMap;
    protected final Map<Integer, PocketColor> pocketColorsMap;
    protected final Map<Integer, BetPlaceConfig> betPlaceColorsMap;
    protected final Map<Integer, BetPlaceConfig> betPlaceIdsMap;
    protected final List<NeighborPlaceConfig> neighborConfigsList;
    protected final Map<Integer, NeighborPlaceConfig> neighborPlaceColorsMap;
    protected final Map<Integer, NeighborPlaceConfig> neighborPlaceIdsMap;
    
    public TableConfig(JMObject<JMNode> jmNode) {
        pocketsMatrix       = parsePocketsMatrix(JmmUtils.getMandatoryArray(jmNode, "pockets_matrix"));
        tierPockets         = JMM.intArray(JmmUtils.getMandatoryArray(jmNode, "tier"));
        orphelinsPockets    = JMM.intArray(JmmUtils.getMandatoryArray(jmNode, "orphelins"));
        voisinsDuZeroPockets= JMM.intArray(JmmUtils.getMandatoryArray(jmNode, "voisins_du_zero"));
        
        // When def_neighbors_count is absent the count is 2.
        defaultNeighborsCount = jmNode.getInt("def_neighbors_count", 2);

        // The same pocket_colors node feeds both maps. One lists the pockets of each color, and
        // the other maps each pocket number back to its color.
        colorPocketsMap     = parseColorPockets(JmmUtils.getMandatoryNode(jmNode, "pocket_colors"));
        pocketColorsMap     = parsePocketColors(JmmUtils.getMandatoryNode(jmNode, "pocket_colors"));
        betPlaceColorsMap   = parseBetPlaceColorsMap(JmmUtils.getMandatoryArray(jmNode, "bet_places"));
        // This must follow the color map, since it re-indexes that map's values by id. A place
        // dropped there because of a repeated mask color is missing here too.
        betPlaceIdsMap      = createBetPlaceIdsMap(betPlaceColorsMap);

        neighborConfigsList     = parseNeighborConfigs(JmmUtils.getMandatoryArray(jmNode, "neighbor_bet_places"));
        neighborPlaceColorsMap  = new HashMap<>();
        neighborPlaceIdsMap     = new HashMap<>();
        // In these two maps, a later entry with a repeated mask color or id replaces the earlier
        // one. The list still keeps every neighbor place in config order.
        for (NeighborPlaceConfig neighborPlaceConfig : neighborConfigsList) {
            neighborPlaceColorsMap.put(neighborPlaceConfig.getMaskColor(), neighborPlaceConfig);
            neighborPlaceIdsMap.put(neighborPlaceConfig.getId(), neighborPlaceConfig);
        }
    }

    /**
     * Parses a rectangular matrix; the column count is taken from the first row.
     */
    protected int[][] parsePocketsMatrix(JMArray<JMObject<JMNode>> jmNode) {
        int rows = jmNode.size();
        int cols = ((JMArray<JMNode>) jmNode.get(0)).size();
        // For [[3, 6, 9], [2, 5, 8]], rows is 2 and cols is 3, and cell [1][2] is 8. Entries past
        // the first row's length in later rows are skipped.
        int[][] cellsMatrix = new int[rows][cols];
        
        for (int r = 0; r < rows; r++) {
            JMArray<JMNode> jmArray = (JMArray<JMNode>) jmNode.get(r);
            for (int c = 0; c < cols; c++) {
                cellsMatrix[r][c] = jmArray.getInt(c);
            }
        }
        return cellsMatrix;
    }

    protected Map<PocketColor, int[]> parseColorPockets(JMObject<JMNode> jmNode) {
        Map<PocketColor, int[]> map = new HashMap<>();
        
        // Iterates over all PocketColor constants, so the map has one entry per color, holding the
        // pockets listed under that color's id.
        for (PocketColor pocketColor : PocketColor.values()) {
            map.put(pocketColor, JMM.intArray(JmmUtils.getArray(jmNode, pocketColor.id())));
        }
        return map;
    }

    protected Map<Integer, PocketColor> parsePocketColors(JMObject<JMNode> jmNode) {
        Map<Integer, PocketColor> map = new HashMap<>();
        
        // A pocket listed under two colors keeps whichever color comes later in
        // PocketColor.values() order.
        for (PocketColor pocketColor : PocketColor.values()) {
            JMArray<JMNode> array = (JMArray<JMNode>) jmNode.get(pocketColor.id());
            for (int i = 0; i < array.size(); i++) {
                map.put(array.getInt(i), pocketColor);
            }
        }
        return map;
    }

    protected Map<Integer, BetPlaceConfig> parseBetPlaceColorsMap(JMArray<JMObject<JMNode>> jmArray) {
        Map<Integer, BetPlaceConfig> map = new HashMap<>();
        
        for (int i = 0; i < jmArray.size(); i++) {
            BetPlaceConfig betPlaceConfig = new BetPlaceConfig(jmArray.get(i));
            // Keyed by mask color, so when two places share a color only the later one is kept.
            map.put(betPlaceConfig.getMaskColor(), betPlaceConfig);
        }
        return map;
    }

    protected Map<Integer, BetPlaceConfig> createBetPlaceIdsMap(Map<Integer, BetPlaceConfig> betPlaceColorsMap) {
        Map<Integer, BetPlaceConfig> map = new HashMap<>();
        
        for (BetPlaceConfig betPlaceConfig : betPlaceColorsMap.values()) {
            map.put(betPlaceConfig.getId(), betPlaceConfig);
        }
        return map;
    }

    protected List<NeighborPlaceConfig> parseNeighborConfigs(JMArray<JMObject<JMNode>> jmArray) {
        List<NeighborPlaceConfig> placesList = new ArrayList<>(jmArray.size());
        
        for (int i = 0; i < jmArray.size(); i++) {
            placesList.add(new NeighborPlaceConfig(jmArray.get(i)));
        }
        return placesList;
    }
    
    /**
     * The constructor does not call this; it turns a node that maps bet type names to labels into
     * an enum-keyed map. Keys are upper-cased with the root locale to match enum constants, and an
     * unmatched key makes valueOf throw. Values are upper-cased with the default locale. A null
     * node gives an empty map that cannot be modified.
     */
    public Map<BetType, String> parseBetTypesNameMap(JMObject<JMNode> jmNode) {
        final Map<BetType, String> map;
        
        if (jmNode != null) {
            map = new HashMap<>();
            
            for (String key : jmNode.fields()) {
                BetType betType = BetType.valueOf(key.toUpperCase(Locale.ROOT));
                map.put(betType, jmNode.getString(key).toUpperCase());
            }
        } else {
            map = Collections.emptyMap();
        }
        return map;
    }

    /**
     * Returns the held matrix rather than a copy, so writes to it change this config for every
     * reader.
     */
    public int[][] getPocketsMatrix() {
        return pocketsMatrix;
    }

    public int[] getTierPockets() {
        return tierPockets;
    }

    public int[] getOrphelinsPockets() {
        return orphelinsPockets;
    }

    public int[] getVoisinsDuZeroPockets() {
        return voisinsDuZeroPockets;
    }

    public Map<PocketColor, int[]> getColorPocketsMap() {
        return colorPocketsMap;
    }

    public Map<Integer, PocketColor> getPocketColorsMap() {
        return pocketColorsMap;
    }

    public Map<Integer, BetPlaceConfig> getBetPlaceColorsMap() {
        return betPlaceColorsMap;
    }

    public Map<Integer, BetPlaceConfig> getBetPlaceIdsMap() {
        return betPlaceIdsMap;
    }
    
    public List<NeighborPlaceConfig> getNeighborConfigsList() {
        return neighborConfigsList;
    }

    public Map<Integer, NeighborPlaceConfig> getNeighborPlaceColorsMap() {
        return neighborPlaceColorsMap;
    }

    public Map<Integer, NeighborPlaceConfig> getNeighborPlaceIdsMap() {
        return neighborPlaceIdsMap;
    }

    public int getDefaultNeighborsCount() {
        return defaultNeighborsCount;
    }
}
