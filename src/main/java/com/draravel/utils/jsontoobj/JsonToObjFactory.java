/*
 * Turns JSON response text into app beans, string arrays, plain strings and numbers through static
 * methods that each parse the input they are given with org.json. The class holds no state, so the
 * methods can be called in any order. Object-shaped responses are read with JSONObject.
 * List-shaped ones are read with JSONArray, one bean per element, by copying named keys into
 * setters. A failure shows up in one of three ways, depending on the method: a null result, a
 * sentinel number such as -1, -1000 or -10000, or a partly filled list or bean holding what was
 * read before the failing key. Keys wrapped in their own try block are optional, and any other
 * missing or mistyped key ends the parse; several methods also log through LogCat.EChan, and
 * getWallet shows a Toast.
 */
package com.draravel.utils.jsontoobj;

import android.content.Context;
import android.widget.Toast;

import com.draravel.chatroom.FriendBaseInfo;
import com.draravel.utils.base.LogCat;
import com.allaria.member.R;
import com.allaria.member.application.BaseNetObj;
import com.allaria.member.application.ErrObj;
import com.allaria.member.home.communitbank.CommunityBank1Bean;
import com.allaria.member.home.communitbank.mywallet.WalletBaseObj;
import com.allaria.member.home.communitbank.mywallet.WalletBean;
import com.allaria.member.home.communitbank.mywallet.WalletInfoBeen;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.CheckShopBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail.CheckShopDetailBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails.CheckshopSellerPaymentDetailsBeen;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney.DynamicBean;
import com.allaria.member.home.consumercooperatives.shopclass.ShopClassBean;
import com.allaria.member.home.consumercooperatives.shophome.CategoryItem;
import com.allaria.member.home.consumercooperatives.shophome.GoodsItem;
import com.allaria.member.home.goldore.GoldOreBeen;
import com.allaria.member.home.guaranteetransaction.detalstate.InfoDetalState;
import com.allaria.member.home.guaranteetransaction.failureoforders.InfoFailureOfOrders;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;
import com.allaria.member.home.guaranteetransaction.rate.RateBean;
import com.allaria.member.home.honorhall.HonorBean;
import com.allaria.member.home.honorhall.HonorHallBeen;
import com.allaria.member.home.larbor.SignInfo;
import com.allaria.member.home.larbor.incomedetail.ExpensesBean;
import com.allaria.member.home.larbor.incomedetail.IncomeBean;
import com.allaria.member.home.larbor.rewardtaskad.NineGridBean;
import com.allaria.member.home.larbor.rewardtasklist.RewardtaskBean;
import com.allaria.member.home.more.rewardinvite.InviteBean;
import com.allaria.member.home.myprofile.bankcard.BankCardBean;
import com.allaria.member.home.myprofile.deliveryaddress.DeliveryAddressBean;
import com.allaria.member.home.myprofile.devote.devotedetails.DevoteDetailsBeen;
import com.allaria.member.home.myprofile.myorder.MyOrderBeen;
import com.allaria.member.home.myprofile.myorder.orderdetails.OrderDetailBean;
import com.allaria.member.home.myprofile.myrecommendation.MyRecommendationBeen;
import com.allaria.member.login.UserObj;
import com.allaria.member.login.VerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so no instance or setup is needed before use. Each method works only on its
 * arguments and the objects it creates, apart from logging, stack traces and the one Toast in
 * getWallet.
 */
public class JsonToObjFactory {


