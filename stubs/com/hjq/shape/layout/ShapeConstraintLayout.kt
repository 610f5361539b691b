// Stand-in for ShapeView's ShapeConstraintLayout (not served by Maven Central): a ConstraintLayout whose shape comes from the layout's background.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ShapeConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs)
