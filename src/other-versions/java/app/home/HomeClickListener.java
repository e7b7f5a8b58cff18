/*
 * Routes clicks on the home screen to one of eight actions, chosen by the integer kind given at
 * construction, so one listener class serves several views. Kinds 0 and 1 set the fragment's
 * operation to buy or rent. Kind 2 offers a typology choice, kind 3 launches
 * LocationPickerActivity with the current coordinates, kind 4 calls fetchLocation, and kind 5
 * opens ResultsActivity with the current filters. Kind 6 opens publishing or login depending on
 * ApiConfig's login state, and any other kind calls loadData. The listener holds no state of its
 * own: every value it reads or writes lives on the HomeFragment it references.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.data.Typology;
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;
import com.elnotro.imobiliaria.ui.login.LoginActivity;
import com.elnotro.imobiliaria.ui.publish.PublishActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import app.agency.DialogChoiceListener;
import app.results.ResultsIntents;

import f1.r_2;

import java.util.ArrayList;
import java.util.List;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick. Values outside 0 to 6 reach the default branch and
     * reload the fragment's data.
     */
    public final int kind;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.setOperation("buy");
                break;
            case 1:
                this.fragment.setOperation("rent");
                break;
            case 2: {
                HomeFragment homeFragment = this.fragment;
                // The All entry gets an empty id. Case 5 also sends an empty id when no typology
                // is selected, so choosing All and choosing nothing produce the same typology id
                // in the results intent.
                String allLabel = homeFragment.o(R.string.filters_all);
                l8.i.d(allLabel, "getString(...)");
                List list = w7.h.f(new Typology("", allLabel));
                List typologies = homeFragment.typologies;
                // "All" option first, then the loaded typologies or the defaults
                ArrayList options = z7.h.C(list, typologies.isEmpty() ? HomeFragment.defaultTypologies() : typologies);
                // Labels are added in the same order as options, so index n of the label array
                // lines up with options.get(n) in the list handed to DialogChoiceListener. For
                // example, two loaded typologies give three labels, with All at index 0.
                ArrayList labels = new ArrayList<>(z7.j_2.s(options));
                int size = options.size();
                int index = 0;
                while (index < size) {
                    Object option = options.get(index);
                    index++;
                    labels.add(((Typology) option).getLabel());
                }
                String[] typologyLabels = (String[]) labels.toArray(new String[0]);
                Context context = homeFragment.O();
                a5.b_2 dialogBuilder = new a5.b_2(context);
                dialogBuilder.l(R.string.filters_typology);
                dialogBuilder.i((CharSequence[]) typologyLabels, new DialogChoiceListener(homeFragment, 4, options));
                dialogBuilder.h();
                break;
            }
            case 3: {
                HomeFragment homeFragment2 = this.fragment;
                r_2 launcher = homeFragment2.locationPickerLauncher;
                int stable = LocationPickerActivity.stable;
                Context context = homeFragment2.O();
                Double lat = homeFragment2.latitude;
                Double lng = homeFragment2.longitude;
                Intent intent = new Intent(context, (Class<?>) LocationPickerActivity.class);
                // Each coordinate is attached only when it is known. A picker opened before any
                // location has been chosen receives neither location_lat nor location_lng.
                if (lat != null) {
                    intent.putExtra("location_lat", lat.doubleValue());
                }
                if (lng != null) {
                    intent.putExtra("location_lng", lng.doubleValue());
                }
                launcher.a(intent);
                break;
            }
            case 4:
                this.fragment.fetchLocation();
                break;
            case 5: {
                HomeFragment homeFragment3 = this.fragment;
                int stable = ResultsActivity.stable;
                Context context = homeFragment3.O();
                Typology typology = homeFragment3.selectedTypology;
                String id;
                // A null typology and a typology whose id is null both end up as an empty id.
                if (typology == null || (id = typology.getId()) == null) {
                    id = "";
                }
                String location = homeFragment3.lastLocation;
                // A null lastLocation is sent as an empty string, while latitude and longitude are
                // passed as they are and may be null.
                Intent resultsIntent = ResultsIntents.newIntent(context, homeFragment3.operation, id, location == null ? "" : location, homeFragment3.latitude, homeFragment3.longitude, null, 64);
                homeFragment3.S(resultsIntent);
                break;
            }
            case 6:
                // The publish screen is reached only when ApiConfig reports a logged-in session;
                // otherwise LoginActivity is started instead.
                if (ApiConfig.INSTANCE.isLoggedIn()) {
                    HomeFragment homeFragment4 = this.fragment;
                    homeFragment4.S(new Intent(homeFragment4.O(), (Class<?>) PublishActivity.class));
                    break;
                } else {
                    HomeFragment homeFragment5 = this.fragment;
                    homeFragment5.S(new Intent(homeFragment5.O(), (Class<?>) LoginActivity.class));
                    break;
                }
            default:
                this.fragment.loadData();
                break;
        }
    }
}
