/*
 * Helpers for animated logo paths: a cubic Bézier evaluated at one parameter, a clamped progress
 * fraction, and a parser that turns a path string into an android Path. All three are static and
 * keep no state, so any thread may call them. parseSvgPath builds a new Path on each call, keeping
 * the current point in locals while it walks the tokens.
 */
package app.splash;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/** Path helpers of SplashLogoView. */
public final class SplashPaths {
    private SplashPaths() {}

    /**
     * Bernstein form (1-t)³·start + 3(1-t)²t·control1 + 3(1-t)t²·control2 + t³·end, for one axis
     * at a time. t=0 gives start and t=1 gives end. With 0, 0, 1, 1 at t=0.5 it gives 0.375 +
     * 0.125 = 0.5. t is not clamped.
     */
    public static final float cubicBezier(float start, float control1, float control2, float end, float t) {
        float inverse = 1.0f - t;
        float weight = 3.0f * inverse;
        return t * t * t * end + (weight * t * t * control2 + (inverse * weight * t * control1 + inverse * inverse * inverse * start));
    }

    /**
     * Fraction of the way from start to end, clamped to [0, 1]. For example, value 150 with start
     * 100 and end 300 gives 50/200 = 0.25. A reversed window also works: 250 with start 300 and
     * end 100 gives 0.25. start must differ from end.
     */
    public static final float progress(float value, float start, float end) {
        float fraction = (value - start) / (end - start);
        if (fraction < 0.0f) {
            return 0.0f;
        }
        if (fraction > 1.0f) {
            return 1.0f;
        }
        return fraction;
    }

    // Parses a path made of absolute M, L, H, V, Q and Z commands.
    public static final Path parseSvgPath(String pathData) {
        Path path = new Path();
        // Tokens are the six command letters and the signed decimals, in order.
        List<String> tokens = new ArrayList<>();
        Matcher matcher = SplashLogoView.PATH_TOKEN_PATTERN.matcher(pathData);
        while (matcher.find()) {
            tokens.add(matcher.group());
        }
        // command persists across loop turns, so numbers after one letter repeat it: "L 1 2 3 4"
        // draws two lines. x and y hold the current point so H and V keep the other coordinate.
        int i = 0;
        String command = "";
        float x = 0.0f;
        float y = 0.0f;
        while (i < tokens.size()) {
            if (Character.isLetter(tokens.get(i).charAt(0))) {
                command = tokens.get(i++);
            }
            // A command with too few numbers throws IndexOutOfBoundsException from tokens.get.
            // Numbers before any letter, and lowercase relative commands, reach default and throw.
            switch (command) {
                case "H":
                    x = Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case "L":
                    x = Float.parseFloat(tokens.get(i++));
                    y = Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case "M":
                    x = Float.parseFloat(tokens.get(i++));
                    y = Float.parseFloat(tokens.get(i++));
                    path.moveTo(x, y);
                    break;
                case "Q":
                    float controlX = Float.parseFloat(tokens.get(i++));
                    float controlY = Float.parseFloat(tokens.get(i++));
                    x = Float.parseFloat(tokens.get(i++));
                    y = Float.parseFloat(tokens.get(i++));
                    path.quadTo(controlX, controlY, x, y);
                    break;
                case "V":
                    y = Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case "Z":
                    path.close();
                    break;
                default:
                    throw new IllegalArgumentException("Comando de traçado não suportado: ".concat(command));
            }
        }
        return path;
    }
}
