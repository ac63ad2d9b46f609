/*
 * Mutable task body filled through setters and serialized by Gson with the field names themselves
 * as JSON keys, since no field carries SerializedName. The class-level JsonAdapter sends writing
 * through NullsSent, which turns on null output while this object and its nested lists are
 * written, so cleared optional fields reach the server as explicit nulls. Reading goes to the
 * default adapter unchanged.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

// 创建/更新任务请求体（个人任务与群任务共用）
// 更新（PUT）替换整个任务，所以为空的字段也以 null 发出，表示已清除（如时间段、结束日期）
@JsonAdapter(CreateTaskRequest.NullsSent.class)
public class CreateTaskRequest {
    // 任务名称，2-100个字符
    private String name;
    private String description;
    // yyyy-MM-dd
    private String start_date;
    private String end_date;
    // HH:mm:ss
    private String start_time;
    private String end_time;
    // once / daily / weekly / monthly / yearly / custom / unscheduled
    private String recurrence;
    // 自定义周期（天）
    private int period;
    /**
     * A null list is written as null under NullsSent rather than left out, while an empty list is
     * written as [].
     */
    private List<Integer> weekly_days;
    private List<Integer> monthly_days;
    private List<TaskResponse.YearlyDate> yearly_dates;
    /**
     * Booleans and ints are always written, as false or 0 when never set, since primitives cannot
     * be null.
     */
    private boolean is_continuous;
    private boolean skip_weekends;
    private boolean skip_holidays;
    private int required_photos;
    private int required_videos;
    private boolean high_quality_required;
    private boolean require_realtime;
    private boolean require_location;
    // 附件保留天数，-1 为永久
    private int retention_days;
    private boolean is_collaborative;
    private boolean is_pinned;
    /**
     * An unset order goes out as 0, like every other int field here.
     */
    private int order;

    /**
     * name is the only field with a getter; all others are write-only from outside.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setRecurrence(String recurrence) {
        this.recurrence = recurrence;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setWeekly_days(List<Integer> weekly_days) {
        this.weekly_days = weekly_days;
    }

    public void setMonthly_days(List<Integer> monthly_days) {
        this.monthly_days = monthly_days;
    }

    public void setYearly_dates(List<TaskResponse.YearlyDate> yearly_dates) {
        this.yearly_dates = yearly_dates;
    }

    public void setIs_continuous(boolean is_continuous) {
        this.is_continuous = is_continuous;
    }

    public void setSkip_weekends(boolean skip_weekends) {
        this.skip_weekends = skip_weekends;
    }

    public void setSkip_holidays(boolean skip_holidays) {
        this.skip_holidays = skip_holidays;
    }

    public void setRequired_photos(int required_photos) {
        this.required_photos = required_photos;
    }

    public void setRequired_videos(int required_videos) {
        this.required_videos = required_videos;
    }

    public void setHigh_quality_required(boolean high_quality_required) {
        this.high_quality_required = high_quality_required;
    }

    public void setRequire_realtime(boolean require_realtime) {
        this.require_realtime = require_realtime;
    }

    public void setRequire_location(boolean require_location) {
        this.require_location = require_location;
    }

    public void setRetention_days(int retention_days) {
        this.retention_days = retention_days;
    }

    public void setIs_collaborative(boolean is_collaborative) {
        this.is_collaborative = is_collaborative;
    }

    public void setIs_pinned(boolean is_pinned) {
        this.is_pinned = is_pinned;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Gson builds this factory from the JsonAdapter annotation on CreateTaskRequest, so create is
     * asked for that class.
     */
    static class NullsSent implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Asks Gson for the adapter it would use if this factory were skipped, so the wrapper
            // hands field handling to that adapter instead of calling itself.
            TypeAdapter<T> fields = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // The writer's own setting is saved first and restored after, so nulls are
                    // forced only while this object is written and the output around it keeps its
                    // setting.
                    boolean serializeNulls = out.getSerializeNulls();
                    out.setSerializeNulls(true);
                    fields.write(out, value);
                    out.setSerializeNulls(serializeNulls);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Reading is delegated unchanged, since the null setting only concerns output.
                    return fields.read(in);
                }
            };
        }
    }
}
