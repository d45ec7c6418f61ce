/*
 * Holds collratio, desc and money strings, each returned through formatString; collratio and money
 * accept any value through their setters.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class PayMoneyDesc extends BaseEntity {
    private String collratio;
    private String desc;
    private String money;

    public String getCollratio() {
        return StringUtils.formatString(collratio);
    }

    public void setCollratio(String collratio) {
        this.collratio = collratio;
    }

    public String getDesc() {
        return StringUtils.formatString(desc);
    }

    public String getMoney() {
        return StringUtils.formatString(money);
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Takes no argument and always sets desc to the empty string, discarding its previous value.
     */
    public void setDesc() {
        this.desc = "";
    }
}
