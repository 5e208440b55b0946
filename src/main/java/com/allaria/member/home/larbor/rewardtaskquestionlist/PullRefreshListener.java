/*
 * Ties pull gestures to paging: a footer pull moves to the next page, e.g. 3 to 4, and a header
 * pull goes back to page 1; both then post message 1, which shows the loading dialog and reloads
 * that page.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist;

import com.allaria.member.application.PullToRefreshView;
import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;

class PullRefreshListener
  implements PullToRefreshFooterListener, PullToRefreshHeaderListener
{
  final RewardTaskQuestionListActivity activity;

  PullRefreshListener(RewardTaskQuestionListActivity activity)
  {
    this.activity = activity;
  }

  public void onFooterRefresh(PullToRefreshView view)
  {
    this.activity.currentPage++;
    this.activity.handler.sendEmptyMessage(1);
  }

  public void onHeaderRefresh(PullToRefreshView view)
  {
    this.activity.currentPage = 1;
    this.activity.handler.sendEmptyMessage(1);
  }
}
