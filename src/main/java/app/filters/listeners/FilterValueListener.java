/*
 * Receives the value chosen in a filter options dialog, writes it into the FiltersActivity field
 * that `kind` selects, and then refreshes the activity's views. Kinds 0 and 4 are the minimum and
 * maximum price, 2 and 3 the area bounds, 1 the operation, and any other value the typology. The
 * bound fields turn a blank choice into null, meaning no limit.
 */
package app.filters.listeners;

import com.elnotro.imobiliaria.ui.filters.FiltersActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FilterValueListener implements Function1<String, Unit> {
    public final int kind;
    public final FiltersActivity activity;

    public FilterValueListener(FiltersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(String it) {
        switch (this.kind) {
            case 0: // Precio mínimo
                // isBlank is also true for whitespace-only strings, so " " clears the bound just
                // like "".
                String minPrice = it.isBlank() ? null : it;
                this.activity.minPrice = minPrice;
                this.activity.refreshViews();
                break;

            case 1: // Operación (Comprar / Alquilar)
                // Si cambia la operación, resetear el rango de precios
                if (!it.equals(this.activity.operation)) {
                    this.activity.minPrice = null;
                    this.activity.maxPrice = null;
                }
                // Assigned only after the comparison above, because that comparison needs the
                // previous operation.
                this.activity.operation = it;
                this.activity.refreshViews();
                break;

            case 2: // Superficie mínima
                this.activity.minArea = it.isBlank() ? null : it;
                this.activity.refreshViews();
                break;

            case 3: // Superficie máxima
                this.activity.maxArea = it.isBlank() ? null : it;
                this.activity.refreshViews();
                break;

            case 4: // Precio máximo
                this.activity.maxPrice = it.isBlank() ? null : it;
                this.activity.refreshViews();
                break;

            // Unlike the bounds, the typology keeps a blank value as an empty string rather than
            // null.
            default: // Tipología
                this.activity.typology = it;
                this.activity.refreshViews();
                break;
        }

        // Kotlin's Function1 here is typed to return Unit, so the shared instance is returned.
        return Unit.INSTANCE;
    }
}
