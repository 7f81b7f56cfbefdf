package com.taltarix.vizpw.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.text.ParseException;

/**
 * PWall Reader Interface
 */
public interface PWallReader {

    /**
     * read from file name
     * @param fileName
     * @exception IOException
     * @exception ParseException
     * @return PWallModel
     */
    public PWallModel readPWallModel(String fileName) throws IOException, ParseException;

    /**
     * read from Reader stream
     * @param reader
     * @exception IOException
     * @exception ParseException
     * @return PWallModel
     */
    public PWallModel readPWallModel(Reader reader) throws IOException, ParseException;

    /**
     * read from InputStream stream
     * @param stream
     * @exception IOException
     * @exception ParseException
     * @return PWallModel
     */
    public PWallModel readPWallModel(InputStream stream) throws IOException, ParseException;

}
