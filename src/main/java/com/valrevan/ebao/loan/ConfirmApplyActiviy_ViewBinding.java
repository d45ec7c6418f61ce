/*
 * Binds ConfirmApplyActiviy's bar views, the applicant's name, certificate, location and phone
 * texts and the next button to their ids. Clicks on next reach onViewClicked along with the
 * clicked view, and unbind reverses the binding.
 */
package com.valrevan.ebao.loan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevan.kf.R;

public class ConfirmApplyActiviy_ViewBinding implements Unbinder {
  private ConfirmApplyActiviy target;

  private View tvNextView;

  public ConfirmApplyActiviy_ViewBinding(ConfirmApplyActiviy target) {
    // The decor view root means the whole window is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmApplyActiviy_ViewBinding(final ConfirmApplyActiviy target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout, and the message names the
    // field.
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_cancel_tv, "field 'leftTv'", TextView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_cancel, "field 'leftBtn'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'tvTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_confirm_tv, "field 'rightTv'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_confirm, "field 'rightBtn'", ImageButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCertNo = Utils.findRequiredViewAsType(source, R.id.tv_cert_no, "field 'tvCertNo'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvLocationDetial = Utils.findRequiredViewAsType(source, R.id.tv_location_detial, "field 'tvLocationDetial'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    // Held so that unbind can detach the click listener from the same view.
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can check its id.
        target.onViewClicked(p0);
      }
    });
    target.editCertificate = Utils.findRequiredViewAsType(source, R.id.edit_certificate, "field 'editCertificate'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmApplyActiviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.leftTv = null;
    target.leftBtn = null;
    target.tvTitle = null;
    target.rightTv = null;
    target.rightBtn = null;
    target.tvName = null;
    target.tvCertNo = null;
    target.tvLocation = null;
    target.tvLocationDetial = null;
    target.editPhone = null;
    target.tvNext = null;
    target.editCertificate = null;
    target.textView3 = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
