/*
 * Builds the plain-text summary shown at the end of the DVD connection wizard from the wizard's
 * stored source choices. When Next is pressed, it hands control to the wizard's insert-DVD page.
 * getText reads the wizard's DVDbase, DVDdata and DVDcinda fields along with the hd and dvdrom
 * labels.
 */
package janus.gui.connection.wizard;

import janus.gui.wizard.WizardPage;
import janus.gui.wizard.WizardPageText;

class ConnectionWizardDVDSummaryPage extends WizardPageText {
    private final ConnectionWizardDVD wizard;

    ConnectionWizardDVDSummaryPage(ConnectionWizardDVD wizard, boolean keepGoing) {
        super(keepGoing);
        this.wizard = wizard;
    }

    public String getText() {
        StringBuffer sb = new StringBuffer();
        sb.append("You have provided all informations\n");
        sb.append("\n");
        sb.append("Please check if your entries are ok :\n");
        // The ENDF/X4/NUBASE line appears only when at least one of the two choices is set. The
        // value 1 names wizard.hd and 2 names wizard.dvdrom, so DVDbase 1 with DVDdata 2 gives
        // "base from <hd>, data from <dvdrom>". Any other value prints BUG in place of a source.
        if (wizard.DVDbase != 0 || wizard.DVDdata != 0) {
            sb.append("  ENDF/X4/NUBASE : ");
            switch (wizard.DVDbase) {
            case 1:
                switch (wizard.DVDdata) {
                case 1:
                    sb.append("base and data from " + wizard.hd);
                    break;
                case 2:
                    sb.append("base from " + wizard.hd + ", data from " + wizard.dvdrom);
                    break;
                default:
                    sb.append("BUG");
                    break;
                }
                break;
            case 2:
                switch (wizard.DVDdata) {
                case 1:
                    sb.append("base " + wizard.dvdrom + " and data from " + wizard.hd);
                    break;
                case 2:
                    sb.append("base and data from " + wizard.dvdrom);
                    break;
                default:
                    sb.append("BUG");
                    break;
                }
                break;
            default:
                sb.append("BUG");
                break;
            }
            sb.append("\n");
        }

        // CINDA
        if (wizard.DVDcinda != 0) {
            sb.append("  CINDA : ");
            // DVDcinda uses the same coding as the choices above: 1 names wizard.hd, 2 names
            // wizard.dvdrom, and 0 leaves the CINDA line out entirely.
            switch (wizard.DVDcinda) {
            case 1:
                sb.append("from " + wizard.hd);
                break;
            case 2:
                sb.append("base from " + wizard.dvdrom);
                break;
            default:
                sb.append("BUG");
                break;
            }
            sb.append("\n");
        }

        sb.append("\n");
        sb.append("If everything is ok click Next\n");
        return sb.toString();
    }

    public WizardPage nextButton() {
        return wizard.getPageInsertDVD();
    }
}
