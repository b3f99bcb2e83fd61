/*
 * Shows an Info document, a list of styled strings mixed with JTable objects, as read-only RTF
 * text in a scrolling text pane that can sit in a tab, be printed and be saved. Construction
 * builds the scroll pane and text pane. createDocument then appends each entry with its named
 * style, and each table becomes a newline whose style embeds that table as a component. print
 * splits the laid-out pane into pages by height. savePlainText and saveRTF write the content as
 * tab-separated text or through the pane's RTF editor kit.
 */
package janus.gui.viewer.text;

import janus.JanisErrorHandler;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.gui.module.mframe.TabbedComponent;
import janus.gui.module.mframe.TabbedComponentEventSender;
import janus.gui.module.mframe.TabbedComponentListener;
import janus.help.HelpBroker;
import janus.printing.Printing;
import janus.view.text.Info;
import janus.view.text.InfoProducer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.apache.log4j.Logger;

public class InfoViewer extends JPanel implements TabbedComponent,HelpBroker,Printable {
  private final static Logger logger = Logger.getLogger(InfoViewer.class);

  /**
   * Both panes are created lazily by their getters and kept here afterwards.
   */
  private JScrollPane ivjJScrollPane = null;
  private JTextPane ivjJTextPane = null;
  private Info info;
  private AbsoluteRefs refs;
  private TabbedComponentEventSender eventSender;
  private JTable DEBUG = null;
  
  public InfoViewer() {
    super();
    initialize();
  }
  
  public InfoViewer(Info info) {
    initialize();
    
    this.eventSender = new TabbedComponentEventSender(this);
    this.info=info;
    this.refs=null;
    // Runs after info is set, because createDocument reads its data and styles lists.
    createDocument();
  }
  
  public InfoViewer(InfoProducer infoProducer, AbsoluteRefs refs) {
    initialize();
    
    this.eventSender = new TabbedComponentEventSender(this);
    this.info=infoProducer.getInfo();
    this.refs=refs;
    createDocument();
  }

  /**
   * Listeners go to the sender created by the constructors that take an Info or InfoProducer.
   */
  public void addTabbedComponentListener(TabbedComponentListener listenerToAdd) {
    eventSender.addListener(listenerToAdd);
  }

  private void createDocument() {   
    List tablesList=new ArrayList();
  	int tableIndice=1;
  
    List dataList=info.getDataList();
    List stylesList=info.getStylesList();
    
    // Building string list with table occurences replaced by '\n'
    String[] strings=new String[dataList.size()];
    // Both arrays are filled by dataList index, so stylesList needs at least as many entries as
    // dataList.
    String[] styles=new String[stylesList.size()];
      for (int i=0;i<dataList.size();i++) {
      	// Tables are numbered from 1 in order of appearance, so the second table gets style
      	// "table2". These names match the ones initStylesForTextPane gives to the same tablesList.
      	if (dataList.get(i) instanceof JTable) {
			  strings[i]="\n";  
			  styles[i]="table"+tableIndice;  
			  tableIndice++;
			  tablesList.add(dataList.get(i));
      	} else {
  	      strings[i]=(String)dataList.get(i);
  	      styles[i]=(String)stylesList.get(i);
      	}
      }      
     
    JTextPane textPane = getJTextPane();

    // Styles must be registered before insertion so that getStyle finds them by name, including
    // the per-table ones.
    initStylesForTextPane(textPane,tablesList);

    Document document = textPane.getDocument();

    try{
      for (int i=0;i<strings.length;i++){
        // Each piece is appended at the current end. A table's single newline carries a style
        // whose component attribute makes the pane show that JTable at that spot.
        document.insertString(document.getLength(),strings[i],textPane.getStyle(styles[i]));
        // The style is also applied as the logical style, so paragraph attributes such as a table
        // style's centered alignment take effect along with the character attributes.
        textPane.setLogicalStyle(textPane.getStyle(styles[i]));
      }
    }catch (BadLocationException ble){
  	  // The error is only logged; the pieces inserted before the failure stay in the document.
  	  logger.error("Couldn't insert initial text.");
    }

    // Moves the caret back to the start so the view opens at the top of the text.
    textPane.setCaretPosition(0);
    
    for (Iterator it=tablesList.iterator(); it.hasNext();) {
      JTable t=(JTable)it.next();
      t.setVisible(true);
    }
  }

