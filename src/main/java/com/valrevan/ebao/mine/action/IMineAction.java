package com.valrevan.ebao.mine.action;

/**
 * One method per user action; implementers decide how each action is carried out.
 */
public interface IMineAction {
	/**
	 * accept comments
	 */
	public void actionEvaluation();

	/**
	 * suggestion
	 */
	public void actionPropose();

	/**
	 * check last version
	 */
	public void actionUpdate();

	/**
	 * about
	 */
	public void actionAbout();
	
	/**
	 * recommend to friends
	 */
	public void actionRecommend();
	
	/**
	 * my account
	 */
	public void actionMyAccount();

	/**
	 * user register
	 */
	public void actionRegister();
	
	/**
	 * user login
	 */
	public void actionLogin();
	

}
