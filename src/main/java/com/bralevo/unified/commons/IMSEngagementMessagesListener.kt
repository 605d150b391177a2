/*
 * Declares one check for whether an engagement message may be shown.
 */
package com.bralevo.unified.commons

interface IMSEngagementMessagesListener {
    fun canShowMessage(): Boolean
}
