/*
 * Adapts three callbacks into one Kotlin function type chosen by mode. Modes 0 and 1 pass a
 * Location and the shared loaded flag to the picker's location-result handler. Any other mode
 * treats the argument as a non-null reason string and launches a coroutine on the detail screen's
 * lifecycle scope with the listing and that reason.
 */
package app.location;

import android.location.Location;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.l0_2;

import app.coroutines.CoroutineLauncher;

import com.elnotro.imobiliaria.data.Listing;
import com.elnotro.imobiliaria.ui.detail.DetailActivity;
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PickerCallback implements Function1 {
    public final int mode;
    public final Object target;
    public final Object context;

    /**
     * The meaning of context and target depends on mode: for 0 and 1 they are the loaded flag and
     * the picker activity, otherwise the detail activity and the listing.
     */
    public PickerCallback(Object context, int mode, Object target) {
        this.mode = mode;
        this.context = context;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        Object context = this.context;
        switch (mode) {
            case 0:
                LocationPickerActivity.onLocationResult((AtomicBoolean) context, (LocationPickerActivity) target, (Location) argument);
                return unit;
            case 1:
                LocationPickerActivity.onLocationResult((AtomicBoolean) context, (LocationPickerActivity) target, (Location) argument);
                return unit;
            default:
                DetailActivity detailActivity = (DetailActivity) context;
                Listing listing = (Listing) target;
                String reason = (String) argument;
                // Static read that triggers the activity's class initialization
                int initMarker = DetailActivity.INIT_MARKER;
                // A null reason throws here, before anything is launched.
                Intrinsics.checkNotNullParameter(reason, "reason");
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(detailActivity), null, new l0_2(listing, reason, detailActivity, null, 4), 3);
                return unit;
        }
    }
}
