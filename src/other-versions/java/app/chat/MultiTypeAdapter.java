/*
 * Turns five kinds of app data (chats, image URLs, listing cards, places and the user's own
 * listings) into rows of a scrolling list. The constructor that runs fixes viewType, and
 * getItemCount, onCreateViewHolder and onBindViewHolder each branch on it. onCreateViewHolder
 * inflates or builds the row view, checks that every child view the binding needs exists, and
 * wraps them in a holder. onBindViewHolder reads the item at the position, fills texts and colors,
 * queues a cover or photo load through the shared image pipeline, and sets a click listener that
 * carries the item. For the list-backed types, setItems replaces the rows and asks for a full
 * redraw.
 */
package app.chat;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.agency.ViewActionListener;
import app.binding.ListingMiniBinding;
import app.databinding.ItemChatBinding;
import app.databinding.PlaceBinding;
import app.detail.MiniListingHolder;
import app.filters.FilterOption;
import app.handlers.ItemClickHandler;
import app.listing.ImageViewHolder;
import app.listing.MyListingHolder;
import app.location.ListingHolder;
import app.location.PickerLocationCallback;
import app.media.PriceFormatter;
import app.request.ImageRequestBuilder;
import app.runtime.Checks;
import app.scroll.RecyclerAdapter;
import app.scroll.RecyclerHolder;
import app.tasks.ImagePipeline;
import app.tasks.ImageService;
import app.tasks.ItemBinding;
import app.text.TextUtilsKt;
import app.views.ViewFinder;

import callbacks.ValueProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.datepicker.o_2;
import com.google.android.material.imageview.ShapeableImageView;
import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.Chat;
import com.elnotro.imobiliaria.data.Listing;
import com.elnotro.imobiliaria.data.ListingCard;
import com.elnotro.imobiliaria.data.Media;
import com.elnotro.imobiliaria.data.PlaceItem;
import com.elnotro.imobiliaria.ui.detail.DetailActivity;

import java.text.NumberFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One adapter class backs five different lists. viewType is fixed by the constructor that ran and
 * decides how data and items are read. For chats, places and own listings, the rows are the
 * ArrayList in items, filled by setItems, and data holds the click handler. For images and mini
 * listings, the rows are the list in data, and items holds a ValueProvider or the DetailActivity.
 */
public final class MultiTypeAdapter extends RecyclerAdapter {
    /**
     * Never reassigned after construction. onBindViewHolder and getItemCount read it only for view
     * types 1 and 2, and cast it to List there.
     */
    public final Object data;
    // 0 chats, 1 images, 2 mini listings, 3 places, 4 own listings
    public final int viewType;
    /**
     * For types 0, 3 and 4 this is an ArrayList the adapter creates empty and owns. For type 2,
     * the mini listing bind reads it back through the holder's adapter and casts it to
     * DetailActivity.
     */
    public final Object items;

    /**
     * The marker byte only tells this constructor apart from the chats constructor, which takes
     * the same handler type. Its value is never read.
     */
    public MultiTypeAdapter(ItemClickHandler itemClickHandler, byte marker) {
        // The row list starts empty, so getItemCount returns 0 until setItems is called.
        this.viewType = 4;
        super();
        this.data = itemClickHandler;
        this.items = new ArrayList();
    }

    /**
     * Used for the place list. The callback is stored in data, but the place bind builds its
     * listener from the holder's adapter, not from this field.
     */
    public MultiTypeAdapter(PickerLocationCallback pickerLocationCallback) {
        this.viewType = 3;
        super();
        this.data = pickerLocationCallback;
        this.items = new ArrayList();
    }

    /**
     * Here items holds the activity, not a list. Calling setItems on this adapter, or on an image
     * adapter, fails with ClassCastException.
     */
    public MultiTypeAdapter(DetailActivity detailActivity, List list) {
        this.viewType = 2;
        // Type 2 keeps the activity here so that each card's click listener can be given the
        // activity.
        this.items = detailActivity;
        super();
        // The list is stored as is, with no copy and no null check. getItemCount reads its size on
        // every call.
        this.data = list;
    }

    /**
     * urls must not be null. The list is kept as given, so rows follow later changes to it only
     * after a notify call.
     */
    public MultiTypeAdapter(AbstractList list, ValueProvider valueProvider) {
        this.viewType = 1;
        Checks.checkNotNull(list, "urls");
        super();
        // Stored without a copy. getItemCount and onBindViewHolder read this same list each time.
        this.data = list;
        this.items = valueProvider;
    }

