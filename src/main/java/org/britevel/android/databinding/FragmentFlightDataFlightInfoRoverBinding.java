/*
 * Implements the ViewBinding contract with a root accessor that supplies no view and returns null.
 */
package org.britevel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentFlightDataFlightInfoRoverBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
