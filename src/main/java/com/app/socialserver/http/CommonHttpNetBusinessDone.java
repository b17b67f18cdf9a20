/*
 * Base IHttpNetBusinessDone whose network callbacks mostly do nothing, giving subclasses helpers
 * to message activities, close progress indicators and run code on the UI thread. Work from the
 * network thread reaches the UI through the application's UI handler. onErrorDone forwards to
 * onErrorDoneInUI, and SendMsgToUIAndWait queues a Message and drains the queue through
 * onDoneMsgInUIThread. The msgcoll queue is shared between threads and guarded by this object's
 * lock. Every helper that calls getApp needs the constructor's Context, and Release clears that
 * Context along with the queue.
 */
package com.app.socialserver.http;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.app.socialserver.activity.IActivityBinder;
import com.app.socialserver.activity.MyCommonApp;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Map;

public class CommonHttpNetBusinessDone implements IHttpNetBusinessDone {
	private Context mcon=null;

	protected final void sendActivityMsg(String bindid,String taskKey,String notifyKey, Message e) {
	    MyCommonApp app = getApp();
	    if (app != null) {
	      app.getActivityBinderColl().sendActivityMsg(bindid, taskKey, notifyKey, e);
	    }
	  }

	  protected final void sendActivityMsgByKey(String activitykey, String taskKey, String notifyKey, Message msg) {
		    MyCommonApp app = getApp();
		    if (app != null) {
		      app.getActivityBinderColl().sendActivityMsgByKey(activitykey, taskKey, notifyKey, msg);
		    }
	  }

      protected void CloseProgressByKey(String activitykey,  String uuid){
	     MyCommonApp app=getApp();
	     if(app!=null){
	    	 IActivityBinder acti=app.getActivityBinderColl().GetIActivityBinder(activitykey);
	    	 if(acti!=null){
	    		 acti.CloseProgressByUUID(uuid);
	    	 }
	     }
	  }

      protected void CloseProgressById(String bindid,  String uuid){
	     MyCommonApp app=getApp();
	     if(app!=null){
	    	 IActivityBinder acti=app.getActivityBinderColl().GetIActivityBinderbyID(bindid);
	    	 if(acti!=null){
	    		 acti.CloseProgressByUUID(uuid);
	    	 }
	     }
	  }
	 
	  protected final void showToast(Context con,String info){
	    	Toast.makeText(con,info,Toast.LENGTH_LONG).show();
	    }
	  
	public CommonHttpNetBusinessDone(Context con){
		mcon=con;
	}
	
	@Override
	public Map<String, String> onGetRequestProperties() {
		return null;
	}

	@Override
	public void onBegin() {
		
	}

	@Override
	public void onFinish() {
		
	}
	@Override
	public void onErrorDone(Exception e){
		// Hands the exception to onErrorDoneInUI through the UI handler's PostAndWait.
		final Exception ex = e;
		getApp().getUIHandler().PostAndWait(new Runnable() {
			public void run() {
				onErrorDoneInUI(ex);
			}
		    });
	}
	protected void onErrorDoneInUI(Exception e){}
	@Override
	public void onDoOutput(URLConnection conn, OutputStream os)
			throws Exception {
		
	}

	@Override
	public void onDoInput(URLConnection conn, InputStream inStream)
			throws Exception {
		
	}

	@Override
	public void onAbort() {
		
	}

	@Override
	public void Release() {
		// Queued messages not yet delivered are dropped here, under the same lock the queue
		// methods take.
		synchronized(this) {
			while(msgcoll.size()>0) msgcoll.removeFirst();
			
		}
		mcon=null;
		Log.e("CommonHttpNetBusinessDone", "Release");
	}

	
	
	protected final MyCommonApp getApp() {
		    return (MyCommonApp) mcon.getApplicationContext();
	}
	protected final Context getContext(){
	 	return mcon;
	}
	
	private LinkedList<Message> msgcoll=new LinkedList<Message>();
	private void addMsg(Message msg) {
	   synchronized (this) {
	      msgcoll.addLast(msg);
	   }
	}
	private void RemoveMsg(Message msg) {
	    synchronized (this) {
	      msgcoll.remove(msg);
	    }
	}
	 
	 /**
	  * Takes messages in FIFO order and returns null when the queue is empty, which ends the loop
	  * in doneMsg.
	  */
	 private Message getCurrMsg() {
	    synchronized (this) {
	      if (msgcoll.size() > 0){
	        return msgcoll.removeFirst();
	      }
	      return null;
	    }
	 }
	 /**
	  * doneMsg drains every queued message, so one posted runnable may deliver messages added by
	  * other threads, and later runnables then find the queue empty. When PostAndWait returns
	  * false, the message is taken back out so a later drain does not deliver it.
	  */
	 final protected void SendMsgToUIAndWait(final Context con, Message msg) {
	    addMsg(msg);
	    boolean ok=   getApp().getUIHandler().PostAndWait(new Runnable() {
	      public void run() {
	    	doneMsg(con);
	      }
	    });
	    if(!ok) RemoveMsg(msg);
	 }
	  protected void onDoneMsgInUIThread(Context con, Message msg){};
	 private void doneMsg(Context con) {
	    while (true) {
	      Message msg = getCurrMsg();
	      if (msg == null) break;
	      onDoneMsgInUIThread(con, msg);
	    }
	 }
	
}
