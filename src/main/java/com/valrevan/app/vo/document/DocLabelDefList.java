/*
 * Groups DocLabel entries into lists keyed by string in labelListMap, and the getter returns that
 * map as stored, with no copying or formatting. Each DocLabel carries a checked flag, which is the
 * only member with a setter, plus an id and a name that are read through StringUtils.formatString.
 */
package com.valrevan.app.vo.document;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;
import java.util.Map;

public class DocLabelDefList extends BaseEntity {
    private Map<String, List<DocLabel>> labelListMap;

    public Map<String, List<DocLabel>> getLabelListMap() {
        return labelListMap;
    }

    public static class DocLabel extends BaseEntity {
        /**
         * Starts false as a Java boolean default and changes only through setIsChecked. The getter
         * returns it unformatted.
         */
        private boolean checked;
        private String labelId;
        private String labelName;

        public boolean isChecked() {
            return checked;
        }

        public void setIsChecked(boolean checked) {
            this.checked = checked;
        }

        public String getLabelId() {
            return StringUtils.formatString(labelId);
        }

        public String getLabelName() {
            return StringUtils.formatString(labelName);
        }
    }
}
