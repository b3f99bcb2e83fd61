package janus.tools;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

import org.apache.log4j.Logger;

public class WindowToolbox {
	private static final Logger logger =
	Logger.getLogger(WindowToolbox.class);
 


	private WindowToolbox() {
	}

	/**
	 * Permet de gérer facilement la fermeture d'une fenêtre par la touche Esc.
	 */
	public static void addESCHandler(JComponent component) {
		ActionListener al = new ESCHandler(component);

		// Bare Esc with modifiers 0, so Shift+Esc or Ctrl+Esc do not trigger the handler.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW fires whenever the component's window has focus, even if another
		// child holds the focus.
		component.registerKeyboardAction(al, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public static void addESCHandler(RootPaneContainer rootPaneContainer) {
		if (rootPaneContainer instanceof java.awt.Component) {
			ActionListener al = new ESCHandler((java.awt.Component) rootPaneContainer);

			KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			// Registered on the root pane, so Esc works whatever content the container holds.
			JRootPane rootPane = rootPaneContainer.getRootPane();
			rootPane.registerKeyboardAction(al, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		} else {
			// Containers that are not AWT components get no handler; only this error is logged.
			logger.error("addESCHandler call with a " + rootPaneContainer.getClass());
		}
	}

	public static void centerWindowOnScreen(Window window) {
		// Centre la fenêtre
		// - On commence par récupérer les dimensions de l'écran (sic Toolkit)
		Dimension screen = window.getToolkit().getScreenSize();
		// - On récupère la taille de la fenêtre
		int windowWidth = window.getSize().width;
		// Reads the current size, so the window must already be packed or sized.
		int windowHeight = window.getSize().height;
		// - On calcule la position adéquate de la fenêtre
		int newWindowX = (screen.width - windowWidth) / 2;
		// Integer division: a 1024x768 screen and a 400x300 window give (312, 234). A window
		// larger than the screen gets negative coordinates.
		int newWindowY = (screen.height - windowHeight) / 2;
		// - On déplace la fenêtre aux coordonnées calculées
		window.setLocation(newWindowX, newWindowY);
	}

	
	
	/**
	 * Gestionnaire de fermeture sur ESC.
	 */
	private static class ESCHandler implements ActionListener {
		// Composant à fermer
		private java.awt.Component m_component;

		public ESCHandler(java.awt.Component component) {
			m_component = component;
		}

		/**
		 * Fermeture de la fenêtre
		 * @param e ActionEvent
		 */
		public void actionPerformed(ActionEvent e) {
			// The component is only hidden, not disposed, and can be shown again.
			m_component.setVisible(false);
		}
	}
}
