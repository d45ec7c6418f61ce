/*
 * Returns the real_name_rule int array itself, so callers can change its elements; it is null
 * until assigned.
 */
package com.valrevan.app.vo.security;

import com.valrevan.app.vo.base.BaseEntity;

public class RealauthLiveFaceConfig extends BaseEntity {
    private int[] real_name_rule;

    public int[] getReal_name_rule() {
        return real_name_rule;
    }
}
