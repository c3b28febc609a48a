/*
 * Persists SDK state as small text files in the app's internal storage and reads it back.
 * Key/value data goes into one JSON object per file through saveDataToFile and the three-argument
 * getDataFromFile, and string lists go into JSON arrays through saveArrayData and
 * getArrayDataFromFile. Saved accounts go into a list file, deduplicated by nickname, plus a
 * separate file holding the most recent account. Reads use the static context stored by the first
 * getInstance call and return null until one is set, while writes go through the SDK's current
 * activity and are skipped without one. Writers read the old content before opening the file for
 * writing, because opening in private mode empties it.
 */
package com.alritor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;

import model.UserData;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton obtained through getInstance; its instance methods share the static context, while
 * the day-count helper needs no instance.
 */
public class DataUtil {

    /**
     * Context for every read in this class; set only by the first getInstance call and never
     * replaced afterwards.
     */
    private static Context mContext;
    public static DataUtil instance;
    /**
     * Of these constants, only USER_DATA_FILE and LAST_USER_DATA_FILE are used within this class;
     * the file names resolve in the app's internal files directory when passed to the generic save
     * and read methods.
     */
    public static final String UUID_FILE = "XBTGlobalUUID.txt";
    public static final String UUID_KEY = "uuid";
    public static final String UUID_LOGIN_TYPE_KEY = "loginType";
    public static final String AF_FILE = "XBTGlobalAFId.txt";
    public static final String AF_ID_KEY = "AppsFlyerID";
    public static final String AF_USER_FILE = "XBTGlobalAFUserId.txt";
    public static final String AF_USER_ID_KEY = "AppsFlyerUserID";


    public static final String GAME_CACHE_COUNTRY = "XBTGameCacheCountry";
    public static final String GAME_CACHE_CURRENCY = "XBTGameCacheCurrency";
    public static final String GAME_COUNTRY_INFO_FILE = "XBTGameCountryInfo.txt";
    public static final String GAME_LANGUAGE = "XBTGameLanguage";
    public static final String GAME_LANGUAGE_FILE = "XBTGameLanguage.txt";
    public static final String COMMUNITY_CHOOSE_FILE = "XBTCommunityChoose.txt";
    public static final String ACCOUNT_FIRST_LOGIN_FILE = "XBTFirstLogin.txt";
    public static final String IS_FIRST_LOGIN = "is_first_login";
    public static final String ACCOUNT_FIRST_OPEN_FILE = "XBTFirstOpen.txt";
    public static final String IS_FIRST_OPEN = "is_first_open";
    public static final String VISITOR_USER_DATA_FILE = "XBTVisitorAccountInfo.txt";
    public static final String VISITOR_USER_ID = "visitor_user_id";
    public static final String VISITOR_INFO = "visitor_info";
    public static final String VISITOR_NAME = "visitor_name";
    public static final String VISITOR_PASSWORD = "visitor_password";
    public static final String VISITOR_EMAIL = "visitor_email";
    public static final String USER_DATA_FILE = "XBTUserInfo.txt";
    public static final String LAST_USER_DATA_FILE = "XBTLastUserData.txt";
    public static final String ROLE_FIRST_PAY_DATA_FILE = "XBTRoleFirstPayInfo.txt";
    public static final String AGREE_PRIVACY_FILE = "XBTAgreePrivacy.txt";
    public static final String AGREE_PRIVACY_KEY = "agree_privacy";

