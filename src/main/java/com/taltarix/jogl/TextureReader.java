package com.taltarix.jogl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * <code>TextureReader</code>
 * Reads an image into RGB bytes for glTexImage2D: the bottom row first,
 * each row padded to 4 bytes (GL's default unpack alignment).
 */
public class TextureReader {

    public static class Texture {
	private int width;
	private int height;
	private byte[] pixels;

	public Texture(int width, int height, byte[] pixels) {
	    this.width = width;
	    this.height = height;
	    this.pixels = pixels;
	}

	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public byte[] getPixels() { return pixels; }
    }

    //-----------------------------------------------------------

    /**
     * @param name a classpath resource, a file path or a URL
     * @throws IOException when no image can be read from it
     */
    public static Texture readTexture(String name) throws IOException {
	URL url = TextureReader.class.getClassLoader().getResource(name);
	if (url == null) {
	    url = new File(name).exists() ? new File(name).toURI().toURL() : new URL(name);
	}
	BufferedImage image = ImageIO.read(url);
	if (image == null) {
	    throw new IOException("not an image: " + name);
	}
	int w = image.getWidth();
	int h = image.getHeight();
	int rowBytes = (w * 3 + 3) & ~3;
	byte[] pixels = new byte[rowBytes * h];
	for (int row = 0; row < h; row++) {
	    int i = row * rowBytes;
	    for (int x = 0; x < w; x++) {
		int rgb = image.getRGB(x, h - 1 - row);
		pixels[i++] = (byte)(rgb >> 16);
		pixels[i++] = (byte)(rgb >> 8);
		pixels[i++] = (byte)rgb;
	    }
	}
	return new Texture(w, h, pixels);
    }
}
