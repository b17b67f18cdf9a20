/*
 * Reuses one Toast, so repeated calls replace its text instead of queueing new toasts. It is
 * created with the application's base context.
 */
package com.app.socialserver.utils;

import android.widget.Toast;

import com.app.socialserver.App;

public class ToastUtil {
  //复用的Toast实例
  private static Toast toast;
  public static void showToast(String msg){
    if (toast == null){
      //创建一个Toast提示消息
      toast = Toast.makeText(App.getApp().getBaseContext(), msg, Toast.LENGTH_SHORT);
    }else {
      //设置文本内容
      toast.setText(msg);
    }
    //显示消息
    toast.show();
  }
}
