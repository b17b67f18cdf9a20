/*
 * Base for a vertical layout that wraps one child view, which a subclass creates; the child fills
 * the layout and getRefreshableView returns it. Touch interception is routed to
 * onLmInterceptTouchEvent, which by default lets every event pass through to the child.
 */
package com.app.socialserver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that holds one refreshable view. Whether a touch is intercepted is asked of
 * onLmInterceptTouchEvent, which subclasses override.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public enum AnimationStyle {
		ROTATE, FLIP
	}

	private T mRefreshableView;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, mode, AnimationStyle.ROTATE);
	}

	/**
	 * Built without XML attributes, so createRefreshableView receives null for them.
	 */
	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		super(context);
		init(context, null);
	}

	/**
	 * init runs inside the superclass constructor, so createRefreshableView is called before the
	 * subclass's own field initializers have run. Implementations must not depend on subclass
	 * fields.
	 */
	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return onLmInterceptTouchEvent(event);
	}

	/**
	 * Returning true would take the gesture away from the child and send the rest of it to this
	 * layout's onTouchEvent.
	 */
	public boolean onLmInterceptTouchEvent(MotionEvent event) {
		return false;
	}
}
