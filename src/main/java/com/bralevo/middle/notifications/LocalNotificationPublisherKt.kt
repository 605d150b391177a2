/*
 * Boot-completed action string that the publisher compares incoming broadcasts against.
 */
@file:JvmName("LocalNotificationPublisherKt")

package com.bralevo.middle.notifications

const val BOOT_COMPLETED_ACTION = "android.intent.action.BOOT_COMPLETED"
