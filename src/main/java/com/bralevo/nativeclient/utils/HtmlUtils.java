package com.bralevo.nativeclient.utils;

/**
 * Plain text out of HTML snippets.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Drops every tag (<b>, <br/>, ...) and keeps the text between them; null stays null.
     */
    public static String filterHtmlTags(String html) {
        // Example: "<b>Win</b> 5" gives "Win 5"; entities such as &amp; are left as they are.
        return html == null ? null : html.replaceAll("<[^>]*>", "");
    }
}
