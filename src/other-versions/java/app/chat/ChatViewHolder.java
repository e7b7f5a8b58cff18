/*
 * Holds one chat row for a recycler list. The binding's root LinearLayout is the item view, and
 * the holder keeps both adapter and binding for later use.
 */
package app.chat;

import android.widget.LinearLayout;

import app.databinding.ItemChatBinding;
import app.scroll.RecyclerHolder;

public final class ChatViewHolder extends RecyclerHolder {
    public final MultiTypeAdapter adapter;
    public final ItemChatBinding binding;

    public ChatViewHolder(MultiTypeAdapter multiTypeAdapter, ItemChatBinding itemChatBinding) {
        super((LinearLayout) itemChatBinding.root);
        this.adapter = multiTypeAdapter;
        this.binding = itemChatBinding;
    }
}
