// Stand-in for the constraint library's Guideline: an invisible line inside a ConstraintLayout, at a percent of its size or a fixed distance from a side.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {

    public Guideline(Context context) {
        this(context, null);
    }

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
    }

    public void setGuidelinePercent(float ratio) {
        // The library casts here and throws on other params.
        if (getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
            lp.guidePercent = ratio;
            lp.guideBegin = -1;
            lp.guideEnd = -1;
            setLayoutParams(lp);
        }
    }
}
