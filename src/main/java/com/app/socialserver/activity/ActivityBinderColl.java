/*
 * Keeps a list of IActivityBinder objects so callers can find one by bind ID or activity key and
 * pass a task notification to its NotifyUI. Owners add and remove their binders, and both Remove
 * and finalize call Release on each binder they drop. The list is a plain ArrayList with no
 * locking of its own.
 */
package com.app.socialserver.activity;

import android.os.Message;

import java.util.ArrayList;

public class ActivityBinderColl {
	private ArrayList<IActivityBinder> coll = new ArrayList<IActivityBinder>();
	
	public int GetCount()
	{
		return this.coll.size();
	}
	
	/**
	 * Only the first binder whose bind ID matches is notified; if none matches, msg is dropped
	 * without any signal.
	 */
	public void sendActivityMsg(String bindId, String taskKey, String notifyKey,Message msg)
	{
		IActivityBinder ia = this.GetIActivityBinderbyID(bindId);
		if(ia!=null)
		{
			ia.NotifyUI(taskKey, notifyKey, msg);
		}
	}
	
	/**
	 * Every binder whose key equals activityKey is notified, so several open instances of one
	 * activity class all receive msg.
	 */
	public void sendActivityMsgByKey(String activityKey, String taskKey,String notifyKey,Message msg)
	{
		if(this.coll.size()>0)
		{
			for(int i=0;i<coll.size();i++)
			{
				IActivityBinder ia = coll.get(i);
				if(ia.GetActivityKey().equals(activityKey))
				{
					ia.NotifyUI(taskKey, notifyKey, msg);
				}
			}
		}
	}
	
	public boolean Add(IActivityBinder temp)
	{
		return this.coll.add(temp);
	}
	
	/**
	 * Returns the first match only, so later instances of the same activity class are not
	 * reachable through this method.
	 */
	public IActivityBinder GetIActivityBinder(String activityKey)
	{
		if(this.coll.size()>0)
		{
			for(int i=0;i<this.coll.size();i++)
			{
				if(this.coll.get(i).GetActivityKey().equals(activityKey))
				{
					return this.coll.get(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * Linear search by GetBindID; returns null when the list is empty or no binder matches.
	 */
	public IActivityBinder GetIActivityBinderbyID(String id)
	{
		if(this.coll.size()>0)
		{
			for(int i=0;i<this.coll.size();i++)
			{
				if(this.coll.get(i).GetBindID().equals(id))
				{
					return this.coll.get(i);
				}
			}
		}
		return null;
	}

	
	/**
	 * Out-of-range indexes, such as -1 or GetCount(), return null instead of throwing.
	 */
	public IActivityBinder GetItem(int idx)
	{
		IActivityBinder ret = null;
		if(this.coll.size()>0 && idx>-1 && idx<this.coll.size())
		{
			 ret = this.coll.get(idx);
		}
		return ret;
	}
	

	/**
	 * Release is called whenever temp is non-null, even if temp was not in the list and the method
	 * returns false.
	 */
	public boolean Remove(IActivityBinder temp)
	{
		boolean ret = coll.remove(temp);
		if(temp!=null)
		{
			temp.Release();
		}
		return ret;
	}
	
	/**
	 * Removes from the front until the list is empty, releasing each binder, then runs the normal
	 * Object finalization.
	 */
	public void finalize(){
		
		while(this.coll.size()>0)
		{
			IActivityBinder temp = this.coll.remove(0);
			temp.Release();
		}
		
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
