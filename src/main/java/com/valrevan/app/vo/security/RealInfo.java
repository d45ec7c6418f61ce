/*
 * Pairs id_no with real_name, both read through StringUtils.formatString, with no way to set them
 * in this class.
 */
package com.valrevan.app.vo.security;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class RealInfo extends BaseEntity {
    private String id_no;
    private String real_name;

    public String getId_no() {
        return StringUtils.formatString(id_no);
    }

    public String getReal_name() {
        return StringUtils.formatString(real_name);
    }
}