    /**
     * 得到code
     *
     * @param code
     * @return int
     */
    public static int getJsonCode(String code) {
        // -10000 comes back when the text isn't a JSON object or has no integer "code". For
        // example, {"code":1} gives 1 and "oops" gives -10000, so a real code of -10000 can't be
        // told apart from a failure.
        int back = -10000;

        try {
            JSONObject o = new JSONObject(code);
            // getInt also accepts a numeric string, so {"code":"200"} gives 200. A missing key or
            // a value such as "ok" throws and leaves the default in place.
            back = o.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return back;

    }

    /**
     * Fills an InviteBean from the four keys whose names InviteBean itself supplies. It uses the
     * same keys and steps as getInviteBean, so the two methods give equal results for equal input.
     */
    static public InviteBean getShareDownLoadBean(String result) {
        // Created before parsing so each setter can write into it as keys are read; it is thrown
        // away on any failure.
        InviteBean ivite = new InviteBean();
        try {
            JSONObject o = new JSONObject(result);
            // Keys are read in the order code, hint, image URL, short URL. The first missing or
            // mistyped one jumps to the catch, so the bean is either fully filled or replaced by
            // null, never returned half done.
            ivite.setCode(o.getInt(InviteBean.KEY_CODE));
            ivite.setHint(o.getString(InviteBean.KEY_HINT));
            ivite.setImageurl(o.getString(InviteBean.KEY_IMAGE_URL));

            ivite.setShorturl(o.getString(InviteBean.KEY_SHORT_URL));

        } catch (JSONException e) {
            ivite = null;
        }
        return ivite;
    }

    /**
     * 获取商家提示
     *
     * @param code
     * @return
     */
    public static String getJsonshangjiahint(String code) {
        // Starts as null and stays null when the text isn't a JSON object or lacks "shangjiahint".
        // Only a stack trace is printed, so a null result is the caller's only sign of failure.
        String acounts = null;
        try {
            JSONObject o = new JSONObject(code);
            // getString turns a non-string value into text, so a number stored under this key
            // comes back as its digits, for example 5 becomes "5".
            acounts = o.getString("shangjiahint");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return acounts;
    }

    /**
     * Same all-or-nothing read of code, hint, image URL and short URL as getShareDownLoadBean; a
     * missing key yields null rather than a partly set InviteBean.
     */
    public static InviteBean getInviteBean(String result) {
        InviteBean ivite = new InviteBean();
        try {
            JSONObject o = new JSONObject(result);
            ivite.setCode(o.getInt(InviteBean.KEY_CODE));
            ivite.setHint(o.getString(InviteBean.KEY_HINT));
            ivite.setImageurl(o.getString(InviteBean.KEY_IMAGE_URL));

            ivite.setShorturl(o.getString(InviteBean.KEY_SHORT_URL));


        } catch (JSONException e) {
            ivite = null;
        }
        return ivite;
    }


    /**
     * Collects six strings from keys url1 to url6 and stores urlN at index N-1, so info[0] holds
     * url1 and info[5] holds url6.
     */
    static public String[] getYumingUrl(String jsonobj) {
        String[] info = null;
        try {
            JSONObject jo = new JSONObject(jsonobj);
            // The array exists only after the text parses as an object. If any of the six keys is
            // missing, say url4, the catch drops the slots already filled and returns null, so
            // callers get all six or nothing.
            info = new String[6];
            info[0] = jo.getString("url1");
            info[1] = jo.getString("url2");
            info[2] = jo.getString("url3");
            info[3] = jo.getString("url4");
            info[4] = jo.getString("url5");
            info[5] = jo.getString("url6");

        } catch (JSONException e) {
            info = null;
        }
        return info;
    }


    /**
     * Returns whatever sits under "info" as text. When that value is a nested object or array,
     * getString gives its JSON text, which can then be passed to one of the array or object
     * parsers in this class. A failure is logged and returns null.
     */
    static public String getJsonInfo(String jsonobj) {
        String info = null;
        try {
            JSONObject jo = new JSONObject(jsonobj);
            info = jo.getString("info");
        } catch (JSONException e) {
            LogCat.EChan("解析getJsonInfo报错");
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * Builds a BaseNetObj holding "hint" and "code" from an object response. The bean is created
     * inside the try and nulled in the catch, so a missing hint or a non-integer code both give
     * null, never a half-set object.
     */
    static public BaseNetObj getJsonBaseInfo(String jsonobj) {
        BaseNetObj info = null;
        try {
            info = new BaseNetObj();
            JSONObject jo = new JSONObject(jsonobj);
            info.setHint(jo.getString("hint"));
            info.setCode(jo.getInt("code"));
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }


    static public BaseNetObj getBaseBean(String jsonobj) {
        // Same keys as getJsonBaseInfo, but into a BaseNetObj with code read first. A missing key
        // returns null.
        BaseNetObj info = new BaseNetObj();
        try {

            JSONObject jo = new JSONObject(jsonobj);
            info.setCode(jo.getInt("code"));
            info.setHint(jo.getString("hint"));
        } catch (JSONException e) {
            LogCat.EChan("解析getJsonInfo报错");
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * Returns the text stored under "list", or null on any failure. When the server puts an array
     * there, the result is array text of the shape the JSONArray-based parsers below take as
     * input.
     */
    static public String getJsonlist(String jsonobj) {
        String list = null;
        try {
            JSONObject jo = new JSONObject(jsonobj);
            list = jo.getString("list");
        } catch (JSONException e) {
            LogCat.EChan("解析getJsonlist报错");
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Same extraction as getJsonlist, only under the key "lista"; it returns null when the object
     * can't be built or the key is absent.
     */
    static public String getJsonlista(String jsonobj) {
        String list = null;
        try {
            JSONObject jo = new JSONObject(jsonobj);
            list = jo.getString("lista");
        } catch (JSONException e) {
            LogCat.EChan("解析getJsonlist报错");
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Same extraction again, under "listb", with null on any failure.
     */
    static public String getJsonlistb(String jsonobj) {
        String list = null;
        try {
            JSONObject jo = new JSONObject(jsonobj);
            list = jo.getString("listb");
        } catch (JSONException e) {
            LogCat.EChan("解析getJsonlist报错");
            e.printStackTrace();
            list = null;
        }
        return list;
    }


    /**
     * 获取当天起所有的收益总额
     *
     * @param code
     * @return
     */
    public static String getAllMoney(String code) {
        // Null is both the starting value and the failure result, because the catch only prints
        // the stack trace. The total is returned as text, not as a number.
        String acounts = null;
        try {
            JSONObject o = new JSONObject(code);
            acounts = o.getString("allMoney");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return acounts;
    }

    public static int getIsBusiness(String code) {
        // -1 is returned for input that isn't an object or has no integer "IsBusiness", so a real
        // -1 sent by the server looks the same as a failure.
        int acounts = -1;
        try {
            JSONObject o = new JSONObject(code);
            acounts = o.getInt("IsBusiness");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return acounts;
    }

    public static String getIntegral(String code) {
        // Returns the "allIntegral" value as text, or null when the object can't be built or the
        // key is absent.
        String acounts = null;
        try {
            JSONObject o = new JSONObject(code);
            acounts = o.getString("allIntegral");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return acounts;
    }

    public static int getBusinessId(String code) {
        // Defaults to -1000 when "BusinessId" can't be read as an int. For example,
        // {"BusinessId":"abc"} returns -1000 and {"BusinessId":12} returns 12.
        int acounts = -1000;
        try {
            JSONObject o = new JSONObject(code);
            acounts = o.getInt("BusinessId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return acounts;
    }

    /**
     * 获取商家的分成比
     *
     * @param code
     * @return
     */
    public static double getProportion(String code) {
        // The -1000 default survives any parse failure, so a caller using the result as a share
        // ratio must check for it first. getDouble accepts integers too, so {"Proportion":3} gives
        // 3.0.
        double acounts = -1000;
        try {
            JSONObject o = new JSONObject(code);
            acounts = o.getDouble("Proportion");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return acounts;
    }


    /**
     * 版本信息对应的bean
     *
     * @return VerInfo
     */
    static public VerInfo getVerObj(String jsFriendBaseInfoBeanon) {
        // Only "result" is required. If the text isn't an object, or "result" is missing or not a
        // boolean, the method logs and returns null.
        VerInfo jsBean = null;
        try {
            JSONObject o = new JSONObject(jsFriendBaseInfoBeanon);
            jsBean = new VerInfo();
            jsBean.setResult(o.getBoolean("result"));
            // The four update fields share one inner try, so they are filled in order until the
            // first missing one. For example, with downurl and updateinfo present but no version,
            // enforce is never read either, and the bean comes back with result set and the last
            // two fields unset.
            try {

                jsBean.setDownurl(o.getString("downurl"));
                jsBean.setUpdateinfo(o.getString("updateinfo"));
                jsBean.setVersion(o.getInt("version"));
                jsBean.setEnforce(o.getInt("enforce"));
            } catch (Exception e) {
            }


        } catch (JSONException e) {

            e.printStackTrace();
            LogCat.EChan("解析getVerObj报错");
            jsBean = null;
        }
        return jsBean;

    }

    /**
     * Parses an array of friend records but returns only the first one. Every element is still
     * parsed, so a bad field in any later element makes the whole call return null.
     */
    public static FriendBaseInfo getFriendBaseInfo(String jsFriendBaseInfoBeanon) {
        FriendBaseInfo jsBean = null;
        // Raw list used only to collect the parsed beans before the first one is picked out.
        List list = new ArrayList();
        try {


            JSONArray o = new JSONArray(jsFriendBaseInfoBeanon);


            // Every element needs all six keys with these exact spellings. A missing key in
            // element 3 discards elements 0 to 2 as well.
            for (int i = 0; i < o.length(); i++) {
                jsBean = new FriendBaseInfo();

                JSONObject bean = o.getJSONObject(i);
                jsBean.setUserid(bean.getInt("userid"));
                jsBean.setUsername(bean.getString("username"));
                jsBean.setEmail(bean.getString("email"));
                jsBean.setUserphoto(bean.getString("userphoto"));

                jsBean.setBusinessName(bean.getString("businessName"));
                jsBean.setIsBusinesses(bean.getInt("IsBusinesses"));
                list.add(jsBean);
            }

            // An empty array leaves the list empty, so get(0) throws IndexOutOfBoundsException.
            // Because the catch takes any Exception, that case also ends in a null result.
            jsBean = (FriendBaseInfo) list.get(0);
        } catch (Exception e) {
            LogCat.EChan("解析getFriendBaseInfo报错");
            e.printStackTrace();
            jsBean = null;
        }

        return jsBean;

    }


    public static List getcommunitybank1bean(String result) {
        // Maps each array element to a CommunityBank1Bean with one string from key "k" and one
        // from "V". The two keys differ in case and must match exactly.
        List list = new ArrayList();
        try {
            org.json.JSONArray a = new org.json.JSONArray(result);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {
                CommunityBank1Bean bean = new CommunityBank1Bean();

                jb = a.getJSONObject(i);
                bean.setK(jb.getString("k"));
                bean.setV(jb.getString("V"));
                list.add(bean);
            }
            // Returning inside the try hands back the filled list. The return after the catch only
            // runs after a failure, when the list has been set to null.
            return list;
        } catch (Exception e) {
            LogCat.EChan("解析getFriendBaseInfo报错");
            e.printStackTrace();
            list = null;
        }

        return list;
    }


    /**
     * 解析用户登录信息
     *
     * @param jsUserObj
     * @return UserObj
     */
    static public UserObj getLoginInfo(String jsUserObj) {
        // Created up front so the setters can fill it. If a required key fails, the catch replaces
        // it with null, so callers see either a full login object or nothing.
        UserObj userObj = new UserObj();
        try {
            JSONObject o = new JSONObject(jsUserObj);
            // These are required keys with no inner try: Id, UserId and UserSecondPwd here, and
            // the block from IppId to Email below. Any of them missing or of the wrong type ends
            // the whole parse with null.
            userObj.setId(o.getInt("Id"));
            userObj.setUserId(o.getInt("UserId"));
            userObj.setUserSecondPwd(o.getString("UserSecondPwd"));


            // Margin, CompanyName, k and Guid each have their own try, so an absent one only
            // leaves that field unset and parsing moves on to the next key.
            try {
                userObj.setMargin(o.getString("Margin"));
            } catch (Exception e) {
            }
            try {
                userObj.setCompanyName(o.getString("CompanyName"));
            } catch (Exception e) {
            }
            try {
                userObj.setK(o.getInt("k"));
            } catch (Exception e) {
            }
            // Unlike its neighbours, a missing Guid still prints a stack trace, though it does not
            // stop the parse.
            try {
                userObj.setGuid(o.getString("Guid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // IppId, FamilyId, UserType, IsBusinesses, IsFamily and IsService are read with
            // getInt. A non-numeric value such as "abc" under any of them fails the whole login
            // parse.
            userObj.setIppId(o.getInt("IppId"));

            userObj.setIppName(o.getString("IppName"));
            userObj.setFamilyId(o.getInt("FamilyId"));
            userObj.setRName(o.getString("RName"));
            userObj.setUserPhoto(o.getString("UserPhoto"));
            userObj.setIDNum(o.getString("IDNum"));
            userObj.setUserPhoneNum(o.getString("UserPhoneNum"));
            userObj.setUserQQ(o.getString("UserQQ"));
            userObj.setUserMSN(o.getString("UserMSN"));
            userObj.setUserType(o.getInt("UserType"));
            userObj.setIsBusinesses(o.getInt("IsBusinesses"));

            userObj.setIsFamily(o.getInt("IsFamily"));
            userObj.setIsService(o.getInt("IsService"));
            // CreateTime and the balance fields that follow are read as strings, so no number
            // conversion or formatting happens here.
            userObj.setCreateTime(o.getString("CreateTime"));
            userObj.setUserName(o.getString("UserName"));
            userObj.setBankAddress(o.getString("BankAddress"));
            userObj.setMyAllShouYi(o.getString("MyAllShouYi"));
            userObj.setMyConsume(o.getString("MyConsume"));
            userObj.setMyIntegral(o.getString("MyIntegral"));

            userObj.setMyLabor(o.getString("MyLabor"));
            userObj.setMyPound(o.getString("MyPound"));
            userObj.setTransFrozen(o.getString("TransFrozen"));
            userObj.setEmail(o.getString("Email"));

            // IsCoordinate is optional and read last, so its absence never affects fields already
            // filled.
            try {
                userObj.setIsCoordinate(o.getInt("IsCoordinate"));
            } catch (Exception e) {
            }


        } catch (JSONException e) {
            LogCat.EChan("解析getLoginInfo报错");
            e.printStackTrace();
            userObj = null;
        }

        return userObj;

    }


    /**
     * 解析网址url
     *
     * @param code
     * @return
     */
    public static String getUrl(String code) {
        // Returns the "url" value or null. A failure is logged and the stack trace printed before
        // null is returned.
        String url = null;
        try {
            JSONObject o = new JSONObject(code);
            url = o.getString("url");

        } catch (JSONException e) {
            LogCat.EChan("解析getInfo最外层报错");
            e.printStackTrace();
            url = null;
        }
        return url;
    }

    /**
     * 解析上传图片的地址
     *
     * @param code
     * @return
     */
    public static String getUploadImgURL(String code) {
        String uuid = null;
        // Null or empty input skips parsing entirely and returns null without any log. Text that
        // parses but lacks "imgurl" logs and also returns null.
        if (code != null && !code.equals("")) {
            try {
                JSONObject o = new JSONObject(code);
                uuid = o.getString("imgurl");

            } catch (JSONException e) {
                LogCat.EChan("解析getUploadImgURL最外层报错");

                e.printStackTrace();

            }
        }
        return uuid;
    }


    /**
     * Turns an honor-hall array into HonorBean items. The type argument only chooses which key
     * fills the user id; every other key is read the same way for all types.
     */
    static public ArrayList getHonorHallBean(String initsret, int type) {
        ArrayList list = new ArrayList();
        try {
            JSONArray o = new JSONArray(initsret);

            // Every element needs UserName, Invite, ConsumeMoney, ConsumeSum, UserPhoto, Email,
            // IsBusiness and cmdesc; one bad element voids the whole list.
            for (int i = 0; i < o.length(); i++) {

                HonorBean honor = new HonorBean();

                JSONObject jb = o.getJSONObject(i);
                // type 2 lists businesses, keyed by BusinessId
                if (type == 2) {
                    honor.setUserId(jb.getInt("BusinessId"));
                } else {
                    // Any type other than 2 reads UserId, so with type 1 an element that has only
                    // BusinessId fails the whole parse.
                    honor.setUserId(jb.getInt("UserId"));
                }
                // DynamicMargin is optional; an element without it is still added, with that field
                // left unset.
                try {
                    honor.setDynamicMargin(jb.getString("DynamicMargin"));
                } catch (Exception e) {
                }

                honor.setUserName(jb.getString("UserName"));
                // JSON keys and setter names differ here: Invite feeds invitenum, ConsumeMoney
                // feeds egdContribution and ConsumeSum feeds consumeNum.
                honor.setInvitenum(jb.getString("Invite"));
                honor.setEgdContribution(jb.getString("ConsumeMoney"));
                honor.setConsumeNum(jb.getString("ConsumeSum"));
                honor.setUserPhoto(jb.getString("UserPhoto"));
                honor.setEmail(jb.getString("Email"));
                honor.setIsBusiness(jb.getInt("IsBusiness"));
                honor.setCmdesc(jb.getInt("cmdesc"));
                list.add(honor);
            }
        } catch (JSONException e) {
            LogCat.EChan("解析getHonorHalBean最外层报错");
            e.printStackTrace();
            // A failure in any element discards the items already parsed, so the result is either
            // the full list or null.
            list = null;
        }


        return list;
    }


    static public String[] getRate(String jsUserObj) {
        // Returns [integralrate, gbpcny] as two strings. For example,
        // {"integralrate":"0.5","gbpcny":"9"} gives ["0.5","9"], and either key missing gives
        // null.
        String[] userObj = null;
        try {
            JSONObject o = new JSONObject(jsUserObj);
            userObj = new String[2];

            userObj[0] = o.getString("integralrate");
            userObj[1] = o.getString("gbpcny");
        } catch (JSONException e) {
            e.printStackTrace();
            userObj = null;
        }
        return userObj;

    }

    /**
     * 解析延期信息
     *
     * @param code
     * @return
     */
    public static String getSellerYanqiMsg(String code) {
        // Reads the "msg" text, returning null when the object can't be parsed or has no such key.
        String knowledge = null;
        try {
            JSONObject o = new JSONObject(code);
            knowledge = o.getString("msg");

        } catch (JSONException e) {
            LogCat.EChan("解析getInfo最外层报错");
            e.printStackTrace();
            knowledge = null;
        }
        return knowledge;
    }

    /**
     * 解析撤销单的个数
     *
     * @param code
     * @return
     */
    public static int getChexiaoCount(String code) {
        // 0 is returned for null or empty input, for text that isn't an object and for a missing
        // "count", so a real zero can't be told apart from a failure.
        int count = 0;
        if (code != null && !code.equals("")) {
            try {
                JSONObject o = new JSONObject(code);
                count = o.getInt("count");

            } catch (JSONException e) {
                LogCat.EChan("解析getUsername_email最外层报错");
                e.printStackTrace();

            }
        }
        return count;
    }

    /**
     * Unlike the other list parsers, this one takes a Context so it can report a failure to the
     * user with a long Toast. It must therefore run on a thread that can show a Toast, normally
     * the main thread, with a non-null context whenever parsing can fail.
     */
    public static List getWallet(String back, Context context) {
        List list = new ArrayList();
        try {
            JSONArray a = new JSONArray(back);
            JSONObject jb;
            // Each element needs all ten keys from id to signTxt; they are stored as strings, and
            // getString turns numeric values into text.
            for (int i = 0; i < a.length(); i++) {
                WalletBean bean = new WalletBean();

                jb = a.getJSONObject(i);
                bean.setId(jb.getString("id"));

                bean.setFlag(jb.getString("flag"));
                bean.setMoney(jb.getString("money"));

                bean.setRemark(jb.getString("remark"));
                bean.setStatus(jb.getString("status"));
                bean.setAddress(jb.getString("address"));
                bean.setCreatetime(jb.getString("createtime"));
                bean.setMoneyfee(jb.getString("moneyfee"));
                bean.setMoneyreceive(jb.getString("moneyreceive"));
                bean.setSignTxt(jb.getString("signTxt"));
                list.add(bean);
            }
        } catch (Exception e) {
            // The catch takes any Exception, so both a non-array input and a missing key in any
            // element show the message, print the trace and return null.
            Toast.makeText(context, context.getString(R.string.tishi_jsontoobjFactory),
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Reads BankAddress and AllMoney from an object into a WalletBaseObj. Either key missing gives
     * null, not a half-filled object.
     */
    public static WalletBaseObj GeWalletBaseVTC(String back) {
        WalletBaseObj obj = new WalletBaseObj();

        try {
            JSONObject jb;
            jb = new JSONObject(back);
            obj.setBankaddress(jb.getString("BankAddress"));
            obj.setAllmoney(jb.getString("AllMoney"));
        } catch (JSONException e) {
            e.printStackTrace();
            LogCat.EChan("解析GeWalletBaseVTC报错");
            obj = null;
        }
        return obj;

    }


    /**
     * Reads reward tasks into RewardtaskBean items. Unlike most parsers here, a failure does not
     * null the list: the method returns the beans added before the failing element, so [good, bad,
     * good] yields a list of one.
     */
    static public ArrayList getRewardTaskList(String initsret) {
        ArrayList list = new ArrayList();
        try {
            JSONArray o = new JSONArray(initsret);

            for (int i = 0; i < o.length(); i++) {
                RewardtaskBean bean = new RewardtaskBean();

                JSONObject jb = o.getJSONObject(i);
                // Keys from Title to Contents are required and must match the server spellings
                // exactly, including CeateTime and PayEGD.
                bean.setTitle(jb.getString("Title"));
                bean.setExpecNum(jb.getString("ExpecNum"));
                bean.setHits(jb.getString("Hits"));
                bean.setBeginTime(jb.getString("BeginTime"));
                bean.setEndTime(jb.getString("EndTime"));

                bean.setId(jb.getString("Id"));
                bean.setType(jb.getString("Type"));
                bean.setPayEGD(jb.getString("PayEGD"));
                bean.setCeateTime(jb.getString("CeateTime"));
                bean.setLaborType(jb.getString("LaborType"));
                bean.setSumLabor(jb.getString("SumLabor"));
                bean.setSumIntegral(jb.getString("SumIntegral"));
                bean.setPercentage(jb.getString("Percentage"));
                bean.setIntegralRate(jb.getString("IntegralRate"));
                bean.setContents(jb.getString("Contents"));

                // HitsRight and Answer share one optional try. If HitsRight is missing, Answer is
                // skipped too, and the task is still added.
                try {
                    bean.setHitsRight(jb.getString("HitsRight"));
                    bean.setAnswer(jb.getString("Answer"));
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (JSONException e) {

            // Only the stack trace records the failure. Callers get a possibly short list and no
            // null to signal it.
            e.printStackTrace();
        }


        return list;
    }

    /**
     * Fills the same bean type as getRewardTaskList, but the hits field comes from HitsRight,
     * Answer is required and LaborType is not read. Like that method, it returns the items parsed
     * before any failure.
     */
    static public ArrayList getRewardTaskQuestionList(String initsret) {
        ArrayList list = new ArrayList();
        try {
            JSONArray o = new JSONArray(initsret);

            for (int i = 0; i < o.length(); i++) {
                RewardtaskBean bean = new RewardtaskBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setTitle(jb.getString("Title"));
                bean.setExpecNum(jb.getString("ExpecNum"));
                // Hits is filled from HitsRight here, so once the optional block below runs, the
                // bean's hits and hitsRight hold the same value.
                bean.setHits(jb.getString("HitsRight"));
                bean.setAnswer(jb.getString("Answer"));
                bean.setBeginTime(jb.getString("BeginTime"));
                bean.setEndTime(jb.getString("EndTime"));

                bean.setId(jb.getString("Id"));
                bean.setType(jb.getString("Type"));
                bean.setPayEGD(jb.getString("PayEGD"));
                bean.setCeateTime(jb.getString("CeateTime"));
                bean.setSumLabor(jb.getString("SumLabor"));
                bean.setSumIntegral(jb.getString("SumIntegral"));
                bean.setPercentage(jb.getString("Percentage"));
                bean.setIntegralRate(jb.getString("IntegralRate"));
                bean.setContents(jb.getString("Contents"));

                // This block repeats keys already read as required above, so by now both are known
                // to exist; it simply sets HitsRight and Answer again.
                try {
                    bean.setHitsRight(jb.getString("HitsRight"));
                    bean.setAnswer(jb.getString("Answer"));
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps wallet records using key names held as constants on WalletInfoBeen. The list starts
     * null and is created only once the text parses as an array, so a failure at any stage returns
     * null.
     */
    public static ArrayList getWalletInfoBeen(String jsontostring_result) {
        ArrayList list = null;
        try {
            JSONArray j_array = new JSONArray(jsontostring_result);
            list = new ArrayList();
            JSONObject j_object;
            WalletInfoBeen adb;
            for (int i = 0; i < j_array.length(); i++) {
                adb = new WalletInfoBeen();
                j_object = j_array.getJSONObject(i);

                adb.setId(j_object.getString(WalletInfoBeen.ID));
                adb.setUserId(j_object.getString(WalletInfoBeen.USER_ID));
                adb.setBankAddress(j_object.getString(WalletInfoBeen.BANK_ADDRESS));
                adb.setMyPound(j_object.getString(WalletInfoBeen.MY_POUND));

                adb.setMyIntegral(j_object.getString(WalletInfoBeen.MY_INTEGRAL));
                adb.setMyLabor(j_object.getString(WalletInfoBeen.MY_LABOR));
                adb.setMyConsume(j_object.getString(WalletInfoBeen.MY_CONSUME));

                adb.setTransFrozen(j_object.getString(WalletInfoBeen.TRANS_FROZEN));

                adb.setMyAllShouYi(j_object.getString(WalletInfoBeen.MY_ALL_SHOU_YI));

                adb.setCreateTime(j_object.getString(WalletInfoBeen.CREATE_TIME));
                adb.setUserName(j_object.getString(WalletInfoBeen.USER_NAME));
                adb.setTransConsume(j_object.getString(WalletInfoBeen.TRANS_CONSUME));
                list.add(adb);

            }


        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }


    /**
     * Never returns null. An input that isn't an array gives an empty list, and a bad element
     * gives the items before it. Id, UserId, BankType and IsDefault must be integers.
     */
    static public ArrayList getBankCardList(String initsret) {
        ArrayList list = new ArrayList();
        try {
            JSONArray o = new JSONArray(initsret);

            for (int i = 0; i < o.length(); i++) {
                BankCardBean bean = new BankCardBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setId(jb.getInt("Id"));
                bean.setUserId(jb.getInt("UserId"));
                bean.setBankNum(jb.getString("BankNum"));
                bean.setBankName(jb.getString("BankName"));
                bean.setBankUser(jb.getString("BankUser"));


                bean.setBankType(jb.getInt("BankType"));

                bean.setCreateTime(jb.getString("CreateTime"));
                bean.setIsDefault(jb.getInt("IsDefault"));


                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Delivery addresses with every field required; Id, UserID, ChinaMapID, State, IsShow and
     * IsDefault are ints. Unlike getBankCardList, a failure gives null instead of a partial list.
     */
    static public ArrayList getDeliveryAddress(String initsret) {
        ArrayList list = new ArrayList();
        try {
            JSONArray o = new JSONArray(initsret);

            for (int i = 0; i < o.length(); i++) {
                DeliveryAddressBean bean = new DeliveryAddressBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setId(jb.getInt("Id"));
                bean.setUserID(jb.getInt("UserID"));
                bean.setChinaMapID(jb.getInt("ChinaMapID"));
                bean.setRecUser(jb.getString("RecUser"));
                bean.setRecPhone(jb.getString("RecPhone"));
                bean.setDetailAddress(jb.getString("DetailAddress"));
                bean.setState(jb.getInt("State"));

                bean.setIsShow(jb.getInt("IsShow"));
                bean.setPostalCode(jb.getString("PostalCode"));

                bean.setCreateTime(jb.getString("CreateTime"));
                bean.setIsDefault(jb.getInt("IsDefault"));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Order keys come from constants on MyOrderBeen, and the list is created only after the array
     * parses, so any failure returns null.
     */
    static public ArrayList getMyOrderBeen(String initsret) {
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsret);
            list = new ArrayList();

            for (int i = 0; i < o.length(); i++) {
                MyOrderBeen bean = new MyOrderBeen();

                JSONObject jb = o.getJSONObject(i);
                bean.setOrderNum(jb.getString(MyOrderBeen.KEY_ORDER_NUM));
                bean.setOrderAmount(jb.getString(MyOrderBeen.KEY_ORDER_AMOUNT));
                bean.setIntegralNum(jb.getString(MyOrderBeen.KEY_INTEGRAL_NUM));
                bean.setCreateTime(jb.getString(MyOrderBeen.KEY_CREATE_TIME));
                // State is the only int. The other fields, including flags such as IsDefault and
                // IsShow, are kept as strings.
                bean.setState(jb.getInt(MyOrderBeen.KEY_STATE));
                bean.setUserID(jb.getString(MyOrderBeen.KEY_USER_ID));
                bean.setChinaMapID(jb.getString(MyOrderBeen.KEY_CHINA_MAP_ID));
                bean.setRecUser(jb.getString(MyOrderBeen.KEY_REC_USER));
                bean.setRecPhone(jb.getString(MyOrderBeen.KEY_REC_PHONE));
                bean.setDetailAddress(jb.getString(MyOrderBeen.KEY_DETAIL_ADDRESS));
                bean.setAddState(jb.getString(MyOrderBeen.KEY_ADD_STATE));
                bean.setIsDefault(jb.getString(MyOrderBeen.KEY_IS_DEFAULT));
                bean.setIsShow(jb.getString(MyOrderBeen.KEY_IS_SHOW));
                bean.setPostalCode(jb.getString(MyOrderBeen.KEY_POSTAL_CODE));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogCat.EChan("解析最外层getMyOrderBeen报错");
            list = null;
        }
        return list;
    }

    /**
     * Each element supplies an int id and two strings under keys named by DevoteDetailsBeen; any
     * failure logs and returns null.
     */
    static public ArrayList getdevotedetailsbeen(String initsret) {
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsret);
            list = new ArrayList();

            for (int i = 0; i < o.length(); i++) {
                DevoteDetailsBeen bean = new DevoteDetailsBeen();

                JSONObject jb = o.getJSONObject(i);
                bean.setId(jb.getInt(DevoteDetailsBeen.ID_NAME));
                bean.setFivePrecnetBp(jb.getString(DevoteDetailsBeen.FIVE_PRECNET_BP_NAME));

                bean.setCreateTime(jb.getString(DevoteDetailsBeen.CREATE_TIME_NAME));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogCat.EChan("解析最外层getdevotedetailsbeen报错");
            list = null;
        }
        return list;
    }

    /**
     * Goods items, with every value, including id, price and stock, kept as text. On failure it
     * returns the partial list, never null.
     */
    static public List getGooBeans(String result) {
        List list = new ArrayList();
        try {
            JSONArray a = new JSONArray(result);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {
                GoodsItem go = new GoodsItem();
                jb = a.getJSONObject(i);
                go.setGimage(jb.getString("Gimage"));
                go.setGoodsName(jb.getString("GoodsName"));
                go.setGoodsPrice(jb.getString("GoodsPrice"));
                go.setId(jb.getString("id"));
                go.setIntegralNum(jb.getString("IntegralNum"));
                go.setReviewNum(jb.getString("ReviewNum"));
                go.setSellCnt(jb.getString("SellCnt"));
                go.setStock(jb.getString("Stock"));

                list.add(go);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    public static int getCode(String code) {
        // Differs from getJsonCode only in its failure value: -1 here and -10000 there. Callers
        // comparing against a sentinel must use the one that matches the method they called.
        int c = -1;
        try {
            JSONObject o = new JSONObject(code);

            c = o.getInt("code");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return c;
    }

    public static String getRegsEmail(String s) {
        // Returns the "email" text, or null when the object or key is missing; nothing is logged
        // beyond the stack trace.
        String google = null;

        try {
            JSONObject o = new JSONObject(s);
            google = o.getString("email");
        } catch (JSONException e) {
            google = null;
            e.printStackTrace();
        }


        return google;
    }

    public static BaseNetObj getReSetKeyObj(String code) {
        // Only "code" is copied, and this method never sets the hint on the returned BaseNetObj.
        // Null comes back when code is missing or the input isn't an object.
        BaseNetObj resetKey = new BaseNetObj();
        try {
            JSONObject o = new JSONObject(code);
            int errorcode = o.getInt("code");
            resetKey.setCode(errorcode);
        } catch (JSONException e) {
            e.printStackTrace();
            LogCat.EChan("解析eSetKey最外层报错");
            resetKey = null;
        }

        return resetKey;
    }

    static public String getInfo(String jsonobj) {
        // Reads "info" exactly as getJsonInfo does, returning the text or null and logging on
        // failure.
        String info = null;
        try {
            JSONObject jo = new JSONObject(jsonobj);
            info = jo.getString("info");

        } catch (JSONException e) {
            LogCat.EChan("解析getInfo最外层报错");
            e.printStackTrace();
            info = null;
        }
        return info;
    }


    public static String[] getRates(String jsUserObj) {
        // Same two-element result as getRate, [integralrate, gbpcny], but it also logs on failure.
        String[] userObj = null;
        try {
            JSONObject o = new JSONObject(jsUserObj);
            userObj = new String[2];
            userObj[0] = o.getString("integralrate");
            userObj[1] = o.getString("gbpcny");
        } catch (JSONException e) {
            LogCat.EChan("解析getInfo最外层报错");
            e.printStackTrace();
            userObj = null;
        }
        return userObj;

    }

    public static ArrayList gethonorhallbeen(String initsret) {


        // Null until the array parses; after that, any missing required field sends the catch back
        // to null, so partial lists are never returned.
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsret);
            list = new ArrayList();

            for (int i = 0; i < o.length(); i++) {
                HonorHallBeen bean = new HonorHallBeen();

                JSONObject jb = o.getJSONObject(i);
                // The business count is read first, so when it is missing the dynamic margin is
                // not read even if present. The user count in the next try is independent of both.
                try {
                    bean.setBusinessnums(jb.getString(HonorHallBeen.BUSINESS_NUMS_KEY));
                    bean.setDynamicMargins(jb.getString(HonorHallBeen.DYNAMIC_MARGINS_KEY));
                } catch (Exception e) {

                }
                try {
                    bean.setUsernums(jb.getString(HonorHallBeen.USER_NUMS_KEY));
                } catch (Exception e) {
                }


                // These three fields are required: any element lacking one of them discards the
                // whole list.
                bean.setConsumeSums(jb.getString(HonorHallBeen.CONSUME_SUMS_KEY));
                bean.setConsumeMoneys(jb.getString(HonorHallBeen.CONSUME_MONEYS_KEY));
                bean.setInvites(jb.getString(HonorHallBeen.INVITES_KEY));


                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    static public ErrObj getErrObj(String jsUserObj) {
        // Reads error, request and error_code, all as strings, into an ErrObj. error_code stays
        // text even when sent as a number, and any missing key gives null.
        ErrObj errobj = new ErrObj();
        try {
            JSONObject o = new JSONObject(jsUserObj);
            errobj.setError(o.getString("error"));
            errobj.setRequest(o.getString("request"));
            errobj.setError_code(o.getString("error_code"));

        } catch (JSONException e) {
            e.printStackTrace();
            LogCat.EChan("解析getErrObj报错");
            errobj = null;
        }

        return errobj;
    }


    static public List getNineGridBeans(String s) {
        // Nine string fields per element. Like the other methods that only print the stack trace,
        // it returns what was parsed before a failure rather than null.
        List list = new ArrayList();
        try {


            JSONArray a = new JSONArray(s);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {
                NineGridBean bean = new NineGridBean();

                jb = a.getJSONObject(i);
                bean.setNumberid(jb.getString("numberid"));
                bean.setIsUse(jb.getString("isUse"));
                bean.setUserid(jb.getString("userid"));
                bean.setUsername(jb.getString("username"));

                bean.setTitle(jb.getString("title"));
                bean.setMsgid(jb.getString("msgid"));
                bean.setContent(jb.getString("content"));

                bean.setUrl(jb.getString("url"));
                bean.setCreatetime(jb.getString("createtime"));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    static public List getIncomeDetails(String initsret) {
        // Income entries, where "type" is lower-case while the other keys start with a capital. On
        // failure it returns the partial list.
        List list = new ArrayList();
        try {


            JSONArray a = new JSONArray(initsret);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {
                IncomeBean bean = new IncomeBean();

                jb = a.getJSONObject(i);
                bean.setCreateTime(jb.getString("CreateTime"));
                bean.setGetEGD(jb.getString("GetEGD"));
                bean.setType(jb.getString("type"));
                bean.setUserId(jb.getString("UserId"));


                bean.setTitle(jb.getString("Title"));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List getExpeneseDetails(String result) {
        // Expense entries mix ints (Id, LaborType) with strings. The key spellings egdNum,
        // finishnum, poundNum, time and Title must match exactly. On failure it returns the
        // partial list.
        List list = new ArrayList();
        try {


            JSONArray a = new JSONArray(result);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {
                ExpensesBean bean = new ExpensesBean();

                jb = a.getJSONObject(i);
                bean.setEgdNum(jb.getString("egdNum"));
                bean.setFinishNum(jb.getString("finishnum"));
                bean.setId(jb.getInt("Id"));

                bean.setPoundNum(jb.getString("poundNum"));
                bean.setTime(jb.getString("time"));
                bean.setTitle(jb.getString("Title"));
                bean.setLaborType(jb.getInt("LaborType"));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList getgoldore(String initsret) {
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsret);
            // Created with the GoldOreBeen element type but returned through the raw ArrayList
            // result; keys come from constants on GoldOreBeen, and any failure returns null.
            list = new ArrayList<GoldOreBeen>();
            for (int i = 0; i < o.length(); i++) {
                GoldOreBeen bean = new GoldOreBeen();
                JSONObject jb = o.getJSONObject(i);
                bean.setAllmoney(jb.getString(GoldOreBeen.allMoneyKey));
                bean.setSendmoney(jb.getString(GoldOreBeen.sendMoneyKey));
                bean.setReceivemoney(jb.getString(GoldOreBeen.receiveMoneyKey));
                bean.setCount(jb.getString(GoldOreBeen.countKey));
                bean.setUserid(jb.getString(GoldOreBeen.userIdKey));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public static String getUsername_email(String s) {
        // A fresh VerInfo serves only as a holder for the email. For null, empty or unparsable
        // input its setter is never called, so the result is whatever a new VerInfo reports as its
        // email.
        VerInfo jsBean = new VerInfo();
        if (s != null && !s.equals("")) {
            try {
                JSONObject o = new JSONObject(s);
                jsBean.setEmail(o.getString("email"));
            } catch (JSONException e) {
                LogCat.EChan("解析getUsername_email最外层报错");
                e.printStackTrace();

            }
        }
        return jsBean.getEmail();
    }

    public static SignInfo getSignInfo(String jsontostring_result) {
        // Always returns a SignInfo, never null. The catch keeps the bean, so fields read before
        // the first missing key stay set and the rest stay unset. For example, without
        // getEGDByFriend, cansign and getEGDBySign are filled and doQuestionNum is not.
        SignInfo signInfo = new SignInfo();
        try {
            JSONObject o = new JSONObject(jsontostring_result);
            signInfo.setCansign(o.getString("cansign"));
            signInfo.setGetEGDBySign(o.getString("getEGDBySign"));
            signInfo.setGetEGDByFriend(o.getString("getEGDByFriend"));
            signInfo.setDoQuestionNum(o.getInt("doQuestionNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return signInfo;
    }


    static public ArrayList getShopsList(String initsret) {
        // Shops list where longitude and latitude are doubles, rowId and userId ints, and the rest
        // strings; the list is nulled on any failure.
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsret);
            list = new ArrayList();
            for (int i = 0; i < o.length(); i++) {
                ShopsBean bean = new ShopsBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setRowId(jb.getInt("rowId"));
                bean.setUserId(jb.getInt("userId"));
                bean.setCompanyName(jb.getString("CompanyName"));
                bean.setLogoImg(jb.getString("logoImg"));
                bean.setClassId(jb.getString("classId"));
                bean.setMapLogo(jb.getString("mapLogo"));
                bean.setCreateTime(jb.getString("createTime"));
                bean.setProportion(jb.getString("Proportion"));
                bean.setLongitude(jb.getDouble("longitude"));
                bean.setLatitude(jb.getDouble("latitude"));
                bean.setDimmed(jb.getString("dimmed"));
                bean.setHint(jb.getString("hint"));

                // shopTag and tagName are optional together. If shopTag is absent, tagName isn't
                // read, and the shop is still added.
                try {
                    bean.setShopTag(jb.getInt("shopTag"));
                    bean.setTagName(jb.getString("tagName"));
                } catch (JSONException e) {
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }


    static public ArrayList getShopDetail(String result) {

        // The list is kept after a failure, so a bad element returns the shops parsed before it
        // rather than null.
        ArrayList list = new ArrayList();
        try {
            JSONArray o = new JSONArray(result);

            for (int i = 0; i < o.length(); i++) {
                ShopsDetailBean bean = new ShopsDetailBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setRowId(jb.getInt("rowId"));
                bean.setBusinessId(jb.getInt("BusinessId"));
                bean.setCompanyName(jb.getString("CompanyName"));
                bean.setConsumeMoney(jb.getString("ConsumeMoney"));
                bean.setAbbreviation(jb.getString("Abbreviation"));
                bean.setShopAddress(jb.getString("ShopAddress"));
                bean.setLongitude(jb.getDouble("Longitude"));
                bean.setLatitude(jb.getDouble("Latitude"));
                bean.setLogoImg(jb.getString("LogoImg"));
                bean.setClassid(jb.getString("Classid"));
                bean.setCompanyIntr(jb.getString("CompanyIntr"));
                bean.setContactName(jb.getString("ContactName"));
                bean.setContactTell(jb.getString("ContactTell"));

                bean.setEmail(jb.getString("Email"));
                bean.setState(jb.getInt("State"));
                bean.setOrderBy(jb.getInt("OrderBy"));
                bean.setCompanyUrl(jb.getString("CompanyUrl"));
                bean.setCompanyType(jb.getString("CompanyType"));
                bean.setShopReview(jb.getInt("ShopReview"));
                bean.setDynamicMargin(jb.getString("DynamicMargin"));
                bean.setMapLogo(jb.getString("MapLogo"));
                bean.setCreateTime(jb.getString("CreateTime"));
                bean.setProportion(jb.getString("Proportion"));
                // The JSON key must stay MorelImg for the value to reach setMoreImg.
                bean.setMoreImg(jb.getString("MorelImg"));
                bean.setUserName(jb.getString("UserName"));
                bean.setIsPlaidShop(jb.getInt("IsPlaidShop"));
                bean.setDimmed(jb.getString("dimmed"));
                bean.setHint(jb.getString("hint"));
                // pay is read with getInt, so a non-numeric value here ends the parse for this and
                // every later element.
                bean.setPay(jb.getInt("pay"));


                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return list;
    }


    /**
     * 得到分类列表
     *
     * @param initsret
     * @return List
     */
    static public List getFenleiList(String initsret) {
        // Category items built from ClassName and ClassId, with ClassId stored through setId. On
        // failure it returns the partial list, never null.
        List list = new ArrayList();
        try {


            JSONArray a = new JSONArray(initsret);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {
                CategoryItem bean = new CategoryItem();

                jb = a.getJSONObject(i);
                bean.setClassName(jb.getString("ClassName"));
                bean.setId(jb.getString("ClassId"));


                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static ArrayList getorderdetailbean(String initsresul) {

        // Order detail lines with keys from OrderDetailBean constants. Goods id, quantity and
        // heart count are ints, and any failure returns null.
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsresul);
            list = new ArrayList();

            for (int i = 0; i < o.length(); i++) {
                OrderDetailBean bean = new OrderDetailBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setGoodsid(jb.getInt(OrderDetailBean.GOODS_ID_KEY));
                bean.setNum(jb.getInt(OrderDetailBean.NUM_KEY));
                bean.setGoodsName(jb.getString(OrderDetailBean.GOODS_NAME_KEY));
                bean.setGoodsPrice(jb.getString(OrderDetailBean.GOODS_PRICE_KEY));
                bean.setIntegralNum(jb.getString(OrderDetailBean.INTEGRAL_NUM_KEY));
                bean.setGimage(jb.getString(OrderDetailBean.GIMAGE_KEY));
                bean.setGoodsIntro(jb.getString(OrderDetailBean.GOODS_INTRO_KEY));
                bean.setGoodsLab(jb.getString(OrderDetailBean.GOODS_LAB_KEY));
                bean.setCreatetime(jb.getString(OrderDetailBean.CREATE_TIME_KEY));
                bean.setHeartnum(jb.getInt(OrderDetailBean.HEART_NUM_KEY));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;

    }

    public static ArrayList getmyrecommendationbeen(String initsresult) {
        // Recommended users with keys from MyRecommendationBeen; user id and business flag are
        // ints. It logs and returns null on failure.
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsresult);
            list = new ArrayList();

            for (int i = 0; i < o.length(); i++) {
                MyRecommendationBeen bean = new MyRecommendationBeen();

                JSONObject jb = o.getJSONObject(i);
                bean.setUserId(jb.getInt(MyRecommendationBeen.KEY_USER_ID));
                bean.setUserName(jb.getString(MyRecommendationBeen.KEY_USER_NAME));
                bean.setUserPhoto(jb.getString(MyRecommendationBeen.KEY_USER_PHOTO));
                bean.setIsBusiness(jb.getInt(MyRecommendationBeen.KEY_IS_BUSINESS));
                bean.setCompanyName(jb.getString(MyRecommendationBeen.KEY_COMPANY_NAME));
                bean.setContribution(jb.getString(MyRecommendationBeen.KEY_CONTRIBUTION));
                bean.setEmail(jb.getString(MyRecommendationBeen.KEY_EMAIL));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogCat.EChan("解析getmyrecommendationbeen最外层报错");
            list = null;
        }
        return list;
    }


    static public ArrayList getCheckShopsList(String initsret) {
        // Goods offered by a checked shop: rowId, GoodsId and BusinessId are ints, price and
        // proportion are strings, and any failure returns null.
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsret);
            list = new ArrayList();
            for (int i = 0; i < o.length(); i++) {
                CheckShopBean bean = new CheckShopBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setRowId(jb.getInt("rowId"));
                bean.setGoodsId(jb.getInt("GoodsId"));
                bean.setBusinessId(jb.getInt("BusinessId"));
                bean.setProductName(jb.getString("ProductName"));
                bean.setProductImg(jb.getString("ProductImg"));
                bean.setPrice(jb.getString("Price"));
                bean.setProportion(jb.getString("Proportion"));
                bean.setCreateTime(jb.getString("CreateTime"));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }


    /**
     * 得到商家卖家订单详情
     *
     * @return ArrayList
     */
    public static ArrayList getcheckshopsellerpaymentdetailsbeen(String initsresultcontent) {
        // Seller payment records with keys from CheckshopSellerPaymentDetailsBeen. Order id,
        // purchaser id, business id, buy count, method and status are ints; the rest are strings.
        // Any failure returns null.
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsresultcontent);
            list = new ArrayList();

            for (int i = 0; i < o.length(); i++) {
                CheckshopSellerPaymentDetailsBeen bean = new CheckshopSellerPaymentDetailsBeen();

                JSONObject jb = o.getJSONObject(i);
                bean.setOrderId(jb.getInt(CheckshopSellerPaymentDetailsBeen.ORDER_ID_KEY));
                bean.setProductName(jb.getString(CheckshopSellerPaymentDetailsBeen.PRODUCT_NAME_KEY));
                bean.setRate(jb.getString(CheckshopSellerPaymentDetailsBeen.RATE_KEY));
                bean.setPurchaserId(jb.getInt(CheckshopSellerPaymentDetailsBeen.PURCHASER_ID_KEY));
                bean.setBusinessId(jb.getInt(CheckshopSellerPaymentDetailsBeen.BUSINESS_ID_KEY));
                bean.setAllPrice(jb.getString(CheckshopSellerPaymentDetailsBeen.ALL_PRICE_KEY));
                bean.setCompanyName(jb.getString(CheckshopSellerPaymentDetailsBeen.COMPANY_NAME_KEY));
                bean.setProportion(jb.getString(CheckshopSellerPaymentDetailsBeen.PROPORTION_KEY));
                bean.setBuyNum(jb.getInt(CheckshopSellerPaymentDetailsBeen.BUY_NUM_KEY));
                bean.setCreateTime(jb.getString(CheckshopSellerPaymentDetailsBeen.CREATE_TIME_KEY));
                bean.setMethod(jb.getInt(CheckshopSellerPaymentDetailsBeen.METHOD_KEY));
                bean.setDetailAddress(jb.getString(CheckshopSellerPaymentDetailsBeen.DETAIL_ADDRESS_KEY));
                bean.setRecPhone(jb.getString(CheckshopSellerPaymentDetailsBeen.REC_PHONE_KEY));
                bean.setRecUser(jb.getString(CheckshopSellerPaymentDetailsBeen.REC_USER_KEY));
                bean.setPurchasers(jb.getString(CheckshopSellerPaymentDetailsBeen.PURCHASERS_KEY));
                bean.setBusinessName(jb.getString(CheckshopSellerPaymentDetailsBeen.BUSINESS_NAME_KEY));
                bean.setRemark(jb.getString(CheckshopSellerPaymentDetailsBeen.REMARK_KEY));
                bean.setStatus(jb.getInt(CheckshopSellerPaymentDetailsBeen.STATUS_KEY));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Parses an array but yields one CheckShopDetailBean: the first element, or null. Every
     * element is still parsed, so a bad later element also gives null.
     */
    public static CheckShopDetailBean getCheckShopDetail(String jsontostring_result) {
        ArrayList list = new ArrayList();
        try {
            JSONArray o = new JSONArray(jsontostring_result);

            for (int i = 0; i < o.length(); i++) {
                CheckShopDetailBean bean = new CheckShopDetailBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setRowId(jb.getInt("rowId"));
                bean.setId(jb.getInt("Id"));
                bean.setBusinessId(jb.getInt("BusinessId"));
                bean.setProductName(jb.getString("ProductName"));
                bean.setProductImg(jb.getString("ProductImg"));
                bean.setProductIntr(jb.getString("ProductIntr"));
                bean.setSmallImages(jb.getString("SmallImages"));
                bean.setBigImages(jb.getString("BigImages"));
                bean.setPrice(jb.getString("Price"));
                bean.setProductNum(jb.getInt("ProductNum"));
                bean.setSellCnt(jb.getInt("SellCnt"));
                bean.setBusinessClass(jb.getInt("BusinessClass"));
                bean.setSort(jb.getInt("Sort"));
                bean.setProportion(jb.getString("Proportion"));
                bean.setStatus(jb.getInt("Status"));
                bean.setCreateTime(jb.getString("CreateTime"));
                bean.setDimmed(jb.getString("dimmed"));
                bean.setHint(jb.getString("hint"));
                bean.setCompanyName(jb.getString("CompanyName"));
                bean.setShopAddress(jb.getString("ShopAddress"));
                bean.setContactTell(jb.getString("ContactTell"));
                bean.setPay(jb.getInt("pay"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning null straight from the catch means the list is never looked at after a
            // failure.
            return null;
        }
        // An empty input array leaves the list empty, so null is returned instead of get(0)
        // throwing.
        return list.isEmpty() ? null : (CheckShopDetailBean) list.get(0);
    }

    public static ConsumePoundPayBean getpoundpaybean(String jsontostring_result) {
        // Parses a single object into a ConsumePoundPayBean. buserid must be an int, while pound,
        // realegd, remark and shopname are strings; any missing key gives null.
        ConsumePoundPayBean bean = new ConsumePoundPayBean();
        try {
            JSONObject o = new JSONObject(jsontostring_result);

            bean.setBuserid(o.getInt("buserid"));
            bean.setPound(o.getString("pound"));
            bean.setRealegd(o.getString("realegd"));
            bean.setRemark(o.getString("remark"));
            bean.setShopname(o.getString("shopname"));


        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    public static double getjsonratio(String jsontostring_result) {
        // -1000 is the result when "ratio" can't be read as a double, for example a string like
        // "n/a"; {"ratio":0.25} gives 0.25.
        double proportion = -1000;
        try {
            JSONObject o = new JSONObject(jsontostring_result);
            proportion = o.getDouble("ratio");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return proportion;
    }

    public static int getLocationErrorCode(String jsontostring_result) {
        // Reads the nested value info.error, so {"info":{"error":3}} gives 3. If info is missing
        // or not an object, or error isn't an int, the result stays -1.
        int errorCode = -1;
        try {
            JSONObject o = new JSONObject(jsontostring_result);
            errorCode = o.getJSONObject("info").getInt("error");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    static public ArrayList getInfo_DetalState(String jsontostring_result) {
        // Order state records with all 20 fields read as strings, including the spelling
        // BuyPrveInfo. Any missing key logs and returns null.
        ArrayList list = new ArrayList();
        try {
            JSONArray a = new JSONArray(jsontostring_result);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {
                InfoDetalState info = new InfoDetalState();

                jb = a.getJSONObject(i);
                info.setId(jb.getString("Id"));
                info.setOrderNum(jb.getString("OrderNum"));
                info.setBuyUserId(jb.getString("BuyUserId"));
                info.setBuyMoney(jb.getString("BuyMoney"));

                info.setBuyRate(jb.getString("BuyRate"));
                info.setCreateTime(jb.getString("CreateTime"));
                info.setSellUserId(jb.getString("SellUserId"));
                info.setSellAmountCount(jb.getString("SellAmountCount"));

                info.setSellOrderTime(jb.getString("SellOrderTime"));
                info.setSellRemark(jb.getString("SellRemark"));
                info.setSellTime(jb.getString("SellTime"));
                info.setBuyProve(jb.getString("BuyProve"));

                info.setBuyPrveInfo(jb.getString("BuyPrveInfo"));
                info.setProveTime(jb.getString("ProveTime"));
                info.setReceiveTime(jb.getString("ReceiveTime"));
                info.setFailTime(jb.getString("FailTime"));
                info.setCustomsTime(jb.getString("CustomsTime"));
                info.setRevocationTime(jb.getString("RevocationTime"));
                info.setO_Status(jb.getString("O_Status"));
                info.setState(jb.getString("State"));

                list.add(info);
            }
        } catch (JSONException e) {
            LogCat.EChan("解析getInfo_DetalState最外层报错");
            e.printStackTrace();
            list = null;
        }
        return list;
    }


    /**
     * Elements may carry plain keys, one-, two- or Three-prefixed keys, or a mix. Almost every
     * read sits in a try that catches any Exception, so each element is added whatever keys it
     * lacks. Only a non-array input or a non-object element makes the result null.
     */
    static public ArrayList getInfo_Pay_the_bill(String jsontostring_result) {
        ArrayList list = new ArrayList();
        try {
            JSONArray a = new JSONArray(jsontostring_result);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {
                InfoPaythebeen bean = new InfoPaythebeen();
                jb = a.getJSONObject(i);
                // Plain keys are read first, and the one-prefixed keys after them write through
                // the same setters. When an element has both, for example O_Status 1 and
                // oneO_Status 2, the bean ends with 2.
                try {
                    bean.setRejectStatus(jb.getInt("RejectStatus"));
                } catch (Exception e) {
                }
                try {
                    bean.setId(jb.getInt("Id"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneCreateTime(jb.getString("CreateTime"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneBuyRate(jb.getString("BuyRate"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneSellOrderTime(jb.getString("SellOrderTime"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneBuyMoney(jb.getString("BuyMoney"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneO_Status(jb.getInt("O_Status"));
                } catch (Exception e) {
                }

                try {
                    bean.setOneO_Status(jb.getInt("oneO_Status"));
                } catch (Exception e) {
                }
                try {
                    // oneId overwrites the id taken from Id above when both exist.
                    bean.setId(jb.getInt("oneId"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneBuyMoney(jb.getString("oneBuyMoney"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneSellOrderTime(jb.getString("oneSellOrderTime"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneBuyRate(jb.getString("oneBuyRate"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneCreateTime(jb.getString("oneCreateTime"));
                } catch (Exception e) {
                }
                try {
                    bean.setOneSellRemark(jb.getString("oneSellRemark"));
                } catch (Exception e) {
                }
                try {
                    bean.setSellAmountCount(jb.getString("SellAmountCount"));
                } catch (Exception e) {
                }
                // These fields share one try, so they are filled in order until the first missing
                // or mistyped key, and everything after it is skipped. With no twoId, none of the
                // two- or Three-prefixed fields here are set, while BR, SR and the one-prefixed
                // fields before it are.
                try {

                    bean.setBR(jb.getString("BR"));
                    bean.setSR(jb.getString("SR"));
                    bean.setOneOrderNum(jb.getString("oneOrderNum"));
                    // oneBuyUserId is read as an int while oneSellUserId is a string; a
                    // non-numeric buyer id stops the rest of this block.
                    bean.setOneBuyUserId(jb.getInt("oneBuyUserId"));
                    bean.setOneSellUserId(jb.getString("oneSellUserId"));
                    bean.setOneSellAmountCount(jb.getString("oneSellAmountCount"));
                    bean.setOneSellTime(jb.getString("oneSellTime"));
                    bean.setOneBuyProve(jb.getString("oneBuyProve"));
                    bean.setOneBuyPrveInfo(jb.getString("oneBuyPrveInfo"));
                    bean.setOneProveTime(jb.getString("oneProveTime"));
                    bean.setOneReceiveTime(jb.getString("oneReceiveTime"));
                    bean.setOneFailTime(jb.getString("oneFailTime"));
                    bean.setOneCustomsTime(jb.getString("oneCustomsTime"));
                    bean.setOneState(jb.getString("oneState"));
                    bean.setTwoId(jb.getString("twoId"));
                    bean.setTwoOrderId(jb.getString("twoOrderId"));
                    bean.setTwoDelayCount(jb.getString("twoDelayCount"));
                    bean.setTwoLastDelayTime(jb.getString("twoLastDelayTime"));
                    bean.setTwoS_Status(jb.getString("twoS_Status"));
                    bean.setTwoAdultsStatus(jb.getString("twoAdultsStatus"));
                    bean.setTwoAdultsTime(jb.getString("twoAdultsTime"));
                    bean.setTwoBuyTell(jb.getString("twoBuyTell"));
                    bean.setTwoSellTell(jb.getString("twoSellTell"));


                    // ThreeId, ThreeOrderId and ApplyState are ints. A non-numeric value stops the
                    // remaining payer and payee fields.
                    bean.setThreeId(jb.getInt("ThreeId"));
                    bean.setThreeOrderId(jb.getInt("ThreeOrderId"));
                    bean.setApplyState(jb.getInt("ApplyState"));
                    bean.setThreePayer(jb.getString("ThreePayer"));
                    bean.setThreePayerBankName(jb.getString("ThreePayerBankName"));


                    bean.setThreePayerBankCard(jb.getString("ThreePayerBankCard"));
                    bean.setThreePayee(jb.getString("ThreePayee"));
                    bean.setThreePayeeBankName(jb.getString("ThreePayeeBankName"));


                    bean.setThreePayeeBankCard(jb.getString("ThreePayeeBankCard"));
                    bean.setThreePayments(jb.getString("ThreePayments"));
                    bean.setThreeCreatetime(jb.getString("ThreeCreatetime"));
                } catch (Exception e) {
                }


                // Each field after the shared block has its own try again, so it is read whether
                // or not the block stopped early.
                try {
                    bean.setRemark(jb.getString("Remark"));
                } catch (Exception e) {
                }
                try {
                    bean.setTwoRealEgd(jb.getString("twoRealEgd"));
                } catch (Exception e) {
                }
                try {
                    bean.setTwoRealPound(jb.getString("twoRealPound"));
                } catch (Exception e) {
                }

                try {
                    bean.setSellApplyState(jb.getInt("SellApplyState"));
                } catch (Exception e) {
                }
                try {
                    bean.setBuyEmail(jb.getString("BuyEmail"));
                } catch (Exception e) {
                }
                try {
                    bean.setSellEmail(jb.getString("SellEmail"));
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            LogCat.EChan("解析getInfo_Pay_the_bill最外层报错");
            e.printStackTrace();
            list = null;
        }
        return list;
    }


    static public ArrayList getInfo_FailureOfOrders(String jsontostring_result) {
        // Failed orders with keys from InfoFailureOfOrders constants; only the id is an int. It
        // logs and returns null on failure.
        ArrayList list = new ArrayList();
        try {
            JSONArray a = new JSONArray(jsontostring_result);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {

                InfoFailureOfOrders bean = new InfoFailureOfOrders();
                jb = a.getJSONObject(i);

                bean.setId(jb.getInt(InfoFailureOfOrders.KEY_ID));
                bean.setSellAmountCount(jb.getString(InfoFailureOfOrders.KEY_SELL_AMOUNT_COUNT));
                bean.setSellOrderTime(jb.getString(InfoFailureOfOrders.KEY_SELL_ORDER_TIME));
                bean.setFailTime(jb.getString(InfoFailureOfOrders.KEY_FAIL_TIME));
                bean.setBuyMoney(jb.getString(InfoFailureOfOrders.KEY_BUY_MONEY));
                list.add(bean);
            }

        } catch (JSONException e) {
            LogCat.EChan("解析getInfo_FailureOfOrders最外层报错");
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public static ArrayList getShopClass(String Result) {
        // Shop classes whose title key is spelled titlle and fed to setTitlle as it stands.
        // businessid, classid, productid and totype are ints. On failure it returns the partial
        // list, never null.
        ArrayList list = new ArrayList();
        try {


            JSONArray a = new JSONArray(Result);
            JSONObject jb;
            for (int i = 0; i < a.length(); i++) {
                ShopClassBean bean = new ShopClassBean();

                jb = a.getJSONObject(i);
                bean.setBusinessid(jb.getInt("businessid"));
                bean.setClassid(jb.getInt("classid"));
                bean.setImage(jb.getString("image"));
                bean.setProductid(jb.getInt("productid"));
                bean.setTitlle(jb.getString("titlle"));
                bean.setTotype(jb.getInt("totype"));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static ArrayList getDynamic(String initsret) {
        // Each element gives a time string and an egd string; any missing key makes the result
        // null.
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsret);
            list = new ArrayList<DynamicBean>();
            for (int i = 0; i < o.length(); i++) {
                DynamicBean bean = new DynamicBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setTime(jb.getString("time"));
                bean.setEgd(jb.getString("egd"));

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public static ArrayList getrate(String initsret) {
        // Each element's t, e and d strings go to a RateBean; any missing key returns null.
        ArrayList list = null;
        try {
            JSONArray o = new JSONArray(initsret);
            list = new ArrayList<RateBean>();
            for (int i = 0; i < o.length(); i++) {
                RateBean bean = new RateBean();

                JSONObject jb = o.getJSONObject(i);
                bean.setT(jb.getString("t"));
                bean.setE(jb.getString("e"));
                bean.setD(jb.getString("d"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Reads the array under "updatelist" and returns each element's "update" text in order. For
     * example, {"updatelist":[{"update":"a"},{"update":"b"}]} gives ["a","b"].
     */
    public static ArrayList getHistoryVersion(String hisjsonmesstr) {
        ArrayList a = new ArrayList();
        JSONObject jo;
        try {
            jo = new JSONObject(hisjsonmesstr);
            // updatelist must hold an array. A value of another type throws ClassCastException,
            // which the JSONException catch does not cover, so it reaches the caller. A missing
            // key throws JSONException from get and returns null.
            JSONArray a1 = (JSONArray) jo.get("updatelist");
            for (int i = 0; i < a1.length(); i++) {
                JSONObject jaa = a1.getJSONObject(i);
                a.add(jaa.getString("update"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            a = null;
        }
        return a;
    }


}
