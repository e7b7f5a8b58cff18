package com.elnotro.imobiliaria.ui.location

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.location.ListingHolder
import app.location.PickerLocationCallback
import com.elnotro.imobiliaria.data.PlaceItem
import com.elnotro.imobiliaria.databinding.ItemPlaceBinding

/** The picker's place suggestions; a tap goes to [onPick]. */
class PlaceAdapter(val onPick: PickerLocationCallback) : RecyclerView.Adapter<ListingHolder>() {
    private val items = ArrayList<PlaceItem>()

    /** Replaces all rows. The elements are copied in. */
    fun setItems(list: List<PlaceItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ListingHolder(this, ItemPlaceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ListingHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.name
        // An address equal to the name is dropped, so the same text is not shown twice.
        holder.binding.tvAddress.text = item.address.takeIf { it != item.name } ?: ""
        holder.binding.root.setOnClickListener { onPick(item) }
    }
}
