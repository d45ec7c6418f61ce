/*
 * Base for the rows of a sectioned list. The type field decides whether a row is drawn as a head
 * or as an item, and subclasses add the item fields.
 */
package com.ralvafen.hosplibrary.entities;

/**
 * A row of a sectioned list: type 1 is a section head showing setionTitle, type 0 an item.
 */
public class BasePinnedEntity {

    /**
     * Defaults to 0, so a row counts as an item until type is set to 1.
     */
    public int type;
    public String setionTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSetionTitle() {
        return setionTitle;
    }

    public void setSetionTitle(String setionTitle) {
        this.setionTitle = setionTitle;
    }
}
