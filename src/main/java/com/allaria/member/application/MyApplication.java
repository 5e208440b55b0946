/*
 * Application subclass that starts the map and push SDKs, loads stored endpoint and source
 * settings into AppConfig, starts the chat listening service, and holds state for the whole
 * process. Activities register through addActivity and removeActivity into one list, and exit,
 * BackHome and finishlateActivity walk that list to finish them. The user, rates, ratio and
 * location all go through a single SharedPreferences instance. Each of those setters stores the
 * field and then writes it out, and most of the getters reload from preferences before returning.
 * onCreate is the only place that instance is assigned, so every save and load method needs
 * onCreate to have run first.
 */
package com.allaria.member.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.draravel.utils.base.SaveSharedPreferences;
import com.allaria.member.AppConfig;

import com.allaria.member.R;
import com.allaria.member.login.UserObj;
import com.allaria.xmpp.services.ChatListenService;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取或本地化一些配置
 */
public class MyApplication extends Application {
    private String test = "test";
    /**
     * Held only in memory and starts as true on each process start, because no preference backs
     * it.
     */
    private boolean isFirstLogin = true;
    /**
     * This is a cache only: getRatio overwrites it from the "ratio" preference on every call.
     */
    double ratio;
    /**
     * Raw list of registered activities in the order they were added. Each entry is cast to
     * Activity when it is finished, so any other object put here fails the cast.
     */
    private List activityList = new ArrayList();
    /**
     * Built lazily by getCurrentVersion; a null or empty value means it has not been built yet.
     */
    String currentVersion = null;
    /**
     * Null until onCreate assigns it. Every save and load method below dereferences it.
     */
    SharedPreferences sharedPreferences;
    private int screenW = 0;
    private int screenH = 0;
    public boolean correct = false;
    public String currentFriendName;
    private String language;

    /**
     * Only slots 0 and 1 are saved and loaded, under the keys "rates[0]" and "rates[1]". An array
     * passed to setRates must have at least two elements, or saveRate throws
     * ArrayIndexOutOfBoundsException.
     */
    private String rates[] = new String[2];
    private UserObj userObj;
    private LatLng latLng;
    /**
     * Plain holders kept in memory only and never written to preferences.
     */
    ArrayList arraylis, array;

    public List getActivityList() {
        return activityList;
    }

