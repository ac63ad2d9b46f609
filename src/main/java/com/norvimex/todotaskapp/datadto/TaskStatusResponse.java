/*
 * Holds a short task reply: code, message and a TaskStatus with the task id and three flags.
 * Fields bind by their snake_case names. A key missing from the reply leaves its flag false, so an
 * absent is_active reads the same as an inactive task.
 */
package com.norvimex.todotaskapp.datadto;

public class TaskStatusResponse {
    private int code;
    private String message;
    private TaskStatus data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TaskStatus getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(TaskStatus data) {
        this.data = data;
    }

    public static class TaskStatus {
        /**
         * Reads 0 when the key is absent, and 0 cannot be told apart from a real id.
         */
        private int id;
        private boolean is_active;
        private boolean is_pinned;
        private boolean stopped;

        public int getId() {
            return id;
        }

        public boolean isIs_active() {
            return is_active;
        }

        public boolean isIs_pinned() {
            return is_pinned;
        }

        public boolean isStopped() {
            return stopped;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_active(boolean is_active) {
            this.is_active = is_active;
        }

        public void setIs_pinned(boolean is_pinned) {
            this.is_pinned = is_pinned;
        }

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }
    }
}
