/*
 * Single callback receiving a Context, a Message and a string-keyed map of results.
 */
package com.app.socialserver.http;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;

public interface INetSucceedInUIThread {
   void OnSucceedInUI(Context con,Message msg, HashMap<String,Object> hashdata);
}
