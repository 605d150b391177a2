/*
 * Keeps a currency amount typed into an EditText within an upper bound and reports each parsed
 * value to a listener. An InputFilter checks every proposed edit and rejects text that would have
 * more than two decimals at the end, would not parse, or would exceed the bound. A TextWatcher
 * then parses the accepted text and passes the number on. The shared enabled flag switches both
 * off while the listener runs, so text set back into the field during that call is neither
 * filtered nor reported again.
 */
package com.bralevo.unified.dialogs.italy.bring;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

public class CurrencyRangeValidator {

    private final String currencySymbol;
    private final float min;
    private final float max;
    private final ValueListener valueListener;

    public interface ValueListener {

        void onNewValue(float value);

    }

    private class TextWatcherImpl implements TextWatcher {

        private final EditText editText;

        TextWatcherImpl(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // While the listener is running, changes made to the field are ignored here, which
            // prevents a feedback loop.
            if (!enabled) return;

            // Detached so that setting the text below does not call back into this watcher; it is
            // reattached right after.
            editText.removeTextChangedListener(this);

            int end = start + count;

            float number = 0;
            try {
                if (TextUtils.isEmpty(s)) {
                    number = 0;
                } else {
                    // The symbol is stripped before parsing with the "#.00" pattern. If the parse
                    // throws, the value stays 0, and DecimalFormat reads only the leading number,
                    // so "12x" gives 12.
                    number = decimalFormat.parse(s.toString().replace(currencySymbol, "")).floatValue();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // An emptied field is refilled with the currency symbol and the caret is placed after
            // it.
            if (TextUtils.isEmpty(s)) {
                editText.setText(currencySymbol);
                editText.setSelection(1);
            }
            editText.addTextChangedListener(this);
            // The flag is cleared around the callback because the listener moves the slider, and
            // any text written back into this field in response must skip the filter and this
            // watcher.
            disable();
            valueListener.onNewValue(number);
            enable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    private class InputFilterMinMax implements InputFilter {

        private float min;
        private float max;

        public InputFilterMinMax(float min, float max) {
            this.min = min;
            this.max = max;
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null accepts the edit as typed, while returning an empty string rejects
            // it.
            if (!enabled) return null;
            // Rebuilds the text as it would read after the edit: the kept prefix, the inserted
            // characters, then the kept suffix.
            String input = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            char decSep = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
            int dotPos = input.indexOf(decSep);
            int currentDotPos = dest.toString().indexOf(decSep);
            if (currentDotPos != -1 && dotPos == -1) {
               //user deleted dot
            }

            boolean toAdd;
            // Blocks a third decimal digit when typing at the end: "12.34" plus "5" puts the
            // separator at index 2 in a 6-character string, and 6 - 2 = 4 > 3. Edits before the
            // end are not limited this way.
            if (dotPos != -1 && input.length() - dotPos > 3 && dend == dest.length()) {
                toAdd = true;
            } else {
                toAdd = false;
            }
            if (toAdd) {
                return "";
            }

            // A field holding only the symbol is allowed, so the user can delete every digit.
            if (input.equals(currencySymbol)) {
                return null;
            }

            input = input.replace(currencySymbol, "");
            try {
                Float result = decimalFormat.parse(input).floatValue();
                // A value below the lower bound may be the start of a larger valid amount, so
                // only the upper bound is enforced while typing.
                if (isInRange(Math.min(Math.min(min, max), 0), Math.max(min, max), result)) return null;
            } catch (ParseException e) {}
            // Reached when the value is out of range or cannot be parsed; the edit is dropped and
            // the field keeps its previous text.
            return "";
        }

        private boolean isInRange(float min, float max, float input) {
            // Works with the bounds in either order; with min 0 and max 700, 700 passes and 700.01
            // fails.
            return max > min ? input >= min && input <= max : input >= max && input <= min;
        }

    }

    public CurrencyRangeValidator(String currencySymbol, float min, float max, ValueListener valueListener) {
        this.currencySymbol = currencySymbol;
        this.min = min;
        this.max = max;
        this.valueListener = valueListener;
    }

    public void handleEditText(EditText editText) {
        // Replaces any filters the EditText already had with this single range filter.
        editText.setFilters(new InputFilter[]{new InputFilterMinMax(min, max)});
        editText.addTextChangedListener(new TextWatcherImpl(editText));
    }

    /**
     * Field initializers run before the constructor body, so this format is ready before
     * handleEditText can be called.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.00");
    private boolean enabled = true;

    public void disable() {
        this.enabled = false;
    }

    public void enable() {
        this.enabled = true;
    }
}
