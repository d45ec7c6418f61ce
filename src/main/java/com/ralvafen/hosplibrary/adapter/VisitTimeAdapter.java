/*
 * Backs a list of schedule slots for one doctor. Each row shows the slot's date, number type and
 * registration fee, and then, depending on the slot's status, a register button, a full button or
 * a stopped label. Hospital, department and doctor details come in through the setters after
 * construction. They are read only when a row's button is clicked, when they are packed with that
 * row's fee and schedule entry into an intent that starts ConfirmOrderActivity. How the date and
 * fee are shown depends on the static hospital id held by PalmHospApplication.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.activity.ConfirmOrderActivity;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.model.ScheduleDetailListInfo;

import java.util.List;

public class VisitTimeAdapter extends BaseAdapter{

    /**
     * Used both for inflating rows and for starting the confirmation activity on click.
     */
    private Context mContext;
    // 数据
    private List<ScheduleDetailListInfo> mDoctorPages;

    //传递过来的页面值
    private String hospId = "";
    private String hospName = "";
    private String deptId = "";
    private String deptName = "";
    private String deptAddr = "";
    private String doctorId = "";
    private String doctorName = "";
    /**
     * Scratch value shared by every row: each getView call overwrites it, which is why the click
     * handler reads the per-row copy taken in rowMoney instead.
     */
    private String newMoney = "";





    /**
     * The list is kept by reference, not copied, so later changes to it appear once the adapter is
     * notified.
     */
    public VisitTimeAdapter(Context context, List<ScheduleDetailListInfo> mDoctorPages) {
        super();
        this.mContext = context;
        this.mDoctorPages = mDoctorPages;

    }

    /**
     * 医院id
     *
     * @param hospId
     */

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    /**
     * 医院名称
     *
     * @param hospName
     */

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    /**
     * 科室id
     *
     * @param deptId
     */

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * 科室名称
     *
     * @param deptName
     */

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * 医生id
     *
     * @param doctorId
     */

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * 科室地址
     *
     * @param deptAddr
     */

    public void setDeptAddr(String deptAddr) {
        this.deptAddr = deptAddr;
    }

    /**
     * 医生名称
     *
     * @param doctorName
     */

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }




    @Override
    public int getCount() {
        return mDoctorPages.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoctorPages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its child views; recycled rows reuse the ViewHolder
        // stored as the view's tag.
        if(converView == null){
            holder = new ViewHolder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.item_visit_time,null);
            holder.time = (TextView) converView.findViewById(R.id.yuyue_time);
            holder.type = (TextView)converView.findViewById(R.id.type);
            holder.money = (TextView) converView.findViewById(R.id.money);
            holder.btn_right = (Button) converView.findViewById(R.id.yuyue);
            holder.btn_stop = (TextView)converView.findViewById(R.id.btn_stop);
            converView.setTag(holder);
        }else{
            holder = (ViewHolder) converView.getTag();
        }

        // 根据医院id，判断日期与挂号费用显示
        if (PalmHospApplication.hospitalId.equals("01")) {
            holder.time.setText(mDoctorPages.get(position).getOutDate());

            // For hospital "01" the last two characters of the fee are dropped. For example, a fee
            // of "500" (length 3) becomes substring(0, 1) = "5". The fee needs at least two
            // characters or substring throws.
            newMoney = (mDoctorPages.get(position).getRegfee()).substring(0, mDoctorPages.get(position).getRegfee().length() - 2);
            holder.money.setText(newMoney);
        } else {
            holder.time.setText(mDoctorPages.get(position).getDateWeekAmPm());

            // Other hospitals show the fee as given, except that one currency-sign character is
            // swapped for another before display.
            if ((mDoctorPages.get(position).getRegfee()).contains("\uffe5")) {
                newMoney = (mDoctorPages.get(position).getRegfee()).replace("\uffe5", "\u00a5");
                holder.money.setText(newMoney);
            } else {
                newMoney = mDoctorPages.get(position).getRegfee();
                holder.money.setText(newMoney);
            }
        }
        // 保存当前行的挂号费用，点击时使用
        final String rowMoney = newMoney;

        holder.type.setText(mDoctorPages.get(position).getNumberType());

        // 0：预约 1：停诊  2 约满
        switch (Integer.parseInt(mDoctorPages.get(position).getOutStatus())) {
            case 0:
                holder.btn_stop.setVisibility(View.GONE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_right.setEnabled(true);
                holder.btn_right.setText("挂号");
                break;
            case 1:
                holder.btn_right.setVisibility(View.GONE);
                holder.btn_stop.setVisibility(View.VISIBLE);
                holder.btn_stop.setEnabled(false);
                break;
            case 2:
                holder.btn_stop.setVisibility(View.GONE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_right.setEnabled(false);
                holder.btn_right.setText("约满");
                break;
        }
        // The listener is replaced on every bind, so a recycled button uses the current row's
        // position and fee rather than those of the row it showed before. It is attached even when
        // the button is hidden or disabled, where it cannot be clicked.
        holder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 点击挂号按钮
                 */
                PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_YSZY_1_001", "挂号按钮");
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                // These extras come from the setters and stay empty strings if a setter was never
                // called.
                intent.putExtra("hospId", hospId);
                intent.putExtra("hospName", hospName);
                intent.putExtra("deptId", deptId);
                intent.putExtra("deptName", deptName);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("doctorName", doctorName);
                intent.putExtra("deptAddr", deptAddr);
                intent.putExtra("deptMoney", rowMoney);


                // The whole schedule entry goes along as a Serializable, so ScheduleDetailListInfo
                // must implement Serializable for this call to compile.
                bundle.putSerializable("ScheduleDoctorInfoDtoListEntity", mDoctorPages.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });

        return converView;
    }



    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView time, type;
        TextView money;
        Button btn_right;
        TextView btn_stop;
    }

    private void showConfirmRegister() {

    }
}
