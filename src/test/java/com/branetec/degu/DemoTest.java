/*
 * Drives the demo window end to end. Each test builds the window afresh on the event thread and
 * finds its widgets in the shown frame. It then acts on one widget through Ui and checks both the
 * demo's fields and the other widgets bound to them. Every action goes through Ui.run or Ui.get,
 * which also drain the refreshes the action queued, so the checks that follow see the updated
 * state.
 */
package com.branetec.degu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branetec.degu.widget.Button;
import com.branetec.degu.widget.Checkbox;
import com.branetec.degu.widget.Combo;
import com.branetec.degu.widget.Edit;
import com.branetec.degu.widget.EditArea;
import com.branetec.degu.widget.Label;
import com.branetec.degu.widget.Picture;
import com.branetec.degu.widget.Trackbar;
import com.branetec.degu.widget.ViewArea;

import java.awt.Color;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The demo window as Test.main builds it, with its picture read from the camera stand-in.
 */
public class DemoTest {
	private com.branetec.degu.Test demo;
	private Frame frame;
	private List<Edit> edits;

	@Before
	public void start() throws Exception {
		// Set before the demo is built, so the picture it loads comes from this local file.
		System.setProperty("cityUrl", "stubs/camera/camera.jpg");
		demo = Ui.get(() -> new com.branetec.degu.Test());
		frame = Ui.frame("Hello");
		// Found once and kept in layout order: index 0 is the first edit shown and index 2 the one
		// bound to the city.
		edits = Ui.all(frame, Edit.class);
	}

	@After
	public void close() throws Exception {
		// Disposing the frame keeps Ui.frame, which looks only at showing frames, from finding a
		// window left by an earlier test.
		Ui.run(() -> frame.dispose());
	}

	private <T> T one(Class<T> type) {
		List<T> found = Ui.all(frame, type);
		// The type's simple name is the failure message, so a missing or duplicated widget is
		// named in the report.
		assertEquals(type.getSimpleName(), 1, found.size());
		return found.get(0);
	}

	@Test
	public void startShowsLabelPictureVerseAndEditors() throws Exception {
		Label label = one(Label.class);
		assertEquals("Mici Mackó", label.getText());
		assertEquals(32, label.getFont().getSize());
		assertTrue(label.getFont().isBold());
		assertEquals(new Color(120, 128, 128), label.getForeground());
		assertTrue(label.getHeight() > 21);

		Picture picture = one(Picture.class);
		assertEquals(320, picture.getIcon().getIconWidth());
		assertEquals(240, picture.getHeight());
		ViewArea verse = one(ViewArea.class);
		// The verse's text sits in a JTextPane inside the ViewArea.
		assertEquals(demo.vers, Ui.all(verse, JTextPane.class).get(0).getText());
		// A smaller y is higher on screen, so label, picture and verse are stacked top to bottom.
		assertTrue(label.getY() < picture.getY() && picture.getY() < verse.getY());

		one(EditArea.class);
		one(Button.class);
		one(Combo.class);
		assertEquals(3, edits.size());
		assertEquals(2, Ui.all(frame, Checkbox.class).size());
		assertEquals(2, Ui.all(frame, Trackbar.class).size());
		assertEquals("ere", edits.get(0).getText());
	}

	@Test
	public void typingAnEditWritesTheFieldAndRefreshesTheOthers() throws Exception {
		Ui.run(() -> edits.get(2).setText("wien"));
		assertEquals("wien", demo.city);
		// The multi-line editor is bound to the same field and shows the new value once the
		// refresh queued by the edit has run.
		assertEquals("wien", Ui.all(one(EditArea.class), JTextPane.class).get(0).getText());
	}

	@Test
	public void multiLineEditKeepsTheCaretWhereTheUserTypes() throws Exception {
		final JTextPane city = Ui.all(one(EditArea.class), JTextPane.class).get(0);
		// Focus is taken first so the edits below arrive as they would while the user types.
		Ui.focus(city);
		Ui.run(() -> city.setCaretPosition(4));
		// The city starts as "budapest". X goes in at offset 4; Y lands after it only if the
		// refresh that followed X left the caret where it was, giving "budaXYpest".
		Ui.run(() -> city.replaceSelection("X"));
		Ui.run(() -> city.replaceSelection("Y"));
		assertEquals("budaXYpest", demo.city);
		assertEquals("budaXYpest", edits.get(2).getText());
	}

	@Test
	public void checkboxesOnOneFieldStayInStep() throws Exception {
		final List<Checkbox> boxes = Ui.all(frame, Checkbox.class);
		// Both boxes are bound to demo.flag, so clicking the first must tick the second.
		Ui.run(() -> boxes.get(0).doClick());
		assertTrue(demo.flag);
		assertTrue(boxes.get(1).isSelected());
	}

	@Test
	public void trackbarsOnOneFieldStayInStep() throws Exception {
		final List<Trackbar> bars = Ui.all(frame, Trackbar.class);
		// Setting the first bar writes zoom, which the second bar must then show.
		Ui.run(() -> bars.get(0).setValue(2));
		assertEquals(2D, demo.zoom, 0D);
		assertEquals(2, bars.get(1).getValue());
	}

	@Test
	public void okAddsYellowToTheColoursAndPrintsTheZoom() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Output is captured so the printed zoom can be checked; the finally block puts System.out
		// back even if the click throws.
		System.setOut(new PrintStream(out, true));
		try {
			Ui.run(() -> one(Button.class).doClick());
		} finally {
			System.setOut(stdout);
		}
		// trim drops any line ending printed after the number.
		assertEquals("5.0", out.toString().trim());
		assertEquals("yellow", demo.person.colors.get(2));
		// One combo item per colour, now three with yellow added.
		assertEquals(3, one(Combo.class).getItemCount());
	}

	@Test
	public void selectWritesTheFieldAndShowsAValueTypedElsewhere() throws Exception {
		final Combo<?> combo = one(Combo.class);
		Ui.run(() -> combo.setSelectedIndex(1));
		assertEquals("green", demo.person.selectedColor);
		assertEquals("green", edits.get(1).getText());

		// yellow must be among the combo's items before typing it can select it, so OK is pressed
		// first.
		Ui.run(() -> one(Button.class).doClick());
		Ui.run(() -> edits.get(1).setText("yellow"));
		assertEquals("yellow", combo.getSelectedItem());
	}
}
