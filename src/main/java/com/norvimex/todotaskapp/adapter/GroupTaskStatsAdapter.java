/*
 * Lists groups with their completion statistics, one row per group: name, owner, member count,
 * completion rate as text and as a progress bar, completed over total tasks, and a round avatar.
 * updateData copies the incoming list into an adapter-owned list and redraws everything.
 * onBindViewHolder reads from that list and wires a row click to the group's id and name. The
 * click listener is optional and is read at click time.
 */
package com.norvimex.todotaskapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.datadto.GroupTaskStatsResponse;
import com.norvimex.todotaskapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GroupTaskStatsAdapter extends RecyclerView.Adapter<GroupTaskStatsAdapter.ViewHolder> {

    public interface OnGroupClickListener {
        void onGroupClick(int groupId, String groupName);
    }

    /**
     * Owned by the adapter and never replaced or null; updateData clears and refills it, so later
     * changes to the list a caller passed in do not reach it.
     */
    private List<GroupTaskStatsResponse.GroupStats> groupStatsList = new ArrayList<>();
    private OnGroupClickListener listener;

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.item_group_stats, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupTaskStatsResponse.GroupStats groupStats = groupStatsList.get(position);

        holder.tvGroupName.setText(groupStats.getGroupName());
        holder.tvOwnerName.setText(groupStats.getOwnerName());
        holder.tvMemberCount.setText(groupStats.getMemberCount() + "人");
        // One decimal place plus a percent sign, so 66.666 shows as "66.7%"; the progress bar
        // below gets the value cast to int, which truncates it to 66.
        holder.tvCompletionRate.setText(String.format("%.1f%%", groupStats.getCompletionRate()));
        // Shown as completed over total, so 3 completed out of 5 gives "3/5".
        holder.tvCompletedTasks.setText(groupStats.getCompletedTasks() + "/" + groupStats.getTasksCount());

        // 设置进度条
        holder.progressCompletion.setProgress((int) groupStats.getCompletionRate());

        // 加载群组头像
        if (groupStats.getGroupAvatar() != null && !groupStats.getGroupAvatar().isEmpty()) {
            // The stored avatar path goes through Utils.getFullUrl before loading. The group icon
            // shows while loading and on failure, and circleCrop makes the image round.
            Glide.with(holder.itemView.getContext())
                    .load(Utils.getFullUrl(groupStats.getGroupAvatar()))
                    .apply(new RequestOptions()
                            .placeholder(AppResources.drawable.ic_group)  // 占位图
                            .error(AppResources.drawable.ic_group))         // 加载失败时的图
                    .circleCrop()
                    .into(holder.ivGroupAvatar);
        } else {
            // Clearing cancels any load started when this recycled holder showed another group, so
            // that image cannot arrive after the default icon is set.
            Glide.with(holder.itemView.getContext()).clear(holder.ivGroupAvatar);
            holder.ivGroupAvatar.setImageResource(AppResources.drawable.ic_group); // 默认图标
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // groupStats is captured on each bind, so a click reports the group currently shown in
            // the row.
            if (listener != null) {
                listener.onGroupClick(groupStats.getGroupId(), groupStats.getGroupName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupStatsList.size();
    }

    /**
     * A null argument leaves the list empty.
     */
    public void updateData(List<GroupTaskStatsResponse.GroupStats> newData) {
        groupStatsList.clear();
        if (newData != null) {
            groupStatsList.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGroupAvatar;
        TextView tvGroupName;
        TextView tvOwnerName;
        TextView tvMemberCount;
        TextView tvCompletionRate;
        TextView tvCompletedTasks;
        ProgressBar progressCompletion;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGroupAvatar = itemView.findViewById(AppResources.id.ivGroupAvatar);
            tvGroupName = itemView.findViewById(AppResources.id.tvGroupName);
            tvOwnerName = itemView.findViewById(AppResources.id.tvOwnerName);
            tvMemberCount = itemView.findViewById(AppResources.id.tvMemberCount);
            tvCompletionRate = itemView.findViewById(AppResources.id.tvCompletionRate);
            tvCompletedTasks = itemView.findViewById(AppResources.id.tvCompletedTasks);
            progressCompletion = itemView.findViewById(AppResources.id.progressCompletion);
        }
    }
}
