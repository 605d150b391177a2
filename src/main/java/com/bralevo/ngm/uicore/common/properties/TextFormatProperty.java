/*
 * Observable property holding a TextFormat; the constructors that take no value start from
 * TextFormat.DEFAULT.
 */
package com.bralevo.ngm.uicore.common.properties;

import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.binding.properties.ObjectProperty;

public class TextFormatProperty extends ObjectProperty<TextFormat> {

    public TextFormatProperty() {
        this(TextFormat.DEFAULT);
    }

    public TextFormatProperty(Object bean, String name, TextFormat v) {
        // Passes the bean, name and initial value straight to ObjectProperty.
        super(bean, name, v);
    }

    public TextFormatProperty(TextFormat v) {
        super(v);
    }

    public TextFormatProperty(Object bean, String name) {
        this(bean, name, TextFormat.DEFAULT);
    }
}
