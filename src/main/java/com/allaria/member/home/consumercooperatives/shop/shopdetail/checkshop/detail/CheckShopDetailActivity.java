/*
 * Shows one grid-shop product, loads its details from the server and lets a member pick a quantity
 * and go on to buy only while the total stays within their balance. onCreate reads the product
 * name, goods id and business id from the launching intent. initViews binds the views and, when a
 * business id was passed, posts LOAD_MESSAGE to the handler, which shows a loading dialog and
 * calls SubmitToWeb. The request runs on a background HttpHelperPostThread whose reply comes back
 * to the handler as RESULT_MESSAGE and then to handleResult, which fills the views through
 * fillDetail or turns sentinel strings and negative codes into toasts and disabled buttons. The
 * click listener, the quantity text watcher and the handler are separate classes that read and
 * write this activity's package-private fields, so those fields are their shared state.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.app.view.imageindicator.AutoPlayController;
import com.draravel.app.view.imageindicator.ImageIndicatorView;
import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * description：格子铺内商品详情界面
 * 当价格高出会员余额时，限制用户购买
 * */
public class CheckShopDetailActivity extends Activity {
    /**
     * LOAD_MESSAGE and RESULT_MESSAGE are private, so CheckShopDetailHandler switches on the
     * literals 1 and 2; these values and the handler's cases have to change together.
     */
    private static final int LOAD_MESSAGE = 1;
    private static final int RESULT_MESSAGE = 2;
    /**
     * Bundle key under which the request thread's reply is delivered; the handler reads it back
     * with the literal "webkey", so the two must stay equal.
     */
    private static final String WEB_KEY = "webkey";
    /**
     * Package-private so the handler can use them as case labels; handleResult sends each one for
     * one of the server's sentinel reply strings.
     */
    static final int NO_DATA_MESSAGE = 8;
    static final int NETWORK_DOWN_MESSAGE = 9;
    static final int TIMEOUT_MESSAGE = 10;
    static final int UNSTABLE_MESSAGE = 15;
    private RelativeLayout titleBar;
    private Button backButton;
    private Button hiddenButton;
    private TextView titleText;
    private String productName;
    /**
     * goodsId and businessId fall back to -1 when the intent lacks them; only a businessId of -1
     * stops the load request.
     */
    private int goodsId;
    int businessId;

    private ImageIndicatorView imageIndicator;
    private AutoPlayController indicatorController;

    TextView priceText;
    TextView proportionText;
    TextView productNameText;
    TextView sellCountText;
    TextView stockText;
    TextView introText;
    TextView totalPriceText;
    TextView totalProportionText;
    TextView balanceText;
    Button minusButton;
    Button plusButton;
    Button buyButton;
    EditText quantityEdit;
    LinearLayout payLayout;
    /**
     * toastHelper is created in initViews and backupToastHelper in initTitleBar; the handler uses
     * the backup one for network failures and the watcher uses it for the over-stock warning.
     */
    CustomToast toastHelper;
    CustomToast backupToastHelper;

    private HttpHelperPostThread requestThread;
    Intent intent;
    Context context;
    /**
     * Null until a successful reply is parsed; the buy click and the quantity watcher test it for
     * null before reading it.
     */
    CheckShopDetailBean detailBean;
    /**
     * Current purchase quantity, rewritten by the click listener each time it parses quantityEdit.
     */
    int quantity = 1;
    /**
     * Copied from the product number in fillDetail; it is 0 until the details arrive.
     */
    int stock;
    private MyApplication app;
    LoadingDialog2 loadingDialog;

    /**
     * Created while the activity is constructed on the main thread, so the messages it handles run
     * there and may touch views directly.
     */
    private Handler handler = new CheckShopDetailHandler(this);

