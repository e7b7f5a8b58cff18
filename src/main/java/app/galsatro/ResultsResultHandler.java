package app.galsatro;

import android.content.Intent;
import android.widget.Toast;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import app.databinding.ResultsBinding;
import d.a_2;
import d.b_2;
import s1.j_2;

/**
 * Handles two activity results, a location result (kind 1) and filters (default, also kind 0),
 * plus a permission answer (kind 2).
 */
public final class ResultsResultHandler implements j_2, b_2 {

    // Selects which result this instance handles.
    public final int kind;
    public final ResultsActivity activity;

    public ResultsResultHandler(ResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void h(Object obj) {
        int kind = this.kind;
        Integer num = null;
        ResultsActivity activity = this.activity;
        switch (kind) {
            case 1:
                a_2 result = (a_2) obj;
                int i = ResultsActivity.w0;
                l8.i.e(result, "result");
                // -1 is Activity.RESULT_OK. A cancelled result or missing data leaves every field
                // unchanged.
                if (result.g == -1) {
                    Intent intent = result.h;
                    if (intent != null) {
                        String stringExtra = intent.getStringExtra("location_name");
                        // A missing name keeps the previous L.
                        activity.L = stringExtra == null ? activity.L : stringExtra;
                        // Coordinates are read only when location_lat is present. location_lng
                        // then defaults to 0.0 if it is absent.
                        if (intent.hasExtra("location_lat")) {
                            activity.e0 = intent.getDoubleExtra("location_lat", 0.0d);
                            double doubleExtra = intent.getDoubleExtra("location_lng", 0.0d);
                            activity.f0 = doubleExtra;
                            ResultsBinding resultsBinding = activity.F;
                            if (resultsBinding != null) {
                                resultsBinding.I.evaluateJavascript("setMyLocation(" + activity.e0 + "," + doubleExtra + ",30); centerOn(" + activity.e0 + "," + activity.f0 + ",15);", null);
                            } else {
                                l8.i.h("binding");
                                throw null;
                            }
                        }
                        ResultsBinding resultsBinding2 = activity.F;
                        if (resultsBinding2 != null) {
                            resultsBinding2.z.setText(activity.L);
                            ResultsActivity.C(activity, false, 3);
                            return;
                        }
                        l8.i.h("binding");
                        throw null;
                    }
                    return;
                }
                return;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i2 = ResultsActivity.w0;
                // true means the permission was granted and runs the same x(false) as the locate
                // button. false only shows a toast.
                if (booleanValue) {
                    activity.x(false);
                    return;
                } else {
                    Toast.makeText(activity, R.string.location_denied, 0).show();
                    return;
                }
            default:
                a_2 filterResult = (a_2) obj;
                int i3 = ResultsActivity.w0;
                l8.i.e(filterResult, "result");
                if (filterResult.g == -1) {
                    Intent intent2 = filterResult.h;
                    if (intent2 != null) {
                        // Missing price and area extras become null, which clears those filters.
                        // Rooms or bathrooms of 0 or less become null. N, d0, J and K instead keep
                        // their current values when their extra is missing.
                        activity.U = intent2.getStringExtra("minPrice");
                        activity.V = intent2.getStringExtra("maxPrice");
                        int intExtra = intent2.getIntExtra("rooms", 0);
                        activity.W = intExtra > 0 ? Integer.valueOf(intExtra) : null;
                        int intExtra2 = intent2.getIntExtra("bathrooms", 0);
                        if (intExtra2 > 0) {
                            num = Integer.valueOf(intExtra2);
                        }
                        activity.X = num;
                        activity.Y = intent2.getStringExtra("minArea");
                        activity.Z = intent2.getStringExtra("maxArea");
                        activity.a0 = intent2.getBooleanExtra("garage", false);
                        activity.b0 = intent2.getBooleanExtra("elevator", false);
                        activity.c0 = intent2.getBooleanExtra("pool", false);
                        activity.N = intent2.getBooleanExtra("newConstruction", activity.N);
                        activity.d0 = intent2.getIntExtra("radiusKm", activity.d0);
                        String stringExtra2 = intent2.getStringExtra("operation");
                        activity.J = stringExtra2 == null ? activity.J : stringExtra2;
                        String stringExtra3 = intent2.getStringExtra("typology");
                        activity.K = stringExtra3 == null ? activity.K : stringExtra3;
                        // Same F() then C(false, 3) sequence as the operation tabs.
                        activity.F();
                        ResultsActivity.C(activity, false, 3);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
