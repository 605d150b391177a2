/*
 * Source-retained annotation whose constants list the footer item type strings, covering pager,
 * flex and simple containers and groups as well as labels, images, spaces and separators. It is
 * discarded at compile time, so it adds no runtime check.
 */
package com.bralevo.middle.model.config.lobby.footer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("UnusedDeclaration")
@Retention(RetentionPolicy.SOURCE)
public @interface FooterItemType {
    String FOOTER_ITEM_TYPE_PAGER_GROUP = "pager_group";
    String FOOTER_ITEM_TYPE_FLEX_GROUP = "flex_group";
    String FOOTER_ITEM_TYPE_SIMPLE_CONTAINER = "simple_container";
    String FOOTER_ITEM_TYPE_PAGER_CONTAINER = "pager_container";
    String FOOTER_ITEM_TYPE_FLEX_CONTAINER = "flex_container";
    String FOOTER_ITEM_TYPE_LABEL = "label";
    String FOOTER_ITEM_TYPE_IMAGE = "image";
    String FOOTER_ITEM_TYPE_SPACE = "space";
    String FOOTER_ITEM_TYPE_SEPARATOR = "separator";
}
