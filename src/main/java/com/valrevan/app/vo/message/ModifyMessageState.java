/*
 * A write-only holder of a user id and a list of ReadMsg entries; setReadMsgs keeps the caller's
 * list reference, so later edits to that list show through.
 */
package com.valrevan.app.vo.message;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class ModifyMessageState extends BaseEntity {
    private List<ReadMsg> readMsgs;
    private String userid;

    public void setReadMsgs(List<ReadMsg> readMsgs) {
        this.readMsgs = readMsgs;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
