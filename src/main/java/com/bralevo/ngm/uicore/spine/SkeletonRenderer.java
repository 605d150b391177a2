package com.bralevo.ngm.uicore.spine;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.spine.attachments.Attachment;
import com.bralevo.ngm.uicore.spine.attachments.MeshAttachment;
import com.bralevo.ngm.uicore.spine.attachments.RegionAttachment;
import com.bralevo.ngm.uicore.spine.attachments.WidgetAttachment;
import com.bralevo.ngm.uicore.spine.widget.SkeletonWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;

/**
 * Paints a posed skeleton in draw order: region images, meshes (by the image stretched over the
 * mesh's bounds) and widget attachments, in the widget's skeleton space (its viewport's scale and
 * origin), faded by the slot's alpha.
 */
public class SkeletonRenderer {

    public void paint(G2D g2d, Skeleton skeleton, SkeletonWidget widget) {
        // The outer save/restore wraps the viewport transform. The inner one lets each slot start
        // again from that transform and full alpha.
        g2d.save();
        IPoint2D scale = widget.getViewport().computeScale();
        IPoint2D origin = widget.getViewport().getOrigin();
        // Scale and origin are set once here. Every slot's bone matrix is then concatenated onto
        // this viewport transform.
        g2d.getTransform().scale(scale.x(), scale.y()).translate(origin.x(), origin.y());
        for (Slot slot : skeleton.getDrawOrder()) {
            Attachment attachment = slot.getAttachment();
            if (attachment == null) continue;
            g2d.save();
            // Only alpha is applied: the product of the slot's and the skeleton's alpha. Red,
            // green and blue are not used here.
            g2d.getState().alpha(Color.alphaPct(slot.getColor()) * Color.alphaPct(skeleton.getColor()));
            Bone bone = slot.getBone();
            Transform2D t = g2d.getTransform();
            if (attachment instanceof RegionAttachment) {
                // The arguments are the bone's x-axis column (a, c), then its y-axis column (b,
                // d), then its world origin.
                t.concatenate(bone.getA(), bone.getC(), bone.getB(), bone.getD(), bone.getWorldX(), bone.getWorldY());
                paintRegion(g2d, (RegionAttachment) attachment);
            } else if (attachment instanceof MeshAttachment) {
                t.concatenate(bone.getA(), bone.getC(), bone.getB(), bone.getD(), bone.getWorldX(), bone.getWorldY());
                paintMesh(g2d, (MeshAttachment) attachment);
            } else if (attachment instanceof WidgetAttachment) {
                // Widgets do not get the bone's matrix. paintWidget places them by world position
                // and rotation, so bone scale does not apply to them.
                paintWidget(g2d, slot, (WidgetAttachment) attachment);
            }
            g2d.restore();
        }
        g2d.restore();
    }

    /** The image centred at the region's place; its y axis goes down the image. */
    protected void paintRegion(G2D g2d, RegionAttachment region) {
        Slice slice = region.getSlice();
        if (slice == null) return;
        float cos = MathUtils.cosDeg(region.getRotation()), sin = MathUtils.sinDeg(region.getRotation());
        float sx = region.getScaleX(), sy = region.getScaleY();
        // The y column (sin * sy, -cos * sy) is the rotated y axis negated. This makes the image's
        // downward rows point down in skeleton space.
        g2d.getTransform().concatenate(cos * sx, sin * sx, sin * sy, -cos * sy, region.getX(), region.getY());
        float w = region.getWidth(), h = region.getHeight();
        // The corner at (-w/2, -h/2) centres the image on the region's place.
        g2d.drawSlice(slice, -w / 2, -h / 2, w, h);
    }

    /** The image stretched over the bounds of the mesh's points (meshes of plain points only). */
    protected void paintMesh(G2D g2d, MeshAttachment mesh) {
        Slice slice = mesh.getSlice();
        float[] v = mesh.getVertices();
        // Drawing needs at least 3 points (6 floats) and one UV pair per point; otherwise nothing
        // is drawn.
        if (slice == null || v.length < 6 || v.length != mesh.getUVs().length) return;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < v.length; i += 2) {
            minX = Math.min(minX, v[i]);
            maxX = Math.max(maxX, v[i]);
            minY = Math.min(minY, v[i + 1]);
            maxY = Math.max(maxY, v[i + 1]);
        }
        // This maps y to maxY - y. The image, drawn from 0 to its height, then has its top at maxY
        // and its bottom at minY.
        g2d.getTransform().concatenate(1, 0, 0, -1, 0, maxY);
        g2d.drawSlice(slice, minX, 0, maxX - minX, maxY - minY);
    }

    /** The widget at the attachment's place on the bone, turned with the bone. */
    protected void paintWidget(G2D g2d, Slot slot, WidgetAttachment attachment) {
        Widget w = attachment.getWidget();
        if (w == null) return;
        // The world position is refreshed from the slot's bone before it is read.
        attachment.updateWorldVertices(slot);
        Transform2D t = g2d.getTransform();
        t.translate(attachment.getWorldX(), attachment.getWorldY());
        // Translating first makes the widget turn about its own placed origin. Degrees are
        // converted to the radians that rotate takes.
        t.rotate(MathUtils.toRadians(slot.getBone().getWorldRotation() + attachment.getRotation()));
        w.getRenderer().repaint(g2d);
    }
}
