package janus.gui.connection.wizard;

import janus.gui.wizard.WizardPage;
import janus.gui.wizard.WizardPageCheckBoxes;
import janus.gui.wizard.WizardPageDirectory;
import janus.gui.wizard.WizardPageException;
import janus.gui.wizard.WizardPageTask;
import janus.gui.wizard.WizardPageText;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Wizard loading the bases shipped on two CDs. Both discs can not be read at once, so the parts
 * chosen are copied to a hard-disk directory, from CD 1 (ENDF/X4/NUBASE base and data) and then
 * from CD 2 (CINDA), and read from there. The hard-disk page, the connection id and the end pages
 * are those of the DVD wizard.
 */
public class ConnectionWizard extends ConnectionWizardDVD {

	// No initializers: the DVD wizard's constructor already asks for the start page.
	private WizardPage pageWelcomeCD;
	private WizardPage pageWhichPartCD;
	private WizardPage pageCDRomDrive;
	private WizardPage pageSummaryCD;
	private WizardPage pageInsertCD1;
	private WizardPage pageInsertCD2;

	public ConnectionWizard(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public ConnectionWizard(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * The start page.
	 */
	WizardPage getPageWelcome() {
		// Called from the DVD wizard's constructor. Creating the page lazily lets this work before
		// the fields of this class are set.
		if (pageWelcomeCD == null) {
			pageWelcomeCD = new WizardPageText(false) {
				public String getText() {
					return "This wizard will guide you for copying the bases of the CDs to your hard disk and loading them";
				}

				public WizardPage nextButton() {
					return getPageWhichPartCD();
				}
			};
		}
		return pageWelcomeCD;
	}

	private WizardPage getPageWhichPartCD() {
		if (pageWhichPartCD == null) {
			pageWhichPartCD = new WizardPageCheckBoxes(false, new String[] {"ENDF / X4 / NUBASE (CD 1)",
					"CINDA (CD 2)"}, new boolean[] {true, true}) {
				public String getQuestion() {
					return "Which part do you want to access :";
				}

				public String getExplanation() {
					return "The parts you choose will be copied to your HD";
				}

				public WizardPage nextButton(boolean[] selected) throws WizardPageException {
					wantEXN = selected[0];
					wantCINDA = selected[1];
					// An empty choice is refused with a message. wantEXN and wantCINDA are already
					// set at that point.
					if (!wantEXN && !wantCINDA) {
						throw new WizardPageException("Choose at least one item or dismiss dialog", this);
					}
					// Everything chosen is read from the hard disk (1), the rest is not used (0).
					DVDbase = wantEXN ? 1 : 0;
					DVDdata = wantEXN ? 1 : 0;
					DVDcinda = wantCINDA ? 1 : 0;
					// getPageDVDRomDrive is replaced in this class, so the CD drive page follows.
					return getPageDVDRomDrive();
				}
			};
		}
		return pageWhichPartCD;
	}

	/**
	 * Asks for the CD-ROM drive; the hard-disk page follows.
	 */
	WizardPage getPageDVDRomDrive() {
		if (pageCDRomDrive == null) {
			pageCDRomDrive = new WizardPageDirectory(false, 1) {
				public String getQuestion() {
					return "Enter path of your CDRom drive";
				}

				public String getExplanation() {
					return ConnectionWizardTools.getCDRomPathHelpString();
				}

				public WizardPage nextButton(File selection) {
					// The drive goes in dvdrom, the field read by the DVD pages, so the copies use
					// it as their source.
					dvdrom = selection;
					return getPageHDLocation();
				}
			};
		}
		return pageCDRomDrive;
	}

	WizardPage getPageSummary() {
		if (pageSummaryCD == null) {
			pageSummaryCD = new WizardPageText(false) {
				public void display() {
					// The id and the X4 path are built on each display, after every choice and the
					// hard-disk path. They must come before super.display(), because getText reads
					// resultConnectionId.
					resultConnectionId = buildConnectionId();
					resultX4FilesPath = buildX4FilesPath();
					super.display();
				}

				public String getText() {
					return "The CDs will be copied to " + hd + "\nA connection named '"
							+ resultConnectionId.getLabel() + "' will be added to your databases tree";
				}

				public WizardPage nextButton() {
					// CD 1 comes first when chosen. Otherwise CINDA was chosen, since at least one
					// part is required.
					return wantEXN ? getPageInsertCD1() : getPageInsertCD2();
				}
			};
		}
		return pageSummaryCD;
	}

	private WizardPage getPageInsertCD1() {
		if (pageInsertCD1 == null) {
			pageInsertCD1 = new WizardPageText(false) {
				public String getText() {
					return "Please insert CD 1 and click Next";
				}

				public WizardPage nextButton() throws WizardPageException {
					// The disc in the drive is checked before any copy starts.
					if (!ConnectionWizardTools.checkCD1(dvdrom)) {
						throw new WizardPageException("Please check if CD 1 is in drive " + dvdrom + "\n", null);
					}
					// Both paths of each pair are the same, so the layout of the CD is kept under
					// hd.
					List pairs = new ArrayList();
					pairs.add(new CopyTask.Pair("database" + File.separator + "janis", "database" + File.separator
							+ "janis"));
					pairs.add(new CopyTask.Pair("data", "data"));
					// CD 2 follows only when CINDA was chosen.
					return getPageCopy(pairs, wantCINDA ? getPageInsertCD2() : getPageDone());
				}
			};
		}
		return pageInsertCD1;
	}

	private WizardPage getPageInsertCD2() {
		if (pageInsertCD2 == null) {
			pageInsertCD2 = new WizardPageText(false) {
				public String getText() {
					return "Please insert CD 2 and click Next";
				}

				public WizardPage nextButton() throws WizardPageException {
					if (!ConnectionWizardTools.checkCD2(dvdrom)) {
						throw new WizardPageException("Please check if CD 2 is in drive " + dvdrom + "\n", null);
					}
					List pairs = new ArrayList();
					pairs.add(new CopyTask.Pair("database" + File.separator + "cinda", "database" + File.separator
							+ "cinda"));
					return getPageCopy(pairs, getPageDone());
				}
			};
		}
		return pageInsertCD2;
	}

	/**
	 * Page copying pairs from the CD to the hard disk, then going to next, or to the failed page.
	 */
	private WizardPage getPageCopy(List pairs, final WizardPage next) {
		// A new page on each call, unlike the cached pages, because its pairs and next page
		// differ.
		return new WizardPageTask(false, new CopyTask(dvdrom, hd, pairs)) {
			public String getText() {
				return "Please wait while copying CD...";
			}

			public WizardPage nextButton(boolean successfull, Throwable exception) {
				if (!successfull) {
					// A failure without an exception gets a generic message.
					String message = (exception != null) ? exception.getMessage() : "Copy failed!";
					JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.ERROR_MESSAGE);
					return getPageFailed();
				}
				return next;
			}
		};
	}
}
