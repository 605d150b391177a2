/*
 * A callback that receives a search string to act on.
 */
package com.bralevo.unified.main;

public interface OnSearchListener {
    void onSearch(String searchString);
}
