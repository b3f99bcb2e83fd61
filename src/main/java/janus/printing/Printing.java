/*
 * Keeps one printer job and its page format per settings group, restoring orientation and paper
 * geometry from Settings when constructed and writing them back after the page or print dialog is
 * accepted. The constructor builds a key prefix, fetches the platform printer job and its default
 * page, then overlays the stored values. pageDialog and printDialog both call saveSettings, so the
 * next instance with the same group name starts from the last choice. print binds a Printable to
 * the current page format and switches off Swing double buffering around the job when the
 * Printable is a component.
 */
package janus.printing;

import janus.settings.Settings;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.RepaintManager;

import org.apache.log4j.Logger;

public class Printing
{    
    private final static Logger logger = Logger.getLogger( Printing.class );
    
    private PrinterJob printerJob;
    /**
     * Replaced by pageDialog with the dialog's result; this same object is handed to setPrintable
     * in print and returned by getPageFormat.
     */
    private PageFormat pageFormat;
    
    /**
     * Prefix for every key this instance reads or writes, e.g. group "report" gives
     * "print.report.", so orientation lives under "print.report.orientation".
     */
    private String printSettingsKeyRoot;
    
    public Printing(String printSettingsStr)
    {
        printSettingsKeyRoot = "print."+printSettingsStr+".";
        printerJob = PrinterJob.getPrinterJob();
        pageFormat = printerJob.defaultPage();
        
        initialSettings();
        
    }
    
    private void initialSettings()
    {
        // Orientation is applied without an isStored check, so its value is whatever Settings
        // yields for this key.
        int orientation = Settings.getInt(printSettingsKeyRoot+"orientation");
        pageFormat.setOrientation(orientation);
        
        // The paper is replaced only when all six dimensions are stored; if any one is missing,
        // the default page's paper is kept whole rather than mixing stored and default values.
        if ( Settings.isStored(printSettingsKeyRoot+".paper.width") && 
             Settings.isStored(printSettingsKeyRoot+".paper.height") &&
             Settings.isStored(printSettingsKeyRoot+".paper.imageable.x") &&
             Settings.isStored(printSettingsKeyRoot+".paper.imageable.y") &&
             Settings.isStored(printSettingsKeyRoot+".paper.imageable.width") &&
             Settings.isStored(printSettingsKeyRoot+".paper.imageable.height") )
        {    
            Paper p = new Paper();
            double width = Settings.getDouble(printSettingsKeyRoot+".paper.width");
            double height = Settings.getDouble(printSettingsKeyRoot+".paper.height");
            // Size is set before the imageable area; both are in Paper's units of 1/72 inch.
            p.setSize(width,height);
            double imgX = Settings.getDouble(printSettingsKeyRoot+".paper.imageable.x");
            double imgY = Settings.getDouble(printSettingsKeyRoot+".paper.imageable.y");
            double imgWidth = Settings.getDouble(printSettingsKeyRoot+".paper.imageable.width");
            double imgHeight = Settings.getDouble(printSettingsKeyRoot+".paper.imageable.height");
            p.setImageableArea(imgX,imgY,imgWidth,imgHeight);
            
            pageFormat.setPaper(p);
        }
        
    }
    
    /**
     * Writes exactly the keys initialSettings reads, so a saved page comes back on the next
     * construction; paper size is stored apart from orientation because Paper dimensions do not
     * rotate with it.
     */
    private void saveSettings()
    {
        int orientation = pageFormat.getOrientation();
        Settings.setInt(printSettingsKeyRoot+"orientation",orientation);
        Paper p = pageFormat.getPaper();
        Settings.setDouble(printSettingsKeyRoot+".paper.width",p.getWidth());
        Settings.setDouble(printSettingsKeyRoot+".paper.height",p.getHeight());
        Settings.setDouble(printSettingsKeyRoot+".paper.imageable.x",p.getImageableX());
        Settings.setDouble(printSettingsKeyRoot+".paper.imageable.y",p.getImageableY());
        Settings.setDouble(printSettingsKeyRoot+".paper.imageable.width",p.getImageableWidth());
        Settings.setDouble(printSettingsKeyRoot+".paper.imageable.height",p.getImageableHeight());
    }
    
    /**
     * Acts on the RepaintManager returned for c, which can also govern other components, not only
     * c itself.
     */
    public static void disableDoubleBuffering(Component c)
    {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }
    
    public static void enableDoubleBuffering(Component c)
    {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }
    
    public static Graphics2D getGraphics2D(Graphics g, PageFormat pf)
    {
        // Only casts; pf is not used, and an argument that is not a Graphics2D raises
        // ClassCastException.
        Graphics2D g2 = (Graphics2D) g;
        return g2;
    }
    
