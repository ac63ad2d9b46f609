/*
 * Feeds a RecyclerView with one page per MediaItem, showing images in a zoomable PhotoView and
 * videos as a cover picture with a play button that swaps to a VideoView when tapped. Each item's
 * path comes from its local path, file path or URI, in that order. When OSSDownloadManager
 * recognises the path as an OSS URL, the holder uses the local cache file if one exists, otherwise
 * downloads it and falls back to the remote path on failure. Image and cover download results are
 * posted to the main looper and ignored if the holder has been rebound to another item by then.
 * The adapter-level currentVideoHolder field is shared by every holder, so starting one video
 * stops the previous one.
 */
package com.norvimex.todotaskapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.activity.MediaPreviewActivity;
import com.norvimex.todotaskapp.model.MediaItem;
import com.norvimex.todotaskapp.network.OSSDownloadManager;
import com.github.chrisbanes.photoview.PhotoView;

import androidx.annotation.NonNull;

import java.util.List;

import com.github.chrisbanes.photoview.OnScaleChangedListener;

/**
 * 媒体预览适配器
 * 显示图片和视频预览
 * 支持OSS远程资源自动下载和本地缓存
 * 支持图片双击缩放、放大、缩小功能
 * 视频使用系统VideoView原生播放
 */
public class MediaPreviewAdapter extends RecyclerView.Adapter<MediaPreviewAdapter.MediaViewHolder> {

    /**
     * Used for layout inflation and Glide loads, and cast to MediaPreviewActivity on single tap
     * when it is one.
     */
    private Context context;
    private List<MediaItem> mediaList;
    /**
     * One download manager per adapter, shared by every holder for cache lookups and downloads.
     */
    private OSSDownloadManager ossDownloadManager;
    /**
     * Download callbacks post through this handler so that view and Glide updates run on the main
     * thread, whichever thread the callback runs on.
     */
    private Handler mainHandler;
    /**
     * Set by startVideoPlayback and cleared by stopVideoPlayback or stopCurrentVideo, so at most
     * one holder at a time is treated as the active player.
     */
    private MediaViewHolder currentVideoHolder; // 当前播放视频的ViewHolder

    /**
     * The list is stored as given, and getItemCount and onBindViewHolder read it directly on each
     * call.
     */
    public MediaPreviewAdapter(Context context, List<MediaItem> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
        this.ossDownloadManager = new OSSDownloadManager(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // 停止当前视频播放
    public void stopCurrentVideo() {
        // Does nothing when no video is active; stopVideoPlayback itself only acts while that
        // holder's isVideoPlaying flag is still true.
        if (currentVideoHolder != null) {
            currentVideoHolder.stopVideoPlayback();
            currentVideoHolder = null;
        }
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the inflated root gets proper layout params, and attachToRoot is
        // false because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(AppResources.layout.item_media_preview, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // The position is always below getItemCount, so a null list never reaches here because the
        // count is zero.
        MediaItem mediaItem = mediaList.get(position);
        // Binding comes first and the zoom reset second, so a recycled PhotoView never keeps the
        // scale from the page it showed before.
        holder.bind(mediaItem);
        // 重置缩放状态
        holder.resetZoom();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mediaList != null ? mediaList.size() : 0;
    }

    /**
     * 媒体项ViewHolder
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only one of imageView or videoCover with playButton is visible at a time, and videoView
         * is shown only while a video is playing.
         */
        private PhotoView imageView; // 支持缩放的PhotoView
        private VideoView videoView;
        private ImageView playButton;
        private ImageView videoCover;
        
        /**
         * True from startVideoPlayback until completion, error or stopVideoPlayback; it blocks a
         * second start and keeps background downloads from replacing the playing URI.
         */
        private boolean isVideoPlaying = false;
        private MediaController standardController;
        /**
         * Compared by reference in download callbacks to detect that this recycled holder now
         * shows a different item.
         */
        private MediaItem boundItem; // 当前绑定的媒体项

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);

            // setupPhotoView runs after these lookups because it configures imageView, which must
            // already be found.
            imageView = itemView.findViewById(AppResources.id.imageView);
            videoView = itemView.findViewById(AppResources.id.videoView);
            playButton = itemView.findViewById(AppResources.id.playButton);
            videoCover = itemView.findViewById(AppResources.id.videoCover);
            
            // 设置PhotoView的缩放参数和监听
            setupPhotoView();
        }
        
