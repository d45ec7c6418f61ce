package com.ralvafen.paysdk.manager;

/**
 * Root of the SDK's request objects.
 */
public abstract class AbsBaseObj {
}
