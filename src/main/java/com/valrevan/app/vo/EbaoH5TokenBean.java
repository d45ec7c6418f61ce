/*
 * A reply with a single token field, returned through StringUtils.formatString.
 */
package com.valrevan.app.vo;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class EbaoH5TokenBean extends BaseEntity {
    private String token;

    public String getToken() {
        return StringUtils.formatString(token);
    }
}
