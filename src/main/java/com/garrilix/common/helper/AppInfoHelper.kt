package com.garrilix.common.helper

import com.garrilix.wifixld.R
import me.hgj.jetpackmvvm.base.Ktx

object AppInfoHelper {
    /** The app's ICP filing number. */
    fun getFilingNumber(): String = Ktx.app.getString(R.string.filing_number)
}
