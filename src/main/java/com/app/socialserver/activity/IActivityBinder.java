/*
 * Contract for objects held in ActivityBinderColl, found by bind ID or activity key and notified
 * through NotifyUI.
 */
package com.app.socialserver.activity;

import android.os.Message;

public interface IActivityBinder {
	 String GetBindID();
	 String GetActivityKey();
	 void   CloseProgressByUUID(String uuid);
	 void   NotifyUI(String taskKey, String notifyKey,Message msg);
	 void   refresh();
     void   Release();
}
