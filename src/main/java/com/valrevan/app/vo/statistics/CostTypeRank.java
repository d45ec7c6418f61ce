package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;

public class CostTypeRank extends BaseEntity {
}
