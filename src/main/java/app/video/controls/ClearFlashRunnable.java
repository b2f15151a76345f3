package app.video.controls;

import android.graphics.Color;

import org.britevel.android.fragments.video.x30.X30VideoFragment;

/** Posted after a shot: clears the flash overlay, when the view still has it. */
public class ClearFlashRunnable implements Runnable {
    public final X30VideoFragment fragment;

    public ClearFlashRunnable(X30VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null && fragment.flashLayout != null) {
            fragment.flashLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
