/*
 * A horizontal panel that slides a text notice in from its right edge and back out, driven by a
 * Boolean BehaviorSubject. subscribe must run before show, because show reads the lateinit
 * subject; a true value slides the panel closed, and show waits for a false value before it slides
 * in. Each opening posts a close 5000 ms after the slide-in ends. onFinishInflate binds the icon
 * and text children, which show and applyStyle rely on.
 */
package com.bralevo.unified.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.menu.INotificationPanel
import com.bralevo.unified.utils.StyleHelper

import rx.Subscription
import rx.subjects.BehaviorSubject

class NotificationPanelView : LinearLayout, INotificationPanel {
    private var subscription: Subscription? = null
    lateinit var behaviorSubject: BehaviorSubject<Boolean>
    var imageView: ImageView? = null
    var textView: TextView? = null

    companion object {
        /**
         * The context is cast to Activity to get its inflater, so any other context throws here;
         * the layout's root must be this class, and with attachToRoot false the caller still has
         * to add the view to root.
         */
        fun newInstance(context: Context, root: ViewGroup): NotificationPanelView {
            val inflater = (context as Activity).layoutInflater
            return inflater.inflate(R.layout.notification_panel, root, false) as NotificationPanelView
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun subscribe(behavior: BehaviorSubject<Boolean>) {
        this.behaviorSubject = behavior
        // distinctUntilChanged keeps repeated true values from restarting the close; measure(0, 0)
        // measures unconstrained, so measuredWidth is the panel's own width and becomes the slide
        // distance.
        this.behaviorSubject.distinctUntilChanged().subscribe {
            this.measure(0, 0)
            if (it) animateClose(this.measuredWidth)
        }
    }

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Until inflation finishes, both children are null, and show would throw on the !! of
        // textView.
        imageView = findViewById(R.id.right_menu_notification_label) as ImageView
        textView = findViewById(R.id.right_menu_notification_text) as TextView
    }

    override fun show(text: String) {
        textView!!.text = text
        // The subscription waits for the first false value; the BehaviorSubject replays its
        // current value, so a false state opens the panel at once. takeFirst ends it after one
        // open, so later false emissions do not re-open the panel for the same text.
        subscription = behaviorSubject.takeFirst { !it }.subscribe {
            this.measure(0, 0)
            animateOpen(this.measuredWidth)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription?.unsubscribe()
    }

    /**
     * The panel starts shifted right by its full width, so it is off its slot before it becomes
     * visible; for width 300 it moves from translationX 300 to 0.
     */
    private fun animateOpen(width: Int) {
        translationX = width.toFloat()
        visibility = VISIBLE
        animate().translationX(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // hide the panel again after a delay
                Handler().postDelayed({ animateClose(width) }, 5000)
            }
        }).start()
    }

    internal fun animateClose(width: Int) {
        animate().translationX(width.toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // GONE rather than INVISIBLE, so the closed panel takes no room in its parent.
                visibility = GONE
            }
        }).start()
    }

    /**
     * Label and icon styles are looked up by key in the style's content; a null style or key
     * passes null to StyleHelper, and the background is set only when viewImageBg is given.
     */
    fun applyStyle(style: Style?, iconId: String?, labelId: String, viewImageBg: String?) {
        StyleHelper.applyLabelStyle(textView, style?.content?.get(labelId))
        StyleHelper.applyImageStyle(imageView, style?.content?.get(iconId))
        viewImageBg?.let { StyleHelper.setBgImage(this, viewImageBg) }
    }
}
