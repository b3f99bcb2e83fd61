/*
 * Shows HttpURLMonitor labels stacked in one column and keeps them refreshed. main builds the
 * monitors from label/URL pairs on the command line. The constructor lays them out, starts each
 * monitor's checker thread and then starts a repeating 200 ms Swing timer. Each tick calls
 * updateGUI on every monitor on the event thread, while the checker threads only update the state
 * and message that each monitor reads.
 */
package janus.connection.http.monitor;

import janus.JanisErrorHandler;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public class MonitorFrame
	extends javax.swing.JFrame
{

	private List monitorsList;

	class TimerHandler
		implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			MonitorFrame.this.onTimer();
		}

	}

	private JPanel ivjJFrameContentPane = null;
	private Timer timer;
	private URL testURL;
	private GridLayout ivjJFrameContentPaneGridLayout = null;

	public MonitorFrame()
	{
		initialize();
	}

	public MonitorFrame(List monitorsList)
	{
		this.monitorsList = monitorsList;
		initialize();
	}

	/**
	 *  Return the JFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane()
	{
		// The panel is built on the first call only. The add call inside the loop goes through
		// this getter again and gets back the panel already stored in the field.
		if (ivjJFrameContentPane == null)
		{
			try
			{
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName( "JFrameContentPane" );
				ivjJFrameContentPane.setLayout( getJFrameContentPaneGridLayout() );
				ivjJFrameContentPane.setBackground( Color.black );
				Iterator it = monitorsList.iterator();
				while (it.hasNext())
				{
					HttpURLMonitor m = (HttpURLMonitor)it.next();
					getJFrameContentPane().add( m, m.getName() );
				}
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException( ivjExc );
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 *  Return the JFrameContentPaneGridLayout property value.
	 * @return java.awt.GridLayout
	 */
	private java.awt.GridLayout getJFrameContentPaneGridLayout()
	{
		java.awt.GridLayout ivjJFrameContentPaneGridLayout = null;
		try
		{
			// Zero rows and one column give one row per monitor. The 1-pixel gaps let the black
			// panel background show as separator lines.
			ivjJFrameContentPaneGridLayout = new java.awt.GridLayout( 0, 1 );
			ivjJFrameContentPaneGridLayout.setVgap( 1 );
			ivjJFrameContentPaneGridLayout.setHgap( 1 );
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException( ivjExc );
		}
		return ivjJFrameContentPaneGridLayout;
	}

	/**
	 *  Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
		JanisErrorHandler.catchError( exception );
	}

	/**
	 *  Initializes the frame, starts the monitors and the refresh timer.
	 */
	private void initialize()
	{
		try
		{
			setName( "HttpGetMonitor" );
			setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
			// This is the size of the content area before window decorations; main enlarges it by
			// the frame insets once the frame is shown.
			setSize( 18, 31 );
			setTitle( "" );
			setContentPane( getJFrameContentPane() );
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException( ivjExc );
		}
		// Monitors must be started before the timer, because updateGUI reads each monitor's
		// checker thread, which exists only after start.
		startMonitors();
		timer = new Timer( 200, new TimerHandler() );
		timer.setRepeats( true );
		timer.start();
	}

	/**
	 *  Starts the application.
	 *  @param args an array of command-line arguments
	 */
	public static void main(String[] args)
	{
		try
		{
			if (args.length % 2 != 0)
			{
				usage();
				System.exit( -1 );
			}
			List monitorsList = new ArrayList();
			for (int i = 0; i < args.length; i += 2)
			{
				HttpURLMonitor m = new HttpURLMonitor( args[i], new URL( args[i + 1] ) );
				monitorsList.add( m );
			}
			/* Create the frame */
			MonitorFrame aMonitor = new MonitorFrame( monitorsList );
			// Closing the window exits the JVM, since the checker threads loop forever and would
			// keep the program alive after the frame goes.
			aMonitor.addWindowListener( new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit( 0 );
				}
			} );
			aMonitor.show();
			// Insets are read after show, once the native window exists. Insets of 4, 4, 23 and 4
			// turn the 18 by 31 frame into 26 by 58.
			Insets insets = aMonitor.getInsets();
			aMonitor
				.setSize(
					aMonitor.getWidth() + insets.left + insets.right,
					aMonitor.getHeight() + insets.top + insets.bottom );
			aMonitor.setVisible( true );
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (Throwable exception)
		{
			System.err.println( "Exception occurred in main() of javax.swing.JFrame" );
			exception.printStackTrace( System.out );
		}
	}

	private void onTimer()
	{
		// This runs on the event thread every 200 ms. Monitors whose first check has not finished
		// still show gray with "?".
		Iterator it = monitorsList.iterator();
		while (it.hasNext())
		{
			HttpURLMonitor m = (HttpURLMonitor)it.next();
			m.updateGUI();
		}
	}

	private void startMonitors()
	{
		Iterator it = monitorsList.iterator();
		while (it.hasNext())
		{
			HttpURLMonitor m = (HttpURLMonitor)it.next();
			m.start();
		}
	}

	private static void usage()
	{
		System.out.println( "<label> <url> [<label> <url>...]" );
	}

}