    /**
     * Only finishes the activity. It does not take it out of activityList, so the caller or the
     * activity itself must call removeActivity.
     */
    private void closeActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Finds the given activity by identity and finishes every activity registered after it,
     * keeping it and all earlier ones. For example, with the list [A, B, C, D] and context B, it
     * finishes C and D and returns true. It returns false if the activity is not registered.
     */
    public boolean finishlateActivity(Activity context) {
        boolean b = false;
        Activity tmp;
        // size is read once, so the list must not change while the loop runs.
        for (int i = 0, size = activityList.size(); i < size; i++) {
            if (context == activityList.get(i)) {
                // j starts at i, but the guard skips the last index, so the closed entries are j+1
                // from i+1 through size-1, each exactly once.
                for (int j = i; j < size; j++) {
                    if (j < size - 1) {
                        tmp = (Activity) activityList.get(j + 1);
                        closeActivity(tmp);
                    }
                }
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Built once from the app_version string resource and then cached. When SHOW_DEBUG_TOAST is
     * set, one of two suffixes is added, chosen by whether API_BASE_URL contains "api".
     */
    public String getCurrentVersion() {
        if (TextUtils.isEmpty(currentVersion)) {
            currentVersion = getString(R.string.app_version);
            if (AppConfig.SHOW_DEBUG_TOAST) {
                if (AppConfig.API_BASE_URL.contains("api"))
                    currentVersion += "正式版带log";
                else
                    currentVersion += "本地测试版";

            }
        }
        return currentVersion;
    }

    public void addActivity(Activity activ) {
        activityList.add(activ);
    }

    public void removeActivity(Activity act) {
        activityList.remove(act);
    }

    /**
     * Finishes every non-null registered activity but leaves the list as it is. When
     * finishAllActivity is true, the process ends with System.exit(0), and the catch and finally
     * branches still reach that call if a finish throws.
     */
    public void exit(boolean finishAllActivity) {

        try {
            for (Object object : activityList) {
                if (object != null) {
                    ((Activity) object).finish();
                }
            }
            if (finishAllActivity) {
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (finishAllActivity) {
                System.exit(0);
            }
        } finally {
            if (finishAllActivity) {
                System.exit(0);
            }

        }

    }

    /**
     * Returns -1.0 when nothing has been stored. A stored value that is not numeric makes
     * parseDouble throw NumberFormatException.
     */
    public double getRatio() {
        getMyRatio();
        return ratio;
    }

    /**
     * The value is stored as its String.valueOf text, which getMyRatio parses back.
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
        saveMyRatio();
    }

    /**
     * @param finishAllActivity Activity是否全部销毁
     * @param activity          需要留下的activity
     */
    public void BackHome(boolean finishAllActivity, Activity activity) {
        try {
            for (int i = 0; i < activityList.size(); i++) {
                if (activityList.get(i) != null
                        && activityList.get(i) != activity) {
                    ((Activity) activityList.get(i)).finish();
                }
            }
            if (finishAllActivity) {
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (finishAllActivity) {
                System.exit(0);
            }
        } finally {
            if (finishAllActivity) {
                System.exit(0);
            }
        }
    }

    public ArrayList getArraylis() {
        return arraylis;
    }

    public void setArraylis(ArrayList arraylis) {
        this.arraylis = arraylis;
    }

    /**
     * Asks for garbage collection and then calls exit(true), which ends the whole process.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        exit(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        exit(true);
    }

    public String getCurrentFriendName() {
        return currentFriendName;
    }

    public void setCurrentFriendName(String currentFriendName) {
        this.currentFriendName = currentFriendName;
    }

    /**
     * Returns the in-memory field as last set by setmLatLng in this process, or null before that.
     */
    public LatLng getmLatLng() {
        getLatLng();
        return latLng;
    }

    /**
     * Saves the String.valueOf text of the location, which is "null" when the argument is null.
     */
    public void setmLatLng(LatLng latLng) {
        this.latLng = latLng;
        saveLatLng();
    }

    public void setIsfristlogin(boolean isfristlogin) {
        isFirstLogin = isfristlogin;
    }

    public boolean isIsfristlogin() {
        return isFirstLogin;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public int getScreenW() {
        return screenW;
    }

    public void setScreenW(int screenW) {
        this.screenW = screenW;
    }

    public int getScreenH() {
        return screenH;
    }

    public void setScreenH(int screenH) {
        this.screenH = screenH;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    /**
     * Reloads both slots from preferences, giving null for a missing key. The array returned is
     * the field itself, so changes the caller makes to it show up here until the next reload.
     */
    public String[] getRates() {
        getRate();
        return rates;
    }

    public void setRates(String[] rates) {
        this.rates = rates;
        saveRate();
    }

    /**
     * Creates the user object on first use and fills it from preferences while its userId is 0.
     * The same instance is returned each time.
     */
    public UserObj getUserobj() {
        getUser_2();
        return userObj;
    }

    /**
     * saveUser reads every getter of the new object, so passing null throws NullPointerException.
     */
    public void setUserobj(UserObj userobj) {
        this.userObj = userobj;
        saveUser();
    }

    public ArrayList getArray() {
        return array;
    }

    public void setArray(ArrayList array) {
        this.array = array;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Baidu map SDK is set up first, before any other start-up step.
        SDKInitializer.initialize(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Preferences are loaded before anything below reads stored values.
        sharedPreferences = SaveSharedPreferences.getMySharedPreferences(getApplicationContext());
        // The "Guid" preference is the first source, with a fixed fallback. A non-empty "GUID"
        // entry read next replaces it.
        AppConfig.SOURCE = sharedPreferences.getString("Guid", "147258369");
        String guid = SaveSharedPreferences.readSharePreferences(this, "GUID");
        if (!TextUtils.isEmpty(guid)) {
            AppConfig.SOURCE = guid;
        }
        // loginMode chooses which stored keys override the endpoints. Mode "1" reads url1 and
        // url5, mode "2" reads only url2 for BASE_URL, and mode "3" reads url3 and url4. Any other
        // mode, or an empty stored value, leaves AppConfig as it was.
        if (AppConfig.loginMode.equals("1")) {
            String url = SaveSharedPreferences.readSharePreferences(
                    getApplicationContext(), "url1");
            if (!TextUtils.isEmpty(url)) {
                AppConfig.BASE_URL = url;
            }
            url = SaveSharedPreferences.readSharePreferences(
                    getApplicationContext(), "url5");
            if (!TextUtils.isEmpty(url)) {
                AppConfig.secondUrl = url;
            }
        } else if (AppConfig.loginMode.equals("2")) {
            String url = SaveSharedPreferences.readSharePreferences(
                    getApplicationContext(), "url2");
            if (!TextUtils.isEmpty(url)) {
                AppConfig.BASE_URL = url;
            }
        } else if (AppConfig.loginMode.equals("3")) {
            String url = SaveSharedPreferences.readSharePreferences(
                    getApplicationContext(), "url3");
            if (!TextUtils.isEmpty(url)) {
                AppConfig.BASE_URL = url;
            }
            url = SaveSharedPreferences.readSharePreferences(
                    getApplicationContext(), "url4");
            if (!TextUtils.isEmpty(url)) {
                AppConfig.secondUrl = url;
            }
        }
        // thirdUrl is taken from url6 whatever the login mode.
        String url = SaveSharedPreferences.readSharePreferences(
                getApplicationContext(), "url6");
        if (!TextUtils.isEmpty(url)) {
            AppConfig.thirdUrl = url;
        }
        // Started only after all the endpoint overrides above are in place.
        startService(new Intent(this, ChatListenService.class));
    }

    /**
     * Writes each field under a key named after its getter, and commit writes synchronously. These
     * key names must stay the same as those in getUser_2 and removeUser.
     */
    public void saveUser() {
        Editor editor = sharedPreferences.edit();
        editor.putInt("Id", userObj.getId());
        editor.putInt("UserId", userObj.getUserId());
        editor.putInt("IppId", userObj.getIppId());
        editor.putInt("FamilyId", userObj.getFamilyId());
        editor.putInt("UserType", userObj.getUserType());
        editor.putInt("IsBusinesses", userObj.getIsBusinesses());
        editor.putInt("IsFamily", userObj.getIsFamily());
        editor.putInt("IsService", userObj.getIsService());
        editor.putString("UserSecondPwd", userObj.getUserSecondPwd());
        editor.putString("IppName", userObj.getIppName());
        editor.putString("RName", userObj.getRName());
        editor.putString("UserPhoto", userObj.getUserPhoto());
        editor.putString("IDNum", userObj.getIDNum());
        editor.putString("UserPhoneNum", userObj.getUserPhoneNum());
        editor.putString("UserQQ", userObj.getUserQQ());
        editor.putString("UserMSN", userObj.getUserMSN());
        editor.putString("CreateTime", userObj.getCreateTime());
        editor.putString("UserName", userObj.getUserName());
        editor.putString("BankAddress", userObj.getBankAddress());
        editor.putString("MyAllShouYi", userObj.getMyAllShouYi());
        editor.putString("MyConsume", userObj.getMyConsume());
        editor.putString("MyIntegral", userObj.getMyIntegral());
        editor.putString("MyLabor", userObj.getMyLabor());
        editor.putString("MyPound", userObj.getMyPound());
        editor.putString("TransFrozen", userObj.getTransFrozen());
        editor.putString("Email", userObj.getEmail());
        editor.putString("Margin", userObj.getMargin());
        editor.putInt("IsCoordinate", userObj.getIsCoordinate());
        editor.putString("CompanyName", userObj.getCompanyName());
        // The same "Guid" key seeds AppConfig.SOURCE in onCreate on the next launch.
        editor.putString("Guid", userObj.getGuid());
        editor.putInt("k", userObj.getK());
        editor.commit();
    }

    /**
     * Loads only while userId is 0. With nothing stored, the ints load as -1 and the strings as
     * "-1", except Guid, which loads as "". Because a UserId of -1 is not 0, later calls do not
     * reload, so those defaults stay until setUserobj.
     */
    public void getUser_2() {
        if (userObj == null) {
            userObj = new UserObj();
        }
        if (userObj.getUserId() == 0) {
            userObj.setK(sharedPreferences.getInt("k", -1));
            userObj.setGuid(sharedPreferences.getString("Guid", ""));
            userObj.setId(sharedPreferences.getInt("Id", -1));
            userObj.setUserId(sharedPreferences.getInt("UserId", -1));
            userObj.setIppId(sharedPreferences.getInt("IppId", -1));
            userObj.setFamilyId(sharedPreferences.getInt("FamilyId", -1));
            userObj.setUserType(sharedPreferences.getInt("UserType", -1));
            userObj.setIsBusinesses(sharedPreferences.getInt("IsBusinesses",
                    -1));
            userObj.setIsFamily(sharedPreferences.getInt("IsFamily", -1));
            userObj.setIsService(sharedPreferences.getInt("IsService", -1));
            userObj.setUserSecondPwd(sharedPreferences.getString(
                    "UserSecondPwd", "-1"));
            userObj.setIppName(sharedPreferences.getString("IppName", "-1"));
            userObj.setRName(sharedPreferences.getString("RName", "-1"));
            userObj.setUserPhoto(sharedPreferences.getString("UserPhoto", "-1"));
            userObj.setIDNum(sharedPreferences.getString("IDNum", "-1"));
            userObj.setUserPhoneNum(sharedPreferences.getString("UserPhoneNum",
                    "-1"));
            userObj.setUserQQ(sharedPreferences.getString("UserQQ", "-1"));
            userObj.setUserMSN(sharedPreferences.getString("UserMSN", "-1"));
            userObj.setCreateTime(sharedPreferences.getString("CreateTime",
                    "-1"));
            userObj.setUserName(sharedPreferences.getString("UserName", "-1"));
            userObj.setBankAddress(sharedPreferences.getString("BankAddress",
                    "-1"));
            userObj.setMyAllShouYi(sharedPreferences.getString("MyAllShouYi",
                    "-1"));
            userObj.setMyConsume(sharedPreferences.getString("MyConsume", "-1"));
            userObj.setMyIntegral(sharedPreferences
                    .getString("MyIntegral", "-1"));
            userObj.setMyLabor(sharedPreferences.getString("MyLabor", "-1"));
            userObj.setMyPound(sharedPreferences.getString("MyPound", "-1"));
            userObj.setTransFrozen(sharedPreferences.getString("TransFrozen",
                    "-1"));
            userObj.setEmail(sharedPreferences.getString("Email", "-1"));
            userObj.setMargin(sharedPreferences.getString("Margin", "-1"));
            userObj.setIsCoordinate(sharedPreferences.getInt("IsCoordinate", -1));
            userObj.setCompanyName(sharedPreferences.getString("CompanyName", "-1"));
        }
    }

    /**
     * Removes the same key set that saveUser writes but leaves the in-memory userObj alone, so
     * getUserobj keeps returning the old user until a new one is set.
     */
    public void removeUser() {
        Editor editor = sharedPreferences.edit();
        editor.remove("Id");
        editor.remove("k");
        editor.remove("UserId");
        editor.remove("Guid");
        editor.remove("IppId");
        editor.remove("FamilyId");
        editor.remove("UserType");
        editor.remove("IsBusinesses");
        editor.remove("IsFamily");
        editor.remove("IsService");
        editor.remove("UserSecondPwd");
        editor.remove("IppName");
        editor.remove("RName");
        editor.remove("UserPhoto");
        editor.remove("IDNum");
        editor.remove("UserPhoneNum");
        editor.remove("UserQQ");
        editor.remove("UserMSN");
        editor.remove("CreateTime");
        editor.remove("UserName");
        editor.remove("BankAddress");
        editor.remove("MyAllShouYi");
        editor.remove("MyConsume");
        editor.remove("MyIntegral");
        editor.remove("MyLabor");
        editor.remove("MyPound");
        editor.remove("TransFrozen");
        editor.remove("Email");
        editor.remove("Margin");
        editor.remove("IsCoordinate");
        editor.remove("CompanyName");
        editor.commit();
    }

    /**
     * Writes the two slots with a synchronous commit. A null slot is written as null.
     */
    public void saveRate() {
        Editor editor = sharedPreferences.edit();
        editor.putString("rates[0]", rates[0]);
        editor.putString("rates[1]", rates[1]);
        editor.commit();
    }

    public void getRate() {
        rates[0] = sharedPreferences.getString("rates[0]", null);
        rates[1] = sharedPreferences.getString("rates[1]", null);
        rates[0] = rates[0];
        rates[1] = rates[1];
    }

    public void saveMyRatio() {
        Editor editor = sharedPreferences.edit();
        editor.putString("ratio", String.valueOf(ratio));
        editor.commit();
    }

    /**
     * The default "-1" parses to -1.0, which stands for "not stored".
     */
    public void getMyRatio() {
        ratio = Double.parseDouble(sharedPreferences.getString("ratio", "-1"));
    }

    /**
     * Stores the location's String.valueOf text, so an unset location is written as "null".
     */
    public void saveLatLng() {
        Editor editor = sharedPreferences.edit();
        editor.putString("mLatLng", String.valueOf(latLng));
        editor.commit();
    }

    public void getLatLng() {
        sharedPreferences.getString("mLatLng", "-1");
    }

    /**
     * Held in memory only and not saved to preferences.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
