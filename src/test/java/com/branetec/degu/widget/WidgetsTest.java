/*
 * Builds small windows through Form, shows them on the event thread and checks what the widgets
 * display. It also checks how they follow the Data object after Window.dataChanged or a button's
 * action. Each test passes its builders to show, which titles the window "widgets" so that all can
 * search it, and the After method disposes every frame. Data fields are bound by name, by
 * FieldString or FieldBoolean descriptors, or through BindableStandardType. Tests change the
 * fields directly and then trigger a refresh.
 */
package com.branetec.degu.widget;

import static com.branetec.degu.widget.Form.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branetec.degu.Ui;
import com.branetec.degu.core.BindableStandardType;
import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.FieldBoolean;
import com.branetec.degu.core.FieldString;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.junit.After;
import org.junit.Test;

/**
 * Widgets as Form builds them and Window shows and refreshes them.
 */
public class WidgetsTest {
	static class Data {
		String text = "abc";
		boolean on = true;
		/**
		 * Left null until a test points it at an image file.
		 */
		String picture;
	}

	static final FieldString<Data> TEXT = FieldString.of(Data.class, "text");
	static final FieldBoolean<Data> ON = FieldBoolean.of(Data.class, "on");

	private final Data data = new Data();

	private Window show(final ComponentBuilder... builders) throws Exception {
		// Built and shown on the event thread; the returned Window is what tests call dataChanged
		// and getById on.
		return Ui.get(() -> window().text("widgets").add(builders).show());
	}

	private <T> List<T> all(Class<T> type) {
		return Ui.all(Ui.frame("widgets"), type);
	}

	@After
	public void close() throws Exception {
		// Every frame is disposed, not just the test's, so no window outlives the test that showed
		// it.
		for (final Frame f : Frame.getFrames())
			Ui.run(() -> f.dispose());
	}

	@Test
	public void textViewsShowBoundAndFixedText() throws Exception {
		// Binds by name, by descriptor and to fixed text; the last view holds a word with no
		// space, longer than the window is wide.
		Window w = show(view(data, "text"), view(data, TEXT), view("fixed"), br(),
				view("averyveryveryveryveryveryveryveryverylongwordwithoutanyspaceinit").lines(2));
		data.text = "new";
		// Only the bound views follow the change; the fixed text stays as built.
		Ui.run(() -> w.dataChanged());
		List<View> views = all(View.class);
		assertEquals("new", views.get(0).getText());
		assertEquals("new", views.get(1).getText());
		assertEquals("fixed", views.get(2).getText());

		ViewArea area = all(ViewArea.class).get(0);
		assertFalse(area.editor.isEditable());
		// The editor is exactly as wide as the viewport, so the long word was broken rather than
		// widening the text. It is taller than one line because it wraps.
		assertEquals(area.getViewport().getWidth(), area.editor.getWidth());
		assertTrue(area.editor.getHeight() > area.editor.getFontMetrics(area.editor.getFont()).getHeight());
	}

	@Test
	public void editableFalseMakesASingleLineEditReadOnly() throws Exception {
		// The first edit is read-only for good; the second follows the on field, true at first.
		Window w = show(edit(data, TEXT).editable(false), edit(data, TEXT).editable(data, ON));
		List<Edit> edits = all(Edit.class);
		assertFalse(edits.get(0).isEditable());
		assertTrue(edits.get(1).isEditable());
		data.on = false;
		Ui.run(() -> w.dataChanged());
		assertFalse(edits.get(1).isEditable());
	}

	@Test
	public void pictureReloadsTheImageEveryIntervalWhileItsWindowIsShown() throws Exception {
		File file = File.createTempFile("degu", ".png");
		file.deleteOnExit();
		// The temp file is deleted so the path names a missing image and the picture starts with
		// no icon.
		file.delete();
		data.picture = file.getPath();
		// Reloads every 50 milliseconds.
		show(view(data, "picture").asPicture().refresh(50));
		Picture picture = all(Picture.class).get(0);
		assertEquals(null, picture.getIcon());

		// The first image is 10 pixels wide and the second 20, so the icon's width tells which
		// file was read last.
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", file);
		waitForWidth(picture, 10);
		final Frame frame = Ui.frame("widgets");
		Ui.run(() -> frame.dispose());
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", file);
		// 300 milliseconds is six intervals of 50; with the window hidden the icon must still be
		// the old 10-pixel one.
		Thread.sleep(300);
		assertEquals(10, picture.getIcon().getIconWidth());
		// Shown again, the picture resumes reloading and picks up the 20-pixel image.
		Ui.run(() -> frame.setVisible(true));
		waitForWidth(picture, 20);
	}

