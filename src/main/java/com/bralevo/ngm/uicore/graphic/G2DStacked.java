/*
 * Records every drawing call made on this G2D as a pooled command object, compares each frame's
 * commands one by one with those of the previous frame, and forwards the whole frame to a wrapped
 * G2D only when something changed. A frame runs as start, draw calls, finish. onStart resets the
 * compare pointer. Each draw method takes a command from the pool for its type, and pushCommand
 * records it and checks it against the command at the same index of lastStack. onFinish swaps the
 * two stacks, replays the new frame into the wrapped context if it is dirty, and returns the
 * previous frame's commands to their pools. Size, canvas, surface and image queries pass straight
 * through to the wrapped context, and each command carries its own drawing state, which it applies
 * again before replaying its call.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.reflection.Reflection;

import playn.core.Canvas;
import playn.core.Image;
import playn.core.Surface;
import playn.core.WritableImage;

/**
 * Wrapper for other {@link G2D} implementations, which records drawing
 * commands and replays them to the wrapped context only when they differ
 * from the commands of the previous frame.
 */
public class G2DStacked extends G2D {

    /**
     * Hit and miss counters and the last result, shared by every instance through static fields;
     * only debugStackHit reads or writes them.
     */
    private static int hitCount;

    private static boolean hit;

    private static int missCount;

    /**
     * Set once the current frame is known to differ from the previous one; after that pushCommand
     * skips the equals call, and onFinish reads the flag and then clears it.
     */
    private boolean dirty;

    /**
     * Index into lastStack of the previous-frame command that the next recorded command is
     * compared with; it equals the number of commands pushed since onStart.
     */
    private int iPointer;

    /**
     * Result of the most recent onFinish, reported by needRepaint until the next frame finishes.
     */
    private boolean needsToRepaint;

    /**
     * One pool per command type; clearStack returns commands here and the matching draw method
     * takes them again, so once the pools hold enough commands of each type, recording a frame
     * creates none.
     */
    private ClearCommandPool cpClear = new ClearCommandPool();

    private ClipStartCommandPool cpClipStart = new ClipStartCommandPool();

    private ClipEndCommandPool cpClipEnd = new ClipEndCommandPool();

    private ImageCommandPool cpImage = new ImageCommandPool();

    private ImagePatchCommandPool cpImagePatch = new ImagePatchCommandPool();

    private DrawLineCommandPool cpDrawLine = new DrawLineCommandPool();

    private DrawRectCommandPool cpDrawRect = new DrawRectCommandPool();

    private DrawCircleCommandPool cpDrawCircle = new DrawCircleCommandPool();

    private DrawShapeCommandPool cpDrawShape = new DrawShapeCommandPool();

    private DrawTextCommandPool cpDrawText = new DrawTextCommandPool();

    private DrawTaskCommandPool cpDrawTask = new DrawTaskCommandPool();

    /**
     * Commands of the frame being recorded.
     */
    private CommandStack stack = new CommandStack();

    /**
     * Commands of the last finished frame, kept intact until the next onFinish so pushCommand can
     * compare against them.
     */
    private CommandStack lastStack = new CommandStack();

    /**
     * Wrapped context that receives replayed commands and answers all size, canvas, surface and
     * image queries.
     */
    private G2D real;

    /**
     * Constructor.
     *
     * @param real real {@link G2D} implementation (wrapped instance)
     */
    public G2DStacked(G2D real) {
        this.real = real;
    }

    /**
     * Size queries go straight to the wrapped context and record no command.
     */
    @Override
    public int width() {
        return getReal().width();
    }

    @Override
    public int height() {
        return getReal().height();
    }

    /**
     * Resizes the wrapped context directly, outside the command stream, and returns this wrapper
     * so chained calls keep going through it.
     */
    @Override
    public G2DStacked resize(int width, int height) {
        getReal().resize(width, height);
        return this;
    }

    /**
     * Canvas, surface and image access is delegated, so anything drawn through those objects
     * bypasses recording and change detection.
     */
    @Override
    public boolean hasCanvas() {
        return getReal().hasCanvas();
    }

    @Override
    public Canvas getCanvas() {
        return getReal().getCanvas();
    }

    @Override
    public G2DCanvas toG2DCanvas() {
        return getReal().toG2DCanvas();
    }

    @Override
    public boolean hasSurface() {
        return getReal().hasSurface();
    }

    @Override
    public Surface getSurface() {
        return getReal().getSurface();
    }

    @Override
    public G2DSurface toG2DSurface() {
        return getReal().toG2DSurface();
    }

    @Override
    public WritableImage getImage() {
        return getReal().getImage();
    }

    /**
     * Resets the command pointer and clears the command stack
     * of the current frame. On forced repaint also clears the
     * stack of the previous frame and marks this context as dirty.
     */
    @Override
    protected void onStart() {
        super.onStart();

        iPointer = 0;

        // Normally already empty because onFinish cleared it; anything left here goes back to the
        // pools.
        clearStack(stack);

        // With lastStack empty, every get in pushCommand returns null, so every command counts as
        // new; dirty is set as well so that the frame is replayed even when both frames record
        // nothing.
        if (Stage.isForceRepaint()) {
            clearStack(lastStack);
            dirty = true;
        }
    }

