/*
 * Declares loading a time wall model from an open stream or from a named source.
 */
package com.taltarix.timewall.io;

import com.taltarix.timewall.TimeWallModel;

import java.io.InputStream;

public interface TimeWallReader {
	public TimeWallModel read(InputStream stream) throws Exception;
	public TimeWallModel read(String filename) throws Exception;  //?return TimeWall or Model
}
