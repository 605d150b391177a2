package com.bralevo.ngm.uicore.platform.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;

import playn.android.GameViewController;

/**
 * Base of the Android native widgets: an Android view laid over the game view at the owner's
 * place (stage units times the view's scale factor). Calls come from the game thread; the view is
 * made and changed on the UI thread.
 */
public abstract class AndroidNativeWidget<V extends View> implements PlatformWidget {

    protected final GameViewController viewController;
    protected final NativeControl owner;
    private V view;
    private volatile boolean visible;
    private float x, y, width, height;

    protected AndroidNativeWidget(GameViewController viewController, NativeControl owner) {
        this.viewController = viewController;
        this.owner = owner;
    }

    /** Makes the Android view (on the UI thread). */
    protected abstract V createView(Activity activity);

    /** The Android view, made on first use; call on the UI thread. */
    protected V view() {
        if (view == null) {
            Activity activity = viewController.getContext();
            view = createView(activity);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            activity.addContentView(view, new FrameLayout.LayoutParams(0, 0));
            place();
        }
        return view;
    }

    protected void onUiThread(Runnable action) {
        viewController.getContext().runOnUiThread(action);
    }

    private void place() {
        float s = viewController.scaleFactor();
        view.setX(x * s);
        view.setY(y * s);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = Math.round(width * s);
        lp.height = Math.round(height * s);
        view.requestLayout();
    }

    private void update() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) place();
            }
        });
    }

    @Override
    public void setTransform(Transform2D transform) {
        IPoint2D p = transform.transform(0, 0, null);
        if (p.x() != x || p.y() != y) {
            x = p.x();
            y = p.y();
            update();
        }
    }

    @Override
    public void setSize(float width, float height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            update();
        }
    }

    @Override
    public void show() {
        setVisible(true);
    }

    @Override
    public void hide() {
        setVisible(false);
    }

    private void setVisible(final boolean visible) {
        this.visible = visible;
        onUiThread(new Runnable() {
            @Override
            public void run() {
                view().setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void destroy() {
        visible = false;
        onUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view instanceof WebView) {
                    ((WebView) view).destroy();
                }
                view = null;
            }
        });
    }
}
