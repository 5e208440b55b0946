/*
 * A container that places each visible child at a fixed x/y offset taken from its
 * OffsetLayoutParams, shifted by the layout's padding. Measuring finds the furthest right and
 * bottom edges of the children and sizes the layout to hold them; layout then puts every child at
 * its offset with its measured size. Children that are GONE take part in neither pass.
 */
package com.allaria.member.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class OffsetLayout extends ViewGroup {
    /**
     * Cached padding, filled only by the constructor taking an AttributeSet; the other two
     * constructors leave these at zero, and padding changed later through setPadding is not seen
     * by measure or layout.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;
    private int paddingRight;

    public OffsetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OffsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paddingLeft = getPaddingLeft();
        this.paddingRight = getPaddingRight();
        this.paddingTop = getPaddingTop();
        this.paddingBottom = getPaddingBottom();
    }

    public OffsetLayout(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get offset params built from zeros and WRAP_CONTENT.
        return new OffsetLayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;

        int count = this.getChildCount();
        // Children are measured before the loop so their measured sizes are valid below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The cast needs OffsetLayoutParams on every visible child; checkLayoutParams and
                // generateLayoutParams below convert other params for views added with them.
                OffsetLayoutParams p = (OffsetLayoutParams) child.getLayoutParams();

                // Example: a child at x 10 measuring 50 wide reaches 60; if another reaches only
                // 40 and there is 8 padding on each side, the wanted width is 60 + 16 = 76.
                int childRight = p.x + child.getMeasuredWidth();
                int childBottom = p.y + child.getMeasuredHeight();

                maxWidth = Math.max(maxWidth, childRight);
                maxHeight = Math.max(maxHeight, childBottom);
            }
        }

        maxWidth += paddingLeft + paddingRight;
        maxHeight += paddingTop + paddingBottom;

        // The suggested minimum wins when larger, then resolveSize fits each size to the parent's
        // spec: an exact spec forces its size and an at-most spec caps it.
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
                resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                OffsetLayoutParams p = (OffsetLayoutParams) child.getLayoutParams();
                // Padding plus offset gives the child's top-left corner; its measured size gives
                // the other corner.
                int childLeft = paddingLeft + p.x;
                int childTop = paddingTop + p.y;
                child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof OffsetLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converts params of any other type to OffsetLayoutParams so the casts in onMeasure and
        // onLayout hold.
        return new OffsetLayoutParams(p);
    }
}
