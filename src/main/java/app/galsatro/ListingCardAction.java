package app.galsatro;

import android.content.Intent;

import androidx.lifecycle.s0_2;

import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.data.ListingCard;
import com.elnotro.imobiliaria.ui.detail.DetailActivity;
import com.elnotro.imobiliaria.ui.login.LoginActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import app.tasks.UiActionCoroutine;
import callbacks.l_2;
import u8.w_2;

/**
 * Action taking a ListingCard. Kind 1 handles the signed-in card action; kinds 0, 2 and any other
 * open DetailActivity for the card.
 */
public final class ListingCardAction implements l_2 {

    // Selects which action this instance performs.
    public final int kind;
    public final ResultsActivity activity;

    public ListingCardAction(ResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        y7.l_2 unit = y7.l_2.a;
        ResultsActivity activity = this.activity;
        ListingCard listingCard = (ListingCard) obj;
        switch (kind) {
            case 0:
                int i = ResultsActivity.w0;
                l8.i.e(listingCard, "it");
                String id = listingCard.getId();
                l8.i.e(activity, "context");
                l8.i.e(id, "id");
                // The card id is passed under the "listing_id" key, and the detail screen must
                // read the same key.
                Intent putExtra = new Intent(activity, DetailActivity.class).putExtra("listing_id", id);
                l8.i.d(putExtra, "putExtra(...)");
                activity.startActivity(putExtra);
                return unit;
            case 1:
                int i2 = ResultsActivity.w0;
                l8.i.e(listingCard, "it");
                ApiConfig apiConfig = ApiConfig.INSTANCE;
                // A signed-out user only goes to login. The card action is not resumed afterwards
                // by this code.
                if (!apiConfig.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return unit;
                }
                // UiActionCoroutine receives the card, the activity and 18. invoke returns unit
                // without waiting for it.
                w_2.m(s0_2.e(activity), null, new UiActionCoroutine(listingCard, activity, null, 18), 3);
                return unit;
            case 2:
                int i3 = ResultsActivity.w0;
                l8.i.e(listingCard, "it");
                String id2 = listingCard.getId();
                l8.i.e(activity, "context");
                l8.i.e(id2, "id");
                Intent putExtra2 = new Intent(activity, DetailActivity.class).putExtra("listing_id", id2);
                l8.i.d(putExtra2, "putExtra(...)");
                activity.startActivity(putExtra2);
                return unit;
            default:
                int i4 = ResultsActivity.w0;
                l8.i.e(listingCard, "it");
                String id3 = listingCard.getId();
                l8.i.e(activity, "context");
                l8.i.e(id3, "id");
                Intent putExtra3 = new Intent(activity, DetailActivity.class).putExtra("listing_id", id3);
                l8.i.d(putExtra3, "putExtra(...)");
                activity.startActivity(putExtra3);
                return unit;
        }
    }
}
