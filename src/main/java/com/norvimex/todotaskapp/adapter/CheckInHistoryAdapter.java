/*
 * RecyclerView adapter for a check-in history list. Each row shows a date, a completed or
 * incomplete badge, a remark, a media summary line and a nested four-column grid of attachments.
 * bind runs the status branch first and then setupMediaInfo and setupAttachments, and the later
 * steps can override visibility set by the status branch. Each ViewHolder creates its own
 * HistoryAttachmentAdapter once and refills it on every bind. Taps on a row or on an attachment
 * are matched to the current check-in by adapter position at click time and passed to the optional
 * listeners.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.databinding.ItemCheckInHistoryBinding;
import com.norvimex.todotaskapp.datadto.TaskCheckInsResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckInHistoryAdapter extends RecyclerView.Adapter<CheckInHistoryAdapter.ViewHolder> {
    
    private Context context;
    /**
     * Owned by the adapter: updateData and clearData clear it in place and addData appends to it,
     * so callers' lists are copied into it rather than kept.
     */
    private List<TaskCheckInsResponse.SimpleCheckIn> checkInList;
    private List<TaskCheckInsResponse.SimpleAttachment> attachmentList;
    
    public interface OnItemClickListener {
        void onItemClick(TaskCheckInsResponse.SimpleCheckIn checkIn);
    }
    
    public interface OnAttachmentClickListener {
        void onAttachmentClick(TaskCheckInsResponse.SimpleCheckIn checkIn, int position, TaskCheckInsResponse.SimpleAttachment attachment);
    }
    
    private OnItemClickListener onItemClickListener;
    private OnAttachmentClickListener onAttachmentClickListener;
    
    public CheckInHistoryAdapter(Context context) {
        this.context = context;
        this.checkInList = new ArrayList<>();
        this.attachmentList = new ArrayList<>();
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    public void setOnAttachmentClickListener(OnAttachmentClickListener listener) {
        this.onAttachmentClickListener = listener;
    }
    
    // 更新所有打卡数据
    public void updateData(List<TaskCheckInsResponse.SimpleCheckIn> list) {
        // Replaces the whole content; a null argument leaves the list empty instead of failing.
        checkInList.clear();
        if (list != null) {
            checkInList.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    // 追加打卡列表
    public void addData(List<TaskCheckInsResponse.SimpleCheckIn> list) {
        // Used for appending pages, and notifies only the new range so existing rows are not
        // rebound; for example, 10 existing plus 5 new inserts positions 10 to 14. A null list
        // does nothing.
        if (list != null) {
            int oldSize = checkInList.size();
            checkInList.addAll(list);
            notifyItemRangeInserted(oldSize, list.size());
        }
    }

    // 清空所有数据
    public void clearData() {
        checkInList.clear();
        notifyDataSetChanged();
    }
    
    // 获取数据总数
    @Override
    public int getItemCount() {
        return checkInList.size();
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        ItemCheckInHistoryBinding binding = ItemCheckInHistoryBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskCheckInsResponse.SimpleCheckIn checkIn = checkInList.get(position);
        holder.bind(checkIn);
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemCheckInHistoryBinding binding;
        private HistoryAttachmentAdapter attachmentAdapter;
        
        public ViewHolder(ItemCheckInHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            
            // Initialize attachment RecyclerView
            attachmentAdapter = new HistoryAttachmentAdapter(context);
            // Each holder gets its own grid of four columns, so every row keeps its own attachment
            // adapter.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            binding.rvAttachments.setLayoutManager(layoutManager);
            binding.rvAttachments.setAdapter(attachmentAdapter);
            
            // Set attachment click listener
            attachmentAdapter.setOnAttachmentClickListener((position, attachment) -> {
                // The nested adapter only knows the attachment's position. The outer check-in is
                // looked up here from this holder's current adapter position at click time, so a
                // recycled holder reports the check-in it currently shows.
                if (onAttachmentClickListener != null) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        TaskCheckInsResponse.SimpleCheckIn checkIn = checkInList.get(adapterPosition);
                        onAttachmentClickListener.onAttachmentClick(checkIn, position, attachment);
                    }
                }
            });
            
            // Set item click listener
            binding.getRoot().setOnClickListener(v -> {
                // Same position check as the attachment listener, ignoring clicks on a row that
                // has no adapter position.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(checkInList.get(adapterPosition));
                }
            });
        }
        
        public void bind(TaskCheckInsResponse.SimpleCheckIn checkIn) {
            // Set date
            binding.tvDate.setText(checkIn.getCheckDate());
            
            // Set status
            if (checkIn.isCompleted()) {
                // Completed status
                binding.ivStatus.setImageResource(AppResources.drawable.ic_status_completed);
                // Icon, tint, badge text and badge background are all set on every bind, so a
                // recycled row never keeps the previous status.
                binding.ivStatus.setColorFilter(ContextCompat.getColor(context, AppResources.color.green));
                binding.tvStatus.setText("已完成");
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, AppResources.color.white));
                binding.tvStatus.setBackgroundResource(AppResources.drawable.bg_status_completed);
                
                // Show remark and attachments for completed check-ins
                binding.tvRemark.setVisibility(View.VISIBLE);
                binding.rvAttachments.setVisibility(View.VISIBLE);
            } else {
                // Overdue/incomplete status  
                binding.ivStatus.setImageResource(AppResources.drawable.ic_status_overdue);
                binding.ivStatus.setColorFilter(ContextCompat.getColor(context, AppResources.color.red));
                binding.tvStatus.setText("未完成");
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, AppResources.color.white));
                binding.tvStatus.setBackgroundResource(AppResources.drawable.bg_status_overdue);
                
                // Hide remark and attachments for incomplete check-ins
                binding.tvRemark.setVisibility(View.GONE);
                binding.rvAttachments.setVisibility(View.GONE);
            }
            
            // Set remark
            if (!TextUtils.isEmpty(checkIn.getRemark())) {
                binding.tvRemark.setText(checkIn.getRemark());
                // Makes the remark visible even when the status branch hid it for an incomplete
                // check-in. An empty remark instead gets the placeholder text and keeps the
                // visibility chosen above.
                binding.tvRemark.setVisibility(View.VISIBLE);
            } else {
                binding.tvRemark.setText("未填写备注");
            }
            
            // Set media info
            setupMediaInfo(checkIn);
            
            // Set attachments
            setupAttachments(checkIn);
        }
        
        /**
         * Builds the summary line, which is hidden entirely only when there are neither
         * attachments nor a loader.
         */
        private void setupMediaInfo(TaskCheckInsResponse.SimpleCheckIn checkIn) {
            List<TaskCheckInsResponse.SimpleAttachment> attachments = checkIn.getAttachments();
            boolean hasAttachments = attachments != null && !attachments.isEmpty();
            boolean hasLoader = !TextUtils.isEmpty(checkIn.getLoader());
            
            if (!hasAttachments && !hasLoader) {
                binding.llMediaInfo.setVisibility(View.GONE);
                return;
            }
            
            binding.llMediaInfo.setVisibility(View.VISIBLE);
            
            // Set attachment info
            if (hasAttachments) {
                int photoCount = 0;
                int videoCount = 0;
                
                // Every attachment that is not reported as a photo is counted as a video, so
                // photoCount plus videoCount equals the list size.
                for (TaskCheckInsResponse.SimpleAttachment attachment : attachments) {
                    if (attachment.isPhoto()) {
                        photoCount++;
                    } else {
                        videoCount++;
                    }
                }
                
                // Mixed media shows the total with the photo icon, e.g. 2 photos and 1 video gives
                // 3 attachments; a single-kind list shows its own count and icon. The list is
                // non-empty here, so one of the three branches always runs.
                if (photoCount > 0 && videoCount > 0) {
                    binding.ivAttachment.setImageResource(AppResources.drawable.ic_photo);
                    binding.ivAttachment.setColorFilter(ContextCompat.getColor(context, AppResources.color.blue));
                    binding.tvAttachmentCount.setText(String.format("%d个附件", attachments.size()));
                } else if (photoCount > 0) {
                    binding.ivAttachment.setImageResource(AppResources.drawable.ic_photo);
                    binding.ivAttachment.setColorFilter(ContextCompat.getColor(context, AppResources.color.blue));
                    binding.tvAttachmentCount.setText(String.format("%d张图片", photoCount));
                } else if (videoCount > 0) {
                    binding.ivAttachment.setImageResource(AppResources.drawable.ic_videocam);
                    binding.ivAttachment.setColorFilter(ContextCompat.getColor(context, AppResources.color.purple));
                    binding.tvAttachmentCount.setText(String.format("%d个视频", videoCount));
                }
                
                binding.ivAttachment.setVisibility(View.VISIBLE);
                binding.tvAttachmentCount.setVisibility(View.VISIBLE);
            } else {
                binding.ivAttachment.setVisibility(View.GONE);
                binding.tvAttachmentCount.setVisibility(View.GONE);
            }
            
            // Set loader info
            if (hasLoader) {
                String loader = checkIn.getLoader();
                // Truncate if too long
                if (loader.length() > 20) {
                    // More than 20 characters keeps the first 17 plus three dots, so the result is
                    // exactly 20; a 25-character loader becomes its first 17 characters followed
                    // by "...".
                    loader = loader.substring(0, 17) + "...";
                }
                binding.tvLoader.setText(loader);
                binding.tvLoader.setVisibility(View.VISIBLE);
            } else {
                binding.tvLoader.setVisibility(View.GONE);
            }
        }
        
        /**
         * Runs last in bind, so a non-empty attachment list is shown even for an incomplete
         * check-in, overriding the earlier hide. A null or empty list only hides the grid and
         * leaves the previous data in the nested adapter.
         */
        private void setupAttachments(TaskCheckInsResponse.SimpleCheckIn checkIn) {
            List<TaskCheckInsResponse.SimpleAttachment> attachments = checkIn.getAttachments();
            
            if (attachments != null && !attachments.isEmpty()) {
                attachmentAdapter.updateAttachments(attachments);
                binding.rvAttachments.setVisibility(View.VISIBLE);
            } else {
                binding.rvAttachments.setVisibility(View.GONE);
            }
        }
    }
}
