/*
 * Shows one personal loan record that arrives as the serializable "obj" extra. onCreate finds a
 * row container and a value view for each field, sets the title through initView, and then
 * getLoanInfo fills the values. For each field, getLoanInfo either writes the text or hides the
 * whole row. Most rows are hidden when the value is empty or the literal text "null", but the
 * manage type, manage address and apply-state rows follow different tests.
 */
package com.valrevan.ebao.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.loan.PersonalLoanInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class PersonalLoanDetailActivity extends BaseActivity {


    public static final String TAG_STRING = "tag";
    /**
     * Key for the loan object; PersonalLoanQueryActivity puts the record under the same literal
     * "obj".
     */
    public static final String OBJ_STRING = "obj";
    public static final String ID_STRING = "id";

    private int tag = 0;
    private TextView name;
    private TextView gender;
    private TextView category;
    private TextView phone_no;
    private TextView certificate_type;
    private TextView cert_no;
    private TextView tiny_profit_proj_flg;
    private TextView manage_type;
    private TextView manage_addr;
    private TextView loan_apply_time;
    private TextView loan_apply_expire;
    private TextView loan_apply_amt;
    private TextView loan_use;
    private TextView loan_type;
    private TextView guarantee_way;
    private TextView apply_state;
    private TextView offer_loan_date;
    private TextView expire_date;
    private TextView loan_state;
    private TextView loan_bank_name;
    private TextView opening_bank;
    private LinearLayout ll_name;
    private LinearLayout ll_gender;
    private LinearLayout ll_category;
    private LinearLayout ll_phone;
    private LinearLayout ll_certificate_type;
    private LinearLayout ll_cert_no;
    private LinearLayout ll_tiny_profit_proj_flg;
    private LinearLayout ll_type;
    private LinearLayout ll_address;
    private LinearLayout ll_time;
    private LinearLayout ll_apply_expire;
    private LinearLayout apply_amt;
    private LinearLayout ll_use;
    private LinearLayout ll_loan_type;
    private LinearLayout ll_guarantee_way;
    private LinearLayout ll_apply_state;
    private LinearLayout ll_offer_loan_date;
    private LinearLayout ll_expire_date;
    private LinearLayout ll_loan_state;
    private LinearLayout ll_loan_bank_name;
    private LinearLayout ll_opening_bank;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_loan_detail);
        // Row containers: setting one to GONE hides both the label and the value for a field. The
        // last four use ids without the ll_ prefix.
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
        ll_category = (LinearLayout) findViewById(R.id.ll_category);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_certificate_type = (LinearLayout) findViewById(R.id.ll_certificate_type);
        ll_cert_no = (LinearLayout) findViewById(R.id.ll_cert_no);
        ll_tiny_profit_proj_flg = (LinearLayout) findViewById(R.id.ll_tiny_profit_proj_flg);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_apply_state = (LinearLayout) findViewById(R.id.ll_apply_state);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_apply_expire = (LinearLayout) findViewById(R.id.ll_apply_expire);
        apply_amt = (LinearLayout) findViewById(R.id.apply_amt);
        ll_use = (LinearLayout) findViewById(R.id.ll_use);
        ll_loan_type = (LinearLayout) findViewById(R.id.ll_loan_type);
        ll_guarantee_way = (LinearLayout) findViewById(R.id.ll_guarantee_way);
        ll_offer_loan_date = (LinearLayout) findViewById(R.id.ll_offer_loan_date);
        ll_expire_date = (LinearLayout) findViewById(R.id.expire_date);
        ll_loan_state = (LinearLayout) findViewById(R.id.loan_state);
        ll_loan_bank_name = (LinearLayout) findViewById(R.id.loan_bank_name);
        ll_opening_bank = (LinearLayout) findViewById(R.id.opan_bank);

        // Value views that receive the text of the matching PersonalLoanInfo getter.
        name = (TextView) findViewById(R.id.tv_name);
        gender = (TextView) findViewById(R.id.tv_gender);
        category = (TextView) findViewById(R.id.tv_category);
        phone_no = (TextView) findViewById(R.id.tv_phone_no);
        certificate_type = (TextView) findViewById(R.id.tv_certificate_type);
        cert_no = (TextView) findViewById(R.id.tv_cert_no);
        tiny_profit_proj_flg = (TextView) findViewById(R.id.tv_tiny_profit_proj_flg);
        manage_type = (TextView) findViewById(R.id.tv_manage_type);
        manage_addr = (TextView) findViewById(R.id.tv_manage_addrl);
        loan_apply_time = (TextView) findViewById(R.id.tv_loan_apply_time);
        loan_apply_expire = (TextView) findViewById(R.id.tv_loan_apply_expire);
        loan_apply_amt = (TextView) findViewById(R.id.tv_loan_apply_amt);
        loan_use = (TextView) findViewById(R.id.tv_loan_use);
        loan_type = (TextView) findViewById(R.id.tv_loan_type);
        guarantee_way = (TextView) findViewById(R.id.tv_guarantee_way);
        apply_state = (TextView) findViewById(R.id.tv_apply_state);
        offer_loan_date = (TextView) findViewById(R.id.tv_offer_loan_date);
        expire_date = (TextView) findViewById(R.id.tv_expire_date);
        loan_state = (TextView) findViewById(R.id.tv_loan_state);
        loan_bank_name = (TextView) findViewById(R.id.tv_loan_bank);
        opening_bank = (TextView) findViewById(R.id.tv_opeaning_bank);
        // The title is set first, then the record is read from the launching intent.
        initView();
        getLoanInfo(getIntent());
    }

    private void getLoanInfo(Intent in) {
        if (in != null) {
            // The extra is not null-checked, and equals is called on every getter below, so each
            // of these getters must return a non-null String.
            PersonalLoanInfo info = (PersonalLoanInfo) in.getSerializableExtra(OBJ_STRING);
            // A row is hidden when the value is "" or the four-letter text "null"; otherwise the
            // value is shown as is.
            if (info.getName().equals("") || info.getName().equals("null")) {
                ll_name.setVisibility(View.GONE);
            } else {
                name.setText(info.getName());
            }
            if (info.getGender().equals("") || info.getGender().equals("null")) {
                ll_gender.setVisibility(View.GONE);
            } else {
                gender.setText(info.getGender());
            }
            if (info.getCategory().equals("") || info.getCategory().equals("null")) {
                ll_category.setVisibility(View.GONE);
            } else {
                category.setText(info.getCategory());
            }
            if (info.getPhone_no().equals("") || info.getPhone_no().equals("null")) {
                ll_phone.setVisibility(View.GONE);
            } else {
                phone_no.setText(info.getPhone_no());
            }
            if (info.getCertificate_type().equals("") || info.getCertificate_type().equals("null")) {
                ll_certificate_type.setVisibility(View.GONE);
            } else {
                certificate_type.setText(info.getCertificate_type());
            }
            if (info.getCert_no().equals("") || info.getCert_no().equals("null")) {
                ll_cert_no.setVisibility(View.GONE);
            } else {
                cert_no.setText(info.getCert_no());
            }
            if (info.getTiny_profit_proj_flg().equals("") || info.getTiny_profit_proj_flg().equals("null")) {
                ll_tiny_profit_proj_flg.setVisibility(View.GONE);
            } else {

                tiny_profit_proj_flg.setText(info.getTiny_profit_proj_flg());
            }
            // Only the empty string hides this row, so a value of "null" is shown as text.
            if (info.getManage_type().equals("")) {
                ll_type.setVisibility(View.GONE);
            } else {

                manage_type.setText(info.getManage_type());
            }
            // Only the text "null" hides this row, so an empty value leaves the row visible with
            // nothing in it.
            if (info.getManage_addr().equals("null")) {
                ll_address.setVisibility(View.GONE);
            } else {
                manage_addr.setText(info.getManage_addr());
            }
            if (info.getLoan_apply_time().equals("") || info.getLoan_apply_time().equals("null")) {
                ll_time.setVisibility(View.GONE);
            } else {
                loan_apply_time.setText(info.getLoan_apply_time());
            }
            if (info.getLoan_apply_expire().equals("") || info.getLoan_apply_expire().equals("null")) {
                ll_apply_expire.setVisibility(View.GONE);
            } else {
                loan_apply_expire.setText(info.getLoan_apply_expire());
            }
            if (info.getLoan_apply_amt().equals("") || info.getLoan_apply_amt().equals("null")) {
                apply_amt.setVisibility(View.GONE);
            } else {
                loan_apply_amt.setText(info.getLoan_apply_amt());
            }
            if (info.getLoan_use().equals("") || info.getLoan_use().equals("null")) {
                ll_use.setVisibility(View.GONE);
            } else {
                loan_use.setText(info.getLoan_use());
            }
            if (info.getLoan_type().equals("") || info.getLoan_type().equals("null")) {
                ll_loan_type.setVisibility(View.GONE);
            } else {
                loan_type.setText(info.getLoan_type());
            }
            if (info.getGuarantee_way().equals("") || info.getGuarantee_way().equals("null")) {
                ll_guarantee_way.setVisibility(View.GONE);
            } else {
                guarantee_way.setText(info.getGuarantee_way());
            }
            if (info.getApply_state().equals("") || info.getApply_state().equals("null")) {
                ll_apply_state.setVisibility(View.GONE);
            } else {
                apply_state.setText(info.getApply_state());
            }
            // A state of "2" hides the apply-state row even if apply_state was just filled in.
            // This runs after the check above, so it overrides it; getState must also be non-null.
            if (info.getState().equals("2")) {
                ll_apply_state.setVisibility(View.GONE);
            }
            if (info.getOffer_loan_date().equals("") || info.getOffer_loan_date().equals("null")) {
                ll_offer_loan_date.setVisibility(View.GONE);
            } else {
                offer_loan_date.setText(info.getOffer_loan_date());
            }
            if (info.getExpire_date().equals("") || info.getExpire_date().equals("null")) {
                ll_expire_date.setVisibility(View.GONE);
            } else {
                expire_date.setText(info.getExpire_date());
            }
            if (info.getLoan_state().equals("") || info.getLoan_state().equals("null")) {
                ll_loan_state.setVisibility(View.GONE);
            } else {
                loan_state.setText(info.getLoan_state());
            }
            if (info.getLoan_bank_name().equals("") || info.getLoan_bank_name().equals("null")) {
                ll_loan_bank_name.setVisibility(View.GONE);
            } else {
                // A trailing newline is appended, which adds an empty line below the bank name
                // inside the text view.
                loan_bank_name.setText(info.getLoan_bank_name() + "\n");
            }
            if (info.getOpening_bank().equals("") || info.getOpening_bank().equals("null")) {
                ll_opening_bank.setVisibility(View.GONE);
            } else {
                opening_bank.setText(info.getOpening_bank() + "\n");
            }

        }
    }

    private void initView() {
        // initTopbar runs before the inherited tvTitle is given the title.
        initTopbar();
        tvTitle.setText("详细信息");
    }

}
