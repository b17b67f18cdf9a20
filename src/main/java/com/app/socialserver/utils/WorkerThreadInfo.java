/*
 * Pairs one pool thread with its Condition and a waiting flag. The pool reads and changes these
 * only while it holds its lock.
 */
package com.app.socialserver.utils;

import java.util.concurrent.locks.Condition;

public class WorkerThreadInfo {
	// 线程对象
	private Thread _thd = null;

	// 当前线程相关的用于进行线程操作的条件变量：等待、唤醒
	private Condition _cond = null;

	// 当前线程是否等待中
	private boolean _isWait = false;

	/**
	 * 构造函数
	 * 
	 * @param thd 线程对象
	 * @param cond 条件变量
	 */
	public WorkerThreadInfo(Thread thd, Condition cond) {
		// A null thread is rejected because getThread matches entries by thread identity.
		if (thd == null) {
			throw new RuntimeException("线程对象不能为空");
		}
		this._thd = thd; // 当前线程对象
		this._cond = cond; // 当前线程操作的条件变量：等待、唤醒
	}

	public boolean isWait() {
		return this._isWait;
	}

	public Thread getThread() {
		return this._thd;
	}

	/**
	 * 将当前线程置于等待状态
	 */
	public void WaitFor() {
		try {
			this._isWait = true; // 当前线程状态为等待中
			this._cond.await(); // 等待当前线程直到条件满足时唤醒执行
		} catch (InterruptedException e) {
			this._isWait = false; // 当前线程状态为非等待中
			e.printStackTrace();
		}
	}

	/**
	 * 唤醒当前线程
	 */
	public void wakeup() {
		this._cond.signalAll(); // 唤醒
		// Clearing the flag here keeps wakeupThreadForRunTaskUnLock from picking the same thread
		// twice before it resumes.
		this._isWait = false;
	}

	public void Release() {
		// Clearing the thread stops getThread from matching this entry again.
		this._cond = null;
		this._thd = null;
	}

}
