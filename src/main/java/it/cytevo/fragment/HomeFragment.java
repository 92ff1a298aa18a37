/*
 * Hosts the home screen's tab pages in a ViewPager that is driven by a bottom navigation bar. The
 * "notification_type" argument can make it open on the company notifications tab. Each item
 * selection moves the pager without animation, asks HomeActivity to redraw its toolbar for that
 * tab, and stores the tab in the activity's TAB_ACTIVE. The fragment keeps the attached context
 * from onAttach and the bound views from onCreateView. It builds the adapter and wires the bar in
 * onActivityCreated, so showHome, refreshTabs and onBackPressed assume those steps have already
 * run.
 */
package it.cytevo.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;

import it.cytevo.R;
import it.cytevo.activity.HomeActivity;
import it.cytevo.adapter.ViewPagerAdapter;
import it.cytevo.databinding.FragmentHomeBinding;
import it.cytevo.listener.OnBackPressListener;
import it.cytevo.model.FragmentModel;
import it.cytevo.utils.ColorUtils;
import it.cytevo.utils.UserUtils;
import it.cytevo.utils.Utils;

public class HomeFragment extends Fragment implements NavigationBarView.OnItemSelectedListener {

    /**
     * Argument value that opens the fragment on the company notifications tab; every other value
     * leaves the default tab selected.
     */
    private static final int NOTIFICATIONS_TYPE_COMPANY = 0;

    /**
     * Stays -1 when no argument was supplied, which never matches NOTIFICATIONS_TYPE_COMPANY.
     */
    private int mNotificationType = -1;
    /**
     * Assigned in onAttach and cast to HomeActivity throughout, so the fragment must be attached
     * to that activity.
     */
    public Context mContext;
    private FragmentHomeBinding mView;
    private ViewPagerAdapter mAdapter;

    /**
     * Keeps the type in the arguments bundle so it survives fragment recreation; for example,
     * newInstance(0) opens on the company notifications tab.
     */
    public static HomeFragment newInstance(int notificationType) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("notification_type", notificationType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A bundle without the key also yields -1.
            mNotificationType = getArguments().getInt("notification_type", -1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = FragmentHomeBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        return mView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Menu menu = mView.navigation.getMenu();
        MenuItem menuItemNear = menu.findItem(R.id.nav_near_miss);
        // The near-miss item is visible only when the user settings enable it.
        menuItemNear.setVisible(UserUtils.getSettings().hasNearMiss);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the child fragment manager so the tab pages are owned by this fragment.
        mAdapter = new ViewPagerAdapter(getResources(), getChildFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        mView.viewPager.setOffscreenPageLimit(4);
        mView.viewPager.setAdapter(mAdapter);

        // A company notification opens that tab directly: the bottom item, the pager page, the
        // activity toolbar and TAB_ACTIVE are all synced by hand.
        if (mNotificationType == NOTIFICATIONS_TYPE_COMPANY) {
            mView.navigation.setSelectedItemId(R.id.nav_company_notification);
            mView.viewPager.setCurrentItem(FragmentModel.TAB_COMPANY_NOTIFICATION, false);
            ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_COMPANY_NOTIFICATION);
            ((HomeActivity) mContext).TAB_ACTIVE = FragmentModel.TAB_COMPANY_NOTIFICATION;
        }

        // Registered after the selection above, so that setSelectedItemId call does not reach
        // onNavigationItemSelected; this is why the page switch and toolbar update are repeated
        // there explicitly.
        mView.navigation.setOnItemSelectedListener(this);
        initBottomNavigationUI();
    }

    private void initBottomNavigationUI() {
        // per enelx cambio icone del menu
        if ("EnelX".equals(UserUtils.getSettings().layout.font)) {
            Menu menu = mView.navigation.getMenu();
            menu.findItem(R.id.nav_search).setIcon(R.drawable.ic_tab_home_enelx);
            menu.findItem(R.id.nav_indici_analitici).setIcon(R.drawable.ic_tab_analytic_index_enelx);
            menu.findItem(R.id.nav_near_miss).setIcon(R.drawable.ic_tab_near_miss_enelx);
            menu.findItem(R.id.nav_company_notification).setIcon(R.drawable.ic_tab_company_enelx);
        }

        // The first matching state wins: unchecked items get the fixed hex color, and the checked
        // item gets the primary color from ColorUtils.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_checked}, /* Unchecked */
                        new int[]{android.R.attr.state_checked} /* Checked */},
                new int[]{Color.parseColor("#868B8D"), ColorUtils.getPrimaryColor(getContext())});

