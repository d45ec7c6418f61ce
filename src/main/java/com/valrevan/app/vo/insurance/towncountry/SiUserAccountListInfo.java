/*
 * Holds an overall account string and a receive_year alongside a list of SiUserAccountInfo rows.
 * The scalars are formatted on read, and the list is returned as stored.
 */
package com.valrevan.app.vo.insurance.towncountry;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class SiUserAccountListInfo extends BaseEntity {
    /**
     * Separate from each row's own account field, and not derived from the list.
     */
    private String account;
    private String receive_year;
    private List<SiUserAccountInfo> siUserAccountInfos;

    public String getAccount() {
        return StringUtils.formatString(account);
    }

    public String getReceive_year() {
        return StringUtils.formatString(receive_year);
    }

    public List<SiUserAccountInfo> getSiUserAccountInfos() {
        return siUserAccountInfos;
    }
}
