/*
 * A reply with one access_token, read back through StringUtils.formatString like the other string
 * replies.
 */
package com.valrevan.app.vo;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class EbaoH5Acces_token extends BaseEntity {
    private String access_token;

    public String getAccess_token() {
        return StringUtils.formatString(access_token);
    }
}