        /**
         * 绑定数据到ViewHolder
         */
        public void bind(MediaItem mediaItem) {
            // Only the flag is reset here; a rebound holder starts in cover mode because the video
            // branch below makes the cover and button visible.
            isVideoPlaying = false;
            boundItem = mediaItem;
            // Type 1 is an image and type 2 a video; any other value leaves the view visibility as
            // the previous binding left it, although boundItem is still updated.
            if (mediaItem.getType() == 1) { // 图片
                imageView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                videoCover.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                // False requests the full image rather than the thumbnail cache entry.
                loadImageWithOSS(mediaItem, false);
                
            } else if (mediaItem.getType() == 2) { // 视频
                imageView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                videoCover.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                loadVideoCoverWithOSS(mediaItem);
                
                // Both the button and the cover start playback; the isVideoPlaying guard in
                // startVideoPlayback makes a second tap harmless.
                playButton.setOnClickListener(v -> startVideoPlayback(mediaItem));
                videoCover.setOnClickListener(v -> startVideoPlayback(mediaItem));
            }
        }
        
        /**
         * 使用OSS支持加载图片
         */
        private void loadImageWithOSS(MediaItem mediaItem, boolean isThumbnail) {
            String imagePath = getImagePath(mediaItem);
            
            // Three outcomes: an OSS URL with a key uses the cache or a download, an OSS URL
            // without a key and any other path are loaded by Glide as given.
            if (ossDownloadManager.isOSSUrl(imagePath)) {
                String ossKey = ossDownloadManager.extractOSSKey(imagePath);
                if (ossKey != null) {
                    // The cache path is derived from the key, so the same key always maps to the
                    // same file, and an already downloaded image loads with no network access.
                    String localPath = ossDownloadManager.getLocalCachePath(ossKey, isThumbnail, true);
                    
                    if (ossDownloadManager.isLocalFileExists(localPath)) {
                        Glide.with(context).load(localPath).into(imageView);
                    } else {
                        ossDownloadManager.downloadOSSFile(imagePath, isThumbnail, true, null, 
                            new OSSDownloadManager.DownloadCompleteCallback() {
                                @Override
                                public void onSuccess(String downloadedPath) {
                                    mainHandler.post(() -> {
                                        // If the holder was rebound while the download ran,
                                        // boundItem no longer equals this item and the stale image
                                        // is dropped.
                                        if (imageView != null && boundItem == mediaItem) {
                                            Glide.with(context).load(downloadedPath).into(imageView);
                                        }
                                    });
                                }
                                @Override
                                public void onFailure(String error) {
                                    mainHandler.post(() -> {
                                        if (imageView != null && boundItem == mediaItem) {
                                            android.util.Log.w("MediaPreview", "OSS\u4e0b\u8f7d\u5931\u8d25: " + error);
                                            // On download failure Glide is pointed at the remote
                                            // URL itself, so the image may still appear.
                                            Glide.with(context).load(imagePath).into(imageView);
                                        }
                                    });
                                }
                            });
                    }
                } else {
                    // extractOSSKey gave no key, so no cache path can be derived and the raw path
                    // is loaded.
                    Glide.with(context).load(imagePath).into(imageView);
                }
            } else {
                Glide.with(context).load(imagePath).into(imageView);
            }
        }
        
