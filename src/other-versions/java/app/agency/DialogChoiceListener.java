/*
 * Handles a tap in a list or confirm dialog with one of ten actions chosen by kind. target is the
 * screen or callback to act on, and arg is the data the dialog was built from. Several branches
 * index arg with which, the tapped position, so arg must hold the dialog's entries in the same
 * order. Other branches ignore which and act on arg directly, for example to cancel an invite,
 * share an intent or start work on a listing. The filter, theme and sort branches dismiss the
 * dialog themselves, and longer work runs as a coroutine in the screen's lifecycle scope.
 */
package app.agency;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.l0_2;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.AgencyInvite;
import com.elnotro.imobiliaria.data.AgencyMember;
import com.elnotro.imobiliaria.data.Listing;
import com.elnotro.imobiliaria.data.Typology;
import com.elnotro.imobiliaria.ui.agency.AgencyActivity;
import com.elnotro.imobiliaria.ui.filters.FiltersActivity;
import com.elnotro.imobiliaria.ui.myads.EditListingActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import app.account.MenuFragment;
import app.home.HomeFragment;
import app.tasks.UiActionCoroutine;
import app.text.TextUtilsKt;

import async.CoroutineLauncher;

import base.FilterOption;

import bindings.FragmentHomeBinding;
import bindings.ListingCardBinding;

import callbacks.SingleArgCallback;

import favorites.FavoritesFragment;

import java.util.ArrayList;
import java.util.List;

import lang.Intrinsics;

import support.AppUtils;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * Each branch casts target and arg without checking them, so a kind that does not match their
     * runtime types throws ClassCastException.
     */
    public DialogChoiceListener(Object target, int i, Object arg) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {

        int i = this.kind;
        final Object view = this.target;
        final Object invite = this.arg;

        switch (i) {
            case 0: {
                AgencyActivity agencyActivity = (AgencyActivity) view;
                AgencyInvite agencyInvite = (AgencyInvite) invite;
                
                int i2 = AgencyActivity.ZERO;
                String invId = agencyInvite.getId();
                // Cancels the invite by its id. which is not read, so this listener fits a single
                // confirm button.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(agencyActivity), null, new UiActionCoroutine(invId, agencyActivity, null, 4), 3);
                return;
            }
            case 1: {
                AgencyActivity agencyActivity2 = (AgencyActivity) view;
                AgencyMember agencyMember = (AgencyMember) invite;
                
                int i3 = AgencyActivity.ZERO;
                // which is the tapped position in the member options list and is passed unchanged
                // to MemberRoleUpdater.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(agencyActivity2), null, new MemberRoleUpdater(which, agencyMember, agencyActivity2, null), 3);
                return;
            }
            case 2: {
                FavoritesFragment favoritesFragment = (FavoritesFragment) view;
                
                Intent shareIntent = (Intent) invite;
                String shareTitle = favoritesFragment.getString(R.string.detail_share);
                // The share intent is wrapped in a system chooser titled with the detail_share
                // string.
                Intent it = Intent.createChooser(shareIntent, shareTitle);
                favoritesFragment.startActivity(it);
                return;
            }
            case 3: {
                SingleArgCallback singleArgCallback = (SingleArgCallback) view;
                
                List<FilterOption> list = (List<FilterOption>) invite;
                int i4 = FiltersActivity.MARKER;
                // Passes the second element of the tapped option, not the first, and then closes
                // the dialog.
                Object selectedOptionSlug = ((FilterOption) list.get(which)).second;
                singleArgCallback.invoke(selectedOptionSlug);
                di.dismiss();
                return;
            }
            case 4: {
                HomeFragment homeFragment = (HomeFragment) view;
                ArrayList<Typology> typologies = (ArrayList<Typology>) invite;
                
                String selectedId = typologies.get(which).getId();
                // An entry with a blank id clears the selection to null, but its label is still
                // shown. For example, a blank-id entry at position 0 leaves selectedTypology null
                // while typologyText shows that entry's label. Unlike the other list branches,
                // this one does not dismiss the dialog.
                Typology typology = !TextUtilsKt.isBlank(selectedId) ? typologies.get(which) : null;
                
                homeFragment.selectedTypology = typology;
                FragmentHomeBinding binding = homeFragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.typologyText.setText(typologies.get(which).getLabel());
                return;
            }
            case 5: {
                MenuFragment menuFragment = (MenuFragment) view;
                String[] values = (String[]) invite;
                
                // The value is saved and applied before the binding is checked, so a null binding
                // throws only after the theme has already changed.
                Context context = menuFragment.requireContext();
                String selectedValue = values[which];
                Intrinsics.checkNotNullParameter(selectedValue, "value");
                // The choice is saved under "mode" in "elnotro_theme" and then applied to the app.
                context.getApplicationContext().getSharedPreferences("elnotro_theme", 0).edit().putString("mode", selectedValue).apply();
                
                AppUtils.applyTheme(context);
                
                ListingCardBinding listingCardBinding = menuFragment.binding;
                Intrinsics.checkNotNull(listingCardBinding);
                
                String selectedStr = values[which];
                int nameRes;
                // Only light and dark have their own labels, and any other stored value is shown
                // with the auto theme label.
                if (Intrinsics.areEqual(selectedStr, "light")) {
                    nameRes = R.string.theme_light;
                } else if (Intrinsics.areEqual(selectedStr, "dark")) {
                    nameRes = R.string.theme_dark;
                } else {
                    nameRes = R.string.theme_auto;
                }
                String themeName = menuFragment.getString(nameRes);
                listingCardBinding.themeText.setText((CharSequence) themeName);
                
                di.dismiss();
                Toast.makeText(menuFragment.requireContext(), R.string.theme_changed, 0).show();
                return;
            }
            case 6: {
                MenuFragment menuFragment2 = (MenuFragment) view;
                String selectedTier = (String) invite;
                // The tier string is handed to the coroutine unchanged, and which is ignored.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(menuFragment2), null, new UiActionCoroutine(selectedTier, menuFragment2, null, 15), 3);
                return;
            }
            case 7: {
                EditListingActivity editListingActivity = (EditListingActivity) view;
                Listing category = (Listing) invite;
                int i5 = EditListingActivity.MARKER;
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(editListingActivity), null, new UiActionCoroutine(category, editListingActivity, null, 16), 3);
                return;
            }
            case 8: {
                EditListingActivity editListingActivity2 = (EditListingActivity) view;
                String directionCoordinates = (String) invite;
                
                int i6 = EditListingActivity.MARKER;
                
                Listing listing = editListingActivity2.listing;
                if (listing != null) {
                    // Without a loaded listing the tap does nothing. Otherwise, the listing and
                    // the string arg go to the coroutine.
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(editListingActivity2), null, new l0_2(listing, directionCoordinates, editListingActivity2, null, 8), 3);
                }
                return;
            }
            default: {
                ResultsActivity resultsActivity = (ResultsActivity) view;
                String[] opts = (String[]) invite;
                int i7 = ResultsActivity.MARKER;
                // opts must line up with the dialog's entries. The chosen code becomes sortOrder
                // before the dialog closes and the results reload.
                String code = opts[which];
                resultsActivity.sortOrder = code;
                di.dismiss();
                ResultsActivity.loadResults$default(resultsActivity, false, 3);
                return;
            }
        }
    }
}
