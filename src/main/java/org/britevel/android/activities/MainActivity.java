package org.britevel.android.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.britevel.android.fragments.vehicle.VehicleSetFragment;

/**
 * The launcher: shows the fragment whose class name the intent's extra "fragment" carries, with
 * the intent's extras as its arguments, and the vehicle settings drawer when there is none.
 */
public class MainActivity extends FragmentActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(),
                    name != null ? name : VehicleSetFragment.class.getName());
            Bundle args = getIntent().getExtras();
            fragment.setArguments(args != null ? args : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
