/*
 * Source-retained annotation listing three footer layout type strings (default, fill width and
 * separate config); it adds no runtime check.
 */
package com.bralevo.middle.model.config.lobby.footer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("UnusedDeclaration")
@Retention(RetentionPolicy.SOURCE)
public @interface FooterType {
    String FOOTER_TYPE_DEFAULT = "footer_default";
    String FOOTER_TYPE_FILL_WIDTH = "footer_fill_width";
    String FOOTER_TYPE_SEPARATE_CONFIG = "footer_separate_config";
}
