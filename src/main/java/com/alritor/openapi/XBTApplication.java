/*
 * Forwards attachBaseContext and onCreate to the XBTSdk singleton before calling the superclass,
 * so the SDK gets the base context and application first.
 */
package com.alritor.openapi;

import android.app.Application;
import android.content.Context;

/**
 * 游戏存在于 Application 类中的，需要执行的初始化方法。
 */
public class XBTApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        // 接入方继承Application类，将生命周期回调转发给该类
        XBTSdk.getInstance().attachBaseContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // 接入方继承Application类，将生命周期回调转发给该类

        XBTSdk.getInstance().applicationOnCreate(getApplicationContext(), this);

        super.onCreate();
    }

}
