/*
 * Reads the version property once from version.properties next to this class and caches it.
 */
package com.taltarix.vizpw.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The version of this build, from the version.properties resource the
 * build writes.
 */
public class Version {

    private static String version = null;

    public static String getVersion() {
        if( version == null ) {
            Properties props = new Properties();
            // A missing resource gives a null stream, which load rejects with the
            // NullPointerException caught below.
            try( InputStream in = Version.class.getResourceAsStream( "version.properties" ) ) {
                props.load( in );
            } catch( IOException | NullPointerException e ) {
                System.err.println( "version.properties not found: " + e );
            }
            // After a failure the "unknown" default is cached too, so the load is not retried.
            version = props.getProperty( "version", "unknown" );
        }
        return version;
    }
}
