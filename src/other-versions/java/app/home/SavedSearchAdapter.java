/*
 * Holds its own list of SavedSearch items and binds each one to a row showing the name, price
 * range, extra filter count and map thumbnail. Each row gets a ViewActionListener of kind 6 that
 * receives the owning adapter and the clicked search. Creating a holder also gives it a reference
 * back to this adapter.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.ItemSavedSearchBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elnotro.imobiliaria.data.SavedSearch;

import java.util.ArrayList;

import app.agency.ViewActionListener;

import c2.b_2;

import app.scroll.e1_2;
import app.scroll.g0_2;

/**
 * Adaptador RecyclerView para as pesquisas guardadas na Home. Infla o layout item_saved_search com
 * ViewBinding e aplica a miniatura do mapa por URL
 */
public final class SavedSearchAdapter extends g0_2 {

    public final b_2 loader;
    /**
     * The list starts empty and is only read in this class, so b returns 0 until something fills
     * it.
     */
    public final ArrayList items;

    public SavedSearchAdapter(b_2 loader) {
        this.loader = loader;
        this.items = new ArrayList<>();
    }

    @Override
    public int b() {
        return this.items.size();
    }

    @Override
    public void h(e1_2 holder, int i) {
        SavedSearchViewHolder viewHolder = (SavedSearchViewHolder) holder;
        SavedSearch savedSearch = (SavedSearch) this.items.get(i);
        l8.i.e(savedSearch, "item");
        ItemSavedSearchBinding itemSavedSearchBinding = viewHolder.binding;

        ((TextView) itemSavedSearchBinding.tvName).setText(savedSearch.getName());
        ((TextView) itemSavedSearchBinding.tvPriceRange).setText(savedSearch.getPriceRange());
        // Only a positive count shows text, so 3 becomes "3 filtros mais". Zero or a negative
        // count clears the field, so a reused row does not keep the count of a previous item.
        if(savedSearch.getExtraFilters() > 0) {
            ((TextView) itemSavedSearchBinding.tvExtraFilters).setText(savedSearch.getExtraFilters() + " filtros mais");
        } else {
            ((TextView) itemSavedSearchBinding.tvExtraFilters).setText("");
        }

        // The thumbnail uses the same k2.h request flow as the news cards, with the map thumbnail
        // URL as the source and this image view as the target.
        ShapeableImageView imageView = (ShapeableImageView) itemSavedSearchBinding.mapThumb;
        String mapThumbUrl = savedSearch.getMapThumbUrl();
        a2.l_2 imageLoader = a2.a_2.a(imageView.getContext());
        k2.h requestBuilder = new k2.h(imageView.getContext());
        requestBuilder.c = mapThumbUrl;
        requestBuilder.c(imageView);
        requestBuilder.b();
        imageLoader.b(requestBuilder.a());

        LinearLayout rowLayout = (LinearLayout) itemSavedSearchBinding.row;
        // The adapter comes from the holder and is the same instance that i passed in when it
        // created the holder.
        final SavedSearchAdapter adapter = viewHolder.adapter;
        rowLayout.setOnClickListener(new ViewActionListener(adapter, 6, savedSearch));
    }

    @Override
    public e1_2 i(ViewGroup viewGroup, int i) {
        // Passing this into each holder is what later lets h give the row's click listener a
        // reference to this adapter.
        return new SavedSearchViewHolder(this, ItemSavedSearchBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }
}
