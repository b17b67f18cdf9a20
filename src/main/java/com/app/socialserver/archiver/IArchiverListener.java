package com.app.socialserver.archiver;

/**
 * 类名称：IArchiverListener
 * 类描述：回调接口
 */
public interface IArchiverListener {

	/**
	 * @Description:开始
	 */
	public void onStartArchiver();

	/**
	 * @Description:结束
	 */
	public void onEndArchiver();

	/**
	 * @Description:进度
	 */
	public void onProgressArchiver(int all, int num);

}
