/*
 * Static helpers that reach the application object from any Context. They close progress
 * indicators on registered activity binders, check whether a binder exists for a key, and read a
 * whole stream into a string. The progress helpers walk every binder in the application's
 * ActivityBinderColl and call CloseProgressByUUID on each match, so several binders sharing a key
 * or id are all told.
 */
package com.app.socialserver.http;

import android.content.Context;

import com.app.socialserver.activity.ActivityBinderColl;
import com.app.socialserver.activity.IActivityBinder;
import com.app.socialserver.activity.MyCommonApp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommonFuc {

    /**
     * Matches on GetActivityKey, and every matching binder is asked to close the progress with
     * this uuid, not only the first one found.
     */
    public static void CloseProgressByKey(Context context,String activitykey,String uuid){
        MyCommonApp app=(MyCommonApp) context.getApplicationContext();
        if(app.getActivityBinderColl().GetCount()>0){
            for(int i=0;i<app.getActivityBinderColl().GetCount();i++){
                IActivityBinder bind=app.getActivityBinderColl().GetItem(i);
                if(bind.GetActivityKey().equals(activitykey))  bind.CloseProgressByUUID(uuid);
            }
        }
    }

    public static void CloseProgressByUUID(Context context,String bindid,String uuid){
        MyCommonApp app=(MyCommonApp) context.getApplicationContext();
        if(app.getActivityBinderColl().GetCount()>0){
            for(int i=0;i<app.getActivityBinderColl().GetCount();i++){
                IActivityBinder bind=app.getActivityBinderColl().GetItem(i);
                if(bind.GetBindID().equals(bindid))  bind.CloseProgressByUUID(uuid);
            }
        }
    }

    public static MyCommonApp getApp(Context context){
        return (MyCommonApp) context.getApplicationContext();
    }

    /**
     * Returns false when coll is null or holds no binder under activitykey.
     */
    public static boolean IsExistsActivityByKey(ActivityBinderColl coll, String activitykey) {
    	boolean isok=false;
        if ((coll != null) && (coll.GetIActivityBinder(activitykey) !=null ))
        {
        	isok=true;
        }
    	return isok;
    }
    
    /**
     * Decodes as UTF-8 in 1024-char chunks until read stops returning a positive count. A read
     * error is printed and the text gathered so far is returned.
     */
    public static String GetStringFromStream(InputStream stream){
  	  StringBuilder  builder=new StringBuilder();
  	  try {
  		  InputStreamReader read=new InputStreamReader(stream,"utf-8");
  		  BufferedReader reader=new BufferedReader(read);
  		  try{
  			  char []cache=new char[1024];
  			  int count;
  			  while((count=reader.read(cache,0,1024))>0){
  				    builder.append(cache,0,count);
  			   }
  		  }catch(Exception e){
  			  e.printStackTrace();
  		  }
  		  reader.close();
  		  read.close();
    	}catch (Exception e) {
  	    	e.printStackTrace();
  		}
  	  return builder.toString();
      }
  
}
