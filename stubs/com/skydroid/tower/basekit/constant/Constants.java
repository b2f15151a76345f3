package com.skydroid.tower.basekit.constant;

/** Stand-in for the maker's basekit constants: the handset packet header, as hex text. */
public final class Constants {
    public static final Constants INSTANCE = new Constants();

    public String getPACKAGE_HEADER() {
        return "55AA";
    }

    public String getPACKAGE_HEADER_A9() {
        return getPACKAGE_HEADER() + "A9";
    }
}
