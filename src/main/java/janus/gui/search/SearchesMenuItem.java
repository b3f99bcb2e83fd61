/*
 * A menu item bound to one SearchType that opens a SearchFrame for that search. SearchesMenu reads
 * the type back with getSearchType when the item is clicked. The two launchTool methods instead
 * build the frame from a renderer tools context, wiring in its selection component and its
 * connections.
 */
package janus.gui.search;

import janus.database.search.SearchType;
import janus.db.AbsoluteRefsSet;
import janus.gui.module.mframe.RendererSearchesResultsOpenStrategy;
import janus.gui.module.mframe.RendererSelectionComponentToolsMenuItem;
import janus.gui.module.mframe.RendererToolsContext;
import janus.gui.module.mframe.RendererToolsMenuItem;

import javax.swing.JMenuItem;

/**
 * Used with SearchesMenu
 */
public class SearchesMenuItem extends JMenuItem implements 
  RendererToolsMenuItem,
  RendererSelectionComponentToolsMenuItem
{

  private SearchType searchType;

  public SearchesMenuItem(SearchType aSearchType)
  {
    // The item's label is the search type's name, so aSearchType must not be null.
    super(aSearchType.getName());
    searchType = aSearchType;
  }

  public SearchType getSearchType()
  {
    return searchType;
  }

  public void launchTool(RendererToolsContext context)
  {
    SearchFrame frame = new SearchFrame(searchType, new RendererSearchesResultsOpenStrategy(context.getSelectionComponent()));
    frame.setSelectionComponent(context.getSelectionComponent());
    frame.setReadConnections(context.getRwConnections());
    frame.setVisible(true);
  }

  public void launchTool(RendererToolsContext context, AbsoluteRefsSet selectedRefs)
  {
    SearchFrame frame = new SearchFrame(searchType, new RendererSearchesResultsOpenStrategy(context.getSelectionComponent()));
    frame.setSelectionComponent(context.getSelectionComponent());
    frame.setReadConnections(context.getRwConnections());
    // Unlike the one-argument variant, this fills the frame's parameters from the selected refs
    // before showing it.
    frame.initParametersWith(selectedRefs);
    frame.setVisible(true);
  }
}
