package androidx.viewbinding;

import android.view.View;

/** Stand-in for androidx.viewbinding (not served here): the one method its bindings implement. */
public interface ViewBinding {
    View getRoot();
}
