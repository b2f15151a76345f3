/*
 * Toggles the X30 video screen between photo and record capture, or opens the auxiliary settings
 * dialog. It edits captureMode, the capture button icon and the recordTimeText tag, which
 * GimbalPhotoClickListener reads on its next tap.
 */
package app.video.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skydroid.fly.rover.R;

import org.britevel.android.dialogs.FPVAuxiliarySetDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for the X30 video controls: mode 0 switches between photo and record mode,
 * any other mode opens the auxiliary settings dialog.
 */
public final class RecordAuxClickListener implements View.OnClickListener {
    public final org.britevel.android.fragments.video.x30.X30VideoFragment fragment;
    public final int mode;

    public RecordAuxClickListener(org.britevel.android.fragments.video.x30.X30VideoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                org.britevel.android.fragments.video.x30.X30VideoFragment videoFragment = fragment;
                if (videoFragment.captureMode == 0) {
                    videoFragment.captureMode = 1;
                    TextView textView = videoFragment.recordTimeText;
                    // Entering record mode checks the tag first, so a recording that kept running
                    // while in photo mode shows the recording icon again and keeps its tag.
                    if (!Intrinsics.areEqual("recording", textView != null ? textView.getTag() : null)) {
                        ImageView imageView = videoFragment.captureButton;
                        if (imageView != null) {
                            imageView.setImageResource(R.mipmap.fc_ctrl_record);
                        }
                        TextView textView2 = videoFragment.recordTimeText;
                        if (textView2 != null) {
                            // Any other tag is set to notStart, so GimbalPhotoClickListener's next
                            // tap starts a recording.
                            textView2.setTag("notStart");
                        }
                    } else {
                        ImageView imageView2 = videoFragment.captureButton;
                        if (imageView2 != null) {
                            imageView2.setImageResource(R.mipmap.fc_ctrl_recording);
                        }
                    }
                } else {
                    // Every non-zero captureMode returns to 0; the tag is left as it is, so
                    // leaving record mode does not clear a running recording's state.
                    videoFragment.captureMode = 0;
                    ImageView imageView3 = videoFragment.captureButton;
                    if (imageView3 != null) {
                        imageView3.setImageResource(R.mipmap.fc_ctrl_shoot);
                    }
                }
                break;
            }
            default: {
                FPVAuxiliarySetDialog.show(fragment.getActivity(), fragment);
                break;
            }
        }
    }
}
