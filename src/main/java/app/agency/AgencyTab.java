/*
 * Lists the agency screen's three tabs, each with its Portuguese label.
 */
package app.agency;

public enum AgencyTab {
    TEAM("Equipa"),
    METRICS("Métricas"),
    IMPORT("Importar");

    public final String label;

    AgencyTab(String label) {
        this.label = label;
    }
}
