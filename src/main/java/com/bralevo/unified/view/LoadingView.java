/*
 * A full-screen loading view. The gradient background comes from its parent class, and the
 * loading_view layout supplies a progress view and a text label on top. update rebuilds the child
 * views from the layout, keeping only whether the progress view is indeterminate.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bralevo.unified.R;

public class LoadingView extends GradientBackgroundLayout {

    private ProgressView progressView;
    private TextView textView;

    public LoadingView(Context context) {
        super(context);
        inflate();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate();
    }

    /**
     * The parent's inflate is private, so both run: the parent sets the background, then this one
     * adds the child views and caches references to them.
     */
    private void inflate() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, this);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        textView = (TextView) view.findViewById(R.id.loading_view_text);
    }

    /**
     * Makes the label visible on every call, even after hideText.
     */
    public void setText(String text) {
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }

    /**
     * The new children start from the layout's defaults, so earlier text and label visibility are
     * lost. The indeterminate flag is read before removeAllViews and restored on the new progress
     * view.
     */
    public void update() {
        boolean isIndeterminate = progressView.isIndeterminate();

        removeAllViews();
        inflate();

        progressView.setIndeterminate(isIndeterminate);
    }

    public void hideText() {
        textView.setVisibility(GONE);
    }

    public ProgressView getProgressView() {
        return progressView;
    }
}
