/*
 * Shows a web page in a WebView under a toolbar whose title comes from intent extras. initViews
 * inflates the layout, reads the extras and builds the toolbar; setupData then loads the page from
 * urlPath, so it depends on initViews having run first.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.norvimex.todotaskapp.databinding.ActivityWebContentBinding;

public class WebContentActivity extends BaseActivity {


    /**
     * Keys under which callers pass the toolbar title and the path appended to the fixed base
     * address.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL_PATH = "extra_url_path";
    private ActivityWebContentBinding binding;
    private String title;
    private String urlPath;

    @Override
    public void initViews() {
        binding = ActivityWebContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        getIntentData();
        setupToolbar();

    }

    @Override
    public void setupData() {
        loadWebContent();
    }
    
    /**
     * A missing or empty title falls back to a default. A missing path becomes the empty string,
     * so the base address itself is loaded.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(EXTRA_TITLE);
            urlPath = intent.getStringExtra(EXTRA_URL_PATH);
        }
        
        if (title == null || title.isEmpty()) {
            title = "网页内容";
        }
        
        if (urlPath == null || urlPath.isEmpty()) {
            urlPath = "";
        }
    }
    
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        
        // 设置返回按钮
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
    
    /**
     * Setting a plain WebViewClient keeps link navigation inside this WebView. The path is
     * appended to the fixed base without checks; for example, a path of "terms" loads the base
     * followed by "terms".
     */
    private void loadWebContent() {
        // 设置WebView
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        
        // 构建完整URL并加载
        String fullUrl = "https://www.app-site.example/" + urlPath;
        binding.webView.loadUrl(fullUrl);
    }
}
