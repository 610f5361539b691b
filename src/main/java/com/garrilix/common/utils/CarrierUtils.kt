/*
 * Forwards to SimUtils for the SIM operator code, with the same value and nullability.
 */
package com.garrilix.common.utils

import android.content.Context

object CarrierUtils {
    fun getOperator(context: Context) = SimUtils.getOperatorCode(context)
}