        /**
         * 使用OSS支持加载视频封面
         * 先显示封面，封面下载成功后再下载完整视频
         */
        private void loadVideoCoverWithOSS(MediaItem mediaItem) {
            // Video items use the same path priority as images; the cover and the full video are
            // cached under separate paths from the same key.
            String videoPath = getVideoPath(mediaItem);
            
            if (ossDownloadManager.isOSSUrl(videoPath)) {
                String ossKey = ossDownloadManager.extractOSSKey(videoPath);
                if (ossKey != null) {
                    // 获取封面本地路径
                    String coverPath = ossDownloadManager.getLocalCachePath(ossKey, true, true);
                    // 获取视频本地路径（非缩略图）
                    String videoLocalPath = ossDownloadManager.getLocalCachePath(ossKey, false, false);
                    
                    // 如果封面已存在，直接加载
                    if (ossDownloadManager.isLocalFileExists(coverPath)) {
                        // With a cached cover, the VideoView gets the cached full video if present
                        // and the remote URL otherwise; this branch starts no full video download.
                        Glide.with(context).load(coverPath).fitCenter().into(videoCover);
                        
                        if (ossDownloadManager.isLocalFileExists(videoLocalPath)) {
                            // 视频也存在，设置本地路径
                            videoView.setVideoURI(Uri.parse(videoLocalPath));
                        } else {
                            // 视频不存在，先使用原始路径
                            videoView.setVideoURI(Uri.parse(videoPath));
                        }
                    } else {
                        // 封面不存在，下载封面
                        ossDownloadManager.downloadOSSFile(videoPath, true, false, null,
                            new OSSDownloadManager.DownloadCompleteCallback() {
                                @Override
                                public void onSuccess(String downloadedPath) {
                                    // A successful cover download chains into downloadFullVideo,
                                    // so the full file is fetched only after the cover has
                                    // arrived.
                                    mainHandler.post(() -> {
                                        // Both callbacks return early when the holder now shows
                                        // another item, so neither the cover nor the video URI is
                                        // touched.
                                        if (boundItem != mediaItem) {
                                            return;
                                        }
                                        if (videoCover != null) {
                                            Glide.with(context).load(downloadedPath).fitCenter().into(videoCover);
                                        }
                                        // 封面下载成功后，开始下载完整视频用于播放
                                        downloadFullVideo(videoPath, ossKey);
                                    });
                                }
                                @Override
                                public void onFailure(String error) {
                                    mainHandler.post(() -> {
                                        if (boundItem != mediaItem) {
                                            return;
                                        }
                                        if (videoCover != null) {
                                            android.util.Log.w("MediaPreview", "OSS\u7f29\u7565\u56fe\u4e0b\u8f7d\u5931\u8d25: " + error);
                                            // The remote URL is handed to Glide as a fallback for
                                            // the cover, and the VideoView is pointed at the same
                                            // remote URL.
                                            Glide.with(context).load(videoPath).fitCenter().into(videoCover);
                                        }
                                        // 封面下载失败时使用原始链接
                                        if (videoView != null) {
                                            videoView.setVideoURI(Uri.parse(videoPath));
                                        }
                                    });
                                }
                            });
                    }
                } else {
                    // No key can be extracted, so the cover and the video both use the path as
                    // given.
                    Glide.with(context).load(videoPath).fitCenter().into(videoCover);
                    videoView.setVideoURI(Uri.parse(videoPath));
                }
            } else {
                Glide.with(context).load(videoPath).fitCenter().into(videoCover);
                videoView.setVideoURI(Uri.parse(videoPath));
            }
        }
        
        /**
         * 后台下载完整视频（用于提高播放速度）
         */
        private void downloadFullVideo(String videoOssUrl, String ossKey) {
            // Rechecks the cache because the file may have appeared since bind; if it exists the
            // URI is set at once without downloading.
            String videoLocalPath = ossDownloadManager.getLocalCachePath(ossKey, false, false);
            if (!ossDownloadManager.isLocalFileExists(videoLocalPath)) {
                ossDownloadManager.downloadOSSFile(videoOssUrl, false, false, null,
                    new OSSDownloadManager.DownloadCompleteCallback() {
                        @Override
                        public void onSuccess(String downloadedPath) {
                            // The URI is swapped only when nothing is playing, because calling
                            // setVideoURI on a playing VideoView would restart it from the
                            // beginning.
                            mainHandler.post(() -> {
                                // 视频下载成功后，更新videoView使用本地路径（提高后续播放速度）
                                if (videoView != null && !isVideoPlaying) {
                                    videoView.setVideoURI(Uri.parse(downloadedPath));
                                    android.util.Log.d("MediaPreview", "\u5b8c\u6574\u89c6\u9891\u4e0b\u8f7d\u6210\u529f: " + downloadedPath);
                                }
                            });
                        }
                        @Override
                        public void onFailure(String error) {
                            mainHandler.post(() -> {
                                // 使用原始URL作为备用
                                if (videoView != null && !isVideoPlaying) {
                                    // Failure keeps the remote URL as the playback source; the log
                                    // line and the URI change both happen only when nothing is
                                    // playing.
                                    videoView.setVideoURI(Uri.parse(videoOssUrl));
                                    // 视频下载失败不影响封面显示，但记录日志
                                    android.util.Log.w("MediaPreview", "\u5b8c\u6574\u89c6\u9891\u4e0b\u8f7d\u5931\u8d25: " + error);
                                }
                            });
                        }
                    });
            } else {
                // The cached file from an earlier download is used directly.
                videoView.setVideoURI(Uri.parse(videoLocalPath));
            }
        }

