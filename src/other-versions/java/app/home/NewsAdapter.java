/*
 * Adapter for news cards built on g0_2. Method i inflates item_news and wraps it in a
 * NewsViewHolder, b reports the item count, and h binds one NewsItem. Binding sets the title text
 * and passes the image URL and the card's ImageView through a k2.h builder to the loader returned
 * by a2.a_2.a.
 */
package app.home;

import app.viewbinding.ItemNewsBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.NewsItem;

import java.util.ArrayList;

import app.scroll.e1_2;
import app.scroll.g0_2;

public final class NewsAdapter extends g0_2 {

    public final ArrayList items;

    public NewsAdapter() {
        ArrayList arrayList = new ArrayList<>();
        // The list starts with the contents of z7.p_2.g, and nothing in this class adds to it or
        // removes from it afterwards.
        arrayList.addAll(z7.p_2.g);
        this.items = arrayList;
    }

    @Override
    public int b() {
        return items.size();
    }

    @Override
    public void h(e1_2 holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        // The item is looked up by position, so position must be below b(), the size of items.
        NewsItem item = (NewsItem) items.get(position);
        l8.i.e(item, "item");
        ItemNewsBinding itemNewsBinding = viewHolder.binding;
        ((TextView) itemNewsBinding.title).setText(item.getTitle());
        ImageView imageView = (ImageView) itemNewsBinding.image;
        String imageUrl = item.getImageUrl();
        a2.l_2 imageLoader = a2.a_2.a(imageView.getContext());
        k2.h builder = new k2.h(imageView.getContext());
        builder.c = imageUrl;
        builder.c(imageView);
        builder.b();
        imageLoader.b(builder.a());
    }

    @Override
    public e1_2 i(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news, viewGroup, false);
        // missingId records which lookup failed. It starts as image and switches to tvTitle only
        // after the image view is found, so the exception names the first view that is absent.
        int missingId = R.id.image;
        ImageView image = (ImageView) x1.a_2.c(view, R.id.image);
        if (image != null) {
            missingId = R.id.tvTitle;
            TextView title = (TextView) x1.a_2.c(view, R.id.tvTitle);
            if (title != null) {
                MaterialCardView card = (MaterialCardView) view;
                ItemNewsBinding binding = new ItemNewsBinding(card, image, title, 2);
                return new NewsViewHolder(binding);
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        // A layout lacking either view fails when the holder is created, with a
        // NullPointerException naming the missing resource.
        throw new NullPointerException(message);
    }
}
