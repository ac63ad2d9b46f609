/*
 * Runs check-ins end to end from the check-in tab of MainActivity against the server. openCheckIn
 * taps a row, checks the started intent carries the item's id, and launches CheckInActivity by
 * hand. pickPhoto answers the add tile's chooser with a file, as a gallery would. The tests cover
 * a photo upload stored byte for byte and then previewed, a text-only completion, refusal when
 * photos are missing, and the add tile returning after a delete from a full grid. The last test
 * has a group admin allow an overdue check-in from the list, returning it to waiting.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norvimex.todotaskapp.activity.CheckInActivity;
import com.norvimex.todotaskapp.activity.MediaPreviewActivity;
import com.norvimex.todotaskapp.datadto.CheckInDetailResponse;
import com.norvimex.todotaskapp.datadto.CheckInListItem;
import com.norvimex.todotaskapp.datadto.CreateTaskRequest;
import com.norvimex.todotaskapp.fragment.CheckInFragment;
import com.norvimex.todotaskapp.model.MediaItem;
import com.norvimex.todotaskapp.viewmodel.CheckInViewModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * 打卡：从主界面的打卡标签进入，添加照片、上传、保存备注后列表显示已完成；照片不足时不提交；
 * 管理员允许超时的打卡延时完成；预览已上传的照片
 */
public class CheckInTest extends AppTestBase {

    /** 已登录的群主建群并建一个每天的群任务，返回群ID */
    private int createGroupWithTask(String groupName, String taskName, int photos, String startTime, String endTime) {
        // Unlike dailyTask, this builds the request itself and leaves retention days unset.
        int groupId = createGroup(groupName, false).getId();
        CreateTaskRequest request = new CreateTaskRequest();
        request.setName(taskName);
        request.setRecurrence("daily");
        request.setRequired_photos(photos);
        request.setStart_time(startTime);
        request.setEnd_time(endTime);
        createTaskInGroup(groupId, request);
        return groupId;
    }

    /** 打卡列表（今日打卡，未筛选）中该任务的打卡项 */
    private CheckInListItem listItem(CheckInFragment fragment, String taskName) {
        // ViewModelProvider scoped to the fragment returns the same view model the list uses, so
        // this reads the unfiltered items it loaded. The value is null until the first load
        // arrives.
        List<CheckInListItem> items = new ViewModelProvider(fragment).get(CheckInViewModel.class)
                .getTodayCheckInsLiveData().getValue();
        if (items == null) return null;
        for (CheckInListItem item : items) {
            if (taskName.equals(item.getTaskName())) return item;
        }
        return null;
    }

    /** 当前筛选下显示的该任务的行 */
    private View row(CheckInFragment fragment, String taskName) {
        return rowWithText(fragment.requireView().findViewById(R.id.recyclerViewCheckIns), R.id.tvTaskTitle, taskName);
    }

    /** 点击列表中的打卡项，打开打卡页并等待任务信息载入 */
    private CheckInActivity openCheckIn(CheckInFragment fragment, String taskName) {
        // The row must be attached to the list before it can be clicked, so the test waits for the
        // load and the layout.
        waitFor("列表中的 " + taskName, () -> row(fragment, taskName) != null);
        row(fragment, taskName).performClick();
        Intent started = nextStarted();
        assertEquals(CheckInActivity.class.getName(), started.getComponent().getClassName());
        // The check-in id travels as the extra CHECKIN_ID; -1 is the default when it is missing,
        // which would fail the comparison.
        assertEquals(listItem(fragment, taskName).getId(), started.getIntExtra("CHECKIN_ID", -1));
        // Robolectric only records the started intent, so the test launches the activity from it
        // itself.
        CheckInActivity screen = launch(CheckInActivity.class, started).get();
        waitFor("任务信息载入", () -> taskName.equals(((TextView) screen.findViewById(R.id.tvTaskTitle)).getText().toString()));
        return screen;
    }

