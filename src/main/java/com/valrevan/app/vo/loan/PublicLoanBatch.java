/*
 * Carries bacthMap, a map from String keys to lists of ContentInfo; no code here ever fills it in.
 */
package com.valrevan.app.vo.loan;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;
import java.util.Map;

public class PublicLoanBatch extends BaseEntity {
    private Map<String, List<ContentInfo>> bacthMap;

    public Map<String, List<ContentInfo>> getBacthMap() {
        return bacthMap;
    }
}
