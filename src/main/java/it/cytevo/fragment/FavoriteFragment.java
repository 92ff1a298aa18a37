/*
 * Shows the favorite cards stored in Realm and reloads them whenever a local "update-favorite"
 * broadcast arrives. onViewCreated opens the Realm, registers the receiver and loads the list
 * once. onDestroyView unregisters the receiver before closing the Realm. Each load rebuilds the
 * adapter, the empty image and the count text, and a card tap does nothing here.
 */
package it.cytevo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.realm.Realm;

import it.cytevo.BaseFragment;
import it.cytevo.R;
import it.cytevo.adapter.FavoriteAdapter;
import it.cytevo.database.DatabaseManager;
import it.cytevo.databinding.FragmentFavoriteBinding;
import it.cytevo.model.CardModel;

import java.util.List;
import java.util.Objects;

public class FavoriteFragment extends BaseFragment implements FavoriteAdapter.CardsListener {

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    /**
     * View binding, set in onCreateView and used by loadData.
     */
    private FragmentFavoriteBinding mView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mView = FragmentFavoriteBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        return mView.getRoot();
    }

    /**
     * Opened in onViewCreated and read by each loadData call until onDestroyView closes it.
     */
    private Realm mRealm;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRealm = Realm.getDefaultInstance();

        // Registered once per view and unregistered in onDestroyView, so each broadcast reloads
        // the list while the view exists.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("update-favorite"));

        // Empty listener; changes to the back stack have no effect here.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
        });

        loadData();
    }

    /**
     * Public, so it can be called from outside as well as from the receiver. With 1 favorite the
     * singular text is shown; with 0 the plural text is formatted with 0 and the empty image
     * appears.
     */
    public void loadData() {
        List<CardModel> items = DatabaseManager.getFavorites(mRealm);
        // Creo adapter
        FavoriteAdapter adapter = new FavoriteAdapter(mContext, items, this);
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
        // A new adapter replaces the old one on every reload.
        mView.list.setAdapter(adapter);

        // Imposto che non ci sono dati
        mView.imgEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Info message
        mView.txtInfo.setText(items.size() == 1 ? getString(R.string.favorite_instruction_1) : getString(R.string.favorite_instruction_x, items.size()));

    }


    @Override
    public void onDestroyView() {
        // Unregistering first means no later broadcast reaches loadData after the Realm is closed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
        if (mRealm != null) {
            mRealm.close();
        }
        super.onDestroyView();
    }

    // Handler for received Intents for the "update-favorite" event
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    /**
     * Taps on favorite cards are ignored.
     */
    @Override
    public void onClickCard(CardModel card) {
    }
}
