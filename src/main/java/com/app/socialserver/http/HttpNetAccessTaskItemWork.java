/*
 * Worker that performs one HTTP or HTTPS GET or POST for a URL and reports each stage to an
 * IHttpNetBusinessDone. Run opens and configures the connection and connects, then lets the
 * callback write the body for POST. On status 200 it hands the response stream to onDoInput;
 * otherwise it builds an error from the error stream. onFinish runs in every case. The connect and
 * response-code waits are each watched by an HttpTimeoutMoniter registered with
 * TaskWorkTimeMoniter. Abort shares the object's lock with connection creation.
 */
package com.app.socialserver.http;

import android.util.Log;

import com.app.socialserver.activity.TaskWorkTimeMoniter;
import com.app.socialserver.utils.IWorker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpNetAccessTaskItemWork implements IWorker {
     private String _url="";
     private HttpURLConnection mconn=null;
     private boolean postMethod=false;
     private int connectTimeout=20000;
     private int readTimeout=10000;
     private boolean  isAbort=false;
     private String mkey="HttpNetAccessTaskItemWork";
     private  IHttpNetBusinessDone IHttpDone=null;
     private boolean isChunked=true;

	public HttpNetAccessTaskItemWork(String url, IHttpNetBusinessDone idone) {
		   _url = url;
		   this.IHttpDone = idone;
	}
	
	public void setPostMethod(boolean value){
		  postMethod=value;
	}
	public void setConnectTimeout(int value){
		 connectTimeout=value;
	}
    public void setReadTimeout(int value){
	    readTimeout=value;
    }
    public void SetKey(String key){
        mkey=key;
    }
    
    public boolean isChunked(){
    	return isChunked;
    }
    public void setChunked(boolean value){
    	isChunked=value;
    }
  
   @Override
   public void Run() {
	    if(IHttpDone!=null) IHttpDone.onBegin();	   
	    OutputStream outstream=null;
	    InputStream inStream=null;
		try{
			URL u = new URL(this._url);
			String protocol = u.getProtocol();
			if(protocol==null) throw(new Exception("未知协议"));
			createConnection(protocol,u);
			// mconn stays null when Abort ran first or openConnection failed, because that error
			// is swallowed. Run then ends without onErrorDone, though the finally block still
			// calls onFinish.
			if(mconn==null) return;
			// This monitor gets a limit of 10 and the response-code one gets 60. If the limit is
			// reached before RemoveMoniter, the monitor disconnects mconn and removes itself.
			HttpTimeoutMoniter moniter=new HttpTimeoutMoniter(mconn,10);
			TaskWorkTimeMoniter.getInstance().AddMoniter(moniter);
			this.mconn.connect();
			TaskWorkTimeMoniter.getInstance().RemoveMoniter(moniter);
			// For POST the body must be written and the stream closed before getResponseCode,
			// which sends the request.
			if(postMethod){
				outstream=mconn.getOutputStream();
				if(IHttpDone!=null) IHttpDone.onDoOutput(mconn, outstream);
				outstream.flush();
			    outstream.close();
			}
			Log.e("146", "getResponseCode");
			moniter=new HttpTimeoutMoniter(mconn,60);
			TaskWorkTimeMoniter.getInstance().AddMoniter(moniter);
            int resc= this.mconn.getResponseCode();
            TaskWorkTimeMoniter.getInstance().RemoveMoniter(moniter);
            // Only status 200 reaches onDoInput, and any other code, including other 2xx codes,
            // goes to onErrorDone. Example: a 500 whose body is "bad" yields a message holding
            // 500, the response message and "bad".
            if(HttpURLConnection.HTTP_OK == resc){
            	Log.e("147", "getResponseCode OK");
              inStream=mconn.getInputStream();
              if(IHttpDone != null){
            	  IHttpDone.onDoInput(mconn,inStream);
              }
              inStream.close();
             }
            else{
            	String err=getRemoteServerError(mconn.getErrorStream());
            	if(err!=null) err=err.trim();
            	String errinfo="Http State："+resc+":"+mconn.getResponseMessage()+":"+"错误内容:"+err;
    	        onErrorDone(new Exception(errinfo));
            }
    	   this.mconn.disconnect();
	    }catch(Exception e){
	    	CloseStream(outstream, inStream);
	    	onErrorDone(e);
	    }finally{
	    	if(IHttpDone!=null) IHttpDone.onFinish();
		}
	}
   /**
    * Reads the error body in 8192-byte blocks and decodes it as UTF-8. A null stream or a read
    * failure yields an empty string.
    */
   private String getRemoteServerError(InputStream errorstream){
	      String errstr="";
	      if(errorstream!=null){
	    	  ByteArrayOutputStream bop=null; 
			try {
				 bop=new ByteArrayOutputStream();
				  byte []buff=new byte[8192];
				  int readcount=-1;
				  do{
						  readcount=errorstream.read(buff);
						  if (readcount > 0)  bop.write(buff, 0, readcount);				
				   }while(readcount!=-1);
				 errstr=bop.toString("utf-8");
				 bop.close();
			} catch (Exception e) {
				if(bop!=null) try {
					bop.close();
				} catch (IOException e1) {
				}
			}
	      }
		return (errstr==null)?"":errstr;
  }

	private void CloseStream(OutputStream os,InputStream is){
		if(os!=null)try{
			os.close();
		}catch(Exception e){}
		if(is!=null)try{
			is.close();
		}catch(Exception e){}
	}
	protected void onErrorDone(Exception e){
    	if(IHttpDone!=null){
       	 IHttpDone.onErrorDone(e);
		}
    	Log.e("net error",e.getMessage()+"");
	}
   /**
    * Creation is skipped once Abort has set isAbort. Holding the lock means an Abort arriving
    * mid-creation waits, then disconnects the new connection.
    */
   private void createConnection(String protocol, URL  u){
	 try {
			synchronized (this) {
				if (!isAbort) {
					if (protocol.toLowerCase().equals("https")) {
						mconn = (HttpsURLConnection) u.openConnection();
						Log.e("https", "Create");
					} else {
						mconn = (HttpURLConnection) u.openConnection();
					}
					setConnection();
					
				}
			}
		} catch (Exception e1) {
		}
   }
   
   private void setConnection(){
	   try {
			this.mconn.setConnectTimeout(connectTimeout);
			this.mconn.setReadTimeout(readTimeout);
			if(postMethod){
				mconn.setRequestMethod("POST");
			}else 
				mconn.setRequestMethod("GET");
			mconn.setDoInput(true);
			mconn.setDoOutput(postMethod);
			mconn.setUseCaches(false);
			// Chunked mode is on by default, so a POST body is streamed in 8192-byte chunks rather
			// than buffered to learn its length.
			if(isChunked) mconn.setChunkedStreamingMode(8192);
			// Headers from the callback are added, not set, so a key repeated here is appended
			// beside any existing value.
			if(IHttpDone!=null){
				Map<String,String> pro=IHttpDone.onGetRequestProperties();
				if(pro!=null){
					Set<Entry<String,String>>coll=pro.entrySet();
					if(coll!=null && coll.size()>0){
						Iterator<Entry<String,String>>iter=coll.iterator();
						while(iter.hasNext()){
							Entry<String,String> entry=iter.next();
							mconn.addRequestProperty(entry.getKey(), entry.getValue());
						}
					}
				}
			}
	    } catch (Exception e) {
	   }
   }
   @Override
   public void Abort() {
	   // isAbort is set under the lock createConnection takes, so a later createConnection opens
	   // nothing. onAbort is called outside the lock.
	   synchronized(this){
		   isAbort = true;
		   if (mconn != null)
			try {
			 mconn.disconnect();
			} catch (Exception e) {}
	    }
	   if(IHttpDone!=null){
		   IHttpDone.onAbort();
	   }
   }

   @Override
   public void Release() {
   	synchronized(this){
   	 if(mconn!=null){
   	 	try{
   	 	  mconn.disconnect();
   	 	}catch(Exception e){}
   	 	mconn=null;
   	 }
   	}
   	if(IHttpDone!=null){
   		IHttpDone.Release();
   	}
   	Log.e("net work", "release");
  }

   @Override
   public String getKey() {
	  return mkey;
   }
}
