/*
 * Shows NearMissModel entries as rows with luogoNearMiss as the title and dataNearMiss,
 * reformatted, as the subtitle. The tapped model is passed to the NearMissListener when one is
 * set. The adapter owns its list, which starts empty, and updateItems replaces its whole content.
 */
package it.cytevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.cytevo.databinding.ItemNearMissBinding;
import it.cytevo.model.NearMissModel;
import it.cytevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NearMissAdapter extends RecyclerView.Adapter<NearMissAdapter.ViewHolder> {

    private Context mContext;
    private List<NearMissModel> mItems;
    private NearMissListener mListener;

    public NearMissAdapter(Context context, NearMissListener listener) {
        mContext = context;
        mItems = new ArrayList<>();
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemNearMissBinding view = ItemNearMissBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        NearMissModel item = mItems.get(i);
        viewHolder.view.txtTitle.setText(item.luogoNearMiss);
        // The two patterns given to Utils.changeDateFormat describe the stored text and the shown
        // text. The shown pattern has no time part and puts the day first.
        viewHolder.view.txtSubtitle.setText(Utils.changeDateFormat(item.dataNearMiss, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));

        // The listener captures the model bound in this call, so a tap reports whatever this
        // holder showed at its last bind.
        viewHolder.view.getRoot().setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickNearMiss(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemNearMissBinding view;

        ViewHolder(@NonNull ItemNearMissBinding v) {
            super(v.getRoot());
            view = v;
        }
    }

    public void updateItems(List<NearMissModel> nearMissModels) {
        // Copying into the adapter's own list means later edits to the caller's list don't reach
        // the adapter. A full notify is used because any row may differ.
        mItems.clear();
        mItems.addAll(nearMissModels);
        notifyDataSetChanged();
    }

    public interface NearMissListener {
        void onClickNearMiss(NearMissModel model);
    }
}