    /**
     * Main class logic.
     * Swaps the command stacks of the current and the previous frame.
     * If any recorded command differs from the one stored at the same
     * position of the previous frame, or the command count changed,
     * it marks {@code G2DStacked} as dirty and replays all commands
     * of the current frame to the real context.
     */
    @Override
    protected void onFinish() {
        super.onFinish();

        // After the swap lastStack holds the frame just recorded, which becomes both the list to
        // replay and the reference for the next frame, while stack holds the previous frame, which
        // is no longer needed.
        CommandStack swap = lastStack;
        lastStack = stack;
        stack = swap;

        // pushCommand catches a changed command or a longer frame, but a frame that is only
        // shorter is caught here by comparing counts. Example: the previous frame had 5 commands
        // and the new one repeats the first 4, so no push sets dirty, but len 3 differs from 4.
        needsToRepaint = dirty |= (stack.len != lastStack.len);

        if (dirty) {
            G2D rctx = real;
            // The wrapped state is reset to identity before start so replay does not begin from
            // the state the last replay left behind; each command then applies its own recorded
            // state.
            rctx.getState().set(G2DState.IDENTITY);
            rctx.start();

            // len is the index of the last command, not the count, hence the inclusive bound.
            for (int i = 0; i <= lastStack.len; i++) {
                Command c = lastStack.get(i);
                c.replay(rctx);
            }

            rctx.finish();
        }

        // The previous frame's commands go back to their pools only now, after every comparison of
        // this frame is done; releasing them earlier would let a pool hand one out and overwrite
        // it while it was still the comparison target.
        clearStack(stack);

        // Reset for the next frame; needsToRepaint keeps this frame's result.
        dirty = false;
    }

    /**
     * Counts a hit or a miss in the shared counters and prints a line only when the result flips
     * between hit and miss, showing the count of the new kind and hits minus misses.
     */
    private void debugStackHit(boolean hs) {
        if (hs) {
            hitCount++;
        } else {
            missCount++;
        }

        if (hit != hs) {
            hit = hs;
            System.out.println("G2DStacked: " + (hit ? "hit: " + hitCount : "miss: " + missCount) + ", balance: " + (hitCount - missCount));
        }
    }

    @Override
    public boolean needRepaint() {
        return needsToRepaint;
    }

    /**
     * Clears all internal command stacks and wrapped
     * {@link G2D} instance.
     */
    @Override
    public void dispose() {
        // Commands go back to this instance's pools, and each one drops its image, shape, text or
        // task reference, before the wrapped context is disposed.
        clearStack(stack);
        clearStack(lastStack);
        real.dispose();

        super.dispose();
    }

    /**
     * Works on the stack passed in, which shadows the field of the same name. Each popped
     * command's own dispose releases it to the pool of its type. The loop stops when len reaches
     * -1, so pop never returns null here.
     */
    protected void clearStack(CommandStack stack) {
        while (stack.len >= 0) {
            Command cmd = stack.pop();
            cmd.dispose(this);
        }
    }

    /**
     * Records cmd and compares it with the command at the same index of the previous frame. get
     * returns null past the end of lastStack and every equals returns false for null, so extra
     * commands mark the frame dirty. iPointer advances on every call so that the indices of both
     * frames stay aligned.
     */
    protected void pushCommand(Command cmd) {
        stack.push(cmd);
        Command curCmd = lastStack.get(iPointer);
        if (!dirty && !cmd.equals(curCmd)) {
            dirty = true;
        }
        iPointer++;
    }

    @Override
    public void clipStart(float x, float y, float w, float h) {
        // Each recording method takes a command from the pool for its kind, loaded with the
        // current state and the call's arguments, and then records it; nothing is drawn until
        // onFinish replays the frame.
        Command cmd = cpClipStart.take(getState(), x, y, w, h);
        pushCommand(cmd);
    }

    @Override
    public void clipStart(Shape shape) {
        Command cmd = cpClipStart.take(getState(), shape);
        pushCommand(cmd);
    }

    @Override
    public void clipEnd() {
        // Takes no geometry; the recorded state is applied on replay, but ClipEndCommand.equals
        // does not compare it.
        Command cmd = cpClipEnd.take(getState());
        pushCommand(cmd);
    }

    @Override
    public void draw(DrawTask task) {
        // The task is stored by reference and compared through its own equals.
        Command cmd = cpDrawTask.take(getState(), task);
        pushCommand(cmd);
    }

    @Override
    public void drawImage(Image img, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
        // An image that is not ready is skipped entirely: nothing is recorded or drawn for it this
        // frame, so the command count changes once it becomes ready.
        if (img.isReady()) {
            // true marks an explicit source rectangle.
            Command cmd = cpImage.take(getState(), img, true, x, y, w, h, sx, sy, sw, sh);
            pushCommand(cmd);
        }
    }

    @Override
    public void drawImage(Image img, float x, float y, float w, float h) {
        if (img.isReady()) {
            // The full image size is passed as the source size with useSrc false; for a region,
            // ImageCommand.recalcImage replaces it with the region's size and turns useSrc on.
            Command cmd = cpImage.take(getState(), img, false, x, y, w, h, 0, 0, img.width(), img.height());
            pushCommand(cmd);
        }
    }

