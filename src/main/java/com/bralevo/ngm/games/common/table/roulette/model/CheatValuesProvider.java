/*
 * Supplies arrays of pocket numbers for named groups of a roulette layout. Colour groups and the
 * tier, orphelins and voisins du zero sets are read from the TableConfig on each call. Even, odd,
 * dozen and half groups are generated as number runs within 1 to N, where N is the pocket matrix's
 * row count times the length of its first row. The matrix contents themselves are not read for
 * those groups.
 */
package com.bralevo.ngm.games.common.table.roulette.model;

import com.bralevo.ngm.games.common.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.TableConfig;

public class CheatValuesProvider {
    protected final TableConfig tableConfig;
    /**
     * Fixed at construction; a 3 by 12 matrix gives 36.
     */
    protected final int nonZeroCellsNumber;

    public CheatValuesProvider(TableConfig tableConfig) {
        this.tableConfig = tableConfig;
        int[][] pocketMatrix = tableConfig.getPocketsMatrix();
        nonZeroCellsNumber = pocketMatrix.length * pocketMatrix[0].length;
    }

    public int[] getZeros() {
        return tableConfig.getColorPocketsMap().get(PocketColor.GREEN);
    }

    public int[] getRed() {
        return tableConfig.getColorPocketsMap().get(PocketColor.RED);
    }

    public int[] getBlack() {
        return tableConfig.getColorPocketsMap().get(PocketColor.BLACK);
    }

    public int[] getEven() {
        // Integer division: 36 cells give 18 values, 2, 4, and so on up to 36; an odd count drops
        // its last number.
        int cellsHalf = nonZeroCellsNumber / 2;
        int[] a = new int[cellsHalf];
        for (int i = 0; i < cellsHalf; i++) {
            a[i] = (i + 1) * 2;
        }
        return a;
    }

    public int[] getOdd() {
        int cellsHalf = nonZeroCellsNumber / 2;
        int[] a = new int[cellsHalf];
        for (int i = 0; i < cellsHalf; i++) {
            a[i] = (i * 2) + 1;
        }
        return a;
    }

    public int[] getRow(int index) {
        return tableConfig.getPocketsMatrix()[index];
    }

    public int[] getFirst12() {
        return getSequence(1, nonZeroCellsNumber / 3);
    }

    public int[] getSecond12() {
        // Any remainder of N / 3 is left out of all three dozens; with 36 this yields 13 through
        // 24.
        int third = (nonZeroCellsNumber / 3);
        return getSequence(third + 1, third*2);
    }

    public int[] getThird12() {
        int third = (nonZeroCellsNumber / 3);
        return getSequence((third*2) + 1, third*3);
    }

    public int[] getFirstHalf() {
        return getSequence(1, nonZeroCellsNumber / 2);
    }

    public int[] getSecondHalf() {
        return getSequence((nonZeroCellsNumber / 2) + 1, nonZeroCellsNumber);
    }

    /**
     * Inclusive on both ends; a to equal to from - 1 gives an empty array.
     */
    protected int[] getSequence(int from, int to) {
        int[] a = new int[to - from + 1];
        for (int i = from; i <= to; i++) {
            a[i - from] = i;
        }
        return a;
    }

    public int[] getTier() {
        return tableConfig.getTierPockets();
    }

    public int[] getOrphelins() {
        return tableConfig.getOrphelinsPockets();
    }

    public int[] getVoisinsDuZero() {
        return tableConfig.getVoisinsDuZeroPockets();
    }

}
