/*
 * Shows CardModel entries as rows whose title style depends on the card. isEsclusiva cards get the
 * larger size, the text-on-primary color and their own background. Other cards get the default
 * size on white, with a color chosen by inRootPos. A marker image appears only after
 * isAnalyticIndexTab has been called, and only for items where both isCard and isEvidenza hold.
 * The constructor's list is kept by reference, and updateList clears and refills that same list,
 * which changes the caller's list too. Taps report the card at the row's current position to the
 * CardsListener.
 */
package it.cytevo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.cytevo.R;
import it.cytevo.databinding.ItemSearchBinding;
import it.cytevo.model.CardModel;
import it.cytevo.utils.ColorUtils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private Context mContext;
    private CardsListener mCardsListener;
    private boolean mIsAnalyticIndexTab;
    private List<CardModel> mItems;
    private int mResourceIconImage;

    public SearchAdapter(Context context, List<CardModel> list, CardsListener cardsListener) {
        mContext = context;
        mItems = list;
        mCardsListener = cardsListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ItemSearchBinding itemSearchBinding = ItemSearchBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(itemSearchBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CardModel item = mItems.get(i);
        viewHolder.view.txtTitle.setText(item.titolo);
        // Every branch sets the text color, the size and the background, because a recycled holder
        // would otherwise keep the style of the row it showed before.
        if (item.isEsclusiva()) {
            viewHolder.view.txtTitle.setTextColor(ColorUtils.getTextOnPrimaryColor(mContext));
            // The unit is pixels, which matches the value that getDimension returns.
            viewHolder.view.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.card_text_size_max));
            viewHolder.itemView.setBackgroundColor(ColorUtils.getCardEsclusivaBackgroundColor(mContext));
        } else {
            viewHolder.view.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.card_text_size_default));
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            // An inRootPos of -1 gets the fixed text_card color; any other value gets the primary
            // color.
            if (item.inRootPos == -1) {
                viewHolder.view.txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_card));
            }else{
                viewHolder.view.txtTitle.setTextColor(ColorUtils.getPrimaryColor(mContext));
            }
        }

        // Every path sets the visibility of imgCheck for the same recycling reason. INVISIBLE,
        // unlike GONE, keeps the image's space in the layout.
        if (item.isCard()) {
            if (mIsAnalyticIndexTab) {
                if (item.isEvidenza()) {
                    viewHolder.view.imgCheck.setImageResource(R.drawable.circle_red);
                    viewHolder.view.imgCheck.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.view.imgCheck.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.view.imgCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.view.imgCheck.setVisibility(View.INVISIBLE);
        }
        viewHolder.itemView.setOnClickListener(v -> {
            mCardsListener.onClickCard(mItems.get(viewHolder.getAdapterPosition()));
        });
    }

    /**
     * mItems is cleared and refilled in place, then every row is rebound, since any position may
     * now hold a different card.
     */
    public void updateList(List<CardModel> item) {
        mItems.clear();
        mItems.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * Sets a one-way flag that nothing here resets. It affects only rows bound after the call,
     * because no notify is issued.
     */
    public void isAnalyticIndexTab() {
        mIsAnalyticIndexTab = true;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemSearchBinding view;

        ViewHolder(@NonNull ItemSearchBinding v) {
            super(v.getRoot());
            view = v;
        }
    }

    public interface CardsListener {
        void onClickCard(CardModel item);
    }
}
