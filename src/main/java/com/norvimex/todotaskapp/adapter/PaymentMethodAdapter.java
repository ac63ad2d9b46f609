/*
 * Shows payment methods as cards and keeps at most one of them selected. The adapter stores the
 * chosen index in selectedPosition and copies it into each PaymentMethod through setSelected. A
 * tap or a setSelectedPosition call clears the old item, marks the new one and rebinds only those
 * two rows. onBindViewHolder colours each card from selectedPosition and the item's enabled flag.
 * A tap on an enabled card also reports the choice to the registered listener.
 */
package com.norvimex.todotaskapp.adapter;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.model.PaymentMethod;

import androidx.annotation.NonNull;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    /**
     * The list is held by reference, and selectedPosition indexes into it. The selected flags
     * written here land on its own elements.
     */
    private List<PaymentMethod> paymentMethods;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means nothing is selected; any other value is the index of the one highlighted item.
     */
    private int selectedPosition = -1;

    /**
     * Called only after a tap on an enabled card has moved the selection, with the tapped index
     * and item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, PaymentMethod paymentMethod);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardPaymentMethod;
        ImageView ivPaymentIcon;
        TextView tvPaymentName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardPaymentMethod = itemView.findViewById(AppResources.id.cardPaymentMethod);
            ivPaymentIcon = itemView.findViewById(AppResources.id.ivPaymentIcon);
            tvPaymentName = itemView.findViewById(AppResources.id.tvPaymentName);
        }
    }

    public PaymentMethodAdapter(Context context, List<PaymentMethod> paymentMethods) {
        this.context = context;
        this.paymentMethods = paymentMethods;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.item_payment_method, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click lambda below captures position, so a tap uses the index this row had when it
        // was bound.
        PaymentMethod paymentMethod = paymentMethods.get(position);
        holder.tvPaymentName.setText(paymentMethod.getDisplayName());
        holder.ivPaymentIcon.setImageResource(paymentMethod.getIconResId());

        // 设置选中状态
        updateItemUI(holder, position == selectedPosition, paymentMethod.isEnabled());

        // 设置点击监听
        holder.cardPaymentMethod.setOnClickListener(v -> {
            // Taps on disabled cards are ignored: the selection stays where it was and the
            // listener is not called.
            if (paymentMethod.isEnabled()) {
                // Tapping the card that is already selected makes previousSelected equal position.
                // The item is cleared, set again and stays selected, and the listener still fires.
                int previousSelected = selectedPosition;
                selectedPosition = position;

                // 更新之前选中的项
                if (previousSelected != -1) {
                    paymentMethods.get(previousSelected).setSelected(false);
                    notifyItemChanged(previousSelected);
                }

                // 更新当前选中的项
                paymentMethod.setSelected(true);
                notifyItemChanged(position);

                // 触发点击回调
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, paymentMethod);
                }
            }
        });
    }

    /**
     * Disabled takes priority over selected. A disabled item at selectedPosition, which
     * setSelectedPosition can produce because it never checks isEnabled, is drawn greyed with its
     * icon at half opacity. Every branch sets background, text colour and alpha, because recycled
     * holders would otherwise keep the previous row's look.
     */
    private void updateItemUI(ViewHolder holder, boolean isSelected, boolean isEnabled) {
        if (!isEnabled) {
            // 禁用状态
            holder.cardPaymentMethod.setCardBackgroundColor(
                    ContextCompat.getColor(context, AppResources.color.background_disabled));
            holder.tvPaymentName.setTextColor(
                    ContextCompat.getColor(context, AppResources.color.text_disabled));
            holder.ivPaymentIcon.setAlpha(0.5f);
        } else if (isSelected) {
            // 选中状态
            holder.cardPaymentMethod.setCardBackgroundColor(
                    ContextCompat.getColor(context, AppResources.color.red));
            holder.tvPaymentName.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white));
            holder.ivPaymentIcon.setAlpha(1.0f);
        } else {
            // 未选中状态
            holder.cardPaymentMethod.setCardBackgroundColor(
                    ContextCompat.getColor(context, AppResources.color.background_cardview));
            holder.tvPaymentName.setTextColor(
                    ContextCompat.getColor(context, AppResources.color.text_primary));
            holder.ivPaymentIcon.setAlpha(1.0f);
        }
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Programmatic selection ignores indices outside the list, does not check the enabled flag and
     * never calls the listener.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < paymentMethods.size()) {
            int previousSelected = selectedPosition;
            selectedPosition = position;

            if (previousSelected != -1) {
                paymentMethods.get(previousSelected).setSelected(false);
                notifyItemChanged(previousSelected);
            }

            paymentMethods.get(position).setSelected(true);
            notifyItemChanged(position);
        }
    }

    /**
     * Returns null when nothing is selected or when selectedPosition no longer falls inside the
     * list.
     */
    public PaymentMethod getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < paymentMethods.size()) {
            return paymentMethods.get(selectedPosition);
        }
        return null;
    }
}
