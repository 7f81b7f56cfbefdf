/*
 * Keeps one shared object that holds the model, event listener, control, viewport and a few UI
 * panels, so code that is not wired together can still reach them. Each reference is put in place
 * by another part of the program through its setter and read back through its getter.
 * loadProperties reads a properties file from the installation directory and, if the file names a
 * local help file, sets the help URL to that file's path under the directory. getHelpURL asks the
 * model only when no help URL has been set, and then keeps the model's answer.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.ivcore.IVViewport;
import com.taltarix.pwall.PwallControl;
import com.taltarix.vizpw.data.PWallModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Context for the Pwall. Contains references to PWallModel, PwallControl and selected ui pieces that
 * are not initialized by the xml but needed 'globally'.
 *
 **/
public class PWallContext {

    /** Filenames */
    private static final String TIMEWALL_PROPERTIES = "timewall.properties";
    /**
     * Key in the properties file whose value is the help file's path relative to the installation
     * directory.
     */
    private static final String LOCAL_HELP_FILE = "localhelpfile";

    /** Relative path to the local Timewall help HTML file. */
    public static final String HELP_FILE_PATH = "helpfiles/TimeWallHelp.html";

    /** The instance of this class. */
    private static PWallContext theInstance = null;
    /**
     * These references start null and change only through their setters, so each getter returns
     * null until the UI-building code has called the matching setter.
     */
    private PWallModel theModel = null;
    private PWallEventListener theAppEventListener = null;
    private PwallControl thePWallControl = null;
    private IVViewport theIvViewport = null;
    private PreviewPanelUI thePreviewPanelUI = null;
    private PWallStatusUI theStatusPanelUI = null;
    private PWallFilterUI theFilterUI = null;

    private Properties theAppProps = null;

    /**
     * The current installation directory, ending with a file separator,
     * or empty when none was set.
     */
    private String theInstallDir = "";

    /**
     * Null until setHelpURL (directly or via loadProperties) sets it, or until getHelpURL copies
     * it from the model.
     */
    private String theHelpURL = null;

    /*******************************************************************************************
     instance initialization methods
     *******************************************************************************************/

    /**
     * private constructor
     */
    private PWallContext() {
    }

    /**
     * Synchronized and re-checks theInstance, so two threads that both found it null in get()
     * still create one instance; the instance is initialized before it is stored in the static
     * field.
     */
    private static synchronized void initInstance() {
        //set the singleton
        PWallContext instance = null;
        if (theInstance == null) {
            instance = new PWallContext();
            instance.initialize();
            theInstance = instance;
        }
    }

    private void initialize() {
    }

    /**
     * Get Singleton Instance
     */
    public static PWallContext get() {
        // Creates the instance on the first call; every later call returns that same object.
        if (theInstance == null) {
            initInstance();
        }
        return theInstance;
    }

    public PWallModel getTheModel() {
        return theModel;
    }

    public void setTheModel(PWallModel theModel) {
        this.theModel = theModel;
    }

    public PWallEventListener getTheAppEventListener() {
        return theAppEventListener;
    }

    public void setTheAppEventListener(PWallEventListener theAppEventListener) {
        this.theAppEventListener = theAppEventListener;
    }

    public PwallControl getThePWallControl() {
        return thePWallControl;
    }

    public void setThePWallControl(PwallControl thePWallControl) {
        this.thePWallControl = thePWallControl;
    }

    public IVViewport getTheIvViewport() {
        return theIvViewport;
    }

    public void setTheIvViewport(IVViewport theIvViewport) {
        this.theIvViewport = theIvViewport;
    }

    public PreviewPanelUI getThePreviewPanelUI() {
        return thePreviewPanelUI;
    }

    public void setThePreviewPanelUI(PreviewPanelUI thePreviewPanelUI) {
        this.thePreviewPanelUI = thePreviewPanelUI;
    }

    public PWallStatusUI getTheStatusPanelUI() {
        return theStatusPanelUI;
    }

    public void setTheStatusPanelUI(PWallStatusUI theStatusPanelUI) {
        this.theStatusPanelUI = theStatusPanelUI;
    }

    public PWallFilterUI getTheFilterUI() {
        return theFilterUI;
    }

    public void setTheFilterUI(PWallFilterUI theFilterUI) {
        this.theFilterUI = theFilterUI;
    }

    /** set the current installation directory */
    private void setInstallDir(String sInstallDir) {
        // A null directory leaves the field unchanged, so it stays empty and the properties file
        // is then looked up by bare name in the working directory. Example: "/opt/tw" becomes
        // "/opt/tw/" where the separator is "/".
        if ( sInstallDir != null) {
            theInstallDir = (sInstallDir + File.separator);
        }
    }

    public String getInstallDir() {
        return theInstallDir;
    }

    public void loadProperties(String sInstallDir) {

        setInstallDir(sInstallDir);

        // With install directory "/opt/tw" this gives "/opt/tw/timewall.properties".
        String propertiesFileName = (getInstallDir() + TIMEWALL_PROPERTIES);
        File propFile = new File(propertiesFileName);
        // When the file does not exist, nothing is loaded and the help URL keeps its current
        // value.
        if ( propFile != null && propFile.exists() ) {
            theAppProps = new Properties();
            FileInputStream propertiesInputStream = null;
            try {
                propertiesInputStream = new FileInputStream(propFile);
                if (propertiesInputStream != null) {
                    theAppProps.load(propertiesInputStream);
                }
            }
            catch (IOException e) {
                // On a read error the message is printed and the method goes on with whatever
                // entries were loaded, possibly none.
                System.err.println ( TIMEWALL_PROPERTIES + " file not found: " + e ) ;
            }
            finally {
                // Closing in finally releases the stream whether or not load succeeded; an error
                // while closing is ignored.
                try { if (propertiesInputStream != null) propertiesInputStream.close(); } catch (IOException e) { }
            }

            //get the relative full path and filename of the HTML help file
            String localHelpFilename = (String)theAppProps.get (LOCAL_HELP_FILE);
            // The help path is prefixed with the install directory, so
            // "helpfiles/TimeWallHelp.html" under "/opt/tw/" becomes
            // "/opt/tw/helpfiles/TimeWallHelp.html".
            if (localHelpFilename != null) {
                setHelpURL( getInstallDir() + theAppProps.get (LOCAL_HELP_FILE) );
            }
        }
    }

    /**
     * Get the location of the help URL (from the model when not set)
     */
    public String getHelpURL() {
        // The model must be set before the first call when no help URL was set; once copied, the
        // cached value is returned even if the model's help URL later changes.
        if (theHelpURL==null) {
            this.theHelpURL = this.theModel.getHelpURL();
        }
        return theHelpURL;
    }

    /**
     * Set the location of the help URL
     */
    public void setHelpURL(String PWallHelpURL) {
        this.theHelpURL = PWallHelpURL;
    }
}
