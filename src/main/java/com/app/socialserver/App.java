/*
 * Acts as the application object: onCreate creates two NewTaskWorkerUtils queues, stores the
 * instance for getApp, installs the crash handler, sets up XUpdate and logs each resumed activity.
 * OkGo is configured only when initFrame runs, and initFrame then broadcasts that progress is
 * finished. HttpAccess feeds requests into the netaccesswork queue and skips a work key that is
 * already present. SetInOutState sends one Retrofit call at a time under the IsExitVideo guard.
 * Public fields such as curroom, IsLogin and currentcity hold shared state that other code reaches
 * through getApp().
 */
package com.app.socialserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import com.app.socialserver.activity.MyCommonApp;
import com.app.socialserver.http.CommonFuc;
import com.app.socialserver.http.HttpNetAccessTaskItemWork;
import com.app.socialserver.http.INetSucceedInUIThread;
import com.app.socialserver.net.api.ApiService;
import com.app.socialserver.utils.NewTaskWorkerUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class App extends MyCommonApp {

    private static App application;
    public static final String TAG = "x5";
    private NewTaskWorkerUtils netaccesswork = null;
    public ArrayList tempFilepath = new ArrayList();
    public boolean isjieya = false;
    public String curroom = "";
    public boolean IsLogin = false;
    public boolean IsExitVideo = false;
    public NewTaskWorkerUtils Othertask = null;
    public String currentcity = "";
    public WebViewActivity webactivity = null;
    private Handler timehd = new Handler();
    private TimerTask task;
    private final Timer timer = new java.util.Timer();
    public boolean isexecute = false;
    private List<String> parasl = new ArrayList<>();
    /**
     * Reads and writes time out after 10 s and connects after 60 s. With retry count 0 a failed
     * request is not resent. BODY level logs whole request and response bodies.
     */
    private void initokgo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //全局的读取超时时间
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        OkGo.getInstance().init(this)                          //必须调用初始化
                .setOkHttpClient(builder.build())
                .setRetryCount(0);               //设置超时重连次数
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //启动一个队列
        netaccesswork = new NewTaskWorkerUtils(1, null);
        Othertask = new NewTaskWorkerUtils(1, null);
        App.application = this;
        CrashHandler.getInstance().init(this);
        updateversion();
        // Installing a policy built with no detections replaces the default VM policy for the
        // process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        // Only onActivityResumed acts, logging for example "onActivityResumed: WebViewActivity";
        // the other callbacks are empty.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("adiloglogloglog", "onActivityResumed: " + activity.getClass().getSimpleName());
            }


            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * OkGo is initialised only here, so this must run before any OkGo request, such as the one
     * DialogNewTask sends.
     */
    public void initFrame() {
        initokgo();
        Intent intent1 = new Intent("com.app.socialserver.broadcastreceiver.progress");
        intent1.putExtra("is_finish", "1");
        sendBroadcast(intent1);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getApp() {
        return application;
    }

    @Override
    public void HttpAccess(String progid, String workKey, boolean IsPost,
                           String url, String content, String bindId, String activityKey, boolean useKeyprogress,
                           String taskKey, String notifyKey, HashMap<String, Object> attachObject, HashMap<String, String> headers, INetSucceedInUIThread Myack) {
        // Repeated calls with one workKey while it is still queued produce a single request. A
        // duplicate call instead closes the progress indicator for this call, by activityKey when
        // useKeyprogress is true and by bindId otherwise.
        if (!netaccesswork.isExistWorkerItemByKey(workKey)) {//不存在这个key
            //发起一个网络请求
            HttpNetAccessTaskItemWork nit = new HttpNetAccessTaskItemWork(url, new HttpNetAccessString(progid, this, content, bindId, activityKey, useKeyprogress, taskKey, notifyKey, attachObject, headers, Myack));
            nit.SetKey(workKey);
            nit.setPostMethod(IsPost);
            nit.setChunked(false);
            netaccesswork.PushWork(nit);
        } else {
            if (useKeyprogress) {
                CommonFuc.CloseProgressByKey(this, activityKey, progid);
            } else {
                CommonFuc.CloseProgressByUUID(this, bindId, progid);
            }
        }
    }

    /**
     * 上下线离线接口
     */
    public void SetInOutState(String roomid,String State){
        // IsExitVideo is set before the call and cleared in both callbacks, so a call made while
        // one is pending returns without sending.
        if(getApp().IsExitVideo){
           return;
        }
        getApp().IsExitVideo=true;
        String baseurl = "http://server.example/WebApi1/api/";
        // Without a converter factory the call yields the raw ResponseBody.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseurl).build();
        ApiService reposService = retrofit.create(ApiService.class);
        Call<ResponseBody> call = reposService.SetInOutState("2",State,roomid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared first, for any HTTP status, so the next call is allowed even after a
                // server error.
                getApp().IsExitVideo=false;
                if (response.isSuccessful()) {
                    try {
                        String responsebodystr = response.body().string();
                        // The body is parsed only to check that it is JSON. When it is not, the
                        // log line is skipped and only the stack trace prints.
                        JSONObject result = new JSONObject(responsebodystr);
                        Log.e("xyh", "onResponse: "+responsebodystr);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getApp().IsExitVideo=false;
                Log.e("xyh", "onFailure: "+t.getMessage());
            }
        });
    }
    /**
     * Checks use GET on any network without auto mode, and send the version code as versionCode
     * and the package name as appKey. Failures go to an empty listener and are dropped.
     */
    private void updateversion() {
        //在Application中初始化更新组件
        XUpdate.get()
                .debug(true)
                .isGet(true)
                .isWifiOnly(false)
                .isAutoMode(false)
                .param("versionCode", UpdateUtils.getVersionCode(this))
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                    }
                })
                .supportSilentInstall(true)
                .setIUpdateHttpService(new OKHttpUpdateHttpService())//实现网络请求功能
                .init(this);
    }
}
