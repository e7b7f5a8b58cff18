/*
 * Receives a listing card from the favorites adapter and acts on it according to the kind fixed at
 * construction. Kinds 0 and 2 both open the detail screen for the card's id. Kind 1 starts a
 * background action on the card through the fragment's view lifecycle owner. Any other kind opens
 * a dialog for editing the card's note. Every branch returns the shared unit value.
 */
package favorites;

import android.widget.EditText;

import androidx.lifecycle.s0_2;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ListingCard;
import com.elnotro.imobiliaria.ui.detail.DetailActivity;

import app.tasks.UiActionCoroutine;

import dialogs.AlertDialogBuilder;

import app.agency.DialogInputListener;

import callbacks.SingleArgCallback;

import alerts.AlertParams;

import runtime.Intrinsics;

import navigation.IntentFactory;

import concurrent.CoroutineLauncher;

import core.UnitValue;

public final class CardActionHandler implements SingleArgCallback {
    public final int kind;
    public final FavoritesFragment fragment;

    public CardActionHandler(FavoritesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        FavoritesFragment fragment = this.fragment;
        // The cast runs before the switch, so an argument that is not a ListingCard fails here
        // whatever the kind.
        ListingCard listingCard = (ListingCard) obj;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(listingCard, "it");
                int requestCode = DetailActivity.REQUEST_CODE;
                fragment.startActivity(IntentFactory.createDetailIntent(fragment.requireContext(), listingCard.getId()));
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter(listingCard, "it");
                // The 10 passed here differs from the 9 that the share button passes to the same
                // coroutine class, and the card takes the place of the list.
                CoroutineLauncher.launch(s0_2.e(fragment.getViewLifecycleOwner()), null, new UiActionCoroutine(listingCard, fragment, null, 10), 3);
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter(listingCard, "it");
                int requestCode2 = DetailActivity.REQUEST_CODE;
                fragment.startActivity(IntentFactory.createDetailIntent(fragment.requireContext(), listingCard.getId()));
                return unit;
            default:
                Intrinsics.checkNotNullParameter(listingCard, "it");
                EditText editText = new EditText(fragment.requireContext());
                String note = listingCard.getNote();
                // A null note becomes an empty string so the field starts blank, while an existing
                // note is shown for editing.
                editText.setText(note == null ? "" : note);
                editText.setHint(fragment.getString(R.string.note_hint));
                editText.setPadding(48, 32, 48, 32);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragment.requireContext());
                alertDialogBuilder.setTitle(R.string.note_title);
                ((AlertParams) alertDialogBuilder.params).view = editText;
                // Only a positive button is set, and its listener holds the fragment, the card and
                // the field.
                alertDialogBuilder.setPositiveButton(R.string.note_save, new DialogInputListener(fragment, listingCard, editText));
                alertDialogBuilder.create();
                alertDialogBuilder.show();
                return unit;
        }
    }
}
