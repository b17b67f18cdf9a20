package com.app.socialserver.http;

import android.view.View;

/**
 * A row view handed out by NewCustomerItemAdapter and the position it was last bound to.
 */
public class ViewBinderPosition {
	private int position;
	private View _view;

	public ViewBinderPosition(int position, View view) {
		this.position = position;
		this._view = view;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public View get_view() {
		return _view;
	}
}
