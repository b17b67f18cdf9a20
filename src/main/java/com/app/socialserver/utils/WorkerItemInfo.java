/*
 * Wraps a pushed worker together with a Condition from the pool's lock. It forwards Run, Abort and
 * getKey to the worker, and its Release frees the worker and wakes anything waiting on the
 * condition.
 */
package com.app.socialserver.utils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class WorkerItemInfo {
	private IWorker _wk = null;
	private Condition _cond = null;
	private boolean _iswait = false;

	public WorkerItemInfo(IWorker wk, Condition cond) {
		_wk = wk;
		_cond = cond;
	}
	
	/**
	 * 执行工作函数
	 */
	public void Run() {
		if(_wk != null){
			_wk.Run();
		}
	}

	/**
	 * 设置当前任务为等待状态
	 */
	public void WaitFor() {
		try {
			_iswait = true;
			_cond.await(); // 等待
		} catch (InterruptedException e) {
			_iswait = false;
			e.printStackTrace();
		}
	}
	/**
	 * 获得当前工作任务的唯一键值，用以判定是否存在某个工作任务
	 */
	public String getKey(){
		if(_wk != null){
			return _wk.getKey();
		}else{
			// A null worker yields a fixed key, so key lookups do not throw on it.
			return "NoneWork";
		}
		
	}

	/**
	 * 释放工作项目中的工作方法和条件变量，释放操作需要进行加锁
	 */
	public void Release(Lock lockobj) {
		if (_wk != null) {
			_wk.Release();
		}
		lockobj.lock(); // 加锁
		try
		{
			// Signalling needs the lock held, which is why the caller passes the pool's lock in.
			if(_iswait) // 若是线程为等待状态，则先行唤醒，再进行对象释放
			{
				_cond.signalAll();
			}
		}
		finally
		{
			lockobj.unlock(); // 解锁
		}
		_cond = null;
	}


	/**
	 * 中止工作操作
	 */
	public void Abort() {
		if(_wk != null){
			_wk.Abort();
		}
	}

}
