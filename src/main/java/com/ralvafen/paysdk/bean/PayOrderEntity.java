/*
 * Adds no fields: only BaseEntity's result code and text.
 */
package com.ralvafen.paysdk.bean;

public class PayOrderEntity extends BaseEntity {
}
