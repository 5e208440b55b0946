/*
 * The header bar sits at child index 0 with a top margin of -barHeight, which keeps it above the
 * visible area. That one margin drives both gestures: a pull down raises it toward 0 and reveals
 * the header, while a pull up lowers it toward -2*barHeight, which moves the content up and
 * reveals the footer added after the inflated children. Touches either start a pull through
 * onInterceptTouchEvent or through onTouchEvent, and releasing past the threshold sets refreshing
 * until the matching complete call.
 */
package com.allaria.member.application;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：布局里的子控件(通常是 ListView)滚到顶后继续下拉，拉出整个头部再松开时回调
 * PullToRefreshHeaderListener；滚到底后继续上拉，拉出整个底部再松开时回调 PullToRefreshFooterListener。
 * 刷新完成后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收回。
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	/**
	 * Bar height in pixels (50dp; density 2.0 gives 100).
	 */
	private final int barHeight;
	private final int touchSlop;
	private final TextView headerView;
	private TextView footerView;
	/**
	 * Raw screen Y of the previous event.
	 */
	private int lastY;
	private int pullState = PULL_NONE;
	/**
	 * True from a successful release until a complete call; startPull refuses every pull while it
	 * is set.
	 */
	private boolean refreshing;
	private String lastUpdated;
	private PullToRefreshHeaderListener headerListener;
	private PullToRefreshFooterListener footerListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		barHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = newBar("下拉刷新");
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		// The negative margin hides the header, and changing this margin later shifts every child
		// below it.
		lp.topMargin = -barHeight;
		addView(headerView, 0, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added here so it follows the inflated children. A view built in code never gets this
		// call, which leaves footerView null and disables up pulls.
		footerView = newBar("上拉加载更多");
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
	}

	private TextView newBar(String text) {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.setText(text);
		return bar;
	}

	public void setOnHeaderRefreshListener(PullToRefreshHeaderListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(PullToRefreshFooterListener listener) {
		footerListener = listener;
	}

	boolean hasHeaderListener() {
		return headerListener != null;
	}

	boolean hasFooterListener() {
		return footerListener != null;
	}

	void notifyHeaderRefresh() {
		headerListener.onHeaderRefresh(this);
	}

	void notifyFooterRefresh() {
		footerListener.onFooterRefresh(this);
	}

	/**
	 * 头部刷新完成，lastUpdated 为显示在头部的更新时间
	 */
	public void onHeaderRefreshComplete(String lastUpdated) {
		this.lastUpdated = lastUpdated;
		refreshing = false;
		setHeaderText("下拉刷新");
		// Both complete calls restore the same margin, because an up pull also moves content
		// through the header margin.
		setHeaderTopMargin(-barHeight);
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		if (footerView != null) {
			footerView.setText("上拉加载更多");
		}
		// Also the header margin: a finished load returns the content from -2*barHeight to its
		// resting place.
		setHeaderTopMargin(-barHeight);
	}

	private void setHeaderText(String state) {
		// Once a refresh has completed, its time is shown as a second line.
		headerView.setText(lastUpdated == null ? state : state + "\n最后更新：" + lastUpdated);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int margin) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = margin;
		headerView.setLayoutParams(lp);
	}

	/**
	 * 按移动方向决定是否开始下拉或上拉：子控件须已在顶部(下拉)或底部(上拉)，且设置了对应的监听。
	 */
	private boolean startPull(int dy) {
		// Index 0 is the header, so index 1 is the content; if only the footer follows the header,
		// there is no content to pull.
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		if (refreshing || content == null || content == footerView) {
			return false;
		}
		// A positive dy means the finger moved down, and the pull starts only beyond the touch
		// slop while the content cannot scroll further up.
		if (dy > touchSlop && hasHeaderListener() && !content.canScrollVertically(-1)) {
			pullState = PULL_DOWN;
		} else if (dy < -touchSlop && hasFooterListener() && footerView != null
				&& !content.canScrollVertically(1)) {
			pullState = PULL_UP;
		}
		// When no pull starts, pullState stays NONE, so every later move checks again.
		return pullState != PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = y;
			pullState = PULL_NONE;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && pullState == PULL_NONE) {
			// Returning true takes the rest of the gesture from the child, and the following
			// events go to onTouchEvent.
			return startPull(y - lastY);
		}
		return pullState != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			pullState = PULL_NONE;
			// Claiming DOWN lets this view receive the moves when no child consumed the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullState == PULL_NONE && !startPull(y - lastY)) {
				return true;
			}
			// Half the finger's distance, so the pull feels resisted.
			int margin = getHeaderTopMargin() + (y - lastY) / 2;
			lastY = y;
			if (pullState == PULL_DOWN) {
				// Example with barHeight 100: from -100, a 30px drag down adds 15, giving -85. At
				// 0 or more the header is fully shown.
				margin = Math.max(margin, -barHeight);
				setHeaderText(margin >= 0 ? "松开刷新" : "下拉刷新");
			} else {
				// An up pull never rises above -barHeight. It needs about 200px of drag up to
				// reach -200, which shows the whole footer.
				margin = Math.min(margin, -barHeight);
				footerView.setText(margin <= -2 * barHeight ? "松开加载" : "上拉加载更多");
			}
			setHeaderTopMargin(margin);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int end = getHeaderTopMargin();
			if (pullState == PULL_DOWN && end >= 0) {
				refreshing = true;
				// Snaps the header fully into view while the refresh runs.
				setHeaderTopMargin(0);
				setHeaderText("正在刷新...");
				notifyHeaderRefresh();
			} else if (pullState == PULL_UP && end <= -2 * barHeight) {
				refreshing = true;
				// Keeps the footer fully in view during the load.
				setHeaderTopMargin(-2 * barHeight);
				footerView.setText("正在加载...");
				notifyFooterRefresh();
			} else if (pullState != PULL_NONE) {
				// Released short of the threshold: springs back to rest.
				setHeaderTopMargin(-barHeight);
			}
			pullState = PULL_NONE;
			return true;
		default:
			// Events other than down, move, up and cancel get the default handling.
			return super.onTouchEvent(ev);
		}
	}
}
