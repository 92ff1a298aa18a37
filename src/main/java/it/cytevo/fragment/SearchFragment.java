/*
 * Runs the search tab: it shows branding logos chosen from the user settings, searches cards in a
 * local Realm by title, and lists the results. Tapping a result replaces the fragment's own
 * container with a card detail or analytic index child fragment and pushes it on the child back
 * stack. It also stores a toolbar state for the search tab in HomeActivity's mTabStatusMap and has
 * the activity redraw the toolbar. A back stack listener restores the search toolbar once the
 * container is empty again. The Realm instance is opened in onViewCreated and closed in
 * onDestroyView, so searches and breadcrumbs work only between those calls.
 */
package it.cytevo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import io.realm.Realm;

import it.cytevo.BaseFragment;
import it.cytevo.R;
import it.cytevo.activity.HomeActivity;
import it.cytevo.adapter.SearchAdapter;
import it.cytevo.database.DatabaseManager;
import it.cytevo.databinding.FragmentSearchBinding;
import it.cytevo.model.CardModel;
import it.cytevo.model.FragmentModel;
import it.cytevo.model.LoginResponseModel;
import it.cytevo.utils.ColorUtils;
import it.cytevo.utils.Constants;
import it.cytevo.utils.UserUtils;
import it.cytevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchFragment extends BaseFragment implements SearchAdapter.CardsListener {

    private FragmentSearchBinding mView;
    /**
     * Opened in onViewCreated and closed in onDestroyView; it serves both the title search and
     * breadcrumb generation.
     */
    private Realm mRealm;
    /**
     * Created by the first non-empty search and set back to null in onDestroyView, so a recreated
     * view gets a fresh adapter.
     */
    private SearchAdapter mSearchAdapter;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mView = FragmentSearchBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        return mView.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mView.rrSearch.setBackgroundColor(ColorUtils.getSearchBackgroundColor(getContext()));

        LoginResponseModel.Layout layout = UserUtils.getSettings().layout;

        String rivenditore = UserUtils.getSettings().logoVenditore;
        // The logoVenditore logo needs both a non-empty value and the layout flag; its URL is the
        // base constant followed by the value.
        if (!TextUtils.isEmpty(rivenditore) && layout.showLogoRivenditore) {
            mView.imgLogoVenditore.setVisibility(View.VISIBLE);
            String logoVenditoreUrl = Constants.URL_LOGO_VENDITORI + rivenditore;
            Glide.with(mContext).load(logoVenditoreUrl).into(mView.imgLogoVenditore);
        } else {
            mView.imgLogoVenditore.setVisibility(View.GONE);
        }

        String cliente = UserUtils.getSettings().logoCliente;
        // The logoCliente logo depends only on the setting being non-empty.
        if (!TextUtils.isEmpty(cliente)) {
            mView.imgLogoCliente.setVisibility(View.VISIBLE);
            String logoClienteUrl = Constants.URL_LOGO_CLIENTI + cliente;
            Glide.with(mContext).load(logoClienteUrl).into(mView.imgLogoCliente);
        } else {
            mView.imgLogoCliente.setVisibility(View.GONE);
        }

        // Priority order: a brandLogo URL is loaded first, otherwise the bundled drawable is shown
        // if the layout flag allows it, otherwise the view is hidden.
        if (!TextUtils.isEmpty(layout.brandLogo)) {
            mView.imgLogoSapienza.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(layout.brandLogo).into(mView.imgLogoSapienza);
        } else {
            if (layout.showLogoSapienza) {
                mView.imgLogoSapienza.setVisibility(View.VISIBLE);
                mView.imgLogoSapienza.setImageResource(R.drawable.ic_sic40_sapienza_logo);
            } else {
                mView.imgLogoSapienza.setVisibility(View.GONE);
            }
        }

        mRealm = Realm.getDefaultInstance();

        // Fires on every back stack change; it acts only when no child fragment remains in the
        // container, which resets the tab state and redraws the search toolbar.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            //ripristino la toolbar della ricerca quando non ci sono piu' fragment figli
            if (getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) == null) {
                ((HomeActivity) mContext).mTabStatusMap.put(FragmentModel.TAB_SEARCH, new FragmentModel(getString(R.string.title_search), true, false));
                ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_SEARCH);
            }
        });

        mView.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return onEditorActionPressed(v, actionId, event);
            }
        });

        mView.btnDelete.setOnClickListener(v -> onDeletePressed());
    }

    private void startSearchCard(String searchedText) {
        // When there are no results, only the dialog appears; the list stays hidden because
        // onEditorActionPressed hid it before searching.
        List<CardModel> resultList = DatabaseManager.searchByTitle(mRealm, searchedText);

        if (resultList.isEmpty()) {
            showDialogNoResults();
        } else {
            mView.list.setVisibility(View.VISIBLE);
            mView.rrInfo.setVisibility(View.GONE);
            // The list is configured on the first result set; later searches only swap the adapter
            // data.
            if (mSearchAdapter == null) {
                mSearchAdapter = new SearchAdapter(mContext, resultList, this);
                mView.list.setHasFixedSize(true);
                DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.divider_line)));
                mView.list.addItemDecoration(itemDecoration);
                mView.list.setLayoutManager(new LinearLayoutManager(mContext));
                mView.list.setAdapter(mSearchAdapter);
            } else {
                mSearchAdapter.updateList(resultList);
            }
        }
    }

    private void showDialogNoResults() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(R.string.alert_title_warning)
                .setMessage(R.string.message_no_result_search)
                .setNegativeButton(R.string.button_close_title, (dialogInterface, i) -> dialogInterface.dismiss());
        alert.show();
    }

    public boolean onEditorActionPressed(TextView editText, int action, KeyEvent event) {
        // Any other action returns false, so the default editor handling still applies.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            mView.list.setVisibility(View.GONE);
            mView.rrInfo.setVisibility(View.VISIBLE);

            // The search runs only when the raw length is strictly greater than the minimum, and
            // the length is measured before trimming. With a minimum of 2, "ab " (3 chars)
            // searches "ab", while "ab" shows nothing and no dialog; the action is consumed either
            // way.
            if (editText.getText().length() > Constants.SEARCH_MIN_CHAR_LENGTH)
                startSearchCard(editText.getText().toString().trim());

            return true;
        }
        return false;
    }

    public void onDeletePressed() {
        hideKeyboard();
        mView.etSearch.setText("");
        mView.list.setVisibility(View.GONE);
        mView.rrInfo.setVisibility(View.VISIBLE);
        // Empties the adapter but keeps it, so the next search reuses the configured list.
        if (mSearchAdapter != null) {
            mSearchAdapter.updateList(new ArrayList<>());
        }
    }

    @Override
    public void onClickCard(CardModel card) {
        // Cards open a detail page; any other item opens an analytic index titled with its
        // breadcrumb. Both pages go on the child back stack, so pressing back returns here and
        // triggers the listener.
        if (card.isCard()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.fragment_mainLayout, CardDetailsFragment.newInstance(card.id, null, false, FragmentModel.TAB_SEARCH)).commit();
            ((HomeActivity) mContext).mTabStatusMap.put(FragmentModel.TAB_SEARCH, new FragmentModel("", false, true));
            ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_SEARCH);

        } else {
            String title = Utils.generateBreadcrumb(mRealm, card.id);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.fragment_mainLayout,
                    AnalyticIndexFragment.newInstance(title, card.id, false, FragmentModel.TAB_SEARCH)).commit();
            ((HomeActivity) mContext).mTabStatusMap.put(FragmentModel.TAB_SEARCH, new FragmentModel(title, false, false));
            ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_SEARCH);
        }
    }

    @Override
    public void onDestroyView() {
        // Closed before super; the next onViewCreated opens a new instance.
        if (null != mRealm)
            mRealm.close();
        mSearchAdapter = null;
        super.onDestroyView();
    }
}
