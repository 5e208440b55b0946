/*
 * Caches the five text views of one expense row so ExpensesAdapter can refill a recycled row
 * without repeated findViewById calls.
 */
package com.allaria.member.home.larbor.incomedetail;

import android.widget.TextView;

final class ExpensesHolder { 
	final ExpensesAdapter adapter;

	ExpensesHolder(ExpensesAdapter theAdapter) {
		this.adapter = theAdapter;
	}

	public TextView titleView;
	public TextView timeView;
	public TextView egdNumView;
	public TextView finishNumView;
	public TextView typeView;

}
