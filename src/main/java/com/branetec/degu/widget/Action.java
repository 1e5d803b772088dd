package com.branetec.degu.widget;

import javax.swing.Icon;

/**
 * Fixed action, user can override to specify their code, to be callable when the input event fires
 */
public abstract class Action
{
	protected String text;
	protected Icon icon;

	/**
	 * The text is used as a button's label and is measured to size it, so it should be set before
	 * the button is built.
	 */
	public Action(String text)
	{
		this.text = text;
	}
	
	///////////////////////////////////////////////////////////////////////
	/**
	 * derived classes will override the method, and this will be called by the framework
	 */
	protected abstract void execute();
	
	///////////////////////////////////////////////////////////////////////
	/**
	 * Invoke the own method on the derived class
	 * @param action
	 */
	public static void invoke(Action action)
	{
		// A null action throws a NullPointerException here.
		action.execute();
	}
}
