/*
 * Base panel for one wizard step. WizardDialog calls display() before showing the page, reads
 * isEndPage() and isTaskPage() to set its buttons, and calls nextButton() to obtain the following
 * page, which may refuse with a WizardPageException. Listeners are held by an event sender that is
 * created on first registration or removal.
 */
package janus.gui.wizard;

public abstract class WizardPage extends javax.swing.JPanel{

    private WizardPageEventSender lazzyEventSender;

    public WizardPage() {
        super();
    }
    
    public void addWizardPageListener(WizardPageListener l){
        getEventSender().addListener(l);
    }
    
    public abstract void backButton();
    
    public abstract void display();
    
    /** Returns the event sender, creating it on first use. */
    protected WizardPageEventSender getEventSender() {
        if (lazzyEventSender==null) {
            lazzyEventSender=new WizardPageEventSender(this);
        }
        return lazzyEventSender;
    }
    
    protected java.awt.Font getUneditableTextAreasFont() {
        return javax.swing.UIManager.getLookAndFeelDefaults().getFont("CheckBox.font");
    }
public abstract boolean isEndPage();

public abstract boolean isTaskPage() ;

public abstract WizardPage nextButton() throws WizardPageException;

public void removeWizardPageListener(WizardPageListener l) {
    getEventSender().removeListener(l);
}
}
