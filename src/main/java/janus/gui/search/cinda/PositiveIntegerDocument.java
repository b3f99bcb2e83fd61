/*
 * Plain document that accepts an insert only if every inserted character is a digit and the total
 * length stays within capacity. Otherwise it rejects the whole insert with a beep.
 */
package janus.gui.search.cinda;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document accepting digits only, up to the given number of characters.
 */
public class PositiveIntegerDocument extends PlainDocument {

    private int capacity = 0;

    /**
     * Creates a new instance of PositiveIntegerDocument.
     */
    public PositiveIntegerDocument(int capacity) {
        super();

        this.capacity = capacity;
    }
    
    public void insertString(int offs, String input, AttributeSet attr) throws BadLocationException {
        boolean hasError = false;
        int size = 0;

        String text = null;

        char chars[] = null;

        text = getText(0, getLength());

        if (text != null)
            size = text.length();

        if (input != null) {
            chars = input.toCharArray();

            for (int i = 0; i < chars.length; i++) {
                // Existing length is counted regardless of offs. Example: capacity 4, text "12",
                // inserting "345" gives 3 at i=0, 4 at i=1, then 5 at i=2, which exceeds capacity,
                // so nothing is inserted. An empty input passes.
                if (!Character.isDigit(chars[i]) || (size + i + 1) > capacity) {
                    hasError = true;

                    break;
                }
            }
        }

        // rejecting invalid values
        if (hasError) {
            Toolkit.getDefaultToolkit().beep();
        } else {
            super.insertString(offs, input, attr);
        }
    }

}
