/*
 * Wraps one private SharedPreferences file named CourseLive behind a singleton. It offers typed
 * getters and setters for fixed keys such as user id, token, location and agreement flags, generic
 * accessors for any key, and recent-search lists stored as comma-joined strings under a key the
 * caller chooses. The preferences handle is a static field filled by init, so init must run with a
 * Context before any read or write, or that call throws NullPointerException. Every write opens an
 * editor and calls commit, which saves synchronously.
 */
package com.lanvaren.questionandanswer.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvaren.questionandanswer.base.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/*
 * 系统 参数
 */
public class SystemParams {
    /**
     * Key constant that no method in this class reads; a value under it is reachable only through
     * key-based accessors such as getString.
     */
    public static final String CURRENT_CITY_CODE = "adcode";
    /**
     * Created lazily by getInstance and holds no state of its own, since all data lives in the
     * static preferences field.
     */
    private static SystemParams instance;
    /**
     * Shared by every caller and set only by init, so it is null until init runs.
     */
    private static SharedPreferences sharedPrederences;
    //平台客服电话
    public static final String PLATFORM_PHONE = "platform_phone";
    private SystemParams() {

    }
    /**
     * Opens the file and replaces the static handle on each call; a second call with another
     * Context still targets the same CourseLive file.
     */
    public static void init(Context context) {
        sharedPrederences = context.getSharedPreferences("CourseLive", Context.MODE_PRIVATE);
    }
    /**
     * The unlocked null test skips locking once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static SystemParams getInstance() {
        if (instance == null) {
            synchronized (SystemParams.class) {
                if (instance == null) {
                    instance = new SystemParams();
                }
            }
        }
        return instance;
    }

    public void setLanguage(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("language",value);
        editor.commit();
    }
    /**
     * Falls back to the device locale's language code, such as "en", until setLanguage stores a
     * value. After that the stored value wins even if the device language changes.
     */
    public String getLanguage() {
        String local = MyApplication.getContext().getResources().getConfiguration().locale.getLanguage();
        return sharedPrederences.getString("language", local);
    }

    /**
     * Location and city strings return null when never saved, so callers must check for null
     * before parsing them.
     */
    public String getLon() {
        return sharedPrederences.getString("lon", null);
    }

    public void setLon(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("lon",value);
        editor.commit();
    }
    public String getLatThree() {
        return sharedPrederences.getString("latThree", null);
    }

    public void setLatThree(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("latThree",value);
        editor.commit();
    }
    /**
     * Rebuilds the list saved under the given key from its comma-joined form, so "a,b" gives [a,
     * b] and a missing or empty value gives an empty list. The result is copied into a new
     * ArrayList, so the caller can change it, unlike the fixed-size Arrays.asList view, without
     * touching storage.
     */
    public  List<String>  getSearch(String type){
        List<String> parts = new ArrayList<String>();
        if (!TextUtils.isEmpty(sharedPrederences.getString(type, "").toString())) {
            String str = sharedPrederences.getString(type, "").toString();
            parts = Arrays.asList(str.split(","));
        }
        List<String> copy = new ArrayList<String>(parts);
        return copy;
    }

    /**
     * Moves value to the front of the list under key type and drops its earlier copies. For
     * example, stored "a,b,c" with value "b" becomes [a, c], then [b, a, c], and is saved as
     * "b,a,c". Entries must not contain commas, since reading splits on them.
     */
    public void setSearch(String value,String type) {
        List<String> parts = new ArrayList<String>();
        if (!TextUtils.isEmpty(sharedPrederences.getString(type, "").toString())) {
            String str = sharedPrederences.getString(type, "").toString();
            parts = Arrays.asList(str.split(","));
        }
        List<String> copy = new ArrayList<String>(parts);

        // When the list is full, removing a value that is already present frees a slot. Otherwise
        // the last, oldest entry is dropped before the insert, so ten entries plus a new "k" keep
        // the newest nine behind "k". Trimming happens only at exactly ten, so a list grown from
        // nine by this method stops at ten.
        if (copy.size() == 10) {
            Boolean isCon = false;
            // Walks backwards so that removing an index does not shift entries that are still to
            // be checked.
            for(int i = copy.size() - 1; i >= 0; i--) {
                if (copy.get(i).equals(value)) {
                    copy.remove(i);
                    isCon = true;
                }
            }
            if (isCon) {
                copy.add(0, value);
            } else {
                copy.remove(copy.size() - 1);
                copy.add(0, value);
            }

        } else if (copy.size() == 0) {
            copy.add(value);
        } else {
            for(int i = copy.size() - 1; i >= 0; i--) {
                if (copy.get(i).equals(value)) {
                    copy.remove(i);
                }
            }
            // Below ten entries, a new value grows the list by one, while a repeated value only
            // changes position.
            copy.add(0, value);
        }
        // Puts commas between entries and none after the last. An empty list produces "", which
        // getSearch reads back as no entries.
        StringBuffer sb = new StringBuffer();
        for(Iterator<String> it = copy.iterator(); it.hasNext();){
            sb.append(it.next());
            if(it.hasNext()){
                sb.append(",");
            }
        }
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString(type,String.valueOf(sb));
        editor.commit();
    }
    /**
     * Deletes every entry equal to value and rewrites the key. If value is absent, the same string
     * is written back, and removing the only entry stores "".
     */
    public void removeSearch(String value,String type) {
        List<String> parts = new ArrayList<String>();
        if (!TextUtils.isEmpty(sharedPrederences.getString(type, "").toString())) {
            String str = sharedPrederences.getString(type, "").toString();
            parts = Arrays.asList(str.split(","));
        }
        List<String> copy = new ArrayList<String>(parts);
        for(int i = copy.size() - 1; i >= 0; i--) {
            if (copy.get(i).equals(value)) {
                copy.remove(i);
            }
        }
        StringBuffer sb = new StringBuffer();
        for(Iterator<String> it = copy.iterator(); it.hasNext();){
            sb.append(it.next());
            if(it.hasNext()){
                sb.append(",");
            }
        }
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString(type,String.valueOf(sb));
        editor.commit();
    }
    /**
     * Stores "" under the key instead of deleting it. Afterwards getSearch returns an empty list
     * and getString returns "" rather than null. The list is cleared before joining, so the join
     * writes nothing.
     */
    public void removeAllSearch(String type) {
        List<String> parts = new ArrayList<String>();
        if (!TextUtils.isEmpty(sharedPrederences.getString(type, "").toString())) {
            String str = sharedPrederences.getString(type, "").toString();
            parts = Arrays.asList(str.split(","));
        }
        List<String> copy = new ArrayList<String>(parts);
        copy.clear();
        StringBuffer sb = new StringBuffer();
        for(Iterator<String> it = copy.iterator(); it.hasNext();){
            sb.append(it.next());
            if(it.hasNext()){
                sb.append(",");
            }
        }
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString(type,String.valueOf(sb));
        editor.commit();
    }
    public void setUserId(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("userId",value);
        editor.commit();
    }

