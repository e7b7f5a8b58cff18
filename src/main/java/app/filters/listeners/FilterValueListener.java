package app.filters.listeners;

import callbacks.SingleArgCallback;

import com.elnotro.imobiliaria.ui.filters.FiltersActivity;

import runtime.Intrinsics;

import app.text.TextUtilsKt;

import base.UnitValue;

/**
 * Receives the value picked in a filters dialog and stores it in the field chosen by kind. Every
 * case then refreshes the screen.
 */
public final class FilterValueListener implements SingleArgCallback {
    public final int kind;
    public final FiltersActivity activity;

    public FilterValueListener(FiltersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        String it = (String) arg;
        int marker;

        switch (this.kind) {
            case 0: // Precio mínimo
                marker = FiltersActivity.initMarker;
                Intrinsics.checkParameterNotNull(it, "value");
                // A blank choice is stored as null, meaning no lower bound.
                String minPrice = TextUtilsKt.isBlank(it) ? null : it;
                this.activity.minPrice = minPrice;
                this.activity.refreshViews();
                break;

            case 1: // Operación (Comprar / Alquilar)
                marker = FiltersActivity.initMarker;
                Intrinsics.checkParameterNotNull(it, "value");

                // Si cambia la operación, resetear el rango de precios
                if (!it.equals(this.activity.operation)) {
                    this.activity.minPrice = null;
                    this.activity.maxPrice = null;
                }
                // The operation is stored even when unchanged. The price bounds are cleared only
                // on a real change.
                this.activity.operation = it;
                this.activity.refreshViews();
                break;

            case 2: // Superficie mínima
                marker = FiltersActivity.initMarker;
                Intrinsics.checkParameterNotNull(it, "value");
                this.activity.minArea = TextUtilsKt.isBlank(it) ? null : it;
                this.activity.refreshViews();
                break;

            case 3: // Superficie máxima
                marker = FiltersActivity.initMarker;
                Intrinsics.checkParameterNotNull(it, "value");
                this.activity.maxArea = TextUtilsKt.isBlank(it) ? null : it;
                this.activity.refreshViews();
                break;

            case 4: // Precio máximo
                marker = FiltersActivity.initMarker;
                Intrinsics.checkParameterNotNull(it, "value");
                this.activity.maxPrice = TextUtilsKt.isBlank(it) ? null : it;
                this.activity.refreshViews();
                break;

            default: // Tipología
                marker = FiltersActivity.initMarker;
                Intrinsics.checkParameterNotNull(it, "value");
                // Stored as given, so an empty string is kept, matching the reset value "".
                this.activity.typology = it;
                this.activity.refreshViews();
                break;
        }

        // Always returns the unit value, since the callback has no result.
        return UnitValue.INSTANCE;
    }
}
