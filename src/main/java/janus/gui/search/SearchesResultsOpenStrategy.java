package janus.gui.search;

import janus.db.Refs;
import janus.db.RefsSet;
import janus.error.JanisException;

import java.net.URL;

/**
 * What to do when user want to "open" search results.
 * 
 * @see  SearchResultsTablePanel
 * @see  SearchResultsFrame
 */
public interface SearchesResultsOpenStrategy
{
  /**
   * Open a Refs object.
   */
  public void openRefs(Refs aRefs);
  
  /**
   * Open a RefsSet
   */
  public void openRefsSet(RefsSet aRefsSet);
  
  /**
   * Ask user to open a webpage.
   */
  public void openURL(URL anURL) throws JanisException;
}
