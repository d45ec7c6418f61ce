/*
 * Binds CertificateAddressDetialActiviy's bar views, its edit field and its confirm text to their
 * layout ids, and sends confirm clicks to onViewClicked. unbind later clears all of this, so the
 * activity's fields are valid only between the constructor and unbind.
 */
package com.valrevan.ebao.loan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevan.kf.R;

public class CertificateAddressDetialActiviy_ViewBinding implements Unbinder {
  private CertificateAddressDetialActiviy target;

  private View tvComfimView;

  public CertificateAddressDetialActiviy_ViewBinding(CertificateAddressDetialActiviy target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CertificateAddressDetialActiviy_ViewBinding(final CertificateAddressDetialActiviy target, View source) {
    this.target = target;

    View view;
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_cancel_tv, "field 'leftTv'", TextView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_cancel, "field 'leftBtn'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'tvTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_confirm_tv, "field 'rightTv'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_confirm, "field 'rightBtn'", ImageButton.class);
    target.estimateContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'estimateContent'", EditText.class);
    // Kept both as a field on the target and in tvComfimView, so unbind can remove the listener
    // later.
    view = Utils.findRequiredView(source, R.id.tv_comfim, "field 'tvComfim' and method 'onViewClicked'");
    target.tvComfim = Utils.castView(view, R.id.tv_comfim, "field 'tvComfim'", TextView.class);
    tvComfimView = view;
    // The debouncing listener drops a second click that arrives before the main thread runs again,
    // so a double tap confirms only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CertificateAddressDetialActiviy target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTv = null;
    target.leftBtn = null;
    target.tvTitle = null;
    target.rightTv = null;
    target.rightBtn = null;
    target.estimateContent = null;
    target.tvComfim = null;

    tvComfimView.setOnClickListener(null);
    tvComfimView = null;
  }
}
