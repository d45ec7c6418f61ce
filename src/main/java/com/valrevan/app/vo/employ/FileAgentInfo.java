/*
 * String holder for one archive record: file number, transfer-in date, handling state and
 * organization name, each stored and returned unchanged.
 */
package com.valrevan.app.vo.employ;

import com.valrevan.app.vo.base.BaseEntity;

public class FileAgentInfo extends BaseEntity {
    private String file_no;   //档案编号
    /**
     * A date kept as text; whatever format the source sends is accepted.
     */
    private String file_change_into_date;	 //转入时间
    /**
     * The state code is not checked against any fixed set.
     */
    private String file_state;	 //办理状态
    private String org_name;	 //机构名称

    public String getFile_no() {
        return file_no;
    }

    public void setFile_no(String file_no) {
        this.file_no = file_no;
    }

    public String getFile_change_into_date() {
        return file_change_into_date;
    }

    public void setFile_change_into_date(String file_change_into_date) {
        this.file_change_into_date = file_change_into_date;
    }

    public String getFile_state() {
        return file_state;
    }

    public void setFile_state(String file_state) {
        this.file_state = file_state;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }
}
