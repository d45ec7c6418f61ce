/*
 * Carries a page number, url and image id, all as strings that pass through
 * StringUtils.formatString on each read. No setters are declared, so the private fields change
 * only by reflection.
 */
package com.valrevan.app.vo.firstpage;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SysFirstPage extends BaseEntity {
    private String page_num;
    private String url;
    private String image_id;

    public String getPage_num() {
        return StringUtils.formatString(page_num);
    }

    public String getUrl() {
        return StringUtils.formatString(url);
    }

    public String getImage_id() {
        return StringUtils.formatString(image_id);
    }
}
