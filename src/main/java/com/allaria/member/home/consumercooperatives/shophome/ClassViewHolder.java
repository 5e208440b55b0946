/*
 * Caches a category tile's name label so ClassAdapter skips findViewById on reuse.
 */
package com.allaria.member.home.consumercooperatives.shophome;

import android.widget.TextView;

public final class ClassViewHolder {
	public TextView nameText;
	final ClassAdapter adapter;
    public ClassViewHolder(ClassAdapter adapter) {
		this.adapter = adapter;
	}
}
