/*
 * Base for the new-UI pages. onAttach creates the AppPrefs for the context, and onCreateView
 * stores the inflater and container, then asks the subclass's createView for the view, which it
 * builds through inflateLayout from those stored values.
 */
package org.britevel.android.newuibase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import prefs.AppPrefs;

/** A page of the new UI: its view is createView(), built with inflateLayout. */
public abstract class NewUIBaseFragment extends Fragment {

    public AppPrefs appPrefs;
    private LayoutInflater inflater;
    private ViewGroup container;

    public abstract View createView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appPrefs = new AppPrefs(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateLayout reads these fields, so it only works from onCreateView onward.
        this.inflater = inflater;
        this.container = container;
        return createView();
    }

    public View inflateLayout(int layoutId) {
        // With attachToRoot false, the view is returned unattached and the fragment manager adds
        // it to the container.
        return inflater.inflate(layoutId, container, false);
    }

    /** A view of this page's layout, or null. */
    public View findView(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }
}
