/*
 * Reuses PullToRefreshView's whole touch handling but keeps its own header and footer listener
 * fields. The overridden has/notify hooks consult only these fields, so listeners given to the
 * base class setters never fire for this view.
 */
package com.allaria.member.application;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshView for the chat list: the same pull, with its own listener types.
 */
public class PullDownUpload extends PullToRefreshView {

	private PullDownUploadHeaderListener headerListener;
	private PullDownUploadFooterListener footerListener;

	public PullDownUpload(Context context) {
		super(context);
	}

	public PullDownUpload(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(PullDownUploadHeaderListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(PullDownUploadFooterListener listener) {
		footerListener = listener;
	}

	@Override
	boolean hasHeaderListener() {
		return headerListener != null;
	}

	@Override
	boolean hasFooterListener() {
		return footerListener != null;
	}

	@Override
	void notifyHeaderRefresh() {
		// Reached only after a pull began while hasHeaderListener returned true.
		headerListener.onHeaderRefresh(this);
	}

	@Override
	void notifyFooterRefresh() {
		footerListener.onFooterRefresh(this);
	}
}
