/*
 * Creates an object from a class name by reflection. It prefers a no-argument static getInstance
 * declared in that class itself, even a private one, and otherwise falls back to the no-argument
 * constructor; each failure is logged and yields null.
 */
package com.alritor.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class HPFactory {
    /**
     * 反射新建某一个class的 实例
     *
     * @param class_name
     * @return
     */
    public static Object newPlugin(String class_name) {
        Object pluginInstance = null;
        if (TextUtils.isEmpty(class_name)) {
            XBTLogUtil.e("HPFactory: the class_name is blank");
            return null;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName(class_name);
        } catch (ClassNotFoundException e) {
            XBTLogUtil.e("HPFactory: do not find " + class_name);
        }

        // If Class.forName failed, clazz is null here, so this call throws and the generic catch
        // below returns null.
        try {
            Method method = clazz.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            // The target is null because getInstance is expected to be static.
            pluginInstance = method.invoke(null);
        } catch (NoSuchMethodException e) {
            try {
                pluginInstance = clazz.newInstance();
            } catch (Exception e1) {
                XBTLogUtil.e("fail to new Plugin" + class_name);
                return null;
            }
        } catch (Exception e) {
            XBTLogUtil.e("fail to new Plugin" + class_name);
            return null;
        }

        return pluginInstance;
    }
}
