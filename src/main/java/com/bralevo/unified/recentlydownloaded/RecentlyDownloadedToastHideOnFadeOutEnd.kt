package com.bralevo.unified.recentlydownloaded

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

// Hides the toast once the fade-out animation has finished
class RecentlyDownloadedToastHideOnFadeOutEnd(private val fadeOut: RecentlyDownloadedToastFadeOut) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fadeOut.toast.visibility = View.GONE
    }
}
