/*
 * Card view that makes its height equal to its width by measuring twice: first with the parent's
 * specs, then with one exact spec built from the measured width for both dimensions.
 */
package com.norvimex.todotaskapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * 正方形卡片：高度始终等于宽度，用作媒体上传格子的根视图（item_media_upload）。
 */
public class SquareCardView extends CardView {

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 按测得的宽度再精确测量一次，使高度等于宽度
        int size = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }
}
