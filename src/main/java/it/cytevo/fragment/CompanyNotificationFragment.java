/*
 * Shows the company notification cards. Every resume starts a network request for the cards. A
 * usable reply is stored through DatabaseManager and read back, and any other outcome reads the
 * cards already stored in Realm. Each result rebuilds the RecyclerView adapter, the empty image
 * and the count text. Tapping a card opens CardDetailsFragment in the child container and switches
 * HomeActivity's toolbar state for this tab, and the back-stack listener puts the titled state
 * back once that container is empty again. The Realm instance and the pending call are shared by
 * all callbacks and released in onDestroyView.
 */
package it.cytevo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.realm.Realm;

import it.cytevo.BaseFragment;
import it.cytevo.R;
import it.cytevo.activity.HomeActivity;
import it.cytevo.adapter.SearchAdapter;
import it.cytevo.api.ApiUtil;
import it.cytevo.database.DatabaseManager;
import it.cytevo.databinding.FragmentCompanyNotificationBinding;
import it.cytevo.model.CardModel;
import it.cytevo.model.DatabaseResponseModel;
import it.cytevo.model.FragmentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyNotificationFragment extends BaseFragment implements SearchAdapter.CardsListener {

    /**
     * Takes no arguments, so the fragment carries no bundle.
     */
    public static CompanyNotificationFragment newInstance() {
        return new CompanyNotificationFragment();
    }

    /**
     * View binding, set in onCreateView and used by every later UI step.
     */
    private FragmentCompanyNotificationBinding mView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mView = FragmentCompanyNotificationBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        return mView.getRoot();
    }

    /**
     * Opened in onViewCreated, passed to each DatabaseManager call in the request callbacks and
     * closed in onDestroyView.
     */
    private Realm mRealm;
    /**
     * Kept so a new search or the destruction of the view can cancel the request still in flight.
     */
    private Call<DatabaseResponseModel> mGetIstruzioni;
    /**
     * Cards from the last callback; null until the first one arrives.
     */
    private List<CardModel> mListCards;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opened here, before onResume runs the first search, so the callbacks find a Realm to
        // read and write.
        mRealm = Realm.getDefaultInstance();
        // Listener per gestire pressione tasto back
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            // An empty container means the details fragment was popped, so the tab gets back its
            // title and flags and the toolbar is redrawn; this reverses the untitled state set in
            // onClickCard.
            if (getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) == null) {
                ((HomeActivity) mContext).mTabStatusMap.put(FragmentModel.TAB_COMPANY_NOTIFICATION, new FragmentModel(getString(R.string.title_company_notification), true, false));
                ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_COMPANY_NOTIFICATION);
            }
        });

        // Refresh
        mView.swipeRefresh.setOnRefreshListener(this::startSearch);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment resumes, including on return from another screen.
        startSearch();

    }

    private void startSearch() {
        // Turns the spinner on for resume-started loads too; a swipe has already turned it on.
        mView.swipeRefresh.setRefreshing(true);
        // Get cards
        if (mGetIstruzioni != null && !mGetIstruzioni.isCanceled()) mGetIstruzioni.cancel();
        // The previous call was cancelled just above, and its onFailure returns early, so only the
        // newest request updates the list.
        mGetIstruzioni = ApiUtil.getIstruzioni(mContext);
        mGetIstruzioni.enqueue(new Callback<DatabaseResponseModel>() {
            @Override
            public void onResponse(Call<DatabaseResponseModel> call, Response<DatabaseResponseModel> response) {
                if (mView.swipeRefresh.isRefreshing())
                    mView.swipeRefresh.setRefreshing(false);
                // On success the server data is written into Realm and the stored cards are read
                // back. A non-2xx reply or an empty body instead shows the cards saved by an
                // earlier load.
                if (response.isSuccessful() && response.body() != null) {
                    mListCards = DatabaseManager.updateAndGetCompanyNotification(mRealm, response.body());
                } else {
                    // Read cards from database
                    mListCards = DatabaseManager.getCompanyNotification(mRealm);
                }

                updateList();

            }

            @Override
            public void onFailure(Call<DatabaseResponseModel> call, Throwable t) {
                // A call cancelled by a new search or by onDestroyView shows nothing.
                if (call.isCanceled()) return;
                // Reached only for real failures such as no network, because cancelled calls
                // returned above.
                if (mView.swipeRefresh.isRefreshing())
                    mView.swipeRefresh.setRefreshing(false);
                // Read cards from database
                mListCards = DatabaseManager.getCompanyNotification(mRealm);

                updateList();

            }
        });
    }


    /**
     * Rebuilds the whole adapter on each load. With 1 card the singular text is shown; with 3 the
     * plural text is formatted with 3. With 0 cards the plural text is formatted with 0 and the
     * empty image is visible.
     */
    private void updateList() {
        // A list that is still null counts as empty, so the size checks below cannot throw.
        if (mListCards == null) mListCards = new ArrayList<>();
        // Creo adapter
        SearchAdapter adapter = new SearchAdapter(mContext, mListCards, this);
        // Setto adapter
        mView.list.setHasFixedSize(true);
        // Divider line
        DividerItemDecoration itemDecorator = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // requireNonNull throws at once if the divider drawable cannot be loaded.
        itemDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.divider_line)));
        // The divider is added once, so a reload doesn't stack another one.
        if (mView.list.getItemDecorationCount() == 0) mView.list.addItemDecoration(itemDecorator);
        // Adapter
        mView.list.setLayoutManager(new LinearLayoutManager(mContext));
        // Replacing the adapter each time drops the old one rather than diffing against it.
        mView.list.setAdapter(adapter);

        // Imposto che non ci sono dati
        mView.imgEmpty.setVisibility(mListCards.isEmpty() ? View.VISIBLE : View.GONE);
        // Info message
        mView.txtInfo.setText(mListCards.size() == 1 ? getString(R.string.business_comunication_1) : getString(R.string.business_comunication_x, mListCards.size()));
    }

    @Override
    public void onClickCard(CardModel card) {
        // Navigate to card
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        // The replace is added to the back stack so Back pops the details and fires the listener
        // set in onViewCreated; the tab constant tells the details fragment which tab hosts it.
        ft.replace(R.id.fragment_mainLayout, CardDetailsFragment.newInstance(card.id, null, true, FragmentModel.TAB_COMPANY_NOTIFICATION)).commit();

        ((HomeActivity) mContext).mTabStatusMap.put(FragmentModel.TAB_COMPANY_NOTIFICATION, new FragmentModel("", false, true));
        ((HomeActivity) mContext).manageToolbar(FragmentModel.TAB_COMPANY_NOTIFICATION);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed here because the Realm was opened in onViewCreated, matching the view's lifetime.
        if (mRealm != null) mRealm.close();
        // Cancelling makes onFailure return early, so no callback touches the destroyed binding.
        if (mGetIstruzioni != null && !mGetIstruzioni.isCanceled()) mGetIstruzioni.cancel();
    }
}
