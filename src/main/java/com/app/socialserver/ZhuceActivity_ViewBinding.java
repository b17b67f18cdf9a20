/*
 * Wires a ZhuceActivity's views and click handlers to the activity and later undoes that wiring.
 * The constructor looks up each view by id under a root view and stores it into a field of the
 * activity. For clickable views it installs a debounced listener that forwards the click to an
 * activity method, and keeps that view in this object's own field. unbind() clears the activity's
 * view fields and uses the kept views to detach every listener it installed. A binding is undone
 * once: a second unbind() call is refused.
 */
package com.app.socialserver;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZhuceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind() clears it, and unbind() uses null
   * here to detect a repeated call.
   */
  private ZhuceActivity target;

  /**
   * Each view field of this form holds one view that received a click listener. It is kept only so
   * unbind() can remove that listener, and it is set in the constructor and nulled in unbind().
   */
  private View view2131296960;

  private View view2131296569;

  private View view2131296565;

  private View view2131296566;

  private View view2131296568;

  private View view2131296932;

  private View view2131296961;

  private View view2131296614;

  private View view2131296615;

  private View view2131296616;

  private View view2131296617;

  private View view2131296618;

  private View view2131296619;

  private View view2131296582;

  /**
   * Binds against the activity's window decor view, so each id is searched in the whole window.
   * The activity's content must already be set, or the lookups below fail.
   */
  public ZhuceActivity_ViewBinding(ZhuceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view under source, assigns it to the activity and attaches click forwarding.
   * target is final because the anonymous listeners below capture it and call its methods.
   */
  public ZhuceActivity_ViewBinding(final ZhuceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class. It throws an
    // IllegalStateException quoting the description string if the id is absent under source or the
    // view has the wrong type, so the layout must contain every id bound here.
    target.et101 = Utils.findRequiredViewAsType(source, R.id.et101, "field 'et101'", EditText.class);
    target.et102 = Utils.findRequiredViewAsType(source, R.id.et102, "field 'et102'", EditText.class);
    target.et103 = Utils.findRequiredViewAsType(source, R.id.et103, "field 'et103'", EditText.class);
    target.et104 = Utils.findRequiredViewAsType(source, R.id.et104, "field 'et104'", EditText.class);
    target.et105 = Utils.findRequiredViewAsType(source, R.id.et105, "field 'et105'", EditText.class);
    // The code button is both a field and a click source. It is found untyped first, then cast for
    // the field, then kept in its own field and given a listener that calls getcode().
    view = Utils.findRequiredView(source, R.id.tvgetcode, "field 'tvCode' and method 'getcode'");
    target.tvCode = Utils.castView(view, R.id.tvgetcode, "field 'tvCode'", TextView.class);
    view2131296960 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the main
    // thread has run, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getcode();
      }
    });
    target.et202 = Utils.findRequiredViewAsType(source, R.id.et202, "field 'et202'", EditText.class);
    target.et203 = Utils.findRequiredViewAsType(source, R.id.et203, "field 'et203'", EditText.class);
    target.et204 = Utils.findRequiredViewAsType(source, R.id.et204, "field 'et204'", EditText.class);
    target.et205 = Utils.findRequiredViewAsType(source, R.id.et205, "field 'et205'", EditText.class);
    target.et206 = Utils.findRequiredViewAsType(source, R.id.et206, "field 'et206'", EditText.class);
    target.et261 = Utils.findRequiredViewAsType(source, R.id.et261, "field 'et261'", EditText.class);
    target.et262 = Utils.findRequiredViewAsType(source, R.id.et262, "field 'et262'", EditText.class);
    target.et263 = Utils.findRequiredViewAsType(source, R.id.et263, "field 'et263'", EditText.class);
    target.et264 = Utils.findRequiredViewAsType(source, R.id.et264, "field 'et264'", EditText.class);
    target.et207 = Utils.findRequiredViewAsType(source, R.id.et207, "field 'et207'", EditText.class);
    target.et201 = Utils.findRequiredViewAsType(source, R.id.et201, "field 'et201'", EditText.class);
    target.et301 = Utils.findRequiredViewAsType(source, R.id.et301, "field 'et301'", EditText.class);
    target.et302 = Utils.findRequiredViewAsType(source, R.id.et302, "field 'et302'", EditText.class);
    target.et303 = Utils.findRequiredViewAsType(source, R.id.et303, "field 'et303'", EditText.class);
    target.et304 = Utils.findRequiredViewAsType(source, R.id.et304, "field 'et304'", EditText.class);
    target.et305 = Utils.findRequiredViewAsType(source, R.id.et305, "field 'et305'", EditText.class);
    target.ivxingbie1 = Utils.findRequiredViewAsType(source, R.id.ivxingbie1, "field 'ivxingbie1'", ImageView.class);
    target.ivxingbie2 = Utils.findRequiredViewAsType(source, R.id.ivxingbie2, "field 'ivxingbie2'", ImageView.class);
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", LinearLayout.class);
    // Same find, cast, keep and listen pattern as the code button, forwarding to iv202().
    view = Utils.findRequiredView(source, R.id.iv202, "field 'iv202' and method 'iv202'");
    target.iv202 = Utils.castView(view, R.id.iv202, "field 'iv202'", ImageView.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv202();
      }
    });
    // iv101, iv102 and iv201 all forward to addclick and pass the clicked view, so that one
    // handler receives whichever of the three images was tapped.
    view = Utils.findRequiredView(source, R.id.iv101, "field 'iv101' and method 'addclick'");
    target.iv101 = Utils.castView(view, R.id.iv101, "field 'iv101'", ImageView.class);
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv102, "field 'iv102' and method 'addclick'");
    target.iv102 = Utils.castView(view, R.id.iv102, "field 'iv102'", ImageView.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv201, "field 'iv201' and method 'addclick'");
    target.iv201 = Utils.castView(view, R.id.iv201, "field 'iv201'", ImageView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addclick(v);
      }
    });
    // tv201 is only a field and gets no listener, unlike tv301 below.
    target.tv201 = Utils.findRequiredViewAsType(source, R.id.tv201, "field 'tv201'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv301, "field 'tv301' and method 'tv301'");
    target.tv301 = Utils.castView(view, R.id.tv301, "field 'tv301'", TextView.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv301();
      }
    });
    target.tvzhankai1 = Utils.findRequiredViewAsType(source, R.id.tvzhankai1, "field 'tvzhankai1'", TextView.class);
    target.ivzhankai1 = Utils.findRequiredViewAsType(source, R.id.ivzhankai1, "field 'ivzhankai1'", ImageView.class);
    target.tvzhankai2 = Utils.findRequiredViewAsType(source, R.id.tvzhankai2, "field 'tvzhankai2'", TextView.class);
    target.ivzhankai2 = Utils.findRequiredViewAsType(source, R.id.ivzhankai2, "field 'ivzhankai2'", ImageView.class);
    target.tvzhankai3 = Utils.findRequiredViewAsType(source, R.id.tvzhankai3, "field 'tvzhankai3'", TextView.class);
    target.ivzhankai3 = Utils.findRequiredViewAsType(source, R.id.ivzhankai3, "field 'ivzhankai3'", ImageView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    // Views from here on are bound for clicks only and get no activity field. The kept field is
    // therefore the only reference to them here, and unbind() needs it to detach the listener.
    view = Utils.findRequiredView(source, R.id.tvsubmit2, "method 'submit'");
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // Both llxingbie rows call llxingbie1 with the tapped row, so the handler receives
    // llxingbie2's view when that row is tapped.
    view = Utils.findRequiredView(source, R.id.llxingbie1, "method 'llxingbie1'");
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llxingbie1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llxingbie2, "method 'llxingbie1'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llxingbie1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llxueli, "method 'llxueli'");
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llxueli();
      }
    });
    // The three llzhankai rows share zhankai1, which gets the tapped row as its argument.
    view = Utils.findRequiredView(source, R.id.llzhankai1, "method 'zhankai1'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zhankai1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llzhankai2, "method 'zhankai1'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zhankai1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llzhankai3, "method 'zhankai1'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zhankai1(v);
      }
    });
    // ivleft forwards to leftc(). It is the last listener installed here and the last detached in
    // unbind().
    view = Utils.findRequiredView(source, R.id.ivleft, "method 'leftc'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftc();
      }
    });
  }

  /**
   * Clears every reference made by the constructor so the activity and its views can be released.
   * It must be called at most once.
   */
  @Override
  public void unbind() {
    ZhuceActivity target = this.target;
    // A second call finds target already null and fails here. Without this check it would go on to
    // call setOnClickListener on the nulled view fields and throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the cleanup, so the guard above trips on a later call even if a
    // step below throws.
    this.target = null;

    // Nulls each activity field assigned in the constructor, including the clickable ones such as
    // tvCode and iv101. Views bound only for clicks have no activity field to clear.
    target.et101 = null;
    target.et102 = null;
    target.et103 = null;
    target.et104 = null;
    target.et105 = null;
    target.tvCode = null;
    target.et202 = null;
    target.et203 = null;
    target.et204 = null;
    target.et205 = null;
    target.et206 = null;
    target.et261 = null;
    target.et262 = null;
    target.et263 = null;
    target.et264 = null;
    target.et207 = null;
    target.et201 = null;
    target.et301 = null;
    target.et302 = null;
    target.et303 = null;
    target.et304 = null;
    target.et305 = null;
    target.ivxingbie1 = null;
    target.ivxingbie2 = null;
    target.floatlayout1 = null;
    target.iv202 = null;
    target.iv101 = null;
    target.iv102 = null;
    target.iv201 = null;
    target.tv201 = null;
    target.tv301 = null;
    target.tvzhankai1 = null;
    target.ivzhankai1 = null;
    target.tvzhankai2 = null;
    target.ivzhankai2 = null;
    target.tvzhankai3 = null;
    target.ivzhankai3 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;

    // Each listener is removed before its kept view is nulled. The anonymous listeners hold
    // target, so leaving them attached would keep the activity reachable from its views.
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
  }
}
