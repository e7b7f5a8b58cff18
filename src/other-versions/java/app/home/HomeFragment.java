/*
 * Drives a property-search home screen with a buy/rent toggle, a typology field, a location field,
 * a hero listing image, a saved-search list and a news list. z inflates the layout and stores
 * every required view in binding. J then attaches click listeners, the two list adapters and the
 * base-URL listener, and B unregisters that listener and sets binding to null, so every method
 * that reads binding needs z to have run and B not yet. bindHome copies a HomeResponse into the
 * views and into the shared fields typologies, lastLocation and operation. fetchLocation checks
 * the fine-location permission, asks a location client for a fix and posts a 12-second timeout.
 * onLocationResult and onLocationTimeout each claim a shared AtomicBoolean with
 * compareAndSet(false, true), so for one flag only the first of them goes on, either to apply the
 * fix or to open the picker.
 */
package app.home;

import a1.s_2;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.s0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.agency.ViewActionListener;
import app.callbacks.CallbackAdapter;
import app.databinding.FragmentHomeBinding;
import app.media.ViewDragCallback;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.data.HomeResponse;
import com.elnotro.imobiliaria.data.ListingCard;
import com.elnotro.imobiliaria.data.NewsItem;
import com.elnotro.imobiliaria.data.SavedSearch;
import com.elnotro.imobiliaria.data.Typology;
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

import f1.r_2;
import f1.x_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import k3.o_2;

import l4.q_2;

import app.scroll.g0_2;

import u8.w_2;

import z7.p_2;

public final class HomeFragment extends x_2 {
    /**
     * Set only by z and cleared to null by B. bindHome, setOperation, showSavedSearches and
     * fetchLocation dereference it directly, so they may only run while it holds a view set;
     * onLocationTimeout checks it first.
     */
    public FragmentHomeBinding binding;
    /**
     * When this is null, bindHome resets tvTypology to the type hint on every bind; a non-null
     * value leaves the label alone.
     */
    public Typology selectedTypology;
    /**
     * Last location text from the server; onLocationTimeout puts it back into tvLocation, falling
     * back to the location hint string when it is null.
     */
    public String lastLocation;
    /**
     * Nullable coordinates; onLocationTimeout adds each to the picker intent as location_lat or
     * location_lng only when it is non-null.
     */
    public Double latitude;
    public Double longitude;
    /**
     * True while a request started by fetchLocation is outstanding, which makes further
     * fetchLocation calls return early; onLocationTimeout sets it back to false.
     */
    public boolean locating;
    /**
     * Holds the string last passed to setOperation; it starts on buy, matching J selecting btSale.
     */
    public String operation = "buy";
    /**
     * Replaced by bindHome with the response's typologies, or with defaultTypologies() when the
     * response has none.
     */
    public List typologies = p_2.g;
    /**
     * Registered with ApiConfig.INSTANCE at the end of J and unregistered in B, so each view set
     * has one registration.
     */
    public final BaseUrlListener baseUrlListener = new BaseUrlListener(this);
    /**
     * Both launchers are created once in the constructor; this one receives the Intent built in
     * onLocationTimeout, and permissionLauncher receives the fine-location permission name from
     * fetchLocation.
     */
    public final r_2 locationPickerLauncher;
    public final r_2 permissionLauncher;

    public HomeFragment() {
        // Each launcher comes from M with a HomeResultHandler and its own e.a_2 contract; the two
        // handlers differ only in their second argument, 1 for the picker and 0 for the permission
        // request.
        e.a_2 pickerContract = new e.a_2(3);
        this.locationPickerLauncher = (r_2) M(new HomeResultHandler(this, 1), pickerContract);
        e.a_2 permissionContract = new e.a_2(2);
        this.permissionLauncher = (r_2) M(new HomeResultHandler(this, 0), permissionContract);
    }

