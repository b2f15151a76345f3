package vb;

import kotlin.jvm.internal.Intrinsics;

/** Renamed Kotlin null checks and equality, handed on to kotlin-stdlib's Intrinsics. */
public final class f {
    public static void j(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void k(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean b(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
