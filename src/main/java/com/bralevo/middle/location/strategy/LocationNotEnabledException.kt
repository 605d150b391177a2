/*
 * Signals disabled location, optionally carrying the Play services ApiException behind it.
 */
package com.bralevo.middle.location.strategy

import com.google.android.gms.common.api.ApiException

class LocationNotEnabledException(val exception: ApiException? = null):Exception()
