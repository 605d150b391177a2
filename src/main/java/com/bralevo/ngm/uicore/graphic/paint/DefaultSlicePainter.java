package com.bralevo.ngm.uicore.graphic.paint;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Log;

import playn.core.Image;

/**
 * Default Slice painter.
 */
public class DefaultSlicePainter implements SlicePainter {

    protected final Log log;

    public DefaultSlicePainter(Log log) {
        this.log = log;
    }

    @Override
    public void paintSlice(G2D ctx, Image image, float x, float y, float w, float h, Insets border, Insets insets, Repetition.XY repeat, float sx, float sy, float sw, float sh) {
        if(image == null) {
            throw new IllegalArgumentException("Image can't be null");
        }
        // Zero-size destinations and slices under one pixel are skipped rather than drawn. Slices
        // of at least one pixel also keep the divisions by sw and sh in the repeat helpers away
        // from zero.
        if(w <= 0 || h <= 0 || sw < 1 || sh < 1) {
            if(log.hasLevel(Log.Level.DEBUG)) {
                log.debug("Incorrect size width/height<=0 or sw/sh<1, w:" + w + ", h:" + h + ", sw: " + sw + ", sh:" + sh);
            }
            return;
        }

        if(border == null || border.isEmpty()) {
            drawImage(ctx, image, x, y, w, h, sx, sy, sw, sh, insets, repeat);
        } else {
            // The 3-patch paths are used only when exactly one axis has non-zero borders on both
            // sides. Any other non-empty border, including a border on a single side, goes to the
            // 9-patch path.
            if(border.top() == 0 && border.bottom() == 0 && border.left() != 0 && border.right() != 0) {
                //Horizontal background.
                draw3PatchHor(ctx, image, x, y, w, h, sx, sy, sw, sh, insets, border, repeat, 1, 1);
            } else if(border.left() == 0 && border.right() == 0 && border.top() != 0 && border.bottom() != 0){
                //Vertical background.
                draw3PatchVert(ctx, image, x, y, w, h, sx, sy, sw, sh, insets, border, repeat, 1, 1);
            } else {
                //9 Patch.
                draw9Patch(ctx, image, x, y, w, h, sx, sy, sw, sh, insets, border, repeat);
            }
        }
    }

    /**
     * Draw horizontal 3 patch image.
     * @param img            given image
     * @param x              x/y dest
     * @param y
     * @param w              dest width
     * @param h              dest height
     * @param sx             image slice offset x
     * @param sy             image slice offset y
     * @param sw             image slice width
     * @param sh             image slice height
     * @param ins            insets of 9 patch the image
     * @param border         insets of dest rect
     * @param repeatCenter   middle part repetition
     * @param xScaleLeftPart  scale factor for left border part
     * @param xScaleRightPart scale factor for right border part
     */
    public void draw3PatchHor(G2D ctx, Image img, float x, float y, float w, float h,
                              float sx, float sy, float sw, float sh, Insets ins, Insets border,
                              Repetition.XY repeatCenter, float xScaleLeftPart, float xScaleRightPart) {
        //Set scaling factor.
        float ysf = h / (sh - ins.height());
        // The border parts are scaled by the height ratio so that they keep their aspect ratio.
        // The extra factors only adjust the left and right parts.
        float xsfl = xScaleLeftPart * ysf;
        float xsfr = xScaleRightPart * ysf;


        //Left side section coordinates
        float xl = MathUtils.round(x - ins.left() * xsfl);
        float yl = y - ins.top() * ysf;
        float wl = MathUtils.round((ins.left() + border.left()) * xsfl);
        float hl = h + ins.height() * ysf;

        //Center section coordinates
        float xc = xl + wl;
        // The centre width is what remains after both scaled borders, so the right part starts
        // exactly where the centre ends.
        float wc = MathUtils.round(w - border.left() * xsfl - border.right() * xsfr);

        //Right side section coordinates
        float xr = xc + wc;
        float wr = MathUtils.round((ins.right() + border.right()) * xsfr);
        float hr = hl;

        //Draw left side of 3 patch image.
        if(wl > 0 && hl > 0) {
            drawImage(ctx, img, xl, yl, wl, hl, sx, sy, ins.left() + border.left(), sh);
        }

        // If the scaled borders already fill or exceed the width, the centre, top and bottom
        // strips are skipped. The left and right parts are still drawn.
        if(xl + wl < xr) {
            //Draw top side of 3 patch image.
            float tiw = sw - ins.width() - border.width();
            float tih = ins.top();
            if(tiw > 0 && tih > 0) {
                // The top and bottom inset strips are stretched to the centre width. They are
                // drawn above y and below y+h, outside the destination rect.
                drawImage(ctx, img, xc, yl, wc, ins.top() * ysf, ins.left() + sx + border.left(), sy, tiw , tih);
            }

            //Draw center of 3 patch image.
            float cw = sw - ins.width() - border.width();
            float ch = sh - ins.height();
            if(cw > 0 && ch > 0) {
                // The insets were already handled by the separate top and bottom strips, so the
                // centre is drawn with EMPTY insets and only the chosen repetition.
                drawImage(ctx, img, xc, y, wc, h, ins.left() + sx + border.left(), sy + ins.top(), cw, ch, Insets.EMPTY, repeatCenter);
            }

            //Draw bottom side of 3 patch image.
            float biw = sw - ins.width() - border.width();
            float bih = ins.bottom();
            if(biw > 0 && bih > 0) {
                drawImage(ctx, img, xc, y + h, wc, ins.bottom() * ysf, ins.left() + sx + border.left(), sy + sh - ins.bottom(), biw, bih);
            }
        }

        //Draw right side of 3 patch image.
        if(wr > 0 && hr > 0) {
            drawImage(ctx, img, xr, yl, wr, hr, sx + sw - ins.right() - border.right(), sy, border.right() + ins.right(), sh);
        }
    }

