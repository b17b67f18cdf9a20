/*
 * Callback that TaskWorkTimeMoniter runs periodically and releases on removal.
 */
package com.app.socialserver.activity;

public interface ITimeMoniter {
	 void   onTimer();
	 void   Release();
}
