/*
 * Saves login accounts and per-store order records on the device. Login data goes to the
 * TSGlobalUserInfo SharedPreferences and is also mirrored as one encoded JSON line in
 * tsgame/data.txt under the app files directory; saveLoginUser reads that file back when
 * preferences lack the account list. Each store's order records live in their own preferences file
 * under the key "AllOrderId", as a JSON object that maps an order key to a string. Every method
 * reloads that object with getMapForJson, changes it in memory and writes the whole object back
 * with commit. No state is held between calls.
 */
package com.alritor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alritor.config.XBTConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDateCacheUtil {
    private static final String TS_USERINFO = "TSGlobalUserInfo";
    private static final String TS_ORDERIDINFO = "TSGlobalOrderInfo";
    private static final String TS_HUAWEI_ORDERIDINFO = "TSHuaweiOrderInfo";
    private static final String TS_SAMSUNG_ORDERIDINFO = "TSSamLocalOrderInfo";
    private static final String TS_ONESTORE_ORDERIDINFO = "TSOnesLocalOrderInfo";
    /**
     * AddPayRecord drops an order id once its count reaches this value. With 3, the third add of
     * the same id returns 3 and removes the entry.
     */
    public static final int OrderIdRecordMax = 3;

    /**
     * Records a normal account login. The account map (login name to token) comes from
     * preferences, or from the file cache when preferences lack it. The map is rewritten with
     * lastLoginName mapped to the new token and saved to both stores. The file also gets the
     * updated game id list.
     */
    public static void saveLoginUser(Context c, String uid, String lastLoginName, String loginToken, String ifBind, boolean isMobileLogin){
        SharedPreferences sp = c.getSharedPreferences(TS_USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LastLoginName", lastLoginName);
        editor.putBoolean("isMobile", isMobileLogin);
        editor.putString("bind_array", ifBind);

        String userinfo = sp.getString("AllLoginUser", null);
        if(userinfo == null){
            userinfo = getCacheDataByKey(c, "AllLoginUser");
        }
        Map<String, String> userInfos;
        if (userinfo == null || "".equals(userinfo)) {
            userInfos = new HashMap<String, String>();
        } else {
            // getMapForJson returns null for text that is not a JSON object.
            userInfos = getMapForJson(new String(userinfo));
        }
        if (userInfos.containsKey(lastLoginName)) {
            userInfos.remove(lastLoginName);
        }
        userInfos.put(lastLoginName, loginToken);
        // The map is serialized once so that preferences and the file cache hold identical account
        // text.
        JSONObject jsonObject = new JSONObject(userInfos);
        editor.putString("AllLoginUser", jsonObject.toString());
        editor.putBoolean("isThird", false);
        editor.putBoolean("guestLoin", false);
        editor.putBoolean("bind", true);
        editor.putString("loginType", "3");
        editor.putString("uid", uid);
        editor.putBoolean("isThird", false);
        // commit writes synchronously, so preferences are stored before the file write below, even
        // if that file write fails.
        editor.commit();

        // gameids exists only in the file cache, as ids joined by "∑". For example, "101" with
        // current id "202" becomes "101∑202". The check is a substring test, so a stored "1012"
        // already counts as containing "101".
        String gameIdstr = getCacheDataByKey(c, "gameids");
        if(gameIdstr == null || "".equals(gameIdstr)){
            gameIdstr = XBTConfig.getGameId();
        }else if(!gameIdstr.contains(XBTConfig.getGameId())){
            gameIdstr += "∑"+XBTConfig.getGameId();
        }

        //更新缓存记录
        Map<String, String> map = new HashMap<String, String>();
        map.put("LastLoginName", lastLoginName);
        map.put("AllLoginUser", jsonObject.toString());
        map.put("gameids", gameIdstr);

        String json = new JSONObject(map).toString();
        // The JSON goes through Base64.encode as a single line, which getCacheDataFromSDCard
        // reverses with Base64.decode.
        saveCacheDataToSDCard(c, Base64.encode(json.getBytes()));
    }

    /**
     * 保存第三方登录帐号
     * @param c
     * @param uid
     * @param loginType
     * @param loginToken
     */
    public static void saveThirdLoginUser(Context c, String uid, String loginType, String loginToken, String nickname, String loginIcon, String ifBind){
        // Unlike saveLoginUser, this touches only preferences: AllLoginUser and the file cache
        // keep their old contents.
        SharedPreferences sp = c.getSharedPreferences(TS_USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uid", uid);
        editor.putString("loginType", loginType);
        editor.putString("loginToken", loginToken);
        editor.putString("nickName", nickname);
        // bind_array receives the icon value here, while saveLoginUser stores its ifBind string
        // under the same key.
        editor.putString("bind_array", loginIcon);
        // bind is true only for exactly "1". A null ifBind throws here before anything is
        // committed.
        editor.putBoolean("bind", ifBind.equals("1"));
        editor.putString("LastLoginName", nickname);
        editor.putBoolean("isThird", true);
        editor.commit();
    }

    /**
     * 保存是否各项功能都可以继续使用
     * @param c
     * @param canWork
     */
    public static void setUserCenterCanWork(Context c, boolean canWork){
        SharedPreferences sp = c.getSharedPreferences(TS_USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("userCenterWork", canWork);
        editor.commit();
    }

    public static String getLoginType(Context c){
        SharedPreferences sp = c.getSharedPreferences(TS_USERINFO, Context.MODE_PRIVATE);
        // Returns "" when no login has been saved. saveLoginUser always stores "3", and
        // third-party logins store the given type.
        String loginType = sp.getString("loginType", "");
        return loginType;
    }


    public static boolean isSDCardMounted(){
        if(android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Replaces the content of files-dir/tsgame/data.txt with data. The external-storage mount
     * check still decides whether anything is written, although the target is the internal files
     * directory.
     */
    public static void saveCacheDataToSDCard(Context c, String data){
        if(isSDCardMounted() == false){
            return;
        }
        File sdcardDir = c.getFilesDir();
        File dataDir = new File(sdcardDir.getPath()+"/tsgame");
        if(dataDir.exists() == false){
            dataDir.mkdirs();
        }

        File dataFile = new File(dataDir.getPath()+"/data.txt");
        BufferedWriter writer = null;
        try{
            if(dataFile.exists() == false){
                dataFile.createNewFile();
            }
            // FileWriter without append truncates, so the file only ever holds the last string
            // written. Failures are printed and swallowed, and the caller gets no signal.
            writer = new BufferedWriter(new FileWriter(dataFile));
            writer.write(data);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the cache is unavailable or unparsable, or when it lacks the key. Callers
     * treat null and "" alike.
     */
    public static String getCacheDataByKey(Context c, String key){
        Map<String, String> datas = getCacheDataFromSDCard(c);
        if(datas != null && datas.containsKey(key)){
            return  datas.get(key);
        }
        return null;
    }

    /**
     * Returns null when storage is not mounted, when the directory or file is missing, or when
     * reading, decoding or parsing fails.
     */
    public static Map<String, String> getCacheDataFromSDCard(Context c){
        if(isSDCardMounted() == false){
            return null;
        }
        File sdcardDir = c.getFilesDir();
        File dataDir = new File(sdcardDir.getPath()+"/tsgame");
        if(dataDir.exists() == false){
            return null;
        }

        File dataFile = new File(dataDir.getPath()+"/data.txt");
        if(dataFile.exists() == false){
            return null;
        }

        Map<String, String> cacheData = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(dataFile)));
            //小文件
            String data = reader.readLine();
            // Only the first line is decoded, matching the single line saveCacheDataToSDCard
            // writes.
            String dataStr = new String(Base64.decode(data));
            cacheData = getMapForJson(dataStr);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return cacheData;
    }

    /**
     * Flattens the top-level keys of a JSON object into strings. getString turns numbers, booleans
     * and nested objects into their text, so a nested order record comes back as its JSON string.
     * Invalid JSON yields null, not an empty map.
     */
    public static Map<String, String> getMapForJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator iterator = json.keys();
            String key = null;
            String value = null;

            Map<String, String> valueMap = new HashMap<String, String>();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                value = json.getString(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Values in this map are the add counts written by AddPayRecord, not order JSON.
     */
    public static Map<String, String> getGoogleOrderId(Context c){
        return getWalletRecord(c, TS_ORDERIDINFO);
    }

    public static Map<String, String> getHuaweiWalletRecord(Context c){
        return getWalletRecord(c, TS_HUAWEI_ORDERIDINFO);
    }
    public static Map<String, String> getSamsungWalletRecord(Context c){
        return getWalletRecord(c, TS_SAMSUNG_ORDERIDINFO);
    }
    public static Map<String, String> getOneStoreWalletRecord(Context c){
        return getWalletRecord(c, TS_ONESTORE_ORDERIDINFO);
    }

    /**
     * Gives an empty map when the key is absent or "", and null when the stored text is not valid
     * JSON.
     */
    public static Map<String, String> getWalletRecord(Context c, String tag){
        SharedPreferences sp = c.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String walletOderIds = sp.getString("AllOrderId", null);
        Map<String, String> walletOderIdMap;
        if (walletOderIds == null || "".equals(walletOderIds)) {
            walletOderIdMap = new HashMap<String, String>();
        } else {
            walletOderIdMap = getMapForJson(new String(walletOderIds));
        }

        return walletOderIdMap;
    }

    /**
     * 清除谷歌的所有订单信息
     * @param c
     */
    public static void ClearGoogleOrderIdRecord(Context c){
        SharedPreferences sp = c.getSharedPreferences(TS_ORDERIDINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // An empty string is what every reader here treats as "no records".
        editor.putString("AllOrderId", "");
        editor.commit();
    }

    /**
     * 记录谷歌订单号的添加次数,达到上限后移除该订单号
     * @param orderId
     * @return 该订单号当前的添加次数
     */
    public static int AddPayRecord(Context c, String orderId) {
        // Counts how many times an order id has been added. Example: the first call stores "1" and
        // returns 1, and the second stores "2". The third reaches OrderIdRecordMax, so it removes
        // the id and returns 3. A later call starts again at 1.
        SharedPreferences sp = c.getSharedPreferences(TS_ORDERIDINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String walletOderIds = sp.getString("AllOrderId", null);
        Map<String, String> walletOderIdMap;
        if (walletOderIds == null || "".equals(walletOderIds)) {
            walletOderIdMap = new HashMap<String, String>();
        } else {
            walletOderIdMap = getMapForJson(new String(walletOderIds));
        }

        int setnum = 1;
        if(walletOderIdMap.containsKey(orderId)){
            String numstr = walletOderIdMap.get(orderId);
            // A stored count that is not an integer makes parseInt throw NumberFormatException,
            // which is not caught here.
            setnum += Integer.parseInt(numstr);
        }

        if(setnum >= 20){
            ClearGoogleOrderIdRecord(c);
        }
        if(setnum >= OrderIdRecordMax){
            walletOderIdMap.remove(orderId);
        }else{
            walletOderIdMap.put(orderId, "" + setnum);
        }

        String updateWalletOrderIdStr = new JSONObject(walletOderIdMap).toString();
        editor.putString("AllOrderId", updateWalletOrderIdStr);
        editor.commit();
        return setnum;
    }

    public static void AddHuaweiWalletRecord(Context c, String huaweiOrderId, String orderInfo, int ordertype){
        addWalletRecord(c, huaweiOrderId, orderInfo, ordertype, TS_HUAWEI_ORDERIDINFO);
    }

    public static void AddSamsungWalletRecord(Context c, String orderId, String orderInfo, int ordertype){
        addWalletRecord(c, orderId, orderInfo, ordertype, TS_SAMSUNG_ORDERIDINFO);
    }

    public static void AddOneStoreWalletRecord(Context c, String orderId, String orderInfo, int ordertype){
        addWalletRecord(c, orderId, orderInfo, ordertype, TS_ONESTORE_ORDERIDINFO);
    }

    /**
     * Stores orderInfo under the order key in the given store's preferences, adding ordertype and
     * ordertime in epoch seconds. When the key already exists with a nonzero ordertime, that time
     * is kept, so CheckWallet ages the record from its first add.
     */
    private static void addWalletRecord(Context c, String huaweiOrderId, String orderInfo, int ordertype, String TsHuaweiOrderinfo) {
        Log.e("XBTSdk", "UserDateCacheUtil addWalletRecord.");
        SharedPreferences sp = c.getSharedPreferences(TsHuaweiOrderinfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String walletOderIds = sp.getString("AllOrderId", null);
        Map<String, String> walletOderIdMap;
        if (walletOderIds == null || "".equals(walletOderIds)) {
            walletOderIdMap = new HashMap<String, String>();
        } else {
            walletOderIdMap = getMapForJson(new String(walletOderIds));
        }

        long ordertime = 0;
        String oldOrderInfo = null;
        Map<String, String> walletOderids = null;
        // The getter re-reads the same preferences file as sp, giving the previously stored record
        // for this store.
        if(TS_HUAWEI_ORDERIDINFO.equals(TsHuaweiOrderinfo)){
            walletOderids = getHuaweiWalletRecord(c);
        }
        if(TS_SAMSUNG_ORDERIDINFO.equals(TsHuaweiOrderinfo)){
            walletOderids = getSamsungWalletRecord(c);
        }
        if(TS_ONESTORE_ORDERIDINFO.equals(TsHuaweiOrderinfo)){
            walletOderids = getOneStoreWalletRecord(c);
        }
        if(walletOderids!= null && walletOderids.containsKey(huaweiOrderId)){
            oldOrderInfo = walletOderids.get(huaweiOrderId);
            try {
                // optLong yields 0 when ordertime is missing, and unparsable old text also leads
                // to 0. Either way the branch below stamps the current time.
                ordertime = new JSONObject(oldOrderInfo).optLong("ordertime", 0);
            } catch (JSONException e) {
                ordertime = 0;
                e.printStackTrace();
            }
            JSONObject jo = null;
            try {
                // orderInfo must be JSON object text. If it is not, jo stays null and the existing
                // entry, if any, is kept unchanged, but the map is still committed.
                jo = new JSONObject(orderInfo);
                jo.put("ordertype", ordertype);
                if(ordertime == 0)
                    jo.put("ordertime", System.currentTimeMillis()/1000);
                else
                    jo.put("ordertime", ordertime);
            } catch (JSONException e) {
                jo = null;
                e.printStackTrace();
            }
            if(jo != null)
                walletOderIdMap.put(huaweiOrderId, jo.toString());
        }else{
            JSONObject jo = null;
            try {
                jo = new JSONObject(orderInfo);
                jo.put("ordertype", ordertype);
                jo.put("ordertime", System.currentTimeMillis()/1000);
            } catch (JSONException e) {
                jo = null;
                e.printStackTrace();
            }
            if(jo != null)
                walletOderIdMap.put(huaweiOrderId, jo.toString());
        }

        JSONObject jsonObject = new JSONObject(walletOderIdMap);
        editor.putString("AllOrderId", jsonObject.toString());
        editor.commit();
    }

    public static void CheckHuaweiWallet(Context c){
        CheckWallet(c, TS_HUAWEI_ORDERIDINFO);
    }
    public static void CheckSamsungWallet(Context c){
        CheckWallet(c, TS_SAMSUNG_ORDERIDINFO);
    }
    public static void CheckOneStoreWallet(Context c){
        CheckWallet(c, TS_ONESTORE_ORDERIDINFO);
    }

    /**
     * Removes records whose ordertime is more than 172800 seconds (two days) old. Example:
     * ordertime 1000 at now 173801 gives 172801 > 172800, so the record is removed, while exactly
     * 172800 is kept.
     */
    public static void CheckWallet(Context c, String TsName) {
        SharedPreferences sp = c.getSharedPreferences(TsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String walletOderIds = sp.getString("AllOrderId", null);
        Map<String, String> walletOderIdMap;
        if (walletOderIds == null || "".equals(walletOderIds)) {
            walletOderIdMap = new HashMap<String, String>();
        } else {
            walletOderIdMap = getMapForJson(new String(walletOderIds));
        }

        Iterator<Map.Entry<String, String>> it = walletOderIdMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, String> orderInfo = it.next();
            String oldOrderInfo = orderInfo.getValue();
            //移除超过2天的订单记录
            long ordertime = 0;
            try {
                // A record without a readable ordertime keeps 0, so its age equals the current
                // epoch seconds and it is always removed.
                ordertime = new JSONObject(oldOrderInfo).optLong("ordertime", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long thisTime = (System.currentTimeMillis()/1000 - ordertime);
            //24*60*60*2
            long time = 172800;
            if(thisTime > time){
                it.remove();
            }
        }

        String updateWalletOrderIdStr = new JSONObject(walletOderIdMap).toString();
        editor.putString("AllOrderId", updateWalletOrderIdStr);
        editor.commit();
    }

    /**
     * Matches on the "huaweiOrderId" field inside each stored JSON, not on the map key, and
     * removes every entry with that value.
     */
    public static void clearHuaweiWallet(Context c, String huaweiOrderId){
        SharedPreferences sp = null;
        SharedPreferences.Editor editor = null;

        sp = c.getSharedPreferences(TS_HUAWEI_ORDERIDINFO, Context.MODE_PRIVATE);
        editor = sp.edit();

        String walletOderIds = sp.getString("AllOrderId", null);
        Map<String, String> walletOderIdMap;
        if (walletOderIds == null || "".equals(walletOderIds)) {
            walletOderIdMap = new HashMap<String, String>();
        } else {
            walletOderIdMap = getMapForJson(new String(walletOderIds));
        }

        Iterator<Map.Entry<String, String>> it = walletOderIdMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, String> orderInfo = it.next();
            String oldOrderInfo = orderInfo.getValue();
            String oldOrderInfoHuaweiId = null;
            try {
                oldOrderInfoHuaweiId = new JSONObject(oldOrderInfo).optString("huaweiOrderId", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Entries whose JSON lacks the field, or cannot be parsed, have a null id and are
            // kept.
            if(oldOrderInfoHuaweiId != null && oldOrderInfoHuaweiId.equals(huaweiOrderId)){
                it.remove();
            }
        }

        String updateWalletOrderIdStr = new JSONObject(walletOderIdMap).toString();
        editor.putString("AllOrderId", updateWalletOrderIdStr);
        editor.commit();
    }

    public static void clearSamsungWallet(Context c, String platOrderId){
        clearWallet(c, platOrderId, TS_SAMSUNG_ORDERIDINFO);
    }
    public static void clearOneStoreWallet(Context c, String platOrderId){
        clearWallet(c, platOrderId, TS_ONESTORE_ORDERIDINFO);
    }

    /**
     * Same as clearHuaweiWallet, but it matches the "platformOrderId" field and works on the
     * preferences file named by TsName.
     */
    public static void clearWallet(Context c, String platOrderId, String TsName) {
        SharedPreferences sp = null;
        SharedPreferences.Editor editor = null;

        sp = c.getSharedPreferences(TsName, Context.MODE_PRIVATE);
        editor = sp.edit();

        String walletOderIds = sp.getString("AllOrderId", null);
        Map<String, String> walletOderIdMap;
        if (walletOderIds == null || "".equals(walletOderIds)) {
            walletOderIdMap = new HashMap<String, String>();
        } else {
            walletOderIdMap = getMapForJson(new String(walletOderIds));
        }

        Iterator<Map.Entry<String, String>> it = walletOderIdMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, String> orderInfo = it.next();
            String oldOrderInfo = orderInfo.getValue();
            String oldOrderInfoOrderId = null;
            try {
                // optString with a null fallback leaves entries without this field untouched by
                // the comparison below.
                oldOrderInfoOrderId = new JSONObject(oldOrderInfo).optString("platformOrderId", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(oldOrderInfoOrderId != null && oldOrderInfoOrderId.equals(platOrderId)){
                it.remove();
            }
        }

        String updateWalletOrderIdStr = new JSONObject(walletOderIdMap).toString();
        editor.putString("AllOrderId", updateWalletOrderIdStr);
        editor.commit();
    }
}
