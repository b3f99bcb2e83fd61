/*
 * Starts the application: main logs the JVM environment, optionally runs a live update check, then
 * constructs Janis, whose constructor applies look-and-feel, proxy, error-handler and assertion
 * defaults before parsing the command line. Because the defaults are applied first, command-line
 * options can override them. Without an -open option, parseCmdLine returns null and the full
 * Browser window starts. With -open, the parsed references are shown in a standalone Renderer
 * instead, or a warning appears if they are empty. The browser, help viewer, argument array, start
 * time and preferred scroll mode live in static fields shared by these methods, and some are
 * exposed through public statics.
 */
package janus;

import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisReadConnection;
import janus.connection.pool.JanisReadConnectionsMux;
import janus.connection.store.JanisCachedReadConnection;
import janus.db.JanisIdSet;
import janus.db.RefsParser;
import janus.db.RelativesRefsSet;
import janus.debug.Assertion;
import janus.debug.Trace;
import janus.error.ErrorHandlerConsole;
import janus.error.ErrorHandlerDialog;
import janus.gui.chart.Browser;
import janus.gui.chart.tools.MemoryMonitorDialog;
import janus.gui.module.mframe.Renderer;
import janus.gui.module.selection.ThreeState;
import janus.help.HelpViewer;
import janus.help.HelpViewerExternalBrowser;
import janus.settings.Settings;
import janus.tools.AutoSelectFocusManager;
import janus.tools.MultiLineToolTipUI;
import janus.tools.WaitCursorEventQueue;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.FileWatchdog;

import update.UpdateException;
import update.starter.UpdateConfirmDialog;
import update.starter.UpdateStarter;

public class Janis
{
    static private final Logger logger=Logger.getLogger(Janis.class);

    /**
     * Main window, created only by launch(). It stays null before startup and in -open renderer
     * mode, so checkUpdate falls back to logging and getBrowser returns null.
     */
    static private Browser browser;

    /**
     * Set only by launch(); while it is null, showHelp does nothing.
     */
    static private HelpViewer helpHandler;
    static public final boolean HELP_ACTIVE=false;
    static public final boolean HELP_DEBUG=false;

    /**
     * Command-line arguments, stored by main and the constructor so that checkUpdate can pass them
     * to the update starter.
     */
    static private String[] args;
    /**
     * Scroll mode name chosen by the first -scrollmode option; it keeps the simple mode when no
     * such option is given.
     */
    static public String preferredScrollMode="SIMPLE_SCROLL_MODE";

    public static Browser getBrowser()
    {
        return browser;
    }

    /**
     * Set at the top of main; launch() subtracts it to log how many milliseconds startup took.
     */
    private static long startTime;

    /**
     * Applies settings-driven defaults that parseCmdLine may later override. A look-and-feel value
     * of SYSTEM, in any letter case, picks the platform class; any other value is taken as a class
     * name. A load failure is only logged, leaving the current look and feel in place.
     */
    private void defaults()
    {
        String settingsClassName=Settings.getString("lookandfeel");
        String lnfClassName=settingsClassName.equalsIgnoreCase("SYSTEM") ? UIManager
                                                                                                       .getSystemLookAndFeelClassName() : settingsClassName;

        try
        {
            UIManager.setLookAndFeel(lnfClassName);

            if(settingsClassName.equalsIgnoreCase("SYSTEM"))
            {
                logger.info("System LookAndFeel loaded ["+UIManager.getSystemLookAndFeelClassName()+"]");
            }
            else
            {
                logger.info("LookAndFeel ["+lnfClassName+"] loaded");
            }
        }
        catch(Exception ex)
        {
            logger.error("Can't load LookAndFeel ["+lnfClassName+"]",ex);
        }

        // Installs the shared tooltip UI, focus manager and event queue before any window is
        // built.
        MultiLineToolTipUI.install();
        AutoSelectFocusManager.install();
        WaitCursorEventQueue.install();

        // The proxy values go into JVM system properties, so HTTP connections made afterwards in
        // this JVM use the configured host and port. Nothing is set when proxy.http is false.
        Properties p=System.getProperties();
        boolean useHttpProxy=Settings.getBoolean("proxy.http");

        if(useHttpProxy)
        {
            p.put("proxySet","true");
            p.put("http.proxyHost",Settings.getString("proxy.http.host"));
            p.put("http.proxyPort",Settings.getString("proxy.http.port"));
            p.put("http.proxyUser",Settings.getString("proxy.http.user"));
            p.put("http.proxyPassword",Settings.getString("proxy.http.pw"));
        }

        // Dialog error reporting and enabled assertions are only the defaults; -error and
        // -assertions options parsed afterwards replace them.
        JanisErrorHandler.setErrorHandler(new ErrorHandlerDialog());

        Assertion.setEnabled(true);
        Trace.initialize();
    }

