package com.galdenix.beebengkel.ui.mySwing;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes digits only, so its text can be handed to Integer.parseInt and
 * Long.parseLong (the estimate days of a PKB).
 */
public class BTextFilterInteger extends JTextField {

    public BTextFilterInteger() {
        super();
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {

            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                    throws BadLocationException {
                replace(fb, offset, 0, text, attr);
            }

            /**
             * Every character that is not a digit is dropped, so "1a2" becomes "12".
             */
            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                super.replace(fb, offset, length, text == null ? null : text.replaceAll("[^0-9]", ""), attrs);
            }
        });
    }
}
