/*
 * Keeps an activity's content view above the soft keyboard. The constructor grabs the first child
 * of the window's content frame and registers a global layout listener. On each layout pass the
 * listener compares the visible window height with the last one seen and, when it changes, resizes
 * the child to fit.
 */
package com.app.socialserver.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * android中输入键盘遮挡住EditText
 */

public class AndroidBug5497Workaround {
 public static void assistActivity(Activity activity) {
  new AndroidBug5497Workaround(activity);
 }
 private View mChildOfContent;
 private int usableHeightPrevious;
 private FrameLayout.LayoutParams frameLayoutParams;
 private AndroidBug5497Workaround(Activity activity) {

  FrameLayout content = activity.findViewById(android.R.id.content);

  mChildOfContent = content.getChildAt(0);

  // The listener holds this instance, so it stays alive as long as the view tree.
  mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
   @Override
   public void onGlobalLayout() {
    possiblyResizeChildOfContent();
   }
  });
  // The content container is a FrameLayout, so its child carries FrameLayout.LayoutParams.
  frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
 }

 private void possiblyResizeChildOfContent() {
  int usableHeightNow = computeUsableHeight();
  if (usableHeightNow != usableHeightPrevious) {
   int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();  //获得根视图高度
   int heightDifference = usableHeightSansKeyboard - usableHeightNow; //获得将要显示键盘高度
   // Example: root 1920, visible 1100 gives a difference of 820, above 480, so the height becomes
   // 1100. A difference of 75 sets it back to 1920.
   if (heightDifference > (usableHeightSansKeyboard/4)) {
    // keyboard probably just became visible
    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
   } else {
    // keyboard probably just became hidden
    frameLayoutParams.height = usableHeightSansKeyboard;
   }
   mChildOfContent.requestLayout();
   // Setting the height starts another layout pass, and this stored value stops that pass from
   // resizing again.
   usableHeightPrevious = usableHeightNow;
  }
 }

 private int computeUsableHeight() {
  Rect r = new Rect();
  mChildOfContent.getWindowVisibleDisplayFrame(r);
  return (r.bottom - r.top);       //计算视图可视高度
 }
}
