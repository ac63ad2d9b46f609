/*
 * Displays check-in history entries as a vertical timeline in a RecyclerView. Each row shows the
 * entry's time, task name, group or personal label, uploader and up to three attachment
 * thumbnails. Callers fill the list through updateData, addData or clearData. onBindViewHolder
 * hands each entry to ViewHolder.bind, which fills the text views and passes each shown attachment
 * to loadImageWithOSS. That method picks a cached local file, an OSS download followed by a file
 * load, or a direct URL load; both Glide loaders apply the same center crop and rounded corners,
 * using one OSS download manager shared by all holders.
 */
package com.norvimex.todotaskapp.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.databinding.ItemTimelineCheckinHistoryBinding;
import com.norvimex.todotaskapp.datadto.CheckInListItem;
import com.norvimex.todotaskapp.datadto.MediaAttachment;
import com.norvimex.todotaskapp.network.OSSDownloadManager;
import com.norvimex.todotaskapp.utils.Utils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 统计打卡历史适配器
 * 用于在状态统计界面显示打卡历史时间线
 */
public class StatisticsCheckInHistoryAdapter extends RecyclerView.Adapter<StatisticsCheckInHistoryAdapter.ViewHolder> {

    /**
     * Backing list for the adapter; it is never null, and addData, updateData and clearData each
     * change it before notifying the RecyclerView.
     */
    private List<CheckInListItem> historyList = new ArrayList<>();
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
    // 圆角半径常量
    private static final int PHOTO_CORNER_RADIUS = 5;
    // 最大显示附件数量
    private static int attachmentShowCount = 2;

    // OSS下载管理器
    private OSSDownloadManager ossDownloadManager;

    private static final String TAG = "StatisticsCheckInHistoryAdapter";

