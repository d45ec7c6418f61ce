/*
 * Holds a map from string keys to lists of DictItem entries. Each entry pairs a dict_id with a
 * disp_name. The map is handed out as stored, while item strings go through
 * StringUtils.formatString on every read.
 */
package com.valrevan.app.vo.common;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;
import java.util.Map;

public class DictInfo extends BaseEntity {
    private Map<String, List<DictItem>> dicts;

    public Map<String, List<DictItem>> getDicts() {
        return dicts;
    }

    public static class DictItem extends BaseEntity {
        private String dict_id;
        private String disp_name;

        public String getDict_id() {
            return StringUtils.formatString(dict_id);
        }

        /**
         * The setters store the raw argument. Formatting happens only in the getters, so what a
         * getter returns can differ from what was passed in.
         */
        public void setDict_id(String dict_id) {
            this.dict_id = dict_id;
        }

        public String getDisp_name() {
            return StringUtils.formatString(disp_name);
        }

        public void setDisp_name(String disp_name) {
            this.disp_name = disp_name;
        }
    }
}
