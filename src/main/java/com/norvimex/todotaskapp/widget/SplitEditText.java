/*
 * Draws the field's text itself, one character per box across the full width, instead of the usual
 * EditText look. The constructor reads the styled attributes with density-scaled defaults and caps
 * input at maxLength. onSelectionChanged pins the caret to the end, so typing and deleting only
 * touch the last position. onTextChanged reports each change and the moment the length reaches
 * maxLength, and onDraw recomputes the box geometry from the current size and text on every draw.
 */
package com.norvimex.todotaskapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.norvimex.todotaskapp.AppResources;

/**
 * Code entry field that draws each character in its own box (or over its own underline). Its look
 * comes from the twelve styleable.SplitEditText attributes; at most setMaxLength characters are
 * accepted, and the listener hears every change and, separately, the moment the field is full.
 */
public class SplitEditText extends AppCompatEditText {
    // setBorderStyle 的取值（attrs.xml 中的 box / line）
    private static final int BORDER_STYLE_BOX = 0;
    private static final int BORDER_STYLE_LINE = 1;

    // setTextStyle 的取值（attrs.xml 中的 plain_text / cipher_text）
    private static final int TEXT_STYLE_PLAIN_TEXT = 0;
    private static final int TEXT_STYLE_CIPHER_TEXT = 1;

    private int borderColor; // 未输入格子的边框颜色
    private float borderCornerRadius; // 格子圆角
    private float borderSpacing; // 格子间距
    private int borderStyle; // 方框或下划线
    private int boxBackgroundColor; // 格子背景色
    private String cipherMask; // 密文时每位显示的字符
    private boolean fakeBoldText; // 文字是否伪粗体
    private int focusBorderColor; // 当前待输入格子的边框颜色
    private int inputBorderColor; // 已输入格子的边框颜色
    private int maxLength; // 格子数，也是最多可输入的位数
    private float strokeWidth; // 边框粗细
    private int textStyle; // 明文或密文

    /**
     * Shared by every drawing step; onDraw sets style, color and stroke again before each use, so
     * no setting carries over between boxes.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF boxRect = new RectF();

    /**
     * Null until setOnTextInputListener is called; no events are delivered before that.
     */
    private OnTextInputListener onTextInputListener;

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are given in dp and converted to pixels: at density 3 the corner radius is
        // 12px, the spacing 24px and the stroke 3px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.SplitEditText);
        borderColor = a.getColor(AppResources.styleable.SplitEditText_setBorderColor,
                Color.parseColor("#FFCCCCCC"));
        borderCornerRadius = a.getDimension(AppResources.styleable.SplitEditText_setBorderCornerRadius,
                4 * density);
        borderSpacing = a.getDimension(AppResources.styleable.SplitEditText_setBorderSpacing,
                8 * density);
        borderStyle = a.getInt(AppResources.styleable.SplitEditText_setBorderStyle, BORDER_STYLE_BOX);
        boxBackgroundColor = a.getColor(AppResources.styleable.SplitEditText_setBoxBackgroundColor,
                Color.TRANSPARENT);
        cipherMask = a.getString(AppResources.styleable.SplitEditText_setCipherMask);
        if (TextUtils.isEmpty(cipherMask)) {
            // An empty or missing mask attribute falls back to a single asterisk, so cipher mode
            // always has something to draw.
            cipherMask = "*";
        }
        fakeBoldText = a.getBoolean(AppResources.styleable.SplitEditText_setFakeBoldText, false);
        focusBorderColor = a.getColor(AppResources.styleable.SplitEditText_setFocusBorderColor,
                Color.parseColor("#FF4285F4"));
        inputBorderColor = a.getColor(AppResources.styleable.SplitEditText_setInputBorderColor,
                Color.parseColor("#FF666666"));
        // Set only here, and it drives the number of boxes, the LengthFilter installed below and
        // the completion check, so all three stay in step.
        maxLength = a.getInt(AppResources.styleable.SplitEditText_setMaxLength, 6);
        strokeWidth = a.getDimension(AppResources.styleable.SplitEditText_setStrokeWidth, density);
        textStyle = a.getInt(AppResources.styleable.SplitEditText_setTextStyle, TEXT_STYLE_PLAIN_TEXT);
        a.recycle();

