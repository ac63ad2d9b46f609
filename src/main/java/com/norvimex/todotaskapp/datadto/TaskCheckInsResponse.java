/*
 * Holds the parsed reply for one task's check-ins: a status code and message wrapping one
 * TaskCheckInData, which carries the task's info, summary counts and a list of check-ins, each
 * with its own attachments. The nested classes are plain holders with no logic. The
 * @SerializedName tags bind snake_case JSON keys to camelCase fields for Gson, and untagged fields
 * bind by their Java name. Every class keeps a no-argument constructor, so Gson can build it
 * through that, and any key missing from the reply leaves its field at 0, false or null.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskCheckInsResponse {
    private int code;
    private String message;
    /**
     * Null when the reply has no data key; getData then returns null, and nothing here puts an
     * empty holder in its place.
     */
    private TaskCheckInData data;

    public int getCode() { return code; }
    public TaskCheckInData getData() { return data; }
    public String getMessage() { return message; }
    public void setCode(int code) { this.code = code; }
    public void setData(TaskCheckInData data) { this.data = data; }
    public void setMessage(String message) { this.message = message; }

    public static class TaskCheckInData {
        /**
         * Bound to the task_info key; without the tag Gson would look for a key spelled taskInfo
         * and leave this null.
         */
        @SerializedName("task_info")
        private TaskInfo taskInfo;
        private CheckInStatistics statistics;
        /**
         * Holds the list that Gson builds. getCheckins and setCheckins pass that same list object,
         * not a copy, so changes made through either reference show up in this holder.
         */
        private List<SimpleCheckIn> checkins;
        /**
         * Kept as the raw string from the next key; it stays null when the reply carries none.
         */
        private String next;
        private String previous;

        public TaskCheckInData() {
        }

        public List<SimpleCheckIn> getCheckins() { return checkins; }
        public String getNext() { return next; }
        public CheckInStatistics getStatistics() { return statistics; }
        public TaskInfo getTaskInfo() { return taskInfo; }
        public void setCheckins(List<SimpleCheckIn> checkins) { this.checkins = checkins; }
        public void setStatistics(CheckInStatistics statistics) { this.statistics = statistics; }
        public void setTaskInfo(TaskInfo taskInfo) { this.taskInfo = taskInfo; }

        /**
         * Sets only three fields; next and previous stay null because this constructor takes no
         * value for them.
         */
        public TaskCheckInData(TaskInfo taskInfo, CheckInStatistics statistics, List<SimpleCheckIn> checkins) {
            this.taskInfo = taskInfo;
            this.statistics = statistics;
            this.checkins = checkins;
        }
    }

    public static class SimpleAttachment {
        private int id;
        /**
         * The getter is isPhoto and the setter is setPhoto, so bean-style tools see a property
         * named photo, while Gson reads and writes the field under is_photo.
         */
        @SerializedName("is_photo")
        private boolean isPhoto;
        @SerializedName("file_url")
        private String fileUrl;
        @SerializedName("thumbnail_url")
        private String thumbnailUrl;

        public SimpleAttachment() {
        }

        public String getFileUrl() { return fileUrl; }
        public int getId() { return id; }
        public String getThumbnailUrl() { return thumbnailUrl; }
        public boolean isPhoto() { return isPhoto; }
        public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
        public void setId(int id) { this.id = id; }
        public void setPhoto(boolean photo) { isPhoto = photo; }
        public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

        public SimpleAttachment(int id, boolean isPhoto, String fileUrl, String thumbnailUrl) {
            this.id = id;
            this.isPhoto = isPhoto;
            this.fileUrl = fileUrl;
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    public static class SimpleCheckIn {
        private int id;
        /**
         * Kept as the raw string from the reply; no date parsing or format check happens in this
         * class.
         */
        @SerializedName("check_date")
        private String checkDate;
        @SerializedName("is_completed")
        private boolean isCompleted;
        private String remark;
        /**
         * Null when the key is absent but an empty list when the reply sends an empty array, so
         * the two cases stay distinct.
         */
        private List<SimpleAttachment> attachments;
        private String loader;

        public SimpleCheckIn() {
        }

        public List<SimpleAttachment> getAttachments() { return attachments; }
        public String getCheckDate() { return checkDate; }
        public int getId() { return id; }
        public String getLoader() { return loader; }
        public String getRemark() { return remark; }
        public boolean isCompleted() { return isCompleted; }
        public void setAttachments(List<SimpleAttachment> attachments) { this.attachments = attachments; }
        public void setCheckDate(String checkDate) { this.checkDate = checkDate; }
        public void setCompleted(boolean completed) { isCompleted = completed; }
        public void setId(int id) { this.id = id; }
        public void setLoader(String loader) { this.loader = loader; }
        public void setRemark(String remark) { this.remark = remark; }

        public SimpleCheckIn(int id, String checkDate, boolean isCompleted, String remark, List<SimpleAttachment> attachments, String loader) {
            this.id = id;
            this.checkDate = checkDate;
            this.isCompleted = isCompleted;
            this.remark = remark;
            this.attachments = attachments;
            this.loader = loader;
        }
    }

    public static class CheckInStatistics {
        @SerializedName("total_checkins")
        private int totalCheckins;
        @SerializedName("completed_checkins")
        private int completedCheckins;
        @SerializedName("pending_checkins")
        private int pendingCheckins;
        /**
         * Stored as sent, not derived from the three counts: calling setCompletedCheckins(3) with
         * a total of 4 leaves completionRate unchanged, so the counts and the rate can disagree if
         * only some setters are called.
         */
        @SerializedName("completion_rate")
        private double completionRate;

        public CheckInStatistics() {
        }

        public int getCompletedCheckins() { return completedCheckins; }
        public double getCompletionRate() { return completionRate; }
        public int getPendingCheckins() { return pendingCheckins; }
        public int getTotalCheckins() { return totalCheckins; }
        public void setCompletedCheckins(int completedCheckins) { this.completedCheckins = completedCheckins; }
        public void setCompletionRate(double completionRate) { this.completionRate = completionRate; }
        public void setPendingCheckins(int pendingCheckins) { this.pendingCheckins = pendingCheckins; }
        public void setTotalCheckins(int totalCheckins) { this.totalCheckins = totalCheckins; }

        public CheckInStatistics(int totalCheckins, int completedCheckins, int pendingCheckins, double completionRate) {
            this.totalCheckins = totalCheckins;
            this.completedCheckins = completedCheckins;
            this.pendingCheckins = pendingCheckins;
            this.completionRate = completionRate;
        }
    }

    public static class TaskInfo {
        private int id;
        private String name;
        @SerializedName("is_personal_task")
        private boolean isPersonalTask;
        @SerializedName("group_name")
        private String groupName;

        public TaskInfo() {
        }

        public String getGroupName() { return groupName; }
        public int getId() { return id; }
        public String getName() { return name; }
        public boolean isPersonalTask() { return isPersonalTask; }
        public void setGroupName(String groupName) { this.groupName = groupName; }
        public void setId(int id) { this.id = id; }
        public void setName(String name) { this.name = name; }
        public void setPersonalTask(boolean personalTask) { isPersonalTask = personalTask; }

        /**
         * The parameters put groupName before isPersonalTask, unlike the field order, so
         * positional calls must follow this signature.
         */
        public TaskInfo(int id, String name, String groupName, boolean isPersonalTask) {
            this.id = id;
            this.name = name;
            this.groupName = groupName;
            this.isPersonalTask = isPersonalTask;
        }
    }

    /**
     * Sets all three fields at once. Gson can use the no-argument constructor below instead and
     * then fill the fields directly.
     */
    public TaskCheckInsResponse(int code, String message, TaskCheckInData data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public TaskCheckInsResponse() {
    }

}
