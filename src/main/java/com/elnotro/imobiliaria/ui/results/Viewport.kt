package com.elnotro.imobiliaria.ui.results

import java.util.Locale
import kotlin.math.abs

/**
 * Visible map area as a lat/lng bounding box, plus the map zoom.
 */
data class Viewport(
    val minLat: Double, val minLng: Double,
    val maxLat: Double, val maxLng: Double,
    val zoom: Double,
) {
    /** Serializes the bbox to the `"minLat,minLng,maxLat,maxLng"` format with 6 decimals. */
    fun toBbox(): String =
        String.format(Locale.US, "%.6f,%.6f,%.6f,%.6f", minLat, minLng, maxLat, maxLng)

    /**
     * Heuristic: returns true if every edge of the other viewport lies within
     * 18% of this viewport's span on that axis.
     */
    fun similarTo(other: Viewport): Boolean {
        // The 1e-4 floor keeps the tolerance above zero for a flat box; otherwise the strict <
        // checks below would always fail.
        val latSpan = (maxLat - minLat).coerceAtLeast(1e-4)
        val lngSpan = (maxLng - minLng).coerceAtLeast(1e-4)
        // For example, a 0.1° span gives a 0.018° tolerance per edge.
        val latTol = latSpan * 0.18
        val lngTol = lngSpan * 0.18
        // Tolerances come only from this viewport's spans, so a.similarTo(b) can differ from
        // b.similarTo(a).
        return abs(minLat - other.minLat) < latTol &&
                abs(maxLat - other.maxLat) < latTol &&
                abs(minLng - other.minLng) < lngTol &&
                abs(maxLng - other.maxLng) < lngTol
    }
}
