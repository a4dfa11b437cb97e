/*
 * Keeps app settings in the default SharedPreferences behind one lazily created shared instance,
 * storing strings, ints, booleans, floats and longs directly and any other Serializable value as a
 * Base64 string of its Java serialization. getInstance must run first, because it sets the static
 * preferences field that every read and write uses. All writes go through one cached Editor and
 * are committed at once, and reads return fixed defaults for missing keys. The first-launch and
 * login flags are built on the same save and read methods.
 */
package com.daltanix.fellow.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.daltanix.fellow.R;
import com.daltanix.fellow.RedFishFellowApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SharePreferencesUtil {

    /**
     * These names are matched against the simple class name of the value passed to saveParam to
     * choose the typed put call.
     */
    private static final String TYPE_STRING = "String";

    private static final String TYPE_INTEGER = "Integer";

    private static final String TYPE_BOOLEAN = "Boolean";

    private static final String TYPE_FLOAT = "Float";

    private static final String TYPE_LONG = "Long";

    private static final String KEY_IS_FIRST = "is_first";

    private static final String KEY_IS_LOGIN = "is_login";

    public static final int DURATION_UNIT = 1000;

    /**
     * Volatile, so a thread passing the first null check in getInstance sees a fully built
     * instance.
     */
    public static volatile SharePreferencesUtil sharePreferencesUtil;

    private static SharedPreferences preferences = null;

    /**
     * Created on the first write and then reused by saveParam, remove and clearCache.
     */
    private SharedPreferences.Editor editor = null;

    /**
     * Holds the last value that getObject read successfully.
     */
    private Object object;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from both creating it.
     */
    public static SharePreferencesUtil getInstance() {
        if (sharePreferencesUtil == null) {
            synchronized (SharePreferencesUtil.class) {
                if (sharePreferencesUtil == null) {
                    // preferences is set before the instance is published to other threads.
                    preferences = PreferenceManager.getDefaultSharedPreferences(RedFishFellowApplication.getContext());
                    sharePreferencesUtil = new SharePreferencesUtil();
                }
            }
        }
        return sharePreferencesUtil;
    }

    /**
     * 存储参数
     *
     * @param key   关键字
     * @param value 存储值
     */
    public synchronized void saveParam(String key, Object value) {

        if (editor == null) {
            editor = preferences.edit();
        }

        // A null value throws NullPointerException here; an int argument is boxed to Integer, so
        // its simple name "Integer" selects putInt.
        String type = value.getClass().getSimpleName();
        if (TYPE_STRING.equals(type)) {
            editor.putString(key, (String) value);
        } else if (TYPE_INTEGER.equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if (TYPE_BOOLEAN.equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if (TYPE_FLOAT.equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if (TYPE_LONG.equals(type)) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Double, must be Serializable and ends up as a Base64
            // string that only getObject can read back.
            if (value instanceof Serializable) {
                //创建字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    //创建字节对象输出流
                    ObjectOutputStream oos = new ObjectOutputStream(baos);
                    //然后通过writeObject方法将对象写入
                    oos.writeObject(value);
                    //通过Base64将其编码
                    String productBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    editor.putString(key, productBase64);
                } catch (IOException e) {
                    // On IOException the key is not written, and the caller is told as for a value
                    // that is not serializable.
                    Log.e("key=", RedFishFellowApplication.getContext().getString(R.string.x_space_x, key, e.toString()));
                    throw new IllegalArgumentException(value.getClass().getName(), e);
                }

            } else {
                // Nothing is put for this key, and the exception reaches the caller before the
                // commit.
                throw new IllegalArgumentException(value.getClass().getName());
            }
        }
        // commit writes synchronously on the calling thread, and its success result is not
        // checked.
        editor.commit();
    }

    /**
     * A missing key gives "", which decodes to zero bytes, so the ObjectInputStream constructor
     * fails on the absent stream header and the method logs and returns null.
     */
    public Object getObject(String key) {
        String wordBase64 = preferences.getString(key, "");
        //          将base64的字符串解码成字节数组
        byte[] base64 = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
        //          创建ByteArrayInputStream
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        //           创建对象输入流，并申请对象输入流
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            //          将通过对象输入流的readObject()方法读取对象
            object = ois.readObject();
            return object;
        } catch (Exception e) {
            Log.e("key=", RedFishFellowApplication.getContext().getString(R.string.x_space_x, key, e.toString()));
            return null;
        }
    }

    /**
     * Removes every key in the file, including the first-launch and login flags, so afterwards
     * isFirst is true and isLogin is false; unlike saveParam and remove, this method is not
     * synchronized.
     */
    public void clearCache() {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.clear();
        editor.commit();
    }

    /**
     * 移除参数
     *
     * @param key 关键字
     */
    public synchronized void remove(String key) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.remove(key);
        editor.commit();
    }

    /**
     * Each getter returns its type's zero value ("", 0, false, 0f, 0L) for a missing key;
     * SharedPreferences throws ClassCastException if the key holds a different type.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /**
     * Defaults to true, unlike getBoolean, so a fresh install or a cleared cache counts as a first
     * launch.
     */
    public boolean isFirst() {
        return preferences.getBoolean(KEY_IS_FIRST, true);
    }

    /**
     * Passing null throws NullPointerException inside saveParam.
     */
    public void setFirst(Boolean bolFirst) {
        saveParam(KEY_IS_FIRST, bolFirst);
    }

    public boolean isLogin() {
        return getBoolean(KEY_IS_LOGIN);
    }

    public void setLogin(Boolean isLogin) {
        saveParam(KEY_IS_LOGIN, isLogin);
    }

}