    @Override
    public void drawImage(Image img, float x, float y, float w, float h, Insets border, Insets insets, Repetition.XY repeat, float sx, float sy, float sw, float sh) {
        if (img.isReady()) {
            // Border, insets and repetition are stored as given for replay.
            Command cmd = cpImagePatch.take(getState(), img, x, y, w, h, border, insets, repeat, sx, sy, sw, sh);
            pushCommand(cmd);
        }
    }

    @Override
    public void clearRect(float x, float y, float w, float h) {
        Command cmd = cpClear.take(getState(), x, y, w, h);
        pushCommand(cmd);
    }

    @Override
    public void clear() {
        // false selects a whole-surface clear; replay and equals then ignore the coordinates.
        Command cmd = cpClear.take(getState(), false);
        pushCommand(cmd);
    }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1) {
        Command cmd = cpDrawLine.take(getState(), x0, y0, x1, y1);
        pushCommand(cmd);
    }

    @Override
    public void strokeRect(float x, float y, float w, float h) {
        // The boolean chooses stroke when true and fill when false; the rectangle, circle and
        // shape pools all read it this way.
        Command cmd = cpDrawRect.take(getState(), true, x, y, w, h);
        pushCommand(cmd);
    }

    @Override
    public void fillRect(float x, float y, float w, float h) {
        Command cmd = cpDrawRect.take(getState(), false, x, y, w, h);
        pushCommand(cmd);
    }

    @Override
    public void strokeCircle(float x, float y, float radius) {
        Command cmd = cpDrawCircle.take(getState(), true, x, y, radius);
        pushCommand(cmd);
    }

    @Override
    public void fillCircle(float x, float y, float radius) {
        Command cmd = cpDrawCircle.take(getState(), false, x, y, radius);
        pushCommand(cmd);
    }

    @Override
    public void strokeShape(Shape shape) {
        Command cmd = cpDrawShape.take(getState(), true, shape);
        pushCommand(cmd);
    }

    @Override
    public void fillShape(Shape shape) {
        Command cmd = cpDrawShape.take(getState(), false, shape);
        pushCommand(cmd);
    }

    @Override
    public void fillText(SystemTextLine text, float x, float y) {
        // For text the stroke flag is the last argument, and false here means fill.
        Command cmd = cpDrawText.take(getState(), text, x, y, false);
        pushCommand(cmd);
    }

    @Override
    public void strokeText(SystemTextLine text, float x, float y) {
        Command cmd = cpDrawText.take(getState(), text, x, y, true);
        pushCommand(cmd);
    }

    /**
     * Follows parent links until it reaches an image that is not a subimage, and returns a plain
     * image as it is. Example: a region of a region of an atlas returns the atlas.
     */
    static Image unwrapImageRegion(Image img) {
        return img.isSubimage() ? unwrapImageRegion(((Image.Region) img).parent()) : img;
    }

    public G2D getReal() {
        return real;
    }

    /**
     * Replayable command interface
     */
    static abstract class Command {

        /**
         * Type codes, one per subclass. Command.equals compares them and subclasses cast the other
         * object once that check passes, so each code must stay unique to one class.
         */
        static final int CLEAR = 1;

        static final int CLIPSTART = 2;

        static final int CLIPEND = 3;

        static final int IMAGE = 4;

        static final int IMAGEPATCH = 5;

        static final int DRAWLINE = 6;

        static final int DRAWRECT = 7;

        static final int DRAWSHAPE = 8;

        static final int DRAWTEXT = 9;

        static final int DRAWTASK = 10;

        static final int DRAWCIRCLE = 11;

        /**
         * The command's own state object: reuse from a pool loads new values into it through
         * setState instead of replacing it, equalsState compares it, and applyState pushes it
         * before replay.
         */
        private G2DState state;

        public Command(G2DState state) {
            this.state = state;
        }

        /**
         * Loads the given state into this command's existing state object through set, rather than
         * storing the caller's instance.
         */
        public void setState(G2DState state) {
            this.state.set(state);
        }

        abstract protected int getType();

        abstract public void replay(G2D ctx);

        abstract public void dispose(G2DStacked parent);

        /**
         * Sets the target context's state before each replayed call so every call runs under the
         * state it was recorded with, whatever ran before it.
         */
        protected final void applyState(G2D ctx) {
            ctx.getState().set(state);
        }

        protected boolean equalsState(Command that) {
            return state.equals(that.state);
        }

        /**
         * True for the same instance or any command with the same type code, and false for null; o
         * must be a Command or null, or the cast throws. Subclasses call this first and then check
         * their own fields.
         */
        @Override
        public boolean equals(Object o) {
            return this == o || !(o == null || getType() != ((Command) o).getType());
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation,
     * without object disposing on release.
     *
     * @param <T> pooled object type
     */
    abstract static protected class CommandPool<T extends Command> {

        /**
         * Index of the top pooled command, or -1 when the pool is empty.
         */
        int len = -1;

        /**
         * Highest usable index; the buffer always has size + 1 slots.
         */
        int size = 15;

        T[] buffer;

        public CommandPool() {
            buffer = createBuffer(size + 1);
        }

        abstract protected T[] createBuffer(int size);

        /**
         * Creates new pooled object
         *
         * @return object instance
         */
        abstract protected T createNew(G2DState state);

        /**
         * Takes pooled object instance, or creates new,
         * if {@code CommandPool} is empty.
         *
         * @return pooled or new {@link G2DStacked.Command}
         */
        public T take(G2DState state) {
            // An empty pool creates a command holding state.copy(); otherwise the top command is
            // reused and loaded through setState. A reused command keeps the field values of its
            // last use until the typed take overwrites them.
            Command cmd;
            if (len == -1) {
                cmd = createNew(state.copy());
            } else {
                cmd = buffer[len];
                cmd.setState(state);
                len--;
            }

            // The cast holds because the buffer and createNew only ever hold or return T.
            return (T) cmd;
        }

        /**
         * Releases pooled object instance
         * into this {@code CommandPool}
         *
         * @param cmd object instance
         */
        public void release(T cmd) {
            // Example: with size 15 the buffer has 16 slots, indices 0 to 15; the 17th release
            // raises len to 16, so grow doubles size to 30 and allocates 31 slots before storing.
            len++;
            if (len > size) grow();
            buffer[len] = cmd;
        }

        private void grow() {
            size <<= 1;
            T[] newBuf = createBuffer(size + 1);
            System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
            buffer = newBuf;
        }
    }

    /**
     * {@link G2DStacked.Command} collection type implementation
     */
    static protected class CommandStack {

        /**
         * Same layout as CommandPool: len is the top index, or -1 when empty, and buffer has size
         * + 1 slots, growing by doubling.
         */
        int len = -1;

        int size = 15;

        Command[] buffer = new Command[size + 1];

        /**
         * Pops last {@link G2DStacked.Command} instance from stack
         *
         * @return popped command
         */
        public Command pop() {
            Command command;
            // An empty stack returns null.
            if (len == -1) command = null;
            else command = buffer[len--];
            return command;
        }

        /**
         * Pushes new {@link G2DStacked.Command} instance into stack
         */
        public void push(Command state) {
            len++;
            if (len > size) grow();
            buffer[len] = state;
        }

        private void grow() {
            size *= 2;
            Command[] newBuf = new Command[size + 1];
            System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
            buffer = newBuf;
        }

        /**
         * Retrieves stack item by index
         *
         * @param idx item index
         * @return item instance
         */
        public Command get(int idx) {
            // An index past the top returns null, which pushCommand uses to detect a longer frame;
            // idx must not be negative.
            return idx > len ? null : buffer[idx];
        }

        /**
         * Makes stack empty, but don't clear
         * references to poped objects
         */
        public void clear() {
            // Only resets len; the old references stay in the buffer until later pushes overwrite
            // them.
            len = -1;
        }
    }

    static class ClearCommand extends Command {

        /**
         * True for clearRect and false for a full clear; the coordinates matter only when this is
         * true.
         */
        boolean useRect;

        float x;

        float y;

        float w;

        float h;

        ClearCommand(G2DState state) {
            super(state);
        }

        protected int getType() {
            return CLEAR;
        }

        public void set(boolean useRect) {
            this.useRect = useRect;
        }

        public void set(boolean useRect, float x, float y, float w, float h) {
            this.useRect = useRect;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        @Override
        public void replay(G2D ctx) {
            applyState(ctx);
            if (useRect) ctx.clearRect(x, y, w, h);
            else ctx.clear();
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpClear.release(this);
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                ClearCommand that = (ClearCommand) o;
                // Coordinates are compared only for a rectangle clear, since set(boolean) leaves
                // the values of an earlier use in place.
                equal = (useRect == that.useRect) && (!useRect || that.x == x && that.y == y && that.w == w && that.h == h) && equalsState(that);
            }
            return equal;
        }

        public int hashCode() {
            // Fields are combined with the factor 31. A zero coordinate adds 0 directly, so 0.0f
            // and -0.0f, which are == in equals but have different floatToIntBits, hash alike. The
            // state is not part of the hash.
            int result = useRect ? 1 : 0;
            result = result * 31 + (x != 0.0F ? Float.floatToIntBits(x) : 0);
            result = result * 31 + (y != 0.0F ? Float.floatToIntBits(y) : 0);
            result = result * 31 + (w != 0.0F ? Float.floatToIntBits(w) : 0);
            result = result * 31 + (h != 0.0F ? Float.floatToIntBits(h) : 0);
            return result;
        }
    }

    static class ClipStartCommand extends Command {

        Shape shape;

        float x;

        float y;

        float w;

        float h;

        /**
         * Chooses between a shape clip and a rectangle clip. set(x, y, w, h) clears shape, while
         * set(shape) leaves the old rectangle values, which equals and replay then ignore.
         */
        boolean useShape;

        ClipStartCommand(G2DState state) {
            super(state);
        }

        protected int getType() {
            return CLIPSTART;
        }

        public void set(float x, float y, float w, float h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            shape = null;
            useShape = false;
        }

        public void set(Shape shape) {
            this.shape = shape;
            useShape = true;
        }

        @Override
        public void replay(G2D ctx) {
            applyState(ctx);
            if (useShape) ctx.clipStart(shape);
            else ctx.clipStart(x, y, w, h);
        }

        @Override
        public String toString() {
            return "ClipStartCommand{" + "shape=" + shape + ", x=" + x + ", y=" + y + ", w=" + w + ", h=" + h + ", useShape=" + useShape + '}';
        }

        @Override
        public void dispose(G2DStacked parent) {
            // The shape reference is dropped before pooling so an idle pooled command does not
            // keep it reachable.
            shape = null;
            parent.cpClipStart.release(this);
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                ClipStartCommand that = (ClipStartCommand) o;
                // With a shape, Shape.equals on the stored references decides; otherwise the four
                // rectangle values are compared with ==.
                equal = (useShape == that.useShape) && (!useShape ? that.x == x && that.y == y && that.w == w && that.h == h : shape.equals(that.shape)) && equalsState(that);
            }
            return equal;
        }

        public int hashCode() {
            int result = useShape ? 1 : 0;
            result = result * 31 + (x != 0.0F ? Float.floatToIntBits(x) : 0);
            result = result * 31 + (y != 0.0F ? Float.floatToIntBits(y) : 0);
            result = result * 31 + (w != 0.0F ? Float.floatToIntBits(w) : 0);
            result = result * 31 + (h != 0.0F ? Float.floatToIntBits(h) : 0);
            return result;
        }
    }

    static class ClipEndCommand extends Command {

        ClipEndCommand(G2DState state) {
            super(state);
        }

        protected int getType() {
            return CLIPEND;
        }

        @Override
        public void replay(G2D ctx) {
            applyState(ctx);
            ctx.clipEnd();
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpClipEnd.release(this);
        }

        /**
         * Any two clip-end commands compare equal; their recorded states are not compared.
         */
        public boolean equals(Object o) {
            return super.equals(o);
        }
    }

    static class ImageCommand extends Command {

        Image img;

        float x;

        float y;

        float w;

        float h;

        float sx;

        float sy;

        float sw;

        float sh;

        boolean useRounded;

        /**
         * Whether replay passes the source rectangle; recalcImage turns it on for regions.
         */
        boolean useSrc;

        /**
         * Version of the image actually drawn, after regions are resolved to their root; a
         * different value makes two commands unequal even when the Image object is the same.
         */
        int imageVersion = -1;

        public ImageCommand(G2DState state) {
            super(state);
        }

        @Override
        protected int getType() {
            return IMAGE;
        }

        public void set(Image image, boolean useSrc, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
            this.img = image;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.sx = sx;
            this.sy = sy;
            this.sw = sw;
            this.sh = sh;
            this.useSrc = useSrc;

            recalcImage();
            // Read after recalcImage, so it is the version of the root image.
            imageVersion = img.getVersion();
        }

        /**
         * Resolves a region to its parent, shifting the source origin by the region's offset and
         * limiting the source size to the region. Example: a 32 by 32 region at (10, 20) drawn
         * without a source rectangle gives sx 10, sy 20, sw 32, sh 32 and useSrc true on the
         * parent; with source (4, 4, 64, 64) it gives sx 14, sy 24, sw 32, sh 32.
         */
        void recalcImage() {
            if (img.isSubimage()) {
                Image.Region reg = (Image.Region) img;
                Image parent = reg.parent();

                sx += reg.x();
                sy += reg.y();

                if (!useSrc) {
                    sw = reg.width();
                    sh = reg.height();

                    useSrc = true;
                } else {
                    sw = Math.min(reg.width(), sw);
                    sh = Math.min(reg.height(), sh);
                }
                img = parent;

                // Nested regions add each level's offset in turn until img is not a subimage.
                recalcImage();
            }
        }

        @Override
        public void dispose(G2DStacked parent) {
            // The image reference is dropped before pooling, so a disposed command compares by the
            // null-image rule in equals.
            img = null;
            parent.cpImage.release(this);
        }

        public void replay(G2D ctx) {
            applyState(ctx);
            if (useSrc) {
                ctx.drawImage(img, x, y, w, h, sx, sy, sw, sh);
            } else {
                ctx.drawImage(img, x, y, w, h);
            }
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                ImageCommand that = (ImageCommand) o;
                // Both images null, as after dispose, counts as equal without checking anything
                // else.
                if (that.img == null && img == null) {
                    equal = true;
                } else {
                    // Otherwise the image must be the same instance with the same version, and the
                    // source rectangle is compared only when useSrc is set.
                    equal = (that.img == img) && (imageVersion == that.imageVersion) && (useSrc == that.useSrc)
                            && (that.h == h) && (that.w == w) && (that.x == x) && (that.y == y)
                            && (!useSrc || (that.sh == sh && that.sw == sw && that.sx == sx && that.sy == sy))
                            && equalsState(that);
                }
            }
            return equal;
        }
    }

    static class ImagePatchCommand extends Command {

        Image img;

        float x;

        float y;

        float w;

        float h;

        float sx;

        float sy;

        float sw;

        float sh;

        Insets border;

        Insets insets;

        Repetition.XY repeat;

        int imageVersion = -1;

        public ImagePatchCommand(G2DState state) {
            super(state);
        }

        @Override
        protected int getType() {
            return IMAGEPATCH;
        }

        public void set(Image img, float x, float y, float w, float h,
                        Insets border, Insets insets, Repetition.XY repeat,
                        float sx, float sy, float sw, float sh) {
            this.img = img;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.sx = sx;
            this.sy = sy;
            this.sw = sw;
            this.sh = sh;
            this.border = border;
            this.insets = insets;
            this.repeat = repeat;

            // A region image is kept as passed, not resolved to its parent, so its own version is
            // recorded.
            imageVersion = img.getVersion();
        }

        void recalcImage() {
        }

        @Override
        public void dispose(G2DStacked parent) {
            img = null;
            border = null;
            insets = null;
            parent.cpImagePatch.release(this);
        }

        public void replay(G2D ctx) {
            applyState(ctx);
            // Border, insets and repetition are passed through unchanged.
            ctx.drawImage(img, x, y, w, h, border, insets, repeat, sx, sy, sw, sh);
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                ImagePatchCommand that = (ImagePatchCommand) o;
                // Same null-image rule as ImageCommand; otherwise equality needs image identity
                // and version, matching destination and source rectangles, and equal state.
                if (that.img == null && img == null) {
                    equal = true;
                } else {
                    equal = (that.img == img) && (imageVersion == that.imageVersion) &&
                            (that.h == h) && (that.w == w) && (that.x == x) && (that.y == y) &&
                            (that.sh == sh && that.sw == sw && that.sx == sx && that.sy == sy) &&
                            equalsState(that);
                }
            }
            return equal;
        }
    }

    static class DrawLineCommand extends Command {

        float x0;

        float y0;

        float x1;

        float y1;

        DrawLineCommand(G2DState state) {
            super(state);
        }

        protected int getType() {
            return DRAWLINE;
        }

        public void set(float x0, float y0, float x1, float y1) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
        }

        @Override
        public void replay(G2D ctx) {
            applyState(ctx);
            ctx.drawLine(x0, y0, x1, y1);
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpDrawLine.release(this);
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                DrawLineCommand that = (DrawLineCommand) o;
                // Coordinates are compared with ==, so a NaN coordinate never matches and marks
                // the frame dirty on every frame.
                equal = that.x0 == x0 && that.y0 == y0 && that.x1 == x1 && that.y1 == y1 && equalsState(that);
            }
            return equal;
        }

        public int hashCode() {
            int result = 0;
            result = 31 * result + (x0 != 0.0F ? Float.floatToIntBits(x0) : 0);
            result = 31 * result + (y0 != 0.0F ? Float.floatToIntBits(y0) : 0);
            result = 31 * result + (x1 != 0.0F ? Float.floatToIntBits(x1) : 0);
            result = 31 * result + (y1 != 0.0F ? Float.floatToIntBits(y1) : 0);
            return result;
        }
    }

    static class DrawRectCommand extends Command {

        boolean stroke;

        float x;

        float y;

        float w;

        float h;

        DrawRectCommand(G2DState state) {
            super(state);
        }

        protected int getType() {
            return DRAWRECT;
        }

        public void set(boolean stroke, float x, float y, float w, float h) {
            this.stroke = stroke;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        @Override
        public void replay(G2D ctx) {
            applyState(ctx);
            if (stroke) ctx.strokeRect(x, y, w, h);
            else ctx.fillRect(x, y, w, h);
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpDrawRect.release(this);
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                DrawRectCommand that = (DrawRectCommand) o;
                // Stroke and fill of the same rectangle count as different commands.
                equal = stroke == that.stroke && that.x == x && that.y == y && that.w == w && that.h == h && equalsState(that);
            }
            return equal;
        }

        public int hashCode() {
            int result = stroke ? 1 : 0;
            result = 31 * result + (x != 0.0F ? Float.floatToIntBits(x) : 0);
            result = 31 * result + (y != 0.0F ? Float.floatToIntBits(y) : 0);
            result = 31 * result + (w != 0.0F ? Float.floatToIntBits(w) : 0);
            result = 31 * result + (h != 0.0F ? Float.floatToIntBits(h) : 0);
            return result;
        }
    }

    static class DrawCircleCommand extends Command {

        boolean stroke;

        float x;

        float y;

        float radius;

        DrawCircleCommand(G2DState state) {
            super(state);
        }

        protected int getType() {
            return DRAWCIRCLE;
        }

        public void set(boolean stroke, float x, float y, float radius) {
            this.stroke = stroke;
            this.x = x;
            this.y = y;
            this.radius = radius;
        }

        @Override
        public void replay(G2D ctx) {
            applyState(ctx);
            // Radius and centre are replayed exactly as recorded; the flag picks stroke or fill.
            if (stroke) ctx.strokeCircle(x, y, radius);
            else ctx.fillCircle(x, y, radius);
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpDrawCircle.release(this);
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                DrawCircleCommand that = (DrawCircleCommand) o;
                // Circles match only with equal centre, radius, stroke flag and state.
                equal = stroke == that.stroke && that.x == x && that.y == y && that.radius == radius && equalsState(that);
            }
            return equal;
        }

        public int hashCode() {
            int result = stroke ? 1 : 0;
            result = 31 * result + (x != 0.0F ? Float.floatToIntBits(x) : 0);
            result = 31 * result + (y != 0.0F ? Float.floatToIntBits(y) : 0);
            result = 31 * result + (radius != 0.0F ? Float.floatToIntBits(radius) : 0);
            return result;
        }
    }

    static class DrawShapeCommand extends Command {

        /**
         * Held by reference, so comparison and replay see the object as it is at that moment.
         */
        Shape shape;

        boolean stroke;

        DrawShapeCommand(G2DState state) {
            super(state);
        }

        protected int getType() {
            return DRAWSHAPE;
        }

        public void set(boolean stroke, Shape shape) {
            this.stroke = stroke;
            this.shape = shape;
        }

        @Override
        public void replay(G2D ctx) {
            applyState(ctx);
            if (stroke) ctx.strokeShape(shape);
            else ctx.fillShape(shape);
        }

        @Override
        public void dispose(G2DStacked parent) {
            shape = null;
            parent.cpDrawShape.release(this);
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                DrawShapeCommand that = (DrawShapeCommand) o;
                // shape must not be null here or in hashCode, since its methods are called
                // directly.
                equal = stroke == that.stroke && shape.equals(that.shape) && equalsState(that);
            }
            return equal;
        }

        public int hashCode() {
            int result = stroke ? 1 : 0;
            // The stroke flag and the shape's own hash make up the value; state is not included.
            result = 31 * result + shape.hashCode();
            return result;
        }
    }

    static class DrawTextCommand extends Command {

        /**
         * Stored by reference and compared through SystemTextLine.equals.
         */
        SystemTextLine text;

        float x;

        float y;

        boolean stroke;

        DrawTextCommand(G2DState state) {
            super(state);
        }

        protected int getType() {
            return DRAWTEXT;
        }

        public void set(SystemTextLine text, float x, float y, boolean stroke) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.stroke = stroke;
        }

        @Override
        public void replay(G2D ctx) {
            applyState(ctx);
            if (stroke) ctx.strokeText(text, x, y);
            else ctx.fillText(text, x, y);
        }

        @Override
        public void dispose(G2DStacked parent) {
            text = null;
            parent.cpDrawText.release(this);
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                DrawTextCommand that = (DrawTextCommand) o;
                // text must not be null; the line's own equals decides whether the text changed.
                equal = that.stroke == stroke && that.x == x && that.y == y && text.equals(that.text) && equalsState(that);
            }
            return equal;
        }

        public int hashCode() {
            // The hash leaves out the text and the state.
            int result = stroke ? 1 : 0;
            result = 31 * result + (x != 0.0F ? Float.floatToIntBits(x) : 0);
            result = 31 * result + (y != 0.0F ? Float.floatToIntBits(y) : 0);
            return result;
        }
    }

    static class DrawTaskCommand extends Command {

        DrawTask task;

        DrawTaskCommand(G2DState state) {
            super(state);
        }

        protected int getType() {
            return DRAWTASK;
        }

        public void set(DrawTask task) {
            this.task = task;
        }

        @Override
        public void replay(G2D ctx) {
            applyState(ctx);
            ctx.draw(task);
        }

        @Override
        public void dispose(G2DStacked parent) {
            task = null;
            parent.cpDrawTask.release(this);
        }

        public boolean equals(Object o) {
            boolean equal = false;
            if (super.equals(o)) {
                DrawTaskCommand that = (DrawTaskCommand) o;
                // A null task matches only another null task, with no state comparison; otherwise
                // the task's equals and the state must both match.
                equal = task == null ? that.task == null : task.equals(that.task) && equalsState(that);
            }
            return equal;
        }

        public int hashCode() {
            // A null task hashes to 0.
            return task != null ? task.hashCode() : 0;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class ClearCommandPool extends CommandPool<ClearCommand> {

        @Override
        protected ClearCommand[] createBuffer(int size) {
            // Each pool's createBuffer returns a typed array so the generic buffer can hold that
            // command class.
            return new ClearCommand[size];
        }

        @Override
        protected ClearCommand createNew(G2DState state) {
            return new ClearCommand(state);
        }

        /**
         * A rectangle clear always sets useRect true together with the coordinates.
         */
        public ClearCommand take(G2DState state, float x, float y, float w, float h) {
            ClearCommand cmd = take(state);
            cmd.set(true, x, y, w, h);
            return cmd;
        }

        /**
         * Only the flag is set, so a reused command keeps the coordinates of its earlier use.
         */
        public ClearCommand take(G2DState state, boolean useRect) {
            ClearCommand cmd = take(state);
            cmd.set(useRect);
            return cmd;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class ClipStartCommandPool extends CommandPool<ClipStartCommand> {

        @Override
        protected ClipStartCommand[] createBuffer(int size) {
            return new ClipStartCommand[size];
        }

        @Override
        protected ClipStartCommand createNew(G2DState state) {
            return new ClipStartCommand(state);
        }

        public ClipStartCommand take(G2DState state, float x, float y, float w, float h) {
            ClipStartCommand cmd = take(state);
            // Clears any shape left from an earlier use, along with setting the rectangle.
            cmd.set(x, y, w, h);
            return cmd;
        }

        public ClipStartCommand take(G2DState state, Shape shape) {
            ClipStartCommand cmd = take(state);
            // Keeps the rectangle values of an earlier use; useShape makes them irrelevant.
            cmd.set(shape);
            return cmd;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class ClipEndCommandPool extends CommandPool<ClipEndCommand> {

        @Override
        protected ClipEndCommand[] createBuffer(int size) {
            return new ClipEndCommand[size];
        }

        @Override
        protected ClipEndCommand createNew(G2DState state) {
            // Clip-end commands have no arguments, so this pool uses only the inherited
            // take(state).
            return new ClipEndCommand(state);
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class ImageCommandPool extends CommandPool<ImageCommand> {

        @Override
        protected ImageCommand[] createBuffer(int size) {
            return new ImageCommand[size];
        }

        @Override
        protected ImageCommand createNew(G2DState state) {
            return new ImageCommand(state);
        }

        public ImageCommand take(
                G2DState state, Image img, boolean useSrc, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
            ImageCommand cmd = take(state);
            // Region resolution happens inside set, so the pooled command stores the root image
            // and adjusted source rectangle.
            cmd.set(img, useSrc, x, y, w, h, sx, sy, sw, sh);
            return cmd;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class ImagePatchCommandPool extends CommandPool<ImagePatchCommand> {

        @Override
        protected ImagePatchCommand[] createBuffer(int size) {
            return new ImagePatchCommand[size];
        }

        @Override
        protected ImagePatchCommand createNew(G2DState state) {
            return new ImagePatchCommand(state);
        }

        public ImagePatchCommand take(
                G2DState state, Image img, float x, float y, float w, float h,
                Insets border, Insets insets, Repetition.XY repeat,
                float sx, float sy, float sw, float sh) {

            ImagePatchCommand cmd = take(state);
            // Arguments are stored exactly as given, including region images.
            cmd.set(img, x, y, w, h, border, insets, repeat, sx, sy, sw, sh);

            return cmd;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class DrawLineCommandPool extends CommandPool<DrawLineCommand> {

        @Override
        protected DrawLineCommand[] createBuffer(int size) {
            return new DrawLineCommand[size];
        }

        @Override
        protected DrawLineCommand createNew(G2DState state) {
            return new DrawLineCommand(state);
        }

        public DrawLineCommand take(G2DState state, float x0, float y0, float x1, float y1) {
            DrawLineCommand cmd = take(state);
            // Sets all four endpoints, so nothing from an earlier use survives.
            cmd.set(x0, y0, x1, y1);
            return cmd;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class DrawRectCommandPool extends CommandPool<DrawRectCommand> {

        @Override
        protected DrawRectCommand[] createBuffer(int size) {
            return new DrawRectCommand[size];
        }

        @Override
        protected DrawRectCommand createNew(G2DState state) {
            return new DrawRectCommand(state);
        }

        public DrawRectCommand take(G2DState state, boolean stroke, float x, float y, float w, float h) {
            DrawRectCommand cmd = take(state);
            // Every field is overwritten, so reuse leaves no stale rectangle data.
            cmd.set(stroke, x, y, w, h);
            return cmd;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class DrawCircleCommandPool extends CommandPool<DrawCircleCommand> {

        @Override
        protected DrawCircleCommand[] createBuffer(int size) {
            return new DrawCircleCommand[size];
        }

        @Override
        protected DrawCircleCommand createNew(G2DState state) {
            return new DrawCircleCommand(state);
        }

        public DrawCircleCommand take(G2DState state, boolean stroke, float x, float y, float radius) {
            DrawCircleCommand cmd = take(state);
            // Every field is overwritten on reuse.
            cmd.set(stroke, x, y, radius);
            return cmd;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class DrawShapeCommandPool extends CommandPool<DrawShapeCommand> {

        @Override
        protected DrawShapeCommand[] createBuffer(int size) {
            return new DrawShapeCommand[size];
        }

        @Override
        protected DrawShapeCommand createNew(G2DState state) {
            return new DrawShapeCommand(state);
        }

        public DrawShapeCommand take(G2DState state, boolean stroke, Shape shape) {
            DrawShapeCommand cmd = take(state);
            // The shape is stored by reference.
            cmd.set(stroke, shape);
            return cmd;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class DrawTextCommandPool extends CommandPool<DrawTextCommand> {

        @Override
        protected DrawTextCommand[] createBuffer(int size) {
            return new DrawTextCommand[size];
        }

        @Override
        protected DrawTextCommand createNew(G2DState state) {
            return new DrawTextCommand(state);
        }

        public DrawTextCommand take(G2DState state, SystemTextLine text, float x, float y, boolean stroke) {
            DrawTextCommand cmd = take(state);
            // The stroke flag comes last in this signature, unlike the rectangle, circle and shape
            // pools.
            cmd.set(text, x, y, stroke);
            return cmd;
        }
    }

    /**
     * {@link G2DStacked.Command} object pool implementation
     */
    protected static class DrawTaskCommandPool extends CommandPool<DrawTaskCommand> {

        @Override
        protected DrawTaskCommand[] createBuffer(int size) {
            return new DrawTaskCommand[size];
        }

        @Override
        protected DrawTaskCommand createNew(G2DState state) {
            return new DrawTaskCommand(state);
        }

        public DrawTaskCommand take(G2DState state, DrawTask task) {
            DrawTaskCommand cmd = take(state);
            // The task is stored by reference and may be null.
            cmd.set(task);
            return cmd;
        }
    }

    @Override
    public String toString() {
        // Combines Reflection.simpleName of this wrapper with the wrapped context's own toString.
        return Reflection.simpleName(this) + " (" + real + ")";
    }
}