        /**
         * 获取图片路径
         */
        private String getImagePath(MediaItem mediaItem) {
            // The local path wins over the file path, which wins over the URI; empty strings count
            // as unset, and if nothing is set an empty string is returned.
            if (mediaItem.getLocalPath() != null && !mediaItem.getLocalPath().isEmpty()) {
                return mediaItem.getLocalPath();
            } else if (mediaItem.getFilePath() != null && !mediaItem.getFilePath().isEmpty()) {
                return mediaItem.getFilePath();
            } else if (mediaItem.getUri() != null) {
                return mediaItem.getUri().toString();
            }
            return "";
        }

        /**
         * 获取视频路径
         */
        private String getVideoPath(MediaItem mediaItem) {
            // Same order as getImagePath, so both item types resolve their source identically.
            if (mediaItem.getLocalPath() != null && !mediaItem.getLocalPath().isEmpty()) {
                return mediaItem.getLocalPath();
            } else if (mediaItem.getFilePath() != null && !mediaItem.getFilePath().isEmpty()) {
                return mediaItem.getFilePath();
            } else if (mediaItem.getUri() != null) {
                return mediaItem.getUri().toString();
            }
            return "";
        }
        
        /**
         * 设置PhotoView，配置双击缩放功能
         */
        private void setupPhotoView() {
            // 设置缩放参数
            imageView.setMinimumScale(0.5f);
            // With levels 0.5, 2.0 and 5.0, the image can shrink to half size or grow to five
            // times its fitted size.
            imageView.setMediumScale(2.0f);
            imageView.setMaximumScale(5.0f);
            
            // 设置双击事件监听器
            imageView.setOnDoubleTapListener(new android.view.GestureDetector.OnDoubleTapListener() {
                // A confirmed single tap only fires once a double tap has been ruled out, so
                // toggling the activity UI does not clash with zooming.
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // 单击显示/隐藏UI
                    if (context instanceof MediaPreviewActivity) {
                        ((MediaPreviewActivity) context).toggleUIVisibility();
                    }
                    // Returning true marks the tap as handled even when the context is not a
                    // MediaPreviewActivity.
                    return true;
                }

                // This listener replaces PhotoView's own, so the double-tap zoom is done here.
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // 双击缩放功能
                    float scale = imageView.getScale();
                    float x = e.getX();
                    float y = e.getY();
                    // Cycles through the levels around the tap point, for example 1.0 goes to 2.0,
                    // 2.0 goes to 5.0, 5.0 goes to 0.5, and 0.5 goes back to 2.0.
                    if (scale < imageView.getMediumScale()) {
                        imageView.setScale(imageView.getMediumScale(), x, y, true);
                    } else if (scale < imageView.getMaximumScale()) {
                        imageView.setScale(imageView.getMaximumScale(), x, y, true);
                    } else {
                        imageView.setScale(imageView.getMinimumScale(), x, y, true);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
                    // Returning false leaves the down, move and up events inside the double tap
                    // unhandled here; the zoom is applied once in onDoubleTap.
                    return false;
                }
            });
            