    /**
     * Draw vertical 3 patch image.
     * @param img           given image
     * @param x             x/y dest
     * @param y
     * @param w             dest width
     * @param h             dest height
     * @param sx            image slice offset x
     * @param sy            image slice offset y
     * @param sw            image slice width
     * @param sh            image slice height
     * @param ins           insets of 9 patch the image
     * @param border        insets of dest rect
     * @param repeatMiddle  middle part repetition
     * @param yScaleTopPart scale factor for top border part
     * @param yScaleBottomPart scale factor for bottom border part
     */
    public void draw3PatchVert(G2D ctx, Image img, float x, float y, float w, float h,
                               float sx, float sy, float sw, float sh, Insets ins, Insets border,
                               Repetition.XY repeatMiddle, float yScaleTopPart, float yScaleBottomPart) {
        //Set scaling factor.
        float xsf = w / (sw - ins.left() - ins.right());
        // This mirrors the horizontal case: the top and bottom parts scale by the width ratio to
        // keep their aspect ratio.
        float ysft = yScaleTopPart * xsf;
        float ysfb = yScaleBottomPart * xsf;

        //Top part coordinates
        float xt = x - ins.left() * xsf;
        // Rounding the vertical edges keeps the middle band on whole pixels.
        float yt = MathUtils.round(y - ins.top() * ysft);
        float wt = w + (ins.left() + ins.right()) * xsf;
        float ht = MathUtils.round((ins.top() + border.top()) * ysft);

        //Middle part coordinates
        float ym = yt + ht;
        float hm = MathUtils.round(h - border.top() * ysft - border.bottom() * ysfb);

        //Bottom part coordinates
        float xb = x - ins.left() * xsf;
        float yb = ym + hm;
        float wb = w + (ins.left() + ins.right()) * xsf;
        float hb = MathUtils.round((ins.bottom() + border.bottom()) * ysfb);

        //Draw top side of 3 patch image.
        if(wt > 0 && ht > 0) {
            drawImage(ctx, img, xt, yt, wt, ht, sx, sy, sw, ins.top() + border.top());
        }

        // The middle band and its inset columns are drawn only when the rounded top and bottom
        // parts leave room between them.
        if(yt + ht < yb) {
            //Draw left side of 3 patch image.
            float liw = ins.left();
            float lih = sh - ins.top() - ins.bottom() - border.top() - border.bottom();
            if( liw > 0 && lih > 0) {
                // The left and right inset columns are stretched to their scaled width and
                // repeated down the band, rather than stretched to its height.
                drawStretchRepeat(ctx, img, x - ins.left() * xsf, ym, ins.left() * xsf, hm, sx, ins.top() + sy + border.top(), liw, lih, 1);
            }

            //Draw center of 3 patch image.
            float mw = sw - ins.width();
            float mh = sh - ins.height() - border.height();
            if(mw > 0 && mh > 0) {
                drawImage(ctx, img, x, ym, w, hm, sx + ins.left(), ins.top() + sy + border.top(), mw, mh, Insets.EMPTY, repeatMiddle);
            }

            //Draw right side of 3 patch image.
            float riw = ins.right();
            float rih = sh - ins.height() - border.height();
            if(riw > 0 && rih > 0) {
                drawStretchRepeat(ctx, img, x + w, ym, ins.right() * xsf, hm, sx + sw - ins.right(), ins.top() + sy + border.top(), riw, rih, 1);
            }
        }


        //Draw bottom side of 3 patch image.
        if(wb > 0 && hb > 0) {
            drawImage(ctx, img, xb, yb, wb, hb, sx, sy + sh - ins.bottom() - border.bottom(), sw, ins.bottom() + border.bottom());
        }

    }

