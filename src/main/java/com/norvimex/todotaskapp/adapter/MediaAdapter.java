/*
 * Shows photo and video tiles in a RecyclerView, either as an editable upload grid or as a
 * read-only view that shows upload progress. In upload mode the backing list keeps a placeholder
 * item after the real items; it is drawn as an add tile until nine real items exist, and from then
 * on it is hidden because one fewer row is reported. Taps on tiles, delete icons and the add tile
 * go to the registered listener, and the caller answers by calling addMediaItem or
 * removeMediaItem. getMediaItems gives callers a copy with the placeholder filtered out, and Glide
 * draws each tile from its uri, local path or url.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体适配器（支持图片和视频）
 * 支持添加、删除、查看图片和视频
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw backing list indexed by adapter position; in upload mode its last element is the
     * placeholder, so real items sit at indices 0 to size-2.
     */
    private List<MediaItem> mediaItems;
    private Context context;
    private OnMediaItemClickListener onMediaItemClickListener;

    private static final int VIEW_TYPE_ADD = 0;
    private static final int VIEW_TYPE_MEDIA = 1;
    /**
     * Cap on real items, counted through getMediaItems so the placeholder never counts toward it.
     */
    private static final int MAX_MEDIA_COUNT = 9;

    /**
     * Fixed at construction; it decides whether the placeholder exists, which layout media rows
     * use and whether progress bars are shown.
     */
    private boolean isUploadMode;
    
    // 是否仅支持实时拍摄（不从相册选择）
    private boolean realtimeOnly = false;

    public interface OnMediaItemClickListener {
        void onMediaItemClick(int position);
        void onDeleteClick(int position);
        void onAddMediaClick();
        void onCameraClick();
    }

    public int getMaxMediaCount() {
        return MAX_MEDIA_COUNT;
    }

    /**
     * Counts only real items, so with eight media plus the placeholder this is still true.
     */
    public boolean canAddMoreMedia() {
        return getMediaItems().size() < MAX_MEDIA_COUNT;
    }

    // 上传模式下末尾放一个“添加”占位项
    public MediaAdapter(Context context, boolean isUploadMode) {
        this.context = context;
        this.mediaItems = new ArrayList<>();
        this.isUploadMode = isUploadMode;
        // Seeds the placeholder that addMediaItem inserts in front of and that clear restores.
        if (isUploadMode) {
            mediaItems.add(new MediaItem());
        }
    }

    public void setOnMediaItemClickListener(OnMediaItemClickListener listener) {
        this.onMediaItemClickListener = listener;
    }
    
    /**
     * 设置是否仅支持实时拍摄
     */
    public void setRealtimeOnly(boolean realtimeOnly) {
        this.realtimeOnly = realtimeOnly;
    }

    public void addMediaItem(MediaItem mediaItem) {
        if (isUploadMode) {
            if (getMediaItems().size() >= MAX_MEDIA_COUNT) {
                return;
            }
            // Inserting at size-1 keeps the placeholder last: with two media plus placeholder
            // (size 3) the new item goes to index 2 and the placeholder moves to 3.
            mediaItems.add(mediaItems.size() - 1, mediaItem);
        } else {
            mediaItems.add(mediaItem);
        }
        // A full refresh is used because adding the ninth item also hides the add tile, which
        // changes the row count.
        notifyDataSetChanged();
    }

    public void removeMediaItem(int position) {
        if (position >= 0 && position < mediaItems.size()) {
            // Must be checked before removal: with nine media the list holds ten entries but only
            // nine rows are reported, so the add tile is hidden.
            boolean placeholderHidden = getItemCount() < mediaItems.size();
            mediaItems.remove(position);
            notifyItemRemoved(position);
            if (placeholderHidden) {
                // The list was full, so the add tile comes back as the last row.
                notifyItemInserted(mediaItems.size() - 1);
            }
            // Rebinds every shifted row after the gap so the positions the holders report stay
            // current.
            notifyItemRangeChanged(position, mediaItems.size() - position);
        }
    }

    public void clear() {
        if (isUploadMode) {
            mediaItems.clear();
            mediaItems.add(new MediaItem());
        } else {
            mediaItems.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (isUploadMode) {
            int current = getMediaItems().size();
            // When full, reporting only the real count drops the last index, which hides the
            // placeholder row without removing it from the list.
            if (current >= MAX_MEDIA_COUNT) {
                return current;
            }
        }
        return mediaItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last index can be the add tile; when the list is full that index is outside the
        // reported count anyway, and the check returns the media type.
        if (isUploadMode && position == mediaItems.size() - 1) {
            if (getMediaItems().size() >= MAX_MEDIA_COUNT) {
                return VIEW_TYPE_MEDIA;
            }
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_MEDIA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            View view = LayoutInflater.from(context).inflate(
                    AppResources.layout.item_media_upload, parent, false);
            return new AddViewHolder(view);
        } else {
            // Media rows in upload mode reuse the upload layout, which also contains the add
            // section, so bind hides that section on them.
            View view = isUploadMode
                    ? LayoutInflater.from(context).inflate(AppResources.layout.item_media_upload, parent, false)
                    : LayoutInflater.from(context).inflate(AppResources.layout.item_media_uploaded, parent, false);
            return new MediaViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).bind();
        } else if (holder instanceof MediaViewHolder) {
            ((MediaViewHolder) holder).bind(mediaItems.get(position));
        }
    }

    public List<MediaItem> getMediaItems() {
        // Keeps only entries that carry a uri or a non-empty url or local path, which is how the
        // placeholder is left out.
        if (isUploadMode && !mediaItems.isEmpty()) {
            List<MediaItem> uploadItems = new ArrayList<>();
            for (MediaItem item : mediaItems) {
                if (item.getUri() != null || 
                    (item.getUrl() != null && !item.getUrl().isEmpty()) ||
                    (item.getLocalPath() != null && !item.getLocalPath().isEmpty())) {
                    uploadItems.add(item);
                }
            }
            return uploadItems;
        }
        // In view mode a plain copy is returned, so changes to it don't reach the adapter.
        return new ArrayList<>(mediaItems);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMedia;
        private ImageView ivVideoIndicator;
        private ImageView ivDelete;
        private LinearLayout layoutAddMedia;
        private ProgressBar progressUpload;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(AppResources.id.ivMedia);
            ivVideoIndicator = itemView.findViewById(AppResources.id.ivVideoIndicator);
            ivDelete = itemView.findViewById(AppResources.id.ivDelete);
            // layoutAddMedia and progressUpload may be absent from the inflated layout, which is
            // why bind checks them for null.
            layoutAddMedia = itemView.findViewById(AppResources.id.layoutAddMedia);
            progressUpload = itemView.findViewById(AppResources.id.progressUpload);

            itemView.setOnClickListener(v -> {
                if (onMediaItemClickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) during layout
                    // changes; removeMediaItem ignores negative positions.
                    onMediaItemClickListener.onMediaItemClick(getAdapterPosition());
                }
            });

            ivDelete.setOnClickListener(v -> {
                if (onMediaItemClickListener != null) {
                    onMediaItemClickListener.onDeleteClick(getAdapterPosition());
                }
            });
        }

        public void bind(MediaItem mediaItem) {
            // A recycled upload-layout view may have shown the add section before, so it is hidden
            // again here.
            if (layoutAddMedia != null) {
                layoutAddMedia.setVisibility(View.GONE);
            }
            ivMedia.setVisibility(View.VISIBLE);

            if (mediaItem.isVideo()) {
                // Sources are tried in the order uri, local path, url; the first one present wins,
                // and video frames are requested at a fixed 300 by 300 size.
                if (mediaItem.getUri() != null) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                            .load(mediaItem.getUri())
                            .centerCrop())
                            .override(300, 300))
                            .into(ivMedia);
                } else if (mediaItem.getLocalPath() != null && !mediaItem.getLocalPath().isEmpty()) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                            .load(mediaItem.getLocalPath())
                            .centerCrop())
                            .override(300, 300))
                            .into(ivMedia);
                } else if (mediaItem.getUrl() != null && !mediaItem.getUrl().isEmpty()) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                            .load(mediaItem.getUrl())
                            .centerCrop())
                            .override(300, 300))
                            .into(ivMedia);
                }
            } else {
                // Images use the same source order but keep Glide's default size, only cropped to
                // fill the view.
                if (mediaItem.getUri() != null) {
                    ((RequestBuilder) Glide.with(context)
                            .load(mediaItem.getUri())
                            .centerCrop())
                            .into(ivMedia);
                } else if (mediaItem.getLocalPath() != null && !mediaItem.getLocalPath().isEmpty()) {
                    ((RequestBuilder) Glide.with(context)
                            .load(mediaItem.getLocalPath())
                            .centerCrop())
                            .into(ivMedia);
                } else if (mediaItem.getUrl() != null && !mediaItem.getUrl().isEmpty()) {
                    ((RequestBuilder) Glide.with(context)
                            .load(mediaItem.getUrl())
                            .centerCrop())
                            .into(ivMedia);
                }
            }

            // The play indicator and delete icon are set on every bind because holders are
            // recycled between items.
            ivVideoIndicator.setVisibility(mediaItem.isVideo() ? View.VISIBLE : View.GONE);
            ivDelete.setVisibility(View.VISIBLE);

            // 更新上传进度
            if (progressUpload != null && !isUploadMode) {
                // Progress shows only for values from 0 to 99; for example 100 or -1 hides the
                // bar.
                if (mediaItem.getUploadProgress() >= 0 && mediaItem.getUploadProgress() < 100) {
                    progressUpload.setVisibility(View.VISIBLE);
                    progressUpload.setProgress(mediaItem.getUploadProgress());
                } else {
                    progressUpload.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 更新媒体项的上传进度
     */
    public void updateUploadProgress(int position, int progress) {
        // The position indexes the raw list, the same numbering the adapter uses for its rows.
        if (position >= 0 && position < mediaItems.size()) {
            MediaItem item = mediaItems.get(position);
            item.setUploadProgress(progress);
            notifyItemChanged(position);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutAddMedia;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutAddMedia = itemView.findViewById(AppResources.id.layoutAddMedia);

            layoutAddMedia.setOnClickListener(v -> {
                // The limit is checked again at tap time so a stale add tile can't request media
                // once nine items exist.
                if (onMediaItemClickListener != null && getMediaItems().size() < MAX_MEDIA_COUNT) {
                    // 🎯 如果仅支持实时拍摄，直接打开相机
                    if (realtimeOnly) {
                        onMediaItemClickListener.onCameraClick();
                    } else {
                        // 否则显示对话框让用户选择
                        showMediaSourceDialog();
                    }
                }
            });
        }
        
        /**
         * 显示媒体来源选择对话框
         */
        private void showMediaSourceDialog() {
            // The order of this array fixes the index passed as which: 0 opens the camera and 1
            // opens the gallery.
            String[] items = {"📷 拍摄照片/视频", "📱 从相册选择"};
            
            new AlertDialog.Builder(context)
                .setTitle("添加媒体")
                .setItems(items, (dialog, which) -> {
                    if (onMediaItemClickListener != null) {
                        // Any other index falls through the switch and does nothing.
                        switch (which) {
                            case 0:  // 拍摄
                                onMediaItemClickListener.onCameraClick();
                                break;
                            case 1:  // 从相册选择
                                onMediaItemClickListener.onAddMediaClick();
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        }

        public void bind() {
            // 添加按钮的绑定逻辑
            layoutAddMedia.setVisibility(View.VISIBLE);
            
            // 🎯 根据支持的模式更新UI文本
            TextView tvAddTitle = layoutAddMedia.findViewById(AppResources.id.tvAddTitle);
            TextView tvAddSubtitle = layoutAddMedia.findViewById(AppResources.id.tvAddSubtitle);
            
            // realtimeOnly is read only when the tile is bound, and setRealtimeOnly doesn't
            // notify, so set it before binding or the texts keep their old values until the next
            // rebind.
            if (realtimeOnly) {
                // 仅支持实时拍摄
                if (tvAddTitle != null) tvAddTitle.setText("现场拍摄");
                if (tvAddSubtitle != null) tvAddSubtitle.setText("实时拍摄");
            } else {
                // 支持两种方式
                if (tvAddTitle != null) tvAddTitle.setText("添加媒体");
                if (tvAddSubtitle != null) tvAddSubtitle.setText("拍摄/相册");
            }
        }
    }
}
