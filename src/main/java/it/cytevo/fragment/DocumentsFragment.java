/*
 * Browses a folder tree of documents for one document type, one fragment per folder level. Opening
 * a folder nests a new level in the current fragment's child container with a back-stack entry and
 * a title path joined by " • ". Files can be downloaded by an AsyncTask behind a shared progress
 * dialog and wake lock, deleted locally, or opened in an image or PDF viewer after a read
 * confirmation request. Each navigation writes the tab's title state into HomeActivity's map and
 * redraws the toolbar, and the back-stack listener rebuilds that state when a nested level is
 * popped.
 */
package it.cytevo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import it.cytevo.BaseFragment;
import it.cytevo.R;
import it.cytevo.activity.HomeActivity;
import it.cytevo.activity.ImageViewerActivity;
import it.cytevo.activity.PdfViewerActivity;
import it.cytevo.adapter.SearchDocumentsAdapter;
import it.cytevo.api.ApiUtil;
import it.cytevo.databinding.FragmentAnalyticIndexBinding;
import it.cytevo.model.DocumentFileModel;
import it.cytevo.model.DocumentFolderModel;
import it.cytevo.model.DocumentsModel;
import it.cytevo.model.FragmentModel;
import it.cytevo.model.ReadConfirmationResponseModel;
import it.cytevo.utils.DocumentsUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the warnings for the deprecated ProgressDialog and AsyncTask used below.
 */
@SuppressWarnings("deprecation")
public class DocumentsFragment extends BaseFragment implements SearchDocumentsAdapter.DocumentsListener {
    /**
     * Title path for the toolbar, for example "Reports • Q1"; empty or null at the root level.
     */
    private String mTitle;
    private String mFolderName;
    /**
     * mDocumentType picks the document set and the stored files through DocumentsUtils; mTabActive
     * is the key into HomeActivity's tab status map.
     */
    private int mDocumentType, mTabActive;

    /**
     * Stores every value in the argument bundle so it is read back in onCreate, including after
     * the fragment is recreated.
     */
    public static DocumentsFragment newInstance(String title, int tabActive, String folderName, int documentType) {
        DocumentsFragment fragment = new DocumentsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("tab_active", tabActive);
        args.putString("folder_name", folderName);
        args.putInt("document_type", documentType);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the strings stay null and the ints 0, so the root folder of type 0 is
        // shown under tab 0.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mTabActive = getArguments().getInt("tab_active");
            mFolderName = getArguments().getString("folder_name");
            mDocumentType = getArguments().getInt("document_type");
        }