    /**
     * Inflates one row without attaching it, since RecyclerView attaches rows itself. The download
     * manager is built lazily from the first parent's context. Holders are only created here, so
     * ossDownloadManager is already set by the time any holder loads an image.
     */
    @NonNull
    @Override
    public StatisticsCheckInHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTimelineCheckinHistoryBinding binding = ItemTimelineCheckinHistoryBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        // 初始化OSS下载管理器
        if (ossDownloadManager == null) {
            ossDownloadManager = new OSSDownloadManager(parent.getContext());
        }

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticsCheckInHistoryAdapter.ViewHolder holder, int clickPosition) {
        // The click handler captures this item at bind time, so it reports the entry the row
        // currently shows. The listener field is read when the click happens, so a listener set
        // after binding still receives clicks.
        CheckInListItem item = historyList.get(clickPosition);
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });

        // Only the first row hides the top connector line, so the timeline visibly starts at the
        // first entry.
        boolean isFirst = clickPosition == 0;
        boolean isLast = clickPosition == getItemCount() - 1;
        holder.bind(item, isFirst, isLast);
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    /**
     * 设置附件显示数量
     *
     * @param count 显示数量
     */
    public void setAttachmentShowCount(int count) {
        // Clamps the value to 1..3, the number of thumbnail slots per row: for example 0 or a
        // negative value becomes 1, 5 becomes 3, and 2 is kept. Rows bound afterwards use the new
        // count; rows already on screen keep their thumbnails until they are bound again.
        if (count < 1 || count > 3) { // 限制最大只能是3
            count = count > 3 ? 3 : 1;
        }
        this.attachmentShowCount = count;
    }

    // 点击接口
    public interface OnItemClickListener {
        void onItemClick(CheckInListItem item);
    }

    private OnItemClickListener listener;

    // 设置点击监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // 添加数据方法（用于追加数据）
    public void addData(List<CheckInListItem> newData) {
        // Appends without redrawing existing rows: with 10 rows and 4 new items, positions 10 to
        // 13 are announced as inserted. newData must not be null here, because its contents and
        // size are read directly.
        int startPosition = historyList.size();
        historyList.addAll(newData);
        notifyItemRangeInserted(startPosition, newData.size());
    }

    // 更新数据方法（完全替换数据）
    public void updateData(List<CheckInListItem> newData) {
        // Replaces the whole list, and a null argument leaves it empty; notifyDataSetChanged is
        // used because old and new contents are not compared.
        historyList.clear();
        if (newData != null) {
            historyList.addAll(newData);
        }
        notifyDataSetChanged();
    }

    // 清空数据
    public void clearData() {
        historyList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemTimelineCheckinHistoryBinding binding;
        // Incremented on every bind so that downloads started for an earlier item are ignored.
        private int bindGeneration;

        public ViewHolder(@NonNull ItemTimelineCheckinHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CheckInListItem item, boolean isFirst, boolean isLast) {
            // Bumping the counter first lets download callbacks tell whether this holder has since
            // been rebound: a download started at generation 4 is dropped once the holder reaches
            // generation 5.
            bindGeneration++;
            // 设置时间线连接线可见性
            binding.timelineLineTop.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
            binding.timelineLineBottom.setVisibility(View.VISIBLE); // 底部线始终可见

            // 设置时间戳
            try {
                // Parses updatedAt as yyyy-MM-ddTHH:mm:ss and shows it as yyyy-MM-dd HH:mm,
                // dropping the seconds. Any failure falls to the catch, which shows only the text
                // before the first T, that is, the date.
                SimpleDateFormat inputFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                Date dDate = inputFmt.parse(item.getUpdatedAt());
                SimpleDateFormat outputFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                binding.tvCheckDateTime.setText(outputFmt.format(dDate));
            } catch (Exception e) {
                // 解析失败时只显示日期部分
                binding.tvCheckDateTime.setText(item.getUpdatedAt().split("T")[0]);
            }

            // 设置任务信息
            binding.tvTaskName.setText(item.getTaskName());
            // Personal tasks show a fixed label instead of a group name, and entries without
            // uploaders show N/A.
            binding.tvGroupName.setText(item.isPersonalTask() ? "个人任务" : item.getGroupName());
            binding.tvUploader.setText(item.hasLoaders() ? item.getLoaders() : "N/A");

            // 设置附件（适配最多三个附件）
            List<ImageView> attachmentViews = new ArrayList<>();
            // The image and badge lists are kept in the same order, so index j addresses one
            // slot's thumbnail and its video badge together.
            attachmentViews.add(binding.ivFirstAttachment);
            attachmentViews.add(binding.ivSecondAttachment);
            attachmentViews.add(binding.ivThirdAttachment);

            List<ImageView> videoIconViews = new ArrayList<>();
            videoIconViews.add(binding.ivFirstAttachmentVideoIcon);
            videoIconViews.add(binding.ivSecondAttachmentVideoIcon);
            videoIconViews.add(binding.ivThirdAttachmentVideoIcon);

            // 隐藏所有附件和视频图标
            for (int i = 0; i < attachmentViews.size(); i++) {
                // Every slot is reset first because holders are recycled. Without this, a row with
                // one attachment could keep a second thumbnail or badge from the entry it showed
                // before.
                attachmentViews.get(i).setVisibility(View.GONE);
                attachmentViews.get(i).setImageDrawable(null);
                videoIconViews.get(i).setVisibility(View.GONE);
            }

            if (item.hasAttachments()) {
                List<MediaAttachment> attachments = item.getAttachments();

                // Shows at most attachmentShowCount thumbnails, and that count never exceeds the
                // three slots. With 5 attachments and a count of 2, slots 0 and 1 are filled and
                // slot 2 stays hidden; with 1 attachment, only slot 0 is used.
                for (int j = 0; j < Math.min(attachments.size(), attachmentShowCount); j++) {
                    final ImageView currentImageView = attachmentViews.get(j);
                    final ImageView currentVideoIconView = videoIconViews.get(j);
                    MediaAttachment attachment = attachments.get(j);
                    currentImageView.setVisibility(View.VISIBLE);

                    // 检查是否为视频，并设置对应的视频图标可见性
                    if (attachment.isVideo()) {
                        currentVideoIconView.setVisibility(View.VISIBLE);
                    } else {
                        currentVideoIconView.setVisibility(View.GONE);
                    }

                    // 使用OSS加载图片
                    loadImageWithOSS(attachment, currentImageView);
                }
            }
        }

        /**
         * 使用OSS加载图片
         */
        private void loadImageWithOSS(MediaAttachment attachment, ImageView imageView) {
            // Picks how to fill one thumbnail from its resolved URL. A null or empty URL shows the
            // error image at once. An OSS URL with an extractable key is read from the local cache
            // if that file exists, and is downloaded otherwise. Any other URL, or an OSS URL
            // without a key, goes straight to Glide.
            String raw = attachment.getThumbnailUrl();
            String imageUrl = Utils.getFullUrl(raw);
            if (imageUrl == null || imageUrl.isEmpty()) {
                imageView.setImageResource(AppResources.drawable.ic_image_error);
                return;
            }

            // 检查是否为OSS URL
            if (ossDownloadManager.isOSSUrl(imageUrl)) {
                String ossKey = ossDownloadManager.extractOSSKey(imageUrl);
                if (ossKey != null) {
                    String thumbnailCacheKey = ossKey;
                    // The flags passed here (true, and !isVideo) match those passed to
                    // downloadOSSFile below, keeping the cache lookup and the download request
                    // consistent.
                    String localPath = ossDownloadManager.getLocalCachePath(
                            thumbnailCacheKey, true,
                            !attachment.isVideo()
                    );

                    if (ossDownloadManager.isLocalFileExists(localPath)) {
                        loadImageWithGlide(new File(localPath), imageView);
                    } else {
                        downloadAndLoadOSSImage(imageUrl, attachment.isVideo(), imageView);
                    }
                } else {
                    loadImageWithGlide(imageUrl, imageView);
                }
            } else {
                loadImageWithGlide(imageUrl, imageView);
            }
        }

        /**
         * 下载并加载OSS图片/视频缩略图
         */
        private void downloadAndLoadOSSImage(String ossUrl, boolean isVideo, ImageView imageView) {
            // Shows the placeholder at once because the download finishes later, and records which
            // bind generation this request belongs to.
            imageView.setImageResource(AppResources.drawable.ic_image_placeholder);
            final int generation = bindGeneration;

            // Progress is ignored. Both completion callbacks post to the row's view so the image
            // update runs on the UI thread. Each callback first compares the saved generation with
            // the current one: if the holder has been rebound meanwhile, the result belongs to an
            // older item and is discarded rather than overwriting the new thumbnail.
            ossDownloadManager.downloadOSSFile(
                    ossUrl,
                    true,
                    !isVideo,
                    new OSSDownloadManager.DownloadProgressCallback() {
                        @Override
                        public void onProgress(int progress) {
                        }
                    },
                    new OSSDownloadManager.DownloadCompleteCallback() {
                        @Override
                        public void onSuccess(String localPath) {
                            if (itemView.getContext() != null) {
                                itemView.post(() -> {
                                    if (generation != bindGeneration) {
                                        return;
                                    }
                                    loadImageWithGlide(new File(localPath), imageView);
                                });
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            if (itemView.getContext() != null) {
                                itemView.post(() -> {
                                    if (generation != bindGeneration) {
                                        return;
                                    }
                                    imageView.setImageResource(AppResources.drawable.ic_image_error);
                                });
                            }
                        }
                    }
            );
        }

        /**
         * 使用Glide加载本地文件（统一处理圆角）
         */
        private void loadImageWithGlide(File localFile, ImageView imageView) {
            // 将dp转换为px，考虑屏幕密度
            final int radiusInPixels = (int) (PHOTO_CORNER_RADIUS * itemView.getContext().getResources().getDisplayMetrics().density);

            // Converts the 5 dp corner radius to pixels using the screen density, truncating the
            // result: density 2.0 gives 10 px and density 1.5 gives 7 px. CenterCrop runs before
            // RoundedCorners, so the corners are cut on the cropped bitmap.
            RequestBuilder<Drawable> builder = Glide.with(itemView.getContext())
                    .load(localFile) // 本地文件
                    .placeholder(AppResources.drawable.ic_image_placeholder)
                    .error(AppResources.drawable.ic_image_error);

            // ✅ 将圆角处理统一应用到所有加载路径
            builder = builder.transform(
                    new MultiTransformation<>(
                            new CenterCrop(),
                            new RoundedCorners(radiusInPixels) // 应用圆角
                    )
            );

            // Both listener methods return false, which lets Glide go on to place the loaded image
            // or the error drawable into the view itself.
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e,
                                            Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource,
                                               boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
        }

        /**
         * 使用Glide加载网络URL
         */
        private void loadImageWithGlide(String imageUrl, ImageView imageView) {
            // 将dp转换为px，考虑屏幕密度
            final int radiusInPixels = (int) (PHOTO_CORNER_RADIUS * itemView.getContext().getResources().getDisplayMetrics().density);

            // Uses the same placeholder, error image, crop and corner radius as the file overload,
            // so thumbnails look alike whichever route loaded them; here Glide fetches the URL
            // itself.
            Glide.with(itemView.getContext())
                    .load(imageUrl) // 使用原始URL
                    .placeholder(AppResources.drawable.ic_image_placeholder)
                    .error(AppResources.drawable.ic_image_error)
                    // ✅ 网络图片需要圆角处理
                    .transform(
                            new MultiTransformation<>(
                                    new CenterCrop(),
                                    new RoundedCorners(radiusInPixels)
                            )
                    )
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageView);
        }
    }
}