    /**
     * Draw 9 patch image.
     * @param img           given image
     * @param x             x/y dest
     * @param y
     * @param w             dest width
     * @param h             dest height
     * @param sx            image slice offset x
     * @param sy            image slice offset y
     * @param sw            image slice width
     * @param sh            image slice height
     * @param ins           insets of 9 patch the image
     * @param border        insets of dest rect
     * @param repeatCenter  middle part repetition
     */
    public void draw9Patch(G2D ctx, Image img, float x, float y, float w, float h, float sx, float sy, float sw, float sh,
                           Insets ins, Insets border, Repetition.XY repeatCenter) {
        // Here the corners and edges are drawn at source size, unscaled. Only the centre uses the
        // repetition. Insets push the outer ring outside the destination rect.
        float bl = border.left();
        float bt = border.top();
        float br = border.right();
        float bb = border.bottom();
        float bw = border.width();
        float bh = border.height();

        float il = ins.left();
        float it = ins.top();
        float ir = ins.right();
        float ib = ins.bottom();
        float iw = ins.width();
        float ih = ins.height();

        float th; //Total height.
        float tsh; //Total slice height.
        float tw; //Total width
        float tsw; //Total slice width

        //Draw Top path.
        th = it + bt;
        if(th > 0) {
            //Draw top left corner.
            tw = il + bl;
            if(tw > 0) {
                drawImage(ctx, img, x - il, y - it, tw, th, sx, sy, tw, th);
            }

            tw = w - bw;
            tsw = sw - iw - bw;
            // A top or bottom edge is drawn only when both the destination span and the source
            // span are positive.
            if(tw > 0 && tsw > 0) {
                //Draw top center part.
                drawImage(ctx, img, x + bl, y - it, tw, th, sx + il + bl, sy, tsw, th);
            }

            tw = ir + br;
            if(tw > 0) {
                //Draw top right corner.
                drawImage(ctx, img, x + w - br, y - it, tw, th, sx + sw - br - ir, sy, tw, th);
            }
        }


        //Draw Center path.
        th = h - bh;
        if(th > 0) {
            tsh = sh - ih - bh;
            tw = il + bl;
            if(tw > 0) {
                //Draw center left part.
                drawImage(ctx, img, x - il, y + bt, tw, th, sx, sy + it + bt, tw, tsh);
            }

            tw = w - bw;
            tsw = sw - iw - bw;
            // Like the edges, the centre is drawn only when the destination width and both source
            // spans are positive.
            if(tw > 0 && tsw > 0 && tsh > 0) {
                //Draw center center part.
                drawImage(ctx, img, x + bl, y + bt, tw, th, sx + il + bl, sy + it + bt, tsw, tsh, Insets.EMPTY, repeatCenter);
            }

            tw = ir + br;
            if(tw > 0 && tsh > 0) {
                //Draw center right part.
                drawImage(ctx, img, x + w - br, y + bt, tw, th, sx + sw - ir - br, sy + it + bt, tw, tsh);
            }
        }

        //Draw Bottom path.
        th = ib + bb;
        if(th > 0) {
            tw = il + bl;
            if(tw > 0) {
                //Draw bottom left corner.
                drawImage(ctx, img, x - il, y + h - bb, tw, th, sx, sy + sh - ib - bb, tw, th);
            }

            tw = w - bw;
            tsw = sw - iw - bw;
            if(tw > 0 && tsw > 0) {
                //Draw bottom center part.
                drawImage(ctx, img, x + bl, y + h - bb, tw, th, sx + il + bl, sy + sh - ib - bb, tsw, th);
            }

            tw = ir + br;
            if(tw > 0) {
                //Draw bottom right part.
                drawImage(ctx, img, x + w - br, y + h - bb, tw, th, sx + sw - ir - br, sy + sh - ib - bb, tw, th);
            }
        }
    }

