/*
 * Routes every click on the shop detail screen by view id: back, logo preview, chat, shop entry,
 * payment-code generation or payment menu, payment details, dynamic deposit, QR scanning, a
 * map-app chooser with its four map targets, and dialog cancels. Branches that need the shop read
 * it from the first element of activity.shopList and usually show a toast when that list is null
 * or empty. Ownership is decided by comparing the logged-in user with the activity's businessId or
 * with the shop's user name. The map branches take the user's position from the application's
 * LatLng or, for Google Maps, from the last known system location.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.draravel.chatroom.ChatRoomActivity;
import com.draravel.utils.base.APKIsInstall;
import com.draravel.utils.base.Gcj02AndBd09AndWGS84;
import com.draravel.zxing.CaptureCamraActivity;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.googlemap.DirectionActivity;
import com.allaria.member.home.consumercooperatives.mapview.MapViewActivity;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.CheckShopActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails.CheckshopSellerPaymentDetailsActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney.DynamicensuremoneyActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes.Generate2DCodesActivity;
import com.allaria.member.imageviewbigreader.ImageBigReaderActivity;

import java.net.URISyntaxException;

class ShopDetailClickListener implements View.OnClickListener {

	final ShopsDetailActivity activity;

	ShopDetailClickListener(ShopsDetailActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.button1:// 返回键
			activity.finish();
			break;
		case R.id.titleimg: // 店铺Logo
			// TextUtils.isEmpty covers both null and "", so either case shows the load-failure
			// toast instead of opening the viewer.
			if (!TextUtils.isEmpty(activity.logoUrl)) {
				intent = new Intent(activity, ImageBigReaderActivity.class);
				intent.putExtra("imageUri", activity.logoUrl);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			} else {
				activity.toaster.showToast(activity.getString(R.string.la_loading_fail));
			}
			break;
		case R.id.action_layout3:// 关注
			if (activity.shopList != null && activity.shopList.size() > 0) {
				intent = new Intent(activity, ChatRoomActivity.class);
				// The chat partner is the shop owner's user name from the first detail bean.
				intent.putExtra("friendName", ((ShopsDetailBean) activity.shopList.get(0)).getUserName());
				activity.startActivity(intent);
			} else {
				activity.toaster.showToast(activity.getResources().getString(R.string.no_network));
			}
			break;
		case R.id.action_layout2: // 二维码店铺进入店铺
			if (activity.shopList != null && activity.shopList.size() > 0) {
				intent = new Intent(activity, CheckShopActivity.class);
				intent.putExtra("businessId", ((ShopsDetailBean) activity.shopList.get(0)).getBusinessId());
				// gezipu is added as 1 only when the logged-in user's id equals the activity's
				// businessId; other users open the shop without it.
				if (activity.myApp.getUserobj().getUserId() == activity.businessId) {
					intent.putExtra("gezipu", 1);
				}
				activity.startActivity(intent);
			} else {
				activity.toaster.showToast(activity.getResources().getString(R.string.no_network));
			}
			break;
		case R.id.shopsdetail_pay: // 商家二维码二维码支付
			if (activity.shopList != null && activity.shopList.size() > 0) {
				// The owner, matched by user name, gets the code generator unless the shop's
				// dimmed flag is "1", in which case the shop's hint is shown and the click ends;
				// any other user gets the payment menu dialog.
				if (activity.myApp.getUserobj().getUserName().equals(((ShopsDetailBean) activity.shopList.get(0)).getUserName())) {
					if ("1".equals(((ShopsDetailBean) activity.shopList.get(0)).getDimmed())) {
						activity.toaster.showToast(((ShopsDetailBean) activity.shopList.get(0)).getHint());
						return;
					}
					intent = new Intent(activity, Generate2DCodesActivity.class);
					intent.putExtra("Proportion", ((ShopsDetailBean) activity.shopList.get(0)).getProportion());
					// putExtra accepts the bean only because ShopsDetailBean is Serializable or
					// Parcelable; both the proportion and the whole bean are passed.
					intent.putExtra("shopsDetailBean", ((ShopsDetailBean) activity.shopList.get(0)));
					activity.startActivity(intent);
				} else {
					activity.showMenuDialog();
				}
			} else {
				activity.toaster.showToast(activity.getResources().getString(R.string.no_network));
			}
			break;
		case R.id.button4:// 查看店铺买单明细
			// Opens with no extras, so the details screen receives no shop id from here.
			intent = new Intent(activity, CheckshopSellerPaymentDetailsActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.action_layout5: // 商家设置动态保证金
			// Non-owners get no feedback; the click just does nothing.
			if (activity.myApp.getUserobj().getUserId() == activity.businessId) {
				intent = new Intent(activity, DynamicensuremoneyActivity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.bianji_friend_pop_fi:// 扫描二维码
			Intent intentQR = new Intent(activity.getApplicationContext(), CaptureCamraActivity.class);
			// The scan result comes back to the activity with request code 1.
			activity.startActivityForResult(intentQR, 1);
			break;
		// 选择地图
		case R.id.map_bdt:// 选择地图
			if (activity.shopList != null && activity.shopList.size() > 0) {
				// Without the com.baidu.BaiduMap package installed the click does nothing, with no
				// toast.
				boolean flag = APKIsInstall.isAppInstalled(activity.context, "com.baidu.BaiduMap");
				if (flag) {
					try {
						// 高德地图转成BaiduMap地图
						double lat = ((ShopsDetailBean) activity.shopList.get(0)).getLatitude();
						double lon = ((ShopsDetailBean) activity.shopList.get(0)).getLongitude();
						// The shop's stored coordinates are converted from GCJ-02 to BD-09 for
						// Baidu, while the origin from getmLatLng is used unchanged.
						double[] listDB09 = Gcj02AndBd09AndWGS84.GCJ02_2_db09(lat, lon);
						// 百度地图
						final String title = ((ShopsDetailBean) activity.shopList.get(0)).getCompanyName().toString();
						// Intent.getIntent parses an intent: URI whose fragment sets the bdapp
						// scheme and Baidu package; only the destination name is URL-encoded, and
						// getmLatLng must be non-null here or this throws.
						intent = Intent.getIntent("intent://map/direction?" + "origin=latlng:" + activity.myApp.getmLatLng().latitude + "," + activity.myApp.getmLatLng().longitude + "|name:我的位置" + // 起点
								"&destination=latlng:" + listDB09[0] + "," + listDB09[1] + "|name:" + Uri.encode(title) + // 终点
								"&mode=driving" + // 交通方式
								"&region=北京" + "&src=yourCompanyName|yourAppName" + "#Intent;" + "scheme=bdapp;" + "package=com.baidu.BaiduMap;" + "end");
						activity.startActivity(intent);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}
			} else {
				activity.toaster.showToast(activity.getResources().getString(R.string.error_data));
			}
			break;
		case R.id.map_gd:// 选择地图
			if (activity.shopList != null && activity.shopList.size() > 0) {
				String title = ((ShopsDetailBean) activity.shopList.get(0)).getCompanyName().toString();
				// The shop coordinates go in unconverted, and the URI is built before the install
				// check, so it is built even when the app is absent.
				Uri gaodeMap = Uri.parse("androidamap://route?sourceApplication=" + "示例商城" + "&slat=" + activity.myApp.getmLatLng().latitude + "&slon=" + activity.myApp.getmLatLng().longitude + "&sname=我的位置"// 起点
						+ "&dlat=" + ((ShopsDetailBean) activity.shopList.get(0)).getLatitude() + "&dlon=" + ((ShopsDetailBean) activity.shopList.get(0)).getLongitude() + "&dname=" + Uri.encode(title) + // 终点
						"&dev=0" + "&m=0" + "&t=2" + "&showType=1");
				// When com.autonavi.minimap is not installed the click does nothing further.
				boolean flag = APKIsInstall.isAppInstalled(activity.context, "com.autonavi.minimap");
				if (flag) {
					try {
						Intent intentGaode = new Intent();
						intentGaode.setAction("android.intent.action.VIEW");
						intentGaode.addCategory("android.intent.category.DEFAULT");
						// Setting the package sends the VIEW intent only to that app rather than
						// to a chooser.
						intentGaode.setPackage("com.autonavi.minimap");

						intentGaode.setData(gaodeMap);
						activity.startActivity(intentGaode);
					} catch (Exception e) {
						// Any failure to start the app, such as no matching activity, shows the
						// cannot-use-maps toast.
						activity.toaster.showToast(activity.getResources().getString(R.string.error_cannot_use_maps));
					}
				}
			} else {
				activity.toaster.showToast(activity.getResources().getString(R.string.error_data));
			}
			break;
		case R.id.map_gg: // 选择地图
			LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

			// The last GPS fix is preferred, then the network fix. With neither, userLatitude
			// and userLongitude keep their previous values.
			Location location_gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location_gps != null) {
				activity.userLatitude = location_gps.getLatitude();
				Log.d("test", "latitude: " + activity.userLatitude);
				activity.userLongitude = location_gps.getLongitude();
				Log.d("test", "longitude: " + activity.userLongitude);
			} else {
				Location location_net = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location_net != null) {
					activity.userLatitude = location_net.getLatitude();
					Log.d("test", "latitude: " + activity.userLatitude);
					activity.userLongitude = location_net.getLongitude();
					Log.d("test", "longitude: " + activity.userLongitude);
				}
			}

			// The system location is read before this check, so userLatitude and userLongitude are
			// updated even when Google Maps is absent, and then nothing else happens.
			if (APKIsInstall.isAppInstalled(activity.context, "com.google.android.apps.maps")) {
				if (activity.shopList != null && activity.shopList.size() > 0) {
					// saddr is the system fix and daddr the shop's stored coordinates, both used
					// without conversion.
					Uri locationUri = Uri.parse("http://maps.google.com/maps?"
							+ "f=d&source=s_d&saddr=" + activity.userLatitude + "," + activity.userLongitude + "&daddr=" + ((ShopsDetailBean) activity.shopList.get(0)).getLatitude() + "," + ((ShopsDetailBean) activity.shopList.get(0)).getLongitude() + "&hl=zh");

					intent = new Intent(android.content.Intent.ACTION_VIEW, locationUri);
					intent.addFlags(0);
					// The component is named directly, so the URL opens in the Maps app rather
					// than in a browser.
					intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
					activity.startActivity(intent);
				} else {
					activity.toaster.showToast(activity.getResources().getString(R.string.error_data));
				}
			}
			break;
		case R.id.map_four: // 选择地图
			if (activity.shopList != null && activity.shopList.size() > 0) {
				double latitude = ((ShopsDetailBean) activity.shopList.get(0)).getLatitude();
				double longitude = ((ShopsDetailBean) activity.shopList.get(0)).getLongitude();
				// A null LatLng, or one exactly at 0.0, 0.0, counts as no current location and
				// shows the same toast as missing shop data.
				LatLng latLng = activity.myApp.getmLatLng();
				if (latLng != null) {
					intent = new Intent();
					if ((activity.myApp.getmLatLng().latitude == 0.0) && (activity.myApp.getmLatLng().longitude == 0.0)) {
						activity.toaster.showToast(activity.getResources().getString(R.string.no_get_current_location));
						// This break leaves the whole switch, so no map screen is started.
						break;
					}
					// out_china picks the screen: a position it reports as outside China opens
					// DirectionActivity, anything else opens MapViewActivity.
					boolean decision = Gcj02AndBd09AndWGS84.out_china(activity.myApp.getmLatLng().latitude, activity.myApp.getmLatLng().longitude);
					if (decision) {
						intent = new Intent(activity, DirectionActivity.class);
					}
					else {
						intent = new Intent(activity, MapViewActivity.class);
					}
					// The detail bean is copied field by field into a ShopsBean, passed as
					// shopDitail with intoType "2"; the shop's businessId becomes its userId.
					ShopsBean shopsBean = new ShopsBean();
					shopsBean.setClassId(((ShopsDetailBean) activity.shopList.get(0)).getClassid());
					shopsBean.setCompanyName(((ShopsDetailBean) activity.shopList.get(0)).getCompanyName());
					shopsBean.setCreateTime(((ShopsDetailBean) activity.shopList.get(0)).getCreateTime());
					shopsBean.setLatitude(latitude);
					shopsBean.setLongitude(longitude);
					shopsBean.setLogoImg(((ShopsDetailBean) activity.shopList.get(0)).getLogoImg());
					shopsBean.setMapLogo(((ShopsDetailBean) activity.shopList.get(0)).getMapLogo());
					shopsBean.setProportion(((ShopsDetailBean) activity.shopList.get(0)).getProportion());
					shopsBean.setRowId(((ShopsDetailBean) activity.shopList.get(0)).getRowId());
					shopsBean.setUserId(((ShopsDetailBean) activity.shopList.get(0)).getBusinessId());

					intent.putExtra("shopDitail", shopsBean);
					intent.putExtra("intoType", "2");
					activity.startActivity(intent);
				} else {
					activity.toaster.showToast(activity.getResources().getString(R.string.no_get_current_location));
				}
			} else {
				activity.toaster.showToast(activity.getResources().getString(R.string.no_get_current_location));
			}
			break;
		case R.id.map_five: // 取消
			// mapDialog must be non-null here or this throws.
			activity.mapDialog.dismiss();
			break;
		case R.id.action_layout1:// 点击选择导航地图
			activity.showMapAppDialog();
			break;
		case R.id.bianji_friend_pop_si:
			try {
				// Any exception from dismissing the menu, including a null menuDialog, is
				// swallowed.
				activity.menuDialog.dismiss();
			} catch (Exception e) {

			}
			break;
		default:
			break;
		}
	}
}
