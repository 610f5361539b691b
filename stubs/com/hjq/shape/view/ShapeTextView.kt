// Stand-in for ShapeView's ShapeTextView (not served by Maven Central): a TextView whose shape comes from the layout's background.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ShapeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