    /**
     * Draw dest image into x/y/w/h using slice x/y/w/h and repeat mode on X & Y axes.
     *
     * @param img dest image
     * @param x dest x
     * @param y dest y
     * @param w dest width
     * @param h dest height
     * @param sx slice cut x offset
     * @param sy slice cut y offset
     * @param sw slice cut width
     * @param sh slice cut height
     */
    public void drawXYRepeat(G2D canvas, final Image img, final float x, final float y,
                              final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        float ty = y;
        //Repeat at Y axis.
        int count = MathUtils.ifloor(h/sh);

        for (int i = 0; i < count; i++) {
            //Repeat at X axis.
            drawXRepeat(canvas, img, x, ty, w, h, sx, sy, sw, sh);
            ty += sh;
        }
        //Make h non zero, its possible case if h % sh = 0, and we have already painted.
        drawXRepeat(canvas, img, x, ty, w, Math.max(1, h - count * sh), sx, sy, sw, sh);
    }

    /**
     * Draw dest image into x/y/w/h using slice x/y/w/h and repeat with Space mode on X & Y axes.
     *
     * @param img dest image
     * @param x dest x
     * @param y dest y
     * @param w dest width
     * @param h dest height
     * @param sx slice cut x offset
     * @param sy slice cut y offset
     * @param sw slice cut width
     * @param sh slice cut height
     */
    public void drawXYRepeatSpace(final G2D canvas, final Image img, final float x, final float y,
                              final float w, final float h, final float sx, final float sy, final float sw, final float sh) {

        float ty = y;
        //Repeat at Y axis.
        int count = MathUtils.ifloor(h/sh);
        if(count <= 1) { //Draw just one if count <= 1.
            // When fewer than two tiles fit, a single row is centred vertically. It is never
            // placed above y and never taller than h.
            drawSpaceOne(canvas, img, x, Math.max(y, h / 2 + y - sh / 2), w, Math.min(h, sh), sx, sy, sw, sh);
        } else {
            // The spare height is shared equally between the gaps, so the first tile touches the
            // top and the last touches the bottom. Example: h=100, sh=30, count 3 gives space 5.
            float space = (h - count * sh) / (count - 1);

            for (int i = 0; i < count; i++) {
                //Repeat at X axis.
                drawSpaceOne(canvas, img, x, ty, w, sh, sx, sy, sw, sh);
                ty += sh + space;
            }
        }
    }

    /**
     * Draw dest image into x/y/w/h using slice x/y/w/h and horizontal(x axis) repeat
     *
     * @param img dest image
     * @param x dest x
     * @param y dest y
     * @param w dest width
     * @param h dest height
     * @param sx slice cut x offset
     * @param sy slice cut y offset
     * @param sw slice cut width
     * @param sh slice cut height
     */
    public void drawXRepeat(G2D canvas, final Image img, final float x, final float y,
                         final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        float tx = x;
        // Whole tiles come first. The leftover strip is cropped from the start of the slice, not
        // scaled.
        int count = MathUtils.ifloor(w/sw);
        float dh = Math.min(h, sh);
        // The height is clipped to the smaller of the area and the slice. Anything under a pixel
        // draws nothing.
        if(dh < 1) return;

        //Repeat at X axis.
        for (int i = 0; i < count; i++) {

            //Draw full size images on X axis.
            drawImage(canvas, img, tx, y, sw, dh, sx, sy, sw, dh);
            tx += sw;
        }

        //Draw remain slice part on X axis.
        float dw = w - count * sw;
        // A leftover strip narrower than one pixel is dropped.
        if(dw < 1) return;
        drawImage(canvas, img, tx, y, dw, dh, sx, sy, dw, dh);
    }

