/*
 * Shows a profile-style list of title/value rows, where a row can show its value as an avatar
 * image instead of text and can be tappable with an arrow. The adapter keeps a reference to the
 * caller's list. updateItem changes an item object inside that list and refreshes only its row,
 * while updateData swaps in a whole new list. Each bind resets visibility, click state and the
 * divider, because holders are recycled between rows of different kinds.
 */
package com.norvimex.todotaskapp.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.databinding.ItemUserInfoBinding;
import com.norvimex.todotaskapp.model.UserInfoItem;
import com.norvimex.todotaskapp.utils.ScreenUtil;
import com.norvimex.todotaskapp.utils.Utils;

import java.util.List;

/**
 * 用户信息列表适配器
 */
public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.UserInfoViewHolder> {
    
    /**
     * Held by reference and not copied; when it is null, the list shows no rows.
     */
    private List<UserInfoItem> userInfoItems;
    
    private OnItemClickListener onItemClickListener;
    
    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(UserInfoItem item, int position);
    }
    
    public UserInfoAdapter(List<UserInfoItem> userInfoItems) {
        this.userInfoItems = userInfoItems;
    }

    
    @NonNull
    @Override
    public UserInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemUserInfoBinding binding = ItemUserInfoBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false);
        return new UserInfoViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull UserInfoViewHolder holder, int position) {
        UserInfoItem item = userInfoItems.get(position);
        holder.bind(item, position);
    }
    
    @Override
    public int getItemCount() {
        // Null-safe count; bind also uses it to detect the last row.
        return userInfoItems != null ? userInfoItems.size() : 0;
    }
    
    /**
     * ViewHolder
     */
    public class UserInfoViewHolder extends RecyclerView.ViewHolder {
        private ItemUserInfoBinding binding;
        
        public UserInfoViewHolder(@NonNull ItemUserInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        /**
         * 绑定数据
         */
        public void bind(UserInfoItem item, int position) {
            // 设置标题
            binding.tvTitle.setText(item.getTitle());

            // 设置值
            binding.tvValue.setText(item.getValue());
            
            // 设置头像显示
            if (item.isShowAvatar()) {
                // For avatar rows the value text is the image URL, so the text is hidden and the
                // icon is shown instead.
                binding.ivIcon.setVisibility(View.VISIBLE);
                binding.tvValue.setVisibility(View.GONE);
                // 使用Glide加载头像到ImageView
                RequestOptions options = new RequestOptions()
                        .transform(new RoundedCorners(ScreenUtil.dp2px(10.0F)));

                String avatarUrl = item.getValue();
                // An empty value shows the error drawable directly instead of requesting an empty
                // URL.
                if (!avatarUrl.isEmpty()) {
                    // The stored value is passed through Utils.getFullUrl before it is loaded.
                    String fullAvatarUrl = Utils.getFullUrl(avatarUrl);
                    Glide.with(binding.ivIcon.getContext())
                            .load(fullAvatarUrl)
                            .placeholder(R.drawable.ic_image_error_gray)
                            .error(R.drawable.ic_image_error_gray)
                            .apply(options)
                            .into(binding.ivIcon);
                } else {
                    Glide.with(binding.ivIcon.getContext())
                            .load(R.drawable.ic_image_error_gray)
                            .apply(options)
                            .into(binding.ivIcon);
                }
                
            } else {
                binding.tvValue.setVisibility(View.VISIBLE);
                binding.ivIcon.setVisibility(View.GONE);
                
                // 重置普通值显示
                binding.tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            
            // 设置点击事件
            if (item.isClickable() && onItemClickListener != null) {
                // The listener and position are captured at bind time, so a listener set after
                // rows are bound applies only once those rows are rebound, for example after
                // updateData.
                binding.getRoot().setOnClickListener(v -> 
                    onItemClickListener.onItemClick(item, position));
                binding.getRoot().setClickable(true);
                binding.getRoot().setFocusable(true);
                
                // 显示箭头
                binding.ivArrow.setVisibility(View.VISIBLE);
            } else {
                // Both branches reset the listener, clickable and focusable, so a recycled row
                // never keeps a previous row's tap behaviour.
                binding.getRoot().setOnClickListener(null);
                binding.getRoot().setClickable(false);
                binding.getRoot().setFocusable(false);
                
                // 隐藏箭头
                binding.ivArrow.setVisibility(View.GONE);
            }
            
            // 设置分割线显示（最后一项不显示）
            boolean isLastItem = position == getItemCount() - 1;
            // With 4 items only position 3 hides its divider; because the position is fixed at
            // bind time, appending items requires the old last row to be rebound before it shows
            // its divider.
            binding.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * 加载头像作为文本右侧图标
     */
    private void loadAvatarAsDrawable(TextView textView, String avatarUrl) {
        // Worked numbers: a 32 dp bitmap with a 16 dp corner radius comes out as a circle, because
        // the radius is half the side.
        int size = ScreenUtil.dp2px(32.0F); // 32dp
        RequestOptions options = new RequestOptions()
                .override(size, size)
                .transform(new RoundedCorners(ScreenUtil.dp2px(16.0F))) // 圆角
                .placeholder(R.drawable.ic_image_error_gray) // 占位图
                .error(R.drawable.ic_image_error_gray); // 错误图

        // Loads a bitmap instead of loading into an ImageView, so the result can be set as the
        // right-hand compound drawable with 8 dp padding.
        Glide.with(textView.getContext())
                .asBitmap()
                .load(avatarUrl)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(textView.getContext().getResources(), resource);
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        textView.setCompoundDrawablePadding(ScreenUtil.dp2px(8.0F));
                    }

                    // Nothing is cleared here, so the last drawable that was set stays on the
                    // TextView.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
    
    /**
     * 设置点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    /**
     * 更新数据
     */
    public void updateData(List<UserInfoItem> newData) {
        // Replaces the reference without copying it and rebinds every row.
        this.userInfoItems = newData;
        notifyDataSetChanged();
    }
    
    /**
     * 更新指定项
     */
    public void updateItem(int position, String newValue) {
        // Out-of-range positions are ignored; the item object is changed in place, so the new
        // value is also seen through the caller's list.
        if (position >= 0 && position < userInfoItems.size()) {
            userInfoItems.get(position).setValue(newValue);
            notifyItemChanged(position);
        }
    }
}
