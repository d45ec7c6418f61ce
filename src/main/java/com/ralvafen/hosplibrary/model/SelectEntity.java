/*
 * Pairs a name fixed at construction with a tick flag that only setSelect can change. Keeping just
 * one way ticked in a list is left to whoever holds the list.
 */
package com.ralvafen.hosplibrary.model;

/**
 * A pay way in the pay chooser and whether it is ticked.
 */
public class SelectEntity {

    private String name;
    private boolean select;

    public SelectEntity(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
