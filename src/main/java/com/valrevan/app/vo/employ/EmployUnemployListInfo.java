/*
 * Package-private wrapper holding a list of EmployUnemployInfo records, with no accessors.
 */
package com.valrevan.app.vo.employ;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

class EmployUnemployListInfo extends BaseEntity {
    private List<EmployUnemployInfo> list;//失业证登记信息表
}
