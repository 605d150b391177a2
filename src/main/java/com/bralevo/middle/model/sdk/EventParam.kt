/*
 * Sealed root for event parameters: ParamMap nests more parameters, while ParamValue holds a
 * single string.
 */
package com.bralevo.middle.model.sdk

sealed class EventParam
