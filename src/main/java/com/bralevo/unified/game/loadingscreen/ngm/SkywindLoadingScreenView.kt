/*
 * A loading-screen view that plays a bundled video once and holds back hiding until playback ends.
 * show() starts the video; the completion listener then clears isPlaying, sets isFinished, reveals
 * the indeterminate progress view and replays any pending hide. hide() acts at once only after
 * completion; before that it just records hideRequested and the animation flag. onPause and
 * onResume save and restore the playback position, and most other interface setters do nothing.
 */
package com.bralevo.unified.game.loadingscreen.ngm

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.VideoView

import com.bralevo.unified.R
import com.bralevo.unified.commons.game.IGameLoadingScreenView
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.view.ProgressView

class SkywindLoadingScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IGameLoadingScreenView {
    private val TAG = SkywindLoadingScreenView::class.java.simpleName
    private lateinit var videoView: VideoView
    private lateinit var progressView: ProgressView
    private var mCurrentPosition = 0
    private var isPlaying = false
    private var hideRequested = false
    private var withAnimation = false
    private var isFinished = false

    /**
     * Once inflation completes, the child views are bound and the video surface is put on top of
     * the window. show() is then called, so the video starts as soon as the layout is inflated.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        videoView = findViewById<View>(R.id.videoView) as VideoView
        progressView = findViewById<View>(R.id.gameLoadingProgressView) as ProgressView
        progressView.visibility = View.GONE
        progressView.setIndeterminate(true)
        videoView.setZOrderOnTop(true)
        Logger.d(TAG, "onFinishInflate")
        show()
    }

    override fun hide() {
        hide(false)
    }

    override fun hide(withAnimation: Boolean) {
        Logger.d(TAG, "hide withAnimation : $withAnimation")
        this.withAnimation = withAnimation
        // Before the first completion, including before show() has run, a hide request is only
        // recorded. Afterwards, visibility becomes GONE in the same call whether or not the fade
        // is started, and lowering the Z order lets other views draw over the surface again.
        if (!isPlaying && isFinished) {

            val animation: AlphaAnimation = AlphaAnimation(1f, 0f)
            animation.interpolator = AccelerateInterpolator()
            animation.startOffset = 0
            animation.duration = 300.toLong()
            this.setAnimation(animation)
            if (withAnimation) {
                animation.start()
            }
            visibility = View.GONE
            videoView.visibility = View.GONE
            videoView.setZOrderOnTop(false)
        } else {
            // video still playing: hide once it completes
            hideRequested = true
        }
    }

    override fun onPause() {
        Logger.d(TAG, "onPause")
        // Saves the position so that onResume can seek back to it; a saved position of 0 makes
        // onResume leave playback alone.
        mCurrentPosition = videoView.currentPosition
        videoView.pause()
    }

    override fun onResume() {
        Logger.d(TAG, "onResume")
        if (mCurrentPosition > 0) {
            videoView.seekTo(mCurrentPosition)
            videoView.start()
        }
    }

    override fun setIndeterminate(indeterminate: Boolean) {
        //do nothing
    }

    override fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun setProgressVisibility(isVisible: Boolean) {
        progressView.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun setLicenseText(licenseText: String?) {
        //do nothing
    }

    override fun setGameLicenseIcon(resourceIcon: Int) {
        //do nothing
    }

    override fun setScaleFactor(scaleFactor: Float) {
        //do nothing
    }

    override fun setGame(game: String?) {
        //do nothing
    }

    override fun setGameName(title: CharSequence?) {
        //do nothing
    }

    override fun setProgress(progress: Int) {
        //do nothing
    }

    override fun show() {
        Logger.d(TAG, "show")
        visibility = View.VISIBLE
        // Once the video is playing or has finished, show() only makes the view visible, so the
        // video plays at most once per instance.
        if (!isPlaying && !isFinished) {
            val uri = Uri.parse("android.resource://" + context.packageName + "/2131689478")
            videoView.setVideoURI(uri)
            videoView.start()
            // Completion flips the state so that a later hide() acts at once, and any earlier hide
            // request is replayed with its stored animation flag.
            videoView.setOnCompletionListener {
                Logger.d(TAG, "onComplete")
                progressView.visibility = View.VISIBLE
                isPlaying = false
                isFinished = true
                if (hideRequested) {
                    hide(withAnimation)
                }
            }
            isPlaying = true
        }
    }

    override fun onConfigurationChangedPublic(newConfig: Configuration?) {
        // do nothing
    }

    companion object {

        /**
         * The view is inflated without being attached to root, so the caller must add it; the cast
         * requires the layout's root element to be this class.
         */
        @JvmStatic
        fun newInstance(context: Context, root: ViewGroup): SkywindLoadingScreenView {
            return LayoutInflater.from(context).inflate(
                R.layout.loading_screen_layout_skywind,
                root,
                false
            ) as SkywindLoadingScreenView
        }
    }
}
