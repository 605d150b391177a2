package com.bralevo.unified.recentlydownloaded

// Fades the toast out over its hide duration; the listener then hides it
class RecentlyDownloadedToastFadeOut(val toast: RecentlyDownloadedToast) : () -> Unit {

    override fun invoke() {
        toast.animate()
                .alpha(0f)
                .setDuration(toast.hideDuration)
                .setListener(RecentlyDownloadedToastHideOnFadeOutEnd(this))
                .start()
    }
}