    /**
     * Repeat Slice on X axis and stretch it to the dest height.
     *
     * @param img dest image
     * @param x dest x
     * @param y dest y
     * @param w dest width
     * @param h dest height
     * @param sx slice cut x offset
     * @param sy slice cut y offset
     * @param sw slice cut width
     * @param sh slice cut height
     * @param xScaleFactor additional factor applied to the stretch proportion.
     */
    public void drawRepeatStretch(G2D canvas, final Image img, final float x, final float y,
                                final float w, final float h, final float sx, final float sy, final float sw, final float sh,
                                final float xScaleFactor) {
        // Tiles are scaled so that the slice height fills h, and tile width grows by the same
        // ratio. Example: sw=10, sh=20, h=40 gives tiles 20 wide.
        float scaleFactor = xScaleFactor * h / sh;

        float tw = sw * scaleFactor;
        int count = MathUtils.ifloor(w / tw);
        float tx = x;

        //Repeat at X axis.
        for (int i = 0; i < count; i++) {
            //Draw full size images on X axis.
            drawImage(canvas, img, tx, y, tw, h, sx, sy, sw, sh);
            tx += tw;
        }

        //Draw remain slice part on X axis.
        float dw = w - count * tw;
        if(dw < 1) return;
        // The last partial tile maps back to source pixels by dividing by the scale, so it stays
        // undistorted.
        drawImage(canvas, img, tx, y, dw, h, sx, sy, dw/scaleFactor, sh);
    }


    /**
     * Draw Vertical(y axis) repeated slice.
     *
     * @param canvas target Canvas context.
     * @param img Target image slice.
     * @param x x of target canvas.
     * @param y y of target canvas.
     * @param w Width of target drawing area.
     * @param h Height of target drawing area.
     * @param sx Slice X pos.
     * @param sy Slice Y pos.
     * @param sw Slice width.
     * @param sh Slice height.
     */
    public void drawYRepeat(G2D canvas, final Image img, final float x, final float y,
                               final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        float ty = y;

        //Repeat at Y axis.
        int count = MathUtils.ifloor(h/sh);
        // The width is clipped to the smaller of the area and the slice. A column under a pixel
        // draws nothing.
        float dw = Math.min(w, sw);
        if(dw < 1) return;

        for (int i = 0; i < count; i++) {

            //Draw full size images on Y axis.
            drawImage(canvas, img, x, ty, dw, sh, sx, sy, dw, sh);
            ty += sh;
        }

        //Draw remain slice part on Y axis.
        float dh = h - count * sh;
        if(dh < 1) return;
        drawImage(canvas, img, x, ty, dw, dh, sx, sy, dw, dh);
    }


    /**
     * Draw slice stretched to the dest width and repeated on Y axis.
     *
     * @param canvas target Canvas context.
     * @param img Target image slice.
     * @param x x of target canvas.
     * @param y y of target canvas.
     * @param w Width of target drawing area.
     * @param h Height of target drawing area.
     * @param sx Slice X pos.
     * @param sy Slice Y pos.
     * @param sw Slice width.
     * @param sh Slice height.
     * @param yScaleFactor additional factor applied to the stretch proportion.
     */
    public void drawStretchRepeat(G2D canvas, final Image img, final float x, final float y,
                                  final float w, final float h, final float sx, final float sy, final float sw, final float sh,
                                  final float yScaleFactor) {
        // Tiles are scaled so that the slice width fills w, and tile height grows by the same
        // ratio.
        float scaleFactor = yScaleFactor * w / sw; //Proportion of scaling.

        float th = sh * scaleFactor;
        int count = MathUtils.ifloor(h/th);
        float ty = y;

        //Repeat at Y axis.
        for (int i = 0; i < count; i++) {
            //Draw full size images on Y axis.
            drawImage(canvas, img, x, ty, w, th, sx, sy, sw, sh);
            ty += th;
        }

        //Draw remain slice part on Y axis.
        float dh = h - count * th;
        if(dh < 1) return;
        // The partial last tile takes dh/scaleFactor source rows, so its pixels keep the tile's
        // proportions.
        drawImage(canvas, img, x, ty, w, dh, sx, sy, sw, dh/scaleFactor);
    }