    /** 点"添加"格子，选"从相册选择"，相册返回这张照片 */
    private void pickPhoto(CheckInActivity screen, File photo) {
        RecyclerView media = screen.findViewById(R.id.recyclerViewMedia);
        // The add tile is the last adapter position. findViewHolderForAdapterPosition needs that
        // position laid out, or it returns null.
        RecyclerView.ViewHolder addTile = media.findViewHolderForAdapterPosition(media.getAdapter().getItemCount() - 1);
        addTile.itemView.findViewById(R.id.layoutAddMedia).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = chooser.getListView();
        // Picks the chooser's second entry, position 1; the assertion below checks that it asked
        // for content with ACTION_GET_CONTENT.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the picked file's URI back to the activity as a successful result, as the
        // gallery would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private File photoFile(String name, byte[] bytes) throws IOException {
        File file = new File(context.getCacheDir(), name);
        // The file holds exactly the given bytes, so the upload can be compared byte for byte with
        // what the server stored.
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void photoUploadedAndRemarkSavedCompletesTheCheckInAndPreviewOpensIt() throws Exception {
        loginAs("13800012001");
        createGroupWithTask("晨读小组", "晨读打卡", 1, null, null);
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, 5, 6, 7, 8};
        File photo = photoFile("morning.jpg", bytes);

        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        CheckInFragment fragment = openTab(main, R.id.nav_checkin, CheckInFragment.class);
        waitFor("今日打卡项", () -> listItem(fragment, "晨读打卡") != null);
        assertEquals(CheckInListItem.CheckInStatus.WAITING, listItem(fragment, "晨读打卡").getCheckInStatus());
        int checkInId = listItem(fragment, "晨读打卡").getId();

        CheckInActivity screen = openCheckIn(fragment, "晨读打卡");
        pickPhoto(screen, photo);
        // One photo picked of the one required.
        assertEquals("照片 1/1", text(screen, R.id.tvAttachmentCount));
        ((EditText) screen.findViewById(R.id.etContent)).setText("读完第三章");
        screen.findViewById(R.id.btnSubmit).performClick();
        // The screen finishes after a successful submit, with RESULT_OK as its result.
        waitFor("提交完成", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // 回到列表：已完成，带着这张照片
        main.pause().resume();
        // MainActivity is paused and resumed first, as when returning from the check-in screen;
        // the completed filter must then list the item with one photo attachment.
        main.get().findViewById(R.id.btnFilterCompleted).performClick();
        waitFor("已完成的打卡项", () -> listItem(fragment, "晨读打卡") != null
                && listItem(fragment, "晨读打卡").getCheckInStatus() == CheckInListItem.CheckInStatus.COMPLETED);
        assertEquals(1, listItem(fragment, "晨读打卡").getAttachments().size());
        assertFalse(listItem(fragment, "晨读打卡").getAttachments().get(0).isVideo());
        waitFor("已完成筛选下显示", () -> row(fragment, "晨读打卡") != null);

        // 照片经OSS直传，服务器记录的地址指向存入的原字节
        CheckInDetailResponse.CheckInDetail saved = checkInDetail(checkInId);
        // The stored URL is absolute, so the base passed in is ignored.
        assertEquals(1, saved.getAttachments().size());
        String url = saved.getAttachments().get(0).getFullFileUrl("https://unused.example/");
        assertTrue(url, url.startsWith("https://todotask-media.oss-stub.local/checkins/") && url.endsWith(".jpg"));
        String key = url.substring("https://todotask-media.oss-stub.local/".length());
        File stored = new File(System.getProperty("oss.stub.dir", System.getProperty("java.io.tmpdir") + "/oss-stub"),
                "oss-stub.local/todotask-media/" + key);
        // The bytes stored on the server side equal the bytes that were picked.
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));

