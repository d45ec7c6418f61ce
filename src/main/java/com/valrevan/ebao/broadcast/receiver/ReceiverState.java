/*
 * Process-wide static flags, both false until code sets them.
 */
package com.valrevan.ebao.broadcast.receiver;

/**
 * Last screen-on and Home key events seen by HomeActivity.
 */
public class ReceiverState {

	public static boolean screenOn = false;

	public static boolean homeKeyPressed = false;
}
