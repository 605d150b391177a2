/*
 * Shows a dismissible banner when a game finishes downloading and lets the user launch that game
 * by tapping it. After inflation, init must run to store the navigator, apply config styles and
 * read the feature flag and login state. onGameDownloaded then fills in the message and icon,
 * fades the view in and, once the fade ends, posts the shared hideRunnable on hideHandler. Both
 * click handlers cancel that runnable before hiding. Visibility and the game info are kept across
 * state saves through SavedState, and the hide timer is posted again on restore.
 */
package com.bralevo.unified.recentlydownloaded

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.game.GameLayer
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.R
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

class RecentlyDownloadedToast @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Milliseconds the toast stays up, counted from the end of the fade-in, so it is on screen for
     * about 300 + 3000 ms before hideRunnable runs.
     */
    private val visibleDuration = 3000L
    internal val hideDuration = 900L
    private val showDuration = 300L
    internal var navigator: Navigator? = null
    /**
     * Stays false until init runs, so any download reported before then is ignored.
     */
    private var isEnabledByConfig: Boolean = false
    private var isLoggedIn = false
    internal var gameInfo: LobbyGameInfo? = null

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * view.
     */
    private val hideHandler = Handler()
    // Single instance so that removeCallbacks can find the posted callback
    private val hideRunnable = Runnable(RecentlyDownloadedToastFadeOut(this))

    interface Navigator {
        fun runGame(params: LaunchGameParams)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflate(getContext(), R.layout.view_recently_downloaded_toast, this)
        // Starts hidden, so isVisible is false until the first accepted download.
        visibility = View.GONE
        setOnClickListener {
            // Cancelling first keeps a pending timer from acting on a toast that is already gone.
            hideHandler.removeCallbacks(hideRunnable)
            visibility = View.GONE
            // If either the navigator or the game info is null, the tap only hides the toast.
            navigator?.let { nav ->
                gameInfo?.let { gameInfo ->
                    val params = LaunchGameParams(
                            gameInfo = gameInfo,
                            analyticsParams = GameLayer.Helper.analyticsParams("Recently Downloaded Toast")
                    )
                    nav.runGame(params)
                }
            }
        }
        findViewById<Button>(R.id.close).setOnClickListener {
            hideHandler.removeCallbacks(hideRunnable)
            visibility = View.GONE
        }
    }

    fun init(navigator: Navigator, middleLayer: MiddleLayer) {
        this.navigator = navigator
        val lobbyRepository = middleLayer.lobbyRepository
        val style = lobbyRepository.commonStyles.getConfigStyle("toast:recently_downloaded_toast")
        StyleHelper.applyViewStyle(findViewById(R.id.root), style)
        StyleHelper.applyLabelStyle(findViewById(R.id.game_downloaded_message), style.getContentStyle("label:message"))
        StyleHelper.applyLabelStyle(findViewById(R.id.click_to_play), style.getContentStyle("label:click_to_play"))
        StyleHelper.applyButtonStyle(findViewById(R.id.close), style.getContentStyle("button:close"))
        findViewById<TextView>(R.id.click_to_play).text = I18N.get("LOBBY_RECENTLY_DOWNLOADED_TOAST_CLICK_TO_PLAY")
        // The flag and login state are read only here, so later changes take effect only when init
        // is called again.
        isEnabledByConfig = middleLayer.repository.featureConfig.isRecentlyDownloadedToastEnabled
        isLoggedIn = middleLayer.userService.userState.isLoggedIn
    }

    val isVisible: Boolean
        get() = visibility == View.VISIBLE

    fun onGameDownloaded(gameInfo: LobbyGameInfo) {
        // A download that arrives while the toast is showing is dropped, not queued, and the game
        // already shown keeps its place.
        if (isEnabledByConfig && !isVisible) {
            this.gameInfo = gameInfo
            // The literal "{0}" in the localized text is replaced with the game name; for example,
            // "{0} downloaded" with name "Solitaire" becomes "Solitaire downloaded".
            findViewById<TextView>(R.id.game_downloaded_message).text = I18N.get("LOBBY_RECENTLY_DOWNLOADED_TOAST_MESSAGE").replace("{0}", gameInfo.name)
            val icon = findViewById<ImageView>(R.id.icon)
            GlideImageProvider().setImageURI(icon, gameInfo.icons.getIcon10x10(isLoggedIn))
            visibility = View.VISIBLE
            animate()
                    .alpha(1f)
                    .setDuration(showDuration)
                    .setListener(object : AnimatorListenerAdapter() {
                        // The hide timer starts only after the fade-in ends, not when the view
                        // becomes visible.
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Hide on timer
                            hideHandler.postDelayed(hideRunnable, visibleDuration)
                        }
                    })
                    .start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A callback still pending when the view leaves the window would otherwise run later
        // against a detached view.
        hideHandler.removeCallbacks(hideRunnable)
    }

    override fun onSaveInstanceState(): Parcelable {
        // gameInfo is null if no download has been shown yet, and SavedState writes it as such.
        return SavedState(super.onSaveInstanceState(), isVisible, this.gameInfo)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        (state as SavedState).let {
            super.onRestoreInstanceState(it.superState)
            // The state is always cast to SavedState, so restoring any other Parcelable type
            // throws.
            visibility = if (it.visible) View.VISIBLE else View.GONE
            // Timer
            if (isVisible) {
                // A restored toast gets the full 3000 ms again rather than only the time it had
                // left.
                hideHandler.postDelayed(hideRunnable, visibleDuration)
            }
            // Game info
            it.gameInfo?.let { info ->
                this.gameInfo = info
                findViewById<TextView>(R.id.game_downloaded_message).text = I18N.get("LOBBY_RECENTLY_DOWNLOADED_TOAST_MESSAGE").replace("{0}", info.name)
                val icon = findViewById<ImageView>(R.id.icon)
                GlideImageProvider().setImageURI(icon, info.icons.getIcon10x10(isLoggedIn))
            }
        }
    }

    private class SavedState : BaseSavedState {

        val visible: Boolean
        val gameInfo: LobbyGameInfo?

        constructor(superState: Parcelable, visible: Boolean, gameInfo: LobbyGameInfo?) : super(superState) {
            this.visible = visible
            this.gameInfo = gameInfo
        }

        constructor(parcel: Parcel) : super(parcel) {
            // Reads must follow the order of writeToParcel: the base state, then the visibility
            // int (1 or 0), then the game info.
            visible = parcel.readInt() != 0
            // Passing LobbyGameInfo's class loader lets the parcel find that class while
            // unparcelling.
            gameInfo = parcel.readParcelable(LobbyGameInfo::class.java.classLoader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(if (visible) 1 else 0)
            dest.writeParcelable(gameInfo, 0)
        }

        /**
         * Android looks up a static field named CREATOR to rebuild the saved state, and the
         * companion name supplies it.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)
            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }

}
