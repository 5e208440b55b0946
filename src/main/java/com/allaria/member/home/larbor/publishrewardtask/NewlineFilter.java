/*
 * Input filter that blocks a single typed newline and lets every other input through unchanged.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class NewlineFilter implements InputFilter {
	
	final PublishRewardTaskActivity activity;
	
	private Context context;

    public NewlineFilter(PublishRewardTaskActivity activity, Context context) {
    	this.activity = activity;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
    	// A src of exactly "\n" returns the span being replaced, so the field keeps its text. For
    	// any other input dst.subSequence(dstart, dstart) is empty, so the whole src comes back.
    	if (!src.toString().equals("\n")) {
    		return dst.subSequence(dstart, dstart) + src.toString();
    	} else {
    		return dst.subSequence(dstart, dend);
    	}
    }
}