    /**
     * Draw just one image on center drawing area using slice area.
     * If the drawing area is smaller than the slice, the slice is cut to fit it.
     *
     * @param canvas target Canvas context.
     * @param img image
     * @param x x of target canvas.
     * @param y y of target canvas.
     * @param w Width of target drawing area.
     * @param h Height of target drawing area.
     * @param sx Slice X pos.
     * @param sy Slice Y pos.
     * @param sw Slice width.
     * @param sh Slice height.
     * @param insets slice insets.
     */
    public void drawOne(G2D canvas, final Image img, final float x, final float y,
                           final float w, final float h, final float sx, final float sy, final float sw, final float sh, final Insets insets) {
        // The slice's inner part is centred in the area. The insets stick out on each side.
        float tx = w/2 + x - insets.left() - (sw - insets.width())/2;
        float ty = h/2 + y - insets.top() - (sh - insets.height())/2;
        float tsw;
        float tsh;
        float r = 0;
        float b = 0;
        // When the area is no wider than the inner slice, the image is cut: it shows the left
        // portion up to w, and then appends the original right inset so the edge stays intact.
        if(w <= sw - insets.width()) {
            //Width smaller than source.
            tsw = w + insets.left();
            tx = x - insets.left();
            r = insets.right();
        } else {
            //Width big enough for delta.
            tsw = sw;
        }

        if(h <= sh - insets.height()) {
            //Height smaller than source.
            tsh = h + insets.top();
            ty = y - insets.top();
            b = insets.bottom();
        } else {
            //Height big enough for delta.
            tsh = sh;
        }
        drawImage(canvas, img, tx, ty, tsw, tsh, sx, sy, tsw, tsh);
        if(r > 0) {
            //Draw right (part of old image) if area is smaller than source image.
            drawImage(canvas, img, tx + tsw, ty, insets.right(), tsh, sx + sw - insets.right(), sy, insets.right(), tsh);
        }
        // The corner is needed only when both axes were cut. Otherwise the right and bottom pieces
        // already include it.
        if(r > 0 && b > 0) {
            //Draw bottom right corner.
            drawImage(canvas, img, tx + tsw, ty + tsh, insets.right(), insets.bottom(), sx + sw - insets.right(), sy + sh - insets.bottom(), insets.right(), insets.bottom());
        }
        if(b > 0) {
            //Draw bottom
            drawImage(canvas, img, tx, ty + tsh, tsw, insets.bottom(), sx, sy + sh - insets.bottom(), tsw, insets.bottom());
        }
    }

    /**
     * Draw one column of the slice, centered on X axis if the area is wider, repeated on Y axis.
     *
     * @param canvas target Canvas context.
     * @param img image
     * @param x x of target canvas.
     * @param y y of target canvas.
     * @param w Width of target drawing area.
     * @param h Height of target drawing area.
     * @param sx Slice X pos.
     * @param sy Slice Y pos.
     * @param sw Slice width.
     * @param sh Slice height.
     */
    public void drawOneRepeat(G2D canvas, final Image img, final float x, final float y,
                              final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        if(w <= sw) {
            drawYRepeat(canvas, img, x, y, w, h, sx, sy, sw, sh);
        } else {
            // This centres a single column horizontally. It still passes w, which drawYRepeat
            // clips to sw.
            drawYRepeat(canvas, img, w/2 + x - sw/2, y, w, h, sx, sy, sw, sh);
        }
    }

    public void drawRepeatOne(final Image img, final float x, final float y,
                              final float w, final float h, final float sx, final float sy, final float sw, final float sh, G2D ctx) {
        if(h <= sh) {
            drawXRepeat(ctx, img, x, y, w, h, sx, sy, sw, sh);
        } else {
            // This centres a single row vertically. drawXRepeat clips the height to sh.
            drawXRepeat(ctx, img, x, h/2 + y - sh/2, w, h, sx, sy, sw, sh);
        }
    }

    public void drawOneStretch(G2D canvas, final Image img, final float x, final float y,
                         final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        // The slice is stretched vertically and centred horizontally at no more than its own
        // width.
        drawImage(canvas, img, Math.max(x, w/2 + x - sw/2), y, Math.min(w, sw), h, sx, sy, sw, sh);
    }

    public void drawStretchOne(G2D canvas, final Image img, final float x, final float y,
                         final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        drawImage(canvas, img, x, Math.max(y, h/2 + y - sh/2), w, Math.min(h, sh), sx, sy, sw, sh);
    }

