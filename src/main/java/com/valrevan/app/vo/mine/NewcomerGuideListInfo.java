/*
 * Holds a list of NewDetail entries; each entry carries a guideId and a title, both read through
 * StringUtils.formatString.
 */
package com.valrevan.app.vo.mine;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class NewcomerGuideListInfo extends BaseEntity {
    private List<NewDetail> guideList;

    public List<NewDetail> getGuideList() {
        return guideList;
    }

    /**
     * Because this nested class is static, a NewDetail can be created without an enclosing
     * NewcomerGuideListInfo.
     */
    public static class NewDetail extends BaseEntity {
        private String guideId;
        private String title;

        public String getGuideId() {
            return StringUtils.formatString(guideId);
        }

        public String getTitle() {
            return StringUtils.formatString(title);
        }
    }
}
