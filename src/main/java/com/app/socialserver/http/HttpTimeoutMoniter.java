/*
 * Timer callback that counts onTimer calls. On reaching the limit given at construction, it
 * disconnects the watched connection and unregisters itself from TaskWorkTimeMoniter.
 */
package com.app.socialserver.http;

import com.app.socialserver.activity.ITimeMoniter;
import com.app.socialserver.activity.TaskWorkTimeMoniter;

import java.net.HttpURLConnection;

public class HttpTimeoutMoniter implements ITimeMoniter {
         private HttpURLConnection mconn=null;
         private int mtimeout=0;
         private int tick=0;
         public HttpTimeoutMoniter(HttpURLConnection conn,int timeoutBySecond){
        	 mconn=conn;
        	 mtimeout=timeoutBySecond;
         }
	   @Override
	   public void onTimer() {
		    // Because of the pre-increment, a limit of 10 fires on the tenth call, and a limit of
		    // 0 or less fires on the first.
		    if(++tick>=mtimeout){
		    	if(mconn!=null){
		    		try{
		    			mconn.disconnect();
		    		}catch(Exception ex){}
		    	}
		    	TaskWorkTimeMoniter.getInstance().RemoveMoniter(this);
		    }
		
	  }
	 @Override
	 public void Release() {
	   mconn=null;
      }

}
