/*
 * Shows a grid of check-in attachment thumbnails and reports taps on them to a listener.
 * updateAttachments fills the adapter's own list, and each view holder binds one item. Binding
 * picks the thumbnail URL, or the file URL when there is no thumbnail. It then shows a locally
 * cached copy, starts an OSSDownloadManager download, or hands the URL straight to Glide. Because
 * holders are recycled, each one records the URL it last asked for and ignores download results
 * meant for another URL.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.datadto.TaskCheckInsResponse;
import com.norvimex.todotaskapp.network.OSSDownloadManager;
import com.norvimex.todotaskapp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryAttachmentAdapter extends RecyclerView.Adapter<HistoryAttachmentAdapter.AttachmentViewHolder> {

    /**
     * Owned by the adapter and only replaced through updateAttachments; binding and the click
     * handler both index into it by adapter position.
     */
    private List<TaskCheckInsResponse.SimpleAttachment> attachments;
    private Context context;
    private OnAttachmentClickListener onAttachmentClickListener;
    /**
     * A single manager built in the constructor and shared by every view holder for cache lookups
     * and downloads.
     */
    private OSSDownloadManager ossDownloadManager;
    private static final String TAG = "HistoryAttachmentAdapter";

    public interface OnAttachmentClickListener {
        void onAttachmentClick(int position, TaskCheckInsResponse.SimpleAttachment attachment);
    }

    public HistoryAttachmentAdapter(Context context) {
        this.context = context;
        this.attachments = new ArrayList<>();
        this.ossDownloadManager = new OSSDownloadManager(context);
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_media_thumbnail, parent, false);

        // The item height comes from the parent's current width: with a 1080 px parent and density
        // 3, spacing is 12 px and itemWidth is (1080 - 96) / 4 = 246 px.
        int screenWidth = parent.getWidth();
        int spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
        int itemWidth = (screenWidth - spacing * 8) / 4;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width fills the grid cell the layout manager gives it, while height is fixed at the
        // computed itemWidth.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = itemWidth;
        view.setLayoutParams(params);

        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder, int position) {
        TaskCheckInsResponse.SimpleAttachment attachment = attachments.get(position);
        holder.bind(attachment, position);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen; passing null leaves the grid empty.
     */
    public void updateAttachments(List<TaskCheckInsResponse.SimpleAttachment> newAttachments) {
        attachments.clear();
        if (newAttachments != null) {
            attachments.addAll(newAttachments);
        }
        notifyDataSetChanged();
    }

    // 获取附件列表副本
    public List<TaskCheckInsResponse.SimpleAttachment> getAttachments() {
        // Returns a new list so callers cannot change what the adapter binds against.
        return new ArrayList<>(attachments);
    }

    // 获取附件数量
    public int getAttachmentCount() {
        return attachments.size();
    }

    public void setOnAttachmentClickListener(OnAttachmentClickListener listener) {
        this.onAttachmentClickListener = listener;
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumbnail;
        private ImageView ivPlayIcon;
        private ProgressBar progressBar;
        // URL of the image this holder currently shows; download callbacks for another URL are ignored.
        private String currentUrl;

        public AttachmentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            ivPlayIcon = itemView.findViewById(R.id.ivPlayIcon);
            progressBar = itemView.findViewById(R.id.progressBar);

            itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than captured at bind time, so a tap
                // still maps to the right item after inserts or removals; NO_POSITION means the
                // item is being removed and the tap is dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onAttachmentClickListener != null) {
                    TaskCheckInsResponse.SimpleAttachment attachment = attachments.get(position);
                    onAttachmentClickListener.onAttachmentClick(position, attachment);
                }
            });
        }

        public void bind(TaskCheckInsResponse.SimpleAttachment attachment, int position) {
            progressBar.setVisibility(View.GONE);

            // 获取完整URL
            String fileUrl = Utils.getFullUrl(attachment.getFileUrl());
            String thumbnailUrl = Utils.getFullUrl(attachment.getThumbnailUrl());

            // Photo and video items choose the same display URL; they differ only in the play icon
            // and in which placeholder and error drawables are used.
            if (attachment.isPhoto()) {
                ivPlayIcon.setVisibility(View.GONE);
                // 优先加载缩略图
                String displayUrl = (thumbnailUrl != null && !thumbnailUrl.isEmpty())
                        ? thumbnailUrl : fileUrl;
                loadImageWithOSS(displayUrl, true);
            } else {
                ivPlayIcon.setVisibility(View.VISIBLE);
                // 视频：优先加载缩略图
                String displayUrl = (thumbnailUrl != null && !thumbnailUrl.isEmpty())
                        ? thumbnailUrl : fileUrl;
                loadImageWithOSS(displayUrl, false);
            }
        }

        /**
         * 使用OSS管理器加载图片
         */
        private void loadImageWithOSS(String url, boolean isPhoto) {
            // Set before the empty check so that a download still running for this holder's
            // previous URL is ignored even when the new URL is empty.
            currentUrl = url;
            if (url == null || url.isEmpty()) {
                // 设置默认图片
                int defaultRes = isPhoto ? R.drawable.ic_image_error : R.drawable.ic_video_error;
                ivThumbnail.setImageResource(defaultRes);
                return;
            }

            // 检查是否是OSS链接
            if (ossDownloadManager.isOSSUrl(url)) {
                String ossKey = ossDownloadManager.extractOSSKey(url);

                if (ossKey != null) {
                    // 检查本地是否有缓存
                    String localPath = ossDownloadManager.getLocalCachePath(ossKey, true, isPhoto);

                    if (ossDownloadManager.isLocalFileExists(localPath)) {
                        // 使用本地缓存
                        File localFile = new File(localPath);
                        loadImageWithGlide(localFile, isPhoto);
                    } else {
                        // 需要从OSS下载（显示加载中）
                        downloadAndLoadOSSImage(url, isPhoto);
                    }
                } else {
                    // 无法提取key，直接使用URL加载
                    loadImageWithGlide(url, isPhoto);
                }
            } else {
                // 不是OSS链接，直接加载
                loadImageWithGlide(url, isPhoto);
            }
        }

        /**
         * 从OSS下载并加载图片
         */
        private void downloadAndLoadOSSImage(String ossUrl, boolean isPhoto) {
            // 显示加载中状态
            int placeholderRes = isPhoto ? R.drawable.ic_image_placeholder : R.drawable.ic_video_placeholder;
            // The placeholder stays visible until a download callback replaces it, since Glide is
            // not involved until the file exists locally.
            ivThumbnail.setImageResource(placeholderRes);

            // 开始下载
            ossDownloadManager.downloadOSSFile(ossUrl, true, isPhoto,
                    // 进度回调（不显示进度）
                    new OSSDownloadManager.DownloadProgressCallback() {
                        // Progress updates are ignored, so the holder shows only the placeholder,
                        // then the image or the error drawable.
                        @Override
                        public void onProgress(int progress) {
                        }
                    },
                    // 完成回调
                    new OSSDownloadManager.DownloadCompleteCallback() {
                        @Override
                        public void onSuccess(String localPath) {
                            // 下载成功，加载本地图片
                            if (itemView.getContext() != null) {
                                // The view is only touched inside a runnable posted to the view's
                                // UI thread, because the callback thread is not fixed by this
                                // code.
                                itemView.post(() -> {
                                    // Example: the holder starts a download for URL A and is then
                                    // rebound to URL B, so currentUrl becomes B; when A finishes,
                                    // this check discards it and B's image is not overwritten.
                                    if (!ossUrl.equals(currentUrl)) {
                                        return;
                                    }
                                    File localFile = new File(localPath);
                                    loadImageWithGlide(localFile, isPhoto);
                                });
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // 下载失败，显示默认图片
                            if (itemView.getContext() != null) {
                                itemView.post(() -> {
                                    // The same stale-result check applies to failures, so a failed
                                    // old download cannot replace a newer image with the error
                                    // drawable.
                                    if (!ossUrl.equals(currentUrl)) {
                                        return;
                                    }
                                    int errorRes = isPhoto ? R.drawable.ic_image_error : R.drawable.ic_video_error;
                                    ivThumbnail.setImageResource(errorRes);
                                });
                            }
                        }
                    });
        }

        /**
         * 使用Glide加载本地文件
         */
        private void loadImageWithGlide(File file, boolean isPhoto) {
            int placeholderRes = isPhoto ? R.drawable.ic_image_placeholder : R.drawable.ic_video_placeholder;
            int errorRes = isPhoto ? R.drawable.ic_image_error : R.drawable.ic_video_error;

            // Glide is tied to the adapter's context; centerCrop fills the fixed-height cell and
            // trims any overflow.
            Glide.with(context)
                    .load(file)
                    .placeholder(placeholderRes)
                    .error(errorRes)
                    .centerCrop()
                    .into(ivThumbnail);
        }

        /**
         * 使用Glide加载网络或本地URL
         */
        private void loadImageWithGlide(String url, boolean isPhoto) {
            int placeholderRes = isPhoto ? R.drawable.ic_image_placeholder : R.drawable.ic_video_placeholder;
            int errorRes = isPhoto ? R.drawable.ic_image_error : R.drawable.ic_video_error;

            // Same options as the File overload; the string may be a remote URL or any path Glide
            // can resolve.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderRes)
                    .error(errorRes)
                    .centerCrop()
                    .into(ivThumbnail);
        }
    }
}
