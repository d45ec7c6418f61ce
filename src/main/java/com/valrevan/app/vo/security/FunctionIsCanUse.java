/*
 * Exposes a boxed start flag that is null until assigned, so unboxing the result of isStart throws
 * NullPointerException.
 */
package com.valrevan.app.vo.security;

import com.valrevan.app.vo.base.BaseEntity;

public class FunctionIsCanUse extends BaseEntity {
    private Boolean start;

    public Boolean isStart() {
        return start;
    }
}
