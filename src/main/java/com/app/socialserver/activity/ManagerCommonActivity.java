/*
 * Base activity that registers itself with the application's binder collection in onCreate and
 * removes itself in onDestroy. Code holding the ActivityBinderColl can then reach it by a
 * per-instance UUID or by its class name. When the activity is recreated from the state it saved,
 * it asks the application to rebuild itself through appSysCreate and sets isActivityReload.
 * NotifyUI, refresh and Release are empty here so subclasses can override them.
 */
package com.app.socialserver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import java.util.UUID;

public class ManagerCommonActivity extends Activity implements IActivityBinder{
	/**
	 * Random ID returned by GetBindID, different for each instance even within the same subclass.
	 */
	private String uuid = UUID.randomUUID().toString();
	protected boolean isActivityReload = false;

	public ManagerCommonActivity()
	{
		
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getThisApp returns null when the application is not a MyCommonApp, so registration
		// requires that application class.
		this.getThisApp().getActivityBinderColl().Add(this);
		
		if(savedInstanceState!=null && savedInstanceState.getBoolean("hasSaveInstanceState", false))
		{
			// restart from the activity which is killed by Android OS.
			((MyCommonApp)(this.getApplication())).appSysCreate();
			this.isActivityReload = true;
		}
	}
	
	protected boolean isMyCommonApp()
	{
		if(this.getApplication() instanceof MyCommonApp)
		{
			return true;
		}
		return false;
	}
	
	protected MyCommonApp getThisApp()
	{
		return isMyCommonApp() ? (MyCommonApp)this.getApplication():null;
	}
	
	protected void onDestroy()
	{
		this.getThisApp().getActivityBinderColl().Remove(this);
		super.onDestroy();
	}
	
	protected void onSaveInstanceState(Bundle onState)
	{
		/* onSaveInstanceState(...): When our Activity is killed by OS, you can save values to Bundle 
		 * here.
		 */
		super.onSaveInstanceState(onState);
		// onCreate checks this flag to tell a restore after the process was killed from a fresh
		// start.
		onState.putBoolean("hasSaveInstanceState", true);
	}
	
	/**
	 * Uses the runtime class name, so every instance of one subclass shares a key, which
	 * sendActivityMsgByKey relies on.
	 */
	public String GetActivityKey()
	{
		return this.getClass().getName();
	}
	public String GetBindID()
	{
		return this.uuid;
	}
	
	public final void CloseProgressByUUID(String uuid)
	{	
		
	}
	
	public void   NotifyUI(String taskKey, String notifyKey, Message msg)
	{
		
	}
	
	public void   refresh()
	{
		
	}
	
	public void Release()
	{
		
	}
	
	public boolean moveTaskToBack(boolean nonRoot) {
		return super.moveTaskToBack(nonRoot);
	}
}
