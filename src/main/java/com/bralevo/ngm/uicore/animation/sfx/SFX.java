/*
 * Groups widget animations that drive a widget's transform, opacity or clip. Scale, Translate,
 * Rotate and Alpha each wrap the widget in an animation target whose set method writes the
 * animated value. Breathe and Slide chain several of these into a sequence built in their
 * constructors, and their tuning methods forward to those inner animations.
 */
package com.bralevo.ngm.uicore.animation.sfx;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.widget.Widget;

@Deprecated
public class SFX {

    public static class Scale extends Animation.Two {

        /**
         * Optional anchor; while it is null, scaling applies no translation.
         */
        Pos pos;

        public Scale pos(Pos pos) {
            this.pos = pos;
            return this;
        }

        protected final Widget _widget;

        public Scale(final Widget widget) {
            _widget = widget;
            _target = new Animation.ValueXY() {
                @Override
                public void set(IPoint2D point) {
                    // Translates by the negated offsets that the anchor's horizontal and vertical
                    // positions compute from the scaled and the unscaled size, then sets the
                    // scale.
                    if (pos != null) {
                        _widget.transform().setTranslation(
                                -pos.getHpos().offset(_widget.width() * point.x(), _widget.width()),
                                -pos.getVpos().offset(_widget.height() * point.y(), _widget.height()));
                    }
                    _widget.transform().setScale(point.x(), point.y());
                }
            };
        }
    }

    public static class Translate extends Animation.Two {

        protected final Widget _widget;

        public Translate(final Widget widget) {
            _widget = widget;
            _target = new Animation.ValueXY() {
                @Override
                public void set(IPoint2D point) {
                    _widget.transform().setTranslation(point.x(), point.y());
                }
            };
        }
    }

    public static class Rotate extends Animation.One {

        protected final Widget _widget;

        public Rotate(final Widget widget) {
            _widget = widget;
            _target = new Animation.Value() {
                public float initial() {
                    return _widget.transform().rotation();
                }

                @Override
                public void set(float value) {
                    _widget.transform().setRotation(value);
                }
            };
        }
    }

    public static class Alpha extends Animation.One {

        protected final Widget _widget;

        public Alpha(final Widget widget) {
            _widget = widget;
            _target = new Animation.Value() {
                @Override
                public void init(Animation animation, float time) {
                    _widget.getOpacity();
                }

                @Override
                public void set(float value) {
                    _widget.setOpacity(value);
                }
            };
        }
    }

    public static class Breathe extends WidgetAnimation {

        static final int DEFAULT_SPEED = 1200;
        static final IPoint2D DEFAULT_FROM = new Point2D(1, 1);
        static final IPoint2D DEFAULT_TO = new Point2D(0.93f, 0.93f);

        /**
         * exhale runs from the resting scale to the shrunk one and inhale runs back, so from and
         * to each set one end of both halves.
         */
        protected Scale exhale;
        protected Scale inhale;

        public Breathe(Widget widget) {
            super(widget);
            add(createAnimation());
        }

        public Breathe from(IPoint2D scale) {
            exhale.from(scale);
            inhale.to(scale);
            return this;
        }

        public Breathe to(IPoint2D scale) {
            inhale.from(scale);
            exhale.to(scale);
            return this;
        }

        /**
         * The duration is split evenly; for example, the default 1200 gives 600 to each half.
         */
        public Breathe in(float duration) {
            float half = duration / 2;
            inhale.in(half);
            exhale.in(half);
            return this;
        }

        public Breathe pos(Pos pos) {
            inhale.pos(pos);
            exhale.pos(pos);
            return this;
        }

        /**
         * Called from the constructor, so exhale and inhale exist before any tuning call.
         */
        protected Animation createAnimation() {
            exhale = new Scale(widget);
            inhale = new Scale(widget);
            from(DEFAULT_FROM).to(DEFAULT_TO).in(DEFAULT_SPEED);
            return new Animation.Sequence(exhale, inhale);
        }
    }

    public static class Slide extends WidgetAnimation {

        Shape clip = new Rectangle();
        boolean show;
        /**
         * Stays 0 unless the widget is being shown, so a hide starts from an unshifted position.
         */
        float startTY;
        float height;
        Bounds gb;
        Animation.One interped;

        public Slide(Widget widget, boolean show) {
            super(widget);
            this.show = show;
            add(createAnimation());
        }

        public Slide using(Interpolator interpolator) {
            interped.using(interpolator);
            return this;
        }

        public Slide in(float duration) {
            interped.in(duration);
            return this;
        }

        protected Animation createAnimation() {
            Animation.Sequence seq = new Animation.Sequence();
            // The first step reads the bounds and the height when it runs, not at construction, so
            // it uses the widget's size at the moment the slide begins. Showing starts shifted
            // down by the full height with a one-pixel clip.
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    gb = widget.getGraphicBounds(Widget.GBType.POTENTIAL);
                    height = widget.height();
                    if (show) {
                        widget.setClip(gb.minX(), gb.minY(), gb.width(), 1);
                        startTY = height;
                    }
                    widget.transform().setTy(startTY);
                    widget.setVisible(true);
                }
            });
            interped = new Animation.One(new Animation.Value() {

                @Override
                public void set(float value) {
                    // Example with height 100 and value 0.25: showing gives ty 75 and a visible
                    // height of 25, and hiding gives ty 25 and a visible height of 75. The clip
                    // height has minY subtracted and never drops below 1.
                    float dh = value * height;
                    float oy;
                    if (show) {
                        oy = startTY - dh;
                    } else {
                        oy = startTY + dh;
                    }
                    widget.transform().setTy(oy);
                    if (!show) {
                        dh = height - dh;
                    }
                    float ch = Math.round(dh);
                    widget.setClip(gb.minX(), gb.minY(), gb.width(), Math.max(1f, ch - gb.minY()));
                }

            }).from(0).to(1);
            seq.add(interped);
            seq.add(new Animation.Action() {

                @Override
                public void run() {
                    if (!show) {
                        widget.setVisible(false);
                    }
                    widget.setClip(null);
                }
            });
            return seq;
        }
    }
}
