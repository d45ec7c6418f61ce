/*
 * Detail of one InjuryRecord, the only class here with setters, so it can be filled field by
 * field. String getters go through StringUtils.formatString, while the two id arrays go in and out
 * as the same array objects.
 */
package com.valrevan.app.vo.assistant;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class InjuryRecordDetail extends BaseEntity {
    private String ent_name;
    private String handler;
    private String hosp_name;
    private String inj_addr;
    private String inj_name;
    private String inj_posi_id;
    private String inj_process;
    /**
     * inj_time is a string, unlike the Date time in LogListActionBean.
     */
    private String inj_time;
    /**
     * Both image id arrays are stored by reference: setP_id_image_ids keeps the caller's array, so
     * later writes to that array show through the getter.
     */
    private String[] p_id_image_ids;
    private String phone;
    /**
     * reject_reason is read through its getter; this class never assigns it.
     */
    private String reject_reason;
    private String[] spot_image_ids;

    public String getEnt_name() {
        return StringUtils.formatString(ent_name);
    }

    /**
     * Setters store values raw and formatting happens on each get, so a value set here is
     * formatted every time it is read.
     */
    public void setEnt_name(String ent_name) {
        this.ent_name = ent_name;
    }

    public String getHandler() {
        return StringUtils.formatString(handler);
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getHosp_name() {
        return StringUtils.formatString(hosp_name);
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getInj_addr() {
        return StringUtils.formatString(inj_addr);
    }

    public void setInj_addr(String inj_addr) {
        this.inj_addr = inj_addr;
    }

    public String getInj_name() {
        return StringUtils.formatString(inj_name);
    }

    public void setInj_name(String inj_name) {
        this.inj_name = inj_name;
    }

    public String getInj_posi_id() {
        return StringUtils.formatString(inj_posi_id);
    }

    public void setInj_posi_id(String inj_posi_id) {
        this.inj_posi_id = inj_posi_id;
    }

    public String getInj_process() {
        return StringUtils.formatString(inj_process);
    }

    public void setInj_process(String inj_process) {
        this.inj_process = inj_process;
    }

    public String getInj_time() {
        return StringUtils.formatString(inj_time);
    }

    public void setInj_time(String inj_time) {
        this.inj_time = inj_time;
    }

    public String[] getP_id_image_ids() {
        return p_id_image_ids;
    }

    /**
     * A null array is stored as null, and the getter returns it unchanged.
     */
    public void setP_id_image_ids(String[] p_id_image_ids) {
        this.p_id_image_ids = p_id_image_ids;
    }

    public String getPhone() {
        return StringUtils.formatString(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReject_reason() {
        return StringUtils.formatString(reject_reason);
    }

    public String[] getSpot_image_ids() {
        return spot_image_ids;
    }

    public void setSpot_image_ids(String[] spot_image_ids) {
        this.spot_image_ids = spot_image_ids;
    }
}
