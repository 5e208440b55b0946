/*
 * Collects a new delivery address (receiver name, phone, postal code, a default flag, and a
 * province, city and district picked from three chained spinners) and posts it to the
 * order/AddOrderAddress endpoint on a background thread. Choosing a province fills the city
 * spinner from cityArrayIds, and choosing a city fills the district spinner from the
 * districtArrayIdsProvinceN table for that province, so spinner positions index these tables
 * directly. SubmitToWeb builds the form fields and an MD5 sign over them. handleResponse turns
 * sentinel strings into handler message codes, finishes on a non-negative JSON code and shows an
 * error toast otherwise.
 */
package com.allaria.member.home.myprofile.deliveryaddress.addthedeliveryaddress;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddTheDeliveryAddressActivity extends Activity {
    private static final int ALT_REQUEST_TYPE = 1;
    /**
     * SubmitToWeb passes the literal 2, this constant's value, as the request type of its HTTP
     * thread, together with WEB_KEY.
     */
    private static final int WEB_REQUEST_TYPE = 2;
    private static final String WEB_KEY = "webkey";
    /**
     * handleResponse sends 8, 9, 10 and 15 as literals to messageHandler, so a change to these
     * constants must be repeated there.
     */
    static final int MSG_NO_DATA = 8;
    static final int MSG_NEW_WORK_EXIST = 9;
    static final int MSG_SERVER_TIMEOUT = 10;
    static final int MSG_NETWORK_UNSTABLE = 15;
    /**
     * Created in initViews; handleResponse and handleErrorCode show their messages through it.
     */
    CustomToast toast;
    /**
     * Base context taken in onCreate; handleErrorCode reads all of its error strings from it.
     */
    Context appContext;
    private RelativeLayout rootLayout;
    private Button topLeftButton;
    private Button topRightButton;
    private TextView titleView;
    private HttpHelperPostThread requestThread;
    EditText receiverNameInput;
    EditText receiverPhoneInput;
    EditText detailAddressInput;
    EditText postalCodeInput;
    CheckBox defaultCheckBox;
    Button submitButton;
    /**
     * province and city receive the selected spinner text from the selection listeners, but
     * SubmitToWeb reads the spinners directly instead of these fields.
     */
    public String province;
    public String city;
    public String district;
    /**
     * Starts false in initViews to match the unchecked box; SubmitToWeb sends it as 1 or 0, both
     * as a form field and inside the sign.
     */
    boolean isDefault;
    private MyApplication app;
    LoadingDialog2 loader;

    /**
     * citySpinner and districtSpinner are assigned only by the selection listeners, so they stay
     * null until a province and then a city have been selected.
     */
    Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner districtSpinner;
    private ArrayAdapter provinceAdapter;
    ArrayAdapter cityAdapter;
    ArrayAdapter districtAdapter;
    /**
     * Spinner positions stored by the listeners; CitySelectedListener switches on provinceIndex to
     * choose a district table and indexes that table with cityIndex.
     */
    Integer provinceIndex;
    Integer cityIndex;

    /**
     * City list resources indexed by province spinner position: 34 entries for positions 0 to 33,
     * which must follow the order of R.array.provinces. For example, province position 4 fills the
     * city spinner from cityArrayIds[4], R.array.hebeicitys.
     */
    int[] cityArrayIds = {
            R.array.beijingcitys, 
            R.array.shanghaicitys, 
            R.array.tianjincitys, 
            R.array.chongqingcitys,
            R.array.hebeicitys,
            R.array.shanxi1citys,
            R.array.neimenggucitys, 
            R.array.liaoningcitys, 
            R.array.jilincitys, 
            R.array.heilongjiangcitys,
            R.array.taiwancitys,
            R.array.shandongcitys,
            R.array.jiangsucitys,
            R.array.fujiancitys,
            R.array.zhejiangcitys,
            R.array.anhuicitys,
            R.array.shanxi2citys,
            R.array.hubeicitys,
            R.array.hunancitys,
            R.array.henancitys,
            R.array.jiangxicitys,
            R.array.guangdongcitys,
            R.array.hainancitys,
            R.array.hongkongcitys,
            R.array.guangxicitys,
            R.array.yunnancitys,
            R.array.guizhoucitys,
            R.array.sichuancitys,
            R.array.qinghaicitys,
            R.array.gansucitys,
            R.array.xinjiangcitys,
            R.array.ningxiacitys,
            R.array.xizangcitys,
            R.array.macaucitys 
    };

    /**
     * Used when provinceIndex is 0, beside cityArrayIds[0]; its single entry serves only city
     * position 0.
     */
    int[] districtArrayIdsProvince0 = {
            R.array.beijingcitycitys
     };
     /**
      * Used when provinceIndex is 1; as with position 0, one entry, so only city position 0 has a
      * district list.
      */
     int[] districtArrayIdsProvince1 = {
             R.array.shanghaicitycitys
     };
     /**
      * Used when provinceIndex is 2, beside R.array.tianjincitys; eleven entries, one per city
      * position 0 to 10, in that city list's order.
      */
     int[] districtArrayIdsProvince2 = {
             R.array.shijiazhuangcitys,
             R.array.chengdecitys,
             R.array.baodingcitys,
             R.array.tangshancitys,
             R.array.qinhuangdaocitys,
             R.array.zhangjiakoucitys,
             R.array.chengdecitys1,
             R.array.langfangcitys,
             R.array.cangzhoucitys,
             R.array.hengshuicitys,
             R.array.xingtaicitys
     };
     /**
      * Used when provinceIndex is 3, beside R.array.chongqingcitys; eleven entries for city
      * positions 0 to 10.
      */
     int[] districtArrayIdsProvince3 = {
             R.array.taiyuancitys,
             R.array.datongcitys,
             R.array.yangquancitys,
             R.array.changzhicitys,
             R.array.jincitys,
             R.array.shuozhoucitys,
             R.array.jinzhongcitys,
             R.array.yunchengcitys,
             R.array.xinzhoucitys,
             R.array.linfencitys,
             R.array.lvliangcitys
     };
     /**
      * Used when provinceIndex is 4, beside R.array.hebeicitys; twelve entries for city positions
      * 0 to 11.
      */
     int[] districtArrayIdsProvince4 = {
             R.array.huhehaotecitys,
             R.array.baotoucitys,
             R.array.wuhaicitys,
             R.array.chifengcitys,
             R.array.tongliaocitys,
             R.array.eerduosicitys,
             R.array.hulunbeiercitys,
             R.array.bayannaoercitys,
             R.array.wulancabucitys,
             R.array.xingancitys,
             R.array.xilinguolecitys,
             R.array.alashancitys  
     };
     /**
      * Used when provinceIndex is 5, beside R.array.shanxi1citys; fourteen entries for city
      * positions 0 to 13.
      */
     int[] districtArrayIdsProvince5 = {
             R.array.shenyangcitys,
             R.array.anshancitys,
             R.array.fushuncitys,
             R.array.benxicitys,
             R.array.dandongcitys,
             R.array.dalianshicitys,
             R.array.yingkoucitys,
             R.array.tiexicitys,
             R.array.jinzhoucitys,
             R.array.fuxincitys,
             R.array.liaoyangcitys,
             R.array.panjincitys,
             R.array.chaoyangcitys,
             R.array.huludaocitys
     };
     /**
      * Used when provinceIndex is 6, beside R.array.neimenggucitys; nine entries for city
      * positions 0 to 8.
      */
     int[] districtArrayIdsProvince6 = {
             R.array.changchuncitys,
             R.array.jilincitycitys,
             R.array.siping1citys,
             R.array.liaoyuanshicitys,
             R.array.tonghuashicitys,
             R.array.baishancitys,
             R.array.songyuancitys,
             R.array.baichengcitys,
             R.array.dehuishicitys
     };
     /**
      * Used when provinceIndex is 7, beside R.array.liaoningcitys; thirteen entries for city
      * positions 0 to 12.
      */
     int[] districtArrayIdsProvince7 = {
             R.array.harbincitys,
             R.array.qiqihercitys,
             R.array.shuangyashancitys,
             R.array.jixicitys,
             R.array.jiamusicitys,
             R.array.mudanjiangcitys,
             R.array.qitaiherecitys,
             R.array.helongcitys,
             R.array.heihecitys,
             R.array.daxinganlingcitys,
             R.array.daqingcitys,
             R.array.heizhecitys,
             R.array.qiqihercitys1
     };
     /**
      * Used when provinceIndex is 8, beside R.array.jilincitys; one entry, so only city position 0
      * has a district list.
      */
     int[] districtArrayIdsProvince8 = {
             R.array.taipeicitys
        
     };
     /**
      * Used when provinceIndex is 9, beside R.array.heilongjiangcitys; thirteen entries for city
      * positions 0 to 12.
      */
     int[] districtArrayIdsProvince9 = {
             R.array.jinancitys,
             R.array.yanzhoucitys,
             R.array.zaozhuangcitys,
             R.array.daotaicitys,
             R.array.dongyingcitys,
             R.array.penglaicitys,
             R.array.weihaicitys,
             R.array.jinanshicitys,
             R.array.qufucitys,
             R.array.jiningcitys,
             R.array.heezecitys,
             R.array.rizhaocitys,
             R.array.dezhoucitys
     };
     /**
      * Used when provinceIndex is 10, beside R.array.taiwancitys; eleven entries for city
      * positions 0 to 10, and entry 4 is the same resource as entry 0 of the position 12 table.
      */
     int[] districtArrayIdsProvince10 = {
             R.array.nanjingcitys,
             R.array.wuxicitys,
             R.array.xuzhoucitys,
             R.array.zhenjiangshicitys,
             R.array.taizhoucitys,
             R.array.suzhoucitys,
             R.array.jinghaicitys,
             R.array.nantongcitys,
             R.array.yancheng1citys,
             R.array.yangzhoucitys,
             R.array.xuzhousycitys

     };
     /**
      * Used when provinceIndex is 11, beside R.array.shandongcitys; seventeen entries for city
      * positions 0 to 16.
      */
     int[] districtArrayIdsProvince11 = {
             R.array.hefeicitys,
             R.array.huguancitys,
             R.array.bengbucitys,
             R.array.fuyangcitys,
             R.array.xiuningcitys,
             R.array.wuhucitys,
             R.array.liuancitys,
             R.array.bozhoucitys,
             R.array.mingangshancitys,
             R.array.maanshancitys,
             R.array.luancitys,
             R.array.Xuanchengcitys,
             R.array.chuzhoucitys,
             R.array.huangshancitys,
             R.array.anqingcitys,
             R.array.tongcitys,
             R.array.chizhoushicitys
     };
     /**
      * Used when provinceIndex is 12, beside R.array.jiangsucitys; nine entries for city positions
      * 0 to 8.
      */
     int[] districtArrayIdsProvince12 = {
             R.array.taizhoucitys,
             R.array.jingdezhencitys,
             R.array.fuzhoucitys,
             R.array.pingxiangcitys,
             R.array.xinyucitys,
             R.array.yingtancitys,
             R.array.shangrao1citys,
             R.array.gannancitys,
             R.array.ganzhousicitys

     };
     /**
      * Used when provinceIndex is 13, beside R.array.fujiancitys; eleven entries for city
      * positions 0 to 10.
      */
     int[] districtArrayIdsProvince13 = {
             R.array.zhengzhoucitys,
             R.array.kaifengshi1citys,
             R.array.luoyangcitys,
             R.array.hebioshicitys,
             R.array.pingdingshancitys,
             R.array.shangquansicitys,
             R.array.nanyang1citys,
             R.array.youyangcitys,
             R.array.shangqiushicitys,
             R.array.haowancitys,
             R.array.zhoukoucitys

     };
     /**
      * Used when provinceIndex is 14, beside R.array.zhejiangcitys; seventeen entries for city
      * positions 0 to 16.
      */
     int[] districtArrayIdsProvince14 = {
             R.array.guangzhoucitys,
             R.array.xiguancitys,
             R.array.baiyuncitys,
             R.array.pingyuancitys,
             R.array.qingyuancitys,
             R.array.qingxiancitys,
             R.array.xuwencitys,
             R.array.wuyecitys,
             R.array.zhushandongcitys,
             R.array.donghuaicitys,
             R.array.SIHUIcitys,
             R.array.yuncitys,
             R.array.luoyaocitys,
             R.array.huangpucitys,
             R.array.fogmingcitys,
             R.array.lighucitys,
             R.array.foshancitys

     };
     /**
      * Used when provinceIndex is 15, beside R.array.anhuicitys; seventeen entries for city
      * positions 0 to 16.
      */
     int[] districtArrayIdsProvince15 = {
             R.array.dongguancitys,
             R.array.guangzhoucitys1,
             R.array.hezhoucitys,
             R.array.lianxiucitys,
             R.array.bobucitys,
             R.array.qumingcitys,
             R.array.shaoguancitys,
             R.array.sicitys,
             R.array.houliancitys,
             R.array.taishancitys,
             R.array.mencitys,
             R.array.rucitys,
             R.array.shenzhencitys,
             R.array.doumencitys,
             R.array.dongchongcitys,
             R.array.chendoushicitys,
             R.array.panyuroucitys
     };
     /**
      * Used when provinceIndex is 16, beside R.array.shanxi2citys; fourteen entries for city
      * positions 0 to 13.
      */
     int[] districtArrayIdsProvince16 = {
             R.array.haikoudistrict,
             R.array.yiqistreet,
             R.array.madistrict,
             R.array.howaistreet,
             R.array.wuyuctreet,
             R.array.bandistrict,
             R.array.guanlificity,
             R.array.dandongpodistrict,
             R.array.chongbinstreet,
             R.array.hongbeistreet,
             R.array.zhongxidistrict,
             R.array.longgangcounty,
             R.array.shenbeiodistrict,
             R.array.hantingspm

     };
     /**
      * Used when provinceIndex is 17, beside R.array.hubeicitys; fourteen entries for city
      * positions 0 to 13.
      */
     int[] districtArrayIdsProvince17 = {
             R.array.xinxuantrict,
             R.array.mannciditys,
             R.array.xiadistrict,
             R.array.gongyandistrict,
             R.array.dongyuandistrict,
             R.array.bingjiangxian,
             R.array.yongningcounty,
             R.array.buloyoudistrict,
             R.array.wangpingcounty,
             R.array.shangjiangcounty,
             R.array.xijiedistrict,
             R.array.xcounty,
             R.array.beishandistrict,
             R.array.menjiackistrict

     };
     /**
      * Used when provinceIndex is 18, beside R.array.hunancitys; twenty-one entries for city
      * positions 0 to 20.
      */
     int[] districtArrayIdsProvince18 = {
            R.array.baodingdistridctd,
            R.array.xinxuandistrict,
            R.array.zhongshandongday,
            R.array.sijingfengcity,
            R.array.wujiacitydistrict,
            R.array.nandistrict,
            R.array.wensheng_distrisct,
            R.array.maojiagang1,
            R.array.axiclity,
            R.array.hunnandistrict,
            R.array.huibeidistrict,
            R.array.huishirctd,
            R.array.monigukistrict,
            R.array.shengang1,
            R.array.mingshidistrict,
            R.array.jisenimcy,
            R.array.rishuicter,
            R.array.jiahongqicity,
            R.array.lishudistrict,
            R.array.nanlengcity,
            R.array.yulindistricts
    };
    /**
     * Used when provinceIndex is 19, beside R.array.henancitys; fourteen entries for city
     * positions 0 to 13.
     */
    int[] districtArrayIdsProvince19 = {
            R.array.chaoyangstrict,
            R.array.shengweccity,
            R.array.chinaxtrict,
            R.array.zhijstown,
            R.array.qulianctd,
            R.array.dongyingdistrict,
            R.array.shinfnzy,
            R.array.leimean,
            R.array.hymt,
            R.array.lxistreect,
            R.array.micistr,
            R.array.yuaziibzd,
            R.array.xintangshp,
            R.array.bdistrictd
            
    };
    /**
     * Used when provinceIndex is 20, beside R.array.jiangxicitys; two entries, for city positions
     * 0 and 1.
     */
    int[] districtArrayIdsProvince20 = {
            R.array.shineiability,
            R.array.taizhongstr
    };
    /**
     * Used when provinceIndex is 21, beside R.array.guangdongcitys; one entry, so only city
     * position 0 has a district list.
     */
    int[] districtArrayIdsProvince21 = {
            R.array.xiamenctd
    };
    /**
     * Used when provinceIndex is 22, beside R.array.hainancitys; twenty-one entries for city
     * positions 0 to 20.
     */
    int[] districtArrayIdsProvince22 = {
            R.array.zhibodistrict,
            R.array.zhonghuistr,
            R.array.xiangchengdd,
            R.array.juancitys,
            R.array.yizitys,
            R.array.wulincitys,
            R.array.huanshancitys,
            R.array.dingtaocitys,
            R.array.licitys,
            R.array.fengshancitys,
            R.array.zhucitys,
            R.array.burictd,
            R.array.rizhaocitys1,
            R.array.yiceictd,
            R.array.laiwucitys,
            R.array.shenghsictys,
            R.array.chuangyuanctd,
            R.array.shcztd,
            R.array.kctd,
            R.array.haiyaoctd,
            R.array.shenglsctd
    };
    /**
     * Used when provinceIndex is 23, beside R.array.hongkongcitys; nine entries for city positions
     * 0 to 8.
     */
    int[] districtArrayIdsProvince23 = {
            R.array.qingdaoctd,
            R.array.haimengtd,
            2131100021,
            R.array.jiancitys,
            R.array.tianguoctd,
            R.array.qixicitys,
            R.array.xuchangci,
            R.array.jizhoushi,
            R.array.hengyangb
    };
    /**
     * Used when provinceIndex is 24, beside R.array.guangxicitys; sixteen entries for city
     * positions 0 to 15.
     */
    int[] districtArrayIdsProvince24 = {
            R.array.fanhudistrict,
            R.array.exinadistrict,
            R.array.shayuandac,
            R.array.guantutal,
            R.array.xishandis,
            R.array.sishuxijiedaoci,
            R.array.liandctd,
            R.array.kunmingctd,
            R.array.tuidongctd,
            R.array.mengjiastv,
            R.array.datuanctd,
            R.array.langqiao,
            R.array.sqiaodis,
            R.array.wenminb,
            R.array.xicuiq,
            R.array.caixinb
    };
    /**
     * Used when provinceIndex is 25, beside R.array.yunnancitys; seven entries for city positions
     * 0 to 6.
     */
    int[] districtArrayIdsProvince25 = {
            R.array.mengxiashijdt,
            R.array.south_distrscity,
            R.array.majuctd,
            R.array.qiucitys,
            R.array.liuzhoudctd,
            R.array.binhasictd,
            R.array.guilindctd
    };
    /**
     * Used when provinceIndex is 26, beside R.array.guizhoucitys; ten entries for city positions 0
     * to 9.
     */
    int[] districtArrayIdsProvince26 = {
           R.array.dacid,
           R.array.shuitianzbier,
           R.array.chengyangren,
           R.array.huangpu,
           R.array.oakridgehr,
           R.array.northhills,
           R.array.gengarct,
           R.array.crystalc,
           R.array.sanduzt,
           R.array.qixingctd
    };
    /**
     * Used when provinceIndex is 27, beside R.array.sichuancitys; fourteen entries for city
     * positions 0 to 13.
     */
    int[] districtArrayIdsProvince27 = {
            R.array.lanzhouditry,
            R.array.jiayuguandr,
            R.array.tianshuiwr,
            R.array.wuwendis,
            R.array.jinchangwr,
            R.array.baiyindarctd,
            R.array.linxiatd,
            R.array.zhangyetd,
            R.array.gannanqctd,
            R.array.maqinbctd,
            R.array.longneictd,
            R.array.pingliangwr,
            R.array.jintadi,
            R.array.qingyangrh
    };
    /**
     * Used when provinceIndex is 28, beside R.array.qinghaicitys; eight entries for city positions
     * 0 to 7.
     */
    int[] districtArrayIdsProvince28 = {
            R.array.xuzhoudistrict,
            R.array.gannamdis,
            R.array.ganbemndis,
            R.array.gaoxitd,
            R.array.ganbadistrictd,
            R.array.yuanytd,
            R.array.lvnandistrict,
            R.array.bayandt
    };
    /**
     * Used when provinceIndex is 29, beside R.array.gansucitys; five entries for city positions 0
     * to 4.
     */
    int[] districtArrayIdsProvince29 = {
           R.array.xidist,
           R.array.baiyedr,
           R.array.xicunq,
           R.array.jerinstrz,
           R.array.shangdandistrict
         
    };
    /**
     * Used when provinceIndex is 30, beside R.array.xinjiangcitys; eighteen entries for city
     * positions 0 to 17.
     */
    int[] districtArrayIdsProvince30 = {
           R.array.xiningstr,
           R.array.twowns,
           R.array.semingbty,
           R.array.guchengwr,
           R.array.haixintdis,
           R.array.hailingrctd,
           R.array.guoluoctd,
           R.array.huangyamc,
           R.array.dongdouctd,
           R.array.jianyouwn,
           R.array.huangzchy,
           R.array.haibeirtd,
           R.array.binghaiwctd,
           R.array.shangyktd,
           R.array.shaliurtd,
           R.array.xionghticty,
           R.array.mixsttd,
           R.array.haixitetd
    };
    int[] districtArrayIdsProvince31 = {
            
    };
    int[] districtArrayIdsProvince32 = {
            
    };
    int[] districtArrayIdsProvince33 = {
            
    };

    /**
     * Created with the activity and handed to every HttpHelperPostThread; handleResponse also
     * posts its status codes to it.
     */
    Handler messageHandler = new DeliveryHandler(this);

    /**
     * setContentView must come before the init calls, since each of them looks views up by id in
     * the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adddeliveryandtheaddressname);
        this.app = (MyApplication) getApplication();
        this.app.setTest("进入AddTheDeliveryAddressActivity添加收货地址界面");
        // Registered with the application here and removed again with removeActivity in onDestroy.
        this.app.addActivity(this);
        // handleErrorCode reads its strings from this context, so it must be set before any
        // response arrives.
        this.appContext = getBaseContext();
        LogCat.EChan(this.app.getTest());
        initViews();
        initProvinceSpinner();
        initState();
        getWindow().setSoftInputMode(3);
    }

    private void initState() {
    }

    /**
     * Province positions index cityArrayIds, so R.array.provinces and that table must match in
     * length and order; the listener attached here starts the province, city and district chain.
     */
    private void initProvinceSpinner() {
    	provinceSpinner = (Spinner) findViewById(R.id.choose_a_province);
        provinceSpinner.setPrompt("请选择省份");
        provinceAdapter = ArrayAdapter.createFromResource(this, R.array.provinces,android.R.layout.simple_spinner_item);
        provinceAdapter.setDropDownViewResource(R.layout.spinner_checked_text);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
    }

    /**
     * Builds a fresh ArrayAdapter from the given string-array resource on every call and installs
     * it, which replaces the spinner's previous items and selection.
     */
    final void populateSpinner(Spinner addressSpinner, ArrayAdapter addressAdapter, int addressArrayId) {
        ArrayAdapter<CharSequence> addressAdapter2 = ArrayAdapter.createFromResource(this, addressArrayId, android.R.layout.simple_spinner_item);
        addressAdapter2.setDropDownViewResource(R.layout.spinner_checked_text);
        addressSpinner.setAdapter(addressAdapter2);
    }

    /**
     * The checkbox is unchecked before its listener is attached, so that change never reaches
     * DeliveryCheckedListener; isDefault is set to match by hand.
     */
    private void initViews() {
        initTitleBar();
        this.loader = new LoadingDialog2(this);
        toast = new CustomToast(this);
        this.receiverNameInput = (EditText) findViewById(R.id.receivername);
        this.receiverPhoneInput = (EditText) findViewById(R.id.receiverphone);
        this.detailAddressInput = (EditText) findViewById(2131361891);
        this.postalCodeInput = (EditText) findViewById(R.id.postalcode);
        this.defaultCheckBox = (CheckBox) findViewById(R.id.ischeckbox);
        this.defaultCheckBox.setChecked(false);
        this.isDefault = false;
        this.defaultCheckBox.setOnCheckedChangeListener(new DeliveryCheckedListener(this));
        this.submitButton = (Button) findViewById(R.id.addthedeilveryaddress_submit_button);
        this.submitButton.setOnClickListener(new DeliveryClickListener(this));
    }

    /**
     * Both title-bar buttons share DeliveryClickListener with the submit button; the right one is
     * made INVISIBLE, so it still takes up its place in the layout.
     */
    private void initTitleBar() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.add_title_bar);
        this.topLeftButton = (Button) this.rootLayout.findViewById(R.id.title_bar_back_btn);
        this.topRightButton = (Button) this.rootLayout.findViewById(R.id.title_bar_right_btn);
        this.topLeftButton.setOnClickListener(new DeliveryClickListener(this));
        this.topRightButton.setOnClickListener(new DeliveryClickListener(this));
        this.topRightButton.setVisibility(View.INVISIBLE);
        this.titleView = (TextView) this.rootLayout.findViewById(R.id.title_bar_title_tv);
        this.titleView.setText(getString(R.string.add_delivery_address_activity_title));
    }

    /**
     * Reads the selected item of all three spinners, so a province, a city and a district must
     * have been selected before this is called.
     */
    public void SubmitToWeb(int type_request) {
        String path = AppConfig.BASE_URL + "order/AddOrderAddress";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The three selected texts are joined with no separator and put in front of the typed
        // address; for example, selections "P", "C" and "D" with input "No. 5" give detailAddress
        // "PCDNo. 5".
        String province = this.provinceSpinner.getSelectedItem().toString() + this.citySpinner.getSelectedItem().toString() + this.districtSpinner.getSelectedItem().toString();
        int isdefault = this.isDefault?1:0;
        String detailAddress = province + this.detailAddressInput.getText().toString();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("RecUser", this.receiverNameInput.getText().toString()));
        params.add(new BasicNameValuePair("RecPhone", this.receiverPhoneInput.getText().toString()));
        params.add(new BasicNameValuePair("detailAddress", detailAddress));
        params.add(new BasicNameValuePair("postalcode", this.postalCodeInput.getText().toString()));
        params.add(new BasicNameValuePair("userid", String.valueOf(this.app.getUserobj().getUserId())));
        // chinaMapID is always the string 10, and the same literal is part of the sign, so the two
        // must change together.
        params.add(new BasicNameValuePair("chinaMapID", "10"));
        params.add(new BasicNameValuePair("isdefault", String.valueOf(isdefault)));
        // The sign is MD5Utils.getMd5End over SOURCE, user id, "10", name, phone, detailAddress,
        // isdefault and postal code joined in that order, which differs from the order of the form
        // fields; changing any signed value or this order changes the sign.
        params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + this.app.getUserobj().getUserId() + "10" + this.receiverNameInput.getText().toString() + this.receiverPhoneInput.getText().toString() + detailAddress + isdefault + this.postalCodeInput.getText().toString())));
        // The request runs on a new plain Thread with messageHandler, request type 2 and WEB_KEY,
        // so this method returns before any response exists.
        this.requestThread = new HttpHelperPostThread(this, path, params, this.messageHandler, 2, WEB_KEY);
        new Thread(this.requestThread).start();
    }

    /**
     * Sentinel strings are matched before any JSON parsing, so they never reach JsonToObjFactory;
     * for example, "ServerTimeout" sends 10 (MSG_SERVER_TIMEOUT) to messageHandler. Any other text
     * is parsed for its code: 0 or above closes the screen, and below 0 goes to handleErrorCode.
     */
    void handleResponse(String responseString, int request_type) {
        // A null or empty response shows the submit-failure toast directly and posts no message.
        if (responseString == null || responseString.equals("")) {
            toast.showToast(getResources().getString(R.string.deliverydoesnotsubmitpost));
        } else if (responseString.equals("NewWorkExist")) {
            this.messageHandler.sendEmptyMessage(9);
        } else if (responseString.equals("nodate")) {
            this.messageHandler.sendEmptyMessage(8);
        } else if (responseString.equals("ServerTimeout")) {
            this.messageHandler.sendEmptyMessage(10);
        } else if (responseString.equals("NetWorkNotStable")) {
            this.messageHandler.sendEmptyMessage(15);
        } else {
            int json_code = JsonToObjFactory.getJsonCode(responseString);
            if (json_code >= 0) {
                onSaveSuccess();
            } else {
                handleErrorCode(json_code, request_type);
            }
        }
    }

    /**
     * Closes the screen without calling setResult, so the caller gets no address data back from
     * here.
     */
    private void onSaveSuccess() {
        finish();
    }

    /**
     * Every negative code is shown to the user. Codes -203 to -201 are also written to the log,
     * and any other negative code shows the generic submit failure message.
     */
    private void handleErrorCode(int json_code, int request_type) {
        switch (json_code) {
            case -204:
                toast.showToast(this.appContext.getString(R.string.invalid_session_id));
                return;
            case -203:
                LogCat.test(this.appContext.getString(R.string.data_exception));
                toast.showToast(this.appContext.getString(R.string.data_exception));
                return;
            case -202:
                LogCat.test(this.appContext.getString(R.string.json_exception));
                toast.showToast(this.appContext.getString(R.string.json_exception));
                return;
            case -201:
                LogCat.test(this.appContext.getString(R.string.network_slow));
                toast.showToast(this.appContext.getString(R.string.network_slow));
                return;
            default:
                toast.showToast(this.appContext.getString(R.string.deliverydoesnotsubmitpost));
                return;
        }
    }

    /**
     * Reverses the addActivity registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.app.setTest("退出AddTheDeliveryAddressActivity添加收货地址界面");
        LogCat.EChan(this.app.getTest());
        this.app.removeActivity(this);
    }
}
