/*
 * A detail reply with twenty-seven String fields, each returned through StringUtils.formatString
 * by its own getter. There are no setters and no derived values, so every getter returns only what
 * the reply stored.
 */
package com.valrevan.app.vo.catalogue;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class CatalogueDetailInfo extends BaseEntity {
    /**
     * Fields shared with CatalogueListInfo.MiCat keep the same names, except that the list row has
     * pre_drug_flag_value where this class has pre_drug_flag.
     */
    private String drug_form;
    private String drug_type_value;
    private String en_name;
    /**
     * limit_days is a string, not a number; parse it before counting with it.
     */
    private String limit_days;
    private String mi_chrg_type_value;
    /**
     * mi_item_code is text, so compare codes with equals; any leading zeros are kept as sent.
     */
    private String mi_item_code;
    private String mi_item_lvl_value;
    private String mi_item_name;
    private String pre_drug_flag;
    /**
     * The price fields are strings; to compare two of them, parse first, because as text "9.5"
     * sorts after "10.0".
     */
    private String price_ey_bed_fix;
    private String price_lx;
    private String price_max;
    private String price_max_city;
    private String price_max_prov;
    /**
     * price_max_town and price_max_town_below are distinct fields; one is never filled from the
     * other here.
     */
    private String price_max_town;
    private String price_max_town_below;
    private String prod_name;
    /**
     * The self_ratio fields are plain text as well; nothing here checks their range or format, so
     * any arithmetic must parse and validate them.
     */
    private String self_ratio_city_inp;
    private String self_ratio_city_oup;
    private String self_ratio_ey;
    private String self_ratio_inj;
    private String self_ratio_inp;
    private String self_ratio_lx;
    private String self_ratio_mater;
    private String self_ratio_oup;
    private String spec_desc;
    private String unit;

    /**
     * Each getter formats on every call rather than once, so repeated reads call
     * StringUtils.formatString again.
     */
    public String getDrug_form() {
        return StringUtils.formatString(drug_form);
    }

    public String getDrug_type_value() {
        return StringUtils.formatString(drug_type_value);
    }

    public String getEn_name() {
        return StringUtils.formatString(en_name);
    }

    public String getLimit_days() {
        return StringUtils.formatString(limit_days);
    }

    public String getMi_chrg_type_value() {
        return StringUtils.formatString(mi_chrg_type_value);
    }

    public String getMi_item_code() {
        return StringUtils.formatString(mi_item_code);
    }

    public String getMi_item_lvl_value() {
        return StringUtils.formatString(mi_item_lvl_value);
    }

    public String getMi_item_name() {
        return StringUtils.formatString(mi_item_name);
    }

    public String getPre_drug_flag() {
        return StringUtils.formatString(pre_drug_flag);
    }

    public String getPrice_ey_bed_fix() {
        return StringUtils.formatString(price_ey_bed_fix);
    }

    public String getPrice_lx() {
        return StringUtils.formatString(price_lx);
    }

    public String getPrice_max() {
        return StringUtils.formatString(price_max);
    }

    public String getPrice_max_city() {
        return StringUtils.formatString(price_max_city);
    }

    public String getPrice_max_prov() {
        return StringUtils.formatString(price_max_prov);
    }

    public String getPrice_max_town() {
        return StringUtils.formatString(price_max_town);
    }

    public String getPrice_max_town_below() {
        return StringUtils.formatString(price_max_town_below);
    }

    public String getProd_name() {
        return StringUtils.formatString(prod_name);
    }

    public String getSelf_ratio_city_inp() {
        return StringUtils.formatString(self_ratio_city_inp);
    }

    public String getSelf_ratio_city_oup() {
        return StringUtils.formatString(self_ratio_city_oup);
    }

    public String getSelf_ratio_ey() {
        return StringUtils.formatString(self_ratio_ey);
    }

    public String getSelf_ratio_inj() {
        return StringUtils.formatString(self_ratio_inj);
    }

    public String getSelf_ratio_inp() {
        return StringUtils.formatString(self_ratio_inp);
    }

    public String getSelf_ratio_lx() {
        return StringUtils.formatString(self_ratio_lx);
    }

    public String getSelf_ratio_mater() {
        return StringUtils.formatString(self_ratio_mater);
    }

    public String getSelf_ratio_oup() {
        return StringUtils.formatString(self_ratio_oup);
    }

    public String getSpec_desc() {
        return StringUtils.formatString(spec_desc);
    }

    public String getUnit() {
        return StringUtils.formatString(unit);
    }
}
