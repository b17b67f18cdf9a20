/*
 * Process-wide singleton that runs one background thread, which calls onTimer on every registered
 * ITimeMoniter about once a second. The instance's monitor guards the list: the worker copies it
 * under the lock and calls the monitors outside it, so onTimer can add or remove monitors without
 * deadlock. When the list is empty, the worker waits on the instance until AddMoniter notifies it.
 */
package com.app.socialserver.activity;

import java.util.ArrayList;
import java.util.LinkedList;

public final class TaskWorkTimeMoniter {
	private static Object instlock = new Object();
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed
	 * instance.
	 */
	private static volatile TaskWorkTimeMoniter _instance = null;
	private LinkedList<ITimeMoniter> arr = new LinkedList<ITimeMoniter>();
	private volatile boolean isExit = false;
	private volatile boolean isWait = false;
	
	/**
	 * The worker thread starts as soon as getInstance first builds the singleton.
	 */
	private TaskWorkTimeMoniter()
	{
		/* Start the timer worker thread. */
		new Thread(new Runnable(){
			@Override
			public void run() {
				Run();
			}
		}).start();
	}
	
	public static TaskWorkTimeMoniter getInstance()
	{
		if(_instance == null)
		{
			synchronized(instlock)
			{
				if(_instance == null)
				{
					_instance = new TaskWorkTimeMoniter();
				}
			}
		}
		return _instance;
	}
	
	private void Run()
	{
		while(true)
		{
			synchronized(this)
			{
				if(this.isExit)
				{
					break;
				}
			}
			
			this.Moniter();
		}
	}
	
	private void Moniter()
	{
		// Sleeps before taking the lock, so a newly added monitor first fires about one second
		// after the worker wakes.
		this.Sleep(1000);
		ArrayList<ITimeMoniter> waiting = new ArrayList<ITimeMoniter>();
		synchronized(this)
		{
			if(this.arr.size()>0)
			{
				for(int i=0;i<this.arr.size();i++)
				{
					ITimeMoniter item = this.arr.get(i);
					waiting.add(item);
				}
			}
			else
			{// Nothing.
				if(!this.isExit)
				{
					this.isWait = true;
					// isWait is set before waiting so that AddMoniter knows a notify is needed,
					// and wait releases the lock while it blocks.
					this.WaitEvent();
				}
			}
		}
		
		while(waiting.size()>0)
		{
			// Takes items from the end, so monitors fire in reverse order of registration: if A
			// and then B were added, B's onTimer runs first.
			ITimeMoniter item = waiting.remove(waiting.size()-1);
			
			item.onTimer();
		}
	}
	
	public void RemoveMoniter(ITimeMoniter monitor)
	{
		if(monitor==null)
		{
			return;
		}
		
		boolean result;
		synchronized(this)
		{
			result = this.arr.remove(monitor);
		}
		
		// Release runs only for a monitor that was actually in the list, and it runs outside the
		// lock.
		if(result)
		{
			monitor.Release();
		}
	}
	
	public void AddMoniter(ITimeMoniter monitor)
	{
		if(monitor==null)
		{
			return;
		}
		synchronized(this)
		{
			if(this.isExit)
			{
				return;
			}
			this.arr.add(monitor);
			if(this.isWait)
			{
				this.isWait = false;
				this.notifyAll();
			}
		}
	}
	
	private void Sleep(int mSecond)
	{
		try {
			Thread.sleep(mSecond);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void WaitEvent()
	{
		try {
			this.wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
}
