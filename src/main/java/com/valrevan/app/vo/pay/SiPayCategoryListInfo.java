/*
 * Wraps a list of PensionPayMonthsInfo categories under the accessor name sipaycategorylist while
 * the field is categorylist, and returns that list as stored, which is null until it is set.
 */
package com.valrevan.app.vo.pay;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class SiPayCategoryListInfo extends BaseEntity {

    private List<PensionPayMonthsInfo> categorylist;

    public List<PensionPayMonthsInfo> getSipaycategorylist() {
        return categorylist;
    }

    public void setSipaycategorylist(List<PensionPayMonthsInfo> sipaycategorylist) {
        this.categorylist = sipaycategorylist;
    }
}
