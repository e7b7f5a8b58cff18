package app.galsatro;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.ui.login.LoginActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import java.util.Arrays;
import java.util.Locale;

import app.agency.DialogActionListener;
import app.agency.DialogChoiceListener;
import app.chat.RemoteLoadCoroutine;
import app.databinding.FavoritesBinding;
import app.databinding.ResultsBinding;
import u8.w_2;

/**
 * One click listener shared by many views of the results screen. Kind picks the action, and any
 * kind outside 0 to 14 takes the default branch.
 */
public final class ResultsClickListener implements View.OnClickListener {

    // Selects which click action this instance performs.
    public final int kind;
    public final ResultsActivity activity;

    public ResultsClickListener(ResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int i = 0;
        ResultsActivity activity = this.activity;
        switch (kind) {
            // Kinds 0, 1 and the default each set J and N, then run F() and C(false, 3): kind 0
            // sets "rent" with N false, kind 1 "buy" with N true, and the default "buy" with N
            // false.
            case 0: {
                int w0 = ResultsActivity.w0;
                activity.J = "rent";
                activity.N = false;
                activity.F();
                ResultsActivity.C(activity, false, 3);
                return;
            }
            case 1:
                activity.J = "buy";
                activity.N = true;
                activity.F();
                ResultsActivity.C(activity, false, 3);
                return;
            case 2: {
                int w0 = ResultsActivity.w0;
                activity.finish();
                return;
            }
            case 3: {
                int w0 = ResultsActivity.w0;
                activity.z();
                return;
            }
            case 4: {
                int w0 = ResultsActivity.w0;
                activity.z();
                return;
            }
            // A signed-out user is sent to the login screen and no coroutine starts. Otherwise a
            // RemoteLoadCoroutine with 3 is started for the activity.
            case 5: {
                int w0 = ResultsActivity.w0;
                ApiConfig apiConfig = ApiConfig.INSTANCE;
                if (!apiConfig.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                } else {
                    w_2.m(s0_2.e(activity), null, new RemoteLoadCoroutine(activity, null, 3), 3);
                    return;
                }
            }
            case 6: {
                int w0 = ResultsActivity.w0;
                // options and values are parallel arrays, so the label at position n stands for
                // the key at position n. Both must change together and keep the same length, nine
                // now.
                String[] options = {activity.getString(R.string.results_sort_relevance), activity.getString(R.string.results_sort_price_asc), activity.getString(R.string.results_sort_price_desc), activity.getString(R.string.results_sort_newest), activity.getString(R.string.results_sort_oldest), activity.getString(R.string.results_sort_m2_asc), activity.getString(R.string.results_sort_m2_desc), activity.getString(R.string.results_sort_area), activity.getString(R.string.results_sort_area_asc)};
                String[] values = {"relevance", "price_asc", "price_desc", "newest", "oldest", "m2_asc", "m2_desc", "area_desc", "area_asc"};
                int index = z7.g_2.v(values, activity.M);
                // If the current key M is not found, the index is negative and the dialog
                // preselects the first entry, relevance.
                if (index < 0) {
                    index = 0;
                }
                a5.b_2 builder = new a5.b_2(activity);
                builder.l(R.string.results_sort);
                // The listener receives the key array, not the translated labels.
                DialogChoiceListener dialogChoiceListener = new DialogChoiceListener(activity, 9, values);
                g.b_2 alertParams = (g.b_2) builder.h_2;
                alertParams.l = options;
                alertParams.n = dialogChoiceListener;
                alertParams.q = index;
                alertParams.p = true;
                builder.h();
                return;
            }
            case 7:
                // Toggle between the list and the map.
                boolean showMap = !activity.S;
                activity.S = showMap;
                ResultsBinding resultsBinding = activity.F;
                if (resultsBinding == null) {
                    l8.i.h("binding");
                    throw null;
                }
                // Showing the map makes p visible, hides t (gone) and makes i invisible (4), so i
                // keeps its layout space.
                resultsBinding.p.setVisibility(showMap ? 0 : 8);
                ResultsBinding resultsBinding2 = activity.F;
                if (resultsBinding2 == null) {
                    l8.i.h("binding");
                    throw null;
                }
                resultsBinding2.t.setVisibility(activity.S ? 8 : 0);
                ResultsBinding resultsBinding3 = activity.F;
                if (resultsBinding3 == null) {
                    l8.i.h("binding");
                    throw null;
                }
                resultsBinding3.i.setVisibility(!activity.S ? 0 : 4);
                ResultsBinding resultsBinding4 = activity.F;
                if (resultsBinding4 == null) {
                    l8.i.h("binding");
                    throw null;
                }
                // The button names the view the user will switch to: "list" while the map is
                // shown, "map" otherwise.
                resultsBinding4.A.setText(activity.getString(activity.S ? R.string.results_list : R.string.results_map));
                if (activity.S) {
                    // G must be set to show the map. If it is null, this ends in the "stateView"
                    // branch.
                    FavoritesBinding favoritesBinding = activity.G;
                    if (favoritesBinding != null) {
                        favoritesBinding.a();
                        ResultsBinding resultsBinding5 = activity.F;
                        if (resultsBinding5 == null) {
                            l8.i.h("binding");
                            throw null;
                        }
                        resultsBinding5.q.setVisibility(8);
                        activity.s0 = true;
                        // o0 and n0 gate the next two calls. n0 is set by ResultsDelayedTask kind
                        // 1, which also calls A with the s0 set above.
                        if (!activity.o0) {
                            activity.D();
                        }
                        if (activity.n0) {
                            activity.A(false);
                        }
                        activity.G();
                        ResultsBinding resultsBinding6 = activity.F;
                        if (resultsBinding6 != null) {
                            resultsBinding6.I.postDelayed(new ResultsDelayedTask(activity, i), 80L);
                            // The location step only runs when fine location is already granted.
                            // This path never asks for the permission.
                            if (d0.g_2.a(activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                                activity.x(true);
                                return;
                            }
                            return;
                        }
                        l8.i.h("binding");
                        throw null;
                    }
                    l8.i.h("stateView");
                    throw null;
                } else {
                    // Leaving the map mid-draw abandons the draw. The unfinished polygon is
                    // cleared, the page is told to cancel, and the label reverts to L, or to
                    // login_country as a fallback.
                    if (activity.p0) {
                        activity.p0 = false;
                        activity.q0 = "";
                        activity.u("cancelDraw();");
                        activity.G();
                        ResultsBinding resultsBinding7 = activity.F;
                        if (resultsBinding7 == null) {
                            l8.i.h("binding");
                            throw null;
                        }
                        TextView locationView = resultsBinding7.z;
                        String label = activity.L;
                        if (t8.g_2.u0(label)) {
                            label = activity.getString(R.string.login_country);
                            l8.i.d(label, "getString(...)");
                        }
                        locationView.setText(label);
                    }
                    ResultsBinding resultsBinding8 = activity.F;
                    if (resultsBinding8 != null) {
                        // h is always hidden once the list is shown.
                        resultsBinding8.h.setVisibility(8);
                        return;
                    } else {
                        l8.i.h("binding");
                        throw null;
                    }
                }

            case 8:
                // Acts only while the map is shown. With no applied zone it calls E(null);
                // otherwise it offers edit or remove through DialogActionListener kind 5.
                if (activity.S) {
                    String appliedZone = activity.g0;
                    if (appliedZone == null || t8.g_2.u0(appliedZone)) {
                        activity.E(null);
                        return;
                    }
                    String[] items = {activity.getString(R.string.zone_edit), activity.getString(R.string.zone_remove)};
                    a5.b_2 builder = new a5.b_2(activity);
                    builder.l(R.string.zone_title);
                    builder.i(items, new DialogActionListener(5, activity));
                    builder.j();
                    builder.h();
                    return;
                }
                return;
            case 9:
                // Undo and clear do nothing unless a draw is in progress (p0). Clearing also
                // resets q0, sets r0 to 0.0 and passes 0 to H.
                if (activity.p0) {
                    activity.u("undoDraw();");
                    return;
                }
                return;
            case 10:
                if (activity.p0) {
                    activity.q0 = "";
                    activity.r0 = 0.0;
                    activity.u("clearDraw();");
                    activity.H(0);
                    return;
                }
                return;
            case 11:
                // A drawn zone needs at least three points.
                String drawnPolygon = activity.q0;
                // q0 is split on ';', so "p1;p2;p3" gives three parts and is accepted. "p1;p2"
                // only shows the zone_min_points toast.
                if (!t8.g_2.u0(drawnPolygon) && t8.g_2.B0(drawnPolygon, new String[]{";"}).size() >= 3) {
                    // Applying a zone clears h0, i0 and k0, the same fields the area search of
                    // kind 12 sets. A drawn zone and an area search therefore never stay applied
                    // together here.
                    activity.g0 = drawnPolygon;
                    activity.p0 = false;
                    activity.h0 = null;
                    activity.i0 = null;
                    activity.k0 = false;
                    ResultsBinding resultsBinding9 = activity.F;
                    if (resultsBinding9 == null) {
                        l8.i.h("binding");
                        throw null;
                    }
                    resultsBinding9.h.setVisibility(8);
                    ResultsBinding resultsBinding10 = activity.F;
                    if (resultsBinding10 == null) {
                        l8.i.h("binding");
                        throw null;
                    }
                    resultsBinding10.z.setText(activity.getString(R.string.results_zone_label));
                    // The polygon passes through ResultsActivity.v before it is placed inside
                    // single quotes in the script.
                    activity.u("finishDraw(); setAppliedPolygon('" + ResultsActivity.v(drawnPolygon) + "'); clearUserMoved();");
                    activity.G();
                    activity.F();
                    Toast.makeText(activity, R.string.zone_done, 0).show();
                    // This call passes 2 to C, unlike the 3 used by the other actions.
                    ResultsActivity.C(activity, false, 2);
                    return;
                }
                Toast.makeText(activity, R.string.zone_min_points, 0).show();
                return;
            case 12:
                // Search within the visible map bounds.
                Viewport viewport = activity.j0;
                // With no viewport yet (j0 null) the click does nothing.
                if (viewport != null) {
                    // Order is minLat,minLng,maxLat,maxLng with six decimals, e.g.
                    // "-23.550520,-46.633308,-23.500000,-46.600000". Locale.US keeps '.' as the
                    // decimal mark, so no locale adds extra commas to the list.
                    String bounds = String.format(Locale.US, "%.6f,%.6f,%.6f,%.6f", Arrays.copyOf(new Object[]{Double.valueOf(viewport.minLat), Double.valueOf(viewport.minLng), Double.valueOf(viewport.maxLat), Double.valueOf(viewport.maxLng)}, 4));
                    activity.h0 = bounds;
                    activity.i0 = viewport;
                    activity.k0 = false;
                    ResultsBinding resultsBinding11 = activity.F;
                    if (resultsBinding11 != null) {
                        // While searching, the button is disabled and dimmed to 60 %, and both
                        // labels show the searching text.
                        resultsBinding11.h.setEnabled(false);
                        ResultsBinding resultsBinding12 = activity.F;
                        if (resultsBinding12 == null) {
                            l8.i.h("binding");
                            throw null;
                        }
                        resultsBinding12.h.setAlpha(0.6f);
                        ResultsBinding resultsBinding13 = activity.F;
                        if (resultsBinding13 == null) {
                            l8.i.h("binding");
                            throw null;
                        }
                        resultsBinding13.h.setVisibility(0);
                        ResultsBinding resultsBinding14 = activity.F;
                        if (resultsBinding14 == null) {
                            l8.i.h("binding");
                            throw null;
                        }
                        resultsBinding14.D.setText(activity.getString(R.string.results_search_area_searching));
                        ResultsBinding resultsBinding15 = activity.F;
                        if (resultsBinding15 == null) {
                            l8.i.h("binding");
                            throw null;
                        }
                        resultsBinding15.z.setText(activity.getString(R.string.results_search_area_searching));
                        activity.u("clearUserMoved();");
                        activity.B(false, false);
                        return;
                    }
                    l8.i.h("binding");
                    throw null;
                }
                return;
            case 13: {
                int w0 = ResultsActivity.w0;
                // Without the permission, the request goes through launcher u0.
                // ResultsResultHandler kind 2 then calls x(false) on grant, the same as this else
                // branch.
                if (d0.g_2.a(activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    activity.u0.a("android.permission.ACCESS_FINE_LOCATION");
                    return;
                } else {
                    activity.x(false);
                    return;
                }
            }
            case 14:
                ResultsBinding resultsBinding16 = activity.F;
                if (resultsBinding16 != null) {
                    // Hides q, which ResultsDelayedTask shows with map_error, and runs D() again.
                    resultsBinding16.q.setVisibility(8);
                    activity.D();
                    return;
                }
                l8.i.h("binding");
                throw null;
            default: {
                int w0 = ResultsActivity.w0;
                activity.J = "buy";
                activity.N = false;
                activity.F();
                ResultsActivity.C(activity, false, 3);
                return;
            }
        }
    }
}
