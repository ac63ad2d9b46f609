/*
 * Renders personal task items as cards through view binding. bind fills the name and uses the
 * private helpers to build a time range, a date range and a media summary. It also shows or hides
 * optional labels for recurrence, high quality, realtime upload and retention. Each optional view
 * is set to VISIBLE or GONE on every bind, so a recycled row never keeps another task's state.
 * Taps on the whole card go to the OnTaskClickListener given to the constructor.
 */
package com.norvimex.todotaskapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.databinding.ItemPersonalTaskBinding;
import com.norvimex.todotaskapp.datadto.TaskListResponse;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PersonalTaskAdapter extends RecyclerView.Adapter<PersonalTaskAdapter.ViewHolder> {

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so a caller that
     * changes it must notify the adapter.
     */
    private List<TaskListResponse.TaskListItem> taskList;
    private OnTaskClickListener clickListener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public interface OnTaskClickListener {
        void onTaskClick(TaskListResponse.TaskListItem task);
    }

    public PersonalTaskAdapter(List<TaskListResponse.TaskListItem> taskList, OnTaskClickListener listener) {
        this.taskList = taskList;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPersonalTaskBinding binding = ItemPersonalTaskBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskListResponse.TaskListItem task = taskList.get(position);
        // The listener is passed in on each bind because the static ViewHolder cannot reach the
        // adapter's fields.
        holder.bind(task, clickListener);
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemPersonalTaskBinding binding;

        public ViewHolder(ItemPersonalTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(TaskListResponse.TaskListItem task, OnTaskClickListener listener) {
            // 任务名称
            binding.tvTaskName.setText(task.getName());

            // 时间信息
            binding.tvTimeInfo.setText(getTimeDisplayText(task));

            // 日期信息
            binding.tvDateInfo.setText(getDateDisplayText(task));

            // 重复规则
            if (task.getRecurrence_display() != null && !task.getRecurrence_display().isEmpty()) {
                // Shown only for a non-null, non-empty recurrence string; the else branch hides
                // the label.
                binding.tvRecurrence.setText(task.getRecurrence_display());
                binding.tvRecurrence.setVisibility(View.VISIBLE);
            } else {
                binding.tvRecurrence.setVisibility(View.GONE);
            }

            // 媒体要求
            String mediaReq = getMediaRequirement(task);
            // An empty summary means the task needs neither photos nor videos, so the label is
            // hidden.
            if (!mediaReq.isEmpty()) {
                binding.tvMediaRequirement.setText(mediaReq);
                binding.tvMediaRequirement.setVisibility(View.VISIBLE);
            } else {
                binding.tvMediaRequirement.setVisibility(View.GONE);
            }

            // 高清质量标识
            if (task.isHigh_quality_required()) {
                binding.tvHighQuality.setVisibility(View.VISIBLE);
            } else {
                binding.tvHighQuality.setVisibility(View.GONE);
            }

            // 实时上传标识
            if (task.isRequire_realtime()) {
                binding.tvRealtime.setVisibility(View.VISIBLE);
            } else {
                binding.tvRealtime.setVisibility(View.GONE);
            }

            // 保留时间标识
            if (task.getRetention_days() > 0) {
                // Positive values are worded by getRetentionDisplayText and -1 is shown as
                // permanent storage. 0 and any other negative value hide the label.
                String retentionText = getRetentionDisplayText(task.getRetention_days());
                binding.tvRetention.setText(retentionText);
                binding.tvRetention.setVisibility(View.VISIBLE);
            } else if (task.getRetention_days() == -1) {
                // 永久保存
                binding.tvRetention.setText("永久保存");
                binding.tvRetention.setVisibility(View.VISIBLE);
            } else {
                binding.tvRetention.setVisibility(View.GONE);
            }

            // 点击事件
            binding.getRoot().setOnClickListener(v -> {
                // The lambda captures this task, so a rebound row always reports the item it
                // currently shows.
                if (listener != null) {
                    listener.onTaskClick(task);
                }
            });
        }

        /**
         * 获取时间显示文本
         * 规则：
         * - 如果有开始和结束时间，显示"HH:mm - HH:mm"
         * - 如果只有开始时间，显示"HH:mm ~ "
         * - 如果只有结束时间，显示"~ HH:mm"
         */
        private String getTimeDisplayText(TaskListResponse.TaskListItem task) {
            // Empty strings count as missing, just like null. Start "09:30:00" with end "18:00:00"
            // gives "09:30 - 18:00". With neither time present the result is an empty string.
            if (task.getStart_time() != null && task.getEnd_time() != null &&
                    !task.getStart_time().isEmpty() && !task.getEnd_time().isEmpty()) {
                return formatTime(task.getStart_time()) + " - " + formatTime(task.getEnd_time());
            }
            else if (task.getStart_time() != null && !task.getStart_time().isEmpty()) {
                return formatTime(task.getStart_time()) + " ~ ";
            }
            else if (task.getEnd_time() != null && !task.getEnd_time().isEmpty()) {
                return "~ " + formatTime(task.getEnd_time());
            }
            return "";
        }

        /**
         * 获取日期显示文本
         * 规则：
         * - 非连续：显示"开始日期 ~ 结束日期"
         * - 连续：显示"开始日期~"
         */
        private String getDateDisplayText(TaskListResponse.TaskListItem task) {
            StringBuilder dateBuilder = new StringBuilder();

            if (task.getStart_date() != null && !task.getStart_date().isEmpty()) {
                dateBuilder.append(formatDate(task.getStart_date()));
            }

            // A non-continuous task gets its end date appended, with " ~ " only when a start date
            // came first, so an end-only task shows just the end date. A continuous task never
            // shows its end date and gets a trailing "~" only after a start date; with no start
            // date the text stays empty.
            if (!task.isIs_continuous() &&
                    task.getEnd_date() != null && !task.getEnd_date().isEmpty()) {
                if (dateBuilder.length() > 0) {
                    dateBuilder.append(" ~ ");
                }
                dateBuilder.append(formatDate(task.getEnd_date()));
            } else if (task.isIs_continuous() && dateBuilder.length() > 0) {
                dateBuilder.append("~");
            }

            return dateBuilder.toString();
        }

        /**
         * 获取媒体要求文本
         */
        private String getMediaRequirement(TaskListResponse.TaskListItem task) {
            StringBuilder mediaReq = new StringBuilder();

            // Counts of zero or less are left out. Three photos and one video give "📷3 🎥1". Two
            // videos alone give "🎥2" with no leading space.
            if (task.getRequired_photos() > 0) {
                mediaReq.append("📷").append(task.getRequired_photos());
            }

            if (task.getRequired_videos() > 0) {
                if (mediaReq.length() > 0) {
                    mediaReq.append(" ");
                }
                mediaReq.append("🎥").append(task.getRequired_videos());
            }

            return mediaReq.toString();
        }

        /**
         * 获取保留时间显示文本
         */
        private String getRetentionDisplayText(int days) {
            // Only 30, 60, 90, 180 and 365 map to month or year wording. Every other positive
            // count is shown in days, so 45 gives "存留45天" and 31 gives "存留31天".
            if (days <= 0) return "";

            if (days < 30) {
                return "存留" + days + "天";
            } else if (days == 30) {
                return "存留1月";
            } else if (days == 60) {
                return "存留2月";
            } else if (days == 90) {
                return "存留3月";
            } else if (days == 180) {
                return "存留半年";
            } else if (days == 365) {
                return "存留1年";
            } else {
                return "存留" + days + "天";
            }
        }

        /**
         * 格式化时间：只显示HH:mm
         */
        private String formatTime(String timeStr) {
            try {
                // 只取前5个字符
                if (timeStr.length() >= 5) {
                    return timeStr.substring(0, 5);
                }
                return timeStr;
            } catch (Exception e) {
                return timeStr;
            }
        }

        /**
         * 格式化日期：只显示YYYY-MM-DD
         */
        private String formatDate(String dateStr) {
            try {
                // 如果包含T，只取日期部分
                if (dateStr.contains("T")) {
                    return dateStr.split("T")[0];
                }
                return dateStr;
            } catch (Exception e) {
                return dateStr;
            }
        }
    }
}
