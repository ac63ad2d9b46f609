/*
 * Lets the user enter a 16-character invite code and ask to join a group through GroupManager.
 * Every text change clears the field error and re-checks whether the join button may be enabled.
 * Submitting validates the code, enters a joining state that locks the input, the button and back
 * navigation, and then makes the request. The callback leaves that state and shows a colored
 * feedback card; on success it sets RESULT_OK with a "group_joined" extra but keeps the screen
 * open. The isJoining flag is the state shared by these steps and blocks duplicate submissions.
 */
package com.norvimex.todotaskapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.databinding.ActivityJoinGroupBinding;
import com.norvimex.todotaskapp.datadto.JoinGroupResponse;
import com.norvimex.todotaskapp.network.GroupManager;

public class JoinGroupActivity extends AppCompatActivity {

    private ActivityJoinGroupBinding binding;
    private GroupManager groupManager;
    /**
     * True from the moment a request is sent until its callback runs; guards joinGroup, the button
     * state and back navigation.
     */
    private boolean isJoining = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityJoinGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        groupManager = new GroupManager(this);

        setupToolbar();
        setupClickListeners();
        setupInputListeners();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle("加入打卡群");
        }
        // Toolbar navigation goes through onBackPressed, so it is blocked during a join in the
        // same way.
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void setupClickListeners() {
        binding.btnJoin.setOnClickListener(v -> joinGroup());
    }

    private void setupInputListeners() {
        binding.etInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier validation error at once, before the button state is
                // re-checked.
                binding.tilInviteCode.setError(null);
                updateJoinButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void updateJoinButtonState() {
        String inviteCode = binding.etInviteCode.getText().toString().trim();
        // The length check alone already rules out an empty code; trimming means "
        // abcdefghijklmnop " counts as the 16 characters inside the spaces.
        boolean isValid = !inviteCode.isEmpty() && inviteCode.length() == 16;
        binding.btnJoin.setEnabled(isValid && !isJoining);
    }

    private void joinGroup() {
        // A second tap while a request is in flight is ignored.
        if (isJoining) return;

        String inviteCode = binding.etInviteCode.getText().toString().trim();

        if (!validateInput(inviteCode)) {
            return;
        }

        setJoiningState(true);

        groupManager.joinGroupByInviteCode(inviteCode, new GroupManager.JoinGroupCallback() {
            @Override
            public void onSuccess(JoinGroupResponse response) {
                // The callback may arrive after onDestroy has cleared binding; it then returns
                // without touching the views.
                if (binding == null) return;
                setJoiningState(false);
                showFeedback(true, response.getMessage());

                // 返回结果给父页面
                Intent resultIntent = new Intent();
                resultIntent.putExtra("group_joined", true);
                setResult(RESULT_OK, resultIntent);
            }

            @Override
            public void onError(String error) {
                if (binding == null) return;
                setJoiningState(false);
                showFeedback(false, error);
            }
        });
    }

    /**
     * Repeats the button's rule but also shows a message and focuses the field, since the button
     * can be tapped in states the watcher has not checked.
     */
    private boolean validateInput(String inviteCode) {
        binding.tilInviteCode.setError(null);

        if (inviteCode.isEmpty()) {
            binding.tilInviteCode.setError("请输入邀请码");
            binding.etInviteCode.requestFocus();
            return false;
        }

        if (inviteCode.length() != 16) {
            binding.tilInviteCode.setError("邀请码必须是16位字符");
            binding.etInviteCode.requestFocus();
            return false;
        }

        return true;
    }

    private void setJoiningState(boolean joining) {
        isJoining = joining;
        binding.btnJoin.setEnabled(!joining);
        binding.btnJoin.setText(joining ? "加入中..." : "申请加入");
        binding.etInviteCode.setEnabled(!joining);

        // On leaving the joining state the button is re-evaluated against the current text instead
        // of simply being enabled.
        if (!joining) {
            updateJoinButtonState();
        }
    }

    private void showFeedback(boolean isSuccess, String message) {
        binding.feedbackCard.setVisibility(View.VISIBLE);
        binding.feedbackText.setText(message);

        // Success and error differ in card background, text color, icon and icon tint, with the
        // tint matching the text color.
        if (isSuccess) {
            binding.feedbackCard.setCardBackgroundColor(
                    ContextCompat.getColor(this, R.color.feedback_success_bg));
            binding.feedbackText.setTextColor(
                    ContextCompat.getColor(this, R.color.feedback_success_text));
            binding.feedbackIcon.setImageResource(R.drawable.ic_check_circle);
            binding.feedbackIcon.setColorFilter(
                    ContextCompat.getColor(this, R.color.feedback_success_text));
        } else {
            binding.feedbackCard.setCardBackgroundColor(
                    ContextCompat.getColor(this, R.color.feedback_error_bg));
            binding.feedbackText.setTextColor(
                    ContextCompat.getColor(this, R.color.feedback_error_text));
            binding.feedbackIcon.setImageResource(R.drawable.ic_info_circle);
            binding.feedbackIcon.setColorFilter(
                    ContextCompat.getColor(this, R.color.feedback_error_text));
        }
    }

    private void hideFeedback() {
        binding.feedbackCard.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While a request is in flight, back only shows a toast and the screen stays open.
        if (isJoining) {
            Toast.makeText(this, "正在加入中，请稍候...", Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
