/*
 * Builds a tabbed picker with one page for each supported connection configuration, and each page
 * is a fragment made by the subclass through createFragment. onCreate reads the jumpNewPage flag
 * from the launching intent and gives that flag and the page's config to each fragment as
 * arguments. It then wires the layout's pager, tab and arrow views into the shared ViewpagerHelper
 * and selects the page that matches the app's current connection. onDestroy resets the helper.
 */
package org.britevel.android.activities.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.skydroid.fly.rover.R;

import java.util.ArrayList;
import java.util.List;

import org.britevel.android.fragments.devices.BaseDevicesFragment;
import org.britevel.android.helpers.ViewpagerHelper;
import org.britevel.android.model.AppConnectCfg;
import org.britevel.android.model.SelectConnectCfg;
import org.britevel.android.view.viewPager.ViewPagerFragmentStateAdapter;

/**
 * 展示飞控连接方式的类
 * 展示tab
 */
public abstract class BackUpBaseSelectDevicesActivity extends FragmentActivity {


    /**
     * Key for the page's config in each fragment's arguments bundle.
     */
    public static final String SELECT_CONNECT_CFG = "SelectConnectCfg";

    /**
     * Key used both for the launching intent's extra and for each fragment's arguments, so the
     * flag passes through unchanged.
     */
    public static final String JUMP_NEW_PAGE = "jumpNewPage";

    public final ViewpagerHelper viewpagerHelper = new ViewpagerHelper();
    /**
     * Pages keep the order returned by SelectConnectCfg.getSupportCfg, and a page's index in this
     * list is the index given to setCurrentIndex.
     */
    public List<ViewPagerFragmentStateAdapter.PageItem> pageItems = new ArrayList<>();

    public boolean jumpNewPage;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_devices);
        // An intent without this extra counts as true.
        jumpNewPage = getIntent().getBooleanExtra(JUMP_NEW_PAGE, true);

        List<SelectConnectCfg> list = SelectConnectCfg.getSupportCfg();
        for (int i = 0; i < list.size(); i++) {
            // Each config gets a fresh fragment, because each one receives its own arguments
            // bundle.
            Fragment fragment = createFragment();
            SelectConnectCfg connectCfg = list.get(i);
            pageItems.add(new ViewPagerFragmentStateAdapter.PageItem(fragment, connectCfg));
            Bundle bundle = new Bundle();
            bundle.putBoolean(JUMP_NEW_PAGE, jumpNewPage);
            bundle.putSerializable(SELECT_CONNECT_CFG, connectCfg);
            fragment.setArguments(bundle);

        }
        ViewPagerFragmentStateAdapter viewPagerFragmentStateAdapter = new ViewPagerFragmentStateAdapter(this, pageItems);

        // The views are given to the helper before setup runs, so setup works with this layout's
        // views.
        viewpagerHelper.viewPager = findViewById(R.id.viewpager_helper_viewpager);
        viewpagerHelper.tabLayout = findViewById(R.id.viewpager_helper_tab_layout);
        viewpagerHelper.ivLeft = findViewById(R.id.viewpager_helper_ivLeft);
        viewpagerHelper.ivRight = findViewById(R.id.viewpager_helper_ivRight);
        viewpagerHelper.tabHelpView = findViewById(R.id.viewpager_helper_tab_help_iv);
        viewpagerHelper.setup(viewPagerFragmentStateAdapter, pageItems.size(), null);


        // This runs after setup has the adapter and page count. The first page whose
        // config matches the app's current one, ignoring the camera, becomes current. With no
        // match the current page is left unchanged.
        for (int i = 0; i < pageItems.size(); i++) {
            // The cast holds because each page item's data is the SelectConnectCfg stored when the
            // pages were built.
            SelectConnectCfg connectCfg = (SelectConnectCfg) pageItems.get(i).data;
            if (AppConnectCfg.INSTANCE.equalsIgnoreCamera(connectCfg)) {
                viewpagerHelper.setCurrentIndex(i);
                break;
            }
        }


    }


    /**
     * Called once for each supported config in onCreate, and the returned fragment's arguments are
     * set there.
     */
    public abstract BaseDevicesFragment createFragment();

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewpagerHelper.reset();
    }

}
