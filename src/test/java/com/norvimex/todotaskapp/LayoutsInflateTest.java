/*
 * Inflates the app's layouts under Robolectric so layout errors fail at test time. The first test
 * finds every generated binding class by scanning the databinding package directory on the class
 * path. It calls each class's static inflate(LayoutInflater) by reflection and records the root
 * cause of each failure, so one run reports every broken binding together. The second test uses a
 * 360dp-wide screen with native graphics. It checks that tag backgrounds add no minimum height,
 * that the check-in filter buttons stay on one line, and that three toolbars show a navigation
 * icon.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvimex.todotaskapp.databinding.ActivityCreateGroupBinding;
import com.norvimex.todotaskapp.databinding.ActivityJoinGroupBinding;
import com.norvimex.todotaskapp.databinding.ActivityWebContentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

/**
 * 每个 ViewBinding 都能通过自己的 inflate(LayoutInflater) 加载布局：布局缺少绑定要找的视图、
 * 视图类型不对或引用了不存在的资源时，测试失败并列出出错的绑定类。
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /**
     * Used both as the prefix for Class.forName and, with dots turned into slashes, as the
     * resource path that is scanned.
     */
    private static final String PACKAGE = "com.norvimex.todotaskapp.databinding";

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // 带应用主题的 Activity，Material 控件才能加载
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();

        // A TreeSet keeps the names sorted, so failures are listed in alphabetical order.
        TreeSet<String> names = bindingClassNames();
        // Guards against a scan that finds nothing, for example when the classes sit in a jar,
        // which would make the loop pass with no checks.
        assertTrue("no binding classes found in " + PACKAGE, names.size() > 0);

        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> cls = Class.forName(PACKAGE + "." + name);
            try {
                // inflate is static, so it is invoked with a null target. Any exception it throws
                // arrives wrapped in InvocationTargetException.
                Object binding = cls.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                cls.getMethod("getRoot").invoke(binding);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // The loop walks to the deepest cause and stops on a self-reference, so the report
                // shows the underlying resource or class error rather than the wrapper.
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        // All failures go into the assertion message, so a single failed run names every broken
        // binding.
        assertEquals("bindings that failed to inflate:\n" + String.join("\n", failures),
                0, failures.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tagsWrapTheirTextFilterLabelsFitAndToolbarsHaveABackArrow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // 标签的底图不给视图定最小尺寸，标签随文字大小
        for (int tag : new int[] {R.drawable.bg_role_tag, R.drawable.bg_tag_high_quality, R.drawable.bg_textview_gray,
                R.drawable.bg_status_completed, R.drawable.bg_status_overdue}) {
            // A minimum height of zero means the drawable does not force a size, so each tag is
            // sized by its text.
            assertEquals(0, activity.getDrawable(tag).getMinimumHeight());
        }

        // 360dp 宽的屏幕上，打卡标签的筛选按钮各自一行写得下
        View checkIns = inflater.inflate(R.layout.fragment_check_in, null);
        // Converts 360dp to pixels; at a density of 2 this gives 720px.
        int width = Math.round(360 * activity.getResources().getDisplayMetrics().density);
        // An exact width with an unspecified height makes the layout wrap text as it would on the
        // screen; line counts are only valid after this measure pass.
        checkIns.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        for (int filter : new int[] {R.id.btnFilterAll, R.id.btnFilterNotStarted, R.id.btnFilterWaiting,
                R.id.btnFilterCompleted, R.id.btnFilterOverdue}) {
            assertEquals(1, ((TextView) checkIns.findViewById(filter)).getLineCount());
        }

        // 代码监听导航按钮的工具栏显示返回箭头
        assertNotNull(ActivityJoinGroupBinding.inflate(inflater).toolbar.getNavigationIcon());
        assertNotNull(ActivityCreateGroupBinding.inflate(inflater).toolbar.getNavigationIcon());
        assertNotNull(ActivityWebContentBinding.inflate(inflater).toolbar.getNavigationIcon());
    }

    /** 类路径上 databinding 包里的顶层类，也就是全部绑定类。 */
    private static TreeSet<String> bindingClassNames() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> dirs = LayoutsInflateTest.class.getClassLoader()
                .getResources(PACKAGE.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            // Only directory URLs can be listed; class-path entries inside jars are skipped.
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            // listFiles returns null when the path is not a readable directory, which is skipped.
            File[] files = new File(url.toURI()).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                String file = f.getName();
                // The check keeps top-level generated binding classes and drops nested classes,
                // whose file names contain a dollar sign.
                if (file.endsWith("Binding.class") && !file.contains("$")) {
                    names.add(file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        return names;
    }
}
