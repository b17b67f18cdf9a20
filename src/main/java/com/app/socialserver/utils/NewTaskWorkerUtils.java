/*
 * Runs a fixed pool of threads over a FIFO work queue. PushWork wraps each worker, appends it to
 * the pending list and wakes one idle thread. Each thread moves the head item into the running
 * list, runs it outside the lock, removes it and releases it. One ReentrantLock guards both lists
 * and the thread list, and each thread and item has a Condition from that lock. Once _isExit is
 * true, threads leave their loop and unregister, and the one that leaves the thread list empty
 * calls OnExit.
 */
package com.app.socialserver.utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NewTaskWorkerUtils {
	//线程锁对象
	private final Lock lockObj = new ReentrantLock();
	// 工作条目集合
	private final LinkedList<WorkerItemInfo> _taskcoll = new LinkedList<WorkerItemInfo>();
	// 运行中工作条目集合
	private final LinkedList<WorkerItemInfo> _taskcollRunning = new LinkedList<WorkerItemInfo>();
	// 线程对象集合
	private final ArrayList<WorkerThreadInfo> _threads = new ArrayList<WorkerThreadInfo>(); //线程集合对象
	/**
	 * It is volatile because ThreadRun tests it outside the lock.
	 */
	private volatile boolean _isExit = false;	// 是否退出
	private ITaskWorkUtilsExit _IExit = null;	// 接口对象

	/**
	 * 构造函数
	 * @param num 线程数
	 */
	public NewTaskWorkerUtils(int num, ITaskWorkUtilsExit IExit) {
		_IExit = IExit;
		Thread thd = null; // 当前线程对象
		// If num is 0 or less, no threads are started and pushed work is never run.
		for (int i = 0; i < num; ++i) {
			thd = new Thread(new Runnable() {
				@Override
				public void run() {
					ThreadRun(); // 运行当前线程
				}
			});
			// The thread is registered before start so that getThread finds it in getCurrentWork.
			// An unregistered thread would skip the wait and spin.
			lockObj.lock(); // 加锁
			try
			{
				_threads.add(new WorkerThreadInfo(thd, lockObj.newCondition()));
			}
			finally
			{
				lockObj.unlock(); // 解锁
			}
			thd.start(); // 启动线程
		}
	}

	/**
	 * 判断给定标识号的工作条目是否已经存在
	 */
	public boolean isExistWorkerItemByKey(String key){
		// Both lists are searched under one lock hold, so an item that moves from pending to
		// running is still found.
		lockObj.lock(); // 加锁
		try{
			//在等待集合中进行查找
			if(_taskcoll.size() > 0){
				int sId = 0;
				for(sId = 0; sId < _taskcoll.size(); sId ++){
					if(_taskcoll.get(sId).getKey().equals(key) ){
						return true;
					}
				}
			}
			//在执行集合中进行查找
			if(_taskcollRunning.size() > 0){
				int sId = 0;
				for(sId = 0; sId < _taskcollRunning.size(); sId ++){
					if(_taskcollRunning.get(sId).getKey().equals(key) ){
						return true;
					}
				}
			}
			return false;
		}finally{
			lockObj.unlock();
		}
	}

	/**
	 * 线程执行函数
	 */
	private void ThreadRun() {
		// getCurrentWork returns null after a wait, so each wakeup rechecks the exit flag before
		// it looks for work again.
		while (_isExit == false) {
			WorkerItemInfo wk = getCurrentWork();// 获得本线程中要处理的工作任务
			if (wk != null) { // 若工作任务对象不为空则执行操作
				wk.Run(); // 执行工作任务
				// The item is removed from the running list before release, so
				// isExistWorkerItemByKey stops reporting its key.
				RemoveCurrentWorkWithLock(wk); //移除当前工作方法从容器中
				wk.Release(lockObj);//释放工作对象
				System.gc(); // 主动执行垃圾回收操作
			}
		}
		removeCurrentThread(Thread.currentThread()); //移除当前线程对象
		int count = 0;
		// The count is read after this thread has removed itself, so only a thread that sees zero
		// calls OnExit.
		lockObj.lock(); // 加锁
		try {
			count = _threads.size();
		} finally {
			lockObj.unlock(); // 解锁
		}
		if (count == 0) {
			if (_IExit != null) {
				_IExit.OnExit();
			}
		}
	}

	/**
	 * 投放工作项目(函数中需要进行加锁)
	 */
	public void PushWork(IWorker wk) {
		if (wk == null) {
			return; // 预判断
		}
		boolean isAddok = false;
		lockObj.lock(); // 加锁
		try {
			// If the pool is exiting, the item is not queued, and the worker is released after the
			// lock is freed.
			if (_isExit != true) {
				// 信息中取数据
				_taskcoll.addLast(new WorkerItemInfo(wk, lockObj.newCondition()));
				isAddok = true; //是否添加成功
				// 唤醒一个线程
				wakeupThreadForRunTaskUnLock();
			}
		} finally {
			lockObj.unlock(); // 解锁
		}
		if (isAddok == false) {
			//释放工作任务
			wk.Release();
		}
	}

	/**
	 * 唤醒一个线程来执行任务(本函数无需加锁，调用之前外部已经加锁了)
	 * 
	 */
	private void wakeupThreadForRunTaskUnLock() {
		// This wakes the first waiting thread. If none is waiting, the item waits in the queue
		// until a busy thread loops back. The caller must hold the lock because signalling a
		// Condition requires it.
		if (this._threads.size() > 0) {
			for (int i = 0; i < _threads.size(); i++) {
				WorkerThreadInfo thd = _threads.get(i);
				if (thd.isWait()) {
					thd.wakeup();
					break;
				}
			}
		}
	}

	/**
	 * 移除当前线程对象(加锁)
	 * @param thd
	 */
	private void removeCurrentThread(Thread thd) {
		this.lockObj.lock();
		try {
			WorkerThreadInfo wtInfo = this.getThread(thd);
			if (wtInfo != null) {
				this._threads.remove(wtInfo);
				wtInfo.Release();
			}
		} finally {
			this.lockObj.unlock();
		}
	}
	/**
	 * 从运行中集合移除工作条目（加锁）
	 * @param workIteminfo
	 */
	private void RemoveCurrentWorkWithLock(WorkerItemInfo workIteminfo) {
		this.lockObj.lock();
		try {
			_taskcollRunning.remove(workIteminfo);
		}
		finally {
			this.lockObj.unlock();
		}
	}
	/**
	 * 获得当前工作对应的工作任务对象，若已经被取走则获得是为空（加锁）
	 * @return
	 */
	private WorkerItemInfo getCurrentWork() {
		WorkerItemInfo wk = null;
		lockObj.lock(); // 加锁
		try {
			// 需决策是否执行等待
			if (_taskcoll.size() > 0) {
				wk = _taskcoll.removeFirst();// 获得头取出
				_taskcollRunning.addLast(wk);//将当前对象添加入运行中集合中
			} else {
				// 条件控制返回null
				WorkerThreadInfo wtInfo = getThread(Thread.currentThread());
				// await releases the lock while it waits and takes it back before returning, so
				// PushWork can enqueue in the meantime.
				if (wtInfo != null && _isExit == false) {
					// 仅有非退出状态线程，并且工作任务为零的时候执行等待
					wtInfo.WaitFor(); // 等待
				}
			}
		} finally {
			lockObj.unlock(); // 解锁
		}
		return wk;
	}

	/**
	 * 获得当前线程在线程集合中对应的线程信息对象，若为空则为不存在(无需加锁，调用之前外部已经加锁了)
	 * @param thd
	 * @return
	 */
	private WorkerThreadInfo getThread(Thread thd) {
		if (this._threads.size() > 0) {
			for (int i = 0; i < _threads.size(); i++) {
				WorkerThreadInfo wtInfo = _threads.get(i);
				// Threads are matched by identity.
				if (wtInfo.getThread() == thd) {
					return wtInfo;
				}
			}
		}
		return null;
	}
}
