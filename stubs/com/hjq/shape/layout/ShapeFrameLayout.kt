// Stand-in for ShapeView's ShapeFrameLayout (not served by Maven Central): a FrameLayout whose shape comes from the layout's background.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShapeFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
