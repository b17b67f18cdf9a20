/*
 * Application subclass that holds one ActivityBinderColl and one UIThreadCallBackDoneUtils for the
 * whole process, which activities reach through getActivityBinderColl and getUIHandler.
 * appSysCreate and HttpAccess have empty bodies here.
 */
package com.app.socialserver.activity;

import android.app.Application;

import com.app.socialserver.http.INetSucceedInUIThread;

import java.util.HashMap;

public class MyCommonApp extends Application{
	
	private ActivityBinderColl coll = new ActivityBinderColl();
	/**
	 * Built while the application object is constructed, so it records the constructing thread as
	 * its UI thread and binds its Handler to that thread's Looper.
	 */
	private UIThreadCallBackDoneUtils hdHandler = new UIThreadCallBackDoneUtils();
	
	public void appSysCreate()
	{
		
	}
	
	public final UIThreadCallBackDoneUtils getUIHandler()
	{
		return this.hdHandler;
	}
	
	public final ActivityBinderColl getActivityBinderColl()
	{
		return this.coll;
	}
	public void onCreate()
	{
		super.onCreate();
	}
	
	public void HttpAccess(String progid, String workKey, boolean IsPost, String url, String content, 
			String bindId, String activityKey, boolean useKeyprogress,
			String taskKey, String notifyKey, HashMap<String, Object> attachObject, 
			HashMap<String, String> headers,INetSucceedInUIThread Myack)
	{
		
	}
	
}
