package n;

import org.britevel.android.fragments.video.x30.X30VideoFragment;

/** Posted after a shot: clears the flash overlay (see d0.a_2). */
public final class j extends d0.a_2 {
    public j(X30VideoFragment fragment, int id) {
        super(fragment, id);
    }
}
