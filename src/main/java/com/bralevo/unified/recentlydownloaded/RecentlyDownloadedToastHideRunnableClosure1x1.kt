package com.bralevo.unified.recentlydownloaded

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

// Hides the toast once the fade-out animation has finished
class RecentlyDownloadedToastHideRunnableClosure1x1(private val outer: RecentlyDownloadedToastHideRunnableClosure) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        outer.toast.visibility = View.GONE
    }
}
