/*
 * Lists group join requests with name, phone, request time and avatar, and offers approve and
 * reject buttons to owners and admins. The role is fixed when the adapter is built. updateRequests
 * replaces the list, and each bind decides whether to show the buttons from that role and the
 * request's status. Button taps pass the bound request to the listener.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.databinding.ItemJoinRequestBinding;
import com.norvimex.todotaskapp.datadto.GroupJoinRequestResponse;
import com.norvimex.todotaskapp.utils.Utils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class JoinRequestAdapter extends RecyclerView.Adapter<JoinRequestAdapter.RequestViewHolder> {

    private List<GroupJoinRequestResponse.JoinRequestItem> requests;
    private Context context;
    /**
     * Set only in the constructor, so a role change needs a new adapter before the buttons update.
     */
    private String currentUserRole; // 如 owner、admin
    private OnRequestActionListener listener;

    public interface OnRequestActionListener {
        void onApproveRequest(GroupJoinRequestResponse.JoinRequestItem request);
        void onRejectRequest(GroupJoinRequestResponse.JoinRequestItem request);
    }

    public JoinRequestAdapter(Context context, String currentUserRole) {
        this.context = context;
        this.currentUserRole = currentUserRole;
        this.requests = new ArrayList<>();
    }

    public void setOnRequestActionListener(OnRequestActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the items into the adapter's own list; a null argument empties it.
     */
    public void updateRequests(List<GroupJoinRequestResponse.JoinRequestItem> newRequests) {
        requests.clear();
        if (newRequests != null) {
            requests.addAll(newRequests);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemJoinRequestBinding binding = ItemJoinRequestBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new RequestViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {
        GroupJoinRequestResponse.JoinRequestItem request = requests.get(position);
        holder.bind(request);
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    public class RequestViewHolder extends RecyclerView.ViewHolder {
        private final ItemJoinRequestBinding binding;

        public RequestViewHolder(@NonNull ItemJoinRequestBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(GroupJoinRequestResponse.JoinRequestItem request) {
            // 用户信息
            binding.tvUsername.setText(request.getUsername());
            binding.tvPhone.setText(request.getPhone());

            // 申请时间
            if (request.getCreatedAt() != null) {
                String displayTime = formatTime(request.getCreatedAt());
                // The time is shown after a fixed label; a request with no creation time hides
                // this row.
                binding.tvCreateTime.setText("申请时间: " + displayTime);
                binding.tvCreateTime.setVisibility(View.VISIBLE);
            } else {
                binding.tvCreateTime.setVisibility(View.GONE);
            }

            // 加载头像
            if (request.getAvatar() != null && !request.getAvatar().isEmpty()) {
                // Relative avatar paths are passed through Utils.getFullUrl, and the image is
                // cropped to a circle.
                String avatarUrl = Utils.getFullUrl(request.getAvatar());
                Glide.with(context)
                        .load(avatarUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.drawable.ic_person)
                        .error(R.drawable.ic_person)
                        .into(binding.ivAvatar);
            } else {
                // Clearing cancels any Glide load still pending from this recycled holder's
                // previous avatar, so it cannot overwrite the default icon set next.
                Glide.with(context).clear(binding.ivAvatar);
                binding.ivAvatar.setImageResource(R.drawable.ic_person);
            }

            // 显示操作按钮（只有群主和管理员可以操作）
            setupActionButtons(request);
        }

        private void setupActionButtons(GroupJoinRequestResponse.JoinRequestItem request) {
            // Only the exact strings "owner" and "admin" allow actions, and only requests whose
            // status is exactly "pending" show the buttons.
            boolean canHandle = "owner".equals(currentUserRole) || "admin".equals(currentUserRole);
            boolean isPending = "pending".equals(request.getStatus());

            if (canHandle && isPending) {
                binding.layoutActions.setVisibility(View.VISIBLE);

                // 批准按钮
                binding.btnApprove.setOnClickListener(v -> {
                    // The listener is read at tap time, so a listener set after binding still
                    // receives the event.
                    if (listener != null) {
                        listener.onApproveRequest(request);
                    }
                });

                // 拒绝按钮
                binding.btnReject.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onRejectRequest(request);
                    }
                });
            } else {
                binding.layoutActions.setVisibility(View.GONE);
            }
        }

        /**
         * Keeps the first 16 characters and swaps "T" for a space, so input shaped like
         * yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm with no time zone shift. A shorter string
         * throws inside substring and is returned unchanged.
         */
        private String formatTime(String utcTime) {
            try {
                String localTime = utcTime.substring(0, 16).replace("T", " ");
                return localTime;
            } catch (Exception e) {
                return utcTime;
            }
        }
    }
}
