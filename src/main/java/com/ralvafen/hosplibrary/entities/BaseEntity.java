/*
 * Shared reply head that the hospital reply types extend. Its fields are public and read by plain
 * getters, and it has no setters.
 */
package com.ralvafen.hosplibrary.entities;

import java.io.Serializable;

/**
 * The common head of every hospital reply: status 1 is success, message the server's text and
 * timestamp the server time in milliseconds.
 */
public class BaseEntity implements Serializable {

    public int status;
    public String message;
    public long timestamp;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
