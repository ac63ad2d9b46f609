/*
 * Shows a task's check-in history in a RecyclerView, with one summary header at adapter position 0
 * followed by one card per check-in. The header draws on the task info and statistics stored by
 * updateTaskInfo, and the cards draw on checkInList. Every adapter position p above 0 therefore
 * maps to list index p - 1, and the count, insert, bind and tap code all apply that one-slot
 * offset. Each card holder owns a nested attachment grid; its taps are reported with the check-in
 * found from the holder's current adapter position. Card and attachment taps go to optional
 * listeners that may be null.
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
import com.norvimex.todotaskapp.databinding.ItemCheckInHistoryHeaderBinding;
import com.norvimex.todotaskapp.datadto.TaskCheckInsResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckInHistoryWithHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Type 0 is returned only for position 0; every other position is a check-in card.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    
    private Context context;
    private List<TaskCheckInsResponse.SimpleCheckIn> checkInList;
    /**
     * Header data. Both fields stay null until updateTaskInfo is called, and the header then binds
     * with nulls and keeps its views as inflated.
     */
    private TaskCheckInsResponse.TaskInfo taskInfo;
    private TaskCheckInsResponse.CheckInStatistics statistics;
    
    private OnItemClickListener onItemClickListener;
    private OnAttachmentClickListener onAttachmentClickListener;
    
    public interface OnItemClickListener {
        void onItemClick(TaskCheckInsResponse.SimpleCheckIn checkIn);
    }
    
    public interface OnAttachmentClickListener {
        void onAttachmentClick(TaskCheckInsResponse.SimpleCheckIn checkIn, int position, TaskCheckInsResponse.SimpleAttachment attachment);
    }
    
    public CheckInHistoryWithHeaderAdapter(Context context) {
        this.context = context;
        this.checkInList = new ArrayList<>();
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    public void setOnAttachmentClickListener(OnAttachmentClickListener listener) {
        this.onAttachmentClickListener = listener;
    }
    
    /**
     * Only position 0 is redrawn. The header always exists, so this position is valid even when
     * there are no check-ins.
     */
    public void updateTaskInfo(TaskCheckInsResponse.TaskInfo taskInfo, TaskCheckInsResponse.CheckInStatistics statistics) {
        this.taskInfo = taskInfo;
        this.statistics = statistics;
        notifyItemChanged(0);
    }
    
    /**
     * Replaces all cards, and a null argument empties them. The full refresh also rebinds the
     * header from the stored task info.
     */
    public void updateData(List<TaskCheckInsResponse.SimpleCheckIn> newData) {
        checkInList.clear();
        if (newData != null) {
            checkInList.addAll(newData);
        }
        notifyDataSetChanged();
    }
    
    public void addData(List<TaskCheckInsResponse.SimpleCheckIn> newData) {
        if (newData != null) {
            // Example: with 5 cards, positions 0 to 5 are taken by the header and those cards, so
            // the first new card lands at position 6.
            int startPosition = checkInList.size() + 1; // +1 是因为第一个是header
            checkInList.addAll(newData);
            // Only the inserted range is announced, so the header and the existing cards are not
            // rebound.
            notifyItemRangeInserted(startPosition, newData.size());
        }
    }
    
    /**
     * Only the cards are removed; the header and its stored task info and statistics remain.
     */
    public void clearData() {
        checkInList.clear();
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        // Never below 1, so the header shows even when there are no check-ins.
        return checkInList.size() + 1; // +1 表示包含header
    }
    
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        
        // The header layout and the card layout are inflated into different holder classes, which
        // onBindViewHolder tells apart.
        if (viewType == VIEW_TYPE_HEADER) {
            ItemCheckInHistoryHeaderBinding binding = ItemCheckInHistoryHeaderBinding.inflate(inflater, parent, false);
            return new HeaderViewHolder(binding);
        } else {
            ItemCheckInHistoryBinding binding = ItemCheckInHistoryBinding.inflate(inflater, parent, false);
            return new ItemViewHolder(binding);
        }
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class rather than by position; since getItemViewType
        // gives the header type only to position 0, the two always agree.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(taskInfo, statistics);
        } else if (holder instanceof ItemViewHolder) {
            // Position 1 maps to index 0. This offset must stay in step with getItemCount, addData
            // and the attachment tap handler.
            TaskCheckInsResponse.SimpleCheckIn checkIn = checkInList.get(position - 1); // -1 因为第一个是header
            ((ItemViewHolder) holder).bind(checkIn);
        }
    }
    
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ItemCheckInHistoryHeaderBinding binding;
        
        public HeaderViewHolder(ItemCheckInHistoryHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        public void bind(TaskCheckInsResponse.TaskInfo taskInfo, 
                        TaskCheckInsResponse.CheckInStatistics statistics) {
            // A null argument skips its part and leaves those views as they were, so a missing
            // taskInfo keeps the previous title.
            if (taskInfo != null) {
                binding.tvTaskTitle.setText(taskInfo.getName());
            }
            
            if (statistics != null) {
                int totalCheckins = statistics.getTotalCheckins();
                int completedCheckins = statistics.getCompletedCheckins();
                double completionRate = statistics.getCompletionRate();
                
                // 设置环形进度视图
                binding.circularProgressView.setProgress((int) completionRate);
                // The progress cast truncates while the text rounds: a rate of 66.7 sets progress
                // 66 but shows "67%".
                binding.tvCompletionRate.setText(String.format("%.0f%%", completionRate));
                
                // 设置完成数量和总数
                binding.tvCompletedNumber.setText(String.valueOf(completedCheckins));
                binding.tvTotalNumber.setText(String.valueOf(totalCheckins));
                
                // 显示统计区域
                binding.llStatistics.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCheckInHistoryBinding binding;
        private HistoryAttachmentAdapter attachmentAdapter; // 每个卡片独立的适配器
        
        public ItemViewHolder(ItemCheckInHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            setupAttachmentAdapter();
        }
        
        /**
         * 为每个卡片设置独立的附件适配器
         */
        private void setupAttachmentAdapter() {
            attachmentAdapter = new HistoryAttachmentAdapter(context);
            binding.rvAttachments.setAdapter(attachmentAdapter);
            // Three attachment cells per grid row.
            binding.rvAttachments.setLayoutManager(new GridLayoutManager(context, 3));
            
            // 设置附件点击监听器
            attachmentAdapter.setOnAttachmentClickListener((position, attachment) -> {
                // The check-in is looked up at tap time from the holder's adapter position minus
                // the header, so it matches the card currently bound to this holder.
                if (onAttachmentClickListener != null) {
                    // 获取当前卡片的签到数据
                    int adapterPosition = getAdapterPosition() - 1; // -1 因为第一个是header
                    TaskCheckInsResponse.SimpleCheckIn checkIn = checkInList.get(adapterPosition);
                    onAttachmentClickListener.onAttachmentClick(checkIn, position, attachment);
                }
            });
        }
        
        public void bind(TaskCheckInsResponse.SimpleCheckIn checkIn) {
            // 设置日期
            binding.tvDate.setText(checkIn.getCheckDate());
            
            // 设置状态
            if (checkIn.isCompleted()) {
                // The visibility set in either branch is provisional: the remark block below and
                // setupAttachments after it can change both rows again.
                binding.ivStatus.setImageResource(AppResources.drawable.ic_status_completed);
                binding.ivStatus.setColorFilter(ContextCompat.getColor(context, AppResources.color.green));
                binding.tvStatus.setText("已完成");
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, AppResources.color.white));
                binding.tvStatus.setBackgroundResource(AppResources.drawable.bg_status_completed);
                
                // 显示备注
                binding.tvRemark.setVisibility(View.VISIBLE);
                binding.rvAttachments.setVisibility(View.VISIBLE);
            } else {
                binding.ivStatus.setImageResource(AppResources.drawable.ic_status_overdue);
                binding.ivStatus.setColorFilter(ContextCompat.getColor(context, AppResources.color.red));
                binding.tvStatus.setText("未完成");
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, AppResources.color.white));
                binding.tvStatus.setBackgroundResource(AppResources.drawable.bg_status_overdue);
                
                // 隐藏备注和附件
                binding.tvRemark.setVisibility(View.GONE);
                binding.rvAttachments.setVisibility(View.GONE);
            }
            
            // 设置备注
            if (!TextUtils.isEmpty(checkIn.getRemark())) {
                binding.tvRemark.setText(checkIn.getRemark());
                binding.tvRemark.setVisibility(View.VISIBLE);
            } else {
                // An empty remark hides the row whatever the status branch chose, so the
                // placeholder text is set but never shown; a non-empty remark is shown for both
                // statuses.
                binding.tvRemark.setText("未填写备注");
                binding.tvRemark.setVisibility(View.GONE);
            }
            
            // 设置媒体信息（文件数和上传人在同一行）
            setupMediaInfo(checkIn);
            
            // 设置附件
            setupAttachments(checkIn);
            
            // 设置点击事件
            itemView.setOnClickListener(v -> {
                // The click listener is replaced on every bind, so the captured checkIn is the
                // current record and not one from an earlier use of this holder.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(checkIn);
                }
            });
        }
        
        /**
         * 设置媒体信息（文件数和上传人在同一行）
         */
        private void setupMediaInfo(TaskCheckInsResponse.SimpleCheckIn checkIn) {
            // The whole row is hidden only when there are neither attachments nor an uploader
            // name; otherwise the count part and the uploader part are shown or hidden
            // independently.
            List<TaskCheckInsResponse.SimpleAttachment> attachments = checkIn.getAttachments();
            boolean hasAttachments = attachments != null && !attachments.isEmpty();
            boolean hasLoader = !TextUtils.isEmpty(checkIn.getLoader());
            
            // 如果没有媒体信息也没有上传人，隐藏整个区域
            if (!hasAttachments && !hasLoader) {
                binding.llMediaInfo.setVisibility(View.GONE);
                return;
            }
            
            // 显示媒体信息区域
            binding.llMediaInfo.setVisibility(View.VISIBLE);
            
            // 设置文件数信息
            if (hasAttachments) {
                // Any attachment whose isPhoto is false counts as a video, so the two counts
                // always add up to the list size.
                int photoCount = 0;
                int videoCount = 0;
                for (TaskCheckInsResponse.SimpleAttachment attachment : attachments) {
                    if (attachment.isPhoto()) {
                        photoCount++;
                    } else {
                        videoCount++;
                    }
                }
                
                // Example: 2 photos and 1 video give the photo icon and "3个附件"; 3 photos alone
                // give "3张图片"; 2 videos alone give the videocam icon and "2个视频". All three cases
                // tint the icon blue.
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
                    binding.ivAttachment.setColorFilter(ContextCompat.getColor(context, AppResources.color.blue));
                    binding.tvAttachmentCount.setText(String.format("%d个视频", videoCount));
                }
                
                binding.ivAttachment.setVisibility(View.VISIBLE);
                binding.tvAttachmentCount.setVisibility(View.VISIBLE);
            } else {
                binding.ivAttachment.setVisibility(View.GONE);
                binding.tvAttachmentCount.setVisibility(View.GONE);
            }
            
            // 设置上传人信息
            if (hasLoader) {
                String loaderText = checkIn.getLoader();
                // 如果上传人名字太长，进行截取
                if (loaderText.length() > 20) {
                    // Names longer than 20 characters become their first 17 characters plus three
                    // dots, 20 in all; a name of exactly 20 characters is kept whole.
                    loaderText = loaderText.substring(0, 17) + "...";
                }
                binding.tvLoader.setText(loaderText);
                binding.tvLoader.setVisibility(View.VISIBLE);
            } else {
                binding.tvLoader.setVisibility(View.GONE);
            }
        }
        
        private void setupAttachments(TaskCheckInsResponse.SimpleCheckIn checkIn) {
            List<TaskCheckInsResponse.SimpleAttachment> attachments = checkIn.getAttachments();
            
            if (attachments != null && !attachments.isEmpty()) {
                // This visibility overrides the status branch, so an incomplete check-in that has
                // attachments still shows its grid.
                binding.rvAttachments.setVisibility(View.VISIBLE);
                
                attachmentAdapter.updateAttachments(attachments);
            } else {
                // With no attachments the grid is only hidden; the holder's nested adapter keeps
                // whatever items it held before.
                binding.rvAttachments.setVisibility(View.GONE);
            }
        }
    }
}