    /**
     * Copies one HomeResponse into the screen and the shared fields. Each part tolerates a null
     * from the response, either falling back to a default or leaving the current view state as it
     * is. binding is read unchecked, so the view set must exist.
     */
    public static final void bindHome(HomeFragment homeFragment, HomeResponse response) {
        ListingCard hero = response.getHero();
        NewsAdapter newsAdapter = null;
        // With no hero, the image and any earlier click listener stay as they were.
        if (hero != null) {
            FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
            ImageView heroImage = (ImageView) fragmentHomeBinding.heroImage;
            String coverUrl = hero.getCoverUrl();
            // Whenever t8.g_2.u0 returns true for the cover URL, the request is built with null
            // instead of that URL.
            String imageUrl = t8.g_2.u0(coverUrl) ? null : coverUrl;
            a2.l_2 imageLoader = a2.a_2.a(heroImage.getContext());
            k2.h requestBuilder = new k2.h(heroImage.getContext());
            requestBuilder.c = imageUrl;
            requestBuilder.c(heroImage);
            requestBuilder.b();
            imageLoader.b(requestBuilder.a());
            FragmentHomeBinding fragmentHomeBinding2 = homeFragment.binding;
            ((ImageView) fragmentHomeBinding2.heroImage).setOnClickListener(new ViewActionListener(homeFragment, 5, hero));
        }
        List<Typology> typologies = response.getTypologies();
        // A null list falls back to the five defaults, but an empty non-null list is kept; e.g. []
        // stays [], while null gives apartment, house, studio, loft, land.
        homeFragment.typologies = typologies == null ? defaultTypologies() : typologies;
        if (homeFragment.selectedTypology == null) {
            FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
            fragmentHomeBinding.tvTypology.setText(homeFragment.o(R.string.home_type_hint));
        }
        // Only an exact "rent" switches the toggle; "buy", null or any other value leaves the
        // current operation, so a screen already on rent stays on rent. Calling equals on the
        // literal keeps a null default from throwing.
        if ("rent".equals(response.getOperationDefault())) {
            homeFragment.setOperation("rent");
        }
        String lastLocation = response.getLastLocation();
        // A null last location keeps both the stored value and the label from before.
        if (lastLocation != null) {
            homeFragment.lastLocation = lastLocation;
            FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
            fragmentHomeBinding.tvLocation.setText(lastLocation);
        }
        List<SavedSearch> savedSearches = response.getSavedSearches();
        List emptyList = p_2.g;
        // Null saved searches are replaced before showSavedSearches, which calls isEmpty on
        // whatever list it gets.
        homeFragment.showSavedSearches(savedSearches == null ? emptyList : savedSearches);
        FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
        g0_2 adapter = ((RecyclerView) fragmentHomeBinding.rvNews).getAdapter();
        // The type check matters because rvNews holds a NewsAdapter only once J has set it;
        // without one the news part is skipped.
        if (adapter instanceof NewsAdapter) {
            newsAdapter = (NewsAdapter) adapter;
        }
        if (newsAdapter != null) {
            List<NewsItem> news = response.getNews();
            List list = news != null ? news : emptyList;
            // The adapter's own list is cleared and refilled in place, and e() is then called on
            // the adapter after the contents change.
            ArrayList items = newsAdapter.items;
            items.clear();
            items.addAll(list);
            newsAdapter.e();
        }
    }

    /**
     * Fallback typologies with ids and display labels, used when a response carries none; each
     * call builds a new list through z7.i.o.
     */
    public static List defaultTypologies() {
        return z7.i.o(new Typology[]{new Typology("apartment", "Apartamento"), new Typology("house", "Casa"), new Typology("studio", "Estúdio"), new Typology("loft", "Loft"), new Typology("land", "Terreno")});
    }

