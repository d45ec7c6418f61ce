/*
 * The root of all reply classes: subclasses inherit Serializable and the code and message fields.
 * The constructors let code build a reply with a chosen code, as ByteEntity does with 0.
 */
package com.valrevan.app.vo.base;

import java.io.Serializable;

/**
 * Common part of every reply: code 0 is success, message the server's text.
 */
public class BaseEntity implements Serializable {
    private int code;
    private String message;
    /**
     * Both flags default to 0 and have no setter; only their getters expose them.
     */
    private int needVerifyCodeFlg;
    private int needModifyPwdFlg;

    public BaseEntity() {
    }

    public BaseEntity(int code) {
        this.code = code;
    }

    public BaseEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Not formatted; null when the object is built with the no-argument or the code-only
     * constructor.
     */
    public String getMessage() {
        return message;
    }

    public int getNeedVerifyCodeFlg() {
        return needVerifyCodeFlg;
    }

    public int getNeedModifyPwdFlg() {
        return needModifyPwdFlg;
    }
}
