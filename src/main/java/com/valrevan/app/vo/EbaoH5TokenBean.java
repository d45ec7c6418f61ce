package com.valrevan.app.vo;

import com.valrevan.app.parse.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class EbaoH5TokenBean extends BaseEntity {
    private String token;

    public String getToken() {
        return StringUtils.formatString(token);
    }
}
