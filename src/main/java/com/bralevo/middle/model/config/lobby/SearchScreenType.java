/*
 * Source-only annotation that lets lint limit annotated String values to "type1" or "type2".
 */
package com.bralevo.middle.model.config.lobby;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        SearchScreenType.TYPE1,
        SearchScreenType.TYPE2,
})
public @interface SearchScreenType {
    String TYPE1 = "type1";
    String TYPE2 = "type2";
}
