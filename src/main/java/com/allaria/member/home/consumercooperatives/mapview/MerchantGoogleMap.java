/*
 * Lets a merchant pick their shop's location on a Google map and upload it, the counterpart of the
 * Baidu picker used inside China. onCreate builds the title bar, takes the GoogleMap from the map
 * fragment, and binds the click, long-click and camera listeners plus the my-location layer. A tap
 * replaces any marker with one at the tapped point and keeps that point unconverted in
 * selectedLatLng. SubmitToWeb posts the point on a background thread. handleServerResponse reports
 * the reply, or on success clears the IsCoordinate flag, opens HomeActivity and closes this
 * screen.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MerchantGoogleMap extends FragmentActivity implements OnCameraChangeListener, OnMapLongClickListener,OnMapClickListener {


    MyApplication application;

    LoadingDialog2 activityHelper;

    CustomToast messageHelper;

    GoogleMap googleMap;

    LatLng selectedLatLng;

    private RelativeLayout mTitleBar;

    private Button back, confirm;

    private TextView title;


    Handler mHandler = new MerchantGoogleHandler(this);

    /**
     * Codes that handleServerResponse posts to mHandler for the four fixed failure replies.
     */
    static final int MSG_NO_DATA = 8, MSG_NEW_WORK_EXIST = 9,
            MSG_SERVER_TIMEOUT = 10, MSG_NETWORK_UNSTABLE = 15;

    /**
     * editor is static, so it is shared by every instance of this class and replaced by each
     * onCreate.
     */
    static SharedPreferences.Editor editor;

    SharedPreferences preferences;

    private ImageButton navButton;

    private HttpHelperPostThread uploadTask;

    private static final int REQUEST_OTHER = 1;

    private static final int REQUEST_UPLOAD_COORDINATE = 2;

    CustomToast toastHelper;

    private static final String WEB_KEY_PARAM = "webkey";

    /**
     * Sends the source, the user id, an MD5 sign of the source followed by the user id, and the
     * picked point as X (latitude) and Y (longitude) to Helper/UploadShopCoordinate on a new
     * thread, handing the task mHandler and REQUEST_UPLOAD_COORDINATE. selectedLatLng is
     * dereferenced, so a point must have been tapped first. The coordinates go out exactly as the
     * Google map returned them, with no datum conversion.
     */
    public void SubmitToWeb(String sign, String xmlStr) {

        String url = AppConfig.BASE_URL + "Helper/UploadShopCoordinate";

        List<NameValuePair> post = new ArrayList<NameValuePair>();
        post.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        post.add(new BasicNameValuePair("userid", application.getUserobj()
                .getUserId() + ""));

        // For a source of S and a user id of 7 the signed text is S7, because the int id is
        // concatenated as a string.
        post.add(new BasicNameValuePair("Sign", MD5Utils.getMd5End(AppConfig.SOURCE
                + application.getUserobj().getUserId())));

        post.add(new BasicNameValuePair("X", selectedLatLng.latitude + ""));
        post.add(new BasicNameValuePair("Y", selectedLatLng.longitude + ""));

        uploadTask = new HttpHelperPostThread(MerchantGoogleMap.this, url, post,
                mHandler, REQUEST_UPLOAD_COORDINATE, WEB_KEY_PARAM);

        new Thread(uploadTask).start();
    }

    /**
     * 处理返回的数据
     *
     * @param httpResponse
     * @param request
     */
    void handleServerResponse(String httpResponse, int request) {

        // Empty or null replies mean no network and show a toast. The fixed words NewWorkExist,
        // nodate, ServerTimeout and NetWorkNotStable each post their message code to mHandler.
        // Other text is read as JSON, and its code picks success (zero or above) or
        // handleErrorCode (negative).
        if (httpResponse != null && !httpResponse.equals("")) {

            if (httpResponse.equals("NewWorkExist")) {
                mHandler.sendEmptyMessage(MSG_NEW_WORK_EXIST);
            } else if (httpResponse.equals("nodate")) {
                mHandler.sendEmptyMessage(MSG_NO_DATA);
            } else if (httpResponse.equals("ServerTimeout")) {
                mHandler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
            } else if (httpResponse.equals("NetWorkNotStable")) {
                mHandler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
            } else {

                int errorCode = JsonToObjFactory.getJsonCode(httpResponse);

                if (errorCode >= 0) {

                    switch (request) {

                        // On success the flag is cleared on the user object and in preferences
                        // before HomeActivity is started and this activity finishes.
                        case REQUEST_UPLOAD_COORDINATE:

                            messageHelper.showToast(getString(R.string.MyPrize_bandingSuccess));

                            application.getUserobj().setIsCoordinate(0);

                            editor.putInt("IsCoordinate", 0);

                            // commit is synchronous, so the preference is written before
                            // navigation.
                            editor.commit();


                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                            finish();

                            break;
                    }

                } else {

                    handleErrorCode(errorCode, request);
                }
            }

        } else {

            messageHelper.showToast(getResources().getString(
                    R.string.alert_dialog_advanced_no_net));
        }
    }

    /**
     * 处理错误返回的数据
     *
     * @param errorCode
     * @param request
     */
    private void handleErrorCode(int errorCode, int request) {

        // Codes -206, -205 and -204 show a toast, -203 to -201 are only logged, and any other
        // negative code shows the same text as -206.
        switch (errorCode) {

            case -206:

                messageHelper.showToast(getString(R.string.error_206));

                break;

            case -205:

                messageHelper.showToast(getString(R.string.error_205));

                break;

            case -204:

                messageHelper.showToast(getString(R.string.error2_204));

                break;
            case -203:

                LogCat.Shadow("加密不正确 ");

                break;

            case -202:

                LogCat.Shadow("参数不正确 ");
                break;

            case -201:

                LogCat.Shadow(" key 不正确 ");
                break;

            default:

                messageHelper.showToast(getString(R.string.error_206));

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_googlemap);

        application = (MyApplication) getApplicationContext();

        activityHelper = new LoadingDialog2(this);
        messageHelper = new CustomToast(this);

        // initView
        initViews();

        navButton = (ImageButton) findViewById(R.id.map_navbutton);
        navButton.setOnClickListener(new MerchantGoogleClickListener(this));

        // init map
        initMap();

        preferences = SaveSharedPreferences
                .getMySharedPreferences(getApplicationContext());

        editor = preferences.edit();

        MapsInitializer.initialize(this);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }


    /**
     * Fetches the map only while googleMap is null; getMap can return null, in which case no
     * listeners are bound and taps never set selectedLatLng.
     */
    private void initMap() {
        if (googleMap == null) {
            googleMap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
            if (googleMap != null) {
                bindMapListeners();
            }
        }
    }

    /**
     * bind map listeners
     */
    private void bindMapListeners() {

        // The activity itself is the click, long-click and camera listener; long clicks and camera
        // changes are ignored.
        googleMap.setOnMapClickListener(this);

        googleMap.setOnMapLongClickListener(this);

        googleMap.setOnCameraChangeListener(this);

        googleMap.setMyLocationEnabled(true);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Each tap clears every marker, so only the last tapped point is shown and kept for upload.
     */
    @Override
    public void onMapClick(LatLng arg0) {
        selectedLatLng = arg0;

        googleMap.clear();

        googleMap.addMarker(new MarkerOptions().position(
                new LatLng(selectedLatLng.latitude, selectedLatLng.longitude)).title(
                "Marker"));

    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // Both title buttons get MerchantGoogleClickListener instances. The back drawable goes on
        // the button's right side with its bounds set to its minimum size, which
        // setCompoundDrawables needs because it does not size drawables itself.
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar_id);

        back = (Button) mTitleBar.findViewById(R.id.title_bar_left_btn);

        confirm = (Button) mTitleBar.findViewById(R.id.title_bar_right_btn);

        back.setOnClickListener(new MerchantGoogleClickListener(this));

        confirm.setOnClickListener(new MerchantGoogleClickListener(this));

        Drawable drawable = getResources().getDrawable(
                R.drawable.mine_info_back);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        back.setCompoundDrawables(null, null, drawable, null);

        confirm.setTextSize(15f);

        confirm.setText(getString(R.string.label_reaffirm));

        title = (TextView) mTitleBar.findViewById(R.id.title_textview);
        title.setText(getString(R.string.fill_show_label_selectLabel));
    }
}
