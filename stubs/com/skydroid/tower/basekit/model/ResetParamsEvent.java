package com.skydroid.tower.basekit.model;

/** Stand-in for the maker's basekit event: the vehicle reported the end of a parameter reset. */
public class ResetParamsEvent {
    private final boolean success;

    public ResetParamsEvent(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }
}
