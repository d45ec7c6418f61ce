/*
 * BaseQuickAdapter that renders form rows from OnlineFormBean entries. Each row shows a label, an
 * optional required star, and either an editable text field or a right-hand text with a hint and
 * an optional arrow. Text typed into the editable field is written back into the bean's etStr,
 * which setText restores on the next bind.
 */
package com.valrevan.ebao.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevan.ebao.sicard.bean.OnlineFormBean;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.kf.R;

public class OnlineAdapter extends BaseQuickAdapter<OnlineFormBean, BaseViewHolder> {
    /**
     * Holds only the watcher created by the most recent convert call, shared across all rows of
     * the adapter.
     */
    private TextWatcher textWatcher;

    public OnlineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final OnlineFormBean onlineFormBean) {
        // Captured at bind time and compared again in afterTextChanged to detect that the holder
        // has since moved to another position.
        final int layoutPosition = baseViewHolder.getLayoutPosition();
        final EditTextWithDelete editTextWithDelete = (EditTextWithDelete) baseViewHolder.getView(R.id.et_right);

        // Removal only affects this field if the stored watcher was the one attached to it;
        // removeTextChangedListener removes that exact instance.
        if (textWatcher != null) {
            editTextWithDelete.removeTextChangedListener(textWatcher);
        }
        editTextWithDelete.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 只保存当前获得焦点且位置未变的输入框内容
                int currentPosition = baseViewHolder.getLayoutPosition();
                if (editTextWithDelete.hasFocus() && currentPosition == layoutPosition) {
                    String trim = editable.toString().trim();
                    // Empty or whitespace-only input is not saved, so clearing the field leaves
                    // the previous etStr in the bean.
                    if (!TextUtils.isEmpty(trim)) {
                        onlineFormBean.etStr = trim;
                    }
                }
            }
        });
        // Runs after the watcher is attached, so it also fires afterTextChanged, and the focus and
        // position check decides whether the value is written back.
        editTextWithDelete.setText(onlineFormBean.etStr);
        // setGone shows the view when the flag is true and sets it GONE otherwise, so the star
        // appears only for required fields.
        baseViewHolder.setGone(R.id.tv_left_star, onlineFormBean.isNeed);
        // Exactly one of et_right and ll_right is visible: the edit field when isEdit is true, the
        // read-only text block otherwise.
        baseViewHolder.setGone(R.id.et_right, onlineFormBean.isEdit);
        baseViewHolder.setGone(R.id.ll_right, !onlineFormBean.isEdit);
        baseViewHolder.setText(R.id.tv_left_name, onlineFormBean.leftName);
        TextView tv_right_name = (TextView) baseViewHolder.getView(R.id.tv_right_name);
        tv_right_name.setText(onlineFormBean.rightName);
        tv_right_name.setHint(onlineFormBean.rightHint);
        baseViewHolder.setGone(R.id.iv_arrow, onlineFormBean.isArrow);
    }
}
