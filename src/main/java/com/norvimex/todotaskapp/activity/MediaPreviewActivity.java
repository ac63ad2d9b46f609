/*
 * A full-screen pager over a list of media items passed in the launching intent. start packs the
 * list and starting index; initData reads them back, substituting an empty list and clamping the
 * index. initViews binds the close button and page indicator, then setupViewPager attaches the
 * adapter, jumps to the index and keeps currentPosition and the indicator in sync. The adapter's
 * current video is stopped on page change, pause and destroy, and toggleUIVisibility fades the top
 * bar in and out.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.adapter.MediaPreviewAdapter;
import com.norvimex.todotaskapp.model.MediaItem;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MediaPreviewActivity extends AppCompatActivity {
    /**
     * These keys are shared by start, which writes the extras, and initData, which reads them.
     */
    public static final String EXTRA_MEDIA_LIST = "extra_media_list";
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    private ViewPager2 viewPager;
    private TextView tvPageIndicator;
    private ImageView tvClose;

    private MediaPreviewAdapter adapter;
    private List<MediaItem> mediaList;
    /**
     * Tracks whether the top bar is shown; it starts true because the bar is visible when the
     * layout loads.
     */
    private boolean isUIVisible = true;
    private View topBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_media_preview);
        
        // The order matters: initViews calls updatePageIndicator, which reads mediaList and
        // currentPosition, and setupViewPager needs the views found by initViews.
        initData();
        initViews();
        setupViewPager();
    }

    /**
     * Zero-based index of the page shown; the indicator displays it plus one.
     */
    private int currentPosition = 0;

    private void initData() {
        Intent intent = getIntent();
        mediaList = intent.getParcelableArrayListExtra(EXTRA_MEDIA_LIST);
        currentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);

        // A missing extra becomes an empty list, so later size() calls do not fail. An empty list
        // then ends with position 0 and a hidden indicator.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }

        // 确保当前位置有效
        if (currentPosition < 0 || currentPosition >= mediaList.size()) {
            currentPosition = 0;
        }
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        tvPageIndicator = findViewById(R.id.tvPageIndicator);
        tvClose = findViewById(R.id.tvClose);
        topBar = findViewById(R.id.topBar);

        // 关闭按钮
        tvClose.setOnClickListener(v -> finish());

        // 初始化页面指示器
        updatePageIndicator();
    }

    private void setupViewPager() {
        adapter = new MediaPreviewAdapter(this, mediaList);
        viewPager.setAdapter(adapter);

        // 设置初始位置
        if (currentPosition >= 0 && currentPosition < mediaList.size()) {
            viewPager.setCurrentItem(currentPosition, false);
        }

        // 监听页面变化
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stored before the indicator is redrawn, because updatePageIndicator reads this
                // field.
                currentPosition = position;
                updatePageIndicator();
                
                // 停止当前播放的视频
                if (adapter != null) {
                    adapter.stopCurrentVideo();
                }
            }
        });
    }

    private void updatePageIndicator() {
        // The indicator is hidden for zero or one item. For example, 3 items at index 1 shows
        // "2/3".
        if (mediaList.size() > 1) {
            tvPageIndicator.setText(String.format("%d/%d", currentPosition + 1, mediaList.size()));
            tvPageIndicator.setVisibility(View.VISIBLE);
        } else {
            tvPageIndicator.setVisibility(View.GONE);
        }
    }

    public void toggleUIVisibility() {
        // On hide, the bar is set to GONE only after the 200 ms fade ends. On show, it is made
        // VISIBLE first so the fade to full alpha can be seen.
        isUIVisible = !isUIVisible;
        if (isUIVisible) {
            topBar.setVisibility(View.VISIBLE);
            topBar.animate().alpha(1f).setDuration(200).start();
        } else {
            topBar.animate().alpha(0f).setDuration(200).withEndAction(() -> topBar.setVisibility(View.GONE)).start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.stopCurrentVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground, not only when it is destroyed.
        if (adapter != null) {
            adapter.stopCurrentVideo();
        }
    }

    public static void start(Context context, List<MediaItem> mediaList, int currentPosition) {
        Intent intent = new Intent(context, MediaPreviewActivity.class);
        // The list is wrapped in a new ArrayList because the extra requires an ArrayList of
        // Parcelable items. The position is passed unchecked and is clamped later in initData.
        intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST, new ArrayList<>(mediaList));
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        context.startActivity(intent);
    }
}
