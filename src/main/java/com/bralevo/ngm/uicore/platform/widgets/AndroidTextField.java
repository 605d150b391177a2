package com.bralevo.ngm.uicore.platform.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;

import playn.android.GameViewController;

/**
 * Android editor of a text input: an EditText laid over the game view at the input's place, with
 * the soft keyboard. The typed text is kept as it changes, so getValue may be asked from the game
 * thread at any time.
 */
public class AndroidTextField implements PlatformInput {

    protected final GameViewController viewController;
    private final boolean multiLine;
    private EditText edit;
    /**
     * Written on the UI thread by the text watcher and read on the game thread, hence volatile. It
     * starts empty and is only set to non-null strings.
     */
    private volatile String value = "";
    private volatile boolean password;
    /** Last bounds given to the editor, in view pixels: x, y, width, height. */
    private final int[] bounds = new int[4];

    public AndroidTextField(GameViewController viewController) {
        this(viewController, false);
    }

    protected AndroidTextField(GameViewController viewController, boolean multiLine) {
        this.viewController = viewController;
        this.multiLine = multiLine;
    }

    @Override
    public void show(TextInput input) {
        // A null text opens the editor empty; text.length() below needs a non-null string.
        value = input.getText() != null ? input.getText() : "";
        // Captured now because the runnable runs later on the UI thread, by which time value may
        // have changed.
        final String text = value;
        final int[] b = bounds(input);
        // Recorded so syncBounds can skip unchanged bounds. The runnable gets b, not the shared
        // array, because syncBounds may rewrite bounds before it runs.
        System.arraycopy(b, 0, bounds, 0, 4);
        final Activity activity = viewController.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditText e = editor(activity);
                // Set on every show because one editor serves every input and password may have
                // changed since the last show.
                e.setInputType(inputType());
                e.setText(text);
                // Puts the cursor after the last character.
                e.setSelection(text.length());
                place(e, b);
                e.setVisibility(View.VISIBLE);
                e.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(e, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void hide() {
        final Activity activity = viewController.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (edit != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(edit.getWindowToken(), 0);
                    edit.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void syncBounds(TextInput input) {
        final int[] b = bounds(input);
        // Unchanged bounds post nothing to the UI thread.
        if (b[0] == bounds[0] && b[1] == bounds[1] && b[2] == bounds[2] && b[3] == bounds[3]) {
            return;
        }
        System.arraycopy(b, 0, bounds, 0, 4);
        viewController.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing until show has made the editor. It uses this call's own b, not the
                // shared bounds.
                if (edit != null) place(edit, b);
            }
        });
    }

    @Override
    public void setPassword(boolean password) {
        // Takes effect at the next show, where the input type is set.
        this.password = password;
    }

    private int inputType() {
        int type = InputType.TYPE_CLASS_TEXT;
        if (multiLine) type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        // Combined with TYPE_CLASS_TEXT, this masks the typed characters.
        if (password) type |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
        return type;
    }

    /** The input's place in view pixels: its top transform maps it to the stage's units. */
    private int[] bounds(TextInput input) {
        float scale = viewController.scaleFactor();
        Transform2D t = input.topTransform();
        // Both corners are mapped and min and abs are taken, so a flipped transform still gives a
        // positive size. Example: corners (100, 40) and (20, 10) at scale 2 give x 40, y 20, width
        // 160, height 60.
        IPoint2D p0 = t.transform(0, 0, null);
        IPoint2D p1 = t.transform(input.width(), input.height(), null);
        return new int[]{
                Math.round(Math.min(p0.x(), p1.x()) * scale), Math.round(Math.min(p0.y(), p1.y()) * scale),
                Math.round(Math.abs(p1.x() - p0.x()) * scale), Math.round(Math.abs(p1.y() - p0.y()) * scale)};
    }

    private EditText editor(Activity activity) {
        // Made once, on the UI thread, and reused by every show; hide only sets it GONE.
        if (edit == null) {
            edit = new EditText(activity);
            edit.setGravity(multiLine ? Gravity.TOP | Gravity.START : Gravity.CENTER_VERTICAL | Gravity.START);
            edit.setSingleLine(!multiLine);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Kept on every change so the game thread can read the text without touching
                    // the view.
                    value = s.toString();
                }
            });
            // Starts at zero size; place gives it the real bounds.
            activity.addContentView(edit, new FrameLayout.LayoutParams(0, 0));
        }
        return edit;
    }

    private static void place(EditText e, int[] b) {
        e.setX(b[0]);
        e.setY(b[1]);
        // The layout params are changed in place, so requestLayout is needed for them to take
        // effect.
        e.getLayoutParams().width = b[2];
        e.getLayoutParams().height = b[3];
        e.requestLayout();
    }
}
