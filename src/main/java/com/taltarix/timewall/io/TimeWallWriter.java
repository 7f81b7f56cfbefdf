/*
 * Declares saving a time wall to a caller-supplied stream or to a named file.
 */
package com.taltarix.timewall.io;

import com.taltarix.timewall.TimeWall;

import java.io.IOException;
import java.io.OutputStream;

public interface TimeWallWriter {
	public void write(OutputStream stream,TimeWall timeWall)throws IOException;
	public void write(String filename,TimeWall timeWall)throws IOException;
}
