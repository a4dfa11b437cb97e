/*
 * A fluent builder around one Intent. Chain to, add and addFlag calls to fill it in, then finish
 * with jump or jumpForResult to start the target activity from the stored context.
 */
package com.daltanix.fellow.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityJumper {

    private Intent intent;
    private Context context;

    public ActivityJumper(Context context) {
        this.context = context;
        intent = new Intent();
    }

    public ActivityJumper to(Class<?> clz) {
        intent.setClass(context, clz);
        return this;
    }

    public ActivityJumper addBundle(Bundle bundle) {
        intent.putExtras(bundle);
        return this;
    }

    public ActivityJumper add(String key, Boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper add(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper add(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper add(String key, ArrayList<String> stringArrayList) {
        intent.putStringArrayListExtra(key, stringArrayList);
        return this;
    }

    public ActivityJumper add(String key, Serializable serializable) {
        intent.putExtra(key, serializable);
        return this;
    }

    /**
     * setFlags replaces any flags set earlier, so only the last addFlag call takes effect. To set
     * several flags, combine them with a bitwise OR in one call.
     */
    public ActivityJumper addFlag(int flags) {
        intent.setFlags(flags);
        return this;
    }

    public void jump() {
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, because only an Activity receives the result; any other
     * context fails the cast.
     */
    public void jumpForResult(int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


}
