/*
 * Handles taps on the income detail screen. The back button closes the activity. The two tab
 * buttons swap which pull-to-refresh list is visible, restyle the tabs and post a load message to
 * the activity's handler. The right title button also posts a load message, and the handler
 * performs the network fetch.
 */
package com.allaria.member.home.larbor.incomedetail;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.allaria.member.R;

class ActivityClickListener implements OnClickListener {
    final IncomeDetailActivity activity;

    ActivityClickListener(IncomeDetailActivity theActivity){
    	this.activity = theActivity;
    }
   @Override
public void onClick(View v) {
	Message msg;
	// Dispatches on the view id, so one instance can serve every button it is attached to; ids not
	// listed are ignored.
	switch (v.getId()) {
	case R.id.left_bar_btn:
		activity.finish();
		break;
	case R.id.incomedetail_income_tab:
		activity.incomeRefresh.setVisibility(View.VISIBLE);
		activity.expensesRefresh.setVisibility(View.GONE);
		
		activity.incomeTab.setBackgroundResource(R.drawable.us_income_category_selected_bg);
		activity.expensesTab.setBackgroundResource(R.drawable.us_expenses_category_yes_bg);
		
		activity.emptyView.setVisibility(View.GONE);

		// Resetting to page 1 makes the coming result replace the income list rather than append
		// to it; emptyView is hidden first so an earlier empty result does not stay on screen.
		activity.currentPage = 1;
		// load the income list
		activity.handler.sendEmptyMessage(1);
		break;
	case R.id.incomedetail_expenses_tab:
		activity.expensesRefresh.setVisibility(View.VISIBLE);
		activity.incomeRefresh.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
		activity.expensesTab.setBackgroundResource(R.drawable.us_expenses_category_selected_bg);
		activity.incomeTab.setBackgroundResource(R.drawable.us_income_category_no_bg);
		activity.incomeTab.setTextColor(Color.BLACK);
		
		activity.currentPage = 1;
		activity.handler.sendEmptyMessage(IncomeDetailActivity.MSG_REFRESH_EXPENSES);
		break;
	case R.id.right_bar_btn:
		// Reloads income at whatever page currentPage already holds, without resetting it; code 1
		// is the same value as MSG_LOAD_INCOME.
		msg = Message.obtain();
		// load the income list
		msg.what = 1;
		activity.handler.sendMessage(msg);
		break;
	}
}
 

}
