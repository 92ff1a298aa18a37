/*
 * Shows one DocumentFolderModel as a flat list: one row per key in dirs, then one row per entry in
 * files. getItemViewType picks the row kind from the position and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder maps the position back to a folder key or, after subtracting
 * the folder count, to a file. A folder tap reports its key. A file row shows either download, or
 * open and delete, depending on whether DocumentsUtils finds the file downloaded for
 * mDocumentType, and each button reports the file with its action mode.
 */
package it.cytevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.cytevo.R;
import it.cytevo.databinding.ItemDocumentFileBinding;
import it.cytevo.databinding.ItemDocumentFolderBinding;
import it.cytevo.model.DocumentFileModel;
import it.cytevo.model.DocumentFolderModel;
import it.cytevo.utils.DocumentsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDocumentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_FOLDER = 0;
    private static final int ITEM_TYPE_FILE = 1;
    private Context mContext;
    private DocumentFolderModel mDocuments;
    private int mDocumentType;
    private DocumentsListener mListener;

    public SearchDocumentsAdapter(Context context, DocumentFolderModel documents, int documentsType, DocumentsListener listener) {
        mContext = context;
        mDocuments = documents;
        mDocumentType = documentsType;
        // Null dirs or files are replaced with empty collections on the passed model itself. This
        // lets the size and index calls below skip null checks, and the caller's model is changed
        // as well.
        if(mDocuments.dirs == null){
            mDocuments.dirs = new HashMap<>();
        }
        if(mDocuments.files == null){
            mDocuments.files = new ArrayList<>();
        }
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 for a folder row, 1 for a file row.
        if (viewType == ITEM_TYPE_FOLDER) {
            ItemDocumentFolderBinding v = ItemDocumentFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FolderViewHolder(v);
        } if (viewType == ITEM_TYPE_FILE) {
            ItemDocumentFileBinding v = ItemDocumentFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FileViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof FolderViewHolder) {
            // The folder index is taken from a fresh list of the map's keys in iteration order.
            // That order must stay the same between the count, type and bind calls for the rows to
            // match.
            String item = new ArrayList<>(mDocuments.dirs.keySet()).get(i);
            ((FolderViewHolder) viewHolder).populate(item);
            viewHolder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClickFolder(item);
                }
            });
        }
        if (viewHolder instanceof FileViewHolder) {
            // File positions follow all folders. With 2 folders and 3 files, position 3 gives 3 -
            // 2 = 1 and reads files.get(1).
            DocumentFileModel item = mDocuments.files.get(i - mDocuments.dirs.size());
            ((FileViewHolder) viewHolder).populate(item);
        }
    }

    @Override
    public int getItemCount() {
        // The total is folders plus files, matching the two ranges used by getItemViewType.
        return mDocuments == null ? 0 : mDocuments.dirs.size() + mDocuments.files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below dirs.size() are folders, and the next files.size() positions are files.
        // For example, 2 folders and 3 files give the types 0, 0, 1, 1, 1.
        if (position < mDocuments.dirs.size()) {
            return ITEM_TYPE_FOLDER;
        } else if(position - mDocuments.dirs.size() < mDocuments.files.size()){
            return ITEM_TYPE_FILE;
        }
        return -1;
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        ItemDocumentFolderBinding view;

        FolderViewHolder(@NonNull ItemDocumentFolderBinding v) {
            super(v.getRoot());
            view = v;
        }

        public void populate(String folderName) {
            view.txtTitle.setText(folderName);
        }
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        ItemDocumentFileBinding view;

        FileViewHolder(@NonNull ItemDocumentFileBinding v) {
            super(v.getRoot());
            view = v;
        }

        public void populate(DocumentFileModel file){
            view.txtTitle.setText(file.filename);
            // The download state decides the visible buttons: a downloaded file shows open and
            // delete, any other file shows only download.
            boolean isfileDownloaded = DocumentsUtils.isfileDownloaded(mDocumentType, file);

            view.imgDelete.setVisibility(isfileDownloaded ? View.VISIBLE : View.GONE);
            view.imgOpen.setVisibility(isfileDownloaded ? View.VISIBLE : View.GONE);
            view.imgDownload.setVisibility(!isfileDownloaded ? View.VISIBLE : View.GONE);
            // All three listeners are set on every bind, so a recycled holder reports the file it
            // shows now.
            view.imgDownload.setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onClickFile(file, DocumentFileModel.ActionMode.DOWNLOAD);
                }
            });
            view.imgOpen.setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onClickFile(file, DocumentFileModel.ActionMode.OPEN);
                }
            });
            view.imgDelete.setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onClickFile(file, DocumentFileModel.ActionMode.DELETE);
                }
            });
            // The icon is chosen by extension: "pdf" gets the PDF icon, "jpg" and "png" get the
            // image icon, and anything else gets the generic file icon.
            switch (DocumentsUtils.getFileExtension(file.filename)){
                case "pdf":
                    view.imgFileType.setImageResource(R.drawable.ic_baseline_picture_as_pdf_24);
                    break;
                case "jpg":
                case "png":
                    view.imgFileType.setImageResource(R.drawable.ic_baseline_image_24);
                    break;
                default:
                    view.imgFileType.setImageResource(R.drawable.ic_baseline_insert_drive_file_24);
                    break;
            }
        }
    }

    public interface DocumentsListener {
        void onClickFolder(String item);
        void onClickFile(DocumentFileModel file, DocumentFileModel.ActionMode mode);
    }
}
