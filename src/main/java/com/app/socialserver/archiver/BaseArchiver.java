/*
 * Abstract base for archive tools: subclasses build an archive from files, extract archives with
 * an optional password and extract rar files, reporting start, progress and end through
 * IArchiverListener.
 */
package com.app.socialserver.archiver;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 类名称：BaseArchiver
 * 类描述：压缩文件
 */
public abstract class BaseArchiver {

	/**
	 * Simple name of the runtime subclass, used as a log tag.
	 */
	protected String TAG = getClass().getSimpleName();

	/**
	 * @Description:压缩文件
	 */
	public abstract void doArchiver(File[] files, String destPath);

	/**
	 * @Description:解压文件
	 */
	public abstract void doUnArchiver(String src, String dest, String password, IArchiverListener listener);

	/**
	 * @Description:解压rar
	 */
	public abstract boolean unrar(String src, String dest, IArchiverListener listener) throws Exception;

	/**
	 * Bound to the Looper of the constructing thread; handleMessage adds nothing to the default
	 * behaviour.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
}
