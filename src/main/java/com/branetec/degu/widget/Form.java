package com.branetec.degu.widget;

import com.branetec.degu.core.BindableConstant;
import com.branetec.degu.core.BindableField;
import com.branetec.degu.core.BindableStandardType;
import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.Field;
import com.branetec.degu.core.FieldBoolean;
import com.branetec.degu.core.FieldNumber;
import com.branetec.degu.core.FieldString;

import java.util.List;

/**
 * Main factory to hold each component building chain startup, so the user will have relatively complete IDE support
 * for code completion and necessary tooling.
 */
public class Form 
{
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Create a new Window session
	 * @return
	 */
	public static Window.Builder window() {
		return new Window.Builder();
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Create a label builder
	 * @param text
	 * @return
	 */
	public static Label.Builder label(String text) {
		return new Label.Builder().text(text);
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Basic edit field builder
	 * @return
	 */
	public static EditAsBuilder edit() {
		return new EditAsBuilder();
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * List of primitive builders
	 */
	public static class EditAsBuilder
	{
		/**
		 * The field is named by a string and bound through BindableStandardType.
		 */
		public Edit.Builder asString(Object instance, String field) {
			return new Edit.Builder().value(new BindableStandardType<String>(instance,field));
		}
		
		/**
		 * Same name-based binding as asString, but for a Boolean field shown as a checkbox.
		 */
		public Checkbox.Builder asCheckbox(Object instance, String field) {
			return new Checkbox.Builder().value(new BindableStandardType<Boolean>(instance,field));
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * String view
	 * @return
	 */
	public static View.Builder view(Object instance, String field) {
		// Takes precedence over view(String) only by argument count: two arguments bind a field,
		// one argument shows constant text.
		return new View.Builder().value(new BindableStandardType<String>(instance,field));
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * basic edit field
	 * @return
	 */
	public static <T> Edit.Builder edit(T o, FieldString<T> f) {
		// The edit overload is chosen by the field's type: FieldString gives an Edit, FieldBoolean
		// a Checkbox, FieldNumber a Trackbar, and Field with a list a Select.
		return new Edit.Builder().value( new BindableField<T, String>(o, f));
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * basic checkbox editor
	 * @return
	 */
	public static <T> Checkbox.Builder edit(T o, FieldBoolean<T> f) {
		return new Checkbox.Builder().value( new BindableField<T, Boolean>(o, f));
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * basic select editor
	 * @return
	 */
	public static <T extends Object,F extends Object> Select.Builder<F> edit(T o, Field<T,F> f, List<F> entity) {
		// The entity list supplies the selectable items; the item equal to the bound value is
		// selected.
		return new Select.Builder<F>().entity(entity).value(new BindableField<T,F>(o,f));
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * basic trackbar editor
	 * @return
	 */
	public static <T> Trackbar.Builder edit(T o, FieldNumber<T> f) {
		return new Trackbar.Builder().value( new BindableField<T, Number>(o, f));
	}

	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * basic string view
	 * @return
	 */
	public static <T> View.Builder view(T o, FieldString<T> f) {
		return new View.Builder().value( new BindableField<T, String>(o, f));
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * basic constant string view
	 * @return
	 */
	public static <T> View.Builder view(String constText) {
		// The text is fixed at build time and never changes on refresh.
		return new View.Builder().value( new BindableConstant<String>(constText));
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Main button associated with an action
	 * @param action
	 * @return
	 */
	public static Button.Builder button(Action action) {
		// A null action is accepted here but rejected when build is called.
		return new Button.Builder().action(action);
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Line break builder
	 * @return
	 */
	public static Br.Builder br() {
		return new Br.Builder();
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Horizontal gap builder
	 * @return
	 */
	public static Gap.Builder gap() {
		return new Gap.Builder();
	}

	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Spring builder
	 * @return
	 */
	public static Spring.Builder spring() {
		return new Spring.Builder();
	}

	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Group builder holding the given components
	 * @return
	 */
	public static Group.Builder group(ComponentBuilder... controls) {
		// Components are built and laid out in the order given.
		return new Group.Builder().add(controls);
	}

	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Tabsheet builder holding the given groups
	 * @return
	 */
	public static Tabsheet.Builder multi(Group.Builder... groups) {
		// Each group passed in is added in the order given.
		return new Tabsheet.Builder().add(groups);
	}
}
