/*
 * Shows tasks in a RecyclerView, each row with title, optional description, start-to-end time, a
 * completion icon and a priority color strip. The list passed to the constructor is stored as
 * given, not copied, so later edits to it appear only after the caller notifies the adapter.
 * onBindViewHolder reads the list by position and bind fills the row. Row clicks are wired once
 * per holder and report the task at the holder's current position.
 */
package com.norvimex.todotaskapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.databinding.ItemTaskBinding;
import com.norvimex.todotaskapp.model.Task;
import com.norvimex.todotaskapp.utils.Utils;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    private List<Task> taskList;
    private OnTaskClickListener listener;
    private OnTaskStatusChangedListener onTaskStatusChangedListener;

    public interface OnTaskClickListener {
        void onTaskClick(Task task);
    }

    // 任务状态变更监听器接口
    public interface OnTaskStatusChangedListener {
        void onTaskStatusChanged(Task task);
    }

    // 设置状态变更监听器
    public void setOnTaskStatusChangedListener(OnTaskStatusChangedListener listener) {
        this.onTaskStatusChangedListener = listener;
    }

    public TaskAdapter(List<Task> taskList, OnTaskClickListener listener) {
        this.taskList = taskList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTaskBinding binding = ItemTaskBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new TaskViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Task task = taskList.get(position);
        holder.bind(task);
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        private ItemTaskBinding binding;

        public TaskViewHolder(ItemTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // 整个 ItemView 的点击事件
            binding.getRoot().setOnClickListener(v -> {
                // The position is looked up at click time rather than captured at bind, so a
                // recycled holder reports its current task. NO_POSITION, seen while an item is
                // being removed or before layout, is ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onTaskClick(taskList.get(position));
                }
            });
        }

        public void bind(Task task) {
            binding.tvTaskTitle.setText(task.getTitle());

            // 设置描述（如果为空则隐藏）
            if (task.getDescription() != null && !task.getDescription().isEmpty()) {
                // Null and empty descriptions both use GONE, so the view takes no space in the
                // row.
                binding.tvTaskDescription.setText(task.getDescription());
                binding.tvTaskDescription.setVisibility(View.VISIBLE);
            } else {
                binding.tvTaskDescription.setVisibility(View.GONE);
            }

            // 设置开始和结束时间 (使用格式化后的时间)
            String timeRange = String.format("%s - %s",
                    Utils.formatDate(task.getStartTime()),
                    Utils.formatDate(task.getEndTime()));
            binding.tvTaskTime.setText(timeRange);

            // Completed tasks get the check icon tinted dark green, and all others get the
            // schedule icon tinted dark blue. Both branches set the icon and the tint, so a
            // recycled row never keeps the previous task's state.
            if (task.isCompleted()) {
                binding.ivTaskStatus.setImageResource(AppResources.drawable.ic_check_circle);
                binding.ivTaskStatus.setColorFilter(
                        binding.getRoot().getContext().getResources().getColor(android.R.color.holo_green_dark)
                );
            } else {
                binding.ivTaskStatus.setImageResource(AppResources.drawable.ic_schedule);
                binding.ivTaskStatus.setColorFilter(
                        binding.getRoot().getContext().getResources().getColor(android.R.color.holo_blue_dark)
                );
            }

            // 设置优先级
            int priorityColor;
            // Priorities 1, 2 and 3 map to green, orange and red, and any other value, such as 0
            // or 4, falls to gray. The result is a color resource id, applied as the strip's
            // background.
            switch (task.getPriority()) {
                case 1:
                    priorityColor = android.R.color.holo_green_light;
                    break;
                case 2:
                    priorityColor = android.R.color.holo_orange_light;
                    break;
                case 3:
                    priorityColor = android.R.color.holo_red_light;
                    break;
                default:
                    priorityColor = android.R.color.darker_gray;
            }
            binding.viewPriority.setBackgroundResource(priorityColor);
        }

    }
}
