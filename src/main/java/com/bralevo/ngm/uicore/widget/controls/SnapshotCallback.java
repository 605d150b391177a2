package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import playn.core.Image;
import playn.core.util.Callback;

/**
 * Callback class that need to receive all parameters, canceling the previous tasks and set current status for w8.
 * */
final class SnapshotCallback implements Callback<Image> {

    private final static Log logclass = Logger.getLogger( SnapshotCallback.class );

    /**
     * Captured at construction so a later change on the receiver can be detected by comparing with
     * these getters.
     */
    private int lineWidth, lineColor;
    private IPoint2D size;

    private RadialProgressBar receiver;
    private boolean cancel = false, finish = false;


    public SnapshotCallback(final RadialProgressBar radialElement, final IPoint2D size){
        this.receiver  = radialElement;
        this.lineWidth = this.receiver.getLineWidth();
        this.lineColor = this.receiver.getColor();
        // Copied so later changes to the caller's point do not change the stored size.
        this.size      = new Point2D(size);
    }

    @Override
    public void onSuccess(Image result) {
        // Set even when canceled, so finish only means a result arrived, not that it was applied.
        finish = true;
        if(cancel){
            logclass.warn("Cancel of receiving crude snapshot.");
            // The receiver is dropped on both paths so the callback stops holding the element once
            // an image arrives.
            receiver = null;
        } else {
            // The line color and width from construction are passed back with the image, not the
            // receiver's current ones.
            receiver.borderLine = result;
            receiver.loadedLineColor(lineColor);
            receiver.loadedLineWidth(lineWidth);
            receiver = null;
        }
    }

    @Override
    public void onFailure(Throwable cause) {
        // On failure, finish stays false and the receiver is kept.
        logclass.error("Couldn't load image from canvas to temp directory!");
    }

    /**
     * Get width of Radial element. (it doesn't always relative to receiver element)
     * */
    public float width(){
        return size.x();
    }

    /**
     * Get height of Radial element. (it doesn't always relative to receiver element)
     * */
    public float height(){
        return size.y();
    }

    /**
     * Rectangle border thickness of Radial element. (we need to check if same radial element setted new border of new thickness (-_-)").(element line)
     * */
    public int lineWidth(){
        return lineWidth;
    }

    /**
     * Border color of Radial element. (we need to check if same radial element setted new border of new color (-_-)").(progress line)
     * */
    public int lineColor(){
        return lineColor;
    }

    /**
     * Set last status of snapshoting.
     * */
    public void cancel(){
        // Only takes effect if set before onSuccess runs; once an image has been applied, cancel
        // does not undo it.
        this.cancel = true;
    }

    /**
     * Check for last status.
     * */
    public boolean isCanceled(){
        return this.cancel;
    }

    /**
     * Check for finish status.
     * */
    public boolean finish(){
        return this.finish;
    }

    @Override
    public String toString() {
        return "SnapshotCallback [cancel=" + cancel + ", finish=" + finish
                + ", size=" + size + ", lineWidth=" + lineWidth
                + ", lineColor=" + lineColor + "]";
    }
}
