package janus.gui.search;

import janus.db.Refs;
import janus.db.RefsSet;
import janus.tools.ExternalBrowser;

import java.net.URL;

/**
 * Useful default implementation for SearchesResultsOpenStrategy.
 * Base doesn't provide any useful implementation for openRefs and
 * openRefsSet :
 * <ul>
 *   <LI>we need a gui to create a gui object</LI>
 * </ul>
 * So mainly we implement only openURL with the ExternalBrowser.
 *
 */
public abstract class SearchesResultsOpenStrategyDefault
  implements SearchesResultsOpenStrategy
{
  /**
   * Narrows the interface's throws clause to ExternalBrowser.Exception; subclasses only have to
   * supply openRefs and openRefsSet.
   */
  public void openURL(URL anURL) throws ExternalBrowser.Exception
  {
    ExternalBrowser.openURL(anURL);
  }
  
  public abstract void openRefsSet(RefsSet aRefsSet);

  public abstract void openRefs(Refs aRefs);
}
