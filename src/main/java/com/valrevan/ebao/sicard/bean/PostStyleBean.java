/*
 * Plain holder for one selectable option: title, description, a checked flag and a hint, all set
 * through the constructor.
 */
package com.valrevan.ebao.sicard.bean;

public class PostStyleBean {
    public String title;
    public String describe;
    public boolean isCheck = false;
    public String hint = "";

    public PostStyleBean(String title, String describe, boolean isCheck, String hint) {
        this.title = title;
        this.describe = describe;
        this.isCheck = isCheck;
        this.hint = hint;
    }

}
