/*
 * Holds the photo mode and delay in one shared instance. FPVAuxiliarySetDialog writes the fields
 * as its radio buttons change, and getPhotoTakeParameters reads both together as a pair.
 */
package camera;

import kotlin.Pair;

import org.britevel.android.fragments.video.x30.enums.DelayTime;
import org.britevel.android.fragments.video.x30.enums.PhotoTakeMode;

/** The X30's photo settings, chosen in the auxiliary settings dialog. */
public final class CameraSettings {
    public static final CameraSettings INSTANCE = new CameraSettings();

    public PhotoTakeMode photoTakeMode = PhotoTakeMode.SINGLE;
    public DelayTime delayTime = DelayTime.TWO;

    public Pair<PhotoTakeMode, DelayTime> getPhotoTakeParameters() {
        return new Pair<>(photoTakeMode, delayTime);
    }
}
