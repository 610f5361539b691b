package com.garrilix.common.utils

import android.content.Context
import android.telephony.TelephonyManager

object SimUtils {
    /** The SIM's operator code (MCC + MNC, e.g. "46000"), or "" without a SIM. */
    fun getOperatorCode(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
}
