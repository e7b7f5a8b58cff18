/*
 * Shows one full-size ImageView per URL, each loaded with Coil using a crossfade, so a ViewPager2
 * can page through a listing's photos. Every page sends a tap to the same optional callback, which
 * carries no position.
 */
package com.elnotro.imobiliaria.ui.common

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.elnotro.imobiliaria.R

class ImagePagerAdapter(
    private val urls: List<String>,
    private val onClick: (() -> Unit)? = null
) : RecyclerView.Adapter<ImagePagerAdapter.VH>() {

    class VH(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val iv = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Cropping to fill keeps every page the same size, whatever each photo's aspect ratio.
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The solid color shows behind the image until its load completes.
            setBackgroundColor(context.getColor(R.color.mono10))
        }
        return VH(iv)
    }

    override fun getItemCount() = urls.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.image.load(urls[position]) {
            crossfade(true)
        }
        holder.image.setOnClickListener { onClick?.invoke() }
    }
}
