package d0;

import android.graphics.Color;

import org.britevel.android.fragments.video.x30.X30VideoFragment;

/** Posted after a shot: clears the flash overlay, when the view still has it. */
public class a_2 implements Runnable {
    public final X30VideoFragment fragment;
    public final int id;

    public a_2(X30VideoFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void run() {
        if (fragment.getView() != null && fragment.flashLayout != null) {
            fragment.flashLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
