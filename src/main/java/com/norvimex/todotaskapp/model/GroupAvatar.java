/*
 * Immutable option for a preset group avatar, pairing a name with an icon resource name and a
 * background resource name that callers must resolve to drawables.
 */
package com.norvimex.todotaskapp.model;

/**
 * 可选的群组预设头像：图标和背景都是 drawable 资源名
 */
public class GroupAvatar {
    private String name;
    private String iconName;
    private String bgColor;

    public GroupAvatar(String name, String iconName, String bgColor) {
        this.name = name;
        this.iconName = iconName;
        this.bgColor = bgColor;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }

    public String getBgColor() {
        return bgColor;
    }
}
