/*
 * Puts a drawable resource or a remote image into an ImageView; loadResource and loadUrl just
 * forward to the other two.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

object ImageLoader {
    fun load(context: Context?, @DrawableRes resId: Int, imageView: ImageView) {
        // A null context falls back to the view's own context.
        imageView.setImageDrawable(ContextCompat.getDrawable(context ?: imageView.context, resId))
    }

    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    fun loadResource(context: Context?, @DrawableRes resId: Int, imageView: ImageView) = load(context, resId, imageView)

    fun loadUrl(context: Context, url: String?, imageView: ImageView) = loadImage(context, url, imageView)
}