    /**
     * When only a handler is passed, overload resolution picks this constructor over the one with
     * the marker byte. Rows start empty until setItems fills them.
     */
    public MultiTypeAdapter(ItemClickHandler itemClickHandler) {
        this.viewType = 0;
        super();
        this.data = itemClickHandler;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        // The count comes from whichever object holds the rows for this view type. For example, an
        // image adapter built over three URLs reports 3 without any call to setItems.
        switch (this.viewType) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((List) this.data).size();
            case 2:
                return ((List) this.data).size();
            case 3:
                return ((ArrayList) this.items).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int i) {
        int i2 = this.viewType;
        Object obj = this.data;
        // 8 is View.GONE. It hides the unread badge when the count is zero.
        int i3 = 8;
        Object obj2 = this.items;
        switch (i2) {
            case 0:
                // The cast holds because viewType is final, so onCreateViewHolder always made a
                // ChatViewHolder for this adapter.
                ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
                Chat chat = (Chat) ((ArrayList) obj2).get(i);
                // A null element in the row list fails here, before any view is touched.
                Checks.checkNotNull(chat, "chat");
                ItemChatBinding chatBinding = chatViewHolder.binding;
                TextView textView = (TextView) chatBinding.tvName;
                TextView textView2 = (TextView) chatBinding.tvUnread;
                String contactName = chat.getContactName();
                // A blank contact name falls back to the listing title. With no listing or no
                // title, the name shows as "".
                if (TextUtilsKt.isBlank(contactName)) {
                    ListingCard listing = chat.getListing();
                    contactName = listing != null ? listing.getTitle() : null;
                    if (contactName == null) {
                        contactName = "";
                    }
                }
                textView.setText(contactName);
                String message = chat.getLastMessage();
                ((TextView) chatBinding.tvLast).setText(message != null ? message : "");
                TextView tvTime = (TextView) chatBinding.tvTime;
                NumberFormat format = PriceFormatter.currencyFormat;
                String input = chat.getLastMessageAt();
                String str = "";
                // A null or blank timestamp skips parsing and leaves the time text as "".
                if (input != null && !TextUtilsKt.isBlank(input)) {
                    try {
                        // Instant.parse accepts only an ISO-8601 instant with a Z or offset
                        // suffix. Any other text throws and is handled below.
                        Instant parse = Instant.parse(input);
                        // Counts whole 24-hour periods from the timestamp to now. A timestamp in
                        // the future gives zero or less and shows "hoje". For example, 75 days
                        // shows "há 2 meses" (75 / 30) and 800 days shows "há 2 anos" (800 / 365).
                        long between = ChronoUnit.DAYS.between(parse, Instant.now());
                        str = between <= 0 ? "hoje" : between == 1 ? "ontem" : between < 30 ? "há " + between + " dias" : between < 365 ? "há " + (between / 30) + " meses" : "há " + (between / 365) + " anos";
                    } catch (Exception e) {
                        // On a parse failure the input is logged as a warning, and str stays "",
                        // so the row shows no time rather than crashing.
                        Log.w("ElnotroFormat", "Data inválida: ".concat(input), e);
                    }
                }
                tvTime.setText(str);
                ShapeableImageView shapeableImageView = (ShapeableImageView) chatBinding.thumb;
                // The thumbnail uses the cover of the chat's linked listing. With no listing, the
                // request gets null as its data.
                ListingCard coverListing = chat.getListing();
                String coverUrl2 = coverListing != null ? coverListing.getCoverUrl() : null;
                // Each bind builds a new request: it sets the data, targets the view, applies the
                // builder defaults, and then queues the request on the pipeline that ImageService
                // returns for the view's context.
                ImagePipeline loader = ImageService.get(shapeableImageView.getContext());
                ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(shapeableImageView.getContext());
                imageRequestBuilder.data = coverUrl2;
                imageRequestBuilder.target(shapeableImageView);
                imageRequestBuilder.applyDefaults();
                loader.enqueue(imageRequestBuilder.build());
                // 0 is View.VISIBLE. With a count of 3 the badge shows "3". With a count of 0 it
                // takes i3 (GONE).
                textView2.setVisibility(chat.getUnread() > 0 ? 0 : i3);
                // The count text is set even when the badge is hidden.
                textView2.setText(String.valueOf(chat.getUnread()));
                ((LinearLayout) chatBinding.root).setOnClickListener(new ViewActionListener(chatViewHolder.adapter, 1, chat));
                return;
            case 1:
                // No checkNotNull is done here. The element is passed to the loader as is, without
                // a cast, so the list's element type is whatever the loader is given.
                ImageView imageView = ((ImageViewHolder) holder).imageView;
                Object obj3 = ((List) obj).get(i);
                ImagePipeline loader2 = ImageService.get(imageView.getContext());
                ImageRequestBuilder imageRequestBuilder2 = new ImageRequestBuilder(imageView.getContext());
                imageRequestBuilder2.data = obj3;
                imageRequestBuilder2.target(imageView);
                imageRequestBuilder2.applyDefaults();
                loader2.enqueue(imageRequestBuilder2.build());
                // Every image gets a listener built from the number 2 and this adapter. The row
                // position and the URL are not passed to it.
                imageView.setOnClickListener(new o_2(2, this));
                return;
            case 2:
                MiniListingHolder miniHolder = (MiniListingHolder) holder;
                // A null card throws in the check below, before the price is formatted.
                ListingCard card = (ListingCard) ((List) obj).get(i);
                Checks.checkNotNull(card, "card");
                ListingMiniBinding miniBinding = miniHolder.binding;
                NumberFormat format2 = PriceFormatter.currencyFormat;
                ((TextView) miniBinding.tvPrice).setText(PriceFormatter.formatPrice(card.getPrice()));
                ((TextView) miniBinding.tvTitle).setText(card.getTitle());
                ImageView imageView2 = (ImageView) miniBinding.image;
                String coverUrl3 = card.getCoverUrl();
                ImagePipeline loader3 = ImageService.get(imageView2.getContext());
                ImageRequestBuilder imageRequestBuilder3 = new ImageRequestBuilder(imageView2.getContext());
                imageRequestBuilder3.data = coverUrl3;
                imageRequestBuilder3.target(imageView2);
                imageRequestBuilder3.applyDefaults();
                loader3.enqueue(imageRequestBuilder3.build());
                ((MaterialCardView) miniBinding.root).setOnClickListener(new ViewActionListener((DetailActivity) miniHolder.adapter.items, 4, card));
                return;
            case 3:
                ListingHolder listingHolder = (ListingHolder) holder;
                // Place rows come from the ArrayList that setItems fills, not from data.
                PlaceItem item = (PlaceItem) ((ArrayList) obj2).get(i);
                Checks.checkNotNull(item, "item");
                PlaceBinding placeBinding = listingHolder.binding;
                placeBinding.tvName.setText(item.getName());
                TextView textView3 = placeBinding.tvAddress;
                String address = item.getAddress();
                // An address equal to the name is dropped, so the same text is not shown twice. A
                // missing address shows as "".
                if (Checks.areEqual(address, item.getName())) {
                    address = null;
                }
                if (address == null) {
                    address = "";
                }
                textView3.setText(address);
                // The listener gets the adapter, the code 8 and the bound place.
                placeBinding.root.setOnClickListener(new ViewActionListener(listingHolder.adapter, 8, item));
                return;
            default:
                MyListingHolder myListingHolder = (MyListingHolder) holder;
                // Own listings come from the ArrayList that setItems fills.
                Listing item2 = (Listing) ((ArrayList) obj2).get(i);
                // The same grey, mono60, is shared by the rented and sold statuses.
                Integer integer = R.color.mono60;
                Checks.checkNotNull(item2, "item");
                ItemBinding itemBinding = myListingHolder.binding;
                TextView textView4 = (TextView) itemBinding.tvTitle;
                TextView textView5 = (TextView) itemBinding.tvStatus;
                MaterialCardView materialCardView = (MaterialCardView) itemBinding.root;
                textView4.setText(item2.getTitle());
                NumberFormat format3 = PriceFormatter.currencyFormat;
                ((TextView) itemBinding.tvPrice).setText(PriceFormatter.formatPrice(item2.getPrice()));
                String status = item2.getStatus();
                FilterOption option;
                // A switch on a String throws NullPointerException when status is null. Any status
                // not listed here is shown as archived.
                switch (status) {
                    case "rented": {
                        String string = materialCardView.getContext().getString(R.string.status_rented);
                        option = new FilterOption(string, integer);
                        break;
                    }
                    case "rejected": {
                        String string = materialCardView.getContext().getString(R.string.status_rejected);
                        Integer integer1 = R.color.negative40;
                        option = new FilterOption(string, integer1);
                        break;
                    }
                    case "reserved": {
                        String string = materialCardView.getContext().getString(R.string.status_reserved);
                        Integer integer1 = R.color.info40;
                        option = new FilterOption(string, integer1);
                        break;
                    }
                    case "sold": {
                        String string = materialCardView.getContext().getString(R.string.status_sold);
                        option = new FilterOption(string, integer);
                        break;
                    }
                    case "draft": {
                        String string = materialCardView.getContext().getString(R.string.status_draft);
                        Integer integer1 = R.color.mono50;
                        option = new FilterOption(string, integer1);
                        break;
                    }
                    case "published": {
                        String string = materialCardView.getContext().getString(R.string.status_published);
                        Integer integer1 = R.color.positive40;
                        option = new FilterOption(string, integer1);
                        break;
                    }
                    case "pending_review": {
                        String string = materialCardView.getContext().getString(R.string.status_pending_review);
                        Integer integer1 = R.color.orange50;
                        option = new FilterOption(string, integer1);
                        break;
                    }
                    default: {
                        String string = materialCardView.getContext().getString(R.string.status_archived);
                        Integer integer1 = R.color.mono40;
                        option = new FilterOption(string, integer1);
                        break;
                    }
                }
                // first holds the label from getString, and second holds the color resource id
                // boxed as Integer.
                String str2 = (String) option.first;
                // The option pairs a label with a color resource id, and the id is resolved
                // through the context.
                int intValue = ((Number) option.second).intValue();
                textView5.setText(str2);
                // Context.getColor turns the resource id into the ARGB color used for the status
                // text.
                textView5.setTextColor(materialCardView.getContext().getColor(intValue));
                String url = null;
                // The cover is the URL of the first media item whose type is "photo". With no
                // media, or no photo among them, url stays null.
                Iterable media = item2.getMedia();
                if (media != null) {
                    Iterator it = media.iterator();
                    Object next;
                    // The loop stops either at the first media item whose type matches or when the
                    // iterator runs out. At that point next is set to null, so next is always a
                    // photo or null afterwards. For media [video, photo A, photo B], the URL comes
                    // from photo A.
                    while (true) {
                        if (!it.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it.next();
                        // The cast assumes every element of getMedia is a Media. A media item with
                        // a null type does not match "photo".
                        if (Checks.areEqual(((Media) next).getType(), "photo")) {
                            break;
                        }
                    }
                    Media photo = (Media) next;
                    if (photo != null) {
                        url = photo.getUrl();
                    }
                }
                // url can be null here, and the request is still built and queued with it.
                ShapeableImageView shapeableImageView2 = (ShapeableImageView) itemBinding.cover;
                ImagePipeline loader4 = ImageService.get(shapeableImageView2.getContext());
                ImageRequestBuilder imageRequestBuilder4 = new ImageRequestBuilder(shapeableImageView2.getContext());
                imageRequestBuilder4.data = url;
                imageRequestBuilder4.target(shapeableImageView2);
                imageRequestBuilder4.applyDefaults();
                loader4.enqueue(imageRequestBuilder4.build());
                // The listener gets the adapter, the code 9 and the whole Listing.
                materialCardView.setOnClickListener(new ViewActionListener(myListingHolder.adapter, 9, item2));
                return;
        }
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is chosen from the field viewType, not from the argument i, so all rows of
        // one adapter share the same layout.
        switch (this.viewType) {
            case 0:
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                // The parent is passed so that its layout params apply. attachToRoot is false
                // because the list attaches the view itself.
                View inflate = from.inflate(R.layout.item_chat, viewGroup, false);
                // i2 always holds the id being looked up at that moment. If thumb and tvLast are
                // found but tvName is missing, the exception names tvName.
                int i2 = R.id.thumb;
                ShapeableImageView shapeableImageView = (ShapeableImageView) ViewFinder.findChildViewById(inflate, R.id.thumb);
                if (shapeableImageView != null) {
                    i2 = R.id.tvLast;
                    TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvLast);
                    if (textView != null) {
                        i2 = R.id.tvName;
                        TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvName);
                        if (textView2 != null) {
                            i2 = R.id.tvTime;
                            TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvTime);
                            if (textView3 != null) {
                                i2 = R.id.tvUnread;
                                TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvUnread);
                                if (textView4 != null) {
                                    return new ChatViewHolder(this, new ItemChatBinding((LinearLayout) inflate, shapeableImageView, textView, textView2, textView3, textView4));
                                }
                            }
                        }
                    }
                }
                // Thrown when item_chat lacks one of the five views the binding needs.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
            case 1:
                Context context = viewGroup.getContext();
                // Image cells are built in code, with no layout file.
                ImageView imageView = new ImageView(context);
                // -1 is MATCH_PARENT, so the image fills the cell in both directions.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The mono10 background fills the cell until the loaded image covers it.
                imageView.setBackgroundColor(viewGroup.getContext().getColor(R.color.mono10));
                return new ImageViewHolder(imageView);
            case 2:
                LayoutInflater from2 = LayoutInflater.from(viewGroup.getContext());
                // The root of item_listing_mini must be a MaterialCardView, and the three children
                // below must exist.
                View inflate2 = from2.inflate(R.layout.item_listing_mini, viewGroup, false);
                int i3 = R.id.image;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate2, R.id.image);
                if (imageView2 != null) {
                    i3 = R.id.tvPrice;
                    TextView textView5 = (TextView) ViewFinder.findChildViewById(inflate2, R.id.tvPrice);
                    if (textView5 != null) {
                        i3 = R.id.tvTitle;
                        TextView textView6 = (TextView) ViewFinder.findChildViewById(inflate2, R.id.tvTitle);
                        if (textView6 != null) {
                            return new MiniListingHolder(this, new ListingMiniBinding((MaterialCardView) inflate2, imageView2, textView5, textView6));
                        }
                    }
                }
                // i3 names the first of image, tvPrice and tvTitle that was not found.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i3)));
            case 3:
                LayoutInflater from3 = LayoutInflater.from(viewGroup.getContext());
                // The place row needs only tvAddress and tvName under a LinearLayout root.
                View inflate3 = from3.inflate(R.layout.item_place, viewGroup, false);
                int i4 = R.id.tvAddress;
                TextView textView7 = (TextView) ViewFinder.findChildViewById(inflate3, R.id.tvAddress);
                if (textView7 != null) {
                    i4 = R.id.tvName;
                    TextView textView8 = (TextView) ViewFinder.findChildViewById(inflate3, R.id.tvName);
                    if (textView8 != null) {
                        return new ListingHolder(this, new PlaceBinding((LinearLayout) inflate3, textView7, textView8));
                    }
                }
                // i4 holds tvAddress first and tvName second, so the message names the missing
                // one.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(i4)));
            default:
                LayoutInflater from4 = LayoutInflater.from(viewGroup.getContext());
                // The root of item_my_listing must be a MaterialCardView holding cover, tvPrice,
                // tvStatus and tvTitle.
                View inflate4 = from4.inflate(R.layout.item_my_listing, viewGroup, false);
                int i5 = R.id.cover;
                ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewFinder.findChildViewById(inflate4, R.id.cover);
                if (shapeableImageView2 != null) {
                    i5 = R.id.tvPrice;
                    TextView textView9 = (TextView) ViewFinder.findChildViewById(inflate4, R.id.tvPrice);
                    if (textView9 != null) {
                        i5 = R.id.tvStatus;
                        TextView textView10 = (TextView) ViewFinder.findChildViewById(inflate4, R.id.tvStatus);
                        if (textView10 != null) {
                            i5 = R.id.tvTitle;
                            TextView textView11 = (TextView) ViewFinder.findChildViewById(inflate4, R.id.tvTitle);
                            if (textView11 != null) {
                                return new MyListingHolder(this, new ItemBinding((MaterialCardView) inflate4, shapeableImageView2, textView9, textView10, textView11, 4));
                            }
                        }
                    }
                }
                // i5 names the first of the four views that was not found.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate4.getResources().getResourceName(i5)));
        }
    }

    /**
     * Replaces all rows and redraws the whole list. This only works for view types 0, 3 and 4,
     * where items is an ArrayList. The elements are copied in, so later changes to the argument
     * list are not seen.
     */
    public void setItems(List items) {
        ((ArrayList) this.items).clear();
        ((ArrayList) this.items).addAll(items);
        // This runs only after addAll succeeds. A null argument makes addAll throw
        // NullPointerException after the clear, so the rows are empty and this notify is skipped.
        notifyDataSetChanged();
    }
}
