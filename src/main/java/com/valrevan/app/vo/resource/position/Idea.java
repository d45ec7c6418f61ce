/*
 * Turns a flat list of position dictionary entries into a two-level cascade and prints it as JSON.
 * A first pass buckets the entries whose parent id parses to 1–12. A second pass turns each bucket
 * into parents keyed by group number plus a two-digit ordinal. A third pass attaches the entries
 * whose parent id parses above 100 to the parent with that exact key, so it depends on map_all
 * having been filled by the second pass.
 */
package com.valrevan.app.vo.resource.position;

import com.valrevan.app.vo.resource.PositionDictionaryInfo;
import com.valrevan.app.vo.resource.PositionDictionaryListInfo;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Idea {


        public void refactorPosDicList(PositionDictionaryListInfo mResoureInfo) {
            // 1. 先按pid分成大致 12个层级  分组的数据放到一个map
            Map<Integer, ArrayList<ChildPosition>> groupMap = new HashMap<Integer, ArrayList<ChildPosition>>();

            // Buckets 1 to 12 are created up front so the add below never meets a missing list.
            for (int i = 1; i < 13; i++) {
                groupMap.put(i, new ArrayList<ChildPosition>());
            }

            List<PositionDictionaryInfo> single_datas = mResoureInfo.getDictionaryInfos();

            for (PositionDictionaryInfo dic : single_datas) {
                String pid = dic.getPosition_pid();
                // A parent id that is null or not a number leaves _id at -1, which both range
                // checks reject.
                int _id = -1;
                try {
                    _id = Integer.valueOf(pid);
                } catch (Exception e) {
                }
                if (_id > 0 && _id < 13) {
                    ChildPosition single = new ChildPosition();
                    single.setName(dic.getPosition_name());
                    single.setPositionID(dic.getPosition_id());
                    groupMap.get(_id).add(single);
                }
            }
            Map<String, ParentPosition> map_all = new HashMap<String, ParentPosition>();
            // 将groupmap 中的数据整理 成 级联结果
            for (Map.Entry<Integer, ArrayList<ChildPosition>> section : groupMap.entrySet()) {
                int item_id = section.getKey();
                ArrayList<ChildPosition> value = section.getValue();
                int len = value.size();
                for (int i = 0; i < len; i++) {
                    ParentPosition pp_item = new ParentPosition();
                    // item_id 为1- 12，i 为索引0-len,实际id 按1-len
                    pp_item.setId(item_id + getNumToString(i + 1));
                    pp_item.setName(value.get(i).getName());
                    pp_item.setPositionID(value.get(i).getPositionID());
                    map_all.put(item_id + getNumToString(i + 1), pp_item);
                }
            }

            // 整理3级别的数据
            for (PositionDictionaryInfo dic : single_datas) {
                // 首先确定 pid 大于 100 即 父ID
                int _id = -1;
                try {
                    _id = Integer.valueOf(dic.getPosition_pid());
                } catch (Exception e) {}
                if (_id > 100) {
                    // The lookup uses the raw pid string, so a pid such as "0203" parses above 100
                    // but matches no key, and the entry is skipped.
                    ParentPosition pp = map_all.get(dic.getPosition_pid());
                    if (pp == null) {
                        continue;
                    }
                    ChildPosition small_item = new ChildPosition();
                    small_item.setName(dic.getPosition_name());
                    small_item.setPositionID(dic.getPosition_id());
                    pp.getChildPositions().add(small_item);
                }
            }

            PositionNameSearch positionNameSearchList = new PositionNameSearch();
            // Parents are listed in HashMap iteration order, not by group or ordinal.
            for (Map.Entry<String, ParentPosition> itemSearch_entry : map_all.entrySet()) {
               positionNameSearchList.getmList().add(itemSearch_entry.getValue());
            }
            System.out.println(JsonUtil.objectToJson(positionNameSearchList));
        }

        private String getNumToString(int i) {
            return i > 0 && i < 10 ? "0" + i : i + "";
        }
    }
