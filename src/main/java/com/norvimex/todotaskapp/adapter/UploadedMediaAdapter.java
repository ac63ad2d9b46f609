/*
 * Shows a grid of already-uploaded check-in attachments, three per row, each with a thumbnail, a
 * video badge for non-photos and a delete button. The adapter keeps its own list of attachments.
 * Row taps and delete taps read the attachment back from that list by adapter position before
 * calling the registered listener. Each row's image goes through loadImageWithCache: a URL the
 * download manager recognises is served from a local cache file when that file exists; otherwise a
 * placeholder is shown while the file downloads and is then loaded from disk. Any other URL is
 * loaded by Glide directly, and download callbacks are posted to the main thread and applied only
 * if the row still wants the same URL.
 */
package com.norvimex.todotaskapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.datadto.CheckInDetailResponse;
import com.norvimex.todotaskapp.network.OSSDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已上传媒体适配器
 * 用于显示已上传的媒体文件（图片和视频）
 */
public class UploadedMediaAdapter extends RecyclerView.Adapter<UploadedMediaAdapter.UploadedMediaViewHolder> {

    /**
     * Used for inflation, Glide requests and the Activity-state checks before each load; when it
     * is an Activity, image loads stop once it is finishing or destroyed.
     */
    private Context context;
    /**
     * Adapter-owned list that is never replaced after construction; updateAttachments copies into
     * it, so the caller's list is not kept.
     */
    private List<CheckInDetailResponse.Attachment> attachments;
    private OnUploadedMediaClickListener onUploadedMediaClickListener;

    /**
     * Created once per adapter from the same context; decides which URLs are cacheable, where
     * cache files live, and performs the downloads.
     */
    private OSSDownloadManager ossDownloadManager;
    
    /**
     * Both callbacks get the adapter position at tap time and the attachment at that position; the
     * adapter removes nothing on a delete tap, so the listener must call removeAttachment itself.
     */
    public interface OnUploadedMediaClickListener {
        void onUploadedMediaClick(int position, CheckInDetailResponse.Attachment attachment);
        void onDeleteUploadedMedia(int position, CheckInDetailResponse.Attachment attachment);
    }
    
    public UploadedMediaAdapter(Context context) {
        this.context = context;
        this.attachments = new ArrayList<>();
        this.ossDownloadManager = new OSSDownloadManager(context);
    }
    
    /**
     * 更新附件列表
     * @param attachments 新的附件列表
     */
    public void updateAttachments(List<CheckInDetailResponse.Attachment> attachments) {
        // Clearing and refilling, rather than assigning, keeps the internal list private; a null
        // argument just leaves the grid empty.
        this.attachments.clear();
        if (attachments != null) {
            this.attachments.addAll(attachments);
        }
        // Every row is refreshed because the new list may differ at any position.
        notifyDataSetChanged();
    }
    
    /**
     * 获取附件列表
     * @return 附件列表
     */
    public List<CheckInDetailResponse.Attachment> getAttachments() {
        // Returns a copy, so callers can change the result without changing what the adapter
        // displays.
        return new ArrayList<>(attachments);
    }
    
    /**
     * 获取附件数量
     * @return 附件数量
     */
    public int getAttachmentCount() {
        return attachments.size();
    }
    
    /**
     * 移除指定位置的附件
     * @param position 位置
     */
    public void removeAttachment(int position) {
        // Positions outside the list are ignored rather than throwing.
        if (position >= 0 && position < attachments.size()) {
            attachments.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows that follow the removed one so their content matches the shifted
            // positions.
            notifyItemRangeChanged(position, attachments.size());
        }
    }
    
    /**
     * 设置点击监听器
     * @param listener 点击监听器
     */
    public void setOnUploadedMediaClickListener(OnUploadedMediaClickListener listener) {
        // May be null or set at any time; the click handlers read it when a tap happens, so a
        // listener set after rows are bound still takes effect.
        this.onUploadedMediaClickListener = listener;
    }
    
