/*
 * Shows the user's near-miss reports fetched from the API in a list, with a count text and an
 * empty-state image. Pull-to-refresh, the initial load, and an OK result from the create screen
 * all go through getData. getData cancels any previous call first, so only the latest request
 * should fill the list. Tapping a report opens the same create screen with that report attached,
 * and onDestroy cancels any pending request.
 */
package it.cytevo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import it.cytevo.BaseFragment;
import it.cytevo.R;
import it.cytevo.activity.NearMissCreateActivity;
import it.cytevo.adapter.NearMissAdapter;
import it.cytevo.api.ApiUtil;
import it.cytevo.databinding.FragmentNearMissBinding;
import it.cytevo.model.NearMissModel;
import it.cytevo.model.NearMissResponseModel;
import it.cytevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearMissFragment extends BaseFragment implements NearMissAdapter.NearMissListener {

    public FragmentNearMissBinding mView;
    private List<NearMissModel> mList;
    private NearMissAdapter mAdapter;
    /**
     * The most recent request; each getData call replaces it.
     */
    private Call<NearMissResponseModel> mGetNearMiss;
    private ActivityResultLauncher<Intent> mIntentResult;

    public static NearMissFragment newInstance() {
        return new NearMissFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mView = FragmentNearMissBinding.inflate(inflater, container, false);
        return mView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mView.swipeRefresh.setOnRefreshListener(this::getData);

        // The launcher is registered while the view is being created, and the list reloads only on
        // RESULT_OK, so a cancelled create leaves it unchanged.
        mIntentResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        getData();
                    }
                }
        );

        mView.btnAdd.setOnClickListener(v -> mIntentResult.launch(new Intent(mContext, NearMissCreateActivity.class)));

        // Shows the HTML-formatted description in a dialog with a single dismiss button.
        mView.txtNearMissInfo.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setMessage(Utils.setHtml(getString(R.string.near_miss_dialog_description)))
                    .setPositiveButton(R.string.button_ok_title, (dialogInterface, i) -> dialogInterface.dismiss());
            dialog.show();
        });

        getData();
    }

    private void getData() {
        // Starts the spinner by code as well, because getData also runs outside a swipe gesture.
        mView.swipeRefresh.setRefreshing(true);
        // Drops an earlier call that is still running before a new one replaces it.
        if (mGetNearMiss != null && !mGetNearMiss.isCanceled())
            mGetNearMiss.cancel();

        mGetNearMiss = ApiUtil.getNearMissUtente(mContext);
        mGetNearMiss.enqueue(new Callback<NearMissResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<NearMissResponseModel> call,
                                   @NonNull Response<NearMissResponseModel> response) {
                if (mView.swipeRefresh.isRefreshing())
                    mView.swipeRefresh.setRefreshing(false);
                // On an error status or an empty body, mList keeps its previous contents and
                // updateList still redraws it; on a first failure, mList is null and becomes
                // empty.
                if (response.isSuccessful() && response.body() != null)
                    mList = response.body().result;
                updateList();
            }

            @Override
            public void onFailure(@NonNull Call<NearMissResponseModel> call, @NonNull Throwable t) {
                if (mView.swipeRefresh.isRefreshing())
                    mView.swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Sets up the adapter, divider and layout manager once, on the first call; later calls only
     * push items. For example, with 3 reports the empty image is hidden and the count text is
     * formatted with 3.
     */
    private void updateList() {
        if (mList == null)
            mList = new ArrayList<>();

        if (mAdapter == null) {
            mAdapter = new NearMissAdapter(mContext, this);
            mView.list.setHasFixedSize(true);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.divider_line)));
            mView.list.addItemDecoration(itemDecoration);
            mView.list.setLayoutManager(new LinearLayoutManager(mContext));
            mView.list.setAdapter(mAdapter);
        }
        mAdapter.updateItems(mList);
        mView.imgEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mView.txtInfo.setText(getString(R.string.near_miss_x, mList.size()));
    }

    @Override
    public void onClickNearMiss(NearMissModel nearMiss) {
        Intent intent = new Intent(mContext, NearMissCreateActivity.class);
        intent.putExtra("nearmiss", nearMiss);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGetNearMiss != null && !mGetNearMiss.isCanceled())
            mGetNearMiss.cancel();
    }

}
