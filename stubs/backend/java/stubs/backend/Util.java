// Helpers of the backend stand-in: generated PNGs, multipart and CSV parsing, text and geometry.
package stubs.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.*;
import javax.imageio.ImageIO;

final class Util {
    private Util() {}

    /** A w×h PNG filled with colour (#rrggbb); with a marker, a red dot at (mx, my). */
    static byte[] png(int w, int h, String colour, Double mx, Double my, int grid) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, w, h);
        if (grid > 0) { // faint "streets" so it reads as a map
            g.setColor(new Color(255, 255, 255, 150));
            for (int x = grid / 2; x < w; x += grid) g.fillRect(x, 0, 3, h);
            for (int y = grid / 3; y < h; y += grid) g.fillRect(0, y, w, 3);
        }
        if (mx != null && my != null) {
            int r = Math.max(6, Math.min(w, h) / 30), x = (int) Math.round(mx), y = (int) Math.round(my);
            g.setColor(Color.WHITE); g.fillOval(x - r - 2, y - r - 2, 2 * r + 4, 2 * r + 4);
            g.setColor(new Color(0xD3, 0x2F, 0x2F)); g.fillOval(x - r, y - r, 2 * r, 2 * r);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    /** Image type from the first bytes, or null when it is not a PNG/JPEG/WebP/GIF. */
    static String imageType(byte[] d) {
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
        if (d.length > 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "jpg";
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[8] == 'W' && d[9] == 'E') return "webp";
        if (d.length > 4 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
        return null;
    }
    static String mime(String ext) {
        return switch (ext) { case "jpg" -> "image/jpeg"; case "png", "webp", "gif" -> "image/" + ext; default -> "application/octet-stream"; };
    }

    record Part(String name, String filename, String contentType, byte[] data) {}

    /** Parts of a multipart/form-data body by name. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        String b = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), file = attr(head, "filename"), type = null;
            for (String line : head.split("\r\n"))
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = line.substring(13).trim();
            if (name != null) parts.put(name, new Part(name, file, type, Arrays.copyOfRange(body, headEnd + 4, next)));
            pos = next + 2;
        }
        return parts;
    }
    private static String attr(String head, String key) {
        var m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** CSV records (quotes allowed), each prefixed by its 1-based starting line number as element 0. */
    static List<List<String>> csv(String text, char delim) {
        List<List<String>> out = new ArrayList<>();
        List<String> rec = new ArrayList<>();
        StringBuilder f = new StringBuilder();
        boolean q = false; int line = 1, startLine = 1;
        text = text.replace("\r\n", "\n").replace('\r', '\n');
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (q) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') { f.append('"'); i++; }
                else if (c == '"') q = false;
                else { if (c == '\n') line++; f.append(c); }
            } else if (c == '"') q = true;
            else if (c == delim) { rec.add(f.toString().trim()); f.setLength(0); }
            else if (c == '\n') {
                rec.add(f.toString().trim()); f.setLength(0);
                if (!(rec.size() == 1 && rec.get(0).isEmpty())) { rec.add(0, String.valueOf(startLine)); out.add(rec); }
                rec = new ArrayList<>(); line++; startLine = line;
                if (i == text.length()) break;
            } else f.append(c);
        }
        return out;
    }

    /** Lower case without accents, for forgiving text matches. */
    static String norm(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }
    static Double num(String s) {
        if (s == null || s.isBlank()) return null;
        try { return Double.parseDouble(s.trim().replace(" ", "").replace(",", ".")); } catch (NumberFormatException e) { return null; }
    }
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
    /** Points "lat,lng;lat,lng;…" → list of {lat,lng}; null when malformed or fewer than 3. */
    static List<double[]> polygon(String s) {
        List<double[]> pts = new ArrayList<>();
        for (String p : s.trim().split(";")) {
            if (p.isBlank()) continue;
            String[] c = p.trim().split("[,\\s]+");
            Double a = c.length == 2 ? num(c[0]) : null, b = c.length == 2 ? num(c[1]) : null;
            if (a == null || b == null) return null;
            pts.add(new double[]{a, b});
        }
        return pts.size() >= 3 ? pts : null;
    }
    static boolean inside(List<double[]> poly, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double[] a = poly.get(i), b = poly.get(j);
            if ((a[0] > lat) != (b[0] > lat) && lng < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) in = !in;
        }
        return in;
    }
    /** "250000" → "250 000 €" (Portuguese grouping). */
    static String euros(double v) {
        return String.format(Locale.ROOT, "%,d", Math.round(v)).replace(',', ' ') + " €";
    }
}
