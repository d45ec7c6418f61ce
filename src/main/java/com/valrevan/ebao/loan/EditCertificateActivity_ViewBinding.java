/*
 * Binds EditCertificateActivity's bar views, applicant fields, location and address rows, a
 * divider view, the phone field and the next button to their layout ids. The location row, the
 * address row and next all call the single onViewClicked(View), which must branch on the clicked
 * view's id. unbind nulls every field, detaches the three listeners and may run only once.
 */
package com.valrevan.ebao.loan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevan.kf.R;

public class EditCertificateActivity_ViewBinding implements Unbinder {
  private EditCertificateActivity target;

  private View lyLocationView;
  private View lyAddressDetialView;
  private View tvNextView;

  public EditCertificateActivity_ViewBinding(EditCertificateActivity target) {
    // Searches the whole window from its decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public EditCertificateActivity_ViewBinding(final EditCertificateActivity target, View source) {
    this.target = target;

    View view;
    // Every findRequired call throws when its id is absent, so the layout must hold all of these
    // ids.
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_cancel_tv, "field 'leftTv'", TextView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_cancel, "field 'leftBtn'", ImageButton.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_confirm, "field 'rightBtn'", ImageButton.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_confirm_tv, "field 'rightTv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'tvTitle'", TextView.class);
    target.edit_certificate = Utils.findRequiredViewAsType(source, R.id.edit_certificate, "field 'edit_certificate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCertNo = Utils.findRequiredViewAsType(source, R.id.tv_cert_no, "field 'tvCertNo'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvLocationDetial = Utils.findRequiredViewAsType(source, R.id.tv_location_detial, "field 'tvLocationDetial'", TextView.class);
    // Each clickable view is looked up once, cast for the field and kept as a plain View for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ly_location, "field 'lyLocation' and method 'onViewClicked'");
    target.lyLocation = Utils.castView(view, R.id.ly_location, "field 'lyLocation'", LinearLayout.class);
    lyLocationView = view;
    // Because the listener debounces, a quick second tap on any bound view is ignored until the
    // main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares onViewClicked with the location row; only the passed view tells them apart.
    view = Utils.findRequiredView(source, R.id.ly_address_detial, "field 'lyAddressDetial' and method 'onViewClicked'");
    target.lyAddressDetial = Utils.castView(view, R.id.ly_address_detial, "field 'lyAddressDetial'", LinearLayout.class);
    lyAddressDetialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ly1 = Utils.findRequiredViewAsType(source, R.id.ly_1, "field 'ly1'", LinearLayout.class);
    // Bound as a plain View, so no cast is made.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCertificateActivity target = this.target;
    // Fails on a repeated call, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTv = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.rightTv = null;
    target.tvTitle = null;
    target.edit_certificate = null;
    target.tvName = null;
    target.tvCertNo = null;
    target.tvLocation = null;
    target.tvLocationDetial = null;
    target.lyLocation = null;
    target.lyAddressDetial = null;
    target.ly1 = null;
    target.view1 = null;
    target.editPhone = null;
    target.tvNext = null;

    // Removing the listeners releases their captured references to the activity.
    lyLocationView.setOnClickListener(null);
    lyLocationView = null;
    lyAddressDetialView.setOnClickListener(null);
    lyAddressDetialView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