        // One dialog per fragment, reused by every download it starts.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(getString(R.string.message_downloading));
        // Starts indeterminate; onProgressUpdate switches it to a 0–100 bar once a percentage is
        // known.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        // Cancelling the dialog cancels the most recent download task, which then runs onCancelled
        // instead of onPostExecute.
        mProgressDialog.setOnCancelListener(dialogInterface -> mDownloadFileFromURL.cancel(true));
    }

    private FragmentAnalyticIndexBinding mView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mView = FragmentAnalyticIndexBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        return mView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the list on each view creation, so returning from a popped level redraws it.
        startSearch();
        // Listener per gestire pressione tasto back
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            // Runs only when this level's child container is empty and this fragment is itself
            // nested. It reads the parent's container. If that holds a DocumentsFragment, the tab
            // gets its title with both flags false. If the container is empty, the tab gets the
            // root title. Any other fragment there leaves the map unchanged, but the toolbar is
            // still redrawn.
            if (getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) == null && getParentFragment() != null) {
                Fragment fragment = getParentFragment().getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout);
                if (fragment != null) {
                    if (fragment instanceof DocumentsFragment) {
                        ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel(((DocumentsFragment) fragment).mTitle, false, false));
                    }
                } else {
                    ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel(getString(R.string.title_indici_analitici), true, false));
                }
                ((HomeActivity) mContext).manageToolbar(mTabActive);
            }
        });

    }

    private void startSearch() {

        DocumentsModel documentsModel = DocumentsUtils.getDocuments(mDocumentType);

        DocumentFolderModel dataModel;
        // A null or empty folder name shows the root. Otherwise the folder is searched by name
        // through the whole tree, and a null result leaves the list without an adapter.
        if (!TextUtils.isEmpty(mFolderName)) {
            // Only the subfolders under data.dirs are searched, so the root itself is never
            // matched by name.
            dataModel = DocumentsUtils.getFolderByName(documentsModel.data.dirs, mFolderName);
        } else {
            dataModel = documentsModel.data;
        }

        if (dataModel != null) {
            setSearchDocumentsAdapter(dataModel);
        }

    }

    private SearchDocumentsAdapter mSearchDocumentsAdapter;

    /**
     * Called at most once per view, from startSearch; the adapter is kept in a field so later file
     * actions can refresh it.
     */
    private void setSearchDocumentsAdapter(DocumentFolderModel dataModel) {
        // Creo adapter
        mSearchDocumentsAdapter = new SearchDocumentsAdapter(mContext, dataModel, mDocumentType, this);
        // Setto adapter
        mView.list.setHasFixedSize(true);
        // Divider line
        DividerItemDecoration itemDecorator = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.divider_line)));
        // Added without a count check; one call per view keeps it to a single divider.
        mView.list.addItemDecoration(itemDecorator);
        // Adapter
        mView.list.setLayoutManager(new LinearLayoutManager(mContext));
        mView.list.setAdapter(mSearchDocumentsAdapter);
    }


    @Override
    public void onClickFolder(String folderName) {
        // With mTitle "Reports" and folder "Q1" the title is "Reports • Q1"; at the root with an
        // empty title it is just "Q1".
        String title = TextUtils.isEmpty(mTitle) ? folderName : mTitle + " • " + folderName;

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        // The new level keeps the tab and document type and receives the folder name to search.
        // Nesting it in this fragment's child manager gives each level its own back stack.
        ft.replace(R.id.fragment_mainLayout, newInstance(title, mTabActive, folderName, mDocumentType)).commit();

        ((HomeActivity) mContext).mTabStatusMap.put(mTabActive, new FragmentModel(title, false, false));
        ((HomeActivity) mContext).manageToolbar(mTabActive);
    }

    /**
     * Only the last started task is referenced, so the dialog's cancel reaches the newest download
     * only.
     */
    DownloadFileFromURL mDownloadFileFromURL;
    ProgressDialog mProgressDialog;

    @Override
    public void onClickFile(DocumentFileModel file, DocumentFileModel.ActionMode mode) {
        // Three modes are handled; any other value does nothing.
        if (mode.equals(DocumentFileModel.ActionMode.DOWNLOAD)) {
            mDownloadFileFromURL = new DownloadFileFromURL(mContext, file);
            // The URL becomes f_url[0] in doInBackground.
            mDownloadFileFromURL.execute(file.url);
        } else if (mode.equals(DocumentFileModel.ActionMode.OPEN)) {
            // Opening does not download; the viewer starts after the read confirmation call,
            // whatever its result.
            setRead(file);
        } else if (mode.equals(DocumentFileModel.ActionMode.DELETE)) {
            DocumentsUtils.deleteDownloadedFile(mDocumentType, file.filename);
            Toast.makeText(mContext, R.string.message_document_deleted, Toast.LENGTH_SHORT).show();
            // Redraws the rows so they reflect the deleted file.
            mSearchDocumentsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class, so it uses the fragment's dialog, adapter and document type. doInBackground
     * returns null on success or the exception text on failure, and onPostExecute branches on
     * that.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        private PowerManager.WakeLock mWakeLock;
        private DocumentFileModel mFile;
        /**
         * Context captured when the task is created and used for the wake lock and the error
         * toast.
         */
        private Context context;

        public DownloadFileFromURL(Context context, DocumentFileModel file) {
            this.context = context;
            this.mFile = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // A partial wake lock keeps the CPU running with the screen off; the class name
                // serves as its tag.
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
                // The timeout frees the lock after 10 minutes even if neither onPostExecute nor
                // onCancelled releases it.
                mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            }

            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = connection.getContentLength();
                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // DocumentsUtils.getFile resolves the target by filename only; FileOutputStream
                // overwrites any file already there.
                File fileToDownload = DocumentsUtils.getFile(mFile.filename);

                // Output stream
                OutputStream output = new FileOutputStream(fileToDownload);

                // Reads 1 KiB chunks from the 8 KiB buffered stream.
                byte[] data = new byte[1024];

                long total = 0;

                // With a length of 200000 and a total of 50000 the percentage is 50000*100/200000
                // = 25. total is a long, so total*100 stays in range for large files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    // Without a content length the dialog stays indeterminate.
                    if (lenghtOfFile > 0) publishProgress(""+(int)((total*100)/lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure, from a malformed URL to a write error, becomes the result string
                // shown in the error toast.
                return e.toString();
            }

            // Null means success to onPostExecute.
            return null;
        }

        /**
         * A download cancelled from the dialog gets no onPostExecute, so the wake lock is released
         * here.
         */
        @Override
        protected void onCancelled() {
            mWakeLock.release();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // The first update turns the indeterminate dialog into a 0–100 bar.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            // values[0] is the percentage string built in doInBackground, so parseInt gets a
            // number from 0 to 100.
            mProgressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            // Releases the lock taken in onPreExecute on both the success and the error path.
            mWakeLock.release();
            // Resetting the bar to 0 means the next download does not start from the old
            // percentage.
            mProgressDialog.setProgress(0);
            mProgressDialog.dismiss();
            if (result != null) {
                // The task's context, since the fragment may be gone by now.
                Toast.makeText(context, context.getString(R.string.message_download_error, result), Toast.LENGTH_LONG).show();
            } else {
                // The download is recorded through DocumentsUtils.saveFile only on success, and
                // the list is then refreshed.
                DocumentsUtils.saveFile(mDocumentType, mFile);
                mSearchDocumentsAdapter.notifyDataSetChanged();
                Toast.makeText(mContext, R.string.message_download_finished, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setRead(DocumentFileModel item) {
        showProgress();
        // Get current date in format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String startDate = sdf.format(new Date(System.currentTimeMillis()));

        // The file URL identifies the document to the server; the call is kept so onDestroy can
        // cancel it.
        mReadConfirmationTask = ApiUtil.readConfirmation(mContext, item.url, null, startDate, false, true);
        mReadConfirmationTask.enqueue(new Callback<ReadConfirmationResponseModel>() {
            @Override
            public void onResponse(Call<ReadConfirmationResponseModel> call, Response<ReadConfirmationResponseModel> response) {
                // Both callbacks open the document, so a failed confirmation never blocks reading.
                hideProgress();
                openDocument(item);
            }

            @Override
            public void onFailure(Call<ReadConfirmationResponseModel> call, Throwable t) {
                hideProgress();
                openDocument(item);
            }
        });
    }

    private void openDocument(DocumentFileModel item) {
        String ext = DocumentsUtils.getFileExtension(item.filename);

        // The extension comparison is case-sensitive, and files that are not jpg, png or pdf are
        // not opened.
        if ("jpg".equals(ext) || "png".equals(ext)) {
            Intent intent = new Intent(requireContext(), ImageViewerActivity.class);
            // Only the filename is passed; the viewer locates the downloaded file from it.
            intent.putExtra("filename", item.filename);
            startActivity(intent);
        } else if ("pdf".equals(ext)) {
            Intent intent = new Intent(requireContext(), PdfViewerActivity.class);
            intent.putExtra("filename", item.filename);
            startActivity(intent);
        }
    }

    private Call<ReadConfirmationResponseModel> mReadConfirmationTask;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending read confirmation when the fragment itself is destroyed.
        if (mReadConfirmationTask != null && !mReadConfirmationTask.isCanceled()) mReadConfirmationTask.cancel();
    }
}
