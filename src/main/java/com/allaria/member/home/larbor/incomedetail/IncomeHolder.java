/*
 * Caches the four text views of one income row so IncomeAdapter can reuse them when it recycles
 * that row.
 */
package com.allaria.member.home.larbor.incomedetail;

import android.widget.TextView;

final class IncomeHolder { 
	final IncomeAdapter adapter;

	IncomeHolder(IncomeAdapter theAdapter) {
		this.adapter = theAdapter;
	}

	public TextView timeView;
	public TextView egdView;
	public TextView typeView;
	public TextView titleView;

}
