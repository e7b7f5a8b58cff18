/*
 * Handles two kinds of results for the home fragment, chosen by kind. Kind 0 receives a Boolean
 * permission answer and either calls fetchLocation or shows the location_denied toast. Any other
 * kind receives an a_2 result carrying location_name and location_lat/location_lng extras. From
 * that result it updates lastLocation, the tvLocation label, latitude and longitude together, so
 * the label and the stored coordinates stay in step.
 */
package app.home;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotro.imobiliaria.R;

import app.databinding.FragmentHomeBinding;

import d.a_2;
import d.b_2;

public final class HomeResultHandler implements b_2 {
    public final int kind;
    public final HomeFragment fragment;

    public HomeResultHandler(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void h(Object obj) {
        int i = this.kind;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            case 0:
                l8.i.e((Boolean) obj, "granted");
                if (((Boolean) obj).booleanValue()) {
                    homeFragment.fetchLocation();
                } else {
                    Toast.makeText(homeFragment.O(), R.string.location_denied, 0).show();
                }
                return;
            default:
                a_2 result = (a_2) obj;
                l8.i.e(result, "result");
                Intent intent = result.h;
                // Only result code -1, Android's RESULT_OK, is acted on. Any other code leaves the
                // previous name, label and coordinates untouched.
                if (result.g == -1) {
                    String stringExtra = intent != null ? intent.getStringExtra("location_name") : null;
                    // A null name, or one for which t8.g_2.u0 returns true, is stored as null. A
                    // null lastLocation then makes the label show the home_location_hint string
                    // instead of the name.
                    if (stringExtra == null || t8.g_2.u0(stringExtra)) {
                        stringExtra = null;
                    }
                    homeFragment.lastLocation = stringExtra;
                    FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
                    l8.i.b(fragmentHomeBinding);
                    TextView textView = (TextView) fragmentHomeBinding.tvLocation;
                    String str = homeFragment.lastLocation;
                    if (str == null) {
                        str = homeFragment.o(R.string.home_location_hint);
                        l8.i.d(str, "getString(...)");
                    }
                    textView.setText((CharSequence) str);
                    // The presence of location_lat decides both coordinates. Without it, both are
                    // cleared. With it, both are read, and a missing location_lng then comes back
                    // as the 0.0 default.
                    if (intent == null || !intent.hasExtra("location_lat")) {
                        homeFragment.latitude = null;
                        homeFragment.longitude = null;
                        return;
                    } else {
                        homeFragment.latitude = Double.valueOf(intent.getDoubleExtra("location_lat", 0.0d));
                        homeFragment.longitude = Double.valueOf(intent.getDoubleExtra("location_lng", 0.0d));
                        return;
                    }
                }
                return;
        }
    }
}
