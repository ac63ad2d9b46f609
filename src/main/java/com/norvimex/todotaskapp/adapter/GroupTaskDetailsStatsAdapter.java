/*
 * Shows one row per task with its name and a strip of small status boxes, one box per entry in the
 * task's status array. setData replaces the list and redraws. onBindViewHolder rebuilds the strip
 * from scratch on every bind, inflating one box per status value and styling it as completed, not
 * completed or no record. A click on the name reports the task's id and name to a listener that
 * can be set at any time.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.datadto.GroupTaskCompletionStatsResponse;

import java.util.Collections;
import java.util.List;

//任务完成情况适配器
public class GroupTaskDetailsStatsAdapter extends RecyclerView.Adapter<GroupTaskDetailsStatsAdapter.ViewHolder> {

    /**
     * Never null: it starts as an empty list and setData turns null into an empty list, so
     * getItemCount can call size directly.
     */
    private List<GroupTaskCompletionStatsResponse.TaskStats> taskStatsList;
    private OnTaskNameClickListener onTaskNameClickListener;

    public interface OnTaskNameClickListener {
        void onTaskNameClick(int taskId, String taskName);
    }
    /**
     * Created from the constructor's context and reused to inflate both the row layouts and the
     * per-status boxes.
     */
    private final LayoutInflater inflater;

    public GroupTaskDetailsStatsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.taskStatsList = Collections.emptyList();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(AppResources.layout.item_group_task_stats, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind clears the container and inflates a new box for every status value; without
        // the clear, a reused holder would keep the previous task's boxes and append more after
        // them.
        GroupTaskCompletionStatsResponse.TaskStats stats = taskStatsList.get(position);

        // 设置任务名称
        holder.tvTaskName.setText(stats.getName());

        // 设置点击事件
        holder.tvTaskName.setOnClickListener(v -> {
            // The listener field is read at click time, not at bind time, so a listener set after
            // rows are shown still receives clicks.
            if (onTaskNameClickListener != null) {
                onTaskNameClickListener.onTaskNameClick(stats.getId(), stats.getName());
            }
        });

        // 移除所有子视图，避免复用问题
        holder.statusContainer.removeAllViews();

        // 如果有完成状态数据
        if (stats.getStatus() != null) {
            // 遍历每个状态值
            for (int status : stats.getStatus()) {
                // 创建统计标签视图
                View statBox = inflater.inflate(
                        AppResources.layout.item_task_stat_box,
                        holder.statusContainer,
                        false
                );

                // 获取视图元素
                ImageView ivCheckMark = statBox.findViewById(AppResources.id.ivCheckMark);

                // 根据状态设置样式
                switch (status) {
                    // For a status array of [1, -1, 0], three boxes are added in that order:
                    // completed with a check mark, not completed, and no record.
                    case 1: // 已完成
                        statBox.setBackgroundResource(AppResources.drawable.bg_stat_completed);
                        ivCheckMark.setVisibility(View.VISIBLE);
                        break;

                    case -1: // 未完成
                        statBox.setBackgroundResource(AppResources.drawable.bg_stat_not_completed);
                        ivCheckMark.setVisibility(View.GONE);
                        break;

                    default: // 无记录 (状态值为其他数字，如0)
                        statBox.setBackgroundResource(AppResources.drawable.bg_stat_no_record);
                        ivCheckMark.setVisibility(View.GONE);
                        break;
                }

                // 将视图添加到容器
                holder.statusContainer.addView(statBox);
            }
        }
    }

    @Override
    public int getItemCount() {
        return taskStatsList.size();
    }

    /**
     * 设置数据并刷新列表
     * @param taskStatsList 任务统计数据列表
     */
    public void setData(List<GroupTaskCompletionStatsResponse.TaskStats> taskStatsList) {
        // Stores the given list itself rather than a copy.
        this.taskStatsList = taskStatsList != null ? taskStatsList : Collections.emptyList();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTaskName;
        LinearLayout statusContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(AppResources.id.tvTaskName);
            statusContainer = itemView.findViewById(AppResources.id.statusContainer);
        }
    }
    /**
     * 设置任务名称点击监听器
     */
    public void setOnTaskNameClickListener(OnTaskNameClickListener listener) {
        this.onTaskNameClickListener = listener;
    }
}
