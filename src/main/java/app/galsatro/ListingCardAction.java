/*
 * Handles a tap on a listing card in ResultsActivity, choosing the action by kind. Kind 1 toggles
 * the listing's favorite, and sends a signed-out user to LoginActivity instead. Every other kind
 * opens DetailActivity for the card. The toggle runs as a coroutine on the activity's lifecycle
 * scope, so it is tied to the activity's lifecycle.
 */
package app.galsatro;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.data.ListingCard;
import com.elnotro.imobiliaria.ui.detail.DetailActivity;
import com.elnotro.imobiliaria.ui.login.LoginActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import app.tasks.UiActionCoroutineKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ListingCardAction implements Function1<ListingCard, Unit> {

    // Selects which action this instance performs.
    public final int kind;
    public final ResultsActivity activity;

    public ListingCardAction(ResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(ListingCard listingCard) {
        ResultsActivity activity = this.activity;
        // Any kind other than 1 skips this block and opens the detail screen.
        if (kind == 1) {
            // The check comes before the launch, so no coroutine starts for a signed-out user.
            if (!ApiConfig.INSTANCE.isLoggedIn()) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                return Unit.INSTANCE;
            }
            // invoke returns without waiting for the toggle.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> UiActionCoroutineKt.toggleResultsFavorite(activity, listingCard, continuation));
            return Unit.INSTANCE;
        }
        // Only the listing id goes into the detail intent, not the whole card.
        activity.startActivity(DetailActivity.Companion.intent(activity, listingCard.getId()));
        return Unit.INSTANCE;
    }
}
