/*
 * Lists group members with name, phone, role tag, join date and avatar, and lets a group owner act
 * on other members through a popup menu. The adapter keeps its own member list, refilled by
 * updateMembers, and the viewer's role, fixed at construction, decides whether the menu button
 * appears. Menu choices go to an optional listener as promote, demote or remove calls. The adapter
 * never changes its list in response, so the caller must push new data through updateMembers to
 * show the result.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.databinding.ItemGroupMemberBinding;
import com.norvimex.todotaskapp.datadto.GroupMemberResponse;
import com.norvimex.todotaskapp.utils.Utils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MemberViewHolder> {

    private List<GroupMemberResponse.GroupMember> members;
    private Context context;
    /**
     * Fixed for the adapter's life; only the exact value owner enables member actions.
     */
    private String currentUserRole; // 当前用户的角色
    private OnMemberActionListener listener;

    /**
     * Each callback receives the member bound to the row when its menu was opened.
     */
    public interface OnMemberActionListener {
        void onPromoteToAdmin(GroupMemberResponse.GroupMember member);
        void onDemoteToMember(GroupMemberResponse.GroupMember member);
        void onRemoveMember(GroupMemberResponse.GroupMember member);
    }

    public GroupMemberAdapter(Context context, String currentUserRole) {
        this.context = context;
        this.currentUserRole = currentUserRole;
        this.members = new ArrayList<>();
    }

    /**
     * May be set at any time or left null; taps check it when they happen, so a listener set after
     * binding still receives them.
     */
    public void setOnMemberActionListener(OnMemberActionListener listener) {
        this.listener = listener;
    }

    public void updateMembers(List<GroupMemberResponse.GroupMember> newMembers) {
        // Copies into the adapter's own list instead of keeping the caller's; null is treated as
        // empty and removes every row.
        this.members.clear();
        if (newMembers != null) {
            this.members.addAll(newMembers);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemGroupMemberBinding binding = ItemGroupMemberBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new MemberViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        GroupMemberResponse.GroupMember member = members.get(position);
        holder.bind(member);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private final ItemGroupMemberBinding binding;

        public MemberViewHolder(@NonNull ItemGroupMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(GroupMemberResponse.GroupMember member) {
            // 设置成员名称
            binding.tvMemberName.setText(member.getUsername());

            // 设置电话号码
            binding.tvMemberPhone.setText(member.getPhone());

            // 设置角色标签
            binding.tvMemberRole.setText(member.getRole_display());

            // 根据角色设置标签的外观
            updateRoleAppearance(member.getRole());

            // 设置加入时间（如果有）
            if (member.getJoined_at() != null) {
                // Only null hides the join line; an empty string still shows the label with
                // nothing after it.
                binding.tvJoinTime.setText("加入时间: " + formatJoinTime(member.getJoined_at()));
                binding.tvJoinTime.setVisibility(View.VISIBLE);
            } else {
                binding.tvJoinTime.setVisibility(View.GONE);
            }

            // 加载头像
            if (member.getAvatar() != null && !member.getAvatar().isEmpty()) {
                // Glide loads the resolved URL as a circle with the person icon as placeholder and
                // error. Without an avatar, any pending load for this reused view is cleared
                // before the default icon is set, so a late result cannot replace it.
                String fullUrl = Utils.getFullUrl(member.getAvatar());
                Glide.with(context)
                        .load(fullUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(AppResources.drawable.ic_person)
                        .error(AppResources.drawable.ic_person)
                        .into(binding.ivMemberAvatar);
            } else {
                Glide.with(context).clear(binding.ivMemberAvatar);
                binding.ivMemberAvatar.setImageResource(AppResources.drawable.ic_person);
            }

            // 设置操作按钮
            setupActionButton(member);
        }

        /**
         * Keeps the first ten characters, the date part of an ISO-style timestamp; a shorter
         * string throws and is returned whole, so a 7-character value shows unchanged.
         */
        private String formatJoinTime(String joinedAt) {
            // 简单实现，只显示日期部分
            try {
                return joinedAt.substring(0, 10); // 截取日期部分
            } catch (Exception e) {
                return joinedAt;
            }
        }

        /**
         * The button shows only when the viewer is owner and the row's member is not, so no owner
         * row gets actions. The click listener is attached only in that case.
         */
        private void setupActionButton(GroupMemberResponse.GroupMember member) {
            // 只有当前用户是群主时才显示操作按钮
            if ("owner".equals(currentUserRole) && !"owner".equals(member.getRole())) {
                binding.ivMore.setVisibility(View.VISIBLE);
                binding.ivMore.setOnClickListener(v -> {
                    // 显示弹出菜单
                    showActionMenu(member);
                });
            } else {
                binding.ivMore.setVisibility(View.GONE);
            }
        }

        private void showActionMenu(GroupMemberResponse.GroupMember member) {
            // 创建弹出菜单
            View menuView = LayoutInflater.from(context).inflate(AppResources.layout.popup_member_menu, null);
            // Built on each tap as a focusable, outside-touchable popup, so it takes focus and a
            // touch outside closes it.
            PopupWindow popupWindow = new PopupWindow(
                    menuView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
            );

            // 设置PopupWindow属性
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setElevation(8f);

            // 初始化菜单项
            TextView tvToggleRole = menuView.findViewById(AppResources.id.tvToggleRole);
            TextView tvRemoveMember = menuView.findViewById(AppResources.id.tvRemoveMember);

            // 设置角色切换选项
            if ("admin".equals(member.getRole())) {
                // Admins get a demote label and members a promote label; any other role keeps the
                // layout's text, and the click below then calls neither callback but still closes
                // the popup.
                tvToggleRole.setText("设为普通成员");
            } else if ("member".equals(member.getRole())) {
                tvToggleRole.setText("设为管理员");
            }

            // 设置点击事件
            tvToggleRole.setOnClickListener(v -> {
                if (listener != null) {
                    if ("admin".equals(member.getRole())) {
                        listener.onDemoteToMember(member);
                    } else if ("member".equals(member.getRole())) {
                        listener.onPromoteToAdmin(member);
                    }
                }
                popupWindow.dismiss();
            });

            // Removal is offered to every member that reaches this menu; the popup closes whether
            // or not a listener is set.
            tvRemoveMember.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRemoveMember(member);
                }
                popupWindow.dismiss();
            });

            // 显示弹出菜单
            int[] location = new int[2];
            binding.ivMore.getLocationOnScreen(location);
            // Gravity.END lines up the END edges of the popup and the button, so no x offset is
            // needed.
            popupWindow.showAsDropDown(binding.ivMore, 0, 0, Gravity.END);
        }

        private void updateRoleAppearance(String role) {
            // Maps the three known role values to a tag background and text color: white text on
            // owner and admin tags, dark gray on member tags.
            switch (role) {
                case "owner":
                    binding.tvMemberRole.setBackgroundResource(AppResources.drawable.bg_role_tag);
                    binding.tvMemberRole.setTextColor(context.getResources().getColor(AppResources.color.white));
                    break;
                case "admin":
                    binding.tvMemberRole.setBackgroundResource(AppResources.drawable.bg_tag_high_quality);
                    binding.tvMemberRole.setTextColor(context.getResources().getColor(AppResources.color.white));
                    break;
                case "member":
                    binding.tvMemberRole.setBackgroundResource(AppResources.drawable.bg_textview_gray);
                    binding.tvMemberRole.setTextColor(context.getResources().getColor(AppResources.color.dark_gray));
                    break;
            }
        }
    }
}
