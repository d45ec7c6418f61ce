package com.ralvafen.hosplibrary.model;

/**
 * A diagnosis row; DialogSimpleListAdapter names it as the type of its unused getBeans().
 */
public class DiagnoseDetailBean {
}
