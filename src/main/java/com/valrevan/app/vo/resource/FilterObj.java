/*
 * Holds a content string and an itemId, both read through StringUtils.formatString and never
 * assigned here.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class FilterObj extends BaseEntity {
    private String content;
    private String itemId;

    public String getContent() {
        return StringUtils.formatString(content);
    }

    public String getItemId() {
        return StringUtils.formatString(itemId);
    }
}
