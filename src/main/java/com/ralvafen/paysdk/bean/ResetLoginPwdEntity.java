/*
 * Reset-login-password reply that adds no fields to BaseEntity.
 */
package com.ralvafen.paysdk.bean;

public class ResetLoginPwdEntity extends BaseEntity {
}
