package janus.connection.http.monitor;

import janus.tools.ColorToolbox;

import java.awt.Color;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JLabel;

/**
 *  A label which presents a gray/red/green cell depending on the HTTP GET test
 *  to the URL "testURL".
 *  <P>The cell is gray until the first test ends, green when a HTTP response
 *  code is received (any code, shown as text) and red when the connection fails
 *  or no answer comes within a second.
 */

public class HttpURLMonitor
	extends JLabel
{

	private URL testURL;
	private String label;
	private CheckerThread checkerThread;

	/**
	 * Polls the URL forever and publishes its result in state and message, which updateGUI reads
	 * on the Swing side without locking.
	 */
	private static class CheckerThread
		extends Thread
	{

		public static final int UNKNOWN = 0;
		public static final int OK = 1;
		public static final int FAILED = 2;
		/** Connect and read timeout, in ms: five check periods. */
		private static final int TIMEOUT = 1000;
		private int state;
		private String message;
		private final HttpURLMonitor monitor;

		public CheckerThread(HttpURLMonitor monitor)
		{
			super("HttpURLMonitor{" + monitor.label + "}");
			this.monitor = monitor;
			state = UNKNOWN;
			message = "?";
		}

		/**
		 * Loops until the process exits: one test, then a 200 ms pause, so the status is refreshed
		 * about five times a second.
		 */
		public void run()
		{
			while (true)
			{
				try
				{
					URLConnection urlConn = monitor.testURL.openConnection();
					// A server that takes the connection but never answers fails the test after
					// the timeout, instead of blocking the thread while the cell keeps its last state.
					urlConn.setConnectTimeout( TIMEOUT );
					urlConn.setReadTimeout( TIMEOUT );
					// The cast assumes an http or https URL; another scheme throws
					// ClassCastException, which is not caught here and ends the thread.
					HttpURLConnection httpConn = (HttpURLConnection)urlConn;
					// Any response code counts as OK, including 404 or 500; only a failure to
					// connect or read gives FAILED.
					int httpRespCode = httpConn.getResponseCode();
					state = OK;
					message = Integer.toString(httpRespCode);
				}
				catch (IOException e)
				{
					state = FAILED;
					// The message may be null for some IOExceptions, and the label then shows
					// "null".
					message = e.getMessage();
				}
				try
				{
					sleep( 200 );
				}
				catch (InterruptedException e)
				{}
			}
		}

		public int getCheckerThreadState()
		{
			return this.state;
		}

		public String getMessage()
		{
			return this.message;
		}

	}

	public HttpURLMonitor(String label, URL testURL)
	{
		super( label );
		setOpaque( true );
		this.label = label;
		this.testURL = testURL;
	}

	public void start()
	{
		checkerThread = new CheckerThread( this );
		checkerThread.start();
	}

	/**
	 * Must run after start(), since checkerThread is null before it; the colour follows the last
	 * test result.
	 */
	public void updateGUI()
	{
		switch (checkerThread.getCheckerThreadState())
		{
			case CheckerThread.UNKNOWN:
				setBackground( Color.gray );
				break;
			case CheckerThread.OK:
				setBackground( Color.green );
				break;
			case CheckerThread.FAILED:
				setBackground( Color.red );
				break;
		}
		// The text colour is derived from the background so it stays readable on gray, green or
		// red.
		setForeground( ColorToolbox.getContrastColor( getBackground() ) );
		setText( label + ":" + checkerThread.getMessage() );
		repaint();
	}

}
