/*
 * Lays out managed children by top, right, bottom and left anchors. A child marked absolute has
 * its anchors measured against a root widget found by path, instead of the widget whose children
 * are laid out. The root is looked up on the first layout pass and cached until invalidateRoot
 * clears it, which also happens whenever the root path changes. Each child's size comes from
 * stretching between two opposite anchors or from its preferred size. Aspect ratio, min/max bounds
 * and alignment then adjust that size, and absolute positions are converted from root coordinates
 * into the local parent's space before relocating.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.List;

public class AnchorExLayout extends AnchorLayout {

	private BooleanProperty absolute = new BooleanProperty(false);
	/**
	 * Clears the cached root before the property's own invalidation, so the next layout pass looks
	 * the root up again with the new path.
	 */
	private StringProperty rootPathProperty = new StringProperty("#ROOT") {
		protected void invalidate() {
			invalidateRoot();
			super.invalidate();
		};
	};
	private ParentWidget root;
	/**
	 * Base constraints followed by this layout's ABSOLUTE; built once in the constructor and
	 * returned by constraints().
	 */
	private Layout.Constraints[] constraints;
	
	
	public AnchorExLayout() {
		// Calls super.constraints() explicitly because the overridden constraints() would return
		// this still-null field during construction.
		Layout.Constraints[] superConstraints = super.constraints();
		Layout.Constraints[] thisConstraints = Constraints.values();
		constraints = new Layout.Constraints[superConstraints.length + thisConstraints.length];
		System.arraycopy(superConstraints, 0, constraints, 0, superConstraints.length);
		System.arraycopy(thisConstraints, 0, constraints, superConstraints.length, thisConstraints.length);
	}
	
	
    /**
     * Both keys are optional; absent keys keep the defaults of false and "#ROOT".
     */
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
    	super.setup(cfg, owner);
    	
        if (cfg.contains("absolute")) {
        	setAbsolute(cfg.getBoolean("absolute"));
        }
        if (cfg.contains("root-path")) {
        	setRootPath(cfg.getString("root-path"));
        }
    }

	@Override
	public void layoutChildren(ParentWidget localParent) {
		List<Widget> managed = getManagedChildren(localParent);
		if (managed.isEmpty()) {
			return;
		}
		// The root path is resolved relative to localParent. If it does not name a ParentWidget,
		// no child is laid out this pass, and the lookup is retried on the next one.
		if (root == null) {
			Widget rootWidget = WidgetUtils.lookupWidget(localParent, getRootPath());
			if (rootWidget == null || !(rootWidget instanceof ParentWidget)) {
				return;
			}
			root = (ParentWidget) rootWidget;
		}
		Widget child;
		float areaW, areaH;
		float pw, ph;
		float x, y;
		float w, h;
		UnitValue at, ar, ab, al;
		Unit ut, ur, ub, ul;
		boolean stretchWidth, stretchHeight;
		Float ratio;
		Bias bias;
		Bounds childLayoutBounds;
		// Reused by every absolute child as the output of the root-to-local coordinate conversion.
		final IPoint2D tmpPoint = new Point2D();
		this.setSnapToPixel(localParent.isSnapToPixel());
		
		Insets parentInsets = getInsets(localParent);
		Insets rootInsets = getInsets(root);
		int size = managed.size();
		for (int i = 0; i < size; i++) {
			child = managed.get(i);
			// The child's own ABSOLUTE constraint wins; the layout-wide flag applies only when the
			// child has none.
			final boolean absolute = absolute(child);
			final Insets insets = absolute ? rootInsets : parentInsets;
			final ParentWidget parent = absolute ? root : localParent;
			pw = parent.width();
			ph = parent.height();

			at = getTopAnchor(child);
			ar = getRightAnchor(child);
			ab = getBottomAnchor(child);
			al = getLeftAnchor(child);
			ut = getUnit(child, at);
			ur = getUnit(child, ar);
			ub = getUnit(child, ab);
			ul = getUnit(child, al);
			// A dimension stretches only when both of its opposite anchors are set; a missing
			// anchor counts as 0 pixels below.
			stretchWidth = ul != null && ur != null;
			stretchHeight = ut != null && ub != null;
			final float
				topAnchor = ut == null ? 0 : Unit.pixels(ut, at.getValue(), ph, 0),
				bottomAnchor = ub == null ? 0 : Unit.pixels(ub, ab.getValue(), ph, 0),
				leftAnchor = ul == null ? 0 : Unit.pixels(ul, al.getValue(), pw, 0),
				rightAnchor = ur == null ? 0 : Unit.pixels(ur, ar.getValue(), pw, 0);

			ratio = child.getAspectRatio();
			bias = child.getContentBias();
			childLayoutBounds = child.getLayoutBounds();
			// With no anchor on an axis, the child keeps its current position on that axis.
			x = child.x() + childLayoutBounds.minX();
			y = child.y() + childLayoutBounds.minY();
			// Content bias sets the order: LANDSCAPE computes width first and feeds it into the
			// height, any other bias does the reverse, and no bias computes both independently
			// with -1.
			if (bias == null) {
				areaW = computeChildWidth(child,  parent, insets, stretchWidth, leftAnchor, rightAnchor, -1);
				areaH = computeChildHeight(child, parent, insets, stretchHeight, topAnchor, bottomAnchor, -1);
			} else if (bias == Bias.LANDSCAPE) {
				areaW = computeChildWidth(child,  parent, insets, stretchWidth, leftAnchor, rightAnchor, -1);
				areaH = computeChildHeight(child, parent, insets, stretchHeight, topAnchor, bottomAnchor,
										   areaW);
			} else {
				areaH = computeChildHeight(child, parent, insets, stretchHeight, topAnchor, bottomAnchor, -1);
				areaW = computeChildWidth(child,  parent, insets, stretchWidth, leftAnchor, rightAnchor,
										  areaH);
			}
			w = areaW;
			h = areaH;
			// Without bias the ratio is fitted inside the area: for a 200x100 area and ratio 1, 1
			// >= 2 is false, so w = 100 * 1 gives 100x100.
			if (ratio != null) {
				if (bias == null) {
					if (ratio >= w / h) {
						h = w / ratio;
					} else {
						w = h * ratio;
					}
				} else {
					if (bias.isHorizontal()) {
						h = w / ratio;
					}
					if (bias.isVertical()) {
						w = h * ratio;
					}
				}
			}
			
			// The left anchor wins over the right. Right anchoring puts the right edge rightAnchor
			// inside the insets: pw 300, right inset 10, anchor 20 and w 50 give x = 220.
			if (ul != null) {
				x = insets.left() + leftAnchor;
			} else if (ur != null) {
				x = pw - insets.right() - rightAnchor - w;
			}
			if (ut != null) {
				y = insets.top() + topAnchor;
			} else if (ub != null) {
				y = ph - insets.bottom() - bottomAnchor - h;
			}
			// Only stretched dimensions are clamped to the child's min/max.
			if (bounded(child)) {
				if (stretchWidth) {
					w = boundedWidth(w, child);
				}

				if (stretchHeight) {
					h = boundedHeight(h, child);
				}
			}
			Pos alignment = alignmentPos(child);
			if(alignment == null){
				alignment = Pos.TOP_LEFT;
			}
			// When the final size differs from the computed area, the child is offset inside that
			// area by its alignment, defaulting to TOP_LEFT.
			if(areaW != w) {
				x += alignment.getHpos().offset(areaW, w);
			}
			if(areaH != h) {
				y += alignment.getVpos().offset(areaH, h);
			}
			child.resize(snapSize(w), snapSize(h));
			// For absolute children, x and y are in root coordinates and must be converted into
			// localParent space.
			if(absolute) {
				root.localToWidget(localParent, x, y, tmpPoint);
				child.relocate(snapPos(tmpPoint.x()), snapPos(tmpPoint.y()));
			} else {
				child.relocate(snapPos(x), snapPos(y));
			}
		}
	}

	private float computeChildWidth(Widget child, final ParentWidget parent, final Insets insets,
                                    final boolean stretch, final float leftAnchor,
                                    final float rightAnchor, final float height) {
		// A resizable stretched child fills the space between its anchors inside the insets.
		// Otherwise it gets its preferred area width, with height passed as -1 when the height is
		// not yet known.
		return stretch && child.isResizable() ? parent.width() - insets.width() - leftAnchor - rightAnchor
				: computeChildPrefAreaWidth(child, Insets.EMPTY, height);
	}
	
	private float computeChildHeight(Widget child, final ParentWidget parent, final Insets insets,
                                     final boolean stretch, final float topAnchor,
                                     final  float bottomAnchor, final float width) {
		return stretch && child.isResizable() ? parent.height() - insets.height() - topAnchor - bottomAnchor :
				computeChildPrefAreaHeight(child, Insets.EMPTY, width);
	}
	
	private float boundedWidth(float width, Widget w) {
		final float min = w.minWidth(-1), max = w.maxWidth(-1);
		// The min is applied first and the max second, so the max wins when min exceeds max.
		return Math.min(Math.max(width, min), max);
	}
	
	private float boundedHeight(float height, Widget w) {
		final float min = w.minHeight(-1), max = w.maxHeight(-1);
		return Math.min(Math.max(height, min), max);
	}
	
	
	
	public void invalidateRoot() {
		this.root = null;
	}
	

    /********************************************************************************
     *                                                                              *
     *                              CONSTRAINTS                                     *
     *                                                                              *
     * ******************************************************************************
     */

	@Override
	protected Layout.Constraints[] constraints() {
		return constraints;
	}

	public BooleanProperty absoluteProperty() {
		return absolute;
	}
	
	public Boolean isAbsolute() {
		return absolute.getValue();
	}
	
	public void setAbsolute(Boolean absolute) {
		this.absolute.setValue(absolute);
	}
	
	/**
	 * Returns null only when both the child constraint and the layout-wide value are null.
	 */
	protected Boolean absolute(Widget child) {
		Boolean absolute = isAbsolute(child);
		if (absolute == null) {
			absolute = isAbsolute();
		}
		return absolute;
	}
	
	public static Boolean isAbsolute(Widget child) {
		return (Boolean) getConstraint(child, Constraints.ABSOLUTE);
	}

	public static void setAbsolute(Widget child, Boolean absolute) {
		setConstraint(child, Constraints.ABSOLUTE, absolute);
	}
	
	public String getRootPath() {
		return rootPathProperty.getValue();
	}
	
	public void setRootPath(String rootPath) {
		this.rootPathProperty.setValue(rootPath);
	}
	
    enum Constraints implements Layout.Constraints {
    	
    	ABSOLUTE
    	;
    	
		@Override
		public Object valueOf(JMNode cfg) {
			switch (this) {
				case ABSOLUTE:
					if (!JMHelper.isValue(cfg)) {
						throw new IllegalArgumentException("relative constraint must be JMValue, " + cfg.nodeType() + " found");
					}
					return ((JMValue) cfg).asBoolean(false);
				default:
					return null;
			}
		}
    }    	
}
