/*
 * Wraps training and exam records as a list of TrainTestInfo; the getter returns the stored list
 * itself, null until set.
 */
package com.valrevan.app.vo.employ;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class TrainTestListInfo extends BaseEntity {

    private List<TrainTestInfo> training_test_list;//证书级技能培训、考试

    public List<TrainTestInfo> getTraining_test_list() {
        return training_test_list;
    }

    public void setTraining_test_list(List<TrainTestInfo> training_test_list) {
        this.training_test_list = training_test_list;
    }
}
