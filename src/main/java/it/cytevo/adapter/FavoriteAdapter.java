/*
 * Shows a caller-supplied list of CardModel entries as rows with the titolo as title and the
 * parentName as subtitle. A tap on a row hands that row's card to the CardsListener. A null list
 * yields zero rows.
 */
package it.cytevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.cytevo.databinding.ItemFavoriteBinding;
import it.cytevo.model.CardModel;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private Context mContext;
    private List<CardModel> mItems;
    private CardsListener mCardsListener;

    public FavoriteAdapter(Context context, List<CardModel> list, CardsListener cardsListener) {
        mContext = context;
        // The list is kept by reference, not copied, so the caller owns it and must notify the
        // adapter itself after changing it.
        mItems = list;
        mCardsListener = cardsListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ItemFavoriteBinding itemFavoriteBinding = ItemFavoriteBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(itemFavoriteBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CardModel item = mItems.get(i);
        viewHolder.view.txtTitle.setText(item.titolo);
        viewHolder.view.txtSubtitle.setText(item.parentName);
        // The position is read when the tap happens rather than taken from i, so a row that has
        // shifted since binding still reports the card now at its place.
        viewHolder.itemView.setOnClickListener(v -> {
            mCardsListener.onClickCard(mItems.get(viewHolder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty so the RecyclerView can lay out before data exists.
        return mItems == null ? 0 : mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemFavoriteBinding view;

        public ViewHolder(@NonNull ItemFavoriteBinding v) {
            super(v.getRoot());
            view = v;
        }
    }

    public interface CardsListener {
        void onClickCard(CardModel item);
    }
}
