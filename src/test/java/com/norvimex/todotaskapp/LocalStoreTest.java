/*
 * Checks Room-backed storage through TaskViewModel and CheckInRepository under Robolectric with a
 * paused main looper. Writes go through the view model or the repository. LiveData queries are
 * read back with await, which observes the data and idles the main looper until a condition holds.
 * Synchronous count and lookup queries run on a worker thread through offMain. User ids carry a
 * random UUID, and counts are compared with values read before the writes, so rows already in the
 * database do not change the outcome.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.norvimex.todotaskapp.model.CheckIn;
import com.norvimex.todotaskapp.model.Task;
import com.norvimex.todotaskapp.repository.CheckInRepository;
import com.norvimex.todotaskapp.viewmodel.TaskViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * 本地存储（Room）：经 TaskViewModel 写入、标记完成并按条件读回任务；按时间段查询打卡记录。
 * 写入在仓库的线程池里异步执行，LiveData 的结果投递到主线程，所以等待时要让主线程 Looper 运转。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocalStoreTest {

    @Test
    public void taskViewModelStoresTasksPerUserAndTracksCompletion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaskViewModel viewModel = new ViewModelProvider(new ViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(TaskViewModel.class);
        String alice = "alice-" + UUID.randomUUID();
        String bob = "bob-" + UUID.randomUUID();
        // Totals are read before inserting, so the later assertions compare differences rather
        // than absolute counts.
        int countBefore = offMain(viewModel::getTaskCount);
        int completedBefore = offMain(viewModel::getCompletedTaskCount);

        long now = System.currentTimeMillis();
        // The sixth constructor argument is the owner queried by getTasksByUserId and the eighth
        // is the assignee. With these three rows, the first user owns two tasks, the second owns
        // one, and the second is assigned two.
        viewModel.insert(new Task("晨跑", "五公里", now, now + 3_600_000L, 1, alice, "g1", alice));
        viewModel.insert(new Task("读书", null, now + 1, now + 7_200_000L, 3, alice, "g1", bob));
        viewModel.insert(new Task("写周报", "周五", now + 2, now + 9_000_000L, 2, bob, "g2", bob));

        List<Task> aliceTasks = await(viewModel.getTasksByUserId(alice), list -> list.size() == 2);
        assertEquals(1, await(viewModel.getTasksByUserId(bob), list -> list.size() == 1).size());
        assertEquals(2, await(viewModel.getTasksAssignedToUser(bob), list -> list.size() == 2).size());

        // The query's order is not relied on; the morning-run task is picked by its title.
        Task run = aliceTasks.get(0).getTitle().equals("晨跑") ? aliceTasks.get(0) : aliceTasks.get(1);
        run.setCompleted(true);
        viewModel.update(run);

        // The test waits until the update is visible. Results are filtered to this user's tasks
        // because the database may hold completed tasks from other users.
        List<Task> completed = await(viewModel.getCompletedTasks(), list -> titlesOf(list, alice).contains("晨跑"));
        assertEquals(List.of("晨跑"), titlesOf(completed, alice));
        List<Task> uncompleted = await(viewModel.getUncompletedTasks(), list -> !titlesOf(list, alice).contains("晨跑"));
        assertEquals(List.of("读书"), titlesOf(uncompleted, alice));
        assertEquals(List.of("写周报"), titlesOf(uncompleted, bob));

        // Three inserts and one completion give deltas of 3 and 1 against the counts read earlier.
        assertEquals(countBefore + 3, (int) offMain(viewModel::getTaskCount));
        assertEquals(completedBefore + 1, (int) offMain(viewModel::getCompletedTaskCount));
        Task stored = offMain(() -> viewModel.getTaskById(run.getId()));
        assertTrue(stored.isCompleted());
    }

    @Test
    public void checkInTimeRangeQueryReturnsOnlyCheckInsInsideTheRange() throws Exception {
        CheckInRepository repository = new CheckInRepository(RuntimeEnvironment.getApplication());
        String user = "user-" + UUID.randomUUID();
        String other = "other-" + UUID.randomUUID();
        // A fixed base time makes the range boundaries exact.
        long t = 1_700_000_000_000L;
        repository.insert(new CheckIn("task-1", user, t - 1));
        repository.insert(new CheckIn("task-1", user, t));
        repository.insert(new CheckIn("task-2", user, t + 500));
        repository.insert(new CheckIn("task-1", user, t + 1000));
        repository.insert(new CheckIn("task-1", user, t + 1001));
        repository.insert(new CheckIn("task-1", other, t + 500));
        // All five rows for this user must be readable before the range query is checked.
        await(repository.getCheckInsByUserId(user), list -> list.size() == 5);

        // The range includes both ends. From t to t+1000 it keeps t, t+500 and t+1000, including
        // the row for task-2, and drops t-1, t+1001 and the other user's row, giving three.
        List<CheckIn> inRange = await(repository.getCheckInsByUserIdAndTimeRange(user, t, t + 1000),
                list -> list.size() == 3);
        List<Long> times = new ArrayList<>();
        for (CheckIn checkIn : inRange) {
            assertEquals(user, checkIn.getUserId());
            times.add(checkIn.getCheckInTime());
        }
        // The rows come back newest first.
        assertEquals(List.of(t + 1000, t + 500, t), times);
        // The count covers every task for the user, so all five inserts are counted, inside the
        // range or not.
        assertEquals(5, (int) offMain(() -> repository.getCheckInCountByUserId(user)));
    }

    /** 观察 LiveData，直到值满足条件（最多 15 秒），期间让主线程 Looper 处理投递的结果。 */
    private static <T> T await(LiveData<T> liveData, Predicate<T> condition) throws InterruptedException {
        // A list holds the latest value because the observer lambda cannot assign to a captured
        // local.
        List<T> latest = new ArrayList<>();
        Observer<T> observer = value -> {
            latest.clear();
            latest.add(value);
        };
        liveData.observeForever(observer);
        try {
            long deadline = System.currentTimeMillis() + 15_000;
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                // Null values are skipped, so the condition is only tested on delivered data.
                if (!latest.isEmpty() && latest.get(0) != null && condition.test(latest.get(0))) {
                    return latest.get(0);
                }
                // Sleeping between polls gives the repository's background writes time to finish.
                Thread.sleep(20);
            }
            fail("LiveData never met the condition, last value: " + latest);
            // fail throws, so this return only satisfies the compiler.
            return null;
        } finally {
            // The observer is removed even when the wait fails, so later calls do not keep
            // observing the same LiveData.
            liveData.removeObserver(observer);
        }
    }

    /** Room 不允许在主线程上同步查询，所以这些查询放到后台线程执行。 */
    private static <T> T offMain(Callable<T> query) throws Exception {
        // A fresh single-thread executor runs the query and is shut down afterwards. get() waits
        // for the result and rethrows a failure wrapped in ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(query).get();
        } finally {
            executor.shutdown();
        }
    }

    private static List<String> titlesOf(List<Task> tasks, String userId) {
        // Keeps only the given user's titles, in the order the query returned them, so other
        // users' rows do not affect the comparisons.
        List<String> titles = new ArrayList<>();
        for (Task task : tasks) {
            if (userId.equals(task.getUserId())) {
                titles.add(task.getTitle());
            }
        }
        return titles;
    }
}
