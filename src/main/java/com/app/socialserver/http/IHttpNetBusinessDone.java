/*
 * Callbacks for one HTTP exchange: begin, headers, request body, response body, error, abort,
 * finish and release, driven by HttpNetAccessTaskItemWork.
 */
package com.app.socialserver.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

public interface IHttpNetBusinessDone {
   void onBegin();
   void onFinish();
   void onErrorDone(Exception e);
   void onDoOutput(URLConnection conn,OutputStream os) throws Exception;
   Map<String,String> onGetRequestProperties();
   void onDoInput(URLConnection conn,InputStream inStream) throws Exception;
   void onAbort();
   void Release();
}
