package com.allaria.member.home;

import android.view.ViewGroup;

/**
 * Layout params of OffsetLayout: the child is placed at (x, y) inside the layout's padding, with
 * the given width and height.
 */
public class OffsetLayoutParams extends ViewGroup.LayoutParams {
    public int x;
    public int y;

    public OffsetLayoutParams(int width, int height) {
        super(width, height);
    }

    public OffsetLayoutParams(int x, int y, int width, int height) {
        super(width, height);
        this.x = x;
        this.y = y;
    }

    public OffsetLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