    public PageFormat getPageFormat()
    {
        return pageFormat;
    }
    
    public void pageDialog()
    {
        Paper p = pageFormat.getPaper();
        logger.debug("BEFORE width x height="+p.getWidth()+" x "+p.getHeight());
        logger.debug("BEFORE img width x height="+p.getImageableWidth()+" x "+p.getImageableHeight());
        logger.debug("BEFORE img x,y="+p.getImageableX()+" , "+p.getImageableY());
        
        // The dialog returns the original format when the user cancels, so saving afterwards
        // rewrites unchanged values; the debug lines before and after show what the dialog
        // altered.
        pageFormat = printerJob.pageDialog(pageFormat);
        saveSettings();
        
        p = pageFormat.getPaper();
        logger.debug("AFTER  width x height="+p.getWidth()+" x "+p.getHeight());
        logger.debug("AFTER  img width x height="+p.getImageableWidth()+" x "+p.getImageableHeight());
        logger.debug("AFTER  img x,y="+p.getImageableX()+" , "+p.getImageableY());
    }
    
    /**
     * Send the job to the printer. 
     * An abort is passed on to the caller; other printer errors are shown in a dialog.
     */
    public void print(Printable printable) 
            throws PrinterAbortException
    {
    	try
        {
            // Binding with the current pageFormat makes an earlier pageDialog change apply to this
            // job.
            printerJob.setPrintable(printable,pageFormat);
            if ( printable instanceof Component )
            {
                // Unbuffered painting lets the component draw straight into the printer's Graphics
                // instead of an offscreen image.
                disableDoubleBuffering( (Component)printable );    
            }
            printerJob.print();
            if ( printable instanceof Component )
            {
                // Buffering is switched back on once printerJob.print has returned.
                enableDoubleBuffering( (Component)printable);    
            }
        }
        catch (PrinterAbortException e)
        {
            // PrinterAbortException is a subclass of PrinterException, so this earlier clause is
            // what sends a cancelled job to the caller instead of into the error dialog below.
            throw e;
        }
        catch ( PrinterException e )
        {
            
            StringBuffer buffer = new StringBuffer();
            buffer.append("An error occured : \n");
            buffer.append(e.toString());
            // A null parent shows the dialog without an owner window; the method then returns
            // normally.
            JOptionPane.showMessageDialog(null,buffer.toString(),"Janis - Printing",JOptionPane.ERROR_MESSAGE);
        }
        
    }
    
    
    public boolean printDialog(  )
    {
        boolean ok;
    	// Settings are saved only when the user accepts; cancelling returns false with nothing
    	// written.
    	ok = printerJob.printDialog();
    	if ( ok )
        {
            saveSettings();
        }    
    	return ok;
    }
    
    public static void showGraphics()
    {
    }
    
    
    public static void showPageFormat(PageFormat pf)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "Width x Height : "+pf.getWidth()+"x"+pf.getHeight()+"\n");
        buffer.append( "Imageable X,Y  : "+pf.getImageableX()+","+pf.getImageableY()+"\n");
        buffer.append( "Imageable Width x Height  : "+pf.getImageableWidth()+"x"+pf.getImageableHeight()+"\n");
        buffer.append( "Orientation : " );
        // Known orientation constants print as names; any other value prints as its number.
        switch (pf.getOrientation())
        {
            case PageFormat.LANDSCAPE : { buffer.append("LANDSCAPE"); break; }
            case PageFormat.PORTRAIT : { buffer.append("PORTRAIT"); break; }
            case PageFormat.REVERSE_LANDSCAPE : { buffer.append("REVERSE_LANDSCAPE"); break; }
            default : { buffer.append(pf.getOrientation()); break; }
        }
        buffer.append("\n");
        // getMatrix gives the six coefficients of the transform from page to paper space, listed
        // in order.
        double[] matrix = pf.getMatrix();
        buffer.append("Matrix : ");
        for (int i=0; i<matrix.length; i++)
        {
            buffer.append(matrix[i]);
            buffer.append(" ");
        }
        buffer.append("\n");
        
        JOptionPane.showMessageDialog(null, buffer.toString(), "PrinterJob", JOptionPane.INFORMATION_MESSAGE);
        
        
    
    }

    public static void showPrinterJob(PrinterJob pj)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Job name : "+pj.getJobName()+"\n");
        buffer.append("User name : "+pj.getUserName()+"\n");
        buffer.append("Copies : "+pj.getCopies()+"\n");
        JOptionPane.showMessageDialog(null, buffer.toString(), "PrinterJob", JOptionPane.INFORMATION_MESSAGE);
        
        
    }
}
