/*
 * Inflates the verification-code screen's binding under the app theme and types a six-digit code
 * into its SplitEditText one append at a time. Every reported length and every completion is
 * recorded along the way. Completion must fire once, on the sixth digit. A seventh character is
 * cut off and brings no second completion.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.norvimex.todotaskapp.databinding.ActivityVerificationCodeBinding;
import com.norvimex.todotaskapp.widget.SplitEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 验证码输入框：最后一位输入时（且仅此时）回调 onTextInputCompleted，多出的位被截掉。
 */
@RunWith(RobolectricTestRunner.class)
public class SplitEditTextTest {

    @Test
    public void completesExactlyWhenTheLastDigitIsTyped() {
        // Wrapping the application in the app theme lets the layout's themed attributes resolve
        // during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                AppResources.style.Theme_TodoTaskApp);
        SplitEditText field = ActivityVerificationCodeBinding.inflate(LayoutInflater.from(context))
                .etVerificationCode;
        // Both lists keep callbacks in arrival order, so the final comparisons check order as well
        // as count.
        List<Integer> lengths = new ArrayList<>();
        List<String> completed = new ArrayList<>();
        field.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {
                lengths.add(length);
            }

            @Override
            public void onTextInputCompleted(String text) {
                completed.add(text);
            }
        });

        String code = "482915";
        // Appends all but the last digit, checking after each one that completion has not fired
        // early.
        for (int i = 0; i < code.length() - 1; i++) {
            field.append(String.valueOf(code.charAt(i)));
            assertTrue("completed after " + (i + 1) + " digits", completed.isEmpty());
        }
        field.append(String.valueOf(code.charAt(code.length() - 1)));
        assertEquals(Collections.singletonList(code), completed);
        // One change callback per digit, carrying lengths 1 through 6.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), lengths);

        // 第七位被长度限制截掉，不会再次回调完成
        field.append("7");
        assertEquals(code, field.getText().toString());
        assertEquals(1, completed.size());
    }
}
