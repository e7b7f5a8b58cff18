package app.location;

import androidx.recyclerview.widget.RecyclerView;

import com.elnotro.imobiliaria.databinding.ItemPlaceBinding;
import com.elnotro.imobiliaria.ui.location.PlaceAdapter;

/**
 * The place row binding's root view becomes the holder's view, and the adapter is kept alongside
 * it.
 */
public final class ListingHolder extends RecyclerView.ViewHolder {
    public final PlaceAdapter adapter;
    public final ItemPlaceBinding binding;

    public ListingHolder(PlaceAdapter adapter, ItemPlaceBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
