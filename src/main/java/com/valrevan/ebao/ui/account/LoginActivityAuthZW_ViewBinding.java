/*
 * Connects LoginActivityAuthZW to its layout. The constructor finds the required views, stores
 * them in the activity's fields, and attaches debounced click listeners that all forward to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and it may be called
 * only once.
 */
package com.valrevan.ebao.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.kf.R;

public class LoginActivityAuthZW_ViewBinding implements Unbinder {
  private LoginActivityAuthZW target;

  private View rightTvView;
  private View ivLoginHideView;
  private View btnLoginLoginAuthView;

  public LoginActivityAuthZW_ViewBinding(LoginActivityAuthZW target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityAuthZW_ViewBinding(final LoginActivityAuthZW target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, naming
    // the field and method that need it.
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // passEt and etLoginPhone are only assigned to fields and get no click handler.
    target.passEt = Utils.findRequiredViewAsType(source, R.id.passEt, "field 'passEt'", EditTextWithDelete.class);
    view = Utils.findRequiredView(source, R.id.iv_login_hide, "field 'ivLoginHide' and method 'onViewClicked'");
    target.ivLoginHide = Utils.castView(view, R.id.iv_login_hide, "field 'ivLoginHide'", ImageView.class);
    ivLoginHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditTextWithDelete.class);
    // The login button has no field; its view is kept here only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_login_login_auth, "method 'onViewClicked'");
    btnLoginLoginAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivityAuthZW target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.passEt = null;
    target.ivLoginHide = null;
    target.etLoginPhone = null;

    // The listeners are cleared so the views no longer hold references back to the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    ivLoginHideView.setOnClickListener(null);
    ivLoginHideView = null;
    btnLoginLoginAuthView.setOnClickListener(null);
    btnLoginLoginAuthView = null;
  }
}
