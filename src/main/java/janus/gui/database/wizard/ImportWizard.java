/*
 * A wizard dialog that collects import settings one page at a time: the source files, their
 * format, an optional library name, and a target base that is either an existing one from the
 * connection pool or a new local one with a base root and label. Each page is created lazily by
 * its getter, and its nextButton stores the answer in a shared field of the dialog and returns the
 * next page, so the fields fill in the order the pages are visited. When the done page is
 * displayed it calls buildImportParameters, which reads all those fields, and getResult hands the
 * outcome to callers. launchImport checks a set of parameters and runs an Import engine on its own
 * thread with a progress frame as listener.
 */
package janus.gui.database.wizard;

import janus.connection.JanisConnectionId;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.BaseId;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.local.LocalBaseId;
import janus.format.FormatId;
import janus.format.tools.Import;
import janus.format.tools.ImportFileParameters;
import janus.format.tools.ImportParameters;
import janus.gui.database.ImportProgressFrame;
import janus.gui.wizard.WizardDialog;
import janus.gui.wizard.WizardPage;
import janus.gui.wizard.WizardPageDirectory;
import janus.gui.wizard.WizardPageException;
import janus.gui.wizard.WizardPageRadioButtons;
import janus.gui.wizard.WizardPageText;
import janus.gui.wizard.WizardPageTextField;
import janus.tools.FileToolbox;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ImportWizard extends WizardDialog
{		
	private WizardPage pageWelcome = null;
	private WizardPage pageSourceFiles = null;
	private WizardPage pageFormat = null;
	private WizardPage pageEvaluationName  = null;
	private WizardPage pageExistingOrNewBase = null;
	private WizardPage pageExistingBase = null;
	private WizardPage pageNewBase = null;
	private WizardPage pageBaseRoot = null;
	private WizardPage pageBaseLabel = null;
	private WizardPage pageDone = null;

	/**
	 * Answers filled in by the pages; sourceFiles arrives through setSourceFiles and is read when
	 * the base root is guessed and when the parameters are built.
	 */
	File[] sourceFiles = null;
	FormatId formatId = null;
	String evaluationName = null;
	/**
	 * Set only on the new-base path, where the base label page uses it to build a LocalBaseId; the
	 * existing-base path sets baseId directly.
	 */
	JDBCConnectionProperties dbConnProps = null;
	File baseRoot = null;
	BaseId baseId = null;	
	/**
	 * Stays null until the done page is displayed.
	 */
	ImportParameters result = null;
	
	public ImportWizard(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
		// The wizard opens on the welcome page; every other page is created only when it is first
		// reached.
		this.setStartPage(this.getPageWelcome());
	}

	public ImportWizard(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		this.setStartPage(this.getPageWelcome());
	}

	final ImportParameters buildImportParameters()
	{
		ImportParameters ip = new ImportParameters();
		ip.setCommonFormat(this.formatId);
		// The library name is applied only to formats that need one; for other formats
		// evaluationName may never have been set.
		if (this.formatId.needEvaluation())
		{
			ip.setCommonEvaluationsName(this.evaluationName);
		}
		ip.setCommonBaseId(this.baseId);
		ip.setMonoThreaded(false);
		// Adds one ImportFileParameters per selected file, in the order of the sourceFiles array.
		for (int i=0; i<this.sourceFiles.length; i++)
		{
			ImportFileParameters fp = new ImportFileParameters(this.sourceFiles[i]);
			ip.addFile(fp);		
		}
		return ip;			
	}
	
	/**
	 * 	This method returns the <code>WizardPage</code> which asks for base label.
	 * @return WizardPage
	 */
	final WizardPage getPageBaseLabel()
	{
		if (pageBaseLabel == null)
		{
			pageBaseLabel = new WizardPageTextField(false)
			{
				public String getQuestion()
				{
					return("Please enter a name for this new base");
				}
		
				public String getExplanation()
				{
					return("Name is not stored in base, it is just used in Janis");
				}
		
				public WizardPage  nextButton(String choice) throws WizardPageException
				{		
					// Trimmed first, so an input of only spaces becomes empty and is rejected,
					// leaving the user on this page.
					String baseName = choice.trim();
					if (baseName.length() <= 0)
					{
						throw new WizardPageException("Please enter a name", this);
					}
					else
					{
						try
						{
							// The canonical path resolves relative parts so the new LocalBaseId
							// stores a normalized root; an IOException becomes an error shown on
							// this page.
							String rootPathStr = baseRoot.getCanonicalPath();
							// dbConnProps was filled by the new-base page, which always comes
							// before the base root and label pages.
							baseId = new LocalBaseId(dbConnProps, rootPathStr);
							baseId.setLabel(baseName);
						}
						catch(IOException e)
						{
							throw new WizardPageException(e.toString(), this);
						}
						return getPageDone();
					}
				}
			};
		}	
		return pageBaseLabel;
	}
	
	/**
	 * 	This method returns the <code>WizardPage</code> which asks for base root.
	 * @return WizardPage
	 */
	final WizardPage getPageBaseRoot()
	{
		if (pageBaseRoot == null)
		{
			pageBaseRoot = new WizardPageDirectory(false, JFileChooser.DIRECTORIES_ONLY)
			{
				public String getQuestion()
				{
					return("Enter 'Base root' directory");
				}
		
				public String getExplanation()
				{
					return(
						"All file paths wich will be stored in Janis base "
						+"will be relative to this directory so select the top-most "
						+"directory which contains all files you have selected for "
						+"this import and other data files you may import later");
				}
		
				public File getInitialPath()
				{
					// With no source files there is no guess and the chooser starts with no
					// initial path.
					if (sourceFiles.length <= 0)
					{
						return null;
					}
					else
					{
						// Starts from the parent folder of the first file and narrows it with each
						// further file through FileToolbox.getCommonRoot; a null result ends the
						// loop and is returned as is.
						File guessRoot = sourceFiles[0].getParentFile();
						for(int i=1; i<sourceFiles.length; i++)
						{
							guessRoot = FileToolbox.getCommonRoot(guessRoot, sourceFiles[i]);
							if (guessRoot == null)
							{
								break;
							}
						}
						return guessRoot;
					}
				}
		
				public WizardPage nextButton(File selection) throws WizardPageException
				{		 
					if (!selection.exists())
					{
						throw new WizardPageException("Base root must exist", this);
					}
		
					if (!selection.isDirectory())
					{
						throw new WizardPageException("Base root must be a directory", this);
					}
		
					try
					{
						// Called only to check that the canonical path can be resolved, so that
						// failure appears on this page; the label page resolves it again.
						selection.getCanonicalPath();
					}
					catch(IOException e)
					{
						throw new WizardPageException(e.toString(), this);
					}
					baseRoot = selection;
					return getPageBaseLabel();
				}
			};
		}	
		return pageBaseRoot;
	}

	/**
	 * 	This method returns the <code>WizardPage</code> which is displayed
	 * 	at the end of the wizard and not really exists.
	 * @return WizardPage
	 */
	final WizardPage getPageDone()
	{
		if (pageDone == null)
		{
			pageDone = new WizardPageText(true)
			{
				public String getText()
				{
					// Falls back to "Failed" when no parameters are held.
					if (result != null)
					{
						int nbSourceFiles = result.getFilesCount();
						// The count picks the plural: 1 file gives "1 … file", while 3 files give
						// "3 … files".
						return("Your are ready to import "
							+(nbSourceFiles)+" "
							+(formatId.toString()+" file")+(nbSourceFiles > 1?"s":"")
							+" in base '"+baseId.toString()+"'\n"
							+"Click finish to launch import");
					}
					else
					{
						return("Failed");
					}
				}
				
				public void display()
				{
					// Parameters are rebuilt each time this page is displayed and before
					// super.display renders getText, so going back and changing an answer is
					// reflected here.
					result = buildImportParameters();
					super.display();
				}
		
				public WizardPage nextButton()
				{
					// No page follows this one, so a next request throws IllegalStateException.
					throw new IllegalStateException();
				}
			};
		}	
		return pageDone;
	}

	final WizardPage getPageEvaluationName() 
	{
		if (pageEvaluationName == null) 
		{
			pageEvaluationName = new WizardPageTextField(false)
			{
				public String getQuestion()
				{
					return("Enter library name");
				}
				
				public String getExplanation()
				{
					return(
						"If data files you have selected comes from different librairies "
						+"do import in multiple steps");
				}
				
				public WizardPage nextButton(String choice) throws WizardPageException 
				{
					String name = choice.trim();
					if (name.length() <= 0)
					{
						throw new WizardPageException("Please enter a name", this);
					}
					else
					{
						// Stored only when it is not blank; buildImportParameters uses it only if
						// the format needs an evaluation.
						evaluationName = name;			
					}
					return getPageExistingOrNewBase();
				}
			};
		}
		return  pageEvaluationName;
	}

	/**
	 * 	This method returns the <code>WizardPage</code> which asks 
	 *	for an existing base system selection.
	 * @return WizardPage
	 */
	final WizardPage getPageExistingBase()
	{
		if (pageExistingBase == null)
		{
			pageExistingBase = new WizardPageRadioButtons(false)
			{	
				// Cached on first use, so connections added to the pool after that are not
				// offered.
				ArrayList baseIds = null;
				
				private ArrayList getBaseIds()
				{
					if (baseIds == null)
					{
						baseIds = new ArrayList();
						JanisConnectionsPool jcp = JanisConnectionsPool.getInstance();
						// Takes connections in any state and keeps only the BaseId entries; other
						// connection ids are dropped.
						Set connectionIds = jcp.getConnectionsIdsAnyState();
						Iterator it = connectionIds.iterator();
						while(it.hasNext())
						{
							JanisConnectionId connId = (JanisConnectionId)it.next();
							if (connId instanceof BaseId)
							{
								baseIds.add(connId);
							}
						}						
					}
					return baseIds;			
				}				
				
				public void display()
				{
					super.display();
				}
				
				public String getQuestion()
				{
					return "Select base";
				}				
				
				public Object[] getChoices()
				{
					ArrayList al = getBaseIds();
					// The array keeps the list order, so the radio index passed to nextButton maps
					// straight back into baseIds.
					return al.toArray(new BaseId[al.size()]);
				}

				public String getExplanation()
				{
					return "Please ensure you have write access to base you select";
				}

				public WizardPage nextButton(int choice)
				{
					if ((choice < 0) || (choice > getBaseIds().size()))
					{
						throw new IllegalStateException("Unexpected choice");
					}
					// The chosen base goes straight to the done page, skipping the new-base pages,
					// so dbConnProps and baseRoot stay unused on this path.
					baseId = (BaseId)baseIds.get(choice);
					return getPageDone();
				}
			};
		}
		return pageExistingBase;
	}

	/**
	 * 	This method returns the <code>WizardPage</code> which asks for an 
	 * 	existing base system or to create a new one.
	 * @return WizardPage
	 */
	final WizardPage getPageExistingOrNewBase()
	{
		if (pageExistingOrNewBase == null)
		{
			pageExistingOrNewBase = new WizardPageRadioButtons(false)
			{		
				public String getQuestion()
				{
					return "In which base do you want to import data you have selected";
				}
				
				public Object[] getChoices()
				{
					return new Object[] 
						{
							"an existing base",
							"a new base"
						};
				}

				public String getExplanation()
				{
					return
						"If you want to add to data to an existing base "
						+"please ensure you have write access to it";
				}
				
				public WizardPage nextButton(int choice)
				{
					// Index 0 is the existing base and 1 is the new base, matching the order of
					// getChoices.
					switch (choice)
					{
						case 0  :
							{
								return getPageExistingBase();
							}
						case 1  :
							{
								return getPageNewBase();
							}
						default :
							{
								throw new IllegalStateException("Unexpected choice");
							}
					}
				}
			};
		}
		return pageExistingOrNewBase;
	}

	/**
	 * 	This method returns the <code>WizardPage</code> which asks for
	 *	file format selection.
	 * @return WizardPage
	 */
	WizardPage  getPageFormat()
	{
		if (pageFormat == null)
		{
			pageFormat = new WizardPageRadioButtons(false)
			{		
				public String getQuestion()
				{
					return "Select format of source files you have selected";
				}
				
				public Object[] getChoices()
				{
					return new Object[] 
						{
							"ENDF, HENDF",
							"EXFOR computational",
							"NUBASE",
							"GENDF",
							"INTER"
						};
				}

				public String getExplanation()
				{
					return 
						"If your source files use multiple format "
						+"please import in several steps";
				}
				
				public WizardPage nextButton(int choice)
				{
					// The index follows the order of getChoices (0 ENDF, 1 EXFOR, 2 NUBASE, 3
					// GENDF, 4 INTER); a new format must be added at the same position in both
					// places.
					switch (choice)
					{
						case 0  :
							{
								formatId = FormatId.ENDF;
								break;
							}
						case 1  :
							{
								formatId = FormatId.EXFOR;
								break;
							}
						case 2 :
							{
								formatId = FormatId.NUBASE;
								break;
							}
						case 3 :
							{
								formatId = FormatId.GENDF;
								break;
							}
						case 4 :
							{
								formatId = FormatId.INTER;
								break;
							}
						default :
							{
								throw new IllegalStateException("Unexpected choice");
							}
					}
					// Formats that need an evaluation go through the library name page before the
					// base is chosen.
					if (formatId.needEvaluation())
					{
						return getPageEvaluationName();
					}
					else
					{
						return getPageExistingOrNewBase();
					}
				}
			};
		}
		return pageFormat;
	}

	/**
	 * 	This method returns the <code>WizardPage</code> which asks for the
	 *	path where a new base can be created.
	 * @return WizardPage
	 */
	final WizardPage getPageNewBase()
	{
		if (pageNewBase == null)
		{
			pageNewBase = new WizardPageDirectory(
				false, 
				JFileChooser.DIRECTORIES_ONLY)
			{								
				public String getQuestion()
				{
					return 
						"Enter path where you want to create your new Janis base\n"
						+"You can select an existing empty directory of type path "
						+"of a new one which will be created";
				}
				
				public String getExplanation()
				{
					return
						"A file nammed 'db.conf' and two directories 'data' "
						+"and 'log' will be created in this directory";
				}
				
				public WizardPage nextButton(File selection) throws WizardPageException
				{
					// A missing directory is created along with any missing parents; if mkdirs
					// fails the user stays on this page.
					if (!selection.exists())
					{
						boolean success = selection.mkdirs();
						if (!success)
						{
							throw new WizardPageException(
								"Can't create directory(ies)\n"
								+"Please ensure you have write access", this);
						}
					}						
					try
					{
						String mckoiJdbcUrl = 
							"jdbc:mckoi:local://"
							+selection.getCanonicalPath()+File.separator
							+"db.conf";
						dbConnProps = new JDBCConnectionProperties();
						dbConnProps.setSubkey("url", mckoiJdbcUrl);
						// Uses the read-write credentials defined by LocalBaseId, so the new base
						// can be written by the import.
						dbConnProps.setSubkey("user", LocalBaseId.RW_USER);
						dbConnProps.setSubkey("password", LocalBaseId.RW_PASSWORD);
						return getPageBaseRoot();
					}
					catch(IOException e)
					{
						throw new WizardPageException(e.toString(), this);
					}
				}
			};
		}
		return pageNewBase;
	}

	final WizardPage getPageSourceFiles()
	{
		if (pageSourceFiles == null)
		{
			// The source files page is its own class and is given this wizard.
			pageSourceFiles = new PageSourceFiles(this);
		}
		return pageSourceFiles;
	}
		
	/**
	 * 	This method returns the <code>WizardPage</code> which displays a simple
	 *	title/header message in the wizard.
	 * @return WizardPage
	 */
	private WizardPage getPageWelcome()
	{
		if (pageWelcome == null)
		{
			pageWelcome = new WizardPageText(false)
			{
				public String getText()
				{
					return "This wizard will guide you importing new data in an existing or new Janis base";
				}
				
				public WizardPage nextButton()
				{
					return getPageSourceFiles();
				}
			};		
		}
		return pageWelcome;
	}
	
	public ImportParameters getResult()
	{
		// Null until the done page has been displayed; launchImport returns at once when given
		// null.
		return result;
	}
	
	public static void launchImport(ImportParameters importParameters, JFrame  parentFrame)
	{
		if (importParameters == null)
		{
			return;
		}
		// check returns null when the parameters are valid, and otherwise returns the message text
		// shown to the user.
		String problems = importParameters.check();
	
		// if import importParameters are non valid, inform user
		if (problems != null)
		{
			JOptionPane.showMessageDialog(parentFrame, problems, "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Do all the stuff for launching import. 
		ImportProgressFrame  listener = new ImportProgressFrame();
		Import engine = new Import();
		engine.setParameters(importParameters);
		engine.addListener(listener);
		// Engine and frame are linked both ways: the engine reports events to the frame, and the
		// frame keeps a reference to the engine.
		listener.setImportEngine(engine);
		java.lang.Thread importThread = new java.lang.Thread(engine, "ImportEngine");
		// Priority 4 is just below Thread.NORM_PRIORITY (5), so the import thread yields to the
		// GUI thread.
		importThread.setPriority(4);
		// The progress frame is started before the engine thread, so it is running before the
		// engine can report anything.
		listener.start();
		importThread.start();
	}
	
	/**
	 * 	This main method is to test this wizard.
	 */
	public static void main(String[] args)
	{
		try 
		{			
			ImportWizard aWizard = 
				new ImportWizard((javax.swing.JFrame)null, 
				"Import wizard", false);
				
			// Made modal after construction, so show blocks until the dialog is closed.
			aWizard.setModal(true);
			aWizard.addWindowListener(new WindowAdapter() 
				{
					public void windowClosing(WindowEvent e) 
					{
						System.exit(0);
					}
				});

			aWizard.show();
			Insets insets = aWizard.getInsets();
			aWizard.setSize(
				aWizard.getWidth() + insets.left + insets.right,
				aWizard.getHeight() + insets.top + insets.bottom);

			aWizard.setVisible(true);
		} 
		catch (Throwable exception) 
		{
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	void setSourceFiles(File[] newSourceFiles)
	{
		// The array is stored as given; later pages read it directly.
		this.sourceFiles = newSourceFiles;
	}
}
