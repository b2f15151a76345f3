package model;

/** A board orientation: its name and its AHRS_ORIENTATION value. */
public class HeadOrientation {
    public final int nameRes;
    public final int value;

    public HeadOrientation(int nameRes, int value) {
        this.nameRes = nameRes;
        this.value = value;
    }
}
