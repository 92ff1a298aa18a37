/*
 * Hosts the main screen: after a Firebase instance-ID call returns, it builds the tab map, drawer
 * and toolbar, loads HomeFragment and starts a chain of network calls that syncs local data. The
 * chain runs checkDelete, then checkAbbonamento, then checkUpdateDatabase, then optionally
 * downloadDatabase and the UpdateDatabase background task, then the two document fetches, and ends
 * in refreshTabs. Each step starts the next from its own callback, so the steps run strictly in
 * that order. The updateDb flag travels down the chain and forces a download when the drawer's
 * update item starts it. An EventBus subscription, live between onStart and onStop, changes the
 * progress text while the data download is running.
 */
package it.cytevo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import io.realm.Realm;

import it.cytevo.BaseActivity;
import it.cytevo.R;
import it.cytevo.api.ApiEvents;
import it.cytevo.api.ApiUtil;
import it.cytevo.database.DatabaseManager;
import it.cytevo.databinding.ActivityHomeBinding;
import it.cytevo.fragment.HomeFragment;
import it.cytevo.model.CardModel;
import it.cytevo.model.CheckDeleteResponseModel;
import it.cytevo.model.DatabaseResponseModel;
import it.cytevo.model.DocumentsModel;
import it.cytevo.model.FragmentModel;
import it.cytevo.service.CheckPendingCardsService;
import it.cytevo.utils.AppFontManager;
import it.cytevo.utils.DocumentsUtils;
import it.cytevo.utils.FirebaseUtils;
import it.cytevo.utils.PermissionUtils;
import it.cytevo.utils.PreferenceUtils;
import it.cytevo.utils.UserUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements UserUtils.IUserLogout {

    /**
     * Maps each tab key to its title and root flag. It is filled in initUI and read by
     * manageToolbar, so get returns null for every tab until initUI has run.
     */
    public SparseArray<FragmentModel> mTabStatusMap = new SparseArray<>();
    /**
     * Key of the active tab, starting at the search tab.
     */
    public int TAB_ACTIVE = FragmentModel.TAB_SEARCH;
    public Realm[] mRealm = new Realm[]{null, null, null, null};
    public CardModel[] mCardModel = new CardModel[]{null, null, null, null};

    private HomeFragment mHomeFragment;
    private ActivityHomeBinding mView;
    private ActionBarDrawerToggle mToggle;

    /**
     * Stays -1 when the launch intent carries no notification_type extra, and is handed to
     * HomeFragment.newInstance in initUI.
     */
    private int mNotificationType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The font is applied before super.onCreate, the same order that ImageViewerActivity
        // keeps.
        new AppFontManager(this).setFont();
        super.onCreate(savedInstanceState);
        mView = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(mView.getRoot());
        setSupportActionBar(mView.toolbar.getRoot());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) mNotificationType = bundle.getInt("notification_type", -1);

        // initUI waits until this call returns, so the tabs, drawer and fragment appear only after
        // it.
        checkTokenFirebase();
    }

    /**
     * Shows progress while FirebaseUtils sends the instance ID. Success and failure both hide it
     * and go on to initUI, so a failed send never keeps the home screen from loading.
     */
    private void checkTokenFirebase() {
        showProgress();
        FirebaseUtils.sendInstanceId(this, null, new FirebaseUtils.OnFirebaseListener() {
            @Override
            public void onSuccess() {
                hideProgress();
                initUI();
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
                initUI();
            }
        });
    }

    private void initUI() {
        // All four tabs are registered here before anything calls manageToolbar, which needs their
        // entries to exist.
        mTabStatusMap.put(FragmentModel.TAB_SEARCH, new FragmentModel(getString(R.string.title_search), true, false));
        mTabStatusMap.put(FragmentModel.TAB_ANALYTIC_INDEX, new FragmentModel(getString(R.string.title_indici_analitici), true, false));
        mTabStatusMap.put(FragmentModel.TAB_NEAR_MISS, new FragmentModel(getString(R.string.title_near_miss), true, false));
        mTabStatusMap.put(FragmentModel.TAB_COMPANY_NOTIFICATION, new FragmentModel(getString(R.string.title_company_notification), true, false));

        mToggle = new ActionBarDrawerToggle(this, mView.drawerLayout, mView.toolbar.getRoot(), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mView.drawerLayout.addDrawerListener(mToggle);
        // Locked closed, so a swipe cannot open the drawer; it opens only through the toolbar
        // navigation listeners set in this class.
        mView.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToggle.syncState();
        // Replaced right away by manageToolbar(FragmentModel.TAB_SEARCH) below, which sets the
        // listener for the root tab.
        mView.toolbar.getRoot().setNavigationOnClickListener(view -> mView.drawerLayout.openDrawer(Gravity.LEFT));

        // Starts the sync chain without forcing a download. HomeFragment is assigned on the next
        // lines, before any callback can arrive, and refreshTabs refreshes its tabs when the chain
        // ends.
        checkDelete(false);

        mHomeFragment = HomeFragment.newInstance(mNotificationType);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mHomeFragment).commit();

        manageToolbar(FragmentModel.TAB_SEARCH);

        // navigation menu
        if ("EnelX".equals(UserUtils.getSettings().layout.font)) {
            // When the saved layout font setting equals that exact value, the drawer uses an
            // alternate set of icons.
            mView.viewNavigation.imgLogout.setImageResource(R.drawable.ic_logout_enelx);
            mView.viewNavigation.imgUpdate.setImageResource(R.drawable.ic_update_enelx);
            mView.viewNavigation.imgHome.setImageResource(R.drawable.ic_tab_home_enelx);
        }

        mView.viewNavigation.llLogout.setOnClickListener(v -> onLogoutPressed());
        mView.viewNavigation.llUpdateDb.setOnClickListener(v -> onUpdateDbPressed());
        mView.viewNavigation.llHome.setOnClickListener(v -> onCloseMenuPressed());

        // android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            PermissionUtils.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS, null);
    }

    /**
     * Sets the title from the tab's entry, then picks the navigation button. A root tab shows the
     * drawer indicator, which opens the drawer; any other tab shows a back arrow routed through
     * onBackPressed, so HomeFragment gets the first chance to handle it. A key with no entry makes
     * tab null, and the next line then throws.
     */
    public void manageToolbar(int tabPosition) {
        FragmentModel tab = mTabStatusMap.get(tabPosition);

        setToolbarTitle(tab.title);

        if (tab.isRoot) {
            mToggle.setDrawerIndicatorEnabled(true);
            showToolbarBack(false);
            // syncState redraws the indicator after it has been re-enabled.
            mToggle.syncState();
            mView.toolbar.getRoot().setNavigationOnClickListener(view -> mView.drawerLayout.openDrawer(GravityCompat.START));
        } else {
            mToggle.setDrawerIndicatorEnabled(false);
            showToolbarBack(true);
            mView.toolbar.getRoot().setNavigationOnClickListener(view -> onBackPressed());
        }
    }

    // -------------- INIZIO SINCRONIZZAZIONE ----------------

    private void checkDelete(boolean updateDb) {
        // First sync step: compares the server's delete version with the value stored under
        // VersionDeleteCode and wipes local cards when the server's version is newer.
        showProgress();
        ApiUtil.checkDelete(this).enqueue(new Callback<CheckDeleteResponseModel>() {
            @Override
            public void onResponse(Call<CheckDeleteResponseModel> call, Response<CheckDeleteResponseModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        Integer savedVersionDeleteCode = (Integer) PreferenceUtils.readObjectPref(HomeActivity.this, "UserPref", "VersionDeleteCode", Integer.class, null);
                        int currentVersionDeleteCode = Integer.parseInt(response.body().version);
                        // Example: with 3 stored, a server version of "4" wipes the cards and
                        // stores 4, while "3" leaves them alone; with nothing stored, any version
                        // counts as newer. A non-numeric version throws inside the try, which
                        // skips the wipe but not the next step.
                        if (savedVersionDeleteCode == null || currentVersionDeleteCode > savedVersionDeleteCode) {
                            DatabaseManager.removeCards();
                            PreferenceUtils.saveObjectPref(HomeActivity.this, "UserPref", "VersionDeleteCode", String.valueOf(currentVersionDeleteCode), null);
                        }
                    } catch (Exception ignore) {
                    }
                }

                // Reached for any response, error statuses included, so at this step only a
                // transport failure stops the chain.
                checkAbbonamento(updateDb);
            }

            @Override
            public void onFailure(Call<CheckDeleteResponseModel> call, Throwable t) {
                // A transport failure ends the chain here: no subscription check, download or tab
                // refresh follows.
                hideProgress();
                connectionError();
            }
        });
    }

    /**
     * Second step: any non-success status or transport failure shows the subscription-expired
     * toast and logs the user out. onLogoutSuccess then opens LoginActivity.
     */
    private void checkAbbonamento(boolean updateDb) {
        showProgress();
        ApiUtil.checkAbbonamento(this).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress indicator stays on into the next step.
                if (response.isSuccessful()) checkUpdateDatabase(updateDb);
                else {
                    hideProgress();
                    Toast.makeText(HomeActivity.this, R.string.message_subscription_expired, Toast.LENGTH_SHORT).show();
                    UserUtils.userLogout(HomeActivity.this, HomeActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                Toast.makeText(HomeActivity.this, R.string.message_subscription_expired, Toast.LENGTH_SHORT).show();
                UserUtils.userLogout(HomeActivity.this, HomeActivity.this);
            }
        });
    }

    private void checkUpdateDatabase(boolean updateDb) {
        // Third step, run synchronously. A stored VersionCode that is missing or below 47 wipes
        // the cards, stores 47 and always downloads, so later runs reach the normal checks.
        // Example: a stored 46 wipes and downloads; a stored 47, with updateDb false and no
        // pending update, goes straight to the documents with result true.
        Integer savedVersionCode = (Integer) PreferenceUtils.readObjectPref(HomeActivity.this, "UserPref", "VersionCode", Integer.class, null);
        if (savedVersionCode == null || savedVersionCode < 47) {
            DatabaseManager.removeCards();
            PreferenceUtils.saveObjectPref(HomeActivity.this, "UserPref", "VersionCode", 47, null);
            downloadDatabase();
        } else if (updateDb || DatabaseManager.checkUpdate()) downloadDatabase();
        else getDocuments(true);
    }

    private void downloadDatabase() {
        showProgress(R.string.progress_data_recovery);
        // Requests data for the current local database version. A successful non-null body is
        // applied on a background thread by UpdateDatabase.
        ApiUtil.getDatabase(this, DatabaseManager.getDatabaseVersion()).enqueue(new Callback<DatabaseResponseModel>() {
            @Override
            public void onResponse(Call<DatabaseResponseModel> call, Response<DatabaseResponseModel> response) {
                if (response.isSuccessful() && response.body() != null) new UpdateDatabase(response.body()).execute();
                else {
                    // An error status closes the drawer before reporting the error; a transport
                    // failure, below, reports it without closing the drawer.
                    hideProgress();
                    closeDrawer();
                    connectionError();
                }
            }

            @Override
            public void onFailure(Call<DatabaseResponseModel> call, Throwable t) {
                hideProgress();
                connectionError();
            }
        });
    }

    /**
     * Delivered on the main thread, and only while the screen is started. When response headers
     * start arriving for a URL containing settori/offline, the progress message switches to the
     * download text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvents event) {
        switch (event.type) {
            case responseHeadersStart:
                if (event.url.contains("settori/offline"))
                    showProgress(R.string.progress_data_download);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the downloaded data off the main thread. onPreExecute and onPostExecute run on the
     * main thread and doInBackground on a worker. The boolean returned by
     * DatabaseManager.updateDatabase becomes the result that picks the final toast.
     */
    private final class UpdateDatabase extends AsyncTask<Void, Void, Boolean> {
        DatabaseResponseModel mResponse;

        UpdateDatabase(DatabaseResponseModel r) {
            mResponse = r;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(R.string.progress_data_entry);
        }


        @Override
        protected Boolean doInBackground(Void... voids) {
            return DatabaseManager.updateDatabase(mResponse);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            getDocuments(result);
        }
    }

    /**
     * Fourth step: fetches the general documents and moves on whether the call succeeds or fails.
     * result passes through unchanged, so a document error never changes the final message.
     */
    private void getDocuments(boolean result) {
        ApiUtil.getDocuments(this).enqueue(new Callback<DocumentsModel>() {
            @Override
            public void onResponse(Call<DocumentsModel> call, Response<DocumentsModel> response) {
                DocumentsUtils.updateDocuments(DocumentsUtils.TYPE_GENERAL, response.body());
                getDocumentsFarmacie(result);
            }

            @Override
            public void onFailure(Call<DocumentsModel> call, Throwable t) {
                getDocumentsFarmacie(result);
            }
        });
    }

    /**
     * Same pattern for the TYPE_FARMACIA documents; the chain then ends in refreshTabs.
     */
    private void getDocumentsFarmacie(boolean result) {
        ApiUtil.getDocumentsFarmacie(this).enqueue(new Callback<DocumentsModel>() {
            @Override
            public void onResponse(Call<DocumentsModel> call, Response<DocumentsModel> response) {
                DocumentsUtils.updateDocuments(DocumentsUtils.TYPE_FARMACIA, response.body());
                refreshTabs(result);
            }

            @Override
            public void onFailure(Call<DocumentsModel> call, Throwable t) {
                refreshTabs(result);
            }
        });
    }

    /**
     * Final step: refreshes the fragment's tabs, hides progress and closes the drawer. A false
     * result, from a failed database update, shows the error toast; true shows the updated toast,
     * even on runs that skipped the download.
     */
    private void refreshTabs(boolean result) {
        if (mHomeFragment != null) mHomeFragment.refreshTabs();
        hideProgress();
        closeDrawer();
        if (!result)
            Toast.makeText(this, R.string.message_error_database_download, Toast.LENGTH_LONG).show();
        else Toast.makeText(this, R.string.message_database_updated, Toast.LENGTH_SHORT).show();
    }

    // -------------- FINE SINCRONIZZAZIONE ----------------

    private void closeDrawer() {
        // Closes the drawer only if it is open, so this can run at the end of any sync.
        if (mView.drawerLayout.isDrawerOpen(GravityCompat.START))
            mView.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void setToolbarTitle(String title) {
        // A null title leaves the current text in place.
        if (title != null) mView.toolbar.toolbarTitle.setText(title);
    }

    /**
     * Asks for confirmation first. Confirming shows progress, which stays on until onLogoutSuccess
     * hides it.
     */
    public void onLogoutPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title_logout).setMessage(R.string.message_confirm_exit).setPositiveButton(R.string.alert_title_confirm, (dialog, id) -> {
            showProgress();
            UserUtils.userLogout(HomeActivity.this, HomeActivity.this);
        }).setNegativeButton(R.string.button_undo_title, (dialog, id) -> dialog.dismiss());
        builder.show();
    }

    public void onUpdateDbPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Yes restarts the whole chain with updateDb true, which makes checkUpdateDatabase
        // download even when no update is pending.
        builder.setTitle(R.string.alert_title_warning).setMessage(R.string.message_update_database).setPositiveButton(R.string.button_yes_title, (dialog, id) -> checkDelete(true)).setNegativeButton(R.string.button_no_title, (dialog, id) -> dialog.dismiss());
        builder.show();
    }

    public void onCloseMenuPressed() {
        closeDrawer();
        // Relies on mHomeFragment, which is set in initUI.
        mHomeFragment.showHome();
    }

    @Override
    public void onLogoutSuccess() {
        hideProgress();
        startActivity(new Intent(this, LoginActivity.class));
        // finish removes the home screen, so pressing back on the login screen does not return
        // here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // check card pending
        new Handler().postDelayed(() -> startService(new Intent(this, CheckPendingCardsService.class)), 500);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so onMessageEvent is delivered only while the screen
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // HomeFragment gets the back press first; the activity handles it only when the fragment
        // returns false.
        if (!mHomeFragment.onBackPressed()) super.onBackPressed();
    }
}
