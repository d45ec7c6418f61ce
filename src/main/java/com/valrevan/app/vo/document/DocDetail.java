/*
 * Document entry with id, title, publish time, content and label names. The four string getters
 * pass the stored value through StringUtils.formatString, while the setters store their input
 * unchanged, so a getter's result may differ from what was set.
 */
package com.valrevan.app.vo.document;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class DocDetail extends BaseEntity {
    private String doc_ss_id;// 文档id
    private String title;// 标题
    private String pub_time;// 发布日期
    private String content;// 内容
    /**
     * Returned exactly as stored, with no formatting applied to the labels.
     */
    private List<String> labelNameList;// 标签

    public List<String> getLabelNameList() {
        return labelNameList;
    }

    public void setLabelNameList(List<String> labelNameList) {
        this.labelNameList = labelNameList;
    }

    public String getDoc_ss_id() {
        return StringUtils.formatString(doc_ss_id);
    }

    public void setDoc_ss_id(String doc_ss_id) {
        this.doc_ss_id = doc_ss_id;
    }

    public String getTitle() {
        return StringUtils.formatString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPub_time() {
        return StringUtils.formatString(pub_time);
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getContent() {
        return StringUtils.formatString(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

}
