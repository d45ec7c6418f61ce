/*
 * Set-password reply that adds no fields to BaseEntity.
 */
package com.ralvafen.paysdk.bean;

public class SetPwdEntity extends BaseEntity {
}
