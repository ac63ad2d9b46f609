/*
 * Renders a list of task items as RecyclerView rows, each built from an inflated
 * ItemGroupTaskBinding. onCreateViewHolder inflates a row, and onBindViewHolder passes the item at
 * that position plus the adapter's click listener to ViewHolder.bind. bind fills the views through
 * private helpers that turn the item's date, time, media and retention fields into display
 * strings, and shows or hides each optional badge. updateTasks replaces the list wholesale and
 * triggers a full redraw; a null list is shown as zero rows.
 */
package com.norvimex.todotaskapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.databinding.ItemGroupTaskBinding;
import com.norvimex.todotaskapp.datadto.TaskListResponse;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GroupTaskAdapter extends RecyclerView.Adapter<GroupTaskAdapter.ViewHolder> {

    /**
     * Holds the list passed to the constructor or to updateTasks itself, not a copy; it may be
     * null, which getItemCount treats as empty.
     */
    private List<TaskListResponse.TaskListItem> taskList;
    /**
     * Handed to every bind call; it may be null, in which case row clicks do nothing.
     */
    private OnTaskClickListener clickListener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Receives the row's task item when the row's root view is clicked.
     */
    public interface OnTaskClickListener {
        void onTaskClick(TaskListResponse.TaskListItem task);
    }

    public GroupTaskAdapter(List<TaskListResponse.TaskListItem> taskList, OnTaskClickListener listener) {
        this.taskList = taskList;
        this.clickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemGroupTaskBinding binding;

        public ViewHolder(ItemGroupTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        // 格式化日期
        private String formatDate(String dateStr) {
            // Keeps only the text before the first "T", so a timestamp shaped like
            // yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd; input without a T comes back unchanged, and
            // any exception, such as on null, returns the input as is.
            try {
                // 含有 "T" 的日期时间字符串只取日期部分
                if (dateStr.contains("T")) {
                    return dateStr.split("T")[0];
                }
                return dateStr;
            } catch (Exception e) {
                return dateStr;
            }
        }

        // 格式化时间 (只保留前 5 个字符，即 HH:mm)
        private String formatTime(String timeStr) {
            try {
                // Cuts the value to its first five characters, so "08:30:00" becomes "08:30";
                // shorter strings pass through untouched.
                if (timeStr.length() >= 5) {
                    return timeStr.substring(0, 5);
                }
                return timeStr;
            } catch (Exception e) {
                return timeStr;
            }
        }

        // 获取日期显示文本
        private String getDateDisplayText(TaskListResponse.TaskListItem task) {
            // Builds the date line from the start date, the end date and the continuous flag.
            // Start S and end E on a non-continuous task give "日期:S ~ E". A continuous task with
            // start S gives "日期:S~" and ignores any end date. A non-continuous task with only an
            // end date gives just E with no prefix. A continuous task with no start date gives an
            // empty string.
            StringBuilder dateText = new StringBuilder();

            // 开始日期
            if (task.getStart_date() != null && !task.getStart_date().isEmpty()) {
                dateText.append("日期:").append(formatDate(task.getStart_date()));
            }

            // 如果是非连续任务，且有结束日期，则显示日期范围
            if (!task.isIs_continuous() && task.getEnd_date() != null && !task.getEnd_date().isEmpty()) {
                if (dateText.length() > 0) {
                    dateText.append(" ~ ");
                }
                dateText.append(formatDate(task.getEnd_date()));
            }

            // 如果是连续任务，在开始日期后追加"~"
            if (task.isIs_continuous() && dateText.length() > 0) {
                dateText.append("~");
            }

            return dateText.toString();
        }

        // 获取媒体要求文本
        private String getMediaRequirement(TaskListResponse.TaskListItem task) {
            // Photo and video counts of zero or less are left out. Two photos and one video give
            // "📷2 🎥1", and neither gives an empty string, which bind uses to hide the view.
            StringBuilder mediaText = new StringBuilder();

            // 照片要求
            if (task.getRequired_photos() > 0) {
                mediaText.append("📷").append(task.getRequired_photos());
            }

            // 视频要求
            if (task.getRequired_videos() > 0) {
                if (mediaText.length() > 0) {
                    mediaText.append(" ");
                }
                mediaText.append("🎥").append(task.getRequired_videos());
            }

            return mediaText.toString();
        }

        // 获取保存天数显示文本
        private String getRetentionDisplayText(int retentionDays) {
            // Zero or negative values return an empty string; bind calls this only for positive
            // values and handles -1 itself.
            if (retentionDays <= 0) {
                return "";
            }

            String retentionDisplay;
            // Only the exact values 30, 60, 90, 180 and 365 get month or year wording; every other
            // value is shown in days, so 45 gives "存留45天" and 31 gives "存留31天".
            if (retentionDays < 30) {
                retentionDisplay = "存留" + retentionDays + "天";
            } else if (retentionDays == 30) {
                retentionDisplay = "存留1月";
            } else if (retentionDays == 60) {
                retentionDisplay = "存留2月";
            } else if (retentionDays == 90) {
                retentionDisplay = "存留3月";
            } else if (retentionDays == 180) {
                retentionDisplay = "存留半年";
            } else if (retentionDays == 365) {
                retentionDisplay = "存留1年";
            } else {
                retentionDisplay = "存留" + retentionDays + "天";
            }

            return retentionDisplay;
        }

        // 获取时间显示文本
        private String getTimeDisplayText(TaskListResponse.TaskListItem task) {
            // Picks one of four forms. Start "08:00:00" with end "18:00:00" gives "限时:08:00 -
            // 18:00"; only a start gives "限时:08:00 ~ "; only an end gives "限时: ~ 18:00"; neither
            // gives an empty string.
            if (task.getStart_time() != null && task.getEnd_time() != null &&
                    !task.getStart_time().isEmpty() && !task.getEnd_time().isEmpty()) {
                return "限时:" + formatTime(task.getStart_time()) + " - " +
                        formatTime(task.getEnd_time());
            } else if (task.getStart_time() != null && !task.getStart_time().isEmpty()) {
                return "限时:" + formatTime(task.getStart_time()) + " ~ ";
            } else if (task.getEnd_time() != null && !task.getEnd_time().isEmpty()) {
                return "限时: ~ " + formatTime(task.getEnd_time());
            } else {
                return "";
            }
        }
        /**
         * Rows are recycled, so every optional view is explicitly set to VISIBLE or GONE on each
         * bind; if a branch were left out, a previous task's badge could show on this row. The
         * time and date views are never hidden and may simply get empty text.
         */
        public void bind(TaskListResponse.TaskListItem task, OnTaskClickListener listener) {
            // 设置任务名称
            binding.tvTaskName.setText(task.getName());

            // 设置限时文本
            binding.tvTimeInfo.setText(getTimeDisplayText(task));

            // 设置日期文本
            binding.tvDateInfo.setText(getDateDisplayText(task));

            // 设置重复模式
            if (task.getRecurrence_display() != null && !task.getRecurrence_display().isEmpty()) {
                binding.tvRecurrence.setText(task.getRecurrence_display());
                binding.tvRecurrence.setVisibility(View.VISIBLE);
            } else {
                binding.tvRecurrence.setVisibility(View.GONE);
            }

            // 设置媒体要求
            String mediaReq = getMediaRequirement(task);
            if (!mediaReq.isEmpty()) {
                binding.tvMediaRequirement.setText(mediaReq);
                binding.tvMediaRequirement.setVisibility(View.VISIBLE);
            } else {
                binding.tvMediaRequirement.setVisibility(View.GONE);
            }

            // 设置高质量要求
            if (task.isHigh_quality_required()) {
                binding.tvHighQuality.setVisibility(View.VISIBLE);
            } else {
                binding.tvHighQuality.setVisibility(View.GONE);
            }

            // 设置实时要求
            if (task.isRequire_realtime()) {
                binding.tvRealtime.setVisibility(View.VISIBLE);
            } else {
                binding.tvRealtime.setVisibility(View.GONE);
            }

            // 设置保留天数
            if (task.getRetention_days() > 0) {
                // Positive values go through getRetentionDisplayText and -1 shows permanent
                // storage; 0 and any other negative value hide the view.
                String retentionText = getRetentionDisplayText(task.getRetention_days());
                binding.tvRetention.setText(retentionText);
                binding.tvRetention.setVisibility(View.VISIBLE);
            } else if (task.getRetention_days() == -1) {
                // -1表示永久保存
                binding.tvRetention.setText("永久保存");
                binding.tvRetention.setVisibility(View.VISIBLE);
            } else {
                binding.tvRetention.setVisibility(View.GONE);
            }

            // 设置点击事件
            binding.getRoot().setOnClickListener(v -> {
                // The lambda captures this bind's task and listener and is replaced on the next
                // bind, so a click reports the task currently shown.
                if (listener != null) {
                    listener.onTaskClick(task);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not asked for a position in it.
        return taskList != null ? taskList.size() : 0;
    }

    /**
     * Keeps the new list by reference and redraws every row; there is no per-item change
     * notification.
     */
    public void updateTasks(List<TaskListResponse.TaskListItem> newTasks) {
        this.taskList = newTasks;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(taskList.get(position), clickListener);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself; the parent is passed
        // so the row's layout params are resolved against it.
        ItemGroupTaskBinding binding = ItemGroupTaskBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new ViewHolder(binding);
    }
}
