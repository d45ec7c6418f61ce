/*
 * Wraps PaymentStandard rows in a list that the getter returns as stored.
 */
package com.valrevan.app.vo.insurance.towncountry;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class PaymentStandardListInfo extends BaseEntity {
    private List<PaymentStandard> paymentStandards;

    public List<PaymentStandard> getPaymentStandards() {
        return paymentStandards;
    }
}
