/*
 * Shows one card loaded from Realm by id: its title, its HTML body in a WebView, an optional
 * breadcrumb and text-to-speech controls. On the first view the card is marked read in the
 * database and a read confirmation is sent. A failed or rejected confirmation queues the card
 * through CardUtils.addPendingCard. Anchor links starting with "#" are rewritten to the
 * audiosafety scheme, so the WebViewClient catches them and dispatches on their type code. The
 * codes open a nested card or sector index in the child container, or start PDF, web-page or video
 * activities. The Realm, the speech engine and the pending call are released in onDestroyView.
 */
package it.cytevo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.realm.Realm;

import it.cytevo.BaseFragment;
import it.cytevo.R;
import it.cytevo.activity.HomeActivity;
import it.cytevo.activity.VideoViewActivity;
import it.cytevo.activity.WebViewActivity;
import it.cytevo.api.ApiUtil;
import it.cytevo.database.DatabaseManager;
import it.cytevo.databinding.FragmentCardDetailsBinding;
import it.cytevo.model.CardModel;
import it.cytevo.model.FragmentModel;
import it.cytevo.model.ReadConfirmationResponseModel;
import it.cytevo.utils.CardUtils;
import it.cytevo.utils.Utils;

import java.util.Arrays;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardDetailsFragment extends BaseFragment {

    /**
     * mID is the card to load. mBreadcrumb is the path text shown above it and is null when the
     * card is opened from a link in another card.
     */
    private String mID, mBreadcrumb;
    private boolean mIsCompanyNotification;
    private FragmentCardDetailsBinding mView;
    /**
     * Set only in onCreateOptionsMenu, and only when this fragment's tab is current. It is used to
     * swap the speech icon.
     */
    private Menu mMenu;
    private Realm mRealm;
    private CardModel mCardModel;
    private TextToSpeech mTextToSpeech;
    /**
     * Kept so onDestroyView can cancel the request.
     */
    private Call<ReadConfirmationResponseModel> mReadConfirmationTask;
    private int mTabActive;

    public static CardDetailsFragment newInstance(String ID, String breadcrumb, boolean isCompanyNotification, int tabActive) {
        CardDetailsFragment fragment = new CardDetailsFragment();
        Bundle args = new Bundle();
        args.putString("id", ID);
        args.putString("breadcrumb", breadcrumb);
        args.putBoolean("is_company_notification", isCompanyNotification);
        args.putInt("tab_active", tabActive);
        fragment.setArguments(args);
        return fragment;
    }

    public CardDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mID = getArguments().getString("id");
            mBreadcrumb = getArguments().getString("breadcrumb");
            mIsCompanyNotification = getArguments().getBoolean("is_company_notification");
            mTabActive = getArguments().getInt("tab_active");
        }
    }

    /**
     * The toolbar title is cleared because the breadcrumb is shown inside the page. The breadcrumb
     * view is made visible only when there is text; otherwise it keeps its layout default.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) mContext).setToolbarTitle("");

        if (!TextUtils.isEmpty(mBreadcrumb)) {
            mView.txtBreadcrumb.setVisibility(View.VISIBLE);
            mView.txtBreadcrumb.setText(mBreadcrumb);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = FragmentCardDetailsBinding.inflate(inflater, container, false);
        return mView.getRoot();
    }

    @SuppressLint({"SetJavaScriptEnabled", "WrongConstant"})
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRealm = Realm.getDefaultInstance();
        // mID must name a stored card, because the result is used without a null check.
        mCardModel = DatabaseManager.getCardByID(mRealm, mID);

        mView.txtTitle.setText(mCardModel.titolo);

        ((HomeActivity) mContext).mRealm[((HomeActivity) mContext).TAB_ACTIVE] = mRealm;
        ((HomeActivity) mContext).mCardModel[((HomeActivity) mContext).TAB_ACTIVE] = mCardModel;

        checkRead();
        initTextToSpeech();
        setHasOptionsMenu(true);

        mView.webview.getSettings().setDomStorageEnabled(true);
        mView.webview.setWebViewClient(new WebViewClient() {

            // Parses links of the form scheme:type:target. For example, "audiosafety:#ws:a:b"
            // splits into ["audiosafety", "#ws", "a", "b"], giving type "#ws" and target "a:b",
            // because the target parts are rejoined with ":". A URL with no colon makes split[1]
            // throw, and the exception is caught below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {

                    String[] split = url.split(":");
                    String linkType = split[1];
                    String linkTarget = TextUtils.join(":", Arrays.copyOfRange(split, 2, split.length));

                    switch (linkType) {
                        // "#id" and "#ic" both open a card. "#ic" also sets the
                        // company-notification flag.
                        case "#id":
                            openCard(linkTarget, false);
                            return true;
                        case "#ic":
                            openCard(linkTarget, true);
                            return true;
                        // Hands the target URI to whichever system app can view it.
                        case "#pd":
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setData(Uri.parse(linkTarget));
                            startActivity(pdfIntent);
                            return true;
                        case "#ws":
                            Intent webViewIntent = new Intent(mContext, WebViewActivity.class);
                            webViewIntent.putExtra("url", linkTarget);
                            startActivity(webViewIntent);
                            return true;
                        case "#vm":
                            Intent videoIntent = new Intent(mContext, VideoViewActivity.class);
                            videoIntent.putExtra("url", linkTarget);
                            startActivity(videoIntent);
                            return true;
                        case "#co":
                            openSector(linkTarget);
                            return true;
                        default:
                            // Uses the whole url, not linkTarget, because this is not an app link.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                    }
                } catch (Exception ignore) {

                }
                // Reached only when parsing or starting an activity threw. An app link is not
                // loaded into the WebView.
                return url.startsWith("audiosafety:") || super.shouldOverrideUrlLoading(view, url);
            }

        });

        // A regex rewrite: href="#id:42" becomes href="audiosafety:#id:42". In-page anchors then
        // become URLs that shouldOverrideUrlLoading receives instead of scrolling the page.
        String htmlTestoHtml = mCardModel.testoHtml
                .replaceAll("href=\"#", "href=\"audiosafety:#");

        // Loading the HTML as base64 passes characters like # and % to the WebView unaltered.
        // getBytes uses the platform default charset.
        String content = Base64.encodeToString(htmlTestoHtml.getBytes(), Base64.NO_PADDING);
        mView.webview.loadData(content, "text/html", "base64");

        // When the child container empties and the parent's container holds a card-details screen,
        // the toolbar title is cleared again, as onResume does.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            if (getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) == null) {
                if (getParentFragment() != null) {
                    Fragment backStackFragment = getParentFragment().getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout);
                    if (backStackFragment instanceof CardDetailsFragment) {
                        ((HomeActivity) mContext).setToolbarTitle("");
                    }
                }
            }
        });

        mView.btnSpeechPlay.setOnClickListener(view1 -> onSpeechPlayPressed());
        mView.btnSpeechStop.setOnClickListener(view1 -> onSpeechStopPressed());
    }

    /**
     * Runs only for unread cards. The card is marked read locally before the request is sent. The
     * request carries the id, the HTML, dateRead, the ISA flag and false.
     */
    private void checkRead() {
        if (mCardModel.isRead) {
            return;
        }

        DatabaseManager.setRead(mRealm, mCardModel.id);

        mReadConfirmationTask = ApiUtil.readConfirmation(mContext, mCardModel.id, mCardModel.testoHtml, mCardModel.dateRead, mCardModel.isISA(), false);
        mReadConfirmationTask.enqueue(new Callback<ReadConfirmationResponseModel>() {

            @Override
            public void onResponse(Call<ReadConfirmationResponseModel> call, Response<ReadConfirmationResponseModel> response) {
                // An HTTP success counts when the body is null or its response is "ok". For
                // example, HTTP 200 with response "error" queues the card, and HTTP 200 with no
                // body does not.
                if (!(response.isSuccessful() && (response.body() == null || "ok".equals(response.body().response)))) {
                    CardUtils.addPendingCard(mContext, mCardModel);
                }
            }

            @Override
            public void onFailure(Call<ReadConfirmationResponseModel> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                CardUtils.addPendingCard(mContext, mCardModel);
            }
        });
    }

    /**
     * Builds the breadcrumb from the card's path in Realm and pushes an index of that card's
     * children. The id must name a stored card, because card.id is used unchecked.
     */
    private void openSector(String id) {
        CardModel card = DatabaseManager.getCardByID(mRealm, id);
        String breadcrumb = Utils.generateBreadcrumb(mRealm, card.id);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragment_mainLayout, AnalyticIndexFragment.newInstance(breadcrumb, id, false, mTabActive)).commit();

        ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel(breadcrumb, false, false));
        ((HomeActivity) mContext).manageToolbar(mTabActive);
    }

    /**
     * No breadcrumb is passed, so the opened card shows no breadcrumb line. It records the same
     * tab state as a card opened from the index.
     */
    private void openCard(String id, boolean isCompanyNotification) {
        FragmentTransaction cardTransaction = getChildFragmentManager().beginTransaction();
        cardTransaction.addToBackStack(null);
        cardTransaction.replace(R.id.fragment_mainLayout, CardDetailsFragment.newInstance(id, null, isCompanyNotification, mTabActive)).commit();

        ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel("", false, true));
        ((HomeActivity) mContext).manageToolbar(mTabActive);
    }

    public void initTextToSpeech() {
        // The engine starts asynchronously. Italian is set only if initialisation did not report
        // ERROR.
        mTextToSpeech = new TextToSpeech(mContext, status -> {
            if (status != TextToSpeech.ERROR) {
                mTextToSpeech.setLanguage(Locale.ITALY);
            }
        });
    }

    public void onSpeechPlayPressed() {
        // Presses are ignored while speaking. QUEUE_FLUSH drops anything queued, and the card id
        // serves as the utterance id.
        if (mTextToSpeech != null && !mTextToSpeech.isSpeaking()) {
            mTextToSpeech.speak(mCardModel.testoSpeech, TextToSpeech.QUEUE_FLUSH, null, mCardModel.id);
        }
    }

    public void onSpeechStopPressed() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the fragment whose tab is current replaces the menu. Fragments in other tabs leave
        // it alone.
        if (((HomeActivity) mContext).TAB_ACTIVE == mTabActive) {
            menu.clear();
            mMenu = menu;
            inflater.inflate(R.menu.menu_card, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the speech panel. Hiding it also stops any speech and restores the show icon.
        if (item.getItemId() == R.id.nav_text_speech) {
            if (mView.llSpeechControls.getVisibility() == View.VISIBLE) {
                if (mTextToSpeech != null && mTextToSpeech.isSpeaking()) {
                    mTextToSpeech.stop();
                }
                mView.llSpeechControls.setVisibility(View.GONE);
                mMenu.findItem(R.id.nav_text_speech).setIcon(R.drawable.ic_show_speech);
            } else {
                mView.llSpeechControls.setVisibility(View.VISIBLE);
                mMenu.findItem(R.id.nav_text_speech).setIcon(R.drawable.ic_delete_speech);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRealm != null) {
            mRealm.close();
        }
        // shutdown releases the speech engine created in initTextToSpeech.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }

        if (mReadConfirmationTask != null) {
            // The call is cancelled, so its callbacks don't touch the card of the closed Realm.
            // onFailure ignores cancellation, so no pending entry is added.
            mReadConfirmationTask.cancel();
        }
    }

}
