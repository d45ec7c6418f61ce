/*
 * Lazily created singleton holding one integer action type and one listener; starting an action
 * stores the type, then calls the listener's actionFinish at once, on the caller's thread.
 */
package com.valrevan.ebao.authority;

public class ActionManager {
	private int type = 0;
	private static ActionManager mInstance;
	private IAuthorityActionListener mListener;

	private ActionManager() {}
	
	public int getType(){
		return type;
	}
	public static ActionManager getInstance(){
		if (mInstance == null){
			mInstance = new ActionManager();
		}
		return mInstance;
	}
	
	public void addListener(IAuthorityActionListener l){
		// Replaces any earlier listener; only one is kept.
		mListener = l;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void startAction(int type){
		this.type = type;
		startAction();
	}
	
	public void startAction(){
		if (mListener !=null ){
			mListener.actionFinish();
		}
	}
}
