/*
 * On init, re-expresses the inherited _from and _to insets, which are percentages of a root
 * widget, as percentages of the animated widget's parent. It then switches the widget to
 * non-absolute (anchor) placement in AnchorExLayout. getRoot picks the reference widget: the
 * widget at the AnchorExLayout root path when the parent uses that layout, otherwise the scene
 * root. copy builds a fresh instance from this one through setProto.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.games.common4.core.ui.widgets.AnchorExPanel;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.parents.Panel;

@SuppressWarnings("unused")
public class AbsToLocal extends TweenAnchor {

    /**
     * A single output point is reused for every localToWidget call, so a conversion allocates only
     * the resulting Insets.
     */
    private IPoint2D _tmpPoint = new Point2D();

    @Override
    protected void onInit(Animation animation, float time) {
        super.onInit(animation, time);
        var parent = getWidget().getParent();
        var root = getRoot(parent);
        // Conversion must run after super.onInit, which has set up _from and _to; _to is converted
        // only when the `to` field is null.
        _from = convertToLocal(_from, parent, root);
        if (to==null)
            _to = convertToLocal(_to, parent, root);
        // using anchors for values
        AnchorExLayout.setAbsolute(getWidget(), false);
    }

    /**
     * AnchorExPanel is tested before Panel so its own getLayout is used. Any other parent type
     * leaves layout null and falls back to the scene root.
     */
    protected Widget getRoot(Widget parent) {
        Layout layout = null;
        if (parent instanceof AnchorExPanel) {
            layout = ((AnchorExPanel) parent).getLayout();
        } else if (parent instanceof Panel) {
            layout = ((Panel) parent).getLayout();
        }
        return layout!=null && layout instanceof AnchorExLayout ?
                WidgetUtils.lookupWidget(parent, ((AnchorExLayout) layout).getRootPath()) : parent.getScene().root();
    }

    /**
     * Maps each edge separately: the point at that inset percentage in root coordinates is
     * converted into parent coordinates and divided by the parent size. Right and bottom are
     * measured from the far edge, hence the size minus the offset and 100 minus the result.
     * Example: root height 800, parent at root y 200 with height 400, and top 50 give root y 400,
     * then parent y 200, so the local top is 50%.
     */
    protected Insets convertToLocal(Insets insets, Widget parent, Widget root) {
        root.localToWidget(parent, 0F, root.height() / 100 * insets.top(), _tmpPoint);
        var top = _tmpPoint.y() / parent.height() * 100;
        root.localToWidget(parent, root.width() - root.width() / 100 * insets.right(), 0F, _tmpPoint);
        var right = 100F - _tmpPoint.x() / parent.width() * 100;
        root.localToWidget(parent, 0F, root.height() - root.height() / 100 * insets.bottom(), _tmpPoint);
        var bottom = 100F - _tmpPoint.y() / parent.height() * 100;
        root.localToWidget(parent, root.width() / 100 * insets.left(), 0F, _tmpPoint);
        var left = _tmpPoint.x() / parent.width() * 100;
        return new Insets(top, right, bottom, left);
    }

    @Override
    public TweenAnimation copy() {
        return new AbsToLocal().setProto(this);
    }
}
