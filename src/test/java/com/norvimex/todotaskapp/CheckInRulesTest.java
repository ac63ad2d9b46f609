/*
 * Builds CheckInListItem and Attachment objects from JSON with Gson, without a server, and checks
 * what their getters derive. The checks cover status and status icon from dates, time window,
 * completion and temporary authorisation; the time range and recurrence text; the task-type text;
 * full attachment URLs; and readable file sizes. Dates are computed relative to the current day,
 * so the same checks hold on any day.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvimex.todotaskapp.datadto.CheckInDetailResponse;
import com.norvimex.todotaskapp.datadto.CheckInListItem;
import com.norvimex.todotaskapp.datadto.CheckInListItem.CheckInStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 打卡项由服务器 JSON 解析后推算出的状态、时间段、周期文本，以及附件的完整地址和大小文本。
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInRulesTest {
    /**
     * Milliseconds in 24 hours, used to move the current time by whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Gson gson = new Gson();

    @Test
    public void statusFollowsCompletionAndTheCheckInWindow() {
        String yesterday = day(-1), today = day(0), tomorrow = day(1);

        // A start date of tomorrow gives not started, even with a full-day window.
        assertEquals(CheckInStatus.NOT_STARTED, item(tomorrow, null, "00:00:00", "23:59:59", false, false).getCheckInStatus());
        // A range from yesterday to tomorrow with a full-day window contains now, so the item is
        // waiting.
        assertEquals(CheckInStatus.WAITING, item(yesterday, tomorrow, "00:00:00", "23:59:59", false, false).getCheckInStatus());
        // With no time window at all, a start date of today is waiting.
        assertEquals(CheckInStatus.WAITING, item(today, null, null, null, false, false).getCheckInStatus());
        // Yesterday's 08:00 to 09:00 window has passed and the item is not completed, so it is
        // overdue.
        assertEquals(CheckInStatus.OVERDUE, item(yesterday, null, "08:00:00", "09:00:00", false, false).getCheckInStatus());
        // 管理员允许延时后，超时的打卡回到进行中
        assertEquals(CheckInStatus.WAITING, item(yesterday, null, "08:00:00", "09:00:00", false, true).getCheckInStatus());
        // 已完成优先于时间
        assertEquals(CheckInStatus.COMPLETED, item(yesterday, null, "08:00:00", "09:00:00", true, false).getCheckInStatus());
        // Completion wins even over a start date in the future.
        assertEquals(CheckInStatus.COMPLETED, item(tomorrow, null, null, null, true, false).getCheckInStatus());

        assertEquals(AppResources.drawable.ic_status_overdue,
                item(yesterday, null, "08:00:00", "09:00:00", false, false).getStatusIconRes());
        assertEquals(AppResources.drawable.ic_status_not_started,
                item(tomorrow, null, null, null, false, false).getStatusIconRes());
    }

    @Test
    public void timeRangeAndRecurrenceTextComeFromTheTaskFields() {
        CheckInListItem timed = item(day(0), null, "09:00:00", "18:30:00", false, false);
        assertEquals("09:00 - 18:30", timed.getTimeRange());
        // Without a start time no range is built, and the text is empty rather than half a range.
        assertEquals("", item(day(0), null, null, "18:30:00", false, false).getTimeRange());

        JsonObject json = new JsonObject();
        json.addProperty("recurrence", "custom");
        json.addProperty("period", 3);
        // A custom recurrence uses period as its number of days: period 3 gives a text for every 3
        // days.
        assertEquals("每3天", gson.fromJson(json, CheckInListItem.class).getRecurrenceText());
        json.addProperty("recurrence", "weekly");
        assertEquals("每周", gson.fromJson(json, CheckInListItem.class).getRecurrenceText());

        // The same JSON, now weekly, also gets the personal flag; the item is then reported as not
        // a group task.
        json.addProperty("is_personal_task", true);
        CheckInListItem personal = gson.fromJson(json, CheckInListItem.class);
        assertEquals("个人任务", personal.getTaskTypeText());
        assertEquals(false, personal.isGroupTask());
    }

    @Test
    public void attachmentUrlsAreCompletedAgainstTheBaseAndSizesAreReadable() {
        CheckInDetailResponse.Attachment relative = gson.fromJson(
                "{\"file_url\":\"/media/a.jpg\",\"file_size\":1536}", CheckInDetailResponse.Attachment.class);
        // The base ends with a slash and the path starts with one, and the result contains exactly
        // one slash between host and path.
        assertEquals("https://host.example/media/a.jpg", relative.getFullFileUrl("https://host.example/"));
        // The JSON has no thumbnail field, so no thumbnail URL is built.
        assertNull(relative.getFullThumbnailUrl("https://host.example/"));
        // 1536 bytes is 1536 / 1024 = 1.5 KB, formatted with the default locale so the decimal
        // separator matches the app's output.
        assertEquals(String.format(Locale.getDefault(), "%.1f KB", 1.5), relative.getFormattedFileSize());

        CheckInDetailResponse.Attachment absolute = gson.fromJson(
                "{\"file_url\":\"https://cdn.example/b.mp4\",\"file_size\":10}", CheckInDetailResponse.Attachment.class);
        assertEquals("https://cdn.example/b.mp4", absolute.getFullFileUrl("https://host.example/"));
        // An absolute URL ignores the base. A size below 1024 is shown in bytes.
        assertEquals("10 B", absolute.getFormattedFileSize());
    }

    private CheckInListItem item(String dateStart, String dateEnd, String timeStart, String timeEnd,
                                 boolean completed, boolean tempAuthorized) {
        JsonObject json = new JsonObject();
        // addProperty with a null value stores JsonNull, so Gson leaves that field null in the
        // item.
        json.addProperty("date_start", dateStart);
        json.addProperty("date_end", dateEnd);
        json.addProperty("time_start", timeStart);
        json.addProperty("time_end", timeEnd);
        json.addProperty("is_completed", completed);
        json.addProperty("is_temp_authorized", tempAuthorized);
        return gson.fromJson(json, CheckInListItem.class);
    }

    private static String day(int offset) {
        // offset * DAY is computed in long, because DAY is long. The date is formatted in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + offset * DAY));
    }
}
