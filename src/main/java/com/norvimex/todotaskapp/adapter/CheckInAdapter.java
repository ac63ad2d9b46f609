/*
 * RecyclerView adapter that shows CheckInListItem rows and reports taps through
 * OnCheckInClickListener. setCheckInList swaps in a new list and redraws every row. Each view
 * holder sets up its tap listener once, when it is created, and looks up the item by its current
 * adapter position at click time, so a recycled holder reports the row it now shows. bind copies
 * display fields into the row and picks colors, icons and visibility from the item's flags.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.databinding.ItemCheckInBinding;
import com.norvimex.todotaskapp.datadto.CheckInListItem;

import java.util.ArrayList;
import java.util.List;

public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.CheckInViewHolder> {

    private Context context;
    /**
     * Never null: the constructor starts it empty and setCheckInList replaces null with a new
     * empty list, so getItemCount and onBindViewHolder need no null check. The list passed in is
     * stored by reference.
     */
    private List<CheckInListItem> checkInList;
    private OnCheckInClickListener onClickListener;

    public interface OnCheckInClickListener {
        void onCheckInClick(CheckInListItem checkIn);
    }

    public CheckInAdapter(Context context) {
        this.context = context;
        this.checkInList = new ArrayList<>();
    }

    public void setCheckInList(List<CheckInListItem> checkInList) {
        this.checkInList = checkInList != null ? checkInList : new ArrayList<>();
        // Full refresh, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public void setOnCheckInClickListener(OnCheckInClickListener listener) {
        this.onClickListener = listener;
    }

    @NonNull
    @Override
    public CheckInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCheckInBinding binding = ItemCheckInBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new CheckInViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckInViewHolder holder, int position) {
        CheckInListItem checkIn = checkInList.get(position);
        holder.bind(checkIn);
    }

    @Override
    public int getItemCount() {
        return checkInList.size();
    }

    public class CheckInViewHolder extends RecyclerView.ViewHolder {
        private ItemCheckInBinding binding;
        /**
         * Id of the last item bound to this holder; 0 until bind runs, read through getCheckinId.
         */
        private int checkinId;

        public CheckInViewHolder(ItemCheckInBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.checkinId = 0;
            setClickListeners();
        }

        private void setClickListeners() {
            itemView.setOnClickListener(v -> {
                // NO_POSITION means the holder no longer maps to a row, for example during removal
                // or right after the data was replaced; skipping that case avoids an index error.
                if (onClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    CheckInListItem checkIn = checkInList.get(getAdapterPosition());
                    onClickListener.onCheckInClick(checkIn);
                }
            });
        }

        public void bind(CheckInListItem checkIn) {
            this.checkinId = checkIn.getId();

            // A null task name falls back to the "unknown task" label.
            binding.tvTaskTitle.setText(checkIn.getTaskName() != null ? checkIn.getTaskName() : "未知任务");
            binding.tvTaskCycle.setText(checkIn.getRecurrenceText());

            // Temporarily authorized items replace the time range with the "delayed" label in
            // orange. Both branches set the text color and icon tint explicitly, because a reused
            // holder would otherwise keep the previous row's colors.
            if (checkIn.isTempAuthorized()) {
                binding.tvTimeRange.setText("已延时");
                binding.ivTaskTime.setVisibility(View.VISIBLE);
                int orangeColor = binding.getRoot().getContext().getResources().getColor(android.R.color.holo_orange_dark, null);
                binding.tvTimeRange.setTextColor(orangeColor);
                binding.ivTaskTime.setColorFilter(orangeColor);
            } else {
                String timeRange = checkIn.getTimeRange();
                // A null or empty time range also hides the clock icon, so no bare icon appears.
                if (TextUtils.isEmpty(timeRange)) {
                    binding.tvTimeRange.setText("");
                    binding.ivTaskTime.setVisibility(View.GONE);
                } else {
                    binding.ivTaskTime.setVisibility(View.VISIBLE);
                    binding.tvTimeRange.setText(timeRange);
                }
                // 恢复默认灰色
                int grayColor = binding.getRoot().getContext().getResources().getColor(android.R.color.darker_gray, null);
                binding.tvTimeRange.setTextColor(grayColor);
                binding.ivTaskTime.setColorFilter(grayColor);
            }

            binding.tvTaskType.setText(checkIn.getTaskTypeText());

            // Group tasks get the group icon; all other tasks get the person icon.
            if (checkIn.isGroupTask()) {
                binding.ivTaskType.setImageResource(AppResources.drawable.ic_group_2);
            } else {
                binding.ivTaskType.setImageResource(AppResources.drawable.ic_person);
            }

            binding.ivStatusIcon.setImageResource(checkIn.getStatusIconRes());

            // The loader text and its icon are shown together only when the loaders string is
            // non-empty, and hidden together otherwise.
            if (checkIn.getLoaders() != null && !checkIn.getLoaders().isEmpty()) {
                binding.tvTaskLoader.setVisibility(View.VISIBLE);
                binding.ivTaskLoader.setVisibility(View.VISIBLE);
                binding.tvTaskLoader.setText(checkIn.getLoaders());
            } else {
                binding.tvTaskLoader.setVisibility(View.GONE);
                binding.ivTaskLoader.setVisibility(View.GONE);
            }
        }

        public int getCheckinId() {
            return checkinId;
        }
    }
}
