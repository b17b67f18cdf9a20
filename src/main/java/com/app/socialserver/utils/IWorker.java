/*
 * A unit of work for the pool: Run executes it, Release frees it, and getKey identifies
 * duplicates.
 */
package com.app.socialserver.utils;

public interface IWorker {
	/**
	 * 执行工作函数
	 */
	void Run();

	/**
	 * 中止工作操作
	 * 这个函数有可能会在RUN中没执行结束的时候发生调用，此时释放异步操作对象及其他
	 */
	void Abort();

	/**
	 * 释放工作操作信息对象，释放异步操作对象及其他
	 */
	void Release();
	/**
	 * 获得当前工作任务的唯一键值，用以判定是否存在某个工作任务
	 */
	String getKey();
}
