/*
 * Holds a sample person record whose fields are exposed to the widget layer through static field
 * descriptors. Each descriptor checks by reflection, when the class is initialized, that the named
 * field exists.
 */
package com.branetec.degu;

import com.branetec.degu.core.FieldEnum;
import com.branetec.degu.core.FieldList;
import com.branetec.degu.core.FieldString;

import java.util.ArrayList;
import java.util.List;

public class Person {
	public static enum PersonType {
		MALE,
		FEMALE
	}

	
	String name = "ere";
	PersonType personType = PersonType.MALE;
	List<String> colors = new ArrayList<String>();
	{
		colors.add("red");
		colors.add("green");
	}
	
	String selectedColor = "";
	
	
	/**
	 * If a field is renamed without changing its string here, class initialization fails.
	 */
	public final static FieldString<Person> NAME = FieldString.of(Person.class, "name");
	public final static FieldEnum<Person> PERSON_TYPE = FieldEnum.of(Person.class, "personType");
	public final static FieldList<Person, String> COLORS = FieldList.of(Person.class, "colors");
	public final static FieldString<Person> SELECTED_COLOR = FieldString.of(Person.class, "selectedColor");
}
