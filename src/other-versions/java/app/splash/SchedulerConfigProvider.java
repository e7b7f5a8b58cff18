/*
 * Builds a map that binds the DEFAULT, HIGHEST and VERY_LOW keys to y2.b_2 objects, each made from
 * two long values and a flag set, checks that every key of the enum is present, and returns the
 * map wrapped with a new f6.f_2 in a y2.a_2.
 */
package app.splash;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import l8.m_2;

import s8.d_2;

/**
 * Cut from the splash path helpers: a copy of Firebase datatransport's scheduler config (library residue) and the
 * unused nextFloat. The helpers that the splash uses stand in src/main/java as app/splash/SplashPaths.java.
 */
public final class SchedulerConfigProvider implements u2.b_2 {

    /**
     * Parses the string at the position held in index.g and then advances it by one, so repeated
     * calls read consecutive entries; a non-numeric entry throws NumberFormatException.
     */
    public static final float nextFloat(List list, m_2 index) {
        return java.lang.Float.parseFloat((java.lang.String) list.get(index.g++));
    }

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
        // Only VERY_LOW gets a non-empty flag set, holding DEVICE_IDLE and wrapped as
        // unmodifiable.
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(new y2.c_2[]{y2.c_2.DEVICE_IDLE})));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowConfig = new y2.b_2(86400000L, 86400000L, unmodifiableSet);
        hashMap.put(p2.d_2.VERY_LOW, veryLowConfig);
        // Three entries are put above, so an enum with more than three constants makes get throw
        // here.
        if (hashMap.keySet().size() < p2.d_2.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new y2.a_2(clock, hashMap);
    }
}
