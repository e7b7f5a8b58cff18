package app.splash;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import l8.m_2;

import s8.d_2;

public final class SchedulerConfigProvider implements u2.b_2 {
    /**
     * Evaluates one coordinate of a cubic Bézier: (1-t)^3·start + 3(1-t)^2·t·control1 +
     * 3(1-t)·t^2·control2 + t^3·end. At t=0 it returns start, at t=1 it returns end, and at t=0.5
     * it returns (start + 3·control1 + 3·control2 + end) / 8.
     */
    public static final float cubicBezier(float start, float control1, float control2, float end, float t) {
        android.view.animation.PathInterpolator pathInterpolator = SplashLogoView.EMPHASIZED_DECELERATE;
        float inverse = 1.0f - t;
        float weight = 3.0f * inverse;
        return t * t * t * end + (weight * t * t * control2 + (inverse * weight * t * control1 + inverse * inverse * inverse * start));
    }

    /**
     * Linear position of value within start..end, clamped to [0, 1]. For example, 780 in 380..1180
     * gives 0.5. If end equals start, the division yields ±Infinity, which clamps to 0 or 1, or
     * NaN when value also equals start; NaN passes both checks and is returned.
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
    public static final android.graphics.Path parseSvgPath(java.lang.String str) {
        android.view.animation.PathInterpolator pathInterpolator = SplashLogoView.EMPHASIZED_DECELERATE;
        android.graphics.Path path = new android.graphics.Path();
        t8.f_2 pattern = SplashLogoView.PATH_TOKEN_PATTERN;
        pattern.getClass();
        l8.i.e(str, "input");
        if (str.length() >= 0) {
            d_2 matches = new d_2(0, new f7.g_2(pattern, 3, str), t8.e_2.o);
            h7.b_2 valueMapper = new h7.b_2(2);
            List tokens = s8.g_2.b0(new d_2(1, matches, valueMapper));
            m_2 index = new m_2();
            java.lang.String command = "";
            // H keeps the current y and V keeps the current x, so every command that moves the pen
            // must update both.
            float x = 0.0f;
            float y = 0.0f;
            while (index.g < tokens.size()) {
                // A numeric token with no letter before it repeats the last command, so "L1 2 3 4"
                // draws two lines. Numbers before any command leave command empty, which falls to
                // the default branch and throws.
                if (java.lang.Character.isLetter(((java.lang.String) tokens.get(index.g)).charAt(0))) {
                    command = (java.lang.String) tokens.get(index.g);
                    index.g++;
                }
                // For a one-letter string, hashCode is the character code ('H' = 72, 'Z' = 90).
                // The equals check rejects longer strings that share that hash.
                switch (command.hashCode()) {
                    case 72:
                        if (command.equals("H")) {
                            // Running out of tokens in the middle of a command throws from
                            // tokens.get, and a partly built path is never returned.
                            float nextX = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            path.lineTo(nextX, y);
                            x = nextX;
                            break;
                        }
                        throw new java.lang.IllegalArgumentException("Comando de traçado não suportado: ".concat(command));
                    case 76:
                        if (command.equals("L")) {
                            float nextX = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            y = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            path.lineTo(nextX, y);
                            x = nextX;
                            break;
                        }
                        throw new java.lang.IllegalArgumentException("Comando de traçado não suportado: ".concat(command));
                    case 77:
                        if (command.equals("M")) {
                            float nextX = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            float nextY = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            path.moveTo(nextX, nextY);
                            y = nextY;
                            x = nextX;
                            break;
                        }
                        throw new java.lang.IllegalArgumentException("Comando de traçado não suportado: ".concat(command));
                    case 81:
                        if (command.equals("Q")) {
                            float controlX = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            float controlY = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            float nextX = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            float nextY = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            path.quadTo(controlX, controlY, nextX, nextY);
                            y = nextY;
                            x = nextX;
                            break;
                        }
                        throw new java.lang.IllegalArgumentException("Comando de traçado não suportado: ".concat(command));
                    case 86:
                        if (command.equals("V")) {
                            y = java.lang.Float.parseFloat((java.lang.String) tokens.get(index.g));
                            index.g++;
                            path.lineTo(x, y);
                            break;
                        }
                        throw new java.lang.IllegalArgumentException("Comando de traçado não suportado: ".concat(command));
                    case 90:
                        if (command.equals("Z")) {
                            path.close();
                            break;
                        }
                        throw new java.lang.IllegalArgumentException("Comando de traçado não suportado: ".concat(command));
                    default:
                        throw new java.lang.IllegalArgumentException("Comando de traçado não suportado: ".concat(command));
                }
            }
            return path;
        }
        throw new java.lang.IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + str.length());
    }

    /**
     * Reads the token at index, then advances index past it.
     */
    public static final float nextFloat(List list, m_2 index) {
        return java.lang.Float.parseFloat((java.lang.String) list.get(index.g++));
    }

    /**
     * Builds one entry per p2.d_2 priority. The second argument is 86400000 for every entry. The
     * first argument is 1000 for HIGHEST, 30000 for DEFAULT and 86400000 for VERY_LOW. Only
     * VERY_LOW carries a flag, DEVICE_IDLE.
     */
    @Override
    public Object get() {
        y2.b_2 defaultConfig;
        y2.b_2 highestConfig;
        y2.b_2 veryLowConfig;
        f6.f_2 clock = new f6.f_2(7);
        HashMap hashMap = new HashMap();
        Set emptySet = Collections.EMPTY_SET;
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        defaultConfig = new y2.b_2(30000L, 86400000L, emptySet);
        hashMap.put(p2.d_2.DEFAULT, defaultConfig);
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        highestConfig = new y2.b_2(1000L, 86400000L, emptySet);
        hashMap.put(p2.d_2.HIGHEST, highestConfig);
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(new y2.c_2[]{y2.c_2.DEVICE_IDLE})));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowConfig = new y2.b_2(86400000L, 86400000L, unmodifiableSet);
        hashMap.put(p2.d_2.VERY_LOW, veryLowConfig);
        // Three entries are put, so adding a p2.d_2 value without an entry here makes this throw.
        if (hashMap.keySet().size() < p2.d_2.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new y2.a_2(clock, hashMap);
    }
}
