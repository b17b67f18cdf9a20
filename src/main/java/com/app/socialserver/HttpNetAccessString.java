/*
 * Performs one HTTP exchange and delivers the response text to a screen. onGetRequestProperties
 * supplies the optional headers, onDoOutput writes Content as a UTF-8 body, and onDoInput reads
 * the whole response into a Message passed to SendMsgToUIAndWait. On the UI thread, success and
 * failure both go to the receiver chosen by useKey, either UIBinderKey or UUID, under taskKey. The
 * progress view with _progid is then closed and IInvoke is called if it is set.
 */
package com.app.socialserver;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.app.socialserver.http.CommonFuc;
import com.app.socialserver.http.CommonHttpNetBusinessDone;
import com.app.socialserver.http.INetSucceedInUIThread;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/***
 * 根据网址返回字符串类
 *
 */
public class HttpNetAccessString extends CommonHttpNetBusinessDone
{
	private String Content = "";
	private String UUID = "";    
	private String UIBinderKey = ""; 
	private boolean useKey = false;
	private String taskKey = "";
	private String NotifyKey = "";
	private String _progid = "";
	private INetSucceedInUIThread IInvoke = null;
	private HashMap<String, Object> attachObject = null;
	private HashMap<String,String> headers = null;
	/***
	 * 构造函数
	 * @param progid 进度条id
	 * @param context Context
	 * @param Content 输出的网络URL访问内容
	 * @param UUID 消息接收端的名字
	 * @param taskKey 任务名字
	 * @param NotifyKey 消息名字
	 * */
	public HttpNetAccessString(
			String progid,
			Context context,
			String Content,
			String UUID,
			String UIBinderKey,
			boolean useKey,
			String taskKey,
			String NotifyKey,
			HashMap<String, Object> attachObject,
			HashMap<String,String> headers,
			INetSucceedInUIThread invoke)
	{
		super(context);
		Log.e("context",context+"");
		this.Content = Content;
		this.UUID = UUID;
		this.taskKey = taskKey;
		this.NotifyKey = NotifyKey;
		this.UIBinderKey = UIBinderKey;
		this.useKey = useKey;
		_progid = progid;
		this.attachObject = attachObject;
		this.headers = headers;
		IInvoke = invoke;
	}
	
	@Override
	public Map<String, String> onGetRequestProperties()
	{
		return headers;
	}
	
	@Override
	public void onDoOutput(URLConnection connection, OutputStream os)
			throws Exception
	{
		super.onDoOutput(connection, os);
		// A null body is written as zero bytes rather than failing.
		if(Content == null)
			Content = "";
		os.write(Content.getBytes("utf-8"));
	}

	@Override
	public void onDoInput(URLConnection connection, InputStream is)
			throws Exception
	{
		super.onDoInput(connection, is);
		String stret = CommonFuc.GetStringFromStream(is);
		Message msg = new Message();
		msg.obj = stret;
		this.SendMsgToUIAndWait(getContext(), msg);
	}

	@Override
	protected void onErrorDoneInUI(Exception e)
	{		
		super.onErrorDoneInUI(e);
		
		Message msg = new Message();
		// String concatenation turns a null exception message into the text null.
		msg.obj = ""+e.getMessage();
		if(useKey)
		{
			// Errors are sent under NotifyKey with error appended, so CheckTelCodeNotify becomes
			// CheckTelCodeNotifyerror, and a receiver comparing only the plain key with equals
			// does not see them.
			this.sendActivityMsgByKey(this.UIBinderKey, taskKey,  NotifyKey+"error",msg);
			CloseProgressByKey(this.UIBinderKey,_progid);
		}
		else
		{
			this.sendActivityMsg(this.UUID, taskKey,  NotifyKey+"error",msg);
			CloseProgressById(this.UUID,_progid);
		}
		if(IInvoke!=null)
			IInvoke.OnSucceedInUI(getContext(),msg,attachObject);
		this.showToast(getContext(), ""+e.getMessage());		
	}

	@Override
	protected void onDoneMsgInUIThread(Context context, Message msg)
	{
		super.onDoneMsgInUIThread(context, msg);

		Message msg1 = new Message();
		msg1.obj = attachObject;
		if(useKey)
		{
			// The attached object is sent first, under NotifyKey plus attuchObject, and the
			// response after it under NotifyKey, so a receiver gets the attachment before the
			// text.
			this.sendActivityMsgByKey(this.UIBinderKey, taskKey,  NotifyKey+"attuchObject",msg1);
			this.sendActivityMsgByKey(this.UIBinderKey, taskKey,  NotifyKey,msg);		
			CloseProgressByKey(this.UIBinderKey,_progid);	
		}
		else
		{
			this.sendActivityMsg(this.UUID, taskKey,  NotifyKey+"attuchObject",msg1);
			this.sendActivityMsg(this.UUID, taskKey,  NotifyKey,msg);		
			CloseProgressById(this.UUID,_progid);	
		}
		if(IInvoke!=null)
			IInvoke.OnSucceedInUI(context,msg,attachObject);
	}
}
