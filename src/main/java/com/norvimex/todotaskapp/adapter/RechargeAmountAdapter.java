/*
 * Shows recharge amount options as cards with a single selection. selectedPosition decides which
 * card is highlighted. The tap handler, setSelectedPosition and clearSelection keep each
 * RechargeAmount's selected flag in step with it, and each rebinds only the rows whose state
 * changed. A tap always moves the selection and then calls the listener; the programmatic methods
 * never call it.
 */
package com.norvimex.todotaskapp.adapter;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.model.RechargeAmount;

import androidx.annotation.NonNull;

import java.util.List;

public class RechargeAmountAdapter extends RecyclerView.Adapter<RechargeAmountAdapter.ViewHolder> {

    private List<RechargeAmount> rechargeAmounts;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no selection, and clearSelection returns the adapter to that value.
     */
    private int selectedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(int position, RechargeAmount rechargeAmount);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardRechargeAmount;
        TextView tvAmount;
        TextView tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardRechargeAmount = itemView.findViewById(AppResources.id.cardRechargeAmount);
            tvAmount = itemView.findViewById(AppResources.id.tvAmount);
            tvPrice = itemView.findViewById(AppResources.id.tvPrice);
        }
    }

    public RechargeAmountAdapter(Context context, List<RechargeAmount> rechargeAmounts) {
        this.context = context;
        this.rechargeAmounts = rechargeAmounts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.item_recharge_amount, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RechargeAmount item = rechargeAmounts.get(position);

        // 设置文本
        holder.tvAmount.setText(item.getFormattedAmount());
        holder.tvPrice.setText(item.getFormattedPrice());

        // 设置选中状态
        updateItemUI(holder, position == selectedPosition, item.isRecommended());

        // 设置点击监听
        holder.cardRechargeAmount.setOnClickListener(v -> {
            // Every card is selectable here, since there is no enabled check. Tapping the current
            // selection leaves it selected, rebinds it and still fires the listener.
            int previousSelected = selectedPosition;
            selectedPosition = position;

            // 更新之前选中的项
            if (previousSelected != -1) {
                rechargeAmounts.get(previousSelected).setSelected(false);
                notifyItemChanged(previousSelected);
            }

            // 更新当前选中的项
            item.setSelected(true);
            notifyItemChanged(position);

            // 触发点击回调
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    /**
     * Selected is checked first, but a recommended card gets the same red background and white
     * text. Only cards that are neither selected nor recommended use the card background with
     * primary and secondary text colours. Every branch sets all three colours so recycled holders
     * carry no stale state.
     */
    private void updateItemUI(ViewHolder holder, boolean isSelected, boolean isRecommended) {
        if (isSelected) {
            holder.cardRechargeAmount.setCardBackgroundColor(
                    ContextCompat.getColor(context, AppResources.color.red));
            holder.tvAmount.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white));
            holder.tvPrice.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white));
        } else if (isRecommended) {
            holder.cardRechargeAmount.setCardBackgroundColor(
                    ContextCompat.getColor(context, AppResources.color.red));
            holder.tvAmount.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white));
            holder.tvPrice.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white));
        } else {
            holder.cardRechargeAmount.setCardBackgroundColor(
                    ContextCompat.getColor(context, AppResources.color.background_cardview));
            holder.tvAmount.setTextColor(
                    ContextCompat.getColor(context, AppResources.color.text_primary));
            holder.tvPrice.setTextColor(
                    ContextCompat.getColor(context, AppResources.color.text_secondary));
        }
    }

    @Override
    public int getItemCount() {
        return rechargeAmounts.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Ignores indices outside the list and does not call the listener.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < rechargeAmounts.size()) {
            int previousSelected = selectedPosition;
            selectedPosition = position;

            if (previousSelected != -1) {
                rechargeAmounts.get(previousSelected).setSelected(false);
                notifyItemChanged(previousSelected);
            }

            rechargeAmounts.get(position).setSelected(true);
            notifyItemChanged(position);
        }
    }

    /**
     * Returns null when nothing is selected or when the stored index lies beyond the current list.
     */
    public RechargeAmount getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < rechargeAmounts.size()) {
            return rechargeAmounts.get(selectedPosition);
        }
        return null;
    }

    /**
     * Does nothing when nothing is selected. Otherwise it resets the index, clears the item's flag
     * and rebinds that one row, which requires the old index to still be inside the list.
     */
    public void clearSelection() {
        if (selectedPosition != -1) {
            int previousSelected = selectedPosition;
            selectedPosition = -1;
            rechargeAmounts.get(previousSelected).setSelected(false);
            notifyItemChanged(previousSelected);
        }
    }
}
