/*
 * Keeps the inflated ItemSavedSearchBinding, whose LinearLayout root becomes the item view,
 * together with the owning SavedSearchAdapter. SavedSearchAdapter.h reads both fields when it
 * binds a row and attaches the click listener.
 */
package app.home;

import android.widget.LinearLayout;

import app.databinding.ItemSavedSearchBinding;

import app.scroll.e1_2;

/**
 * ViewHolder do item de pesquisa guardada; recebe a ligação ViewBinding.
 */
public final class SavedSearchViewHolder extends e1_2 {

    public final ItemSavedSearchBinding binding;
    public final SavedSearchAdapter adapter;

    public SavedSearchViewHolder(SavedSearchAdapter adapter, ItemSavedSearchBinding itemSavedSearchBinding) {
        super((LinearLayout) itemSavedSearchBinding.root);
        this.adapter = adapter;
        this.binding = itemSavedSearchBinding;
    }
}
