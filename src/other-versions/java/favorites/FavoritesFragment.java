/*
 * Shows favorites as a list of listing cards, or one of two empty-state panels, and reloads them
 * whenever the screen becomes visible. onCreateView inflates the layout into a binding.
 * onViewCreated wires the adapter and both buttons to the handler classes. onResume and
 * onHiddenChanged call loadFavorites, which either shows the logged-out panel or launches a remote
 * load. The binding is shared state that exists only between onCreateView and onDestroyView, so
 * every method that reads it must run while the view exists. The favorites field is what the share
 * button acts on.
 */
package favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.s0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.FavoritesBinding;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;

import app.chat.RemoteLoadCoroutine;

import app.listing.ListingCardAdapter;

import app.media.ViewDragCallback;

import screens.SettingsFragment;

import java.util.List;

import runtime.Intrinsics;

import concurrent.CoroutineLauncher;

import views.ResultKt;

import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.EmptyLists;

public final class FavoritesFragment extends SettingsFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; every method here re-reads it and checks
     * it is non-null before touching a view.
     */
    public FavoritesBinding binding;
    /**
     * Created in onViewCreated; reading it before then reaches the uninitialized-property
     * exception below.
     */
    public ListingCardAdapter adapter;
    /**
     * Starts as an empty list so the share button has a defined value before any load;
     * ActionClickListener reads its elements as FavoriteList.
     */
    public List favorites = EmptyLists.EMPTY;

    /**
     * Switches to the logged-in empty state, with 8 (View.GONE) hiding the list and sort bar and 0
     * (View.VISIBLE) showing the chips row and empty panel; unlike showLoggedOutState it keeps the
     * chips row and fills and shows the bullets.
     */
    public static final void showLoggedInEmpty(FavoritesFragment favoritesFragment) {
        FavoritesBinding favoritesBinding = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding);
        ((RecyclerView) favoritesBinding.recycler).setVisibility(8);
        FavoritesBinding favoritesBinding2 = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding2);
        ((LinearLayout) favoritesBinding2.sortBar).setVisibility(8);
        FavoritesBinding favoritesBinding3 = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding3);
        ((LinearLayout) favoritesBinding3.chipsRow).setVisibility(0);
        FavoritesBinding favoritesBinding4 = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding4);
        // The All chip is formatted with a count of 0, which matches the empty state.
        favoritesBinding4.chipAll.setText(favoritesFragment.requireContext().getResources().getString(R.string.fav_all, 0));
        FavoritesBinding favoritesBinding5 = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding5);
        ((LinearLayout) favoritesBinding5.empty).setVisibility(0);
        FavoritesBinding favoritesBinding6 = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding6);
        favoritesBinding6.tvEmptyTitle.setText(favoritesFragment.getString(R.string.fav_empty_title));
        FavoritesBinding favoritesBinding7 = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding7);
        ((TextView) favoritesBinding7.tvEmptyText).setText(favoritesFragment.getString(R.string.fav_empty_logged_in));
        FavoritesBinding favoritesBinding8 = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding8);
        // The three bullet strings are joined with newlines, so they appear as three lines in a
        // single TextView.
        favoritesBinding8.tvBullets.setText(CollectionUtils.joinToString(ArrayUtils.asList(new String[]{favoritesFragment.getString(R.string.fav_bullet_1), favoritesFragment.getString(R.string.fav_bullet_2), favoritesFragment.getString(R.string.fav_bullet_3)}), "\n", null, null, null, 62));
        FavoritesBinding favoritesBinding9 = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding9);
        favoritesBinding9.tvBullets.setVisibility(0);
        FavoritesBinding favoritesBinding10 = favoritesFragment.binding;
        Intrinsics.checkNotNull(favoritesBinding10);
        // The action button becomes a search prompt, and its click handler (ActionClickListener
        // kind 0) opens search for a logged-in user.
        favoritesBinding10.btAction.setText(favoritesFragment.getString(R.string.fav_search_cta));
    }

    @Override
    public final void onDestroyView() {
        this.mCalled = true;
        // Clearing the binding here makes any later view access in this fragment fail its null
        // check until onCreateView runs again.
        this.binding = null;
    }

    @Override
    public final void onHiddenChanged(boolean z8) {
        // Reload only when shown again while the fragment is resumed
        if (!z8 && this.mState >= 7) {
            loadFavorites();
        }
    }

    @Override
    public final void onResume() {
        this.mCalled = true;
        // Reloads on every resume, so login state is checked again each time the fragment comes
        // back to the foreground.
        loadFavorites();
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Colors the status bar with the brand background color when the view is set up.
        ViewDragCallback.setStatusBarColor(requireActivity(), requireContext().getColor(R.color.backgroundBrand));
        // Kinds 0 to 3 become the adapter's callbacks: 0 and 2 both open the detail screen, 1 runs
        // the card action, and 3 edits the note.
        CardActionHandler cardActionHandler = new CardActionHandler(this, 0);
        CardActionHandler cardActionHandler2 = new CardActionHandler(this, 1);
        CardActionHandler cardActionHandler3 = new CardActionHandler(this, 2);
        CardActionHandler cardActionHandler4 = new CardActionHandler(this, 3);
        this.adapter = new ListingCardAdapter(cardActionHandler, cardActionHandler2, cardActionHandler3, null, cardActionHandler4, 8);
        FavoritesBinding favoritesBinding = this.binding;
        Intrinsics.checkNotNull(favoritesBinding);
        requireContext();
        ((RecyclerView) favoritesBinding.recycler).setLayoutManager(new LinearLayoutManager(1));
        FavoritesBinding favoritesBinding2 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding2);
        ListingCardAdapter listingCardAdapter = this.adapter;
        if (listingCardAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ((RecyclerView) favoritesBinding2.recycler).setAdapter(listingCardAdapter);
        FavoritesBinding favoritesBinding3 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding3);
        // btAction runs search-or-login and btShare runs the first-list action; the empty-state
        // methods change only the button's label, not its handler.
        favoritesBinding3.btAction.setOnClickListener(new ActionClickListener(this, 0));
        FavoritesBinding favoritesBinding4 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding4);
        favoritesBinding4.btShare.setOnClickListener(new ActionClickListener(this, 1));
    }

    public final void loadFavorites() {
        // Login state is checked on every load, so a user who logged out between resumes gets the
        // logged-out panel without the load being launched.
        if (!ApiConfig.INSTANCE.isLoggedIn()) {
            showLoggedOutState();
        } else {
            // The load is launched with getViewLifecycleOwner and receives the fragment itself
            // with argument 1, so loadFavorites relies on the view already existing.
            CoroutineLauncher.launch(s0_2.e(getViewLifecycleOwner()), null, new RemoteLoadCoroutine(this, null, 1), 3);
        }
    }

    /**
     * Logged-out panel: hides the list, sort bar, chips row and bullets, shows the empty panel,
     * and turns the action button into a login prompt handled by ActionClickListener kind 0.
     */
    public final void showLoggedOutState() {
        FavoritesBinding favoritesBinding = this.binding;
        Intrinsics.checkNotNull(favoritesBinding);
        ((RecyclerView) favoritesBinding.recycler).setVisibility(8);
        FavoritesBinding favoritesBinding2 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding2);
        ((LinearLayout) favoritesBinding2.sortBar).setVisibility(8);
        FavoritesBinding favoritesBinding3 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding3);
        ((LinearLayout) favoritesBinding3.chipsRow).setVisibility(8);
        FavoritesBinding favoritesBinding4 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding4);
        ((LinearLayout) favoritesBinding4.empty).setVisibility(0);
        FavoritesBinding favoritesBinding5 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding5);
        favoritesBinding5.tvEmptyTitle.setText(getString(R.string.fav_empty_title));
        FavoritesBinding favoritesBinding6 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding6);
        ((TextView) favoritesBinding6.tvEmptyText).setText(getString(R.string.fav_empty_logged_out));
        FavoritesBinding favoritesBinding7 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding7);
        favoritesBinding7.tvBullets.setVisibility(8);
        FavoritesBinding favoritesBinding8 = this.binding;
        Intrinsics.checkNotNull(favoritesBinding8);
        favoritesBinding8.btAction.setText(getString(R.string.fav_login_cta));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to container; the root is returned for the caller to attach.
        View inflate = layoutInflater.inflate(R.layout.fragment_favorites, (ViewGroup) container, false);
        // i5 always holds the id being looked up, so when a lookup returns null the exception
        // below names exactly that view; for example, a missing chipAll is reported by chipAll's
        // resource name.
        int i5 = R.id.btAction;
        MaterialButton materialButton = (MaterialButton) ResultKt.findChildView(inflate, R.id.btAction);
        if (materialButton != null) {
            i5 = R.id.btCreateList;
            // btCreateList must be present, but it is not kept in the binding.
            if (((TextView) ResultKt.findChildView(inflate, R.id.btCreateList)) != null) {
                i5 = R.id.btShare;
                TextView textView = (TextView) ResultKt.findChildView(inflate, R.id.btShare);
                if (textView != null) {
                    i5 = R.id.chipAll;
                    TextView textView2 = (TextView) ResultKt.findChildView(inflate, R.id.chipAll);
                    if (textView2 != null) {
                        i5 = R.id.chipsRow;
                        LinearLayout linearLayout = (LinearLayout) ResultKt.findChildView(inflate, R.id.chipsRow);
                        if (linearLayout != null) {
                            i5 = R.id.empty;
                            LinearLayout linearLayout2 = (LinearLayout) ResultKt.findChildView(inflate, R.id.empty);
                            if (linearLayout2 != null) {
                                i5 = R.id.recycler;
                                RecyclerView recyclerView = (RecyclerView) ResultKt.findChildView(inflate, R.id.recycler);
                                if (recyclerView != null) {
                                    i5 = R.id.sortBar;
                                    LinearLayout linearLayout3 = (LinearLayout) ResultKt.findChildView(inflate, R.id.sortBar);
                                    if (linearLayout3 != null) {
                                        i5 = R.id.tvBullets;
                                        TextView textView3 = (TextView) ResultKt.findChildView(inflate, R.id.tvBullets);
                                        if (textView3 != null) {
                                            i5 = R.id.tvEmptyText;
                                            TextView textView4 = (TextView) ResultKt.findChildView(inflate, R.id.tvEmptyText);
                                            if (textView4 != null) {
                                                i5 = R.id.tvEmptyTitle;
                                                TextView textView5 = (TextView) ResultKt.findChildView(inflate, R.id.tvEmptyTitle);
                                                if (textView5 != null) {
                                                    // The root is cast to LinearLayout, so the layout's
                                                    // root element must be one.
                                                    LinearLayout linearLayout4 = (LinearLayout) inflate;
                                                    this.binding = new FavoritesBinding(linearLayout4, materialButton, textView, textView2, linearLayout, linearLayout2, recyclerView, linearLayout3, textView3, textView4, textView5);
                                                    Intrinsics.checkNotNullExpressionValue(linearLayout4, "getRoot(...)");
                                                    return linearLayout4;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and getResourceName turns i5 into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i5)));
    }
}