    /**
     * A null fix, or one for which s3.a_2.O returns true, is not used. Instead a second request
     * goes through locationClient.d() with a LocationCallback tagged 1 and a
     * LocationFailureHandler, and the method returns without touching the flag, so the timeout can
     * still win.
     */
    public static final void onLocationResult(e4.c_2 locationClient, AtomicBoolean atomicBoolean, HomeFragment homeFragment, Context context, Location location) {
        if (location == null || s3.a_2.O(location)) {
            q_2 task = locationClient.d();
            LocationCallback callback = new LocationCallback(locationClient, atomicBoolean, homeFragment, context, 1);
            CallbackAdapter successListener = new CallbackAdapter(6, callback);
            task.e(l4.k_2.a, successListener);
            task.d(new LocationFailureHandler(atomicBoolean, context, homeFragment, 0));
            return;
        }
        // Losing the compareAndSet means onLocationTimeout or an earlier result already claimed
        // this request's flag, so this fix is dropped; a winning fix goes to a LocationUpdateTask
        // launched with w_2.m.
        if (!atomicBoolean.compareAndSet(false, true)) {
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.getAccuracy();
        w_2.m(s0_2.e(homeFragment), null, new LocationUpdateTask(latitude, longitude, homeFragment, accuracy, null), 3);
    }

    public static final void onLocationTimeout(AtomicBoolean atomicBoolean, Context context, HomeFragment homeFragment) {
        // If a location result already claimed the flag, the timeout does nothing; if it wins,
        // later results are dropped. After onDestroyView (binding null) there is nothing to show.
        if (homeFragment.binding == null || !atomicBoolean.compareAndSet(false, true)) {
            return;
        }
        // Clearing locating lets the next fetchLocation call start a fresh request.
        homeFragment.locating = false;
        FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
        TextView textView = fragmentHomeBinding.tvLocation;
        // The label falls back to the last known location, or to the hint string when none is
        // stored.
        String str = homeFragment.lastLocation;
        if (str == null) {
            str = homeFragment.o(R.string.home_location_hint);
        }
        textView.setText(str);
        Toast.makeText(context, R.string.location_no_fix_picker, 1).show();
        r_2 pickerLauncher = homeFragment.locationPickerLauncher;
        int pickerState = LocationPickerActivity.STATE;
        Context requireContext = homeFragment.O();
        Number currentLatitude = homeFragment.latitude;
        Number currentLongitude = homeFragment.longitude;
        Intent intent = new Intent(requireContext, LocationPickerActivity.class);
        // Coordinates are added one by one: with latitude set and longitude null, only
        // location_lat is sent.
        if (currentLatitude != null) {
            intent.putExtra("location_lat", currentLatitude.doubleValue());
        }
        if (currentLongitude != null) {
            intent.putExtra("location_lng", currentLongitude.doubleValue());
        }
        pickerLauncher.a(intent);
    }

    @Override
    public final void B() {
        ApiConfig.INSTANCE.unregisterBaseUrlListener(this.baseUrlListener);
        this.K = true;
        this.binding = null;
    }

    @Override
    public final void E(boolean hidden) {
        // Reloads only when hidden is false and g is at least 7; a hide call never loads.
        if (!hidden && this.g >= 7) {
            loadHome();
        }
    }

    @Override
    public final void F() {
        // Every run of F starts a new loadHome, as does an E call with hidden false, so loads can
        // overlap.
        this.K = true;
        loadHome();
    }

    @Override
    public final void J(View view) {
        // Reads binding unchecked, so z must have produced it; btSale starts selected to match the
        // initial "buy".
        ViewDragCallback.setStatusBarColor(N(), O().getColor(R.color.backgroundPrimary));
        FragmentHomeBinding fragmentHomeBinding = this.binding;
        fragmentHomeBinding.btSale.setSelected(true);
        FragmentHomeBinding fragmentHomeBinding2 = this.binding;
        // All seven controls share HomeClickListener, told apart by the index 0 to 6 passed with
        // this fragment.
        fragmentHomeBinding2.btSale.setOnClickListener(new HomeClickListener(this, 0));
        FragmentHomeBinding fragmentHomeBinding3 = this.binding;
        fragmentHomeBinding3.btRent.setOnClickListener(new HomeClickListener(this, 1));
        FragmentHomeBinding fragmentHomeBinding4 = this.binding;
        fragmentHomeBinding4.typeField.setOnClickListener(new HomeClickListener(this, 2));
        FragmentHomeBinding fragmentHomeBinding5 = this.binding;
        ((LinearLayout) fragmentHomeBinding5.locationField).setOnClickListener(new HomeClickListener(this, 3));
        FragmentHomeBinding fragmentHomeBinding6 = this.binding;
        fragmentHomeBinding6.btLocation.setOnClickListener(new HomeClickListener(this, 4));
        FragmentHomeBinding fragmentHomeBinding7 = this.binding;
        ((MaterialButton) fragmentHomeBinding7.btSearch).setOnClickListener(new HomeClickListener(this, 5));
        FragmentHomeBinding fragmentHomeBinding8 = this.binding;
        fragmentHomeBinding8.btPublish.setOnClickListener(new HomeClickListener(this, 6));
        FragmentHomeBinding fragmentHomeBinding9 = this.binding;
        RecyclerView recyclerView = (RecyclerView) fragmentHomeBinding9.rvSearches;
        O();
        // The two lists get LinearLayoutManagers built with different int arguments, 1 for saved
        // searches and 0 for news.
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        FragmentHomeBinding fragmentHomeBinding10 = this.binding;
        RecyclerView recyclerView2 = (RecyclerView) fragmentHomeBinding10.rvSearches;
        c2.b_2 searchClickHandler = new c2.b_2(3, this);
        recyclerView2.setAdapter(new SavedSearchAdapter(searchClickHandler));
        FragmentHomeBinding fragmentHomeBinding11 = this.binding;
        RecyclerView recyclerView3 = (RecyclerView) fragmentHomeBinding11.rvNews;
        O();
        recyclerView3.setLayoutManager(new LinearLayoutManager(0));
        FragmentHomeBinding fragmentHomeBinding12 = this.binding;
        ((RecyclerView) fragmentHomeBinding12.rvNews).setAdapter(new NewsAdapter());
        ApiConfig.INSTANCE.registerBaseUrlListener(this.baseUrlListener);
    }

    /**
     * Refills the saved-search rows, then hides the list and its title with GONE (8) when the list
     * is empty and shows them with VISIBLE (0) otherwise; e.g. an empty list hides both, two
     * searches show both. The list must be non-null because isEmpty is called on it, and a missing
     * adapter skips only the refill.
     */
    public final void showSavedSearches(List<SavedSearch> list) {
        FragmentHomeBinding fragmentHomeBinding = this.binding;
        g0_2 adapter = ((RecyclerView) fragmentHomeBinding.rvSearches).getAdapter();
        SavedSearchAdapter savedSearchAdapter = adapter instanceof SavedSearchAdapter ? (SavedSearchAdapter) adapter : null;
        if (savedSearchAdapter != null) {
            ArrayList arrayList = savedSearchAdapter.items;
            arrayList.clear();
            arrayList.addAll(list);
            savedSearchAdapter.e();
        }
        FragmentHomeBinding fragmentHomeBinding2 = this.binding;
        ((RecyclerView) fragmentHomeBinding2.rvSearches).setVisibility(list.isEmpty() ? 8 : 0);
        FragmentHomeBinding fragmentHomeBinding3 = this.binding;
        fragmentHomeBinding3.tvSearchesTitle.setVisibility(list.isEmpty() ? 8 : 0);
    }

    public final void loadHome() {
        // Each call creates a fresh o_2 and hands an l0_2 job holding this fragment and that o_2
        // to w_2.m, scoped through s0_2.e(p()).
        o_2 holder = new o_2();
        w_2.m(s0_2.e(p()), null, new l0_2(this, holder, null, 6), 3);
    }

    /**
     * Selects btSale only for "buy" and btRent only for "rent", so any other string deselects
     * both. str must be non-null because equals is called on it, and invalidate asks both buttons
     * to redraw with the new state.
     */
    public final void setOperation(String str) {
        this.operation = str;
        FragmentHomeBinding fragmentHomeBinding = this.binding;
        fragmentHomeBinding.btSale.setSelected(str.equals("buy"));
        FragmentHomeBinding fragmentHomeBinding2 = this.binding;
        fragmentHomeBinding2.btRent.setSelected(str.equals("rent"));
        FragmentHomeBinding fragmentHomeBinding3 = this.binding;
        fragmentHomeBinding3.btSale.invalidate();
        FragmentHomeBinding fragmentHomeBinding4 = this.binding;
        fragmentHomeBinding4.btRent.invalidate();
    }

    public final void fetchLocation() {
        Context requireContext = O();
        // Without the fine-location permission, the permission request is launched instead and no
        // fix is asked for on this call.
        if (d0.g_2.a(requireContext, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            this.permissionLauncher.a("android.permission.ACCESS_FINE_LOCATION");
            return;
        }
        // locating blocks a second concurrent request until onLocationTimeout clears it.
        if (this.locating) {
            return;
        }
        this.locating = true;
        int ignored = h4.d_2.a;
        j3.h defaults = j3.h.c;
        s_2 api = e4.c_2.l;
        j3.a_2 options = j3.b_2.a;
        e4.c_2 locationClient = new e4.c_2(requireContext, null, api, options, defaults);
        FragmentHomeBinding fragmentHomeBinding = this.binding;
        fragmentHomeBinding.tvLocation.setText(o(R.string.home_locating));
        // One flag per request is shared by the success callback, the failure listener and the
        // timeout task, so each request runs its own race.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        q_2 task = locationClient.c(new q6.c_2(19));
        LocationCallback callback = new LocationCallback(locationClient, atomicBoolean, this, requireContext, 0);
        CallbackAdapter successListener = new CallbackAdapter(5, callback);
        task.e(l4.k_2.a, successListener);
        task.d(new LocationFailureListener(requireContext, locationClient, atomicBoolean, this));
        Looper mainLooper = Looper.getMainLooper();
        // The timeout task runs on the main looper 12000 ms later whether or not a fix has
        // arrived; the shared flag decides whether it still acts.
        new Handler(mainLooper).postDelayed(new LocationTimeoutTask(requireContext, locationClient, atomicBoolean, this), 12000L);
    }

    @Override
    public final View z(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        // i10 is set to each id just before its lookup, so when a lookup returns null the
        // exception names exactly that id; e.g. a layout without btRent fails with the resource
        // name of R.id.btRent.
        int i10 = R.id.brandCaption;
        // brandCaption, brandLogo, newsSection, scroll and toolbar are only checked for presence
        // and are not kept in binding.
        if (((TextView) x1.a_2.c(inflate, R.id.brandCaption)) != null) {
            i10 = R.id.brandLogo;
            if (((ImageView) x1.a_2.c(inflate, R.id.brandLogo)) != null) {
                i10 = R.id.btLocation;
                ImageView imageView = (ImageView) x1.a_2.c(inflate, R.id.btLocation);
                if (imageView != null) {
                    i10 = R.id.btPublish;
                    MaterialButton materialButton = (MaterialButton) x1.a_2.c(inflate, R.id.btPublish);
                    if (materialButton != null) {
                        i10 = R.id.btRent;
                        MaterialButton materialButton2 = (MaterialButton) x1.a_2.c(inflate, R.id.btRent);
                        if (materialButton2 != null) {
                            i10 = R.id.btSale;
                            MaterialButton materialButton3 = (MaterialButton) x1.a_2.c(inflate, R.id.btSale);
                            if (materialButton3 != null) {
                                i10 = R.id.btSearch;
                                MaterialButton materialButton4 = (MaterialButton) x1.a_2.c(inflate, R.id.btSearch);
                                if (materialButton4 != null) {
                                    i10 = R.id.heroImage;
                                    ImageView imageView2 = (ImageView) x1.a_2.c(inflate, R.id.heroImage);
                                    if (imageView2 != null) {
                                        i10 = R.id.locationField;
                                        LinearLayout linearLayout = (LinearLayout) x1.a_2.c(inflate, R.id.locationField);
                                        if (linearLayout != null) {
                                            i10 = R.id.newsSection;
                                            if (((LinearLayout) x1.a_2.c(inflate, R.id.newsSection)) != null) {
                                                i10 = R.id.rvNews;
                                                RecyclerView recyclerView = (RecyclerView) x1.a_2.c(inflate, R.id.rvNews);
                                                if (recyclerView != null) {
                                                    i10 = R.id.rvSearches;
                                                    RecyclerView recyclerView2 = (RecyclerView) x1.a_2.c(inflate, R.id.rvSearches);
                                                    if (recyclerView2 != null) {
                                                        i10 = R.id.scroll;
                                                        if (((NestedScrollView) x1.a_2.c(inflate, R.id.scroll)) != null) {
                                                            i10 = R.id.toolbar;
                                                            if (((FrameLayout) x1.a_2.c(inflate, R.id.toolbar)) != null) {
                                                                i10 = R.id.tvLocation;
                                                                TextView textView = (TextView) x1.a_2.c(inflate, R.id.tvLocation);
                                                                if (textView != null) {
                                                                    i10 = R.id.tvSearchesTitle;
                                                                    TextView textView2 = (TextView) x1.a_2.c(inflate, R.id.tvSearchesTitle);
                                                                    if (textView2 != null) {
                                                                        i10 = R.id.tvTypology;
                                                                        TextView textView3 = (TextView) x1.a_2.c(inflate, R.id.tvTypology);
                                                                        if (textView3 != null) {
                                                                            i10 = R.id.typeField;
                                                                            LinearLayout linearLayout2 = (LinearLayout) x1.a_2.c(inflate, R.id.typeField);
                                                                            if (linearLayout2 != null) {
                                                                                // The root is cast to LinearLayout and stored in
                                                                                // binding together with the thirteen views found
                                                                                // above.
                                                                                LinearLayout root = (LinearLayout) inflate;
                                                                                this.binding = new FragmentHomeBinding(root, imageView, materialButton, materialButton2, materialButton3, materialButton4, imageView2, linearLayout, recyclerView, recyclerView2, textView, textView2, textView3, linearLayout2);
                                                                                return root;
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message joins the fixed prefix with
        // the resource name of the id held in i10.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i10)));
    }
}
