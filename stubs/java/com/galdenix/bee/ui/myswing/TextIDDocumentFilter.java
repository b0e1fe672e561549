// Stand-in for the host ERP's code field filter, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class TextIDDocumentFilter extends DocumentFilter {

    private int lengthLimit = Integer.MAX_VALUE;

    public void setLengthLimit(int lengthLimit) {
        this.lengthLimit = lengthLimit;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, text, attr);
    }

    /** Text past the length limit is cut off. */
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        int room = lengthLimit - (fb.getDocument().getLength() - length);
        if (text != null && text.length() > room) {
            text = text.substring(0, Math.max(0, room));
        }
        super.replace(fb, offset, length, text, attrs);
    }
}
