/*
 * Callback interface for a second statistics sink; UmengStatistics calls onSignIn, onSignOff,
 * onEvent and onEventJson on the registered instance after its own Umeng call.
 */
package com.solnedex.statistics.listener;

import android.app.Activity;

import org.json.JSONObject;

public interface StatisticsListener {
    //启动
    void onSessionStart() ;

    //事件
    void onEvent(String eventId) ;

    //事件
    void onEventJson(String eventId, JSONObject jsonObject) ;

    //事件记数
    void onEventCount(String eventId, int i) ;

    void onEventValue(String orderId, int orderQuantity, JSONObject jsonObject) ;

    //页面监测
    void onPageView(Activity activity, String pageName) ;

    //关闭
    void onSessionEnd() ;

    //用户登录
    void onSignIn(String userID) ;

    void onSignOff() ;
}
