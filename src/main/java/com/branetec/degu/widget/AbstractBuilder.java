package com.branetec.degu.widget;

import com.branetec.degu.core.Bindable;
import com.branetec.degu.core.BindableConstant;
import com.branetec.degu.core.BindableField;
import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.FieldBoolean;

/**
 * template for each controls bindings
 */
public abstract class AbstractBuilder<T> implements ComponentBuilder
{
	/**
	 * Visible and enabled default to constant true, so a builder that never calls these setters
	 * yields a shown, active control.
	 */
	protected Bindable<Boolean> visible = new BindableConstant<Boolean>(true);
	protected Bindable<Boolean> enabled = new BindableConstant<Boolean>(true);
	/**
	 * Group copies this id into the built component's "id" client property; the empty default is
	 * copied too.
	 */
	protected String id = "";
	
	//////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Set the unique id in the current window session
	 * @param id
	 * @return itself
	 */
	public T id(String id)
	{
		this.id = id;
		// The unchecked cast holds only when T is the subclass itself, as in Button.Builder
		// extending AbstractBuilder<Builder>; any other T makes chained calls fail with a
		// ClassCastException.
		return (T)this;
	}

	//////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Set the boolean binding to change visibility
	 * @param visible it value
	 * @return itself
	 */
	public T visible( Bindable<Boolean> visible )
	{
		this.visible = visible;
		return (T)this;
	}

	/**
	 * Set the boolean constant to change visibility
	 * @param visible it value
	 * @return itself
	 */
	public T visible( boolean visible )
	{
		this.visible = new BindableConstant<Boolean>(visible);
		return (T)this;
	}

	//////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Set the boolean binding to change the enabled state
	 * @param enabled it value
	 * @return itself
	 */
	public T enabled( Bindable<Boolean> enabled )
	{
		this.enabled = enabled;
		return (T)this;
	}

	/**
	 * Set the boolean constant to change the enabled state
	 * @param enabled it value
	 * @return itself
	 */
	public T enabled( boolean enabled )
	{
		this.enabled = new BindableConstant<Boolean>(enabled);
		return (T)this;
	}

	/**
	 * Set the boolean field to change the enabled state
	 * @param instance the object holding the field
	 * @param field the boolean field
	 * @return itself
	 */
	public <Q> T enabled(Q instance, FieldBoolean<Q> field)
	{
		// Goes through enabled(Bindable) rather than setting the field directly, so both overloads
		// end in the same place.
		enabled(new BindableField<Q,Boolean>(instance,field));
		return (T)this;
	}

	/**
	 * Set the boolean field to change visibility
	 * @param instance the object holding the field
	 * @param field the boolean field
	 * @return itself
	 */
	public <Q> T visible(Q instance, FieldBoolean<Q> field)
	{
		visible(new BindableField<Q,Boolean>(instance,field));
		return (T)this;
	}
}
