/*
 * Declares no members of its own; everything it offers comes from BaseEntity.
 */
package com.valrevan.app.vo.pay;

import com.valrevan.app.vo.base.BaseEntity;

public class PayType extends BaseEntity {
}
