/*
 * Lists the user's groups and opens the create, join and group-detail screens from that list.
 * onViewCreated builds the list and the add button, then loadGroups fetches groups through
 * GroupManager. Each reply goes through updateGroupList, which refills the shared groupList, hands
 * it to the adapter and switches between the list and the empty view. Create and join are opened
 * from a popup under the add button and started for a result, and onActivityResult reloads the
 * groups when a screen reports success.
 */
package com.norvimex.todotaskapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.activity.CreateGroupActivity;
import com.norvimex.todotaskapp.activity.GroupDetailActivity;
import com.norvimex.todotaskapp.activity.JoinGroupActivity;
import com.norvimex.todotaskapp.adapter.GroupAdapter;
import com.norvimex.todotaskapp.databinding.FragmentTaskBinding;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.network.GroupManager;
import com.norvimex.todotaskapp.utils.UmengAnalyticsUtil;
import com.norvimex.todotaskapp.viewmodel.TaskViewModel;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends Fragment implements GroupAdapter.OnGroupClickListener {
    
    /**
     * Request codes that tell onActivityResult which screen returned.
     */
    private static final int REQUEST_CREATE_GROUP = 1001;
    private static final int REQUEST_JOIN_GROUP = 1002;
    private static final int REQUEST_GROUP_DETAIL = 1003;
    
    /**
     * Non-null only between onCreateView and onDestroyView; the load callbacks check it before
     * touching views.
     */
    private FragmentTaskBinding binding;
    private TaskViewModel taskViewModel;
    private GroupAdapter adapter;
    /**
     * Backing list given to the adapter at construction and refilled in place by updateGroupList.
     */
    private List<Group> groupList = new ArrayList<>();
    private GroupManager groupManager;
    private boolean isSearchVisible = false;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTaskBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // 初始化GroupManager
        groupManager = new GroupManager(requireContext());
        
        // The adapter and listeners are set up before loadGroups because its callback writes to
        // the adapter and views.
        setupRecyclerView();
        setupClickListeners();
        loadGroups();

    }
    
    private void setupClickListeners() {
        // 加号菜单
        binding.btnAdd.setOnClickListener(v -> showAddOptionsMenu(v));
    }
    
    private void setupRecyclerView() {
        // The fragment itself is the click listener and receives onGroupClick for each tapped row.
        adapter = new GroupAdapter(groupList, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // 2 is a raw pixel offset, since item offsets are in pixels, not dp.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(2));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    
    private void showAddOptionsMenu(View anchor) {
        // Inflated with a null parent because the popup window becomes its container.
        View contentView = LayoutInflater.from(requireContext()).inflate(AppResources.layout.menu_add_options, null);
        // The final true makes the popup focusable, so it takes touch and back-key input and
        // closes on an outside touch.
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(8f);
        

        View menuCreateGroup = contentView.findViewById(AppResources.id.menu_create_group);
        View menuJoinGroup = contentView.findViewById(AppResources.id.menu_join_group);


        // Each item dismisses the popup before starting its screen, so the popup is gone on
        // return.
        menuCreateGroup.setOnClickListener(v -> {
            popupWindow.dismiss();
            onCreateGroupClicked();
        });

        menuJoinGroup.setOnClickListener(v -> {
            popupWindow.dismiss();
            onJoinGroupClicked();
        });
        
        // Measuring before showing gives the popup's width, which is not otherwise known until it
        // is laid out.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = contentView.getMeasuredWidth();

        // The x offset lines the popup's right edge up with the anchor's: a 48 px button and a 200
        // px menu give -152. The 8 drops it 8 px below the button.
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - popupWidth, 8);
    }
    
    private void onCreateGroupClicked() {
        // Logs an analytics event before the screen opens.
        UmengAnalyticsUtil.onEvent(requireContext(), "group_create");
        Intent intent = new Intent(requireActivity(), CreateGroupActivity.class);
        // Started for a result so that onActivityResult can reload the list after a group is
        // created.
        startActivityForResult(intent, REQUEST_CREATE_GROUP);
    }
    
    private void onJoinGroupClicked() {
        UmengAnalyticsUtil.onEvent(requireContext(), "group_join");
        Intent intent = new Intent(requireActivity(), JoinGroupActivity.class);
        startActivityForResult(intent, REQUEST_JOIN_GROUP);
    }
    
    @Override
    public void onGroupClick(Group group) {
        UmengAnalyticsUtil.onEvent(requireContext(), "group_view");
        Intent intent = new Intent(requireActivity(), GroupDetailActivity.class);
        intent.putExtra("group_id", group.getId());
        intent.putExtra("group_name", group.getName());
        // Any RESULT_OK from the detail screen triggers a reload in onActivityResult.
        startActivityForResult(intent, REQUEST_GROUP_DETAIL);
    }
    
    private void loadGroups() {
        // 加载所有任务分组数据
        groupManager.getMyGroups(1, 500, new GroupManager.GroupCallback<List<Group>>() {
            // Replies that arrive after onDestroyView or detachment are dropped by the guard.
            @Override
            public void onSuccess(List<Group> result) {
                if (binding == null || !isAdded()) return;
                updateGroupList(result);
            }
            
            @Override
            public void onError(String error) {
                // On error the list is emptied too, so the empty view replaces stale rows after
                // the toast.
                if (binding == null || !isAdded()) return;
                // 显示错误信息
                Toast.makeText(requireContext(), "加载失败：" + error, Toast.LENGTH_LONG).show();
                
                // 显示空状态界面
                updateGroupList(new ArrayList<>());
            }
        });
    }
    
    private void updateGroupList(List<Group> newGroups) {
        // Cleared and refilled in place so the adapter keeps the same list object; a null input
        // leaves it empty.
        groupList.clear();
        if (newGroups != null) {
            groupList.addAll(newGroups);
        }
        
        // The refilled list is handed back to the adapter before the empty-state visibility is
        // chosen.
        adapter.updateGroups(groupList);
        
        // 显示空状态
        if (groupList.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Create and join reload only when the returned intent carries its flag as true; a missing
        // intent or flag skips the reload.
        if (requestCode == REQUEST_CREATE_GROUP && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("group_created", false)) {
                data.getStringExtra("group_name");
                // 重新加载分组列表
                loadGroups();
            }
        } else if (requestCode == REQUEST_JOIN_GROUP && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("group_joined", false)) {
                data.getStringExtra("group_name");
                // 重新加载分组列表
                loadGroups();
            }
        } else if (requestCode == REQUEST_GROUP_DETAIL && resultCode == Activity.RESULT_OK) {
            // 群组已删除或已退出，重新加载分组列表
            loadGroups();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding is what the load callbacks check to drop late replies.
        binding = null;
    }
    
    // RecyclerView间距装饰器
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Offset in pixels, applied to every side of each item; the top is applied only as
         * described below.
         */
        private final int spacing;
        
        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }
        
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                 @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every item gets the same side and bottom offsets.
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            
            // Top spacing is added only where getChildAdapterPosition returns 0. All other items get 0, so the gap
            // between rows is 2 rather than 4.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        }
    }
}
