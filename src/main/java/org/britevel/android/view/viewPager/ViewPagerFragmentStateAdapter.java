package org.britevel.android.view.viewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** Pages of fragments, each with its data. */
public class ViewPagerFragmentStateAdapter extends FragmentStateAdapter {

    public static class PageItem {
        public final Fragment fragment;
        public final Object data;

        public PageItem(Fragment fragment, Object data) {
            this.fragment = fragment;
            this.data = data;
        }
    }

    public final List<PageItem> pageItems;

    public ViewPagerFragmentStateAdapter(FragmentActivity activity, List<PageItem> pageItems) {
        super(activity);
        this.pageItems = pageItems;
    }

    @Override
    public Fragment createFragment(int position) {
        return pageItems.get(position).fragment;
    }

    @Override
    public int getItemCount() {
        return pageItems.size();
    }
}
