/*
 * Posts Runnables to the Handler of the thread that constructed this object, either without
 * waiting or blocking until the task has run. PostAndWait runs the task directly when it is called
 * on that same thread; otherwise it waits on a UIRunnable wrapper.
 */
package com.app.socialserver.activity;

import android.os.Handler;

public class UIThreadCallBackDoneUtils {
	private Handler hd = new Handler();
	private Thread uitd = null;
	
	public UIThreadCallBackDoneUtils()
	{
		this.uitd = Thread.currentThread();
	}
	
	public boolean post(Runnable r)
	{
		if(r==null)
		{
			return false;
		}
		return hd.post(r);
	}

	public boolean PostAndWait(Runnable r)
	{
		if(r==null)
		{
			return false;
		}
		
		if(this.uitd == Thread.currentThread())
		{
			//当前就是UI线程，直接调用
			r.run();
			return true;
		}
		
		//不是在UI线程
		UIRunnable rc = new UIRunnable(r);
		boolean ret = false;
		
		// The lock is held before posting, so UIRunnable cannot notify before this thread waits;
		// its synchronized block stays blocked until wait releases the lock.
		synchronized(rc)
		{
			if(hd.post(rc))
			{//加入了等待队列
				try {
					rc.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ret = true;
			}//else 加入失败。
			
		}
		
		return ret;
	}
	
	public void Release()
	{
		//do nothing.
	}
	
	
}
