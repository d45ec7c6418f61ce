/*
 * A list reply whose rows are the nested MiCat type. The list is returned as held, while each
 * MiCat string goes through StringUtils.formatString.
 */
package com.valrevan.app.vo.catalogue;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class CatalogueListInfo extends BaseEntity {
    private List<MiCat> miCatInfoList;

    /**
     * No null check: nothing here replaces null with an empty list.
     */
    public List<MiCat> getMiCatInfoList() {
        return miCatInfoList;
    }

    /**
     * MiCat is static nested, so it needs no outer CatalogueListInfo instance; it extends
     * BaseEntity, so each row also carries its own code and message fields.
     */
    public static class MiCat extends BaseEntity {
        /**
         * doc_id is held only by the list row, not by CatalogueDetailInfo.
         */
        private String doc_id;
        private String drug_form;
        private String drug_type_value;
        private String mi_chrg_type_value;
        private String mi_item_code;
        private String mi_item_lvl_value;
        private String mi_item_name;
        private String pre_drug_flag_value;

        public String getDoc_id() {
            return StringUtils.formatString(doc_id);
        }

        public String getDrug_form() {
            return StringUtils.formatString(drug_form);
        }

        public String getDrug_type_value() {
            return StringUtils.formatString(drug_type_value);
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

        public String getPre_drug_flag_value() {
            return StringUtils.formatString(pre_drug_flag_value);
        }
    }
}
