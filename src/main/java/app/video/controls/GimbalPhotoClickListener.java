/*
 * Handles taps on the X30 video screen's capture button and its gimbal settings control, reading
 * and updating fields of X30VideoFragment directly. In photo mode it sends a camera command chosen
 * by the configured photo take mode and schedules ClearFlashRunnable. In record mode it uses the
 * tag on recordTimeText as the recording state, flipping the tag and the button icon before
 * sending. RecordAuxClickListener writes the same captureMode and tag, so the two listeners share
 * that state.
 */
package app.video.controls;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import camera.CameraController;
import camera.CameraSettings;

import com.skydroid.fly.rover.R;

import org.britevel.android.dialogs.FPVGimbalSetDialog;
import org.britevel.android.fragments.video.x30.enums.DelayTime;
import org.britevel.android.fragments.video.x30.enums.PhotoTakeMode;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for the X30 capture button: mode 0 takes a photo or starts/stops recording,
 * any other mode opens the gimbal settings dialog.
 */
public final class GimbalPhotoClickListener implements View.OnClickListener {

    /**
     * Held so that each tap reads the fragment's current fields at click time rather than values
     * taken at construction.
     */
    public final org.britevel.android.fragments.video.x30.X30VideoFragment fragment;
    public final int mode;

    public GimbalPhotoClickListener(org.britevel.android.fragments.video.x30.X30VideoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                org.britevel.android.fragments.video.x30.X30VideoFragment videoFragment = fragment;
                // captureMode 0 is photo mode; any other value, such as the 1 set by
                // RecordAuxClickListener, takes the record branch.
                if (videoFragment.captureMode == 0) {
                    Pair<PhotoTakeMode, DelayTime> parameters = CameraSettings.INSTANCE.getPhotoTakeParameters();
                    PhotoTakeMode photoMode = parameters.getFirst();
                    // Indices 0, 1 and 2 each have a branch; a null mode or any other index sends
                    // nothing and schedules nothing.
                    if (photoMode != null && photoMode.getIndex() == 0) {
                        CameraController controller = videoFragment.cameraController;
                        if (controller != null) {
                            controller.link.send(new byte[]{});
                        }
                        FrameLayout frameLayout = videoFragment.flashLayout;
                        if (frameLayout != null) {
                            frameLayout.setBackgroundColor(Color.WHITE);
                            // Only index 0 shows the flash: a white overlay whose alpha goes from
                            // 0 to 0.3 and back to 0 within 200 ms.
                            ObjectAnimator.ofFloat(frameLayout, "Alpha", 0.0f, 0.3f, 0.0f).setDuration(200L).start();
                        }
                        FrameLayout frameLayout2 = videoFragment.flashLayout;
                        if (frameLayout2 != null) {
                            // Every photo branch posts ClearFlashRunnable 10000 ms later, and only
                            // when flashLayout is non-null.
                            frameLayout2.postDelayed(new ClearFlashRunnable(videoFragment), 10000L);
                        }
                    } else if (photoMode != null && photoMode.getIndex() == 1) {
                        CameraController controller2 = videoFragment.cameraController;
                        if (controller2 != null) {
                            controller2.link.send(new byte[]{});
                        }
                        FrameLayout frameLayout3 = videoFragment.flashLayout;
                        if (frameLayout3 != null) {
                            frameLayout3.postDelayed(new ClearFlashRunnable(videoFragment), 10000L);
                        }
                    } else if (photoMode != null && photoMode.getIndex() == 2) {
                        byte delaySeconds = 0;
                        DelayTime delayTime = parameters.getSecond();
                        if (delayTime != null) {
                            // A null DelayTime leaves the delay byte at 0; otherwise the time is
                            // narrowed to a byte with byteValue.
                            delaySeconds = delayTime.getTime().byteValue();
                        }
                        CameraController controller3 = videoFragment.cameraController;
                        if (controller3 != null) {
                            // Delayed shot: the third byte carries the configured delay
                            controller3.link.send(new byte[]{16, 3, delaySeconds, 0, 0, 0, 0});
                        }
                        FrameLayout frameLayout4 = videoFragment.flashLayout;
                        if (frameLayout4 != null) {
                            frameLayout4.postDelayed(new ClearFlashRunnable(videoFragment), 10000L);
                        }
                    }
                } else {
                    TextView textView = videoFragment.recordTimeText;
                    // areEqual is null-safe, so a missing view or an unset tag counts as not
                    // equal; a first tap with no tag set therefore takes the stop branch.
                    if (Intrinsics.areEqual("notStart", textView != null ? textView.getTag() : null)) {
                        TextView textView2 = videoFragment.recordTimeText;
                        if (textView2 != null) {
                            // Tag, icon and command change together here, so the next tap sees
                            // recording and takes the else branch.
                            textView2.setTag("recording");
                        }
                        ImageView imageView = videoFragment.captureButton;
                        if (imageView != null) {
                            imageView.setImageResource(R.mipmap.fc_ctrl_recording);
                        }
                        CameraController controller4 = videoFragment.cameraController;
                        if (controller4 != null) {
                            controller4.link.send(new byte[]{});
                        }
                    } else {
                        // Any tag other than notStart, including recording or null, resets the
                        // state, clears the elapsed time text and restores the record icon.
                        TextView textView3 = videoFragment.recordTimeText;
                        if (textView3 != null) {
                            textView3.setTag("notStart");
                        }
                        TextView textView4 = videoFragment.recordTimeText;
                        if (textView4 != null) {
                            textView4.setText("");
                        }
                        ImageView imageView2 = videoFragment.captureButton;
                        if (imageView2 != null) {
                            imageView2.setImageResource(R.mipmap.fc_ctrl_record);
                        }
                        CameraController controller5 = videoFragment.cameraController;
                        if (controller5 != null) {
                            controller5.link.send(new byte[]{});
                        }
                    }
                }
                break;
            }
            default: {
                // Any non-zero mode ignores the fragment's capture state and only opens the
                // dialog.
                FPVGimbalSetDialog.show(fragment.getActivity(), true, fragment);
                break;
            }
        }
    }
}