        // 格子和文字都由 onDraw 画出，去掉 EditText 默认的下划线背景和光标
        setBackground(null);
        setCursorVisible(false);
        // 超过格子数的输入被截掉
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.onTextInputListener = listener;
    }

    /**
     * Runs for each edit, including text set from code and pasted input; the length filter has
     * already cut a longer paste, so it arrives as exactly maxLength characters and fires
     * completion.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView 的构造方法里也会走到这里，那时还没有监听器
        if (onTextInputListener == null) {
            return;
        }
        String input = text.toString();
        onTextInputListener.onTextInputChanged(input, input.length());
        // Equality is enough because the filter never lets the length exceed maxLength; deleting a
        // character and typing it again fires completion a second time.
        if (input.length() == maxLength) {
            onTextInputListener.onTextInputCompleted(input);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标固定在末尾，输入总是接在最后一位之后，删除总是删最后一位
        int length = getText() == null ? 0 : getText().length();
        // setSelection re-enters this method with both ends at length, so this check stops the
        // recursion after one round.
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不调用 super.onDraw：文字按格子逐位画出
        String text = getText() == null ? "" : getText().toString();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float boxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each box gets an equal share of the width left after the gaps: with 600px of content,
        // 24px spacing and 6 boxes, each box is (600 - 5 × 24) / 6 = 80px wide.
        float boxWidth = (contentWidth - borderSpacing * (maxLength - 1)) / maxLength;
        // Boxes are inset by half the stroke, so a border drawn centred on the rectangle edge
        // stays inside the box's own area.
        float halfStroke = strokeWidth / 2;

        paint.setTextSize(getTextSize());
        paint.setTypeface(getTypeface());
        paint.setFakeBoldText(fakeBoldText);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        for (int i = 0; i < maxLength; i++) {
            float boxLeft = left + i * (boxWidth + borderSpacing);
            boxRect.set(boxLeft + halfStroke, top + halfStroke,
                    boxLeft + boxWidth - halfStroke, top + boxHeight - halfStroke);

            // 格子背景
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(boxBackgroundColor);
            canvas.drawRoundRect(boxRect, borderCornerRadius, borderCornerRadius, paint);

            // 边框：已输入、当前待输入（有焦点时）和其余格子颜色各不相同
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Boxes already typed get inputBorderColor. The box at index text.length() is the next
            // to fill and gets focusBorderColor only while focused. Once all maxLength boxes are
            // filled, no box has that index, so none is highlighted.
            if (i < text.length()) {
                paint.setColor(inputBorderColor);
            } else if (i == text.length() && isFocused()) {
                paint.setColor(focusBorderColor);
            } else {
                paint.setColor(borderColor);
            }
            if (borderStyle == BORDER_STYLE_LINE) {
                // Line style draws only the bottom edge of the inset box, at the height where the
                // box border would sit.
                canvas.drawLine(boxRect.left, boxRect.bottom, boxRect.right, boxRect.bottom, paint);
            } else {
                canvas.drawRoundRect(boxRect, borderCornerRadius, borderCornerRadius, paint);
            }

            // 文字：明文画该位字符，密文画掩码
            if (i < text.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getCurrentTextColor());
                // The whole mask string is drawn in each box, so a multi-character mask is centred
                // as one unit.
                String shown = textStyle == TEXT_STYLE_CIPHER_TEXT
                        ? cipherMask : String.valueOf(text.charAt(i));
                // Centres the glyphs vertically: ascent is negative, so with ascent -30 and
                // descent 8 the baseline sits 11px below the box centre.
                float baseline = boxRect.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2;
                canvas.drawText(shown, boxRect.centerX(), baseline, paint);
            }
        }
    }

    /**
     * 输入监听：每次变化都回调 onTextInputChanged；输入满 maxLength 位时再回调 onTextInputCompleted。
     */
    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }
}
