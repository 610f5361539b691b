package com.garrilix.answer.mvvm.ui.dialog.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView

/** A dialog in the middle of the screen; subclasses give the layout and fill it in onCreate. */
open class BaseCenterPopupView(context: Context) : CenterPopupView(context)
