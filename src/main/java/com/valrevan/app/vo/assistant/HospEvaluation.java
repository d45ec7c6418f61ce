/*
 * One evaluation. Content, time, grade and user name come through StringUtils.formatString, while
 * images is a list of strings returned as held.
 */
package com.valrevan.app.vo.assistant;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class HospEvaluation extends BaseEntity {
    private String content;
    /**
     * eval_time is text, not a Date, so ordering by it depends on its format.
     */
    private String eval_time;
    private String grade;
    private List<String> images;
    private String username;

    public String getContent() {
        return StringUtils.formatString(content);
    }

    public String getEval_time() {
        return StringUtils.formatString(eval_time);
    }

    public String getGrade() {
        return StringUtils.formatString(grade);
    }

    public List<String> getImages() {
        return images;
    }

    public String getUsername() {
        return StringUtils.formatString(username);
    }
}