  public AbsoluteRefsSet getDisplayedRefs() {
    // Builds a fresh set on every call, and returns an empty one when the viewer was built without
    // refs.
    if (refs==null) return new AbsoluteRefsHashSet();
    return new AbsoluteRefsHashSet(refs);
  }
  
  public String getHashString() {
    return "Text viewer";
  }

  public String getPrintSettingsString() {
    return "infoviewer";
  }

  public String getHelpId() {
    return "infoviewer";
  }

  /**
   * Return the JScrollPane property value.
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane() {
    if (ivjJScrollPane == null) {
      try {
        ivjJScrollPane = new javax.swing.JScrollPane();
        ivjJScrollPane.setName("JScrollPane");
        // The field is already set here, so this inner call returns the new pane instead of
        // building another.
        getJScrollPane().setViewportView(getJTextPane());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    
    return ivjJScrollPane;
  }
  
  /**
   * Return the JTextPane property value.
   * @return javax.swing.JTextPane
   */
  private JTextPane getJTextPane() {
    if (ivjJTextPane == null) {
      try {
        ivjJTextPane = new javax.swing.JTextPane();
        ivjJTextPane.setName("JTextPane");
        ivjJTextPane.setBounds(0, 0, 67, 74);
        ivjJTextPane.setEditable(false);
        // saveRTF uses this same editor kit to write the document.
        ivjJTextPane.setEditorKit(new javax.swing.text.rtf.RTFEditorKit());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJTextPane;
  }

  public JPanel getPropertyEditor() {
    return null;
  }
  
  public Icon getTabIcon() {
    // The image is loaded from the classpath root, and a new icon is built on each call.
    return new ImageIcon(getClass().getResource("/images/infoviewer.gif"));
  }
  
  public String getTabName() {
    return info.getTitle();
  }
  
  public String getTabTip() {
    return null;    
  }

  /**
   * Called whenever the part throws an exception.
   * @param exception
   */
  private void handleException(java.lang.Throwable exception) {
    JanisErrorHandler.catchError(exception);
  }
  
  private void initialize() {
    try {
      setName("InfoViewer");
      setLayout(new java.awt.BorderLayout());
      setSize(364, 286);
      // Getting the scroll pane also creates the text pane inside it, so the pane createDocument
      // fills is the one on screen.
      add(getJScrollPane(), "Center");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void initStylesForTextPane(JTextPane textPane, List tablesList) {  
    Style def=StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
    
    Style regular = textPane.addStyle("regular", def);
    // The size and family are set on the default style that regular and every other style here
    // resolve through, so they all inherit 14-point SansSerif unless they override it. That style
    // comes from the default style context, which Swing shares across the application.
    StyleConstants.setFontSize(def,14);
    StyleConstants.setFontFamily(def, "SansSerif");
         
    Style s = textPane.addStyle("italic", regular);
    StyleConstants.setItalic(s, true);
      
    s = textPane.addStyle("bold", regular);
    StyleConstants.setBold(s, true);
      
    s = textPane.addStyle("normal", regular);
    // The normal style clears bold and italic explicitly rather than relying on inheritance.
    StyleConstants.setBold(s, false);
    StyleConstants.setItalic(s, false);
      
    s = textPane.addStyle("small", regular);
    StyleConstants.setFontSize(s, 10);
      
    s = textPane.addStyle("large", regular);
    StyleConstants.setFontSize(s, 16);
      
    s = textPane.addStyle("fixedWidth", regular);
    StyleConstants.setFontFamily(s, "MonoSpaced");
      
    // Numbering starts at 1 and follows list order, matching the style names createDocument
    // assigns.
    int tableIndice=1;
    
    for (Iterator it=tablesList.iterator(); it.hasNext();) {
      JTable table=(JTable)it.next();
      s = textPane.addStyle("table"+tableIndice,regular);
      StyleConstants.setAlignment(s,StyleConstants.ALIGN_CENTER);
      table.setVisible(true);
      table.setSize(100,100);
      // Makes the text pane render this table as an embedded component wherever text carrying this
      // style appears.
      StyleConstants.setComponent(s, table);
      DEBUG=table;
     tableIndice++;
    } 
  }

  public boolean isDisplaying(janus.db.AbsoluteRefs refs) {
  	// A viewer built without refs reports that it displays nothing.
  	if (this.refs==null) return false;
    return this.refs.equals(refs);
  }
  
  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main(java.lang.String[] args) {
    //Test va implementer InfoProducer
    
    try {
      // Sample producer that uses every style once and puts one four-row, two-column table between
      // strings.
      class Test implements InfoProducer {
        public Info getInfo() {
          Info result=new Info("Titre");
          result.addString("Mon texte", "normal");
          result.addString("Mon texte en BOLD", "bold");
          result.addString("Mon texte en Italic", "italic");
          result.addString("Mon texte en LARGE", "large");
          result.addString("Mon texte en small", "small");
          result.addString("Mon texte en regular", "regular");
          result.addString("Mon texte en fixed width", "fixedWidth");
       
          String[][] c1={{"A","b"},
                        {"C","d"},
                        {"E","f"},
                        {"G","h"}
          };
          result.addTable(c1);
          
          result.addString("Mon texte", "normal");
          result.addString("Mon texte", "normal");
          result.addString("Mon texte", "normal");
          
          return result;
        }
      }
      Test aTest=new Test();
      javax.swing.JFrame frame = new javax.swing.JFrame();
  	  InfoViewer aInfoViewer= new InfoViewer(aTest,new AbsoluteRefs());
      frame.setContentPane(aInfoViewer);
      frame.setSize(aInfoViewer.getSize());
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {System.exit(0);};});
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    throws PrinterException {
    Graphics2D g2=Printing.getGraphics2D(graphics,pageFormat);
    g2.setColor(Color.black);

    int fontHeight=g2.getFontMetrics().getHeight();
    int fontDesent=g2.getFontMetrics().getDescent();    

    //leave room for page number
    double pageHeight = pageFormat.getImageableHeight()-fontHeight;
    double pageWidth = pageFormat.getImageableWidth();
    double documentHeight = getJTextPane().getSize().getHeight();
    double documentWidth = getJTextPane().getSize().getWidth();
    
    // Scaling information
    double scale = 1;
    // Scaling only ever shrinks the pane. For example, an 800-wide pane on a 600-wide page gets
    // scale 0.75, while a narrower pane prints at full size.
    if (documentWidth >= pageWidth) {
      scale = pageWidth/documentWidth;
    }

    // Headers should be added here.
    double headerHeightOnPage = 0;
    double documentWidthOnPage = documentWidth*scale;
    double documentHeightOnPage = documentHeight*scale;
    double pageHeightForDocument = pageHeight-headerHeightOnPage;
    // Page count uses the scaled height; for example, a 1500-unit pane at scale 1 with 700 units
    // free per page gives ceil(2.14) = 3 pages.
    int totalNumPages = (int)Math.round(Math.ceil(documentHeightOnPage/pageHeightForDocument));
    
    // Answering NO_SUCH_PAGE tells the print system there are no more pages to print.
    if (pageIndex >= totalNumPages) {
      return NO_SUCH_PAGE;
    } else {
      // Simulate a smaller page by using a translate.
      g2.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
      //add page #
      g2.drawString("Page: "+(pageIndex+1)+"/"+totalNumPages,
                    (int)pageWidth/2-35, (int)(pageHeight+fontHeight-fontDesent));
      //shift Graphic to line up with beginning of print-imageable region
      g2.translate(0f,headerHeightOnPage);
      //shift Graphic to line up with beginning of next page to print
      g2.translate(0f,-pageIndex*pageHeightForDocument);
      // On the last page the clip covers only what remains. For example, with 700 units per page
      // and a 1500-unit pane, page index 2 clips to 1500 - 1400 = 100 units, after the translate
      // has moved pane offset 1400 to the top.
      if ((pageIndex + 1) == totalNumPages ) {
        //set clip to remaining pixels to be printed
        g2.setClip(0,(int)(pageHeightForDocument*pageIndex),
                      (int)Math.ceil(documentWidthOnPage),
                      (int)Math.ceil(documentHeightOnPage-(pageHeightForDocument*pageIndex)));
      } else {
        //set clip to the entire remainder of the page
        g2.setClip(0,(int)(pageHeightForDocument*pageIndex),
                  (int)Math.ceil(documentWidthOnPage),
                  (int)Math.ceil(pageHeightForDocument));
      }
      // Do the scaling
      g2.scale(scale,scale);
      // Prints the pane at its current on-screen size, so the page count depends on how the pane
      // is laid out when printing starts.
      getJTextPane().print(g2);
      return PAGE_EXISTS;
    }
  }

  public void removeTabbedComponentListener(TabbedComponentListener listenerToRemove) {
    eventSender.removeListener(listenerToRemove);  
  }
  
  /**
   * Writes the Info data directly rather than the styled document, so styles are lost.
   */
  public void savePlainText(java.io.PrintWriter writer) throws java.io.IOException {
  	logger.info("savePlainText");
  	List dataList=info.getDataList();
  	logger.debug("dataList.size()="+dataList.size());
  	
  	for (Iterator it=dataList.iterator(); it.hasNext();) {
  	  Object o=it.next();
  	  if (o instanceof String) {
  	  	String line=(String)o;
  	  	// StringTokenizer skips empty tokens, so blank lines inside a string are not written.
  	  	StringTokenizer st=new StringTokenizer(line,"\n\r");
  	  	while (st.hasMoreTokens())  	
  	      writer.println(st.nextToken());
  	  }
  	  if (o instanceof JTable) {
  	  	JTable table=(JTable)o;
  	    // Each table is written as a header row of column names, then one line per row. Every
  	    // value is followed by a tab, and a null cell writes only the tab.
  	    int nbCols=table.getColumnCount();
  	    int nbRows=table.getRowCount();
  	    
  	    for(int c=0;c<nbCols;c++)
  	      writer.print(table.getColumnName(c)+"\t");
  	    writer.println(); 
  	    for(int r=0;r<nbRows;r++) {
  	  	  for(int c=0;c<nbCols;c++) {
  	  	    Object cell=table.getValueAt(r, c);
  	  	    if (cell==null)
  	  	      writer.print("\t");
  	  	    else	
  	          writer.print(cell.toString()+"\t");
  	        }
  	    // Each data row ends with a space before the line break, unlike the header row.
  	    writer.println(" ");
  	    }
  	  }
  	}
  }
  public void saveRTF(java.io.OutputStream out) throws java.io.IOException {
  	logger.info("saveRTF");
  	
  	EditorKit kit=getJTextPane().getEditorKit();
    Document doc = getJTextPane().getDocument();
    // Writes the whole document from offset 0 to its length. A BadLocationException goes to the
    // error handler, while an IOException from the kit reaches the caller.
    try { kit.write(out, doc, 0, doc.getLength()); } catch (BadLocationException e) {JanisErrorHandler.catchError(e);}
  }

}
