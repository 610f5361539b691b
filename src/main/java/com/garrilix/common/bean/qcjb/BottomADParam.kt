package com.garrilix.common.bean.qcjb

/** A dialog's bottom ad: whether to show it, the place it is shown for, and an extra tag. */
class BottomADParam(val show: Boolean, val title: String, val extra: String)
