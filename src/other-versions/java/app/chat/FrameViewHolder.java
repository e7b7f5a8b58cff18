/*
 * Recycler holder for item layouts whose root is a FrameLayout. It keeps the binding so data can
 * be bound later.
 */
package app.chat;

import android.widget.FrameLayout;

import app.scroll.RecyclerHolder;
import app.tasks.ItemBinding;

public final class FrameViewHolder extends RecyclerHolder {
    public final ItemBinding binding;

    public FrameViewHolder(ItemBinding itemBinding) {
        super((FrameLayout) itemBinding.root);
        this.binding = itemBinding;
    }
}