    public void drawSpaceOne(G2D canvas, final Image img, final float x, final float y,
                                   final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        // Fewer than two whole tiles means there are no gaps to distribute, so a single centred
        // copy is drawn. That also avoids dividing by count-1=0.
        int count = MathUtils.ifloor(w/sw);
        if(count <= 1) {
            //Draw just one if count <= 1.
            drawOne(canvas, img, x, y, w, h, sx, sy, sw, sh, Insets.EMPTY);
        } else if(count > 1) {
            float space = (w - count * sw) / (count - 1);
            float tx = x;
            float ty;

            //Center on y if height bigger than source.
            if(h <= sh) {
                ty = y;
            } else {
                ty = h/2 + y - sh/2;
            }

            //Draw viable height part, skip if it zero.
            float dh = Math.min(h, sh);
            if(dh < 1) return;

            for (int i = 0; i < count; i++) {

                //Draw full size images on X axis.
                drawImage(canvas, img, tx, ty, sw, dh, sx, sy, sw, dh);
                tx += sw + space;
            }
        }
    }

    public void drawOneSpace(G2D canvas, final Image img, final float x, final float y,
                             final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        int count = MathUtils.ifloor(h/sh);
        if(count <= 1) {
            //Draw just one if count <= 1.
            drawOne(canvas, img, x, y, w, h, sx, sy, sw, sh, Insets.EMPTY);
        } else if(count > 1) {
            float space = (h - count * sh) / (count - 1);
            float tx;
            float ty = y;

            //Center on x if width bigger than source.
            if(w <= sw) {
                tx = x;
            } else {
                tx = w/2 + x - sw/2;
            }

            //Draw viable width part, skip if it zero.
            float dw = Math.min(w, sw);
            if(dw < 1) return;

            for (int i = 0; i < count; i++) {

                //Draw full size images on Y axis.
                drawImage(canvas, img, tx, ty, dw, sh, sx, sy, dw, sh);
                ty += sh + space;
            }
        }
    }
    public void drawSpaceRepeat(G2D canvas, final Image img, final float x, final float y,
                                 final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        int count = MathUtils.ifloor(w/sw);
        if(count <= 1) {
            //Draw just one if count <= 1.
            drawOneRepeat(canvas, img, x, y, w, h, sx, sy, sw, sh);
        } else {
            float space = (w - count * sw) / (count - 1);
            float tx = x;

            //Draw viable height part, skip if it zero.
            float dh = Math.min(h, sh);
            if(dh < 1) return;

            for (int i = 0; i < count; i++) {

                //Draw full size images on X axis.
                drawOneRepeat(canvas, img, tx, y, sw, h, sx, sy, sw, dh);
                tx += sw + space;
            }
        }
    }

    public void drawRepeatSpace(G2D canvas, final Image img, final float x, final float y,
                                 final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        int count = MathUtils.ifloor(h/sh);
        if(count <= 1) {
            //Draw just one if count <= 1.
            drawRepeatOne(img, x, y, w, h, sx, sy, sw, sh, canvas);
        } else if(count > 1) {
            float space = (h - count * sh) / (count - 1);
            float ty = y;

            //Draw viable width part, skip if it zero.
            float dw = Math.min(w, sw);
            if(dw < 1) return;

            for (int i = 0; i < count; i++) {

                //Draw full size images on Y axis.
                drawRepeatOne(img, x, ty, w, sh, sx, sy, dw, sh, canvas);
                ty += sh + space;
            }
        }
    }

    public void drawSpaceStretch(G2D canvas, final Image img, final float x, final float y,
                                final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        int count = MathUtils.ifloor(w/sw);
        if(count <= 1) {
            //Draw just one if count <= 1.
            drawImage(canvas, img, Math.max(x, w/2 + x - sw/2), y, Math.min(w, sw), h, sx, sy, sw, sh);
        } else if(count > 1) {
            // This spreads whole tiles across the width with equal gaps. The first tile is at x
            // and the last ends at x+w.
            float space = (w - count * sw) / (count - 1);
            float tx = x;

            for (int i = 0; i < count; i++) {

                //Draw full size images on X axis.
                drawImage(canvas, img, tx, y, sw, h, sx, sy, sw, sh);
                tx += sw + space;
            }
        }
    }

