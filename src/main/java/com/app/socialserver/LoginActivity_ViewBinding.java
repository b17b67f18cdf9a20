/*
 * Connects LoginActivity's two input fields and five click handlers to views found under a given
 * root, by default the window's decor view, and undoes it all in unbind. Each click goes through a
 * DebouncingOnClickListener that calls the matching activity method. The found views are kept in
 * fields so unbind can detach their listeners.
 */
package com.app.socialserver;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	private View textView4View;
	private View button3View;
	private View button4View;
	private View button5View;
	private View button1View;

	public LoginActivity_ViewBinding(LoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		View view;
		// The findRequired lookups throw an exception naming the field or method when the id is
		// missing or the view has another type.
		target.user = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'user'", EditText.class);
		target.password = Utils.findRequiredViewAsType(source, R.id.EditText01, "field 'password'", EditText.class);
		view = Utils.findRequiredView(source, R.id.textView4, "method 'zhuce'");
		textView4View = view;
		// The debouncing listener filters rapid repeated clicks before calling the activity
		// method.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.zhuce();
			}
		});
		view = Utils.findRequiredView(source, R.id.button3, "method 'wangji'");
		button3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.wangji();
			}
		});
		view = Utils.findRequiredView(source, R.id.button4, "method 'yijian'");
		button4View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.yijian();
			}
		});
		view = Utils.findRequiredView(source, R.id.button5, "method 'yinsi'");
		button5View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.yinsi();
			}
		});
		view = Utils.findRequiredView(source, R.id.button1, "method 'denglu'");
		button1View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.denglu();
			}
		});
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		// target is set to null on the first unbind, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.user = null;
		target.password = null;

		// Removing the listeners stops the views from holding references to the activity.
		textView4View.setOnClickListener(null);
		textView4View = null;
		button3View.setOnClickListener(null);
		button3View = null;
		button4View.setOnClickListener(null);
		button4View = null;
		button5View.setOnClickListener(null);
		button5View = null;
		button1View.setOnClickListener(null);
		button1View = null;
	}
}
