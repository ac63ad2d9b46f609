/*
 * Renders group cards and reports a tapped card's group to a listener. Each holder records the
 * icon's starting padding when created, and every bind first clears any pending image load and
 * restores that padding and the default icon, so a recycled card never keeps a previous group's
 * avatar. Personal task groups get fixed texts and hidden role views; other groups show
 * description, counts, owner, an optional loaded avatar and a role-dependent owner or role tag.
 * updateGroups swaps the list and redraws everything.
 */
package com.norvimex.todotaskapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.databinding.ItemGroupCardBinding;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.utils.Utils;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

/**
 * 组队适配器
 * 用于在RecyclerView中显示组队列表
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    
    /**
     * Held by reference; the click handler reads it at tap time, so it must match the data last
     * bound.
     */
    private List<Group> groupList; // 组列表数据
    private OnGroupClickListener onGroupClickListener; // 组点击事件监听器
    
    /**
     * 组点击事件监听器接口
     * 定义了处理组点击事件的方法
     */
    public interface OnGroupClickListener {
        /**
         * 组点击事件回调
         * @param group 被点击的组对象
         */
        void onGroupClick(Group group);
    }
    
    /**
     * 构造函数
     * @param groupList 组列表数据
     * @param onGroupClickListener 组点击事件监听器
     */
    public GroupAdapter(List<Group> groupList, OnGroupClickListener onGroupClickListener) {
        this.groupList = groupList;
        this.onGroupClickListener = onGroupClickListener;
    }
    
    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 使用ViewBinding绑定组卡片布局
        ItemGroupCardBinding binding = ItemGroupCardBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new GroupViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // 绑定组数据到ViewHolder
        Group group = groupList.get(position);
        holder.bind(group);
    }
    
    @Override
    public int getItemCount() {
        // 返回组列表的大小
        return groupList != null ? groupList.size() : 0;
    }
    
    /**
     * 更新组列表数据
     * 用于刷新组列表显示
     * @param newGroupList 新的组列表数据
     */
    public void updateGroups(List<Group> newGroupList) {
        // Replaces the reference and redraws all cards; taps after this resolve against the new
        // list.
        this.groupList = newGroupList;
        notifyDataSetChanged();
    }
    
    /**
     * 组ViewHolder类
     * 用于缓存组项视图，提高列表滚动性能
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private final ItemGroupCardBinding binding; // 绑定的布局
        /**
         * Padding as laid out before any bind. Loading an avatar sets padding to zero, and bind
         * restores these values first so a reused view shows the default icon with its normal
         * inset.
         */
        private final int iconPadLeft, iconPadTop, iconPadRight, iconPadBottom; // 图标初始padding
        
        /**
         * 构造函数
         * @param binding 绑定的布局
         */
        public GroupViewHolder(@NonNull ItemGroupCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            iconPadLeft = binding.ivGroupIcon.getPaddingLeft();
            iconPadTop = binding.ivGroupIcon.getPaddingTop();
            iconPadRight = binding.ivGroupIcon.getPaddingRight();
            iconPadBottom = binding.ivGroupIcon.getPaddingBottom();
            
            // 设置点击监听器
            binding.getRoot().setOnClickListener(v -> {
                // The position is read at tap time, not captured at bind time, so the listener
                // gets the group now at that row. NO_POSITION, reported while a row is removed or
                // the data is reset, is ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onGroupClickListener != null) {
                    Group group = groupList.get(position);
                    onGroupClickListener.onGroupClick(group);
                }
            });
        }
        
        /**
         * 绑定组数据到视图
         * @param group 要绑定的组对象
         */
        public void bind(Group group) {
            // 设置组名称
            binding.tvGroupName.setText(group.getName());
            
            // 重置组图标为默认状态
            Glide.with(binding.getRoot().getContext()).clear(binding.ivGroupIcon);
            // The pending Glide request was cleared just before this, so it cannot later overwrite
            // the default icon that these two lines restore along with the original padding.
            binding.ivGroupIcon.setPadding(iconPadLeft, iconPadTop, iconPadRight, iconPadBottom);
            binding.ivGroupIcon.setImageResource(AppResources.drawable.ic_group);
            
            // 检查是否是个人任务组
            if (group.isPersonalTask()) {
                // 个人任务组特殊处理
                binding.tvGroupDescription.setText(group.getDescription());
                // Personal groups show their description with no fallback text, and a fixed label
                // stands in for a member count.
                binding.tvMemberCount.setText("专属空间");
                
                // 个人任务组不显示群主和用户角色信息
                binding.tvOwner.setText("");
                binding.tvTaskNumber.setText("");
                binding.ivUserRole.setVisibility(View.GONE);
                binding.tvUserRole.setVisibility(View.GONE);
                
                // 其他属性使用默认值
            } else {
                // 普通组处理
                // 设置组描述
                String description = group.getDescription();
                // A null or empty description gets placeholder text. The counts below use the
                // default locale, so 5 members read 5人 and 3 tasks read 3项打卡.
                if (description == null || description.isEmpty()) {
                    description = "暂无描述";
                }
                binding.tvGroupDescription.setText(description);
                
                // 设置成员数量
                binding.tvMemberCount.setText(String.format(Locale.getDefault(), "%d人", group.getMemberCount()));
                
                // 设置群主
                binding.tvOwner.setText(group.getOwnerUsername());
                
                // 设置打卡任务数量
                binding.tvTaskNumber.setText(String.format(Locale.getDefault(), "%d项打卡", group.getTaskCount()));
                
                // 设置组头像
                String avatarUrl = group.getAvatar();
                // When there is no avatar URL, nothing is loaded here, so the default icon and
                // padding set above are kept.
                if (avatarUrl != null && !avatarUrl.isEmpty()) {
                    // 重置padding为0，显示完整的组头像
                    binding.ivGroupIcon.setPadding(0, 0, 0, 0);
                    
                    // 使用Glide加载组头像
                    Glide.with(binding.getRoot().getContext())
                            .load(Utils.getFullUrl(avatarUrl))
                            .placeholder(AppResources.drawable.ic_group)
                            .error(AppResources.drawable.ic_group)
                            .circleCrop()
                            .into(binding.ivGroupIcon);
                }
                
                // 设置用户角色显示
                String userRole = group.getUserRole();
                // Every role branch sets all four owner and role views, so a recycled card keeps
                // no visibility from another role. An owner sees their own role tag with the owner
                // icon instead of the owner name, an admin sees the owner name plus an admin tag,
                // and any other value, null included, shows only the owner name.
                if ("owner".equals(userRole)) {
                    // 群主显示
                    binding.ivOwner.setVisibility(View.GONE);
                    binding.tvOwner.setVisibility(View.GONE);
                    binding.ivUserRole.setVisibility(View.VISIBLE);
                    binding.tvUserRole.setVisibility(View.VISIBLE);
                    binding.tvUserRole.setText("群主");
                    binding.ivUserRole.setImageResource(AppResources.drawable.ic_owner); // 可以使用群主图标
                    
                    // 隐藏群主信息，因为用户自己就是群主
                    binding.ivOwner.setVisibility(View.GONE);
                    binding.tvOwner.setVisibility(View.GONE);
                } else if ("admin".equals(userRole)) {
                    // 群管理员显示
                    binding.ivOwner.setVisibility(View.VISIBLE);
                    binding.tvOwner.setVisibility(View.VISIBLE);
                    binding.ivUserRole.setVisibility(View.VISIBLE);
                    binding.tvUserRole.setVisibility(View.VISIBLE);
                    binding.tvUserRole.setText(AppResources.string.group_admin_label);
                    binding.ivUserRole.setImageResource(AppResources.drawable.ic_manage_accounts);
                } else {
                    // 普通成员显示
                    binding.ivOwner.setVisibility(View.VISIBLE);
                    binding.tvOwner.setVisibility(View.VISIBLE);
                    binding.ivUserRole.setVisibility(View.GONE);
                    binding.tvUserRole.setVisibility(View.GONE);
                }
            }
        }
    }
}
