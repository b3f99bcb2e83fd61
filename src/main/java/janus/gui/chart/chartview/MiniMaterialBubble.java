/*
 * Shows a MiniMaterial in a popup that holds a single 300 by 300 BubbleComponent. Both
 * constructors run init, which sizes the popup and the component, inserts the component and passes
 * the popup to WindowToolbox.addESCHandler. setMiniMaterial forwards to the component.
 */
package janus.gui.chart.chartview;

import janus.database.minimaterials.MiniMaterial;
import janus.tools.WindowToolbox;

import java.awt.Dimension;

import javax.swing.JPopupMenu;

public class MiniMaterialBubble extends JPopupMenu {
	//------------------------------------ Attributes
	private BubbleComponent bubbleComponent = new BubbleComponent();;
	
	//----------------------------------- Constructors
	public MiniMaterialBubble() {
		super();
		this.init();
	}
	public MiniMaterialBubble(String label) {
		super(label);
		this.init();
	}
	
	//----------------------------------- Getters
	public BubbleComponent getBubbleComponent() {return(this.bubbleComponent);}
	
	//----------------------------------- Pseudo-Constructor
	private void init() {
		this.setSize(300, 300);
		bubbleComponent.setPreferredSize(new Dimension(300, 300));
		// Index 0 places the bubble ahead of any items already in the menu.
		this.insert(bubbleComponent, 0);
		
		WindowToolbox.addESCHandler(this);
	}
	
	//----------------------------------- Setters
	public void setMiniMaterial(MiniMaterial newMiniMaterial) {this.bubbleComponent.setMiniMaterial(newMiniMaterial);}	
}