    /**
     * 计算两个时间之间的天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int getDayCount(long date1, long date2) {
        // Both instants are truncated to local midnight in the default time zone, so only calendar
        // dates count: 23:00 on one day and 01:00 on the next give 1.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date(date1));
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date(date2));
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        // Rounding absorbs days that are not 24 hours long, such as daylight-saving changes: a
        // 23-hour gap gives 23/24 ≈ 0.96, rounded to 1. The result is negative when date2 falls on
        // an earlier date.
        return (int) Math.round((cal2.getTime().getTime() - cal1.getTime().getTime()) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * Only the first call creates the instance and stores its context; later calls return that
     * instance and ignore their argument.
     */
    public static DataUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (DataUtil.class) {
                DataUtil.mContext = context;
                instance = new DataUtil();
            }
        }
        return instance;
    }

    /**
     * 汇总收集用户信息参数数据
     *
     * @param userData
     */
    public void saveAllUserData(UserData userData) {
        if (userData == null) return;
        try {
            // The existing list is read before openFileOutput, because private mode empties the
            // file on open; null here means no file or an empty one.
            ArrayList<UserData> arrayData = getUserInfoFromFile();
            // Without a current activity nothing is written, not even the last-user file.
            if (XBTSdk.getInstance().getActivity() == null) return;
            FileOutputStream fos = XBTSdk.getInstance().getActivity().openFileOutput(USER_DATA_FILE, Context.MODE_PRIVATE);
            if (arrayData != null) {
                // isFirstData stays true until an entry with the same nickname is found, and the
                // new user is appended when the loop reaches the last index with no match. For [A,
                // B] and new C, i=0 and i=1 miss, so C is appended at i=1; for new A, i=0 matches
                // and nothing is added.
                boolean isFirstData = true;
                // 列表为空时下面的循环不会执行，直接加入
                if (arrayData.isEmpty()) {
                    arrayData.add(userData);
                }
                for (int i = 0; i < arrayData.size(); i++) {
                    if (arrayData.get(i).get("nickname").toString() != null && arrayData.get(i).get("nickname").toString().equals(userData.get("nickname").toString())) {
                        isFirstData = false;
                    } else {
                        if (i == arrayData.size() - 1 && isFirstData) {
                            arrayData.add(userData);
                        }
                    }
                }
                // The list is written as ArrayList's text form, each UserData's toString between
                // brackets and separated by ", ", which getUserInfoFromFile reads back as a JSON
                // array.
                String str = arrayData.toString();
                byte[] strBytes = str.getBytes();
                fos.write(strBytes);
            } else {
                // No readable list yet, so the file gets a one-element list.
                ArrayList<UserData> _datas = new ArrayList<>();
                _datas.add(userData);
                String str = _datas.toString();
                byte[] strBytes = str.getBytes();
                fos.write(strBytes);
            }
            fos.flush();
            fos.close();
            // The last-user file is updated on every save, also when the nickname was already in
            // the list.
            saveLastUserData(userData);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 保存功能收集结果
     *
     * @param eventName
     * @param eventItem
     */
    public void saveDataToFile(String eventName, String eventKey, String eventItem, int fileState) {
        // Any null argument or a missing activity makes this a no-op.
        if (eventName == null || eventKey == null || eventItem == null || XBTSdk.getInstance().getActivity() == null) {
            return;
        }
        try {
            // Read-modify-write: the whole JSON object is reread, the key is set, replacing any
            // older value, and the object is written back.
            String eventData = getDataFromFile(eventName);
            // fileState is the openFileOutput mode; the merged object is the whole payload, so the
            // mode decides whether it replaces or follows the old bytes.
            FileOutputStream fos = XBTSdk.getInstance().getActivity().openFileOutput(eventName, fileState);
            JSONObject obj;
            if (eventData == null || eventData.equals("")) {
                obj = new JSONObject();
            } else {
                obj = new JSONObject(eventData);
            }
            obj.put(eventKey, eventItem);

            String str = obj.toString();
            byte[] strBytes = str.getBytes();
            fos.write(strBytes);
            fos.flush();
            XBTLogUtil.d("saveDataToFile, finish.");
            fos.close();
        } catch (FileNotFoundException e) {
            XBTLogUtil.d("saveDataToFile, 错误===1===error: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            XBTLogUtil.d("saveDataToFile, 错误===2===error: " + e.getMessage());
            e.printStackTrace();
        } catch (JSONException e) {
            XBTLogUtil.d("saveDataToFile, 错误===3===error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 从保存的文件中获取数据
     *
     * @param fileName
     * @param eventKey
     * @return
     */
    public String getDataFromFile(String fileName, String eventKey, String _default) {
        try {
            // Null comes back when the file is missing or empty, or when its text is not a JSON
            // object.
            String eventData = getDataFromFile(fileName);
            if (eventData == null) return null;
            JSONObject obj = new JSONObject(eventData);
            // The default is used only when the object parses but lacks the key; non-string values
            // come back in their string form.
            String res = obj.optString(eventKey, _default);
            XBTLogUtil.d("getDataFromFile, finish. srcData: " + res);
            return res;
        } catch (Exception e) {
            XBTLogUtil.d("getDataFromFile, 错误===1===error: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the whole file as text in the platform default charset, or null when there is no
     * context, no file, an empty file or a read error.
     */
    private String getDataFromFile(String fileName) {
        if (mContext == null) return null;
        String content = null;
        try {
            if (!mContext.getFileStreamPath(fileName).exists()) {
                Log.d("XBTSdk", "没有文件：" + fileName);
                return null;
            }
            FileInputStream fis = mContext.openFileInput(fileName);
            // The buffer is sized by available(), and a single read fills it.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            fis.close();
            if (length > 0) {
                content = new String(buffer);
                if (!TextUtils.isEmpty(content)) return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存最近一次的用户数据
     */
    private void saveLastUserData(UserData userData) {
        // Overwrites the file with just this user's text form, the same form one entry has in
        // USER_DATA_FILE, so getLastUserData can rebuild it with UserData's String constructor.
        if (userData == null || XBTSdk.getInstance().getActivity() == null) return;
        try {
            FileOutputStream fos = XBTSdk.getInstance().getActivity().openFileOutput(LAST_USER_DATA_FILE, Context.MODE_PRIVATE);
            String str = userData.toString();
            byte[] strBytes;
            if (!TextUtils.isEmpty(str)) {
                strBytes = str.getBytes();
            } else {
                strBytes = null;
            }
            fos.write(strBytes);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void saveArrayData(String fileName, String data) {
        if (data == null || XBTSdk.getInstance().getActivity() == null) return;
        try {
            // Same read-before-open order and append-if-absent loop as saveAllUserData, but
            // entries are compared with equals: for ["a","b"], "c" gives ["a","b","c"] and "a"
            // leaves the list unchanged.
            ArrayList<String> arrayData = getArrayDataFromFile(fileName);
            FileOutputStream fos = XBTSdk.getInstance().getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
            if (arrayData != null) {
                boolean isFirstData = true;
                for (int i = 0; i < arrayData.size(); i++) {
                    if (arrayData.get(i) != null && arrayData.get(i).equals(data)) {
                        isFirstData = false;
                    } else {
                        if (i == arrayData.size() - 1 && isFirstData)
                            arrayData.add(data);
                    }
                }
                // JSONArray quotes and escapes each string, giving the format getArrayDataFromFile
                // parses.
                String str = new JSONArray(arrayData).toString();
                byte[] strBytes = str.getBytes();
                fos.write(strBytes);
            } else {
                // No file or empty content, so a one-element array is written.
                ArrayList<String> _datas = new ArrayList<>();
                _datas.add(data);
                String str = new JSONArray(_datas).toString();
                byte[] strBytes = str.getBytes();
                fos.write(strBytes);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public ArrayList<String> getArrayDataFromFile(String fileName) {
        // Null means no context, no file or empty text; an empty list means the array had no
        // elements.
        if (mContext == null) return null;
        ArrayList<String> items = new ArrayList<>();
        try {
            if (!mContext.getFileStreamPath(fileName).exists()) {
                Log.d("XBTSdk", "getArrayDataFromFile, 没有文E件：" + fileName);
                return null;
            }
            FileInputStream fis = mContext.openFileInput(fileName);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            fis.close();
            String str = new String(buffer);
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            try {
                JSONArray jsonArray = new JSONArray(str);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is copied through String's String constructor by reflection,
                    // and getString also turns non-string elements into text. A reflection failure
                    // stops the loop, and the elements read so far are returned.
                    items.add(String.class.cast(String.class.getDeclaredConstructor(String.class).newInstance(jsonArray.getString(i))));
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.d("XBTSdk", "getArrayDataFromFile, 没有文E件：" + fileName);
            // I/O errors and malformed JSON are rethrown unchecked after logging.
            throw new RuntimeException(e);
        }
        return items;
    }

    public ArrayList<UserData> getUserInfoFromFile() {
        if (mContext == null) return null;
        ArrayList<UserData> users = new ArrayList<>();

        try {
            if (!mContext.getFileStreamPath(USER_DATA_FILE).exists()) {
                Log.d("XBTSdk", "没有文E件：" + USER_DATA_FILE);
                return null;
            }
            FileInputStream fis = mContext.openFileInput(USER_DATA_FILE);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            fis.close();
            String str = new String(buffer);
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            try {
                JSONArray jsonArray = new JSONArray(str);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element's text goes to UserData's String constructor by reflection; if
                    // that constructor is missing or throws, the error is printed and the users
                    // parsed so far are returned.
                    users.add(UserData.class.cast(UserData.class.getDeclaredConstructor(String.class).newInstance(jsonArray.getString(i))));
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("XBTSdk", "没有文E件：" + USER_DATA_FILE);
            // Malformed JSON or I/O errors surface as RuntimeException, also in saveAllUserData,
            // getLastUserData and deleteDataFile, which call this first.
            throw new RuntimeException(e);
        }
        return users;
    }

    public UserData getLastUserData() {
        // Without a stored context the files cannot be read, so the config's in-memory user data
        // is returned, which may be null.
        if (mContext == null) {
            if (XBTConfig.getInstance().getUserData() == null) {
                return null;
            } else {
                return XBTConfig.getInstance().getUserData();
            }
        }

        if (!mContext.getFileStreamPath(LAST_USER_DATA_FILE).exists()) {
            Log.d("XBTSdk", "没有文件：" + LAST_USER_DATA_FILE);
            return null;
        }
        try {
            // The account list serves only as a fallback for an empty last-user file, in which
            // case its first entry is returned.
            ArrayList<UserData> arrayData = getUserInfoFromFile();
            FileInputStream fis = mContext.openFileInput(LAST_USER_DATA_FILE);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            fis.close();
            if (length <= 0) {
                if (arrayData != null && arrayData.size() > 0) {
                    return arrayData.get(0);
                } else return null;
            }
            String str = new String(buffer);
            // Otherwise the file text is parsed as a single UserData.
            return new UserData(str);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void deleteDataFile(UserData userData) {
        if (userData == null || XBTSdk.getInstance().getActivity() == null) return;
        try {
            ArrayList<UserData> arrayData = getUserInfoFromFile();
            // Opening empties the file; if no list could be read, the method returns and the file
            // stays empty.
            FileOutputStream fos = XBTSdk.getInstance().getActivity().openFileOutput(USER_DATA_FILE, Context.MODE_PRIVATE);
            if (arrayData == null) return;
            for (int i = 0; i < arrayData.size(); i++) {
                // Entries whose nickname equals the given user's are removed by index, and the
                // rest are written back in the format saveAllUserData uses.
                if (arrayData.get(i) != null && arrayData.get(i).get("nickname").toString() != null && arrayData.get(i).get("nickname").toString().equals(userData.get("nickname").toString())) {
                    arrayData.remove(i);
                }
            }
            String str = arrayData.toString();
            byte[] strBytes = str.getBytes();
            fos.write(strBytes);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