        // 再次打开：备注已保存，已上传列表中有这张照片，点击打开预览
        CheckInActivity again = openCheckIn(fragment, "晨读打卡");
        // Reopening starts from the same list row; the saved remark and the one uploaded
        // attachment are loaded from the server.
        waitFor("备注载入", () -> "读完第三章".equals(text(again, R.id.etContent)));
        RecyclerView uploaded = again.findViewById(R.id.recyclerViewUploaded);
        waitFor("已上传附件", () -> uploaded.getChildCount() == 1);
        uploaded.getChildAt(0).performClick();
        Intent preview = nextStarted();
        assertEquals(MediaPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the media list as a parcelable extra, holding this one photo with
        // the stored URL.
        ArrayList<MediaItem> items = preview.getParcelableArrayListExtra(MediaPreviewActivity.EXTRA_MEDIA_LIST);
        assertEquals(1, items.size());
        assertEquals(url, items.get(0).getUrl());
        assertFalse(items.get(0).isVideo());

        MediaPreviewActivity previewScreen = launch(MediaPreviewActivity.class, preview).get();
        // The preview pager has exactly one page.
        assertEquals(1, ((ViewPager2) previewScreen.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        // 预览从OSS取回这张照片到本地缓存
        File cached = new File(context.getCacheDir(), "oss_cache/" + key);
        // The preview caches the downloaded photo under oss_cache, using the same key as on the
        // server.
        waitFor("预览取回照片", cached::exists);
        assertArrayEquals(bytes, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void aTaskWithoutMediaIsCompletedByTextAlone() throws Exception {
        loginAs("13800012004");
        createGroupWithTask("日记小组", "写日记", 0, null, null);

        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        CheckInFragment fragment = openTab(main, R.id.nav_checkin, CheckInFragment.class);
        CheckInActivity screen = openCheckIn(fragment, "写日记");
        ((EditText) screen.findViewById(R.id.etContent)).setText("今天很充实");
        screen.findViewById(R.id.btnSubmit).performClick();
        waitFor("提交完成", screen::isFinishing);
        // A task that requires no photos is completed with text alone.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The server reports the item completed; the list then shows it under the completed filter
        // after a pause and resume.
        assertEquals(CheckInListItem.CheckInStatus.COMPLETED, todayCheckIn("写日记").getCheckInStatus());
        main.pause().resume();
        main.get().findViewById(R.id.btnFilterCompleted).performClick();
        waitFor("已完成筛选下显示", () -> row(fragment, "写日记") != null);
    }

    @Test
    public void submittingWithFewerPhotosThanRequiredIsRefused() throws Exception {
        loginAs("13800012002");
        createGroupWithTask("健身小组", "健身打卡", 2, null, null);
        File photo = photoFile("gym.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 9, 9, 9});

        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        CheckInFragment fragment = openTab(main, R.id.nav_checkin, CheckInFragment.class);
        waitFor("今日打卡项", () -> listItem(fragment, "健身打卡") != null);
        int checkInId = listItem(fragment, "健身打卡").getId();

        CheckInActivity screen = openCheckIn(fragment, "健身打卡");
        // The screen states the two required photos before any is picked.
        assertEquals("需上传 2 张照片", text(screen, R.id.tvAttachmentRequire));
        pickPhoto(screen, photo);
        assertEquals("照片 1/2", text(screen, R.id.tvAttachmentCount));
        screen.findViewById(R.id.btnSubmit).performClick();

        // Submitting with one photo of two shows this toast, keeps the screen open and the
        // progress overlay hidden, and uploads nothing.
        assertEquals("该任务需要上传2张照片，当前只有1张", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.flUploadProgress).getVisibility());
        assertTrue(checkInDetail(checkInId).getAttachments().isEmpty());
    }

    @Test
    public void deletingFromAFullMediaListBringsBackTheAddTile() throws Exception {
        loginAs("13800012005");
        createGroupWithTask("摄影小组", "九宫格", 9, null, null);
        File photo = photoFile("grid.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7, 7});

        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        CheckInFragment fragment = openTab(main, R.id.nav_checkin, CheckInFragment.class);
        CheckInActivity screen = openCheckIn(fragment, "九宫格");
        RecyclerView media = screen.findViewById(R.id.recyclerViewMedia);
        // Each pick is preceded by a layout, so the add tile's view holder exists for pickPhoto to
        // click.
        for (int i = 0; i < 9; i++) {
            layOut(media, 900, 1600);
            pickPhoto(screen, photo);
        }
        layOut(media, 900, 1600);
        assertEquals(9, media.getAdapter().getItemCount());

        // 九张已满时不显示"添加"格子；删掉一张后它回到末尾，网格收到的增删通知与格数相符
        int[] announced = {9};
        media.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                announced[0] -= itemCount;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                announced[0] += itemCount;
            }
        });
        media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        layOut(media, 900, 1600);
        assertEquals(9, announced[0]);
        assertEquals("照片 8/9", text(screen, R.id.tvAttachmentCount));
        assertEquals(9, media.getAdapter().getItemCount());
        // With 8 photos left, position 8 is the add tile again and is visible.
        assertEquals(View.VISIBLE, media.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.layoutAddMedia).getVisibility());
    }

    @Test
    public void adminAllowsAnOverdueCheckInFromTheList() throws Exception {
        // 时间段在一分钟前已结束（刚过零点时先等到时间段可以结束）
        while (LocalTime.now().isBefore(LocalTime.of(0, 2))) {
            Thread.sleep(1000);
        }
        // Takes the end time as one minute before now, for example 10:14:30 at 10:15:30, so the
        // window from 00:00:00 has already closed.
        String end = LocalTime.now().minusMinutes(1).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        loginAs("13800012003");
        int groupId = createGroupWithTask("值班小组", "值班签到", 0, "00:00:00", end);
        // 群已建好后登录：保存的用户信息中带有其管理的群
        loginAs("13800012003");

        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        CheckInFragment fragment = openTab(main, R.id.nav_checkin, CheckInFragment.class);
        waitFor("今日打卡项", () -> listItem(fragment, "值班签到") != null);
        // The list item's group id is a string and must match the id of the group just created.
        assertEquals(String.valueOf(groupId), listItem(fragment, "值班签到").getGroupId());
        assertEquals(CheckInListItem.CheckInStatus.OVERDUE, listItem(fragment, "值班签到").getCheckInStatus());

        main.get().findViewById(R.id.btnFilterOverdue).performClick();
        waitFor("已超时筛选下显示", () -> row(fragment, "值班签到") != null);
        row(fragment, "值班签到").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("管理员看到授权对话框", dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the positive button the item is marked temporarily authorised and its status is
        // waiting again.
        waitFor("授权后回到进行中", () -> listItem(fragment, "值班签到").isTempAuthorized());
        assertEquals(CheckInListItem.CheckInStatus.WAITING, listItem(fragment, "值班签到").getCheckInStatus());
        main.get().findViewById(R.id.btnFilterWaiting).performClick();
        waitFor("进行中筛选下显示", () -> row(fragment, "值班签到") != null);
        // The waiting filter shows the row with this text in place of its time range.
        assertEquals("已延时", ((TextView) row(fragment, "值班签到").findViewById(R.id.tvTimeRange)).getText().toString());
    }
}
