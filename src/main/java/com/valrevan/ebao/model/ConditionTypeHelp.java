/*
 * Builds three fixed option lists once, in the static initializer: districts, distance ranges and
 * sort orders. Each entry is a ConditionType that pairs a display name with a value string. The
 * class cannot be instantiated. Each getter returns its shared list itself, so a caller that adds
 * or removes entries changes the list for every other caller.
 */
package com.valrevan.ebao.model;

import java.util.ArrayList;
import java.util.List;

public class ConditionTypeHelp {
	/**
	 * Created at declaration, while distance and sort are created inside the static block; all
	 * three are filled before any getter can run, because class initialization finishes first.
	 */
	private static List<ConditionType> distrcit = new ArrayList<ConditionType>();
	private static List<ConditionType> distance;
	private static List<ConditionType> sort;

	private ConditionTypeHelp() {
	}

	static {
		// Entries are appended in the order they should appear, so index 0 of the district list is
		// the first option, 全市.
		ConditionType ct = new ConditionType();
		ct.setName("全市");
		ct.setValue("410200");
		distrcit.add(ct);

		ConditionType ct1 = new ConditionType();
		ct1.setName("龙亭区");
		ct1.setValue("410202");
		distrcit.add(ct1);

		ConditionType ct2 = new ConditionType();
		ct2.setName("顺河回族区");
		ct2.setValue("410203");
		distrcit.add(ct2);

		ConditionType ct3 = new ConditionType();
		ct3.setName("鼓楼");
		ct3.setValue("410204");
		distrcit.add(ct3);

		ConditionType ct4 = new ConditionType();
		ct4.setName("禹王台区");
		ct4.setValue("410205");
		distrcit.add(ct4);

		ConditionType ct5 = new ConditionType();
		ct5.setName("金明区");
		ct5.setValue("410211");
		distrcit.add(ct5);

		ConditionType ct6 = new ConditionType();
		ct6.setName("杞县");
		ct6.setValue("410221");
		distrcit.add(ct6);

		ConditionType ct7 = new ConditionType();
		ct7.setName("通许县");
		ct7.setValue("410222");
		distrcit.add(ct7);

		ConditionType ct8 = new ConditionType();
		ct8.setName("尉氏县");
		ct8.setValue("410223");
		distrcit.add(ct8);

		ConditionType ct9 = new ConditionType();
		ct9.setName("开封县");
		ct9.setValue("410224");
		distrcit.add(ct9);

		ConditionType ct10 = new ConditionType();
		ct10.setName("兰考县");
		ct10.setValue("410225");
		distrcit.add(ct10);

		ConditionType ct11 = new ConditionType();
		ct11.setName("市本级");
		ct11.setValue("410299");
		distrcit.add(ct11);

		distance = new ArrayList<ConditionType>();
		
		ConditionType ct20 = new ConditionType();
		ct20.setName("附近");
		ct20.setValue("");
		distance.add(ct20);
		
		// Each distance value is the label's metre count divided by 1000, e.g. "5000米" maps to
		// "5"; the last entry, 全城, uses "999" instead.
		ConditionType ct12 = new ConditionType();
		ct12.setName("1000米");
		ct12.setValue("1");
		distance.add(ct12);

		ConditionType ct22 = new ConditionType();
		ct22.setName("3000米");
		ct22.setValue("3");
		distance.add(ct22);
		
		ConditionType ct13 = new ConditionType();
		ct13.setName("5000米");
		ct13.setValue("5");
		distance.add(ct13);

		ConditionType ct14 = new ConditionType();
		ct14.setName("10000米");
		ct14.setValue("10");
		distance.add(ct14);

		ConditionType ct16 = new ConditionType();
		ct16.setName("全城");
		ct16.setValue("999");
		distance.add(ct16);
		
		sort = new ArrayList<ConditionType>();

		// Sort values run "1", "2", "3" in list order, matching the position of each option.
		ConditionType ct17 = new ConditionType();
		ct17.setName("离我最近");
		ct17.setValue("1");
		sort.add(ct17);

		ConditionType ct18 = new ConditionType();
		ct18.setName("综合评分最高");
		ct18.setValue("2");
		sort.add(ct18);

		ConditionType ct19 = new ConditionType();
		ct19.setName("等级最高");
		ct19.setValue("3");
		sort.add(ct19);

	}


	/**
	 * Returns the live list rather than a copy, so edits to it persist for all later callers.
	 */
	public static List<ConditionType> getDistrcit() {
		return distrcit;
	}

	public static List<ConditionType> getDistance() {
		return distance;
	}

	public static List<ConditionType> getSort() {
		return sort;
	}

}
