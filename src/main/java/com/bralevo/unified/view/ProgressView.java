/*
 * Draws a circular progress indicator: a filled inner circle, a thick outer ring, and a progress
 * arc that is either a 150° segment spinning while indeterminate or a sweep from 12 o'clock
 * proportional to a 0–100 progress. Geometry, paints, text sizes and the play bitmap are computed
 * in init() on the next onDraw whenever isInitialized has been cleared by layout, new layout
 * params, color changes or a loaded bitmap. When not paused the centre shows the percent digits or
 * caller text shrunk to fit the inner circle; when paused the arc uses the inactive color and the
 * play bitmap is drawn. applyStyle may replace colors and start an Rx image load whose
 * subscription is cancelled on re-request and on detach.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProgressView extends View {

    private static final float INDETERMINATE_SPEED = 1.5f;              //rotations per second
    private static final int INDETERMINATE_SEGMENT = 150;               //degrees
    private static final String LOG_TAG = "ProgressView";

    private int progress = 0;                                           //0 to 100%
    private float radius = 0;
    private float innerCircleRadius = 0;                                //radius of drawn circle

    /**
     * Recomputed in init as 5% of the radius; it sets the stroke widths and the insets of all
     * three rectangles.
     */
    private float border = 6;
    /**
     * Starting size for caller text; init resets it from a dimension resource and drawText lowers
     * it until the text fits.
     */
    private float textSize;
    private float textSizeDigits = 20;
    private float textSizePercent = 20;

    private  int innerCircleColor;
    private  int outerDiscColor;
    private  int progressColor;
    private  int progressInactiveColor;
    private  int textColor;

    /**
     * Largest of the four paddings, applied on every side so the circle stays centred.
     */
    private int maxPadding;

    private RectF innerCircleRect = new RectF();
    private RectF outerDiscRect = new RectF();
    private RectF progressRect = new RectF();

    private Rect bitmapRectSrc;
    private Rect bitmapRectDest;

    private Paint innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint outerDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaintDigits = new Paint(Paint.ANTI_ALIAS_FLAG);//same size
    private Paint textPaintPercent = new Paint(Paint.ANTI_ALIAS_FLAG);//half size
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Last bitmap delivered by the style image load; init promotes it to playBitmap.
     */
    private Bitmap pendingBitmap;
    private Bitmap playBitmap;

    /**
     * Cleared by anything that changes size or colors; onDraw then reruns init before drawing.
     */
    private boolean isInitialized = false;
    /**
     * Bounds of text at the current textSize, measured in drawText and used to centre it
     * vertically.
     */
    private Rect boundText = new Rect();
    private String text;

    //if true, progress is drawn inactive and the play bitmap is shown instead of digits or text
    private boolean paused;

    //do not show digit progress
    private boolean disableDigitProgress = false;

    //draw text instead of digits when text is set
    private boolean drawText = false;

    private boolean isIndeterminate;
    /**
     * Zero point of the rotation angle, reset by setIndeterminate.
     */
    private long indeterminateStartTime;

    private Subscription playBitmapSubscription = null;

    /**
     * Runs on the main thread (observeOn); clearing isInitialized makes the next draw's init swap
     * the new bitmap in.
     */
    private final Action1<Bitmap> playBitmapSuccessAction = new Action1<Bitmap>() {
        @Override
        public void call(final Bitmap bitmap) {
            pendingBitmap = bitmap;
            isInitialized = false;
            ProgressView.this.invalidate();
        }
    };

    /**
     * Failures are only logged; the previous or default play bitmap stays in use.
     */
    private final Action1<Throwable> playBitmapErrorAction = new Action1<Throwable>() {
        @Override
        public void call(final Throwable throwable) {
            Logger.e(LOG_TAG, "Cannot load play bitmap: " + throwable.getMessage());
        }
    };

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Default colors come from resources in this hook, which runs when the view is inflated from
     * XML; a view built in code gets its colors from applyStyle or setCircleBackgroundColor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        innerCircleColor = ContextCompat.getColor(getContext(), R.color.circle_background_color);
        outerDiscColor = ContextCompat.getColor(getContext(), R.color.circle_background_color);
        progressColor = ContextCompat.getColor(getContext(), R.color.progress_color);
        progressInactiveColor = ContextCompat.getColor(getContext(), R.color.progress__inactive_color);
        textColor = ContextCompat.getColor(getContext(), R.color.text_color);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels an image load still in flight so its callback does not reach the detached view.
        checkPlayBitmapSubscription();
    }

    /**
     * All rectangles derive from the width only. Example with width 200 and no padding: radius
     * 100, border 5, inner circle radius 80 in (20,20,180,180), ring and arc rectangles inset 7.5,
     * digit size 50 and percent size 25, bitmap target (75,75,125,125).
     */
    private void init(){
        // Any size from setTextSize is replaced here; the drawText call at the end shrinks it
        // again to fit.
        textSize = getResources().getDimensionPixelSize(R.dimen.phone_10dp_h);

        float fullWidth = getWidth();
        maxPadding = getMaxPadding();
        radius = (fullWidth / 2) - maxPadding;
        border = radius * 0.05f;

        // The ring's 3*border stroke centred at a 1.5*border inset covers 0..3*border, so the
        // inner circle at 4*border leaves a one-border gap; the progress stroke at 1..2*border
        // lies inside the ring.
        innerCircleRadius = radius - border * 4;
        innerCircleRect.set(0 + maxPadding + border * 4,  0 + maxPadding + border * 4, getWidth() - maxPadding - border * 4, getWidth() - maxPadding - border * 4);
        outerDiscRect.set(0 + maxPadding + border * 1.5f,  0 + maxPadding + border * 1.5f, getWidth() - maxPadding - border * 1.5f, getWidth() - maxPadding - border * 1.5f);
        progressRect.set(0 + maxPadding + border * 1.5f,  0 + maxPadding + border * 1.5f, getWidth() - maxPadding - border * 1.5f, getWidth() - maxPadding - border * 1.5f);


        innerCirclePaint.setColor(innerCircleColor);

        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(border);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);

        progressInactivePaint.setColor(progressInactiveColor);
        progressInactivePaint.setStrokeWidth(border);
        progressInactivePaint.setAntiAlias(true);
        progressInactivePaint.setStrokeCap(Paint.Cap.ROUND);
        progressInactivePaint.setStyle(Paint.Style.STROKE);

        outerDiscPaint.setColor(outerDiscColor);
        outerDiscPaint.setStrokeWidth(border * 3);
        outerDiscPaint.setStrokeCap(Paint.Cap.ROUND);
        outerDiscPaint.setStyle(Paint.Style.STROKE);

        // getWidth() / 4 is integer division, done before the float conversion.
        textSizeDigits = getWidth() / 4;
        textSizePercent = textSizeDigits / 2;

        textPaintDigits.setTextAlign(Paint.Align.CENTER);
        textPaintDigits.setColor(textColor);
        textPaintDigits.setTextSize(textSizeDigits);

        textPaintPercent.setTextAlign(Paint.Align.LEFT);
        textPaintPercent.setColor(textColor);
        textPaintPercent.setTextSize(textSizePercent);

        // Recycles the old bitmap unless it is the loaded one about to be reused, which it already
        // is after an earlier init.
        if (playBitmap != null && !playBitmap.isRecycled() && playBitmap != pendingBitmap){
            playBitmap.recycle();
        }
        if (pendingBitmap != null){
            playBitmap = pendingBitmap;
        }else {
            // Without a loaded bitmap the drawable is decoded again on each init, after the
            // previous copy was recycled.
            playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_download);
        }

        bitmapRectSrc = new Rect(0, 0, playBitmap.getWidth(), playBitmap.getHeight());
        // A centred square one quarter of the width across: with width 200, half side is 25.
        bitmapRectDest = new Rect(getWidth() / 2 - (int)(getWidth() * 0.25) / 2, getWidth() / 2 - (int)(getWidth() * 0.25) / 2, getWidth() / 2 + (int)(getWidth() * 0.25) / 2, getWidth() / 2 + (int)(getWidth() * 0.25) / 2);
        isInitialized = true;
        // Refits the current text to the new inner circle width and reset textSize.
        drawText(text);

    }

    /**
     * Each non-empty color string replaces one color and forces init; Color.parseColor throws
     * IllegalArgumentException on an unknown format. A new image URL cancels the previous load
     * first, so only the latest result is delivered.
     */
    public void applyStyle(@NonNull final Style styleParams){
        if (styleParams != null){
            final String colorString1 = styleParams.getProgressOuterCircleColor();
            if (!TextUtils.isEmpty(colorString1)){
                outerDiscColor = Color.parseColor(colorString1);
                isInitialized = false;
            }
            final String colorString2 = styleParams.getProgressInnerCircleColor();
            if (!TextUtils.isEmpty(colorString2)){
                innerCircleColor = Color.parseColor(colorString2);
                isInitialized = false;
            }
            final String colorString3 = styleParams.getProgressActiveColor();
            if (!TextUtils.isEmpty(colorString3)){
                progressColor = Color.parseColor(colorString3);
                isInitialized = false;
            }
            final String colorString4 = styleParams.getProgressInactiveColor();
            if (!TextUtils.isEmpty(colorString4)){
                progressInactiveColor = Color.parseColor(colorString4);
                isInitialized = false;
            }

            final String colorString5 = styleParams.getTextColor();
            if (!TextUtils.isEmpty(colorString5)){
                textColor = Color.parseColor(colorString5);
                isInitialized = false;
            }


            final String urlPlay = styleParams.getProgressPlayImageUrl();
            if (!TextUtils.isEmpty(urlPlay)){
                checkPlayBitmapSubscription();
                playBitmapSubscription = StyleHelper.getBitmap(this.getContext(), urlPlay).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(this.playBitmapSuccessAction, this.playBitmapErrorAction);
            }

        }
    }

    public void setCircleBackgroundColor(int color){
        innerCircleColor = color;
        outerDiscColor = color;
        isInitialized = false;
    }

    /**
     * Paddings of 4, 8, 2 and 0 give 8 on every side.
     */
    private int getMaxPadding(){
        int verticalPadding = Math.max(getPaddingBottom(), getPaddingTop());
        int horisontalPadding = Math.max(getPaddingLeft(), getPaddingRight());
        return Math.max(verticalPadding, horisontalPadding);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The new size is picked up by init on the next draw.
        isInitialized = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        isInitialized = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInitialized){
            init();
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerCircleRadius, innerCirclePaint);
        canvas.drawArc(outerDiscRect, 0, 360, false, outerDiscPaint);

        if(isIndeterminate){
            //Invalidate to keep the rotating segment animated
            final long currentTime = System.currentTimeMillis();
            // 1.5 rotations per second is 540° per second, so after 2000 ms the start angle is
            // 1080; drawArc treats angles modulo 360.
            final int startAngle = (int)(INDETERMINATE_SPEED * 360 * (currentTime - indeterminateStartTime) / 1000f);
            canvas.drawArc(progressRect, startAngle, INDETERMINATE_SEGMENT, false, progressPaint);
            // Requesting another frame on every draw keeps the segment spinning until
            // indeterminate mode is turned off.
            invalidate();
        } else {
            //If not indeterminate - draw progress (it may be inactive)
            canvas.drawArc(progressRect, -90, progress * 360 / 100, false, paused ? progressInactivePaint : progressPaint);
            if(!paused) {
                //If not paused - draw digits or text
                if ((!drawText) && (!disableDigitProgress)) {
                    Rect boundsDigits = new Rect();
                    Rect boundsPercent = new Rect();

                    // Measured on "99" so the percent sign keeps one position whatever the digits
                    // are.
                    textPaintDigits.getTextBounds("99", 0, 2, boundsDigits);
                    textPaintPercent.getTextBounds(" %", 0, 1, boundsPercent);
                    // Half the digit height added to the baseline centres the digits vertically.
                    canvas.drawText(String.valueOf(progress), getWidth() / 2, getHeight() / 2 + (boundsDigits.height() / 2), textPaintDigits);
                    // Starts the percent sign at the right edge of a two-digit width, with its
                    // baseline at the centre so it sits raised.
                    canvas.drawText(String.valueOf(" %"), getWidth() / 2 + (boundsDigits.width() / 2), getHeight() / 2, textPaintPercent);
                } else {
                    if (text != null) {
                        // Uses the size drawText fitted, since digit drawing shares this paint
                        // with a different size.
                        textPaintDigits.setTextSize(textSize);
                        canvas.drawText(text, getWidth() / 2, getHeight() / 2 + (boundText.height() / 2), textPaintDigits);
                    }
                }
            } else {
                //Draw play bitmap if paused
                if (!playBitmap.isRecycled()){
                    canvas.drawBitmap(playBitmap, bitmapRectSrc, bitmapRectDest, bitmapPaint);
                }
            }
        }
    }

    /**
     * Null text switches back to digits. Before the first init the inner width is 0, so the text
     * is only stored and init fits it later; otherwise the size drops 1 px per step until the
     * measured width fits the inner circle.
     */
    public void drawText(String text){
        this.text = text;
        drawText = text != null;
        if (drawText){
            float availableTextSpace = innerCircleRect.width();
            if (availableTextSpace <= 0){
                return;
            }
            textPaintDigits.setTextSize(textSize);
            textPaintDigits.getTextBounds(this.text, 0, this.text.length(), boundText);
            while (availableTextSpace < boundText.width()){
                textSize -= 1;
                textPaintDigits.setTextSize(textSize);
                textPaintDigits.getTextBounds(this.text, 0, this.text.length(), boundText);
            }
        }

        invalidate();

    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamps to 0..100: 150 becomes 100, -5 becomes 0.
     */
    public void setProgress(int progress) {
        if (progress < 0){
            progress = 0;
        }
        if (progress > 100){
            progress = 100;
        }
        this.progress =  progress;
        invalidate();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        invalidate();
    }

    public void setTextSize(float textSize){
        this.textSize = textSize;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * No invalidate; the change shows at the next redraw.
     */
    public void disableViewDigitProgress(boolean disableDigitProgress){
        this.disableDigitProgress = disableDigitProgress;
    }

    /**
     * Restarts the rotation from angle 0; there is no invalidate here, so the animation loop
     * starts with the next draw.
     */
    public void setIndeterminate(final boolean isIndeterminate) {
        this.isIndeterminate = isIndeterminate;
        indeterminateStartTime = System.currentTimeMillis();
    }

    public boolean isIndeterminate() {
        return isIndeterminate;
    }

    /**
     * Does nothing when no load exists or it has already finished.
     */
    private void checkPlayBitmapSubscription() {
        if (playBitmapSubscription != null && !playBitmapSubscription.isUnsubscribed()) {
            playBitmapSubscription.unsubscribe();
        }
    }
}
