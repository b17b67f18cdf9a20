/*
 * Pull-to-refresh list whose four constructors each call Init after the parent constructor. This
 * builds the vertical-scroll gesture detector whichever constructor code or layout inflation uses.
 * Normal interception is left to the parent, while the onLmInterceptTouchEvent hook is overridden
 * to return true.
 */
package com.app.socialserver.module.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.app.socialserver.ui.PullToRefreshBase;
import com.app.socialserver.ui.PullToRefreshListView;

public class MyPullToRefreshListView extends PullToRefreshListView {
    private GestureDetector mGestureDetector;
    public MyPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public MyPullToRefreshListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        Init();
    }

    public MyPullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        Init();
    }

    public MyPullToRefreshListView(Context context) {
        super(context);
        Init();
    }
    private  void  Init(){
        // YScrollDetector reports a scroll only when it moves more vertically than horizontally.
        mGestureDetector=new GestureDetector(new YScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    // 始终拦截
    @Override
    public boolean onLmInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
