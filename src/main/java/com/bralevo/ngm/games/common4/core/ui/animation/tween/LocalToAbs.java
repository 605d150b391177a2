/*
 * On init, re-expresses the inherited _from and _to insets, which are percentages of the animated
 * widget's parent, as percentages of a root widget. It then switches the widget to absolute
 * placement in AnchorExLayout. getRoot picks that root: the widget at the AnchorExLayout root path
 * when the parent uses that layout, otherwise the scene root. Together with AbsToLocal it converts
 * between the two spaces in opposite directions.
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
public class LocalToAbs extends TweenAnchor {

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
        _from = convertToAbs(_from, parent, root);
        if (to==null)
            _to = convertToAbs(_to, parent, root);
        // using absolute coordinates for values
        AnchorExLayout.setAbsolute(getWidget(), true);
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
     * Maps each edge separately: the point at that inset percentage in parent coordinates is
     * converted into root coordinates and divided by the root size. Right and bottom are measured
     * from the far edge. Example: parent width 300 at root x 100, root width 1000, and right 10
     * give parent x 270, then root x 370, so the absolute right is 100 - 37 = 63%.
     */
    protected Insets convertToAbs(Insets insets, Widget parent, Widget root) {
        parent.localToWidget(root, 0F, parent.height() / 100 * insets.top(), _tmpPoint);
        var top = _tmpPoint.y() / root.height() * 100;
        parent.localToWidget(root, parent.width() - parent.width() / 100 * insets.right(), 0F, _tmpPoint);
        var right = 100F - _tmpPoint.x() / root.width() * 100;
        parent.localToWidget(root, 0F, parent.height() - parent.height() / 100 * insets.bottom(), _tmpPoint);
        var bottom = 100F - _tmpPoint.y() / root.height() * 100;
        parent.localToWidget(root, parent.width() / 100 * insets.left(), 0F, _tmpPoint);
        var left = _tmpPoint.x() / root.width() * 100;
        return new Insets(top, right, bottom, left);
    }

    @Override
    public TweenAnimation copy() {
        return new LocalToAbs().setProto(this);
    }
}
