/*
 * Lists cards from Realm and lets the user drill down through them inside one tab of HomeActivity.
 * At the root it shows the root cards, with a general-documents entry first and a
 * pharmacy-documents entry last when those documents have data. Below the root it shows the
 * children of the card with id mCardID. A click pushes a card-details, documents or nested index
 * screen into the child container R.id.fragment_mainLayout on the back stack, then records that
 * screen's toolbar state under mTabActive in HomeActivity.mTabStatusMap and calls manageToolbar. A
 * back-stack listener restores the state when the container empties again.
 */
package it.cytevo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.realm.Realm;

import it.cytevo.BaseFragment;
import it.cytevo.R;
import it.cytevo.activity.HomeActivity;
import it.cytevo.adapter.SearchAdapter;
import it.cytevo.database.DatabaseManager;
import it.cytevo.databinding.FragmentAnalyticIndexBinding;
import it.cytevo.model.CardModel;
import it.cytevo.model.DocumentsModel;
import it.cytevo.model.FragmentModel;
import it.cytevo.utils.DocumentsUtils;

import java.util.List;
import java.util.Objects;

public class AnalyticIndexFragment extends BaseFragment implements SearchAdapter.CardsListener {

    /**
     * mTitle is the breadcrumb for this level and may be empty at the root. mCardID is the parent
     * whose children are listed when mIsRoot is false.
     */
    private String mTitle, mCardID;
    private boolean mIsRoot;
    /**
     * Index of the HomeActivity tab that owns this stack. It is the key into mTabStatusMap and is
     * passed to every child screen, so nested screens update the same tab.
     */
    private int mTabActive;
    private FragmentAnalyticIndexBinding mView;
    /**
     * Opened in onViewCreated and closed in onDestroyView.
     */
    private Realm mRealm;

    /**
     * The values go into the arguments bundle so the framework can recreate the fragment with
     * them. The keys must match the ones read in onCreate.
     */
    public static AnalyticIndexFragment newInstance(String title, String cardID,
                                                    boolean isRoot, int tabActive) {
        AnalyticIndexFragment fragment = new AnalyticIndexFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("is_root", isRoot);
        args.putString("card_id", cardID);
        args.putInt("tab_active", tabActive);

        fragment.setArguments(args);
        return fragment;
    }

    public AnalyticIndexFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: null title and id, not root, tab 0.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mIsRoot = getArguments().getBoolean("is_root", false);
            mCardID = getArguments().getString("card_id");
            mTabActive = getArguments().getInt("tab_active");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = FragmentAnalyticIndexBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        return mView.getRoot();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be opened before startSearch, which queries it.
        mRealm = Realm.getDefaultInstance();
        startSearch();

        // Runs on every change to the child back stack. It acts only when the child container is
        // empty again, meaning the user went back to this list.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            if (getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) == null) {
                // Only nested instances act. The state comes from the fragment now in the parent's
                // container: another index screen supplies its title, and an empty container gives
                // the root title with the first flag true. Any other fragment type leaves the map
                // unchanged, but manageToolbar is still called.
                if (getParentFragment() != null) {
                    Fragment parentFragment = getParentFragment().getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout);
                    if (parentFragment != null) {
                        if (parentFragment instanceof AnalyticIndexFragment) {

                            ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel(((AnalyticIndexFragment) parentFragment).mTitle, false, false));
                        }
                    } else {
                        ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel(getString(R.string.title_indici_analitici), true, false));
                    }
                    ((HomeActivity) mContext).manageToolbar(mTabActive);
                }
            }
        });
    }

    /**
     * Chooses the root query or the child query, then binds the result. At the root with both
     * documents present the order is general entry, root cards, pharmacy entry.
     */
    private void startSearch() {
        List<CardModel> cardModels;
        if (mIsRoot) {
            // The returned list must accept add, because document entries are inserted into it
            // below.
            cardModels = DatabaseManager.searchCardsdRoot(mRealm);

            DocumentsModel documentsModel = DocumentsUtils.getDocuments(DocumentsUtils.TYPE_GENERAL);
            // A document entry has no id. isDocument and typeDocument are what let onClickCard
            // open a DocumentsFragment of the right type.
            if (documentsModel != null && documentsModel.data != null) {
                CardModel document = new CardModel();
                document.titolo = documentsModel.name;
                document.isDocument = true;
                document.typeDocument = DocumentsUtils.TYPE_GENERAL;
                cardModels.add(0, document);
            }

            documentsModel = DocumentsUtils.getDocuments(DocumentsUtils.TYPE_FARMACIA);
            if (documentsModel != null && documentsModel.data != null) {
                CardModel document = new CardModel();
                document.titolo = documentsModel.name;
                document.isDocument = true;
                document.typeDocument = DocumentsUtils.TYPE_FARMACIA;
                // Adding at index size appends the entry after all root cards.
                cardModels.add(cardModels.size(), document);
            }
        } else {
            cardModels = DatabaseManager.searchCardsByParentID(mRealm, mCardID);
        }

        setSearchAdapter(cardModels);
    }

    @SuppressLint("WrongConstant")
    private void setSearchAdapter(List<CardModel> cardModels) {
        SearchAdapter searchAdapter = new SearchAdapter(this.mContext, cardModels, this);
        searchAdapter.isAnalyticIndexTab();
        mView.list.setHasFixedSize(true);
        // Draws the divider_line drawable between rows. requireNonNull fails at once if the
        // drawable can't be loaded.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayout.VERTICAL);
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.divider_line)));
        mView.list.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mView.list.setLayoutManager(layoutManager);
        mView.list.setAdapter(searchAdapter);
    }

    @Override
    public void onClickCard(CardModel cardModel) {
        if (cardModel.isCard()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Putting the transaction on the back stack makes Back pop to this list, which fires
            // the listener set in onViewCreated.
            transaction.addToBackStack(null);
            transaction.replace(R.id.fragment_mainLayout, CardDetailsFragment.newInstance(cardModel.id, mTitle, false, mTabActive)).commit();

            ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel("", false, true));
            ((HomeActivity) mContext).manageToolbar(mTabActive);
        } else {
            if (cardModel.isDocument) {
                String breadcrumb;
                if (TextUtils.isEmpty(mTitle)) {
                    breadcrumb = cardModel.titolo;
                } else {
                    breadcrumb = mTitle + " • " + cardModel.titolo;
                }

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment_mainLayout, DocumentsFragment.newInstance(breadcrumb, mTabActive, "", cardModel.typeDocument)).commit();

                ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel(breadcrumb, false, false));
                ((HomeActivity) mContext).manageToolbar(mTabActive);
            } else {
                String breadcrumb;
                if (TextUtils.isEmpty(mTitle)) {
                    breadcrumb = cardModel.titolo;
                } else {
                    breadcrumb = mTitle + " • " + cardModel.titolo;
                }

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment_mainLayout, AnalyticIndexFragment.newInstance(breadcrumb, cardModel.id, false, mTabActive)).commit();

                ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel(breadcrumb, false, false));
                ((HomeActivity) mContext).manageToolbar(mTabActive);
            }
        }
    }

    public void refresh() {
        // mRealm is null until onViewCreated, so a refresh before then does nothing.
        if (mRealm != null) {
            mRealm.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the getDefaultInstance call in onViewCreated.
        if (mRealm != null) {
            mRealm.close();
        }
    }

}
