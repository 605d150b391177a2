// Stand-in for playn.core.Canvas of the project's PlayN fork: the playn-core 1.9 interface whose
// composite, line cap and line join are the engine's G2D enums, whose transform is the engine's
// Transform2D, which draws the engine's SystemTextLine and has dashed lines.
package playn.core;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DLineCap;
import com.bralevo.ngm.uicore.graphic.common.G2DLineJoin;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;

/**
 * 2D drawing on the pixels of a {@link CanvasImage}, in the manner of the HTML5 canvas.
 */
public interface Canvas {

    Canvas clear();

    Canvas clearRect(float x, float y, float width, float height);

    Canvas clip(Path clipPath);

    Canvas clipRect(float x, float y, float width, float height);

    Path createPath();

    Canvas drawImage(Image image, float dx, float dy);

    Canvas drawImageCentered(Image image, float dx, float dy);

    /**
     * The whole image is stretched into the dw by dh rectangle at dx, dy.
     */
    Canvas drawImage(Image image, float dx, float dy, float dw, float dh);

    /**
     * sx, sy, sw, sh pick the part of the image, drawn stretched into dx, dy, dw, dh.
     */
    Canvas drawImage(Image image, float dx, float dy, float dw, float dh,
            float sx, float sy, float sw, float sh);

    Canvas drawLine(float x0, float y0, float x1, float y1);

    Canvas drawPoint(float x, float y);

    Canvas drawText(String text, float x, float y);

    Canvas fillCircle(float x, float y, float radius);

    Canvas fillPath(Path path);

    Canvas fillRect(float x, float y, float width, float height);

    Canvas fillRoundRect(float x, float y, float width, float height, float radius);

    /** Fills the line with its top-left corner at x, y. */
    Canvas fillText(SystemTextLine line, float x, float y);

    float height();

    /**
     * Restores the state saved by the matching save(); calls must pair, as on the HTML5 canvas.
     */
    Canvas restore();

    Canvas rotate(float radians);

    Canvas save();

    Canvas scale(float x, float y);

    /**
     * From 0 (transparent) to 1 (opaque), as HTML5 globalAlpha.
     */
    Canvas setAlpha(float alpha);

    Canvas setCompositeOperation(G2DComposite composite);

    Canvas setFillColor(int color);

    Canvas setFillGradient(Gradient gradient);

    Canvas setFillPattern(Pattern pattern);

    Canvas setLineCap(G2DLineCap cap);

    Canvas setLineJoin(G2DLineJoin join);

    /** Dash pattern (lengths of dashes and gaps, repeated) for strokes, starting offset into it; null for solid lines. */
    Canvas setLineDash(float offset, float[] dash);

    Canvas setMiterLimit(float miter);

    Canvas setStrokeColor(int color);

    Canvas setStrokeWidth(float strokeWidth);

    /** Replaces the current transform. */
    Canvas setTransform(Transform2D transform);

    Canvas strokeCircle(float x, float y, float radius);

    Canvas strokePath(Path path);

    Canvas strokeRect(float x, float y, float width, float height);

    Canvas strokeRoundRect(float x, float y, float width, float height, float radius);

    /** Strokes the outline of the line's glyphs, with its top-left corner at x, y. */
    Canvas strokeText(SystemTextLine line, float x, float y);

    /**
     * Multiplies onto the current transform, unlike setTransform; the six values form the 2x3
     * affine matrix.
     */
    Canvas transform(float m11, float m12, float m21, float m22, float dx, float dy);

    Canvas translate(float x, float y);

    float width();
}
