/*
 * Shows footer content through a FooterDelegate that is created on the first attach from whatever
 * style setFooterStyle stored, so the style must be set before then. If no delegate is returned,
 * or it reports itself not visible, the layout goes GONE. Otherwise the delegate's view is
 * initialized once, and on detach the delegate is asked to recycle it.
 */
package com.bralevo.unified.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.footer.delegate.FooterDelegate;

public class FooterBarLayout extends FrameLayout {

    private boolean isInitialized;
    private FooterDelegate footerDelegate;
    private Style footerStyle;

    public FooterBarLayout(Context context) {
        super(context);
    }

    public FooterBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFooterStyle(Style footerStyle) {
        this.footerStyle = footerStyle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The delegate is built only once, so a style set after this point never reaches it.
        if (footerDelegate == null) {
            footerDelegate = FooterDelegate.create(this, footerStyle);
        }

        if (footerDelegate != null && footerDelegate.isVisible()) {
            if (!isInitialized) {
                isInitialized = true;
                footerDelegate.initializeView();
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Recycling runs only after initializeView has run, so a layout that went GONE skips it.
        if (isInitialized) {
            footerDelegate.recycleView();
        }
    }
}
