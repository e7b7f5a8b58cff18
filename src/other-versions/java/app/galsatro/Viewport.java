/*
 * Immutable value type for a map bounding box plus a zoom level, compared and hashed field by
 * field over all five doubles.
 */
package app.galsatro;

public final class Viewport {
    public final double maxLat;
    public final double maxLng;
    public final double minLat;
    public final double minLng;
    public final double zoom;

    public Viewport(double minLat, double minLng, double maxLat, double maxLng, double zoom) {
        this.minLat = minLat;
        this.minLng = minLng;
        this.maxLat = maxLat;
        this.maxLng = maxLng;
        this.zoom = zoom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Viewport)) {
            return false;
        }
        final Viewport viewport = (Viewport) obj;
        // Double.compare is used instead of == so that NaN equals itself and 0.0 differs from
        // -0.0, which matches the bit-based Double.hashCode in hashCode, so equal viewports always
        // hash alike.
        if (Double.compare(this.minLat, viewport.minLat) != 0) {
            return false;
        }
        if (Double.compare(this.minLng, viewport.minLng) != 0) {
            return false;
        }
        if (Double.compare(this.maxLat, viewport.maxLat) != 0) {
            return false;
        }
        if (Double.compare(this.maxLng, viewport.maxLng) != 0) {
            return false;
        }
        return Double.compare(this.zoom, viewport.zoom) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the five field hashes in declaration order as ((((minLat*31 + minLng)*31 +
        // maxLat)*31 + maxLng)*31 + zoom), and int overflow simply wraps around.
        int result = Double.hashCode(this.minLat) * 31;
        result = (Double.hashCode(this.minLng) + result) * 31;
        result = (Double.hashCode(this.maxLat) + result) * 31;
        result = (Double.hashCode(this.maxLng) + result) * 31;
        return Double.hashCode(this.zoom) + result;
    }

    @Override
    public final String toString() {
        final double minLat = this.minLat;
        final double minLng = this.minLng;
        final double maxLat = this.maxLat;
        final double maxLng = this.maxLng;
        final double zoom = this.zoom;
        // Example: bounds 1, 2, 3, 4 and zoom 5 print as Viewport(minLat=1.0, minLng=2.0,
        // maxLat=3.0, maxLng=4.0, zoom=5.0).
        final StringBuilder sb = new StringBuilder("Viewport(minLat=");
        sb.append(minLat);
        sb.append(", minLng=");
        sb.append(minLng);
        sb.append(", maxLat=");
        sb.append(maxLat);
        sb.append(", maxLng=");
        sb.append(maxLng);
        sb.append(", zoom=");
        sb.append(zoom);
        sb.append(")");
        return sb.toString();
    }
}
