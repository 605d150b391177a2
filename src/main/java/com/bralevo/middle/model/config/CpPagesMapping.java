/*
 * Wraps the string-to-string pages map passed to the constructor, and getMapping returns that same
 * map.
 */
package com.bralevo.middle.model.config;

import java.util.Map;

public class CpPagesMapping {

    private Map<String, String> pagesMapping;

    public CpPagesMapping(final Map<String, String> pagesMapping) {
        this.pagesMapping = pagesMapping;
    }

    public Map<String, String> getMapping() {
        return pagesMapping;
    }

}
