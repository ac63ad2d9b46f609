/*
 * Carries one user's profile as read from JSON, with each field bound to its snake_case key
 * through @SerializedName. It holds identity and contact strings, file and storage usage as longs,
 * a double and readable strings, and three bean balances. It does no computation or checks of its
 * own. Every getter and setter is plain field access, apart from getBeans, which reads totalBeans.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户信息数据类
 */
public class UserDataJson {
    @SerializedName("avatar")
    private String avatar;
    
    /**
     * Kept as the raw string from the JSON, with no date parsing here.
     */
    @SerializedName("created_at")
    private String createdAt;
    
    @SerializedName("email")
    private String email;
    
    @SerializedName("file_count")
    private int fileCount;
    
    /**
     * fileTotalSize, fileTotalSizeGb and fileTotalSizeReadable are three fields set independently,
     * so nothing here keeps them consistent with one another.
     */
    @SerializedName("file_total_size")
    private long fileTotalSize;
    
    @SerializedName("file_total_size_gb")
    private double fileTotalSizeGb;
    
    @SerializedName("file_total_size_readable")
    private String fileTotalSizeReadable;
    
    /**
     * giftBeans, rechargeBeans and totalBeans are stored separately. totalBeans is not computed
     * from the other two here.
     */
    @SerializedName("gift_beans")
    private int giftBeans;
    
    /**
     * Defaults to 0 when the JSON has no id key, because an int field can never be null.
     */
    @SerializedName("id")
    private int id;
    
    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("managed_group_ids")
    private List<Integer> managedGroupIds;
    
    @SerializedName("nickname")
    private String nickname;
    
    @SerializedName("phone")
    private String phone;
    
    @SerializedName("recharge_beans")
    private int rechargeBeans;
    
    /**
     * storageUsed is a separate field from fileTotalSize, and nothing here links their values.
     */
    @SerializedName("storage_used")
    private long storageUsed;
    
    @SerializedName("storage_used_readable")
    private String storageUsedReadable;
    
    @SerializedName("total_beans")
    private int totalBeans;
    
    @SerializedName("username")
    private String username;
    
    @SerializedName("wechat_openid")
    private String wechatOpenid;
    
    public String getAvatar() { return avatar; }
    /**
     * There is no separate beans field, so setTotalBeans is the only way to change what this
     * returns.
     */
    public int getBeans() { return totalBeans; } // Same value as getTotalBeans()
    public String getCreatedAt() { return createdAt; }
    public String getEmail() { return email; }
    public int getFileCount() { return fileCount; }
    public long getFileTotalSize() { return fileTotalSize; }
    public double getFileTotalSizeGb() { return fileTotalSizeGb; }
    public String getFileTotalSizeReadable() { return fileTotalSizeReadable; }
    public int getGiftBeans() { return giftBeans; }
    public int getId() { return id; }
    /**
     * Returns the stored list itself rather than a copy, so changing it changes this object's
     * state.
     */
    public List<Integer> getManagedGroupIds() { return managedGroupIds; }
    public String getNickname() { return nickname; }
    public String getPhone() { return phone; }
    public int getRechargeBeans() { return rechargeBeans; }
    public long getStorageUsed() { return storageUsed; }
    public String getStorageUsedReadable() { return storageUsedReadable; }
    public int getTotalBeans() { return totalBeans; }
    public String getUsername() { return username; }
    public String getWechatOpenid() { return wechatOpenid; }
    
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public void setEmail(String email) { this.email = email; }
    public void setFileCount(int fileCount) { this.fileCount = fileCount; }
    public void setFileTotalSize(long fileTotalSize) { this.fileTotalSize = fileTotalSize; }
    public void setFileTotalSizeGb(double fileTotalSizeGb) { this.fileTotalSizeGb = fileTotalSizeGb; }
    public void setFileTotalSizeReadable(String fileTotalSizeReadable) { this.fileTotalSizeReadable = fileTotalSizeReadable; }
    public void setGiftBeans(int giftBeans) { this.giftBeans = giftBeans; }
    public void setId(int id) { this.id = id; }
    /**
     * Stores the caller's list reference as it is, so later changes made by the caller show
     * through the getter.
     */
    public void setManagedGroupIds(List<Integer> managedGroupIds) { this.managedGroupIds = managedGroupIds; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setRechargeBeans(int rechargeBeans) { this.rechargeBeans = rechargeBeans; }
    public void setStorageUsed(long storageUsed) { this.storageUsed = storageUsed; }
    public void setStorageUsedReadable(String storageUsedReadable) { this.storageUsedReadable = storageUsedReadable; }
    public void setTotalBeans(int totalBeans) { this.totalBeans = totalBeans; }
    public void setUsername(String username) { this.username = username; }
    public void setWechatOpenid(String wechatOpenid) { this.wechatOpenid = wechatOpenid; }
}
