/*
 * Rebuilds a horizontal photo strip from scratch on every render call: one inflated thumbnail per
 * media item in list order, each loaded asynchronously into its ImageView, followed by a single
 * add tile. Removal and adding are only reported through the callbacks, and the strip does not
 * change itself until render is called again.
 */
package com.elnotro.imobiliaria.ui.common

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Media
import com.elnotro.imobiliaria.databinding.ItemPhotoThumbBinding
import com.elnotro.imobiliaria.util.Ui

/** Photo strip with removable thumbnails and an add tile. */
object PhotoStrip {

    /**
     * Renders [media] thumbnails with remove buttons, plus a trailing
     * 96dp "add photo" tile. Tiles are laid out in the provided order.
     */
    fun render(container: LinearLayout, media: List<Media>, onRemove: (Media) -> Unit, onAdd: () -> Unit) {
        // Clearing first keeps repeated renders from stacking duplicate tiles; with empty media
        // only the add tile remains.
        container.removeAllViews()
        media.forEach { m ->
            val tileBinding = ItemPhotoThumbBinding.inflate(LayoutInflater.from(container.context), container, false)
            val image: ImageView = tileBinding.image
            val loader: ImageLoader = Coil.imageLoader(image.context)
            loader.enqueue(
                ImageRequest.Builder(image.context).data(m.thumbUrl ?: m.url).target(image).crossfade(true).build()
            )
            // Each listener captures its own item, so onRemove gets the tile's media.
            tileBinding.btRemove.setOnClickListener { onRemove(m) }
            container.addView(tileBinding.root)
        }
        // Add tile
        val add = TextView(container.context).apply {
            text = context.getString(R.string.photo_add)
            gravity = Gravity.CENTER
            textSize = 13f
            setTextColor(ContextCompat.getColor(context, R.color.magenta40))
            background = ContextCompat.getDrawable(context, R.drawable.bg_field)
            layoutParams = LinearLayout.LayoutParams(Ui.dp(this, 96), Ui.dp(this, 96)).apply {
                marginEnd = (8 * resources.displayMetrics.density).toInt()
            }
            // Places the camera icon above the label.
            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_camera, 0, 0)
            compoundDrawablePadding = Ui.dp(this, 4)
            setOnClickListener { onAdd() }
        }
        container.addView(add)
    }
}