    /**
     * Runs defaults() before parsing so that command-line options win over them. A null result
     * from parseCmdLine means no -open option was given, and the full browser starts. A non-null
     * but empty set shows a warning dialog and nothing else opens.
     */
    public Janis(String[] argsOld)
    {
        args=argsOld;
        browser=null;
        helpHandler=null;
        defaults();

        RelativesRefsSet refsSet=Janis.this.parseCmdLine(argsOld);

        if(refsSet!=null)
        {
            if(refsSet.isEmpty())
            {
                JOptionPane.showMessageDialog(null,"Nothing to display","Janis",JOptionPane.WARNING_MESSAGE);
            }
            else
            {
                launchRenderer(refsSet);
            }
        }
        else
        {
            launch();
        }
    }

    /**
     * Runs the live update check and reports its result. Codes 1 and 3 map to informational
     * messages, and code 2 ends the process at once; any other code is reported as an error. The
     * message goes to a dialog over the browser window when one exists, and otherwise to the log,
     * as when main calls this before the browser is built. Any other Throwable, such as a
     * malformed live_update.url, goes to JanisErrorHandler.
     */
    static public void checkUpdate(boolean forceNow)
    {
        boolean isErrorMessage=false;
        String message="?";

        try
        {
            logger.info("--------------------------------------");
            logger.info("Check update...");

            UpdateStarter updateStarter=new UpdateStarter(UpdateConfirmDialog.class);

            try
            {
                // forceNow is passed through unchanged; main passes false for the automatic check.
                int action=updateStarter.checkUpdate("janis",args,forceNow,new URL(Settings.getString("live_update.url")));

                switch(action)
                {
                    case 1:
                        message="No update this time";
                        break;

                    case 2:
                        System.exit(0);
                        break;

                    case 3:
                        message="No update needed";
                        break;

                    default:
                        isErrorMessage=true;
                        message="Unrecognized action ["+action+"]";
                }
            }
            catch(UpdateException e)
            {
                isErrorMessage=true;
                message=e.getMessage();
            }

            if(browser!=null)
            {
                JOptionPane.showMessageDialog(browser.getFrame(),
                                              message,
                                              (isErrorMessage==false) ? "Update" : "Update error",
                                              (isErrorMessage==false) ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                logger.info("[Update] "+((isErrorMessage==false) ? "" : "Error")+": "+message);
            }
        }
        catch(Throwable t)
        {
            JanisErrorHandler.catchError(t);
        }
    }

    /**
     * Reports a failed static initialization on stderr and ends the process with status -1. A
     * MissingResourceException cause is shown by its message, any other cause by toString, and a
     * missing cause by the error name alone.
     */
    private void catchStartException(ExceptionInInitializerError e)
    {
        System.err.println("Can't start Janis : ");

        if(e.getException()==null)
        {
            System.err.println("ExceptionInInitializerError");
        }
        else if(e.getException() instanceof java.util.MissingResourceException)
        {
            MissingResourceException mre=(MissingResourceException)e.getException();
            System.err.println("Missing resource : "+mre.getMessage());
        }
        else
        {
            System.err.println(e.getException().toString());
        }

        System.exit(-1);
    }

    /**
     * Starts browser mode: logs the class path and JDBC drivers, creates the help viewer that
     * showHelp needs, then builds, packs and shows the main frame. A static-initializer failure
     * while building the frame exits through catchStartException, so initialSettings below only
     * runs once browser is set.
     */
    private void launch()
    {
        logger.info("java.class.path="+System.getProperty("java.class.path"));
        logger.info("jdbc.drivers="+System.getProperty("jdbc.drivers"));
        Assertion.printState(logger);

        helpHandler=new HelpViewerExternalBrowser();

        try
        {
            browser=new Browser();
            browser.getFrame().pack();
            browser.getFrame().setVisible(true);
        }
        catch(ExceptionInInitializerError e)
        {
            catchStartException(e);
        }

        // Waits half a second after the frame becomes visible before applying initialSettings; an
        // interrupt only ends the wait early.
        try
        {
            Thread.sleep(500);
        }
        catch(InterruptedException e)
        {
        }

        browser.initialSettings();

        // Elapsed time since main started; for example, a start at 1000 and an end at 3500 logs
        // 2500 ms.
        long endStartTime=System.currentTimeMillis();
        logger.info("Janis started");
        logger.info("  "+(endStartTime-startTime)+" ms");
    }

    /**
     * Renderer mode for -open: one cached read connection is opened per connection id in the refs,
     * and all of them are combined in one multiplexer that the Renderer reads from. A connection
     * that fails is reported on stderr and skipped, so the renderer still opens with the others.
     */
    private void launchRenderer(RelativesRefsSet refsSet)
    {
        try
        {
            if(refsSet.isEmpty())
            {
                System.err.println("Can't open empty refs");
            }

            System.out.println("Opening "+refsSet.toShortString());

            JanisReadConnectionsMux readConnections=new JanisReadConnectionsMux();

            // Each element of the id set returned for argument 0 is cast to a connection id and
            // becomes one entry in the multiplexer.
            JanisIdSet connectionIdsSet=refsSet.getIds(0);
            Iterator it=connectionIdsSet.iterator();

            while(it.hasNext())
            {
                JanisConnectionId connId=(JanisConnectionId)it.next();

                try
                {
                    System.out.println("Connect "+connId.toString());

                    JanisReadConnection conn=connId.openConnection();
                    JanisCachedReadConnection cachedConn=new JanisCachedReadConnection(conn);
                    readConnections.addReadConnection(cachedConn);
                }
                catch(JanisConnectionException e1)
                {
                    System.err.println("Can't connect : "+connId.toString());
                    e1.printStackTrace();
                }
            }

            Renderer aRenderer=new Renderer(readConnections);

            // Closing the renderer window ends the process, since no browser window exists in this
            // mode.
            aRenderer.addWindowListener(new WindowAdapter()
                {
                    public void windowClosed(WindowEvent e)
                    {
                        System.exit(0);
                    }
                });

            aRenderer.openRefs(refsSet);

            // After the refs are opened, every entry is shown with the plot-producer bit, before
            // the window becomes visible.
            aRenderer.getSelectionComponent().showAll(ThreeState.PLOT_PRODUCER_BIT);

            aRenderer.setVisible(true);
        }
        catch(ExceptionInInitializerError e)
        {
            catchStartException(e);
        }
    }

    /**
     * Records the start time and arguments first, since launch() and checkUpdate read them. System
     * properties are logged only when info logging is on. A failure in the automatic update check
     * is logged and printed but does not stop startup.
     */
    public static void main(String[] args)
    {
        Trace.user.info("Starting...");
        startTime=System.currentTimeMillis();
        Janis.args=args;

        if(logger.isInfoEnabled())
        {
            outputSystemProperties();
        }

        try
        {
            boolean autoLiveUpdate=Settings.getBoolean("live_update.auto");

            if(autoLiveUpdate)
            {
                checkUpdate(false);
            }
        }
        catch(Throwable t)
        {
            logger.error("Update : EXCEPTION !",t);
            t.printStackTrace();
        }

        new Janis(args);
    }

    private static void outputSystemProperties()
    {
        logger.info("----------------------------");

        logger.info("java.version    = "+System.getProperty("java.version"));
        logger.info("java.vendor     = "+System.getProperty("java.vendor"));
        logger.info("java.vendor.url = "+System.getProperty("java.vendor.url"));
        logger.info("java.home       = "+System.getProperty("java.home"));
        logger.info("java.vm.specification.version = "+System.getProperty("java.vm.specification.version"));
        logger.info("java.vm.specification.vendor  = "+System.getProperty("java.vm.specification.vendor"));
        logger.info("java.vm.specification.name    = "+System.getProperty("java.vm.specification.name"));
        logger.info("java.vm.version = "+System.getProperty("java.vm.version"));
        logger.info("java.vm.vendor  = "+System.getProperty("java.vm.vendor"));
        logger.info("java.vm.name    = "+System.getProperty("java.vm.name"));
        logger.info("java.specification.version = "+System.getProperty("java.specification.version"));
        logger.info("java.specification.vendor  = "+System.getProperty("java.specification.vendor"));
        logger.info("java.specification.name    = "+System.getProperty("java.specification.name"));
        logger.info("java.class.version = "+System.getProperty("java.class.version"));
        logger.info("java.class.path    = "+System.getProperty("java.class.path"));

        logger.info("os.name    = "+System.getProperty("os.name"));
        logger.info("os.arch    = "+System.getProperty("os.arch"));
        logger.info("os.version = "+System.getProperty("os.version"));

        logger.info("user.name = "+System.getProperty("user.name"));
        logger.info("user.home = "+System.getProperty("user.home"));
        logger.info("user.dir  = "+System.getProperty("user.dir"));
    }

    /**
     * Reads options left to right and stops at the first token that no rule accepts. That token, a
     * repeated -error, -assertions, -scrollmode or -open option, or a failed -open parse prints
     * the usage text and exits. Each of those option groups is accepted once, with the first
     * occurrence winning, while -memory and -log4j may repeat. Returns the parsed -open refs, or
     * null when -open is absent.
     */
    public static RelativesRefsSet parseCmdLine(String[] args)
    {
        boolean errorModeSet=false;
        boolean assertionsSet=false;
        boolean scrollModeSet=false;
        boolean openRefsFlag=false;

        // Starts true so that an empty argument list counts as understood and returns null without
        // printing usage; each pass resets it, and any matching rule sets it back.
        boolean optionUnderstood=true;

        RelativesRefsSet refs=null;

        for(int i=0;(i<args.length)&&optionUnderstood;i++)
        {
            optionUnderstood=false;

            if(args[i].equalsIgnoreCase("-error:console")&&(errorModeSet==false))
            {
                JanisErrorHandler.setErrorHandler(new ErrorHandlerConsole());
                errorModeSet=true;
                optionUnderstood=true;
            }

            if(args[i].equalsIgnoreCase("-error:dialog")&&(errorModeSet==false))
            {
                JanisErrorHandler.setErrorHandler(new ErrorHandlerDialog());
                errorModeSet=true;
                optionUnderstood=true;
            }

            if(args[i].equalsIgnoreCase("-assertions:true")&&(assertionsSet==false))
            {
                Assertion.setEnabled(true);
                assertionsSet=true;
                optionUnderstood=true;
            }

            if(args[i].equalsIgnoreCase("-assertions:false")&&(assertionsSet==false))
            {
                Assertion.setEnabled(false);
                assertionsSet=true;
                optionUnderstood=true;
            }

            // Opens a memory monitor over a new empty frame; there is no once-only guard, so each
            // -memory opens another.
            if(args[i].equalsIgnoreCase("-memory"))
            {
                JFrame frame=new JFrame();

                new MemoryMonitorDialog(frame);

                frame.setVisible(true);

                optionUnderstood=true;
            }

            if(args[i].equalsIgnoreCase("-scrollmode:blit")&&(scrollModeSet==false))
            {
                scrollModeSet=true;
                preferredScrollMode="BLIT_SCROLL_MODE";
                optionUnderstood=true;
            }

            if(args[i].equalsIgnoreCase("-scrollmode:simple")&&(scrollModeSet==false))
            {
                scrollModeSet=true;
                preferredScrollMode="SIMPLE_SCROLL_MODE";
                optionUnderstood=true;
            }

            if(args[i].equalsIgnoreCase("-scrollmode:backingstore")&&(scrollModeSet==false))
            {
                scrollModeSet=true;
                preferredScrollMode="BACKINGSTORE_SCROLL_MODE";
                optionUnderstood=true;
            }

            // The prefix test ignores case, but the path is cut from the original argument, so its
            // case is kept. A setup failure is printed and the option still counts as understood.
            if(args[i].toLowerCase().startsWith("-log4j="))
            {
                try
                {
                    // The file is rechecked every 1000 ms, so edits to it take effect while the
                    // program runs. Each reading rebuilds the root logger, so the execution trace
                    // of the bug report is put back on it after.
                    FileWatchdog watchdog=new FileWatchdog(args[i].substring("-log4j=".length()))
                    {
                        protected void doOnChange()
                        {
                            new PropertyConfigurator().doConfigure(filename,LogManager.getLoggerRepository());
                            Trace.initialize();
                        }
                    };
                    watchdog.setDelay(1000);
                    watchdog.start();
                }
                catch(RuntimeException e)
                {
                    System.err.println("Can't setup Log4J : "+e.toString());
                }

                optionUnderstood=true;
            }

            // Everything after -open up to and including the last ! token is handed to RefsParser.
            // For example, with -open at index 0 and ! at index 3, args 1 to 3 are copied, 3
            // elements. Without a later !, the search stops at i and the copy is empty. Because
            // startsWith is used, any argument beginning with -open matches.
            if(args[i].toLowerCase().startsWith("-open")&&(openRefsFlag==false))
            {
                try
                {
                    int iLastBang;

                    // search the last '!' ending marker
                    for(iLastBang=args.length-1;
                        (iLastBang>i)&&args[iLastBang].equals("!")==false;iLastBang--)
                    {
                        ;
                    }

                    String[] copy=new String[iLastBang-(i+1)+1];
                    System.arraycopy(args,i+1,copy,0,iLastBang-(i+1)+1);
                    refs=RefsParser.parseCommandLine(copy);
                    openRefsFlag=true;
                    optionUnderstood=true;
                    // Sets i to the index after the ! marker; the loop increment then adds one
                    // more before the next test.
                    i=iLastBang+1;
                }
                catch(IllegalArgumentException e)
                {
                    // A parse error leaves optionUnderstood false, so the usage text and exit
                    // follow.
                    System.err.println(e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        if(optionUnderstood==false)
        {
            usage();
            System.exit(-1);
        }
        return refs;
    }

    /**
     * Shows context help for the given component, or the help index when the component is null.
     * Does nothing until launch() has created the help viewer, which never happens in renderer
     * mode.
     */
    static public void showHelp(Component aComponent)
    {
        if(helpHandler==null)
        {
            return;
        }

        if(aComponent!=null)
        {
            helpHandler.showHelp(aComponent);
        }
        else
        {
            helpHandler.showHelpIndex();
        }
    }

    /**
     * Prints the option summary and exits with status 1.
     */
    private static void usage()
    {
        System.out.println("Usage :");

        System.out.println(
                "janis [-scrollmode:<mode>] [-error:<mode>] [-debug] [-assertions:<boolean>] [-trace <key>] [-log4j=<path>]");

        System.out.println("      [-open <datatype> <dataset> <category> <material> <datablock> <data> <data>...]");
        System.out.println();
        System.out.println("  -scrollmode : three modes are availables the scrolling behaviour :");
        System.out.println("     -scrollmode:blit : this is the fastest for most users");
        System.out.println("     -scrollmode:backingstore : may offer advantages over BLIT mode in some cases");
        System.out.println("                                but it requires a large chunk of extra RAM");
        System.out.println("     -scrollmode:simple : default behavior in Swing 1.0 and Swing 1.1 (default)");
        System.out.println("  -error : four modes are availables to define what should appen when errors occurs :");
        System.out.println("     -error:quiet : don't output anything");
        System.out.println("     -error:console : output errors to console");
        System.out.println("     -error:dialog : show an error dialog");
        System.out.println("     -error:dialog_console : output erros to console and show a dialog");
        System.out.println();
        System.out.println("  -debug : enable outputs");
        System.out.println("  -memory : show memory monitor");
        System.out.println();
        System.out.println("  -assertions:<true|false> : enable/disable Assertion");
        System.out.println();
        System.out.println("  -trace <key>");
        System.out.println("     add a class or package in the Trace system");
        System.out.println("     key should be either :");
        System.out.println("        - the full name of a class : example : janus.graph.Plotter");
        System.out.println("          it permits to activate tracing of the selected class");
        System.out.println("        - the name of a package : example : janus.database.*");
        System.out.println("          if activates the trace for all classes of the given package");
        System.out.println("        - some special keys");
        System.out.println("     you can specify multiple '-trace' on the command line");
        System.out.println("  ");
        System.out.println("  -log4j=<path to Log4J properties file");
        System.out.println("  ");
        System.out.println("  -open <datatype> <dataset> <category> <material> <datablock> <data> <data>... !");
        System.out.println("     datatype : N, P, T, RDD");
        System.out.println("     dataset : the label choosen during import, or 'EXFOR'");
        System.out.println("     category : SIG, DA, DE, DADE");
        System.out.println("     material : ZZZ-AAA[-ST], e.g. 92-235-0 for U235 ground state, 95-243-2 for Am243 second metastable state, 2-0 for HeNat");
        System.out.println("     datablock : e.g. MT1, WS12345000a");
        System.out.println("     '!' : ending marker");
        System.out.println("     for each level you can specify '#' to open all");
        System.out.println("  ");
        System.out.println();

        System.exit(1);
    }
}
