package com.taltarix.vizpw.ui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens a URL, or a file path, in the user's browser: through
 * java.awt.Desktop where it can browse, else through xdg-open.
 */
public class BrowserLauncher {

    public static void openURL( String url ) throws IOException {
        if( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ) ) {
            try {
                // A string without a scheme, such as a plain path, is opened as a file URI. So is
                // one that does not parse as a URI.
                URI uri = new URI( url );
                Desktop.getDesktop().browse( uri.getScheme() != null ? uri : new File( url ).toURI() );
            } catch( URISyntaxException e ) {
                Desktop.getDesktop().browse( new File( url ).toURI() );
            }
        } else {
            // Without Desktop browsing, xdg-open gets the raw string; start() returns without
            // waiting for it.
            new ProcessBuilder( "xdg-open", url ).inheritIO().start();
        }
    }
}