	private static void waitForWidth(Picture picture, int width) throws InterruptedException {
		// Polls every 20 milliseconds for up to 100 tries, about two seconds, before asserting.
		for (int i = 0; i < 100 && (picture.getIcon() == null || picture.getIcon().getIconWidth() != width); i++)
			Thread.sleep(20);
		assertEquals(width, picture.getIcon().getIconWidth());
	}

	@Test
	public void visibleAndEnabledFollowConstantsBindablesAndFields() throws Exception {
		// Visibility and enablement are bound in different ways: a constant, a Bindable on the on
		// field, or the ON descriptor.
		show(view("a").enabled(false), view("b").visible(new BindableStandardType<Boolean>(data, "on")),
				view("c").enabled(data, ON), button(new Action("Go") {
					protected void execute() {
						data.on = false;
					}
				}).visible(data, ON), (ComponentBuilder) edit(data, TEXT, Arrays.asList("abc")).lines(3).enabled(false).visible(data, ON),
				view(data, TEXT).lines(2).enabled(data, ON), multi(group(view("d"))).visible(data, ON));
		List<View> views = all(View.class);
		Combo<?> select = all(Combo.class).get(0);
		ViewArea area = all(ViewArea.class).get(0);
		Tabsheet tabs = all(Tabsheet.class).get(0);
		// A constant false disables the first view and the combo whatever the data holds.
		assertFalse(views.get(0).isEnabled() || select.isEnabled());
		// An edit given a list of choices is shown as a Combo, and lines(3) sets its drop-down to
		// three rows.
		assertEquals(3, select.getMaximumRowCount());
		assertTrue(views.get(1).isVisible() && views.get(2).isEnabled() && select.isVisible());
		assertTrue(area.editor.isEnabled() && tabs.isVisible());
		// The button's action sets on to false, and the refresh after it hides or disables every
		// widget bound to on.
		Ui.run(() -> all(Button.class).get(0).doClick());
		assertFalse(views.get(1).isVisible());
		assertFalse(views.get(2).isEnabled());
		assertFalse(all(Button.class).get(0).isVisible());
		assertFalse(select.isVisible() || area.editor.isEnabled() || tabs.isVisible());
	}

	@Test
	public void buttonRunsItsActionThenRefreshesAndInvokeRunsOneFromCode() throws Exception {
		Action add = new Action("Add an exclamation mark") {
			protected void execute() {
				data.text += "!";
			}
		};
		show(button(add), view(data, TEXT));
		Button button = all(Button.class).get(0);
		// Laid out at least as wide as its look and feel asks for, so the caption is not cut.
		assertTrue(button.getWidth() >= button.getUI().getPreferredSize(button).width);
		// Clicking runs the action and then refreshes the window, so the view shows the new text.
		Ui.run(() -> button.doClick());
		assertEquals("abc!", all(View.class).get(0).getText());
		// invoke runs the action from code, and the field gets a second mark.
		Action.invoke(add);
		assertEquals("abc!!", data.text);
	}

	@Test
	public void getByIdFindsTheComponentGivenThatId() throws Exception {
		// The id reaches a component nested inside a group.
		Window w = show(view("a").id("first"), group(edit(data, TEXT).id("name")));
		assertSame(all(Edit.class).get(0), w.getById("name"));
		// The id is kept as the component's client property "id".
		assertEquals("first", ((JComponent) w.getById("first")).getClientProperty("id"));
		// An unknown id gives null, not an exception.
		assertEquals(null, w.getById("none"));
	}

	@Test
	public void layoutPlacesGapsRowsGroupsAndTabs() throws Exception {
		// gap() adds an empty cell and spring() a Spring; multi turns the two titled groups into
		// the pages of one Tabsheet.
		show(view("a"), gap().width(40), view("b"), br().gap(20), spring(), br(),
				multi(group(view("c")).text("One"), group(view("d")).text("Two")));
		List<View> views = all(View.class);
		View a = views.get(0), b = views.get(1);
		// The 40-pixel gap is a cell of its own with the usual 5-pixel gap on each side, so b
		// starts 50 past a's right edge.
		assertEquals(a.getX() + a.getWidth() + 5 + 40 + 5, b.getX());
		Spring spring = all(Spring.class).get(0);
		// br().gap(20) puts 20 pixels between a's row and the next one.
		assertEquals(a.getY() + a.getHeight() + 20, spring.getY());
		Tabsheet tabs = all(Tabsheet.class).get(0);
		assertEquals(2, tabs.getTabCount());
		assertEquals("Two", tabs.getTitleAt(1));
		// The tabs come in a later row, below the spring.
		assertTrue(tabs.getY() > spring.getY());
	}
}
