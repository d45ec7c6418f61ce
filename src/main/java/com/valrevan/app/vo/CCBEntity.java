/*
 * A reply with one url; getUrl returns the raw field, without StringUtils.formatString.
 */
package com.valrevan.app.vo;

import com.valrevan.app.vo.base.BaseEntity;

public class CCBEntity extends BaseEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
