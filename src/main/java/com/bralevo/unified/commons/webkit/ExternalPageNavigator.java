package com.bralevo.unified.commons.webkit;

/**
 * External Page navigation interface
 */

public interface ExternalPageNavigator {

    void openUrlInNativeWebView(ExternalPageParams params);
}
