/*
 * Routes view clicks from several screens and adapters through one listener that stores a kind, a
 * target and an argument. onClick switches on the kind, casts both objects and forwards the click.
 * Some kinds hand the argument to a callback held by the target, such as an adapter's data field
 * or loader. Others start an activity, either a detail screen or a map viewer, and one runs a
 * wrapped listener and then closes a sheet.
 */
package app.agency;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elnotro.imobiliaria.data.Chat;
import com.elnotro.imobiliaria.data.Listing;
import com.elnotro.imobiliaria.data.ListingCard;
import com.elnotro.imobiliaria.data.Media;
import com.elnotro.imobiliaria.data.PlaceItem;
import com.elnotro.imobiliaria.data.SavedSearch;
import com.elnotro.imobiliaria.ui.agency.AgencyActivity;
import com.elnotro.imobiliaria.ui.detail.DetailActivity;

import app.chat.MultiTypeAdapter;
import app.home.HomeClickListener;
import app.home.HomeFragment;
import app.home.SavedSearchAdapter;
import app.location.PickerLocationCallback;

import callbacks.SingleArgCallback;

import dispatch.ItemCallback;

import helpers.IntentFactory;

import searches.SavedSearchListAdapter;

import sheets.ActionSheet;
import sheets.SheetBase;

/**
 * One click listener for many views. The kind decides what target and arg are cast to.
 */
public final class ViewActionListener implements View.OnClickListener {
    /**
     * Values 0 to 9 each have their own case, and any other value falls to the default case, so an
     * unknown kind still casts the target to SavedSearchListAdapter.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * The parameters come in the order target, kind, arg, which differs from the field order. Both
     * objects must fit the casts of the chosen kind, or the click throws ClassCastException.
     */
    public ViewActionListener(Object target, int i, Object arg) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (i) {
            case 0: {
                AgencyActivity activity = (AgencyActivity) target;
                AgencyTab tab = (AgencyTab) arg;
                int i2 = AgencyActivity.ZERO;
                activity.selectTab(tab);
                return;
            }
            case 1: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                Chat chat = (Chat) arg;
                ((ItemCallback) adapter.data).invoke(chat);
                return;
            }
            case 2: {
                ((SingleArgCallback) target).invoke((Media) arg);
                return;
            }
            case 3: {
                Listing listing = (Listing) target;
                DetailActivity activity2 = (DetailActivity) arg;
                int i3 = DetailActivity.MARKER;
                String title = Uri.encode(listing.getTitle());
                // For example, lat 38.7, lng -9.1 and title "T2 Lisboa" give
                // "geo:38.7,-9.1?q=38.7,-9.1(T2%20Lisboa)". The title is encoded so spaces and
                // brackets stay inside the label.
                String uri = "geo:" + listing.getLat() + ',' + listing.getLng() + "?q=" + listing.getLat() + ',' + listing.getLng() + '(' + title + ')';
                // The system picks the app that handles the geo URI, which can be any installed
                // maps viewer.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                activity2.startActivity(intent);
                return;
            }
            case 4: {
                DetailActivity activity3 = (DetailActivity) target;
                ListingCard similarListing = (ListingCard) arg;
                int i4 = DetailActivity.MARKER;
                // Only the card's id is passed, and the new detail screen loads the rest from it.
                Intent intent2 = IntentFactory.detailIntent(activity3, similarListing.getId());
                activity3.startActivity(intent2);
                // Finishing here keeps detail screens from piling up as the user moves between
                // similar listings.
                activity3.finish();
                return;
            }
            case 5: {
                HomeFragment homeFragment = (HomeFragment) target;
                ListingCard card = (ListingCard) arg;
                int i5 = DetailActivity.MARKER;
                // A fragment is not a Context, so requireContext supplies one; it throws
                // IllegalStateException if the fragment is not attached.
                homeFragment.startActivity(IntentFactory.detailIntent(homeFragment.requireContext(), card.getId()));
                return;
            }
            case 6: {
                SavedSearchAdapter adapter2 = (SavedSearchAdapter) target;
                SavedSearch search = (SavedSearch) arg;
                // The loader is read from the adapter when the click happens, not when this
                // listener is built.
                adapter2.loader.invoke(search);
                return;
            }
            case 7: {
                // The target must be an ActionSheet, but only close from SheetBase is used.
                SheetBase sheet = (ActionSheet) target;
                HomeClickListener delegate = (HomeClickListener) arg;
                // The wrapped listener runs first, then the sheet is closed with 1.
                delegate.onClick(view);
                sheet.close(1);
                return;
            }
            case 8: {
                MultiTypeAdapter adapter3 = (MultiTypeAdapter) target;
                PlaceItem place = (PlaceItem) arg;
                ((PickerLocationCallback) adapter3.data).invoke(place);
                return;
            }
            case 9: {
                MultiTypeAdapter adapter4 = (MultiTypeAdapter) target;
                Listing item = (Listing) arg;
                ((ItemCallback) adapter4.data).invoke(item);
                return;
            }
            default: {
                SavedSearchListAdapter listAdapter = (SavedSearchListAdapter) target;
                SavedSearch item2 = (SavedSearch) arg;
                // The click hands over the saved search bound to this row.
                listAdapter.onSearchClick.invoke(item2);
                return;
            }
        }
    }
}
