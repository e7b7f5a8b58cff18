package app.home;

import app.viewbinding.ItemNewsBinding;

import com.google.android.material.card.MaterialCardView;

import app.scroll.e1_2;

/**
 * ViewHolder do item de notícia; recebe a ligação ViewBinding.
 */
public final class NewsViewHolder extends e1_2 {

    public final ItemNewsBinding binding;

    public NewsViewHolder(ItemNewsBinding itemNewsBinding) {
        // The binding root is cast to MaterialCardView, so the item layout must have a card at its
        // root.
        super((MaterialCardView) itemNewsBinding.root);
        this.binding = itemNewsBinding;
    }
}
