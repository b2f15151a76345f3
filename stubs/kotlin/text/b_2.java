package kotlin.text;

/** Renamed Kotlin string helpers (contains, indexOf); the trailing int is Kotlin's default mask. */
public final class b_2 {
    public static boolean k0(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static int q0(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }
}
