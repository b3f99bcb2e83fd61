package janus.gui.search;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisConnectionsPool;
import janus.connection.pool.JanisConnectionsPoolEvent;
import janus.connection.pool.JanisConnectionsPoolListener;
import janus.database.search.SearchType;
import janus.database.serialized.SerializedBaseId;
import janus.debug.Trace;
import janus.gui.chart.BrowserSearchesResultsOpenStrategy;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Menu containing submenus to allow different types of search.
 * 
 */
public class SearchesMenu extends JMenu implements JanisConnectionsPoolListener
{
  /** Class logger */
  private static final Logger    logger           = Logger.getLogger(SearchesMenu.class);

  /**
   * Listens for action events fired by the menu itself; only events whose source is this menu are
   * forwarded, through connEtoC1.
   */
  IvjEventHandler                ivjEventHandler  = new IvjEventHandler();
  /**
   * Default listener given to every item built by updateMenu; setMenuItemListener swaps it and
   * rebuilds the items so they all take the new listener.
   */
  private ActionListener         menuItemListener = new ActionListener()
                                                  {
                                                    public void actionPerformed(ActionEvent e)
                                                    {
                                                      handleActionEvent(e);
                                                    }
                                                  };

  /**
   * Rebuilt from scratch on every updateMenu call; holds only the types the pool reported as
   * present on the last rebuild.
   */
  private ArrayList              availableSearchTypes;

  /**
   * Creates the menu and registers it on the connections pool.
   */
  public SearchesMenu()
  {
    super();
    initialize();
    // Must run after initialize so the first item list reflects the pool before any pool event
    // arrives.
    updateMenu();
    // Registration comes last, so a pool event cannot trigger updateMenu before the menu is
    // initialised.
    JanisConnectionsPool.addListener(this);
  }

  /**
   * Creates the menu with the given text and registers it on the connections pool.
   * 
   * @param s String
   */
  public SearchesMenu(String s)
  {
    super(s);
    initialize();
    updateMenu();
    JanisConnectionsPool.addListener(this);
  }

  /**
   * Forwards an action event on the menu itself to handleActionEvent.
   */
  private void connEtoC1(ActionEvent arg1)
  {
    try
    {
      // Any Throwable is routed to the application error handler, so a failure opening a search
      // window never propagates into the Swing event dispatch.
      handleActionEvent(arg1);
    }
    catch (java.lang.Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }

  /**
   * Handle an action event<BR>
   * A new search window is opened for the search type described in the item clicked.
   */
  public void handleActionEvent(ActionEvent actionEvent)
  {
    Object src = actionEvent.getSource();
    logger.debug(src.getClass());
    // Only SearchesMenuItem sources carry a SearchType; any other source is logged and ignored.
    if (!(src instanceof SearchesMenuItem))
    {
      logger.error(src.getClass());
      return;
    }

    SearchesMenuItem smi = (SearchesMenuItem) src;
    SearchType st = smi.getSearchType();
    Trace.user.info("SearchesMenu : " + st);
    // Each click opens a new independent window; results open through the browser strategy and
    // read from the shared pool.
    SearchFrame frame = new SearchFrame(st, new BrowserSearchesResultsOpenStrategy());
    frame.setReadConnections(JanisConnectionsPool.getInstance());
    frame.setVisible(true);
  }

  /**
   * Handle an exception.
   * 
   * @param exception
   *          java.lang.Throwable
   */
  private void handleException(Throwable exception)
  {
    JanisErrorHandler.catchError(exception);
  }

  /**
   * Initializes connections.
   */
  private void initConnections() throws java.lang.Exception
  {
    addActionListener(ivjEventHandler);
  }

  /**
   * Initialize the class.
   */
  private void initialize()
  {
    try
    {
      setName("SearchesMenu");
      initConnections();
    }
    catch (java.lang.Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }

  /**
   * Starts the menu standalone in a frame, with two serialized bases in the pool.
   * 
   * @param args
   *          String[]
   */
  public static void main(String[] args)
  {
    try
    {
      URL url = new URL("file://D:\\Janis\\Work\\Bases\\BaseX4");
      URL url2 = new URL("file://D:\\Janis\\Work\\Bases\\BaseX4th");
      JanisConnectionsPool.add(new SerializedBaseId(url), true, true);
      JanisConnectionsPool.add(new SerializedBaseId(url2), true, true);
      JFrame frame = new javax.swing.JFrame();
      SearchesMenu aSearchesMenu = new SearchesMenu();
      frame.setContentPane(aSearchesMenu);
      frame.setSize(aSearchesMenu.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter()
      {
        public void windowClosing(java.awt.event.WindowEvent e)
        {
          System.exit(0);
        }
      });
      frame.show();
      java.awt.Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight()
          + insets.top + insets.bottom);
      frame.setVisible(true);
    }
    catch (Throwable exception)
    {
      System.err.println("Exception occurred in main() of janus.gui.search.SearchesMenu");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Update the menu depending of available search types in the connections pool.
   */
  public void onConnectionsPoolEvent(JanisConnectionsPoolEvent e)
  {
    // Event types 1, 2 and 3 rebuild the menu; every other type is ignored.
    switch (e.getType())
    {
      case 1:
      case 2:
      case 3:
        // Pool events may arrive off the event dispatch thread, so the rebuild is posted to it
        // instead of touching Swing components directly.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            updateMenu();
          }
        });
    }
  }

  /**
   * Change the listener for menu items.<BR>
   * Menu items will get the specified listener.
   */
  public void setMenuItemListener(ActionListener newMenuItemListener)
  {
    menuItemListener = newMenuItemListener;
    updateMenu();
  }

  /**
   * Update the menu depending of available search types in the connections pool.
   */
  private void updateMenu()
  {
    // Old items are dropped first, so repeated calls never duplicate entries.
    removeAll();
    availableSearchTypes = new ArrayList();
    for (int i = 0; i < SearchType.availables.length; i++)
    {
      SearchType st = SearchType.availables[i];
      try
      {
        if (JanisConnectionsPool.getInstance().isSearchPresent(st))
          availableSearchTypes.add(st);
      }
      catch (JanisConnectionException e)
      {
        // A failing lookup for one type is reported and that type is left out; the remaining types
        // are still checked.
        JanisErrorHandler.catchError(e);
      }
    }

    // With no available type the menu is disabled rather than shown empty.
    setEnabled(availableSearchTypes.size() > 0);

    // Build menu items
    Iterator it = availableSearchTypes.iterator();
    while (it.hasNext())
    {
      SearchType st = (SearchType) it.next();
      SearchesMenuItem smi = new SearchesMenuItem(st);
      smi.addActionListener(menuItemListener);
      this.add(smi);
    }
  }

  class IvjEventHandler implements java.awt.event.ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
      if (e.getSource() == SearchesMenu.this)
        connEtoC1(e);
    }
  }

}