    public void drawStretchSpace(G2D canvas, final Image img, final float x, final float y,
                                 final float w, final float h, final float sx, final float sy, final float sw, final float sh) {
        int count = MathUtils.ifloor(h/sh);
        if(count <= 1) {
            //Draw just one if count <= 1.
            drawImage(canvas, img, x, Math.max(y, h/2 + y - sh/2), w, Math.min(h, sh), sx, sy, sw, sh);
        } else if(count > 1) {
            // This spreads whole tiles down the height with equal gaps. Each tile is stretched to
            // the full width.
            float space = (h - count * sh) / (count - 1);
            float ty = y;

            for (int i = 0; i < count; i++) {

                //Draw full size images on Y axis.
                drawImage(canvas, img, x, ty, w, sh, sx, sy, sw, sh);
                ty += sh + space;
            }
        }
    }

    /**
     * Draw image.
     * @param cvs {@link G2D} canvas.
     * @param img Slice {@link Image}.
     * @param x {@link Float} Dest X.
     * @param y {@link Float} Dest Y.
     * @param w {@link Float} Dest width.
     * @param h {@link Float} Dest height.
     * @param sx {@link Float} Slice X.
     * @param sy {@link Float} Slice Y.
     * @param sw {@link Float} Slice width.
     * @param sh {@link Float} Slice height.
     * @param insets Slice {@link Insets}.
     * @param rpt Pattern {@link Repetition.XY}
     */
    public void drawImage(G2D cvs, final Image img, final float x, final float y,
                             final float w, final float h, final float sx, final float sy, final float sw, final float sh, Insets insets, Repetition.XY rpt) {

        // A null repetition falls back to STRETCH, so callers can pass null to mean "scale the
        // slice to fill the area".
        Repetition.XY repetition = rpt == null ? Repetition.XY.STRETCH : rpt;
        G2D ctx = cvs;
        switch (repetition) {
            case STRETCH: {
                //Set scaling factor.
                float xScale = w / (sw - insets.width());
                float yScale = h / (sh - insets.height());
                float rx = x - insets.left() * xScale;
                float ry = y - insets.top() * yScale;
                float rw = w + insets.width() * xScale;
                float rh = h + insets.height() * yScale;
                // This goes to the private ten-argument overload, not back into the switch, so it
                // does not recurse.
                drawImage(ctx, img, rx, ry, rw, rh, sx, sy, sw, sh);
                break;
            }
            case ONE: {
                drawOne(ctx, img, x, y, w, h, sx, sy, sw, sh, insets);
                break;
            }
            case REPEAT: {
                drawXYRepeat(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case SPACE: {
                drawXYRepeatSpace(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case ONE_REPEAT: {
                drawOneRepeat(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case ONE_STRETCH: {
                drawOneStretch(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case ONE_SPACE: {
                drawOneSpace(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case REPEAT_ONE: {
                drawRepeatOne(img, x, y, w, h, sx, sy, sw, sh, ctx);
                break;
            }
            case REPEAT_STRETCH: {
                drawRepeatStretch(ctx, img, x, y, w, h, sx, sy, sw, sh, 1);
                break;
            }
            case REPEAT_SPACE: {
                drawRepeatSpace(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case STRETCH_ONE: {
                drawStretchOne(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case STRETCH_REPEAT: {
                drawStretchRepeat(ctx, img, x, y, w, h, sx, sy, sw, sh, 1);
                break;
            }
            case STRETCH_SPACE: {
                drawStretchSpace(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case SPACE_ONE: {
                drawSpaceOne(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case SPACE_REPEAT: {
                drawSpaceRepeat(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            case SPACE_STRETCH: {
                drawSpaceStretch(ctx, img, x, y, w, h, sx, sy, sw, sh);
                break;
            }
            default:
                break;
        }
    }

    private void drawImage(G2D ctx, Image img, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
        // In the HTML build, a composite other than SRC_OVER can affect pixels outside the drawn
        // rectangle, so the draw is clipped to the destination rectangle. With SRC_OVER, or on
        // other platforms, the image is drawn directly with no clip.
        if (Project.platformType().isHTML() && ctx.getState().getComposite() != G2DComposite.SRC_OVER ) {
            ctx.clipStart(x, y, w, h);
            ctx.drawImage(img, x, y, w, h, sx, sy, sw, sh);
            ctx.clipEnd();
        } else {
            ctx.drawImage(img, x, y, w, h, sx, sy, sw, sh);
        }
    }

}
