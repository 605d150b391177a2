/*
 * Notification panel contract: shows text, exposes its View, subscribes to a Boolean subject.
 */
package com.bralevo.unified.commons.menu

import android.view.View
import rx.subjects.BehaviorSubject

interface INotificationPanel {
    fun show(text: String)
    fun getView(): View
    fun subscribe(behaviorSubject: BehaviorSubject<Boolean>)
}
