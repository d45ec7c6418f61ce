/*
 * Shows the details of one catalogue entry, which can be a drug, a diagnosis/treatment item or a
 * medical service facility, fetched by document id. onCreate reads the jump_flag extra, inflates
 * either the drug layout or the shared item layout, binds that layout's views in initView and then
 * requests the entry through CommonSthManager in initManager. The response arrives later through
 * onCallBack, which passes it to loadDetailData to fill and show the rows. intExtra is the state
 * shared by all three steps, so each step takes the same branch and touches only the views bound
 * for it.
 */
package com.valrevan.ebao.ui.knowledge;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.catalogue.CatalogueDetailInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.request.RequestParams;
import com.jl.util.DigitalUtil;
import com.jl.util.JsonUtil;

import java.text.DecimalFormat;

public class CatalogueDetailActivity extends BaseActivity{
    /**
     * Intent extra key whose string value is the document id sent in the detail request; callers
     * must put it in the extras before starting this activity.
     */
    public static String             DOC_ID  = "doc_id";
    /**
     * Rows for the eight self-pay proportions, paired by number with mTv1 to mTv8. initView binds
     * them on every branch, so both layouts are expected to contain these ids.
     */
    private LinearLayout linear1,linear2,linear3,linear4,linear5,linear6,linear7,linear8;
    private TextView                 mTv1,mTv2,mTv3,mTv4,mTv5,mTv6,mTv7,mTv8;


    
    /**
     * Rows for the item layout used by the diagnosis and facility branches; they are bound only
     * when intExtra is not DRUG_FLAG and stay null on the drug branch.
     */
    private LinearLayout             mLl_tv_project_name,mLl_tv_charge_type,mLl_tv_charge_project_level ,mLl_tv_limit_days,
         mLl_tv_unit,mLl_tv_project_num,mLl_tv_city_price,mLl_tv_city2_price,mLl_tv_city3_price,mLl_tv_retire_price,mLl_tv_limit_price;
    
    /**
     * Values for the item rows; the five price views receive numbers formatted to two decimals.
     */
    private TextView                 mTv_project_name,mTv_charge_type,mTv_charge_project_level,mTv_unit,mTv_project_num,mTv_city_price,
                                      mTv_city2_price,mTv_city3_price,mTv_retire_price,mTv_limit_price;
    
    /**
     * Shared formatter with pattern ######0.00: the 0 keeps at least one integer digit and .00
     * forces two decimals, so 12.5 shows as 12.50, 0.456 as 0.46 and 3 as 3.00.
     */
    private DecimalFormat            decimalFormat;
    
    /**
     * Drug-layout rows, plus mHighest_price and mProvinceHighestPrice, which only the diagnosis
     * branch binds.
     */
    private LinearLayout             mLl_drug_common,mLl_drug_goods,mLl_tv_english_name,mLl_tv_drug_num,mLl_tv_drug_type,
                                         mLl_tv_dosage_form,mLl_tv_drug_standard,mLl_tv_charge_level,mHighest_price, mProvinceHighestPrice;
    
    private TextView                 mDrugCommon,mDrugGoods,mEndlishName,mTv_drug_num,mTv_drug_type,mTv_prescription_grug ,
                                         mTv_dosage_form,mTv_drug_standard,mTv_limit_days,mTv_charge_level,mTv_highest_price, mTv_province_highest_price;
    
    /**
     * Value of jump_flag captured in onCreate; it is 0 when the extra is absent, which selects the
     * non-drug layout and matches no title branch in initView.
     */
    private int                      intExtra;
    
