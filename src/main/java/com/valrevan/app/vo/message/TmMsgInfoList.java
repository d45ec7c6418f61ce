/*
 * Combines a msgSum string with two maps keyed by String: tmMap, whose values are lists of
 * TmMsgInfo, and tmNum, whose values are Integers. Both maps are returned as stored, without
 * copying.
 */
package com.valrevan.app.vo.message;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;
import java.util.Map;

public class TmMsgInfoList extends BaseEntity {
    private String msgSum;
    private Map<String, List<TmMsgInfo>> tmMap;
    private Map<String, Integer> tmNum;

    public String getMsgSum() {
        return StringUtils.formatString(msgSum);
    }

    public Map<String, List<TmMsgInfo>> getTmMap() {
        return tmMap;
    }

    public Map<String, Integer> getTmNum() {
        return tmNum;
    }
}