        mView.navigation.setItemIconTintList(colorStateList);
        mView.navigation.setItemTextColor(colorStateList);
    }

    /**
     * Returning true marks the item as selected; an unknown id returns false, and the bar's
     * selection stays unchanged.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_search) {
            mView.viewPager.setCurrentItem(FragmentModel.TAB_SEARCH, false);
            ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_SEARCH);
            ((HomeActivity) mContext).TAB_ACTIVE = FragmentModel.TAB_SEARCH;
            return true;
        } else if (itemId == R.id.nav_indici_analitici) {
            // Resets every tab's navigation stack to its root before showing the analytic index
            // tab.
            mAdapter.popToRootAllTabs();
            mView.viewPager.setCurrentItem(FragmentModel.TAB_ANALYTIC_INDEX, false);
            ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_ANALYTIC_INDEX);
            ((HomeActivity) mContext).TAB_ACTIVE = FragmentModel.TAB_ANALYTIC_INDEX;
            return true;
        } else if (itemId == R.id.nav_near_miss) {
            mView.viewPager.setCurrentItem(FragmentModel.TAB_NEAR_MISS, false);
            ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_NEAR_MISS);
            ((HomeActivity) mContext).TAB_ACTIVE = FragmentModel.TAB_NEAR_MISS;
            return true;
        } else if (itemId == R.id.nav_company_notification) {
            // Opening the company tab clears pending notifications; onResume repeats this when the
            // user returns to the tab.
            Utils.clearAllNotifications(mContext);
            mView.viewPager.setCurrentItem(FragmentModel.TAB_COMPANY_NOTIFICATION, false);
            ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_COMPANY_NOTIFICATION);
            ((HomeActivity) mContext).TAB_ACTIVE = FragmentModel.TAB_COMPANY_NOTIFICATION;
            return true;
        }
        return false;
    }

    public void showHome() {
        // The listener is registered by now, so this call also switches the page and the toolbar
        // to the search tab.
        mView.navigation.setSelectedItemId(R.id.nav_search);
    }

    /**
     * Rebuilds the pages, returns to the search tab, and reloads the analytic index page when it
     * is an AnalyticIndexFragment.
     */
    public void refreshTabs() {
        mAdapter.notifyDataSetChanged();
        mView.navigation.setSelectedItemId(R.id.nav_search);
        if (mAdapter.getItem(FragmentModel.TAB_ANALYTIC_INDEX) instanceof AnalyticIndexFragment) {
            ((AnalyticIndexFragment) mAdapter.getItem(FragmentModel.TAB_ANALYTIC_INDEX)).refresh();
        }
    }

    public boolean onBackPressed() {
        // The cast requires every registered page to implement OnBackPressListener; when no
        // fragment is registered for the current position, false lets the caller handle back
        // itself.
        OnBackPressListener currentFragment = (OnBackPressListener) mAdapter.getRegisteredFragment(mView.viewPager.getCurrentItem());
        if (currentFragment != null) {
            return currentFragment.onBackPressed();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        int currentItem = mView.viewPager.getCurrentItem();
        // Clears notifications again when the fragment resumes while the company tab is showing.
        if (currentItem == FragmentModel.TAB_COMPANY_NOTIFICATION) //dentro il tab notifiche aziendali
            Utils.clearAllNotifications(mContext);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

}
