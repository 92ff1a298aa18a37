/*
 * Plain holder of a screen's title and its root and card flags, plus fixed tab indexes.
 */
package it.cytevo.model;

public class FragmentModel {
    /**
     * Tab indexes run 0 to 3 with no gaps, so they can be used as positions in an ordered set of
     * tabs.
     */
    public static final int TAB_SEARCH = 0;
    public static final int TAB_ANALYTIC_INDEX = 1;
    public static final int TAB_NEAR_MISS = 2;
    public static final int TAB_COMPANY_NOTIFICATION = 3;

    public String title;
    public boolean isRoot;
    public boolean isCard;

    public FragmentModel(String title, boolean isRoot, boolean isCard) {
        this.title = title;
        this.isRoot = isRoot;
        this.isCard = isCard;
    }
}