    public String getUserId() {
        return sharedPrederences.getString("userId", null);
    }

    public Boolean getDowAgreement() {
        return sharedPrederences.getBoolean("dowAgreement", false);
    }

    /**
     * Passing a null Boolean here throws NullPointerException when it is unboxed for putBoolean.
     */
    public void setDowAgreement(Boolean value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putBoolean("dowAgreement", value);
        editor.commit();
    }
    public Boolean getGiftAgreement() {
        return sharedPrederences.getBoolean("giftAgreement", false);
    }

    public void setGiftAgreement(Boolean value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putBoolean("giftAgreement", value);
        editor.commit();
    }
    public String getLonThree() {
        return sharedPrederences.getString("lonThree", null);
    }

    public void setLonThree(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("lonThree",value);
        editor.commit();
    }
    public String getLat() {
        return sharedPrederences.getString("lat", null);
    }

    public void setLat(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("lat",value);
        editor.commit();
    }
    public String getCityThree() {
        return sharedPrederences.getString("cityThree", null);
    }

    public void setCityThree(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("cityThree",value);
        editor.commit();
    }

    public String getCity() {
        return sharedPrederences.getString("city", null);
    }

    public void setCity(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("city",value);
        editor.commit();
    }

    public String getArea() {
        return sharedPrederences.getString("area", null);
    }

    public void setArea(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("area",value);
        editor.commit();
    }

    /**
     * Single-argument getters default to 0, 0L, false or null for a missing key. Reading a key
     * that was saved as a different type throws ClassCastException, as SharedPreferences does in
     * general.
     */
    public int getInt(String key) {
        return sharedPrederences.getInt(key, 0);
    }

    public int getInt(String key, int value) {
        return sharedPrederences.getInt(key, value);
    }

    public float getFloat(String key) {
        return sharedPrederences.getFloat(key, 0);
    }

    public float getFloat(String key, float value) {
        return sharedPrederences.getFloat(key, value);
    }

    public long getLong(String key) {
        return sharedPrederences.getLong(key, 0L);
    }

    public long getLong(String key, long value) {
        return sharedPrederences.getLong(key, value);
    }

    public String getMobile() {
        return sharedPrederences.getString("mobile", null);
    }
    public void setMobile(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("mobile",value);
        editor.commit();
    }
    public String getPassword() {
        return sharedPrederences.getString("password", null);
    }
    public void setPassword(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("password",value);
        editor.commit();
    }

    public String getMemberId() {
        return sharedPrederences.getString("MemberId", null);
    }

    public void setMemberId(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("MemberId",value);
        editor.commit();
    }
    public String getToken() {
        return sharedPrederences.getString("Token", null);
    }

    public void setToken(String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString("Token",value);
        editor.commit();
    }
    public String getString(String key) {
        return sharedPrederences.getString(key, null);
    }

    public String getString(String key, String value) {
        return sharedPrederences.getString(key, value);
    }

    public boolean getBoolean(String key) {
        return sharedPrederences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean value) {
        return sharedPrederences.getBoolean(key, value);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void setFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void setLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setSetString(String key, Set<String> value) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    /**
     * Deletes the key, so later reads return each getter's default, such as null from getToken.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPrederences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Wipes every key in the CourseLive file at once, including user id, token, mobile, language
     * and every search list.
     */
    public void clear() {
        sharedPrederences.edit().clear().commit();
    }
}
