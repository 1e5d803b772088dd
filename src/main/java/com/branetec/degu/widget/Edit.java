package com.branetec.degu.widget;

import com.branetec.degu.core.Bindable;
import com.branetec.degu.core.BindableConstant;
import com.branetec.degu.core.BindableField;
import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.DataChangeNotification;
import com.branetec.degu.core.FieldBoolean;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * edit object for single line text entry
 */
public class Edit extends JTextField implements DataChangeNotification
{
	private static final long serialVersionUID = 1L;
	private final Builder builder;
	private Window window;
	/**
	 * Set while dataChanged writes the text, so the document events it causes are not written back
	 * into the bound value.
	 */
	private boolean programChange;

	private Edit(Builder builder)
	{
		this.builder = builder;
		
		int w = 75, h = 21;
		//inital minimum, preffered and maximum sizes
		setMinimumSize( new Dimension(w,h) );
		setPreferredSize( new Dimension(w,h) );
		setMaximumSize( new Dimension(300,h) );
		
		//add document listener to automatic apply changes on the edit
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				changed();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				changed();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				changed();
			}

			private void changed()
			{
				// setText fires remove and insert events, so without this check a refresh would
				// write the value back and refresh the window again.
				if (!programChange) {
					builder.value.set(getText());
					window.dataChanged();
				}
			}
		});
	}

	@Override
	public void dataChanged()
	{
		setEditable( builder.editable.get() );
		// While the field has focus it is not refreshed, so the user's typing and caret are not
		// replaced.
		if (!hasFocus()) {
			// Reset in finally so that a failure inside setText does not leave user edits ignored
			// from then on.
			programChange = true;
			try {
				setText( builder.value.get() );
			} finally {
				programChange = false;
			}

			setVisible( builder.visible.get() );
			setEnabled( builder.enabled.get() );
		}
	}

	/**
	 * edit object builder for single line text entry
	 */
	public static class Builder extends AbstractBuilder<Builder> implements ComponentBuilder
	{
		protected Bindable<String> value;
		protected Bindable<Boolean> editable = new BindableConstant<Boolean>(true);
		/**
		 * One line builds an Edit; more than one line builds an EditArea instead.
		 */
		protected int lines = 1;
		protected List<String> suggestions;

		/**
		 * Specify that this control is editable or viewable
		 * @param editable
		 * @return
		 */
		public Builder editable(Bindable<Boolean> editable) {
			this.editable = editable;
			return this;
		}

		/**
		 * Specify that this control is editable or viewable
		 * @param value
		 * @return
		 */
		public Builder editable(boolean value) {
			this.editable = new BindableConstant<Boolean>(value);
			return this;
		}

		/**
		 * Specify that this control is editable or viewable
		 * @param q
		 * @param field
		 * @return
		 */
		public <Q> Builder editable(Q q, FieldBoolean<Q> field) {
			this.editable(new BindableField<Q,Boolean>(q, field));
			return this;
		}
		
		public Builder value(Bindable<String> value) {
			this.value = value;
			return this;
		}
		
		/**
		 * Accepts 1 to 100; values outside that range throw at once rather than at build time.
		 */
		public Builder lines(int lines) {
			if (lines<1 || lines>100)
				throw new IllegalArgumentException("Lines must be between 1..100");
			
			this.lines = lines;
			return this;
		}

		public Component build()
		{
			if (value==null)
				throw new IllegalArgumentException("The editor must bound to a value to edit.");

			// The result type differs with lines: a JTextField for 1, a JScrollPane for more.
			if (lines==1)
				return new Edit(this);
			else
				return new EditArea(this);
		}
	}

	@Override
	public void setWindow(Window w) {
		this.window = w;
	}
}
