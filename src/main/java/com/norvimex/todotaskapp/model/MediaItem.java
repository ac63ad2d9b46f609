/*
 * Parcelable media entry passed between Android components. It is typed as image or video and has
 * optional Uri, local path, file path and URL sources plus an upload progress. The no-argument
 * constructor builds the source-less placeholder, the two-argument constructor wraps a remote
 * file, and setters fill in the rest.
 */
package com.norvimex.todotaskapp.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体项（图片或视频）：来源可以是Uri、本地路径或网络地址。
 * 不带任何来源的空项在上传列表中用作"添加"占位。
 */
public class MediaItem implements Parcelable {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * New items default to image until setType or the URL constructor says otherwise.
     */
    private int type = TYPE_IMAGE;
    private Uri uri;
    private String localPath;
    private String filePath;
    private String url;
    // 上传进度 0-100，-1 表示没有进行中的上传
    private int uploadProgress = -1;

    public MediaItem() {
    }

    public MediaItem(String url, boolean isVideo) {
        this.url = url;
        // filePath is set to the same URL, so for a remote item filePath and url start out equal.
        this.filePath = url;
        this.type = isVideo ? TYPE_VIDEO : TYPE_IMAGE;
    }

    protected MediaItem(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them; changing one side
        // without the other misaligns every later field.
        type = in.readInt();
        uri = Uri.CREATOR.createFromParcel(in);
        localPath = in.readString();
        filePath = in.readString();
        url = in.readString();
        uploadProgress = in.readInt();
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // The static Uri helper accepts a null uri, so items without a Uri can still be parcelled
        // and read back as null.
        Uri.writeToParcel(dest, uri);
        dest.writeString(localPath);
        dest.writeString(filePath);
        dest.writeString(url);
        dest.writeInt(uploadProgress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
