/*
 * One editable row of the profile screen: type decides how the row is shown, and only value can
 * change after construction, so an edit updates the same item in place.
 */
package com.norvimex.todotaskapp.model;

/**
 * 个人资料页的一行：类型、标题、显示值和图标
 */
public class UserInfoItem {

    public enum ItemType {
        AVATAR,
        NICKNAME,
        PHONE,
        WECHAT,
        EMAIL,
        GENDER,
        REGION,
        SIGNATURE
    }

    private ItemType type;
    private String title;
    private String value;
    /**
     * Resource id of the row icon, passed in by the caller and not changed afterwards.
     */
    private int iconResId;

    public UserInfoItem(ItemType type, String title, String value, int iconResId) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.iconResId = iconResId;
    }

    public ItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // 头像行显示图片而不是文字
    public boolean isShowAvatar() {
        return type == ItemType.AVATAR;
    }

    // 每一行都可点击进入修改
    public boolean isClickable() {
        return true;
    }
}
