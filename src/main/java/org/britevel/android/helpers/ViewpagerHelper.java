/*
 * Wraps a ViewPager2, its TabLayout and two arrow buttons, all looked up in a root view. bind must
 * run before setup, which sets the adapter, links the tabs to the pages through a
 * TabLayoutMediator and wires the arrows. reset detaches the mediator and drops every view
 * reference, after which getCurrentIndex returns -1.
 */
package org.britevel.android.helpers;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skydroid.fly.rover.R;

/** A pager with its tabs and previous / next arrows (layout viewpager_helper). */
public class ViewpagerHelper {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ImageView ivLeft;
    public ImageView ivRight;
    public View tabHelpView;
    private TabLayoutMediator mediator;

    public void bind(View root) {
        viewPager = root.findViewById(R.id.viewpager_helper_viewpager);
        tabLayout = root.findViewById(R.id.viewpager_helper_tab_layout);
        ivLeft = root.findViewById(R.id.viewpager_helper_ivLeft);
        ivRight = root.findViewById(R.id.viewpager_helper_ivRight);
        tabHelpView = root.findViewById(R.id.viewpager_helper_tab_help_iv);
    }

    /** Shows count pages of the adapter; without a strategy the tabs have no text. */
    public void setup(RecyclerView.Adapter<?> adapter, int count, TabLayoutMediator.TabConfigurationStrategy strategy) {
        viewPager.setAdapter(adapter);
        // The mediator requires a strategy, so when none is given, an empty lambda leaves each tab
        // without text.
        mediator = new TabLayoutMediator(tabLayout, viewPager, strategy != null ? strategy : (tab, position) -> { });
        mediator.attach();
        // On page 0 this asks for -1, which setCurrentIndex ignores; with no pages getCurrentIndex
        // is -1, so -2 is ignored too.
        ivLeft.setOnClickListener(v -> setCurrentIndex(getCurrentIndex() - 1));
        // Clamped to count - 1, where count is the value passed to setup and not the adapter's
        // item count; for example, count 3 on page 2 stays on 2.
        ivRight.setOnClickListener(v -> setCurrentIndex(Math.min(getCurrentIndex() + 1, count - 1)));
    }

    public void setCurrentIndex(int index) {
        if (index >= 0) {
            // false switches pages without the scroll animation.
            viewPager.setCurrentItem(index, false);
        }
    }

    /** The current page, -1 without one. */
    public int getCurrentIndex() {
        return viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getItemCount() == 0
                ? -1 : viewPager.getCurrentItem();
    }

    public void reset() {
        if (mediator != null) {
            // Detaching before the references are cleared stops the tabs from following a pager
            // that is being released.
            mediator.detach();
            mediator = null;
        }
        viewPager = null;
        tabLayout = null;
        ivLeft = null;
        ivRight = null;
        tabHelpView = null;
    }
}
