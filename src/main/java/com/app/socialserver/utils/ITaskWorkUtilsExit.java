/*
 * Callback that the last pool thread to finish calls, on that thread.
 */
package com.app.socialserver.utils;

public interface ITaskWorkUtilsExit {
	//子线程退出事件
	public void OnExit();
}
