/*
 * Shows the built-in group avatar choices, each a drawable icon on a drawable background with a
 * label, and passes the tapped choice to a listener. Entries name their drawables by string, and
 * each bind looks those names up in the app's package at runtime.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.databinding.ItemGroupAvatarBinding;
import com.norvimex.todotaskapp.model.GroupAvatar;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 组头像适配器
 * 用于在RecyclerView中显示内置的默认组头像列表
 */
public class GroupAvatarAdapter extends RecyclerView.Adapter<GroupAvatarAdapter.ViewHolder> {
    
    /**
     * 头像点击事件监听器接口
     * 定义了处理头像点击事件的方法
     */
    public interface OnAvatarClickListener {
        /**
         * 头像点击事件回调
         * @param avatar 被点击的头像对象
         */
        void onAvatarClick(GroupAvatar avatar);
    }
    
    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private List<GroupAvatar> avatarList; // 头像列表
    private OnAvatarClickListener listener; // 点击事件监听器
    
    /**
     * 构造函数
     * @param avatarList 头像列表
     * @param listener 点击事件监听器
     */
    public GroupAvatarAdapter(List<GroupAvatar> avatarList, OnAvatarClickListener listener) {
        // List and listener are kept as given; the list is not copied.
        this.avatarList = avatarList;
        this.listener = listener;
    }
    
    /**
     * 创建ViewHolder实例
     * @param parent 父视图
     * @param viewType 视图类型
     * @return ViewHolder实例
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 使用ViewBinding绑定头像项布局
        ItemGroupAvatarBinding binding = ItemGroupAvatarBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }
    
    /**
     * 绑定数据到ViewHolder
     * @param holder ViewHolder实例
     * @param position 数据在列表中的位置
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 获取对应位置的头像数据
        GroupAvatar avatar = avatarList.get(position);
        
        // 绑定数据到ViewHolder
        holder.bind(avatar);
    }
    
    /**
     * 获取列表项数量
     * @return 列表项数量
     */
    @Override
    public int getItemCount() {
        return avatarList.size();
    }
    
    /**
     * 视图持有者
     * 用于保存列表项视图的引用
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemGroupAvatarBinding binding; // ViewBinding实例
        
        /**
         * 构造函数
         * @param binding ViewBinding实例
         */
        public ViewHolder(@NonNull ItemGroupAvatarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        /**
         * 绑定头像数据到视图
         * @param avatar 头像数据
         */
        public void bind(GroupAvatar avatar) {
            // 获取上下文，用于获取资源ID
            Context context = binding.getRoot().getContext();

            // 获取图标资源ID
            int iconResId = context.getResources().getIdentifier(
                    avatar.getIconName(), "drawable", context.getPackageName());
            
            // 获取背景资源ID
            int bgResId = context.getResources().getIdentifier(
                    avatar.getBgColor(), "drawable", context.getPackageName());
            
            // 设置图标
            if (iconResId != 0) {
                // getIdentifier returns 0 when no drawable has that name, so an unknown icon or
                // background name leaves the view's current image or background in place without
                // failing.
                binding.ivAvatar.setImageResource(iconResId);
            }
            
            // 设置背景
            if (bgResId != 0) {
                binding.ivAvatar.setBackgroundResource(bgResId);
            }
            
            // 设置标签文本
            binding.tvLabel.setText(avatar.getName());
            
            // 设置点击事件
            binding.getRoot().setOnClickListener(v -> {
                // The listener is set again on every bind and captures that bind's avatar, so a
                // tap reports the avatar now shown in the row; with no listener, taps do nothing.
                if (listener != null) {
                    listener.onAvatarClick(avatar);
                }
            });
        }
    }
}
