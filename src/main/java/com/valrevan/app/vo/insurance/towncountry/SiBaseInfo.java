/*
 * Declares no members, so all it carries is inherited from BaseEntity.
 */
package com.valrevan.app.vo.insurance.towncountry;

import com.valrevan.app.vo.base.BaseEntity;

public class SiBaseInfo extends BaseEntity {
}
