/*
 * Plain holder for one group, built through the constructor and read only through getters.
 */
package com.norvimex.todotaskapp.model;

/**
 * 群组（由 GroupManager 从群组列表项或群组详情转换而来）
 */
public class Group {
    private int id;
    private String name;
    private String description;
    private String avatar;
    // 邀请码，群组列表不返回时为null
    private String inviteCode;
    private String ownerUsername;
    private int memberCount;
    // 当前用户在群内的角色：owner / admin / member
    private String userRole;
    private int taskCount;
    // 是否为个人任务组（服务器返回的群组都不是）
    private boolean isPersonalTask;

    public Group(int id, String name, String description, String avatar, String inviteCode,
                 String ownerUsername, int memberCount, String userRole, int taskCount) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.avatar = avatar;
        this.inviteCode = inviteCode;
        this.ownerUsername = ownerUsername;
        this.memberCount = memberCount;
        this.userRole = userRole;
        this.taskCount = taskCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * May return null when the source carried no invite code, so callers must handle that before
     * display or sharing.
     */
    public String getInviteCode() {
        return inviteCode;
    }

    public String getOwnerUsername() {
        return ownerUsername;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * Returns the role string unchanged; comparing it against owner, admin or member is up to the
     * caller.
     */
    public String getUserRole() {
        return userRole;
    }

    public int getTaskCount() {
        return taskCount;
    }

    /**
     * No constructor sets isPersonalTask, so it is false for every instance built here.
     */
    public boolean isPersonalTask() {
        return isPersonalTask;
    }
}
