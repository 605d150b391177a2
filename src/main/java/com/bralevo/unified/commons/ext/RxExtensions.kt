/*
 * Extensions that deliver a Single's result or error only while the subscriber is still
 * subscribed.
 */
package com.bralevo.unified.commons.ext

import rx.SingleSubscriber

fun <T> SingleSubscriber<T>.safeOnSuccess(item: T) {
    if (!this.isUnsubscribed) {
        onSuccess(item)
    }
}

fun <T> SingleSubscriber<T>.safeOnError(throwable: Throwable) {
    if (!this.isUnsubscribed) {
        onError(throwable)
    }
}
