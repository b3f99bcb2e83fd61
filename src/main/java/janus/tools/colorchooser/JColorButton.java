/*
 * Shows a color as a small square button and lets the user replace it through a modal color
 * chooser dialog. The listener registered in the constructor opens the dialog seeded with the
 * current color. setColor stores the choice, repaints the background and foreground, and fires a
 * "color" property change so owners can react.
 */
package janus.tools.colorchooser;

import janus.tools.ColorToolbox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Button showing a color; clicking it opens a color chooser dialog.
 */
public class JColorButton extends JButton {
    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
                // showDialog blocks until the dialog closes and returns null on cancel, so the
                // check below keeps the current color in that case.
                Color choice = JColorChooser.showDialog(JColorButton.this,
                                                        "Choose color",
                                                        getColor() );
                if(choice!=null) setColor(choice);
        }
    }
    
    private javax.swing.JColorChooser colorChooser = null;
    private Color color;


    /**
     * Constructor
     */
    public JColorButton() {
        setColor(Color.black);
		setOpaque(true);
        // Installs the Metal UI on this button whatever look and feel is active.
        setUI(new MetalButtonUI());
		// Minimum, preferred and maximum are all 20 by 20, so layouts keep the button at that
		// size.
		setMinimumSize(new Dimension(20,20));
        setPreferredSize(new Dimension(20,20));
        setMaximumSize(new Dimension(20,20));
		addActionListener(new MyActionListener());
    }


    public Color getColor() {
        return color;
    }


/**
 * Lazily creates the color chooser.
 * @return javax.swing.JColorChooser
 */
private javax.swing.JColorChooser getColorChooser() {
	if ( colorChooser == null ) {
		colorChooser = new javax.swing.JColorChooser(color);
	}
	return colorChooser;
}


    /**
     * Shows the button in a frame.
     *
     * @param args java.lang.String[]
     */
    public static void main(String[] args) {
        try {
            JFrame frame = new JFrame();
            frame.getContentPane().add(new JColorButton());
            frame.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setColor(Color newColor) {
        Color oldColor = color;
        
        color = newColor;
        setBackground(color);
        setForeground( ColorToolbox.getContrastColor(newColor) );
        // Swing fires nothing when old and new colors are equal and non-null, so setting the same
        // color again notifies no listener.
        firePropertyChange("color", oldColor, color);
    }


    /* A disabled button is shown in light gray instead of its color. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackground(color);
        } else {
            setBackground(Color.lightGray);
        }
    }
}
