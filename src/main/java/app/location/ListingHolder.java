package app.location;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemListingBinding;
import app.chat.MultiTypeAdapter;

/**
 * The item binding's root view becomes the holder's view, and the adapter is kept alongside it.
 */
public final class ListingHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter adapter;
    public final ItemListingBinding item;

    public ListingHolder(MultiTypeAdapter multiTypeAdapter, ItemListingBinding itemListingBinding) {
        super(itemListingBinding.root);
        this.adapter = multiTypeAdapter;
        this.item = itemListingBinding;
    }
}
