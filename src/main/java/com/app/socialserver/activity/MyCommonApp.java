package com.app.socialserver.activity;

import android.app.Application;

import com.app.socialserver.http.INetSucceedInUIThread;

import java.util.HashMap;

/**
 * Owns the single binder collection and UI handler that ManagerCommonActivity depends on.
 */
public class MyCommonApp extends Application{
	
	private ActivityBinderColl coll = new ActivityBinderColl();
	/**
	 * Created during field initialisation on the main thread, so its Handler targets the main
	 * looper and PostAndWait treats that thread as the UI thread.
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
	
	public void HttpAccess(String id, String action, boolean isGet, String title, String server_data_type, 
			String user_agent, String cookies, boolean checkLocal,
			String field, String class_key, HashMap<String, Object> request_params, 
			HashMap<String, String> header_param,INetSucceedInUIThread recvListener)
	{
		
	}
	
}
