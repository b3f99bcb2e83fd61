/*
 * Guides a user through choosing which database parts (the ENDF/X4/NUBASE set and CINDA) to reach
 * from a DVD, whether to copy each part to a hard-disk directory, and where the DVD drive and that
 * directory are. It then builds a connection id and an X4 files path from those choices. Each page
 * is created lazily by its getter, and its nextButton records the user's answer in the shared
 * location flags (DVDbase, DVDdata, DVDcinda) or in the hd and dvdrom directories before returning
 * the next page. The flags and directories must be set before the summary or done page displays,
 * because their display calls buildConnectionId and buildX4FilesPath, which read them. When any
 * part is marked for copying, a copy task runs before the done page, and a failed copy ends on the
 * failure page.
 */
package janus.gui.connection.wizard;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.cinda.CindaBaseId;
import janus.database.jdbc.DBConnectionProperties;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.local.LocalBaseId;
import janus.database.union.UnionBaseId;
import janus.gui.wizard.WizardDialog;
import janus.gui.wizard.WizardPage;
import janus.gui.wizard.WizardPageCheckBoxes;
import janus.gui.wizard.WizardPageDirectory;
import janus.gui.wizard.WizardPageException;
import janus.gui.wizard.WizardPageRadioButtons;
import janus.gui.wizard.WizardPageTask;
import janus.gui.wizard.WizardPageText;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ConnectionWizardDVD extends WizardDialog {
  
  /**
   * Each page field stays null until its getter first runs. The getter then builds the page once
   * and returns the same instance afterwards, so a page reached again keeps its earlier object.
   */
  private WizardPage pageWelcome = null ;
  private WizardPage pageWhichPart = null ;
  private WizardPage pageCopyChoiceDVD_EXN = null ;
  private WizardPage pageCopyChoiceDVD_CINDA = null ;
  private WizardPage pageDVDRomDrive = null ;
  private WizardPage pageHDLocation = null ;
  private WizardPage pageSummary = null ;
  private WizardPage pageInsertDVD = null ;
  private WizardPage pageInstallDVD = null ;
  private WizardPage pageDone = null ;
  private WizardPage pageFailed = null ;

  // output
  JanisConnectionId resultConnectionId = null;
  /**
   * Both results are filled in when the summary or done page displays, and are read by the public
   * getters below. They stay null if the wizard is dismissed before either page shows.
   */
  String resultX4FilesPath = null;

  // internal
  private final static int sizeEXNBase = 91 ;           // MB
  /**
   * Sizes in MB appear only in the copy-choice labels. For example, the "base and data" option
   * shows 91 + 614 = 705 MB.
   */
  private final static int sizeEXNData = 614 ;          // MB
  private final static int sizeCINDABase = 131 ;        // MB
  boolean wantEXN = false ;
  boolean wantCINDA = false ;
  /**
   * Location codes for DVDbase, DVDdata and DVDcinda. NO means the part is not used, HD means it
   * is copied to the hd directory, and DVD means it is read in place from dvdrom.
   */
  private final static int NO = 0 ;
  private final static int HD = 1 ;
  private final static int DVD = 2 ;
  int DVDbase = NO ;
  int DVDdata = NO ;
  int DVDcinda = NO ;
  /**
   * hd is set only by the HD location page, which is visited only when some flag is HD. The build
   * methods dereference hd only for HD codes, and dvdrom only for DVD codes.
   */
  File hd = null ;
  File dvdrom = null ;

/**
 * Both constructors differ only in owner type and begin at the welcome page.
 */
public ConnectionWizardDVD(Dialog owner, String title, boolean modal) {
  super(owner, title, modal);
  setStartPage(getPageWelcome());
}

public ConnectionWizardDVD(Frame owner, String title, boolean modal) {
  super(owner, title, modal);
  setStartPage(getPageWelcome());
}

private JanisConnectionId buildCindaBaseId(int baseLocation) {
  StringBuffer jdbcUrl = new StringBuffer("jdbc:mckoi:local://") ;
  switch (baseLocation) {
  case HD:
    jdbcUrl.append(hd.getPath() + File.separator + "database/cinda") ;
    break ;
  case DVD:
    jdbcUrl.append(dvdrom.getPath() + File.separator + "database/cinda") ;
    break ;
  default:
    throw new IllegalStateException("baseLocation=" + baseLocation) ;
  }
  jdbcUrl.append("/db.conf") ;
  DBConnectionProperties dbConnProps = new JDBCConnectionProperties() ;
  dbConnProps.setSubkey("user","cinda") ;
  dbConnProps.setSubkey("password","cinda") ;
  dbConnProps.setSubkey("url",jdbcUrl.toString()) ;
  dbConnProps.setSubkey("keep_connection","true") ;
  JanisConnectionId result = new CindaBaseId(dbConnProps) ;
  return result ;
}

/**
 * Collects one id per selected part, the local base when DVDbase is set and CINDA when DVDcinda is
 * set, and returns a UnionBaseId over that set labelled with a free name. An empty set throws
 * IllegalStateException. That case is not reached through the pages, because the which-part page
 * refuses to continue with neither box checked.
 */
final JanisConnectionId buildConnectionId() {
  Set connIds = new HashSet() ;
  if (DVDbase != NO) {
      connIds.add(buildLocalBaseId(DVDbase,DVDdata)) ;
  }
  if (DVDcinda != NO) {
    connIds.add(buildCindaBaseId(DVDcinda)) ;
  }
  JanisConnectionId result ;
  switch (connIds.size()) {
  case 0:
    throw new IllegalStateException("connIds.isEmpty()") ;
  case 1:
    result = (JanisConnectionId)connIds.iterator().next() ;
    break ;
  default:
    break ;
  }
  result = new UnionBaseId(connIds) ;
  result.setLabel(buildConnectionName()) ;
  return result ;
}

/**
 * Tries "DVD", then "DVD (1)" up to "DVD (9)", and returns the first name the connection pool
 * accepts. If all ten are refused it throws a RuntimeException, so the caller gets no id.
 */
private String buildConnectionName() {
  String labelRoot = "DVD" ;
  for (int i=0 ; i<10 ; i++) {
    String name = labelRoot ;
    if (i>0) {
      name += " ("+Integer.toString(i)+")" ;
    }
    if (JanisConnectionsPool.getInstance().canUseConnectionName(name)) {
      return name ;
    }
  }
  throw new RuntimeException("Can't find a name !") ;
}

/**
 * Base and data locations are resolved independently. For example, "copy just base" (base HD, data
 * DVD) gives a URL under hd/database/janis and a data root of dvdrom/data. The EXN copy page
 * always sets both codes together, so neither is NO when this runs.
 */
private JanisConnectionId buildLocalBaseId(int baseLocation, int dataLocation) {
  StringBuffer jdbcUrl = new StringBuffer("jdbc:mckoi:local://") ;
  switch (baseLocation) {
  case HD:
    jdbcUrl.append(hd.getPath() + File.separator + "database/janis") ;
    break ;
  case DVD:
    jdbcUrl.append(dvdrom.getPath() + File.separator + "database/janis") ;
    break ;
  default:
    throw new IllegalStateException("baseLocation=" + baseLocation) ;
  }
  jdbcUrl.append("/db.conf") ;
  DBConnectionProperties dbConnProps = new JDBCConnectionProperties() ;
  dbConnProps.setSubkey("user","janis") ;
  dbConnProps.setSubkey("password","janis") ;
  dbConnProps.setSubkey("url",jdbcUrl.toString()) ;
  dbConnProps.setSubkey("keep_connection","true") ;
  
  String dataRoot ;
  switch (dataLocation) {
  case HD:
    dataRoot = hd.getPath() + File.separator + "data" ;
    break ;
  case DVD:
    dataRoot = dvdrom.getPath() + File.separator + "data" ;
    break ;
  default:
    throw new IllegalStateException("dataLocation=" + dataLocation) ;
  }
  
  JanisConnectionId result = new LocalBaseId(dbConnProps, dataRoot) ;
  return result ;
}

/**
 * Returns null when the ENDF/X4/NUBASE part is not used (DVDdata is NO). Otherwise it returns
 * root/data/X4 on whichever medium holds the data, for example hd/data/X4 after "copy base and
 * data".
 */
final String buildX4FilesPath() {
  String result ;
  switch (DVDdata) {
  case NO:
    result = null ;
    break ;
  case HD:
    result = hd.getPath() + File.separator + "data" + File.separator + "X4" ;
    break ;
  case DVD:
    result = dvdrom.getPath() + File.separator + "data" + File.separator + "X4" ;
    break ;
  default:
    throw new IllegalStateException("DVDdata=" + DVDdata);
  }
  return result ;
}

/**
 * Choice 0 keeps CINDA on the DVD and choice 1 marks it for copying. Any other index throws. Both
 * answers continue to the drive page.
 */
final WizardPage getPageCopyChoiceDVD_CINDA() {
  if (pageCopyChoiceDVD_CINDA==null) {
    pageCopyChoiceDVD_CINDA = new WizardPageRadioButtons(false) {
      public String getQuestion() {
        return "Do you want to copy CINDA to your HD ?" ;
      }
      public Object[] getChoices() {
        return new Object[] {
          "No, use DVDRom",
          "Yes ("+Integer.toString(sizeCINDABase)+" MB required)"
        } ;
      }
      public String getExplanation() {
        return "You will gain better perfomance by accessing database from your HD" ;
      }
      public WizardPage nextButton(int choice) {
        switch (choice) {
        case 0:
          DVDcinda = DVD ;
          break ;
        case 1:
          DVDcinda = HD ;
          break ;
        default:
          throw new IllegalStateException("Unexpected choice") ;
        }
        return getPageDVDRomDrive() ;
      }
    } ;
  }
  return pageCopyChoiceDVD_CINDA;
}

/**
 * Maps the three choices to (base, data) pairs: (DVD, DVD), (HD, DVD) and (HD, HD), so data is
 * never copied without the base. If CINDA is also wanted, the CINDA copy choice follows; otherwise
 * the drive page follows.
 */
final WizardPage getPageCopyChoiceDVD_EXN() {
  if (pageCopyChoiceDVD_EXN==null) {
    pageCopyChoiceDVD_EXN = new WizardPageRadioButtons(false) {
      public String getQuestion() {
        return "Do you want to copy ENDF/X4/NUBASE to your HD ?" ;
      }
      public Object[] getChoices() {
        return new Object[] {
          "No, use DVDRom",
          "Yes, copy just base ("+Integer.toString(sizeEXNBase)+" MB required)",
          "Yes, copy base and data ("+Integer.toString(sizeEXNBase+sizeEXNData)+" MB required)"
        } ;
      }
      public String getExplanation() {
        return "You will gain better perfomance by accessing database and/or data from your HD" ;
      }
      public WizardPage nextButton(int choice) {
        switch (choice) {
        case 0:
          DVDbase = DVD ;
          DVDdata = DVD ;
          if (wantCINDA) {
            return getPageCopyChoiceDVD_CINDA() ;
          } else {
            return getPageDVDRomDrive() ;
          }
        case 1:
          DVDbase = HD ;
          DVDdata = DVD ;
          if (wantCINDA) {
            return getPageCopyChoiceDVD_CINDA() ;
          } else {
            return getPageDVDRomDrive() ;
          }
        case 2:
          DVDbase = HD ;
          DVDdata = HD ;
          if (wantCINDA) {
            return getPageCopyChoiceDVD_CINDA() ;
          } else {
            return getPageDVDRomDrive() ;
          }
        default:
          throw new IllegalStateException("Unexpected choice") ;
        }
      }
    } ;
  }
  return pageCopyChoiceDVD_EXN;
}

/**
 * Last page of a successful run. Its nextButton throws, since no page follows it.
 */
final WizardPage getPageDone() {
  if (pageDone==null) {
    pageDone = new WizardPageText(true) {
      public void display() {
        // Rebuilding here, after any copy has run, sets the results from the current flags and
        // takes a fresh name from the pool at this moment.
        resultConnectionId = buildConnectionId() ;
        resultX4FilesPath = buildX4FilesPath() ;
        super.display();
      }
      public String getText() {
        if (resultConnectionId != null) {
          return "A connection named '" + resultConnectionId.getLabel() + "' will be added to your databases tree" ;
        } else {
          return "Failed" ;
        }
      }
      public WizardPage nextButton() {
        throw new IllegalStateException() ;
      }
    } ;
  }
  return pageDone;
}

/**
 * Stores the chosen drive directory. The HD location page is skipped when no part is marked HD, so
 * hd stays null in that case.
 */
WizardPage getPageDVDRomDrive() {
  if (pageDVDRomDrive==null) {
    pageDVDRomDrive = new WizardPageDirectory(false,1) {
      public String getQuestion() {
        return "Enter path of your DVDRom drive" ;
      }
      public String getExplanation() {
        return ConnectionWizardTools.getCDRomPathHelpString() ;
      }
      public WizardPage nextButton(File selection) {
        dvdrom = selection ;
        if ((DVDbase!=HD) && (DVDdata!=HD) && (DVDcinda!=HD)) {
          return getPageSummary() ;
        } else {
          return getPageHDLocation() ;
        }
      }
    } ;
  }
  return pageDVDRomDrive;
}

final WizardPage getPageFailed() {
    if (pageFailed == null) {
      pageFailed = new WizardPageText(true) {
        public String getText() {
          return "Sorry but you will have to do base loading using on your own";
        }
        public WizardPage nextButton() {
          throw new IllegalStateException();
        }
      };
    }
    return pageFailed;
  }

/**
 * Asks for the copy target directory and stores it in hd. The explanation text adapts to which
 * kinds of part will be copied.
 */
final WizardPage getPageHDLocation() {
  if (pageHDLocation==null) {
    pageHDLocation = new WizardPageDirectory(false,1) {
      public String getQuestion() {
        return "Please select directory where you want to copy DVD content" ;
      }
      public String getExplanation() {
        StringBuffer sb = new StringBuffer() ;
        // Database parts (the base or CINDA) and data are counted separately, giving the one- or
        // two-sub-directory wording. The page is only reached when at least one flag is HD, so one
        // branch always applies.
        boolean subDirDatabase = (DVDbase==HD) || (DVDcinda==HD) ;
        boolean subDirData = (DVDdata==HD) ;
        if (subDirDatabase && subDirData) {
          sb.append("Two sub-directories named 'databases' and 'data'") ;
        } else if (subDirDatabase) {
          sb.append("A sub-directory named 'databases'") ;
        } else if (subDirData) {
          sb.append("A sub-directory named 'data'") ;
        }
        sb.append(" will be created in this directory.") ;
        return sb.toString() ;
      }
      public File getInitialPath() {
        return ConnectionWizardTools.determineJanisInstallationRootPath() ;
      }
      public WizardPage nextButton(File selection) throws WizardPageException {
        // A missing directory prompts for creation. Declining, or declining to continue after
        // mkdirs fails, throws WizardPageException and keeps the user on this page. Continuing
        // after a failed creation still stores the selection.
        if (!selection.exists()) {
          int choice = JOptionPane.showConfirmDialog(this,
                                                     selection + " doesn't exist, do you want to create it ?",
                                                     "Folder",
                                                     JOptionPane.YES_NO_OPTION,
                                                     JOptionPane.QUESTION_MESSAGE) ;
          if (choice != JOptionPane.YES_OPTION) {
            throw new WizardPageException("Select an existing directory",this) ;
          } else {
            boolean ok = selection.mkdirs() ;
            if (!ok) {
              choice = JOptionPane.showConfirmDialog(this,
                                                     "Directory creation has failed,\ndo you want to continue anyway ?",
                                                     "Folder",
                                                     JOptionPane.YES_NO_OPTION,
                                                     JOptionPane.QUESTION_MESSAGE) ;
              if (choice != JOptionPane.YES_OPTION) {
                throw new WizardPageException("Try another location",this) ;
              }
            }
          }
        }
        hd = selection ;
        return getPageSummary() ;
      }
    } ;
  }
  return pageHDLocation;
}

/**
 * The drive is checked only when Next is pressed. A failed check throws WizardPageException with a
 * message naming dvdrom. When nothing is marked HD, no copy is needed and the wizard goes straight
 * to the done page.
 */
final WizardPage getPageInsertDVD() {
  if (pageInsertDVD==null) {
    pageInsertDVD = new WizardPageText(false) {
      public String getText() {
        return "Please insert DVD and click Next" ;
      }
      public WizardPage nextButton() throws WizardPageException {
        boolean ok = ConnectionWizardTools.checkDVD(dvdrom) ;
        if (!ok) {
          StringBuffer errorMessage = new StringBuffer() ;
          errorMessage.append("Please check if DVD is in drive " + dvdrom + "\n") ;
          throw new WizardPageException(errorMessage.toString(),null) ;
        }
        if ((DVDbase!=HD) && (DVDdata!=HD) && (DVDcinda!=HD)) {
          return getPageDone() ;
        } else {
          return getPageInstallDVD() ;
        }
      }
    } ;
  }
  return pageInsertDVD;
}

/**
 * The copy list is computed from the flags when this page is first created, and later calls return
 * that same page and list. Each pair copies the same relative path from dvdrom to hd.
 */
final WizardPage getPageInstallDVD() {
  if (pageInstallDVD==null) {
    List pairs = new ArrayList() ;
    if (DVDbase==HD) {
      pairs.add(new CopyTask.Pair("database" + File.separator + "janis","database" + File.separator + "janis")) ;
    }
    if (DVDdata==HD) {
      pairs.add(new CopyTask.Pair("data","data")) ;
    }
    if (DVDcinda==HD) {
      pairs.add(new CopyTask.Pair("database" + File.separator + "cinda","database" + File.separator + "cinda")) ;
    }
    pageInstallDVD = new WizardPageTask(false, new CopyTask(dvdrom,hd,pairs)) {
      public String getText() {
        return "Please wait while copying DVD..." ;
      }
      public WizardPage nextButton(boolean successfull,Throwable exception) throws WizardPageException {
        // On failure, shows the exception's message, or a generic text when none was passed, then
        // goes to the failure page. The results keep the values set when the summary page
        // displayed.
        if (!successfull) {
          String message ;
          if (exception!=null) {
            message = exception.getMessage() ;
          } else {
            message = "Copy failed!" ;
          }
          JOptionPane.showMessageDialog(this,
                                        message,
                                        getTitle(),
                                        JOptionPane.ERROR_MESSAGE) ;
          return getPageFailed() ;
        }
        return getPageDone() ;
      }
    } ;
  }
  return pageInstallDVD ;
}
/**
 * Computing the results on display lets the text show the exact label the connection will get
 * before anything is copied.
 */
WizardPage getPageSummary() {
  if (pageSummary==null) {
    pageSummary = new WizardPageText(false) {
      public void display() {
        resultConnectionId = buildConnectionId() ;
        resultX4FilesPath = buildX4FilesPath() ;
        super.display();
      }
      public String getText() {
        if (resultConnectionId != null) {
          return "A connection named '" + resultConnectionId.getLabel() + "' will be added to your databases tree" ;
        } else {
          return "Failed" ;
        }
      }
      public WizardPage nextButton() {
        return getPageInsertDVD() ;
      }
    } ;
  }
  return pageSummary ;
}

/**
 * Entry page set by both constructors; it only leads to the which-part page.
 */
WizardPage getPageWelcome() {
  if (pageWelcome==null) {
    pageWelcome = new WizardPageText(false) {
      public String getText() {
        return "This wizard will guide you for loading Janis bases" ;
      }
      public WizardPage nextButton() {
        return getPageWhichPart() ;
      }
    } ;
  }
  return pageWelcome ;
}

final WizardPage getPageWhichPart() {
  if (pageWhichPart==null) {
    pageWhichPart = new WizardPageCheckBoxes(false, new String[] {
      "ENDF / X4 / NUBASE",
      "CINDA"
    },new boolean[] {
      true,
      true
    }) {
      public String getQuestion() {
        return "Which part do you want to access :" ;
      }
      public String getExplanation() {
        return "Depending on your choice you will have later choice to access your selection from DVD or your HD" ;
      }
      // Both boxes start checked. The answer is stored in wantEXN and wantCINDA, and the
      // copy-choice pages read wantCINDA to decide whether the CINDA question follows.
      public WizardPage nextButton(boolean[] selected) throws WizardPageException {
        wantEXN = selected[0] ;
        wantCINDA = selected[1] ;
        // Clearing all three flags drops choices from an earlier pass. For example, going back and
        // unchecking CINDA after choosing to copy it resets DVDcinda to NO, so CINDA is neither
        // built nor copied.
        DVDbase = NO ;
        DVDdata = NO ;
        DVDcinda = NO ;
        if (wantEXN) {
          return getPageCopyChoiceDVD_EXN() ;
        } else if (wantCINDA) {
          return getPageCopyChoiceDVD_CINDA() ;
        } else {
          // With neither part checked, the exception keeps the user on this page.
          throw new WizardPageException("Choose at least one item or dismiss dialog",this) ;
        }
      }
    } ;
  }
  return pageWhichPart ;
}

/**
 * Return the connectionId value as it results from GUI.
 * @return A JanisConnectionId or NULL
 */
public JanisConnectionId getResultConnectionId() {
  return resultConnectionId ;
}

/**
 * Return path of X4 files (or NULL if not needed) as it results from GUI.
 * @return Path of X4 files or NULL
 */
public String getResultX4FilesPath() {
  return resultX4FilesPath ;
}

/**
 * Routes any throwable to the application's shared error handler.
 */
private void handleException(Throwable exception) {
  JanisErrorHandler.catchError(exception);
}

private void initialize() {
}

/**
 * Launches the wizard on its own with no owner frame, made modal, and exits the JVM when the
 * window is closed. The dialog's insets are added to its size after showing so the borders do not
 * eat into the content area. Any throwable is printed rather than rethrown.
 */
public static void main(String[] args) {
  try {
    ConnectionWizardDVD aWizard = new ConnectionWizardDVD((JFrame) null,"Load base",false);
    aWizard.setModal(true);
    aWizard.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    aWizard.show();
    Insets insets = aWizard.getInsets();
    aWizard.setSize(aWizard.getWidth() + insets.left + insets.right, aWizard.getHeight() + insets.top + insets.bottom);
    aWizard.setVisible(true);
  } catch (Throwable exception) {
    System.err.println("Exception occurred in main() of javax.swing.JDialog");
    exception.printStackTrace(System.out);
  }
}

}