    @NonNull
    @Override
    public UploadedMediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media_uploaded, parent, false);
        
        // 按每行3个项目计算item高度
        int margin = (int) (context.getResources().getDisplayMetrics().density * 4); // 4dp转换为像素
        int totalMargin = margin * 6; // 左右各3个margin
        // Worked example: at density 2.0 the margin is 8 px and totalMargin is 48 px, so a 1080 px
        // wide parent gives itemWidth (1080 - 48) / 3 = 344 px.
        int itemWidth = (parent.getWidth() - totalMargin) / 3;
        
        // 设置item的尺寸
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Only the height uses itemWidth; the width is left to the parent layout through
        // MATCH_PARENT.
        params.height = itemWidth;
        view.setLayoutParams(params);
        
        return new UploadedMediaViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull UploadedMediaViewHolder holder, int position) {
        CheckInDetailResponse.Attachment attachment = attachments.get(position);
        holder.bind(attachment, position);
    }
    
    @Override
    public int getItemCount() {
        // Reads the same list as getAttachmentCount, so both counts always agree.
        return attachments.size();
    }
    
    /**
     * 已上传媒体ViewHolder
     */
    public class UploadedMediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMedia;//用来显示已上传的图片和视频缩略图
        private ImageView ivVideoIndicator;
        private ImageView ivDelete;
        // URL most recently requested for this row; pending downloads only apply if it still matches.
        private String currentImageUrl;
        
        public UploadedMediaViewHolder(@NonNull View itemView) {
            super(itemView);

            // The three views are looked up once per holder in item_media_uploaded and reused
            // across every binding.
            ivMedia = itemView.findViewById(R.id.ivMedia);
            ivVideoIndicator = itemView.findViewById(R.id.ivVideoIndicator);
            ivDelete = itemView.findViewById(R.id.ivDelete);

            // 设置点击监听器
            itemView.setOnClickListener(v -> {
                // getAdapterPosition reflects removals made since binding, so the attachment read
                // here is the one currently shown; NO_POSITION during layout changes is skipped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onUploadedMediaClickListener != null) {
                    CheckInDetailResponse.Attachment attachment = attachments.get(position);
                    onUploadedMediaClickListener.onUploadedMediaClick(position, attachment);
                }
            });
            
            // 设置删除按钮点击监听器
            ivDelete.setOnClickListener(v -> {
                // Uses the same position lookup as the row tap, so a delete targets the current
                // item even after earlier removals.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onUploadedMediaClickListener != null) {
                    CheckInDetailResponse.Attachment attachment = attachments.get(position);
                    onUploadedMediaClickListener.onDeleteUploadedMedia(position, attachment);
                }
            });
        }

        /**
         * 绑定数据到ViewHolder
         * @param attachment 已上传的媒体文件信息
         * @param position 位置
         */
        public void bind(CheckInDetailResponse.Attachment attachment, int position) {
            // 获取完整的文件URL
            String fullFileUrl = attachment.getFullFileUrl(System.getProperty("todotaskapp.server.url", "https://www.app-server.example/"));
            
            // 设置视频标识显示状态和缩略图
            if (attachment.isPhoto()) {
                // 照片：不显示视频标识
                ivVideoIndicator.setVisibility(View.GONE);
                
                // 加载照片缩略图
                String fullThumbnailUrl = attachment.getFullThumbnailUrl(System.getProperty("todotaskapp.server.url", "https://www.app-server.example/"));
                // Photos use the thumbnail URL when it is non-empty and pass isThumbnail=true, so
                // the cache path is the thumbnail's; otherwise the full file is loaded as a
                // non-thumbnail.
                if (fullThumbnailUrl != null && !fullThumbnailUrl.isEmpty()) {
                    // 优先使用缩略图
                    loadImageWithCache(fullThumbnailUrl,true, true);
                } else {
                    // 如果没有缩略图，使用原图
                    loadImageWithCache(fullFileUrl, false, true);
                }
            } else {
                // 视频：显示视频标识，尝试显示缩略图
                ivVideoIndicator.setVisibility(View.VISIBLE);
                
                // 加载视频缩略图
                String fullThumbnailUrl = attachment.getFullThumbnailUrl(System.getProperty("todotaskapp.server.url", "https://www.app-server.example/"));
                // Videos follow the same rule with isPhoto=false, which makes the Glide loaders
                // use the video placeholder and video error drawables.
                if (fullThumbnailUrl != null && !fullThumbnailUrl.isEmpty()) {
                    loadImageWithCache(fullThumbnailUrl,true, false);
                } else {
                    // 如果没有缩略图，使用原文件
                    loadImageWithCache(fullFileUrl, false, false);
                }
            }
            
            // 设置内容描述（用于无障碍访问）
            String contentDescription = attachment.getFileTypeText() + " " + 
                                     attachment.getFormattedFileSize() + 
                                     ", 上传者: " + attachment.getLoaderUsername();
            // Accessibility services read this as the file type, the formatted size and the
            // uploader name.
            itemView.setContentDescription(contentDescription);
        }

        /**
         * 从本地文件加载图片
         * @param localPath 本地文件路径
         * @param isPhoto 是否是照片
         */
        private void loadImageFromLocal(String localPath, boolean isPhoto) {
            // 检查Context和Activity状态
            if (context == null) {
                Log.w("UploadedMediaAdapter", "Context is null, skip loading image");
                return;
            }
            
            // 检查Activity状态
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Glide.with throws on a destroyed Activity, so the load is skipped and the
                // ImageView keeps whatever it showed before.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    Log.w("UploadedMediaAdapter", "Activity is destroyed/finishing, skip loading image");
                    return;
                }
            }
            
            Log.d("UploadedMediaAdapter：", "loadImageFromLocal: " + localPath);
            // 设置占位图和错误图
            int placeholderResId = isPhoto ? R.drawable.ic_image_placeholder : R.drawable.ic_video_placeholder;
            int errorResId = isPhoto ? R.drawable.ic_image_error : R.drawable.ic_video_error;
            
            try {
                // Loads the cached file from disk; override(300, 300) decodes it at that size and
                // centerCrop fills the view.
                Glide.with(context)
                        .load(new File(localPath))
                        .placeholder(placeholderResId)
                        .error(errorResId)
                        .centerCrop()
                        .override(300, 300) // 设置固定尺寸
                        .into(ivMedia);
            } catch (IllegalArgumentException e) {
                // 如果Context状态异常，记录错误但不崩溃
                Log.e("UploadedMediaAdapter", "Failed to load image: " + e.getMessage());
            }
        }

        /**
         * 使用Glide加载图片
         * @param imageUrl 图片URL
         * @param isPhoto 是否是照片
         */
        private void loadImageWithGlide(String imageUrl, boolean isPhoto) {
            // 检查Context和Activity状态
            if (context == null) {
                Log.w("UploadedMediaAdapter", "Context is null, skip loading image");
                return;
            }
            
            // 检查Activity状态
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    Log.w("UploadedMediaAdapter", "Activity is destroyed/finishing, skip loading image");
                    return;
                }
            }
            
            // 设置占位图和错误图
            int placeholderResId = isPhoto ? R.drawable.ic_image_placeholder : R.drawable.ic_video_placeholder;
            int errorResId = isPhoto ? R.drawable.ic_image_error : R.drawable.ic_video_error;
            
            // 使用Glide加载图片
            try {
                // Same request as the local loader but from the URL; used for URLs that are not
                // cacheable, for keys that cannot be extracted, and for failed downloads.
                Glide.with(context)
                        .load(imageUrl)
                        .placeholder(placeholderResId)
                        .error(errorResId)
                        .centerCrop()
                        .override(300, 300) // 设置固定尺寸
                        .into(ivMedia);
            } catch (IllegalArgumentException e) {
                // 如果Context状态异常，记录错误但不崩溃
                Log.e("UploadedMediaAdapter", "Failed to load image: " + e.getMessage());
            }
        }

        // 统一的图片加载方法，优先使用本地缓存
        private void loadImageWithCache(String imageUrl, boolean isThumbnail,boolean isPhoto) {
            // Set before any branch so that a download started for an earlier binding of this
            // recycled holder can tell it is stale.
            currentImageUrl = imageUrl;
            // 检查是否是OSS URL
            if (ossDownloadManager.isOSSUrl(imageUrl)) {
                // 提取OSS key
                String ossKey = ossDownloadManager.extractOSSKey(imageUrl);
                // A null key means the URL cannot be mapped to a cache entry, so the image is
                // loaded straight from the network instead.
                if (ossKey != null) {
                    // 获取本地缓存路径
                    String localCachePath = ossDownloadManager.getLocalCachePath(ossKey,isThumbnail, isPhoto);
                    
                    // 检查本地文件是否存在
                    if (ossDownloadManager.isLocalFileExists(localCachePath)) {
                        // 本地文件存在，直接从本地加载
                        loadImageFromLocal(localCachePath, isPhoto);
                    } else {
                        // 本地文件不存在，先显示占位图再下载
                        downloadAndLoadImage(imageUrl, isThumbnail, isPhoto);
                    }
                } else {
                    // 如果无法提取OSS key，直接使用Glide加载
                    loadImageWithGlide(imageUrl, isPhoto);
                }
            } else {
                // 不是OSS URL，直接使用Glide加载
                loadImageWithGlide(imageUrl, isPhoto);
            }
        }

        /**
         * 显示占位图并下载OSS文件，下载完成后从本地加载
         * @param imageUrl 图片URL
         * @param isThumbnail 是否是缩略图
         * @param isPhoto 是否是照片
         */
        private void downloadAndLoadImage(String imageUrl, boolean isThumbnail, boolean isPhoto) {
            // 检查Context和Activity状态
            if (context == null) {
                Log.w("UploadedMediaAdapter", "Context is null, skip loading image");
                return;
            }

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    Log.w("UploadedMediaAdapter", "Activity is destroyed/finishing, skip loading image");
                    return;
                }
            }

            // Thumbnail downloads always show the image placeholder; full-file downloads choose
            // the image or video placeholder from isPhoto.
            int placeholderResId = isThumbnail ? R.drawable.ic_image_placeholder
                    : isPhoto ? R.drawable.ic_image_placeholder : R.drawable.ic_video_placeholder;
            try {
                Glide.with(context)
                   .load(placeholderResId)
                   .centerCrop()
                   .override(300, 300)
                   .into(ivMedia);
            } catch (IllegalArgumentException e) {
                Log.e("UploadedMediaAdapter", "Failed to load placeholder: " + e.getMessage());
                // If even the placeholder cannot be loaded, the download is not started.
                return;
            }
            
            // 开始下载OSS文件，提供进度和完成回调
            ossDownloadManager.downloadOSSFile(
                imageUrl, 
                isThumbnail, 
                isPhoto, 
                new OSSDownloadManager.DownloadProgressCallback() {
                    @Override
                    public void onProgress(int progress) {
                        // 下载进度暂不处理
                    }
                }, 
                new OSSDownloadManager.DownloadCompleteCallback() {
                    @Override
                    public void onSuccess(String localPath) {
                        // The view is updated only when the reported file exists; otherwise the
                        // placeholder stays.
                        Log.d("OSSDownloadManager","下载成功, 回调函数 " );
                        // 下载完成后，从本地加载图片
                        if (ossDownloadManager.isLocalFileExists(localPath)) {
                            Log.d("OSSDownloadManager","文件已下载 " );
                            // The callback may arrive off the main thread, so the view update is
                            // posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // Skips the update if the holder has since been bound to another
                                // URL, so an old download cannot overwrite a recycled row.
                                if (imageUrl.equals(currentImageUrl)) {
                                    loadImageFromLocal(localPath, isPhoto);
                                }
                            });
                        }
                    }
                    
                    @Override
                    public void onFailure(String errorMessage) {
                        // On failure the row falls back to loading the remote URL through Glide,
                        // again only if that URL is still current.
                        Log.d("OSSDownloadManager","下载失败, 回调函数 " );
                        // 下载失败，回退到直接使用Glide加载
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (imageUrl.equals(currentImageUrl)) {
                                loadImageWithGlide(imageUrl, isPhoto);
                            }
                        });
                    }
                }
            );
        }
    }
}
