/*
 * Supplies the four top-level tabs of a ViewPager as fragments with localized titles, keyed by the
 * FragmentModel tab constants. FragmentStatePagerAdapter asks getItem for new fragments.
 * instantiateItem and destroyItem keep a position-to-fragment map of the fragments currently
 * alive, which getRegisteredFragment and popToRootAllTabs read. Because getItemPosition reports
 * every fragment as gone, calling notifyDataSetChanged makes the pager rebuild all tab fragments.
 */
package it.cytevo.adapter;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import it.cytevo.BaseFragment;
import it.cytevo.R;
import it.cytevo.fragment.AnalyticIndexFragment;
import it.cytevo.fragment.CompanyNotificationFragment;
import it.cytevo.fragment.NearMissFragment;
import it.cytevo.fragment.SearchFragment;
import it.cytevo.model.FragmentModel;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final Resources resources;
    /**
     * Holds only fragments between instantiateItem and destroyItem. A tab that the pager has
     * destroyed is absent, and getRegisteredFragment returns null for it.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment = null;
        switch (i) {
            case FragmentModel.TAB_SEARCH:
                fragment = SearchFragment.newInstance();
                break;
            case FragmentModel.TAB_ANALYTIC_INDEX:
                fragment = AnalyticIndexFragment.newInstance(null, "", true, FragmentModel.TAB_ANALYTIC_INDEX);
                break;
            case FragmentModel.TAB_NEAR_MISS:
                fragment = NearMissFragment.newInstance();
                break;
            case FragmentModel.TAB_COMPANY_NOTIFICATION:
                fragment = CompanyNotificationFragment.newInstance();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        switch (i) {
            case FragmentModel.TAB_SEARCH:
                return resources.getString(R.string.tab_search);
            case FragmentModel.TAB_ANALYTIC_INDEX:
                return resources.getString(R.string.tab_indici_analitici);
            case FragmentModel.TAB_NEAR_MISS:
                return resources.getString(R.string.tab_favorite);
            case FragmentModel.TAB_COMPANY_NOTIFICATION:
                return resources.getString(R.string.tab_company_notification);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Fixed at four, one for each tab case handled in getItem and getPageTitle.
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing fragment keeps its place, so it destroys
        // the fragments and recreates them on the next data change.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns either a fragment it already holds or one new from getItem, and
        // both cases are recorded here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass destroys the fragment, so the map never lists
        // a destroyed fragment.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    public void popToRootAllTabs() {
        // Only live tabs are visited. For each, popBackStack pops the top entry of its child back
        // stack, and it does so asynchronously.
        for (int i = 0; i < registeredFragments.size(); i++) {
            registeredFragments.valueAt(i).getChildFragmentManager().popBackStack();
        }
    }
}
