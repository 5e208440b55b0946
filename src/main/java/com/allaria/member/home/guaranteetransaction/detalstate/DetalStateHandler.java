/*
 * Drives the paged order list and the sell flow on the main thread. Message 1 shows loading and
 * calls SubmitToWeb. Message 2 parses the page into owner.items, replacing the list on page 1 and
 * appending after it, or rolls currentPage back when the load fails. Message 3 sends the sell
 * request for the item at arg1 and records selectedIndex, and message 4 handles that reply, asking
 * for confirmation on code 200. Messages 134 and 100 relay arg1 down to message 3.
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;

import java.util.ArrayList;
import java.util.List;

 class DetalStateHandler extends Handler{
	final Detal_StateActivity owner;
	 DetalStateHandler(Detal_StateActivity context) {
        owner=context;
	}

	/**
	 * Undoes the page step taken by a footer pull, so the next pull asks for the same page again.
	 * A failed load of page 3 leaves currentPage at 2, and the next footer pull requests 3 again.
	 * Page 1 is never lowered. Both refresh indicators are closed either way.
	 */
	private void finishFailedLoad() {
		if (owner.currentPage > 1) {
			owner.currentPage--;
		}
		owner.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		owner.refreshView.onFooterRefreshComplete();
	}
	
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			/*-------------------------------------主界面数据加载-----------------------------------*/
			switch (msg.what) {
			case 1:
			try {
				owner.progressDialog.showDialog(R.string.loading);
			} catch (Exception e) {
			}
			owner.SubmitToWeb();
			break;
			case 2:		//网络请求返回数据
				try {
					owner.progressDialog.dismiss();
				} catch (Exception e) {
				}
				String json = msg.getData().getString("webkey");
				List<InfoDetalState> temp ;
				if (HttpHelperNet.isNotEmpty(json)) {
					int code = JsonToObjFactory.getJsonCode(json);     //得到网络请求的Code值。
					//请求成功的
					if (code == 200) {
						temp = new ArrayList<InfoDetalState>();
						String jsonString = JsonToObjFactory.getJsonInfo(json); //得到Info字段里的数据
						temp = JsonToObjFactory
								.getInfo_DetalState(jsonString);     //解析列表数据
						if (temp != null && temp.size() > 0) {
							owner.emptyView.setVisibility(View.GONE);
							owner.refreshView.setVisibility(View.VISIBLE);
							// Page 1 clears the list first, so onResume and header pulls replace
							// it rather than append a second copy.
							if (owner.currentPage == 1) {
								owner.items.clear();   //清空内容
							}
							owner.items.addAll(temp);   //得到解析的数据
							// initViews already binds the adapter, so this branch only runs if the
							// adapter was removed.
							if (owner.listView.getAdapter() == null) {
								owner.listView.setAdapter(owner.adapter);   //绑定适配器
							}
							owner.adapter.notifyDataSetChanged();   //适配器刷新
							owner.refreshView.onHeaderRefreshComplete(DateUtil
									.getDate());
							owner.refreshView.onFooterRefreshComplete();
						} else {
							// An empty page 1 swaps the list for the empty view. An empty later
							// page is treated as the end: a pull to page 4 with nothing left sets
							// currentPage back to 3 and shows a toast.
							if (owner.currentPage == 1) {
								owner.emptyView.setVisibility(View.VISIBLE);
								owner.refreshView.setVisibility(View.GONE);
							} else {
								owner.currentPage--;
								Toast.makeText(owner.baseContext, owner.baseContext
										.getString(R.string.tip_no_more_data),
										Toast.LENGTH_SHORT).show();
								owner.refreshView.onHeaderRefreshComplete(DateUtil
										.getDate());
								owner.refreshView.onFooterRefreshComplete();
							}
						}
					}
					else if(code == -202)
					{
						LogCat.EChan("参数不正确");
						finishFailedLoad();
					}else {
						LogCat.EChan("EGD交易Detal_StateActivity没有对应的code值");
						finishFailedLoad();
					}
				} else {
					finishFailedLoad();
				}
				break;
			// Closes the indicators and warns, but leaves currentPage as it is, unlike the failure
			// paths of message 2.
			case Detal_StateActivity.MSG_NO_DATA:
				try {
					owner.progressDialog.dismiss();
				} catch (Exception e) {
				}
				owner.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
				owner.refreshView.onFooterRefreshComplete();
				Toast.makeText(
						owner,
						owner.baseContext.getString(R.string.tip_no_data_any_more) + "",
						Toast.LENGTH_LONG).show();
				LogCat.EChan("没有数据");
				break;
			case Detal_StateActivity.MSG_NETWORK_ERROR:
				try {
					owner.progressDialog.dismiss();
				} catch (Exception e) {
				}
				owner.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
				owner.refreshView.onFooterRefreshComplete();
				Toast.makeText(owner,
						owner.baseContext.getString(R.string.tip_network_error), Toast.LENGTH_LONG)
						.show();
				LogCat.EChan("网络不通");
				break;
				
			// arg1 is an index into owner.items. selectedIndex is set after the request thread
			// starts, yet message 4 still sees it, because the reply is handled on this same
			// looper only after this call returns.
			case 3:
				try {
					owner.progressDialog.showDialog(R.string.loading);
				} catch (Exception e) {
				}
				LogCat.EChan("GET_SELL_DATE==msg.arg1=="+msg.arg1);
				owner.SubmitSellItemToWeb(msg.arg1);
				owner.selectedIndex = msg.arg1;
				break;
			case 4:
				try {
					owner.progressDialog.dismiss();
				} catch (Exception e) {
				}
				String json2 = msg.getData().getString(
						"webkey");
				if (HttpHelperNet.isNotEmpty(json2)) {
					// Reads the code with getCode, not getJsonCode as message 2 does.
					int code2 = JsonToObjFactory.getCode(json2);
					
					switch (code2) {
					case 200:
						// No dialog is built while the activity is finishing, since it would have
						// no live window.
						if (owner.isFinishing()) {
							break;
						}
						// Reads the item chosen in message 3 through selectedIndex.
						String buyMoney = ((InfoDetalState)owner.items.get(owner.selectedIndex)).getBuyMoney().toString();
						String buyRate = ((InfoDetalState)owner.items.get(owner.selectedIndex)).getBuyRate().toString();
						if (!TextUtils.isEmpty(buyMoney)&&!TextUtils.isEmpty(buyRate)) {
							// The prompt shows detal_yuan, then Common.splitV of the amount and
							// rate, then "EGD". Confirming hands this handler to
							// WantToSellClickListener.
							new AlertDialog.Builder(owner)
							.setTitle(owner.baseContext.getString(R.string.detal_want_go_sell))
							.setMessage(
									owner.baseContext
											.getString(R.string.detal_yuan)
											+ Common.splitV(
													buyMoney, buyRate)
											+ "EGD")
							.setPositiveButton(
									owner.baseContext
											.getString(R.string.buy_submit),
									new WantToSellClickListener(
											this))
							.setNegativeButton(
									owner.baseContext
											.getString(R.string.cancel),
									new DismissClickListener(
											this)).show();
						}else {
							Toast.makeText(owner.baseContext,
									owner.baseContext.getString(R.string.buy_check_money_rate), Toast.LENGTH_SHORT)
									.show();
						}
						break;
					// -201 and -202 are only logged through LogCat.test; -203 to -206 show a toast
					// and leave the screen open.
					case -201:
						LogCat.test(owner.baseContext
								.getString(R.string.did_messagea_name));
						break;
					case -202:
						LogCat.test(owner.baseContext
								.getString(R.string.did_messagea_code));
						break;
					case -203:
						Toast.makeText(
								owner,
								owner.baseContext
										.getString(2131493818),
								Toast.LENGTH_SHORT).show();
						break;
					case -204:
						Toast.makeText(
								owner,
								owner.baseContext
										.getString(R.string.did_messagea),
								Toast.LENGTH_SHORT).show();
						break;
					case -205:
						Toast.makeText(
								owner,
								owner.baseContext
										.getString(R.string.buy_check_money),
								Toast.LENGTH_SHORT).show();
						break;
					case -206:
						Toast.makeText(
								owner,
								owner.baseContext
										.getString(R.string.did_messagea_nt),
								Toast.LENGTH_SHORT).show();
						break;
					default:
						LogCat.EChan("EGD交易 Detal_StateActivity 没有对应的code值");
						break;
					}
				}
				break;
			case Detal_StateActivity.MSG_SELL_ITEM_DONE:
				// A fresh Message is built because msg belongs to the dispatch in progress and the
				// looper recycles it once that returns.
				Message msg5 = new Message();
				msg5.arg1 = msg.arg1;
				msg5.what = 3;
				owner.handler.sendMessage(msg5);
				break;
			// 134 becomes 100 and 100 becomes 3, each hop a separate pass through the queue,
			// ending in the sell request with arg1 intact.
			case 134:
				Message msg4 = new Message();
				msg4.arg1 = msg.arg1;
				msg4.what = Detal_StateActivity.MSG_SELL_ITEM_DONE;
				owner.handler.sendMessage(msg4);
				break;
			}
		}
	}
