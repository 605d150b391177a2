// Stand-in for the support library's MarginLayoutParamsCompat: hands on to MarginLayoutParams' own start and end margins.
package android.support.v4.view;

import android.view.ViewGroup;

public class MarginLayoutParamsCompat {

    private MarginLayoutParamsCompat() {
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams lp, int marginStart) {
        lp.setMarginStart(marginStart);
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams lp, int marginEnd) {
        lp.setMarginEnd(marginEnd);
    }
}
