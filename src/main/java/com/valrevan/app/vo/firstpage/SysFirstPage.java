package com.valrevan.app.vo.firstpage;

import com.valrevan.app.parse.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SysFirstPage extends BaseEntity {
    private String page_num;
    private String url;

    public String getPage_num() {
        return StringUtils.formatString(page_num);
    }

    public String getUrl() {
        return StringUtils.formatString(url);
    }
}
