/*
 * Keeps an in-memory list of image Uris, newest first, and shows each one through Glide on a black
 * background with a delete button. Tapping delete first tells the MediaGalleryListener the
 * position, then removes the entry and notifies the RecyclerView. After hideDelete, rows bound
 * from then on hide the button. Rows already on screen keep their button until they are rebound,
 * because hideDelete issues no notify.
 */
package it.cytevo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import it.cytevo.databinding.ItemMediaGalleryBinding;

import java.util.ArrayList;

public class MediaGalleryAdapter extends RecyclerView.Adapter<MediaGalleryAdapter.ViewHolder> {

    private Context mContext;
    private boolean mHideDelete = false;
    private MediaGalleryListener mListener;
    private ArrayList<Uri> mItems;

    public MediaGalleryAdapter(Context context, MediaGalleryListener listener) {
        mContext = context;
        mItems = new ArrayList<>();
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ItemMediaGalleryBinding v = ItemMediaGalleryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Uri item = mItems.get(i);
        viewHolder.view.image.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
        Glide.with(mContext).load(item).into(viewHolder.view.image);

        // hide delete button once hideDelete() has been called
        viewHolder.view.btnDelete.setVisibility(mHideDelete ? View.GONE : View.VISIBLE);
        // The listener runs before removeItem, so at that moment the list still holds the entry at
        // position i.
        viewHolder.view.btnDelete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDeleteGalleryItem(i);
            }
            removeItem(i);
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void hideDelete() {
        mHideDelete = true;
    }

    public void addItem(Uri uri) {
        // Inserting at index 0 puts the newest Uri first. notifyDataSetChanged rebinds every row,
        // which also refreshes the position i captured by each delete listener.
        mItems.add(0, uri);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one, so they are rebound to make their delete
        // listeners capture the new index. For example, removing index 1 of 4 rebinds from index 1
        // onward.
        notifyItemRangeChanged(position, getItemCount());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemMediaGalleryBinding view;

        ViewHolder(@NonNull ItemMediaGalleryBinding v) {
            super(v.getRoot());
            view = v;
        }
    }

    public interface MediaGalleryListener {
        void onDeleteGalleryItem(int position);
    }
}
