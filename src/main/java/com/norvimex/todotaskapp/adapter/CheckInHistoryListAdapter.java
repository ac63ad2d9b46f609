/*
 * Feeds a list of check-in records into a BaseAdapter-backed list, one card per record. Each card
 * shows the date, the completion status, a remark, an uploader and media summary row, and a nested
 * grid of attachments. Callers replace, append or clear the backing list through updateData,
 * addData and clearData, and each call that changes it notifies the list to redraw. getView
 * inflates a card only when no recycled view is offered and otherwise reuses the ViewHolder kept
 * in the view's tag; bind then refills every field for the new position. Card taps and attachment
 * taps go to two optional listeners, which may be left null.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.databinding.ItemCheckInHistoryBinding;
import com.norvimex.todotaskapp.datadto.TaskCheckInsResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckInHistoryListAdapter extends BaseAdapter {
    
    /**
     * Used for inflation, for color lookups and for each card's nested attachment adapter; it is
     * held for the adapter's whole lifetime.
     */
    private Context context;
    /**
     * Owned by this adapter: incoming lists are copied in with addAll, so later changes to a
     * caller's list are not seen here.
     */
    private List<TaskCheckInsResponse.SimpleCheckIn> checkInList;
    
    /**
     * Both listeners are optional; every use checks for null first, so a tap with no listener set
     * does nothing.
     */
    private OnItemClickListener onItemClickListener;
    private OnAttachmentClickListener onAttachmentClickListener;
    
    public interface OnItemClickListener {
        void onItemClick(TaskCheckInsResponse.SimpleCheckIn checkIn);
    }
    
    public interface OnAttachmentClickListener {
        /**
         * position is the value handed over by the nested attachment adapter's own listener, not
         * the check-in's row in this list.
         */
        void onAttachmentClick(TaskCheckInsResponse.SimpleCheckIn checkIn, int position, TaskCheckInsResponse.SimpleAttachment attachment);
    }
    
    public CheckInHistoryListAdapter(Context context) {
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
     * Replaces the contents; a null argument empties the list rather than being ignored, and a
     * full redraw follows either way.
     */
    public void updateData(List<TaskCheckInsResponse.SimpleCheckIn> newData) {
        checkInList.clear();
        if (newData != null) {
            checkInList.addAll(newData);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Appends at the end; a null argument leaves the list unchanged and skips the notification.
     */
    public void addData(List<TaskCheckInsResponse.SimpleCheckIn> newData) {
        if (newData != null) {
            checkInList.addAll(newData);
            notifyDataSetChanged();
        }
    }
    
    public void clearData() {
        checkInList.clear();
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return checkInList.size();
    }
    
    @Override
    public TaskCheckInsResponse.SimpleCheckIn getItem(int position) {
        return checkInList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a record when the list is replaced or
        // cleared.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        // Inflate only when the list offers no recycled row; the tag links the root view to its
        // holder so that the binding and the nested grid adapter are reused with it.
        if (convertView == null) {
            // 使用ViewBinding创建视图
            ItemCheckInHistoryBinding binding = ItemCheckInHistoryBinding.inflate(
                    LayoutInflater.from(context), parent, false);
            holder = new ViewHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(holder);
        } else {
            // A recycled view is one this method returned earlier, so its tag holds the ViewHolder
            // set when it was created.
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Binding runs for new and recycled rows alike, because a recycled row still shows the
        // record it was last bound to.
        holder.bind(getItem(position), position);
        
        return convertView;
    }
    
    /**
     * Inner, non-static class: it reads the outer adapter's context, listeners and getItem, so it
     * only works together with an adapter instance.
     */
    public class ViewHolder {
        private ItemCheckInHistoryBinding binding;
        private HistoryAttachmentAdapter attachmentAdapter;
        /**
         * Stays -1 until the first bind; the attachment tap handler ignores taps while it is
         * negative.
         */
        private int currentPosition = -1;
        
        public ViewHolder(ItemCheckInHistoryBinding binding) {
            this.binding = binding;
            setupAttachmentAdapter();
        }
        
        private void setupAttachmentAdapter() {
            attachmentAdapter = new HistoryAttachmentAdapter(context);
            // Four attachment cells per grid row.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4); // 每行4个
            binding.rvAttachments.setLayoutManager(layoutManager);
            binding.rvAttachments.setAdapter(attachmentAdapter);
            
            // Registered once per holder, it looks up the check-in at tap time through
            // currentPosition. After the row is recycled it therefore reports the record bound
            // last, not the one present when the holder was created.
            attachmentAdapter.setOnAttachmentClickListener((position, attachment) -> {
                if (onAttachmentClickListener != null && currentPosition >= 0) {
                    TaskCheckInsResponse.SimpleCheckIn checkIn = getItem(currentPosition);
                    onAttachmentClickListener.onAttachmentClick(checkIn, position, attachment);
                }
            });
        }
        
        public void bind(TaskCheckInsResponse.SimpleCheckIn checkIn, int position) {
            // Stored before anything else so that attachment taps resolve to this record.
            currentPosition = position;
            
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
                // With no remark, the placeholder is set but visibility stays as the status branch
                // chose. It is shown for a completed check-in and hidden for an incomplete one; a
                // non-empty remark is shown in both cases.
                binding.tvRemark.setText("未填写备注");
            }
            
            // 设置媒体信息（文件数和上传人在同一行）
            setupMediaInfo(checkIn);
            
            // 设置附件
            setupAttachments(checkIn);
            
            // 设置点击事件
            binding.getRoot().setOnClickListener(v -> {
                // The click listener is replaced on every bind, so the captured checkIn is the
                // current record and not one from an earlier use of this row.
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
                // give "3张图片"; 2 videos alone give the videocam icon in purple and "2个视频". The
                // list is non-empty here, so one of the three branches always runs.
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
            
            // 设置上传人信息
            if (hasLoader) {
                String loaderText = checkIn.getLoader();
                // 如果上传人名字太长，进行截取
                if (loaderText.length() > 20) {
                    // Names longer than 20 characters become their first 17 characters plus three
                    // dots, 20 in all; a 25-character name is cut this way, while a name of
                    // exactly 20 characters is kept whole.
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
                // The holder's own grid adapter receives the new list; when there are no
                // attachments the grid is only hidden and its adapter keeps the items it held
                // before.
                attachmentAdapter.updateAttachments(attachments);
                // This visibility overrides the one set in the status branch, so an incomplete
                // check-in that has attachments still shows its grid.
                binding.rvAttachments.setVisibility(View.VISIBLE);
            } else {
                binding.rvAttachments.setVisibility(View.GONE);
            }
        }
    }
}
