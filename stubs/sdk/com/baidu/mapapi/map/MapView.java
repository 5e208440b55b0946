// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The map's view. It draws no tiles; it holds the BaiduMap, places child views added with
 * MapViewLayoutParams in map mode at their LatLng, and turns a tap into a marker or map click.
 */
public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		// no tile renderer to resume in this stand-in: the map keeps its overlays and status
	}

	public void onPause() {
		// no tile renderer to pause in this stand-in: the map keeps its overlays and status
	}

	public void onDestroy() {
		map.clear();
		removeAllViews();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Projection projection = map.getProjection();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof MapViewLayoutParams) {
				MapViewLayoutParams lp = (MapViewLayoutParams) child.getLayoutParams();
				if (lp.layoutMode == MapViewLayoutParams.ELayoutMode.mapMode && lp.position != null) {
					// anchored at the bottom centre of the child, like the SDK's default
					Point p = projection.toScreenLocation(lp.position);
					int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
					child.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.onTap(event.getX(), event.getY());
		}
		return true;
	}
}
