package com.bralevo.gameplatform.regulations;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The money fields of the loss and win limit dialogs (Spain's game limits, UK autoplay), as the
 * dialogs set them up: an EditText filtered by CurrencyFilter, typed into key by key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LimitAmountInputTest {

    /**
     * '<' stands for backspace. Each key is appended separately so the filter sees one keystroke
     * at a time.
     */
    private static String type(String keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new CurrencyFilter()});
        Editable text = field.getText();
        for (char key : keys.toCharArray()) {
            if (key == '<') {
                text.delete(text.length() - 1, text.length());
            } else {
                text.append(key);
            }
        }
        return text.toString();
    }

    @Test
    public void limitAmountsAreUnsignedWithAtMostTwoDecimals() {
        // A third decimal is dropped, a leading dot gains a 0, a second dot, a minus sign and
        // letters are ignored, and a second leading zero is not kept.
        assertEquals("12.34", type("12.345"));
        assertEquals("0.5", type(".5"));
        assertEquals("1.52", type("1.5.2"));
        assertEquals("25", type("-25"));
        assertEquals("0", type("00"));
        assertEquals("7", type("7a"));
        // Deleting the last digit leaves 0, never an empty amount.
        assertEquals("0", type("9<"));
    }
}