    /**
     * onCreate, initView and loadDetailData compare intExtra against these constants, and the
     * callers send them as "jump_flag".
     */
    public final static int          DRUG_FLAG       = 1;                // 目录查询---药品查询
    public final static int          DIAGNOSIS_FLAG  = 2;                // 目录查询---诊疗查询
    public final static int          MATERIAL_FLAG   = 3;                // 目录查询---医疗服务设施
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intExtra = getIntent().getIntExtra("jump_flag", 0);
        // Only DRUG_FLAG gets the drug layout; DIAGNOSIS_FLAG, MATERIAL_FLAG and every other value
        // share activity_material_detail.
        if(intExtra == DRUG_FLAG){
          setContentView(R.layout.activity_catalogue_detail); 
        }else{
            setContentView(R.layout.activity_material_detail);
        }
        // initView must follow setContentView because findViewById searches the inflated layout.
        // initManager comes after it so the views exist before any callback tries to fill them.
        initView();
        initManager();
    }

    private void initManager() {
        // The document id from the extras is turned into request parameters by the helper.
        RequestParams params = CommonSthParamsHelper.getCatalogueDetailParams(getIntent().getExtras().getString(DOC_ID));
        CommonSthManager mgr = CommonSthManager.getInstance();
        // The listener is registered before the request is sent so that the response reaches
        // onCallBack.
        mgr.addListener(this);
        mgr.getCatalogueDetail(params);
    }

    private void initView() {
        decimalFormat = new DecimalFormat("######0.00");
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear5 = (LinearLayout) findViewById(R.id.linear5);
        linear6= (LinearLayout) findViewById(R.id.linear6);
        linear7 = (LinearLayout) findViewById(R.id.linear7);
        linear8 = (LinearLayout) findViewById(R.id.linear8);
        
        // The text views are numbered in the same order as linear1 to linear8 so that
        // loadDetailData can pair each row with its value.
        mTv1 = (TextView) findViewById(R.id.tv_clinic_selfpay_proportion);
        mTv2 = (TextView) findViewById(R.id.tv_hospital_selfpay_proportion);
        mTv3 = (TextView) findViewById(R.id.tv_retired_selfpay_proportion);
        mTv4 = (TextView) findViewById(R.id.tv_injury_selfpay_proportion);
        mTv5 = (TextView) findViewById(R.id.tv_fertility_selfpay_proportion);
        mTv6 = (TextView) findViewById(R.id.tv_two_selfpay_proportion);
        mTv7 = (TextView) findViewById(R.id.tv_inmate_clinic_proportion);
        mTv8 = (TextView) findViewById(R.id.tv_inmate_hospital_proportion);
        // name and tv_info are header labels present in both layouts; each branch below sets their
        // text.
        TextView tv_name = (TextView) findViewById(R.id.name);
        TextView tv_info = (TextView) findViewById(R.id.tv_info);
        
        // This branch mirrors the one in loadDetailData: drug fields are bound here and item
        // fields in the else part, so each path later uses only views it bound.
        if(intExtra == DRUG_FLAG){
            tvTitle.setText("药品详情");
            tv_name.setText("药品名称");
            tv_info.setText("药品信息");
            
            mLl_drug_common = (LinearLayout) findViewById(R.id.ll_drug_common);
            mDrugCommon = (TextView) findViewById(R.id.drug_common);
            mLl_drug_goods = (LinearLayout) findViewById(R.id.ll_drug_goods);
            mDrugGoods = (TextView) findViewById(R.id.drug_goods);
            mLl_tv_english_name = (LinearLayout) findViewById(R.id.ll_tv_english_name);
            mEndlishName = (TextView) findViewById(R.id.tv_english_name);
            mLl_tv_drug_num = (LinearLayout) findViewById(R.id.ll_tv_drug_num);
            mTv_drug_num = (TextView) findViewById(R.id.tv_drug_num);
            mLl_tv_drug_type = (LinearLayout) findViewById(R.id.ll_tv_drug_type);
            mTv_drug_type = (TextView) findViewById(R.id.tv_drug_type);
            // The prescription row is kept local. Its text is set later, but no code changes its
            // visibility, so it shows as the layout declares.
            LinearLayout mLl_tv_prescription_grug = (LinearLayout) findViewById(R.id.ll_tv_prescription_grug);
            mTv_prescription_grug = (TextView) findViewById(R.id.tv_prescription_grug);
            mLl_tv_dosage_form = (LinearLayout) findViewById(R.id.ll_tv_dosage_form);
            mTv_dosage_form = (TextView) findViewById(R.id.tv_dosage_form);
            mLl_tv_drug_standard = (LinearLayout) findViewById(R.id.ll_tv_drug_standard);
            mTv_drug_standard = (TextView) findViewById(R.id.tv_drug_standard);
            mLl_tv_limit_days = (LinearLayout) findViewById(R.id.ll_tv_limit_days);
            mTv_limit_days = (TextView) findViewById(R.id.tv_limit_days);
            mLl_tv_charge_level = (LinearLayout) findViewById(R.id.ll_tv_charge_level);
            mTv_charge_level = (TextView) findViewById(R.id.tv_charge_level);
            
        }else{
            
            mLl_tv_project_name = (LinearLayout) findViewById(R.id.ll_tv_project_name);
            mTv_project_name = (TextView) findViewById(R.id.tv_project_name);
            mLl_tv_charge_type= (LinearLayout) findViewById(R.id.ll_tv_charge_type);
            mTv_charge_type = (TextView) findViewById(R.id.tv_charge_type);
            mLl_tv_charge_project_level = (LinearLayout) findViewById(R.id.ll_tv_charge_project_level);
            mTv_charge_project_level = (TextView) findViewById(R.id.tv_charge_project_level);
            mLl_tv_unit = (LinearLayout) findViewById(R.id.ll_tv_unit);
            mTv_unit = (TextView) findViewById(R.id.tv_unit);
            mLl_tv_project_num = (LinearLayout) findViewById(R.id.ll_tv_project_num);
            mTv_project_num = (TextView) findViewById(R.id.tv_project_num);
            mLl_tv_city_price = (LinearLayout) findViewById(R.id.ll_tv_city_price);
            mTv_city_price = (TextView) findViewById(R.id.tv_city_price);
            mLl_tv_city2_price = (LinearLayout) findViewById(R.id.ll_tv_city2_price);
            mTv_city2_price = (TextView) findViewById(R.id.tv_city2_price);
            mLl_tv_city3_price = (LinearLayout) findViewById(R.id.ll_tv_city3_price);
            mTv_city3_price = (TextView) findViewById(R.id.tv_city3_price);
            mLl_tv_retire_price = (LinearLayout) findViewById(R.id.ll_tv_retire_price);
            mTv_retire_price = (TextView) findViewById(R.id.tv_retire_price);
            mLl_tv_limit_price = (LinearLayout) findViewById(R.id.ll_tv_limit_price);
            mTv_limit_price = (TextView) findViewById(R.id.tv_limit_price);
        
            // Only the diagnosis branch binds the two highest-price rows, and it makes them
            // visible immediately, so they appear before the response arrives.
            if(intExtra == DIAGNOSIS_FLAG){
                tvTitle.setText("诊疗项目详情");
                tv_name.setText("诊疗名称");
                tv_info.setText("诊疗信息");
                mHighest_price = (LinearLayout) findViewById(R.id.highest_price);
                mTv_highest_price = (TextView) findViewById(R.id.tv_highest_price);
                
                mProvinceHighestPrice = (LinearLayout) findViewById(R.id.province_highest_price);
                mTv_province_highest_price = (TextView) findViewById(R.id.tv_province_highest_price);
                mHighest_price.setVisibility(View.VISIBLE);
                mProvinceHighestPrice.setVisibility(View.VISIBLE);
                
            }else if(intExtra == MATERIAL_FLAG){
                tvTitle.setText("医疗服务设施详情");
                tv_name.setText("医疗服务设施名称");
                tv_info.setText("医疗服务设施信息");
           }
        
        }
        
    }
    
    
    @Override
    public void onCallBack(String apiName, int statusCode, BaseEntity entity, String... isShowToast) {
        super.onCallBack(apiName, statusCode, entity, isShowToast);
        // Only a status of 0 for the API name getCatalogueDetial is handled here. The string must
        // match exactly what the manager reports; every other callback is left to the base class
        // call above.
        if("getCatalogueDetial".equals(apiName)&&statusCode==0){
            if(entity!=null){
                // The cast relies on the manager delivering a CatalogueDetailInfo for this API
                // name.
                loadDetailData((CatalogueDetailInfo)entity);
                Log.e("obj","*************"+JsonUtil.objectToJson(entity));
            }
        }
    }


    private void loadDetailData(CatalogueDetailInfo obj){
    	
        // The eight proportion rows are toggled both ways, so a later response can hide a row that
        // was shown earlier. An empty string means the entry has no value for that proportion.
        if(obj.getSelf_ratio_oup().equals("")){
            linear1.setVisibility(View.GONE);
        }else{
            mTv1.setText(obj.getSelf_ratio_oup());
            linear1.setVisibility(View.VISIBLE);
        }
        if(obj.getSelf_ratio_inp().equals("")){
            linear2.setVisibility(View.GONE);
        }else{
            mTv2.setText(obj.getSelf_ratio_inp());
            linear2.setVisibility(View.VISIBLE);
        }
        if(obj.getSelf_ratio_lx().equals("")){
            linear3.setVisibility(View.GONE);
        }else{
            mTv3.setText(obj.getSelf_ratio_lx());
            linear3.setVisibility(View.VISIBLE);
        }
        if(obj.getSelf_ratio_inj().equals("")){
            linear4.setVisibility(View.GONE);
        }else{
            mTv4.setText(obj.getSelf_ratio_inj());
            linear4.setVisibility(View.VISIBLE);
        }
        if(obj.getSelf_ratio_mater().equals("")){
            linear5.setVisibility(View.GONE);
        }else{
            mTv5.setText(obj.getSelf_ratio_mater());
            linear5.setVisibility(View.VISIBLE);
        }
        if(obj.getSelf_ratio_ey().equals("")){
            linear6.setVisibility(View.GONE);
        }else{
            mTv6.setText(obj.getSelf_ratio_ey());
            linear6.setVisibility(View.VISIBLE);
        }
        if(obj.getSelf_ratio_city_oup().equals("")){
            linear7.setVisibility(View.GONE);
        }else{
            mTv7.setText(obj.getSelf_ratio_city_oup());
            linear7.setVisibility(View.VISIBLE);
        }
        if(obj.getSelf_ratio_city_inp().equals("")){
            linear8.setVisibility(View.GONE);
        }else{
            mTv8.setText(obj.getSelf_ratio_city_inp());
            linear8.setVisibility(View.VISIBLE);
        }
        
        
        // The drug and item rows below are only ever made visible, never hidden, so a row whose
        // field is empty keeps the layout's default visibility.
        if(intExtra == DRUG_FLAG){
            Logger.e("*********************"+JsonUtil.objectToJson(obj));
            // A pre_drug_flag of "1" shows 是 (yes); any other value shows 否 (no).
            if(obj.getPre_drug_flag().equals("1")){
                mTv_prescription_grug.setText("是");
            }else{
                mTv_prescription_grug.setText("否");
            }
            
            if(!obj.getMi_item_name().equals("")){
                mLl_drug_common.setVisibility(View.VISIBLE);
                mDrugCommon.setText(obj.getMi_item_name());
            }
            if(!obj.getProd_name().equals("")){
                mLl_drug_goods.setVisibility(View.VISIBLE);
                mDrugGoods.setText(obj.getProd_name());
            }
            if(!obj.getEn_name().equals("")){
                Log.e("english","****************************");
                mLl_tv_english_name.setVisibility(View.VISIBLE);
                mEndlishName.setText(obj.getEn_name());
            }
            if(!obj.getMi_item_code().equals("")){
                mLl_tv_drug_num.setVisibility(View.VISIBLE);
                mTv_drug_num.setText(obj.getMi_item_code());
            }
            if(!obj.getDrug_type_value().equals("")){
                mLl_tv_drug_type.setVisibility(View.VISIBLE);
                mTv_drug_type.setText(obj.getDrug_type_value());
            }
            if(obj.getPre_drug_flag().equals("1")){
                mTv_prescription_grug.setText("是");
            }else{
                mTv_prescription_grug.setText("否");
            }
            if(!obj.getDrug_form().equals("")){
                mLl_tv_dosage_form.setVisibility(View.VISIBLE);
                mTv_dosage_form.setText(obj.getDrug_form());
            }
            if(!obj.getSpec_desc().equals("")){
                mLl_tv_drug_standard.setVisibility(View.VISIBLE);
                mTv_drug_standard.setText(obj.getSpec_desc());
            }
            if(!obj.getLimit_days().equals("")){
                mLl_tv_limit_days.setVisibility(View.VISIBLE);
                mTv_limit_days.setText(obj.getLimit_days());
            }
            if(!obj.getMi_item_lvl_value().equals("")){
                mLl_tv_charge_level.setVisibility(View.VISIBLE);
                mTv_charge_level.setText(obj.getMi_item_lvl_value());
            }
            
  
        }else{
            
        // Item fields follow the same rule: a non-empty value shows its row and fills its text.
        if (!obj.getMi_item_name().equals("")) {
            mLl_tv_project_name.setVisibility(View.VISIBLE);
            mTv_project_name.setText(obj.getMi_item_name());
        }
        if (!obj.getMi_chrg_type_value().equals("")) {
            mLl_tv_charge_type.setVisibility(View.VISIBLE);
            mTv_charge_type.setText(obj.getMi_chrg_type_value());
        }
        if (!obj.getMi_item_lvl_value().equals("")) {
            mLl_tv_charge_project_level.setVisibility(View.VISIBLE);
            mTv_charge_project_level.setText(obj.getMi_item_lvl_value());
        }
        if (!obj.getUnit().equals("")) {
            mLl_tv_unit.setVisibility(View.VISIBLE);
            mTv_unit.setText(obj.getUnit());
        }
        if (!obj.getMi_item_code().equals("")) {
            mLl_tv_project_num.setVisibility(View.VISIBLE);
            mTv_project_num.setText(obj.getMi_item_code());
        }
        // Non-empty price strings must parse as doubles. The city price is shown straight from
        // decimalFormat, so "8" becomes 8.00, while the other prices also pass through
        // DigitalUtil.keepTwoDecimal.
        if (!obj.getPrice_max_city().equals("")) {
            mLl_tv_city_price.setVisibility(View.VISIBLE);
            double price = Double.parseDouble(obj.getPrice_max_city());
            mTv_city_price.setText(decimalFormat.format(price));
        }
        if (!obj.getPrice_max_town().equals("")) {
            mLl_tv_city2_price.setVisibility(View.VISIBLE);
            double price = Double.parseDouble(obj.getPrice_max_town());
            mTv_city2_price.setText(DigitalUtil.keepTwoDecimal((decimalFormat.format(price))));
        }
        if (!obj.getPrice_max_town_below().equals("")) {
            mLl_tv_city3_price.setVisibility(View.VISIBLE);
            double price = Double.parseDouble(obj.getPrice_max_town_below());
            mTv_city3_price.setText(DigitalUtil.keepTwoDecimal(decimalFormat.format(price)));
        }
        if (!obj.getPrice_lx().equals("")) {
            mLl_tv_retire_price.setVisibility(View.VISIBLE);
            double price = Double.parseDouble(obj.getPrice_lx());
            mTv_retire_price.setText(DigitalUtil.keepTwoDecimal(decimalFormat.format(price)));
        }
        if (!obj.getPrice_ey_bed_fix().equals("")) {
            mLl_tv_limit_price.setVisibility(View.VISIBLE);
            double price = Double.parseDouble(obj.getPrice_ey_bed_fix());
            mTv_limit_price.setText(DigitalUtil.keepTwoDecimal(decimalFormat.format(price)));
        }
        
        // This check sits inside the non-drug branch, so only a diagnosis item reads the two extra
        // prices, matching the rows bound in initView.
        if(intExtra == DIAGNOSIS_FLAG){
               if(!obj.getPrice_max().equals("")){
                    mHighest_price.setVisibility(View.VISIBLE);
                    // This local formatter uses the same pattern as the field and shadows it
                    // within this block.
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    double price3 = Double.parseDouble(obj.getPrice_max());
                    mTv_highest_price.setText(DigitalUtil.keepTwoDecimal(decimalFormat.format(price3)));
               }
               if(!obj.getPrice_max_prov().equals("")){
                   mProvinceHighestPrice.setVisibility(View.VISIBLE);
                   // The provincial price goes to keepTwoDecimal as the raw string, without Double
                   // parsing or decimalFormat.
                   mTv_province_highest_price.setText(DigitalUtil.keepTwoDecimal(obj.getPrice_max_prov()));
              }
        }
    }
    }
}
