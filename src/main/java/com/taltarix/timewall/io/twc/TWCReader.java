/*
 * Loads a time wall model through a PWallDataLoader built from a file name, a load-test spec, an
 * input stream or a URL. Each read method builds a new loader, keeps it in the dataLoader field
 * and returns the model that loader gives. The URL path opens a connection and then reuses the
 * stream path.
 */
package com.taltarix.timewall.io.twc;

import com.taltarix.timewall.TimeWallModel;
import com.taltarix.timewall.io.TimeWallReader;
import com.taltarix.vizpw.data.PWallDataLoader;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

public class TWCReader implements TimeWallReader {

	/**
	 * Holds the loader from the most recent read; each read replaces it.
	 */
	private PWallDataLoader dataLoader;

	public TimeWallModel read(String srcFileName) throws Exception {
		dataLoader = createDataLoader(srcFileName);
		return this.dataLoader.getTimeWallModel();
	}

	public TimeWallModel read(InputStream inputStream) throws Exception {
		dataLoader = createDataLoader(inputStream);
		return this.dataLoader.getTimeWallModel();
	}	

	public TimeWallModel read(URL url) throws Exception {
		dataLoader = createDataLoader(url);
		return this.dataLoader.getTimeWallModel();
	}
    
    /**
     * encapsuluates code to create a data loader; a name of the form
     * "columns,rows[,clusters]" creates a generated load test
     */
    private PWallDataLoader createDataLoader(String filename) throws Exception {
        PWallDataLoader dataLoader = null;
        // A comma after position 0 selects a generated load test: "40,20,3" gives 40 columns, 20
        // rows and 3 clusters, and "40,20" keeps 1 cluster. A name starting with a comma goes to
        // the file branch.
        if( filename.indexOf(",") > 0 ) {
			StringTokenizer st = new StringTokenizer(filename,",");
			// A name like "40," has one token and is rejected here. Tokens after the third are
			// ignored, and a non-numeric token throws NumberFormatException.
			if( st.countTokens() < 2 ) { throw new Exception("Bad loadtest "+filename); }
			int colomns = (new Integer(st.nextToken())).intValue();
			int rows    = (new Integer(st.nextToken())).intValue();
			int clusters = 1;
			if( st.hasMoreTokens() ) {
			  clusters = (new Integer(st.nextToken())).intValue();
			}
			dataLoader = new PWallDataLoader(colomns,rows,clusters);  
		} else {
			dataLoader = new PWallDataLoader(filename);
		}
        return dataLoader;
    }
    
    /**
     * encapsuluates code to create a data loader
     */
    private PWallDataLoader createDataLoader(InputStream inputStream) throws Exception {
        dataLoader = new PWallDataLoader(inputStream);
        return dataLoader;
    }

	public PWallDataLoader createDataLoader(URL cardsWebURL) throws Exception {	

		BufferedInputStream bis = null;	
		// The connection's stream is buffered and handed on to the stream path. It is not closed
		// here, so the loader or the caller owns it.
		URLConnection uc = cardsWebURL.openConnection ();	

			bis =
				new BufferedInputStream (uc.getInputStream());
		return  createDataLoader(bis);
	}    
}
