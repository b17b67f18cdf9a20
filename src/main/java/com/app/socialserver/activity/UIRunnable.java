/*
 * Runs a wrapped Runnable, then notifyAll wakes any thread waiting on this wrapper.
 */
package com.app.socialserver.activity;

class UIRunnable implements Runnable {
	

	private Runnable r=null;
	
	public UIRunnable(Runnable realrun)
	{
		this.r = realrun;
	}
	
	public void run() {
		synchronized(this)
		{
			r.run();
			this.notifyAll();
		}
		r=null;
		return;
	}
}
