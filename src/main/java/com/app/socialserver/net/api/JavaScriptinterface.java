/*
 * Bridge object exposed to page scripts in a WebView. It lets them show toasts, read the app
 * version and current city, log out, open the password reset screen, clear web caches and start a
 * video interview. Both logout paths clear the stored password and login flag, in preferences and
 * in the App singleton, before changing screens. startInterview turns an optional daily time
 * window into second counts and marks the room in use before entering it.
 */
package com.app.socialserver.net.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.app.socialserver.App;
import com.app.socialserver.ForgetActivity;
import com.app.socialserver.LoginActivity;
import com.app.socialserver.activity.ManagerCommonActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import videoroom.VideoRoomActivity;

public class JavaScriptinterface {
    ManagerCommonActivity context;
    WebView mWebView;

    public JavaScriptinterface(Context c, WebView webView) {
        // The cast requires a ManagerCommonActivity; any other context throws ClassCastException
        // here.
        context = (ManagerCommonActivity) c;
        mWebView=webView;
    }

    // 使用 @JavascriptInterface 修饰 JS 方法。
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public String getversioncode(){
        // The numeric version code is turned into a string by concatenating it with an empty
        // string.
        return AppUtils.getAppVersionCode()+"";
    }

    @JavascriptInterface
    public String getversionname(){
        Log.i("adiloglogloglog", "getversionname: "+AppUtils.getAppVersionName());
        return AppUtils.getAppVersionName();
    }


    @JavascriptInterface
    public void unlogin(){
        // The current activity stays open under the login screen, unlike openLogin, which finishes
        // it.
        exit();
        Intent intent=new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openLogin(){
        exit();
        context.finish();
    }

    private void exit() {
        //不保存用户数据
        SPUtils.getInstance().put("loginpswd","");
        // Both the persisted flag and the in-memory App flag are reset, so stored state and
        // running code agree that no one is logged in.
        SPUtils.getInstance().put("islogin",false);
        App.getApp().IsLogin=false;
    }



    @JavascriptInterface
    public void toforget(){
        Intent intent=new Intent();
        intent.setClass(context,ForgetActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void handleClear() {
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webview.db");
        // 页面脚本在桥接线程调用，WebView 只能在 UI 线程操作
        context.runOnUiThread(() -> {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.clearFormData();
        });
        showToast("清楚成功！");
    }

    @JavascriptInterface
    public String getAddress(){
        Log.i("adiloglogloglog", "getAddress: "+App.getApp().currentcity);
        return App.getApp().currentcity;
    }

    @JavascriptInterface
    public void startInterview(String roomid, String doctorid, String textbox1, String textbox2, String textbox3, String textbox4, String textbox5) {
        String time1 = "0";
        String time2 = "0";
        // textbox1 must not be null; an empty value leaves both times at "0".
        if (!textbox1.equals("")) {
            // textbox1 为 "HH:mm-HH:mm" 形式的时间段
            if (textbox1.split("-").length == 2) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String now = format.format(new Date(System.currentTimeMillis()));
                String datend = now + " " + textbox1.split("-")[1] + ":00";
                String datstrt = now + " " + textbox1.split("-")[0] + ":00";
                Date startDate = StrToDate(datstrt);
                Date endDate = StrToDate(datend);
                // 时间解析失败时按未给时间段处理
                if (startDate != null && endDate != null) {
                    long start = startDate.getTime();
                    long end = endDate.getTime();
                    // Example with the window "10:00-11:30": at 09:00, time1 is 3600 (seconds
                    // until start) and time2 is 5400 (window length). At 10:30 the start has
                    // passed, so time1 stays 0 and time2 is the 3600 seconds left.
                    long endtick = end - System.currentTimeMillis();
                    long starttick = start - System.currentTimeMillis();
                    if (starttick > 0) {
                        time1 = starttick / 1000 + "";
                        time2 = (end - start) / 1000 + "";
                    } else {
                        time2 = endtick / 1000 + "";
                    }
                }
            }
        }
        // time2 is passed as the total duration and time1 as the delay before the start.
        enterMeeting(roomid, doctorid, textbox1, textbox2, textbox3, textbox4, textbox5, time2, time1);
    }

    private Date StrToDate(String str) {
        // The pattern needs seconds, which is why startInterview appends ":00" to each HH:mm part;
        // a parse failure returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private void SetInOutState(String roomid, String state) {
        App.getApp().SetInOutState(roomid, state);
    }

    private void enterMeeting(String roomid, String doctorid, String textbox1, String textbox2, String textbox3, String textbox4, String textbox5, String totalstr, String beginstr) {
        // The room is marked in use before entering; the callback receives the room id and sets
        // its state back to "0".
        SetInOutState(roomid, "1");
        VideoRoomActivity.enterRoom(context, roomid, doctorid, totalstr, beginstr, room -> SetInOutState(room, "0"),
                textbox1, textbox2, textbox3, textbox4, textbox5);
    }

}