            // 设置缩放变化监听器
            imageView.setOnScaleChangeListener(new OnScaleChangedListener() {
                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                    // 缩放变化时不做处理
                }
            });
        }
        
        /**
         * 重置缩放状态到原始大小
         */
        public void resetZoom() {
            // Scale 1.0 is the fitted size PhotoView starts at, between the 0.5 minimum and the
            // 2.0 medium level.
            if (imageView != null) {
                // 重置到原始缩放比例，true表示带动画效果
                imageView.setScale(1.0f, true);
            }
        }
        
        /**
         * 开始视频播放（不使用MediaController）
         */
        private void startVideoPlayback(MediaItem mediaItem) {
            // Prevents the cover and button clicks from starting the same video twice.
            if (isVideoPlaying) {
                return;
            }
            
            // 停止当前其他视频
            if (currentVideoHolder != null && currentVideoHolder != this) {
                // Stopping the other holder first keeps the at-most-one-active rule for
                // currentVideoHolder.
                currentVideoHolder.stopVideoPlayback();
            }
            
            // This holder is claimed as active before the URI is set, so a later stopCurrentVideo
            // call can reach it even while the video is still preparing.
            currentVideoHolder = this;
            isVideoPlaying = true;
            
            // 隐藏封面和播放按钮
            videoCover.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            
            // The cache is rechecked at tap time, so a full download that finished after bind is
            // used.
            String videoPath = getBestVideoPath(mediaItem);
            
            // 清理之前的控制器
            if (standardController != null) {
                standardController = null;
            }
            
            // 设置视频URI
            videoView.setVideoURI(Uri.parse(videoPath));
            
            // 【关键】不设置任何MediaController
            // 直接使用VideoView的原生播放功能
            videoView.setMediaController(null);
            
            android.util.Log.d("MediaPreview", "Using VideoView without any MediaController, path: " + videoPath);
            
            // 设置点击视频区域可以暂停/播放
            videoView.setOnClickListener(v -> {
                // Tapping the video toggles between pause and resume without any controller
                // overlay.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    android.util.Log.d("MediaPreview", "Video paused by click");
                } else {
                    videoView.start();
                    android.util.Log.d("MediaPreview", "Video resumed by click");
                }
            });
            
            // 设置播放监听器
            videoView.setOnPreparedListener(mp -> {
                // setVideoURI prepares asynchronously, so playback can only start here once
                // preparation is done.
                videoView.start();
                android.util.Log.d("MediaPreview", "Video prepared and started");
            });
            
            videoView.setOnCompletionListener(mp -> {
                // Completion resets the UI but leaves currentVideoHolder pointing here; a later
                // stopCurrentVideo then finds isVideoPlaying false, skips the stop and only clears
                // the field.
                isVideoPlaying = false;
                videoView.setVisibility(View.GONE);
                videoCover.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                android.util.Log.d("MediaPreview", "Video playback completed");
            });
            
            videoView.setOnErrorListener((mp, what, extra) -> {
                android.util.Log.e("MediaPreview", "Video playback error: what=" + what + ", extra=" + extra);
                isVideoPlaying = false;
                videoView.setVisibility(View.GONE);
                videoCover.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog and does not call the completion listener.
                return true;
            });
        }
        
        /**
         * 获取最佳视频路径
         */
        private String getBestVideoPath(MediaItem mediaItem) {
            // Returns the cached full video only for an OSS URL with a key and an existing file;
            // in every other case the original path is returned.
            String videoPath = getVideoPath(mediaItem);
            
            if (ossDownloadManager.isOSSUrl(videoPath)) {
                String ossKey = ossDownloadManager.extractOSSKey(videoPath);
                if (ossKey != null) {
                    String localVideoPath = ossDownloadManager.getLocalCachePath(ossKey, false, false);
                    if (ossDownloadManager.isLocalFileExists(localVideoPath)) {
                        android.util.Log.d("MediaPreview", "\u4f7f\u7528\u672c\u5730\u7f13\u5b58\u7684\u89c6\u9891\u6587\u4ef6: " + localVideoPath);
                        return localVideoPath;
                    } else {
                        android.util.Log.d("MediaPreview", "\u672c\u5730\u7f13\u5b58\u4e0d\u5b58\u5728\uff0c\u4f7f\u7528\u539f\u59cb\u94fe\u63a5: " + videoPath);
                    }
                }
            }
            return videoPath;
        }
        
        /**
         * 停止视频播放
         */
        public void stopVideoPlayback() {
            // A holder that is not playing is left untouched, so calling this on an idle or
            // completed holder has no effect.
            if (isVideoPlaying && videoView != null) {
                // stopPlayback is wrapped so that an exception from the player still lets the UI
                // reset below run.
                try {
                    videoView.stopPlayback();
                    android.util.Log.d("MediaPreview", "Video playback stopped");
                } catch (Exception e) {
                    android.util.Log.w("MediaPreview", "Error stopping video playback", e);
                }
                
                isVideoPlaying = false;
                videoView.setVisibility(View.GONE);
                videoCover.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                // The pause and resume click handler is removed so the hidden view no longer
                // reacts to taps.
                videoView.setOnClickListener(null);
                standardController = null;
                
                // The shared field is cleared only if it still points here, so stopping an old
                // holder never clears a newer active one.
                if (currentVideoHolder == this) {
                    currentVideoHolder = null;
                }
                
                android.util.Log.d("MediaPreview", "Video UI reset to cover mode");
            }
        }
    }
}
