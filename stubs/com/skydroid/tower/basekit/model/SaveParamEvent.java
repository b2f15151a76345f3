package com.skydroid.tower.basekit.model;

/** Stand-in for the maker's basekit event: the vehicle's answer to a save (rf 1) or reset (rf 2) command. */
public class SaveParamEvent {
    private final int rf;
    private final int result;
    private final int ack;

    public SaveParamEvent(int rf, int result, int ack) {
        this.rf = rf;
        this.result = result;
        this.ack = ack;
    }

    public int getRf() {
        return rf;
    }

    public int getResult() {
        return result;
    }

    public int getAck() {
        return ack;
    }
}