    /**
     * 服务器返回的图片路径
     * */
    String[] smallImageUrls = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkshop_detail);

        app = (MyApplication) this.getApplicationContext();
        app.setTest("进入CheckShopDetailActivity格子铺商品详情界面");
        app.addActivity(this);
        LogCat.EChan(app.getTest());

        context = getApplicationContext();
        intent = getIntent();
        productName = intent.getStringExtra("ProductName");// 产品名称
        goodsId = intent.getIntExtra("GoodsId", -1);
        businessId = intent.getIntExtra("businessid", -1);// 商户id

        initViews();
        // Keeps the soft keyboard hidden when the screen opens, even though quantityEdit can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initViews() {
        toastHelper = new CustomToast(this);
        loadingDialog = new LoadingDialog2(this);
        imageIndicator = (ImageIndicatorView) findViewById(R.id.cs_img_indicator_view);
        // Sizes the carousel to the full screen width at 16:9; with a width of 1080 the height is
        // 1080 * 9 / 16 = 607 after integer division.
        imageIndicator.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenWidth * 9 / 16));

        priceText = (TextView) findViewById(R.id.cs_detail_price_txt);
        proportionText = (TextView) findViewById(R.id.cs_detail_proportion_txt);
        productNameText = (TextView) findViewById(R.id.cs_detail_product_name_txt);
        sellCountText = (TextView) findViewById(R.id.cs_detail_product_sellcnt_txt);
        stockText = (TextView) findViewById(R.id.cs_detail_stock_txt);
        introText = (TextView) findViewById(R.id.cs_detail_intro_txt);
        totalPriceText = (TextView) findViewById(R.id.cs_detail_total_price_txt);
        totalProportionText = (TextView) findViewById(R.id.cs_detail_total_proportion_txt);
        balanceText = (TextView) findViewById(R.id.product_detail_balance_left_txt);

        quantityEdit = (EditText) findViewById(R.id.checkshop_detail_quantity_edt);
        // Attached here, so every later setText on quantityEdit, including those from the click
        // listener, reruns the pricing and balance check synchronously.
        quantityEdit.addTextChangedListener(new QuantityTextWatcher(this));
        payLayout = (LinearLayout) findViewById(R.id.cs_buy_layout);

        minusButton = (Button) findViewById(R.id.checkshop_detail_minus_btn);
        // One listener class serves minus, plus, buy and back by switching on the view id; each
        // button gets its own instance over this activity.
        minusButton.setOnClickListener(new CheckShopDetailClickListener(this));

        plusButton = (Button) findViewById(R.id.checkshop_detail_plus_btn);
        plusButton.setOnClickListener(new CheckShopDetailClickListener(this));

        buyButton = (Button) findViewById(R.id.cs_buy_btn);
        buyButton.setOnClickListener(new CheckShopDetailClickListener(this));

        // The balance comes from the signed-in user object and is later compared with the total
        // price to decide whether buying is allowed.
        balanceText.setText(app.getUserobj().getMyConsume());

        // A supplier viewing its own goods gets no buy button and locked quantity controls;
        // fillDetail repeats this check when it re-enables controls.
        if (intent.getIntExtra("shangjia", -1) == 1) {// 供应商商家
            buyButton.setVisibility(View.GONE);
            minusButton.setEnabled(false);
            plusButton.setEnabled(false);
            quantityEdit.setFocusable(false);
        } else {
            buyButton.setVisibility(View.VISIBLE);
            minusButton.setEnabled(true);
            plusButton.setEnabled(true);
            quantityEdit.setFocusable(true);

        }

        // initTitleBar also creates backupToastHelper, which the handler's failure cases use.
        initTitleBar();
        if (businessId != -1) {
            handler.sendEmptyMessage(LOAD_MESSAGE);
        }

    }

    /**
     * description：启动图片自动轮播
     * */
    private void startBroadcast() {
        // The controller is built only here, once image URLs are known; onResume and onPause wrap
        // their calls in try blocks because it is null before this runs.
        indicatorController = new AutoPlayController(imageIndicator);
        indicatorController.setBroadcastEnable(true);// 设置是否广播
        indicatorController.setBroadCastTimes(5);// 设置播放次数
        indicatorController.setBroadcastTimeIntevel(4000, 4000);
        indicatorController.loop();// 开始轮播

    }

    /**
     * description：初始化标题
     * */
    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.detail_include);
        backButton = (Button) titleBar.findViewById(R.id.title_left_button);
        hiddenButton = (Button) titleBar.findViewById(R.id.title_right_button);
        backButton.setOnClickListener(new CheckShopDetailClickListener(this));
        hiddenButton.setOnClickListener(new CheckShopDetailClickListener(this));
        Drawable drawable = getResources().getDrawable(R.drawable.ico_returnapp);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backButton.setCompoundDrawables(null, null, drawable, null);
        hiddenButton.setVisibility(View.INVISIBLE);
        titleText = (TextView) titleBar.findViewById(R.id.title_center_text);
        // Falls back to the generic detail title when the intent carried no product name or an
        // empty one.
        if (productName == null || productName.equals("")) {
            titleText.setText(getString(R.string.checkshopdetail));
        } else {
            titleText.setText(productName);
        }
        backupToastHelper = new CustomToast(this);
    }

    /**
     * Posts the source, business id and goods id, plus a sign from MD5Utils.getMd5End over their
     * concatenation; with businessId 12 and goodsId 345 the input is the source followed by
     * "12345".
     */
    public void SubmitToWeb(String action, String imgUri) {
        String url = AppConfig.BASE_URL + "BusinessProduct/GetBusinessProductDetail";

        List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
        nameValuePairsList.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        nameValuePairsList.add(new BasicNameValuePair("businessid", "" + businessId));
        nameValuePairsList.add(new BasicNameValuePair("Productid", "" + goodsId));
        nameValuePairsList.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + businessId + goodsId)));
        // The thread posts its reply to handler, so handleResult and the view updates run back on
        // the main thread.
        requestThread = new HttpHelperPostThread(this, url, nameValuePairsList, handler, RESULT_MESSAGE, WEB_KEY);
        (new Thread(requestThread)).start();
    }

    /**
     * Checks the reply in order: null or empty shows a toast, each of the four sentinel strings
     * becomes its own handler message, and anything else is parsed for a code. A code of 0 or more
     * with RESULT_MESSAGE parses the info part into detailBean and fills the views; a negative
     * code goes to handleErrorCode.
     */
    void handleResult(String json, int message_id) {
        if (json != null && !json.equals("")) {
            if (json.equals("NewWorkExist")) {
                handler.sendEmptyMessage(NETWORK_DOWN_MESSAGE);
            } else if (json.equals("nodate")) {
                handler.sendEmptyMessage(NO_DATA_MESSAGE);
            } else if (json.equals("ServerTimeout")) {
                handler.sendEmptyMessage(TIMEOUT_MESSAGE);
            } else if (json.equals("NetWorkNotStable")) {
                handler.sendEmptyMessage(UNSTABLE_MESSAGE);
            } else {
                int code = JsonToObjFactory.getJsonCode(json);
                boolean flag = (code >= 0);
                if (flag) {
                    switch (message_id) {
                        case RESULT_MESSAGE:
                            // The fresh bean is replaced at once by the parsed one; if parsing
                            // yields null, detailBean ends up null and the views keep their
                            // previous content.
                            detailBean = new CheckShopDetailBean();
                            String info = JsonToObjFactory.getJsonInfo(json);
                            detailBean = JsonToObjFactory.getCheckShopDetail(info);
                            if (detailBean != null) {
                                fillDetail(detailBean);
                            }
                            break;
                    }
                } else {
                    handleErrorCode(code, message_id);
                }
            }
        } else {
            toastHelper.showToast(getResources().getString(R.string.json_null));
        }
    }

    /**
     * description：填充内容
     * */
    private void fillDetail(final CheckShopDetailBean bean) {
        // 判断pay是否为1,是则显示支付布局
        if (detailBean.getPay() == 1) {
            payLayout.setVisibility(View.VISIBLE);
        } else {
            payLayout.setVisibility(View.GONE);
        }
        // The total starts equal to the unit price because the quantity starts at 1; the quantity
        // watcher recomputes it on every change.
        priceText.setText(bean.getPrice());
        totalPriceText.setText(bean.getPrice());

        if (!TextUtils.isEmpty(bean.getProportion())) {
            // Common.split with 8 is applied only to the total proportion, and only when the
            // proportion is non-empty; the unit proportion is shown as received.
            totalProportionText.setText(Common.split(bean.getProportion(), 8));
        }
        proportionText.setText(bean.getProportion());
        productNameText.setText(bean.getProductName());
        sellCountText.setText("" + bean.getSellCnt());
        stockText.setText("" + bean.getProductNum());
        introText.setText(bean.getProductIntr());

        String imageUrls = bean.getSmallImages();
        // SmallImages is comma-separated, so "a.jpg,b.jpg" becomes two carousel pages; an empty
        // string leaves smallImageUrls as it was, and while it is null the placeholder image is
        // shown.
        if (!"".equals(imageUrls)) {
            smallImageUrls = imageUrls.split(",");
        }
        if (smallImageUrls != null && smallImageUrls.length > 0) {
            // With no URLs the placeholder path never calls startBroadcast, so indicatorController
            // stays null in that case.
            startBroadcast();
            imageIndicator.setupLayoutByUrl(smallImageUrls);
            imageIndicator.show();
        } else {
            Integer[] ids = {R.drawable.img};
            imageIndicator.setupLayoutByDrawable(ids);
            imageIndicator.show();
        }
        stock = bean.getProductNum();

        // Sold out: all quantity controls and the buy button are disabled, whatever the supplier
        // flag.
        if (bean.getProductNum() <= 0) {

            minusButton.setEnabled(false);
            plusButton.setEnabled(false);
            quantityEdit.setEnabled(false);

            buyButton.setEnabled(false);
            // 库存为0时禁止购买(卖光了)
            toastHelper.showToast(R.string.sell_rush);
        } else {
            // With stock, a supplier still gets disabled quantity controls; anyone else gets them
            // enabled and has buying decided by the balance.
            boolean editable = intent.getIntExtra("shangjia", -1) != 1;
            minusButton.setEnabled(editable);
            plusButton.setEnabled(editable);
            quantityEdit.setEnabled(editable);
            if (intent.getIntExtra("shangjia", -1) != 1) {// 供应商自己不能购买
                String balance = balanceText.getText().toString();
                String total = totalPriceText.getText().toString();
                if (!TextUtils.isEmpty(balance) && !TextUtils.isEmpty(total)) {
                    // Compares the balance text with the total for quantity 1; a result of 0 or
                    // less disables buying, and the insufficient-balance toast appears only when
                    // the raw balance parses above 0, so a member with a balance of 0 sees a
                    // disabled button without the toast.
                    if (Common.splitjian(balance, total) <= 0) {
                        buyButton.setEnabled(false);
                        if (!TextUtils.isEmpty(app.getUserobj().getMyConsume()) && Double.parseDouble(app.getUserobj().getMyConsume()) > 0) {
                            toastHelper.showToast(getString(R.string.bizz));
                        }
                    } else {
                        buyButton.setEnabled(true);
                    }
                } else {
                    // A missing balance or price text also disables buying.
                    buyButton.setEnabled(false);
                }
            }

        }

    }

    /**
     * Any negative code locks buy, plus and minus. Codes -201 to -203 only write their message to
     * the test log, -204 shows the no-product toast, and any other negative code changes only the
     * buttons.
     */
    private void handleErrorCode(int code, int message) {
        buyButton.setEnabled(false);
        plusButton.setEnabled(false);
        minusButton.setEnabled(false);
        switch (code) {
            case -201:
                LogCat.test(context.getString(R.string.password_error));
                break;
            case -202:
                LogCat.test(context.getString(R.string.error_sign_null_or_not_equal));
                break;
            case -203:
                LogCat.test(context.getString(R.string.no_account));
                break;
            case -204:
                toastHelper.showToast(getString(R.string.no_product_infomation));
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // indicatorController is null until fillDetail starts the carousel; the call then
            // throws and the catch only prints the stack trace, so resuming goes on.
            indicatorController.setResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            indicatorController.setPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
        LogCat.EChan("退出CheckShopDetailActivity格子铺商品详情界面");
        app.removeActivity(this);
    }
}
