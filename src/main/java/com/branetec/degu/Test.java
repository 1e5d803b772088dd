/*
 * Builds and shows a demo form that binds widgets to its own fields and to a Person. main hands
 * construction to the Swing event thread. The constructor lays out a label, a refreshing picture,
 * a text view and a group of editors, then shows the window. The Ok action adds a color to the
 * person's list and prints the zoom value.
 */
package com.branetec.degu;

import com.branetec.d2d.surface.Color;
import com.branetec.d2d.surface.Font;
import com.branetec.degu.core.FieldBoolean;
import com.branetec.degu.core.FieldNumber;
import com.branetec.degu.core.FieldString;
import com.branetec.degu.widget.Action;
import com.branetec.degu.widget.Form;

import javax.swing.SwingUtilities;

public class Test extends Form {
	
	
	public static void main(final String[] args) {
		// Constructs the form on the event dispatch thread, where Swing components are meant to be
		// created.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Test();
			}
		});
	}
	
	String name;

	boolean flag;

	public final static FieldBoolean<Test> FLAG = FieldBoolean.of(Test.class, "flag");
	
	public final static FieldString<Test> CITY_URL = FieldString.of(Test.class, "cityUrl");
	
	/**
	 * Starts at 5, the upper bound of the first zoom editor's range; both zoom editors are bound
	 * to this same field.
	 */
	double zoom = 5D;
	
	public final static FieldNumber<Test> ZOOM = FieldNumber.of(Test.class, "zoom");
	
	String vers = "Ez itt\nEgy szep vers! Ide mindent";
	Person person = new Person();
	
	String city = "budapest";
	// The system property cityUrl points the picture at another camera, such as the stand-in in
	// stubs/camera.
	String cityUrl = System.getProperty("cityUrl", "http://live.onlinecamera.net/194vadaspark-zsiraf-kint.jpg");
	
	
	public Test() {
		// okAction is already assigned here, because instance field initializers run before the
		// constructor body wherever they appear in the source.
		window()
			.text("Hello")
			.add(
				label("Mici Mackó")
					.font(Font.of("Comic Sans MS").size(32).bold())
					.color(Color.AZURE.darker(50D)),
				br(),
				view(this, CITY_URL)
					.asPicture()
					.refresh(500),
				br(),
				view(this, "vers").lines(5),
				
				br(),
				group(
					edit().asString(this, "city").lines(4),
					button(okAction),
					br(),
					edit(this, ZOOM).min(1).max(5),
					edit(this, ZOOM),
					br(),
					edit(person, Person.NAME),
					edit(this, FLAG),
					br(),
					edit(person, Person.SELECTED_COLOR, person.colors),
					br(),
					edit(person, Person.SELECTED_COLOR),
					edit().asCheckbox(this, "flag"),
					edit().asString(this, "city")
				)
			)
			.show();
	}
	

	
	/**
	 * Each click appends another yellow entry, so repeated clicks grow the list with duplicates.
	 */
	Action okAction = new Action("Ok") {
		@Override
		protected void execute() {
			person.colors.add("yellow");
			System.out.println(zoom);
		}
	};

}
