package com.skydroid.tower.basekit.utils;

import java.util.Arrays;

/** Stand-in for the maker's basekit helper: whether a value equals any of the others. */
public final class AppUtilsKt {
    public static boolean equalsAny(Object value, Object... others) {
        return Arrays.asList(others).contains(value);
    }
}
