/*
 * Draws the wall view through JOGL: it creates a GLCanvas, hands that canvas's rendering thread
 * between callers, sets up projection and camera, and issues quads, lines, textures and text.
 * createGL must run first, because it fills the gl, glu, glut and glCanvas fields that the other
 * drawing methods use. IVCardIOdraw is the main consumer. It sizes Quad objects by the display
 * mode, takes textures from a static filename-keyed cache, and labels each card with GLUT bitmap
 * text or with textured font display lists. Those font lists are built lazily on the first fontOut
 * call.
 */
package com.taltarix.jogl;

import com.taltarix.ivgl.IVGL2D;
import com.taltarix.pwall.PwallAO;
import com.taltarix.pwall.TooltipManager;
import com.taltarix.vizpw.app.PWallJoglUI;
import com.taltarix.vizpw.ui.PWallContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JFrame;

import net.java.games.jogl.GL;
import net.java.games.jogl.GLCanvas;
import net.java.games.jogl.GLCapabilities;
import net.java.games.jogl.GLDrawableFactory;
import net.java.games.jogl.GLU;
import net.java.games.jogl.util.GLUT;

/**
 * The real JOGL implementation.
 */
public class JoglReal implements JoglImpl {
    /**
     * Set by createGL and null before it, so any drawing call made earlier fails.
     */
    private GL gl;
    private GLU glu;

    /**
     * glut draws the bitmap and stroke text; glCanvas is reused by the rendering-thread methods
     * and by swapBuffers.
     */
    private GLUT glut;
    private GLCanvas glCanvas;

    // texture used when a texture file cannot be loaded
    private final static String TEXTURE_BROKEN = "images/broken.png";

    /**
     * Builds the canvas and attaches PwallRenderer as its GL event listener. It turns off
     * automatic redraw, so frames are drawn when swapBuffers calls display().
     */
    public GLCanvas createGL(int w, int h) {
	debug("createPwallGL");

	glCanvas = createGLCanvas(w, h);

	// event listeners 
	PwallRenderer pwallRenderer = new PwallRenderer();
	glCanvas.addGLEventListener(pwallRenderer);

	glCanvas.setNoAutoRedrawMode(true);

	// take the rendering thread briefly to fetch the GL objects
	glCanvas.setRenderingThread(Thread.currentThread());
	// The GL and GLU objects are fetched while this thread briefly owns the canvas; ownership is
	// dropped straight after, leaving the canvas free for setRenderingThread.
	gl = glCanvas.getGL();
	glu = glCanvas.getGLU();
	glut = new GLUT();
	glCanvas.setRenderingThread(null);

	return glCanvas;
    }

    //-----------------------------------------------------------

    private GLCanvas createGLCanvas(int width, int height) {
	// Uses default GLCapabilities; setIgnoreRepaint makes AWT skip system paint requests for the
	// canvas.
	GLDrawableFactory glFactory = GLDrawableFactory.getFactory();

	GLCapabilities caps = new GLCapabilities();

	GLCanvas glCanvas = glFactory.createGLCanvas(caps);
	glCanvas.setIgnoreRepaint(true);
	glCanvas.setSize(width, height);

	return glCanvas;
    }

    //-----------------------------------------------------------

    public boolean debugFlag = false;

    /**
     * Prints only when the public debugFlag is true, which it is not by default; each message is
     * prefixed with the class name.
     */
    private void debug(String msg) {
	if (debugFlag) {
	    System.out.println(getClass().getName() + ":" + msg);
	}
    }

    //-----------------------------------------------------------

    private void tdebug(String msg) {
    }

    //-----------------------------------------------------------

    private Thread currentRenderingThread;

    //***********************************************************

    public void setRenderingThread(String callerName) {
	tdebug(">>> SET RenderingThread: " + callerName + ": " + Thread.currentThread().getName());
	// Takes the canvas for the calling thread. A thread already holding it is released first
	// rather than waited for, so the earlier holder loses the canvas without being told.
	currentRenderingThread = glCanvas.getRenderingThread();
	if (currentRenderingThread != null) {
	    tdebug(">>> ** render thread busy. releasing " + currentRenderingThread.getName());
	    glCanvas.setRenderingThread(null);
	}
	glCanvas.setRenderingThread(Thread.currentThread());
    }

    //***********************************************************

    public void releaseRenderingThread(String callerName) {
	// Releases only when the caller is the current holder, so a thread that already lost the
	// canvas cannot undo another thread's hold.
	tdebug("<<< RELEASE RenderingThread: " + callerName + ": " + Thread.currentThread().getName());

	// get current 
	Thread current = Thread.currentThread();
	// get watch 
	Thread watching = glCanvas.getRenderingThread();
	// release if current is watching
	if (current == watching) {
	    tdebug("released !!");
	    glCanvas.setRenderingThread(null);
	}

    }

    //***********************************************************
    // viewpoint stacks
    //***********************************************************

    public void perspective(int fovyUnits, double aspect, double zNear, double zFar) {
	// fovy is degrees * 10;
	float fovy = (float)fovyUnits/10.0f;

	// fovyUnits is tenths of a degree, e.g. 450 becomes 45.0. viewport has already selected and
	// reset the projection matrix; this method then switches to modelview and resets it, so lookAt
	// starts from identity.
	debug("perspective: fovy=" + fovy + " aspect=" + aspect + " near=" + zNear + " zfar=" + zFar);

	glu.gluPerspective(fovy, aspect, zNear, zFar);
	gl.glMatrixMode(gl.GL_MODELVIEW);
	gl.glLoadIdentity();
    }

    //-----------------------------------------------------------

    public void lookAt(double eyex, double eyey, double eyez, 
		       double center_x, double center_y, double center_z) {
	// The up vector is fixed at +y. The view is multiplied onto the current modelview, so call
	// this after perspective.
	glu.gluLookAt(eyex, eyey, eyez, 
		      center_x,center_y,center_z, 
		      0.0, 1.0, 0.0);
    }

    //-----------------------------------------------------------

    public void pushMatrix(String caller) {
	// The caller name is unused; each push must be matched by popMatrix.
	gl.glPushMatrix();
    }

    //-----------------------------------------------------------

    public void popMatrix(String caller) {
	gl.glPopMatrix();
}

    //***********************************************************
    // polygon
    //***********************************************************

    public void clear(String caller) {
	debug("clear: " + caller);
	// Clears colour and depth. The black clear colour set next takes effect on the following
	// clear.
	gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT);
	gl.glClearColor(0f, 0f, 0f, 1f);
    }

    //-----------------------------------------------------------

    public void bgnPolygon(String caller) {
	// Starts GL_QUADS, so vertices sent through v2f must come in groups of four before endPolygon.
	gl.glBegin(gl.GL_QUADS);
    }

    //-----------------------------------------------------------
  
    public void endPolygon(String caller) {
	gl.glEnd();
    }

    //***********************************************************
    // buffering
    //***********************************************************

    public void swapBuffers() {
	debug("swapBuffers");
	// display() makes the canvas invoke its GLEventListener, the PwallRenderer attached in
	// createGL.
	glCanvas.display();
    }

    //**********************************************************

    public void v2f(double[] v1) {
	// Uses only v1[0] and v1[1], so the array needs at least two entries; z is 0 and w is 1.
	gl.glVertex4f((float)v1[0], 
		      (float)v1[1], 
		      0.0f, 1.0f);
    }

    //----------------------------------------------------------

    public void translate(double x, double y, double z) {
	gl.glTranslated(x,y,z);
    }

    //----------------------------------------------------------

    public void rotate(int amount, char whichAxis) {
	// degrees are stored as * 10
	float x = (whichAxis == 'x') ? (float)1.0 : (float)0.0;
	float y = (whichAxis == 'y') ? (float)1.0 : (float)0.0;
	float z = (whichAxis == 'z') ? (float)1.0 : (float)0.0;
	// amount is tenths of a degree, e.g. 900 rotates 90.0 degrees. The axis letter is matched
	// case-sensitively.
	gl.glRotated(amount/10.0, x, y, z);
    }

    //----------------------------------------------------------

    public void c3s(Color color) {
	// Scales 0..255 channels to 0..1, e.g. 255 becomes 1.0 and 128 about 0.502; alpha is ignored.
	gl.glColor3f((float)color.getRed()/255f, 
		     (float)color.getGreen()/255f, 
		     (float)color.getBlue()/255f);
    }

    //----------------------------------------------------------

    public void rectf(double x1, double y1, double x2, double y2) {
	gl.glRectd(x1, y1, x2, y2);
    }

    //----------------------------------------------------------

    public void bgnLine() {
	// GL_LINES pairs vertices, so each segment needs two v2f calls before endLine.
	gl.glBegin(gl.GL_LINES);
    }

    //----------------------------------------------------------

    public void endLine() {
	gl.glEnd();
    }

    //**********************************************************

    public void viewport(int left, int top, int right, int bottom) {
	debug("viewport: l=" + left + "t=" + top + " r=" + right + " b=" + bottom);

	// left and top are the origin, and right and bottom are passed as glViewport's width and
	// height. It then selects the projection matrix and loads identity, ready for perspective.
	gl.glViewport(left, top, right, bottom);
	gl.glMatrixMode(gl.GL_PROJECTION);
	gl.glLoadIdentity();
    }

    //-------------------------------------------------------------------------

    private String displayMode = "Text";

    /**
     * No check is made here; cardWidth accepts only "Text", "Icon", "Thumbnail" and "Image", and
     * throws on anything else when a card is drawn.
     */
    public void setDisplayMode(String mode) {
	displayMode = mode;
    }

    //-----------------------------------------------------------

    public String getDisplayMode() {
	return displayMode;
    }

    //*********************************************************
    // textures
    //*********************************************************

    private static int textureBrokenID = -1;
    /**
     * Static, so all instances share one cache and one broken-texture id; the cache is created
     * lazily by TextureCache.
     */
    private static Hashtable textureCache = null;

    //--------------------------------------------------------

    public int TextureLoad(String filename) throws IOException {
	// load
	TextureReader.Texture texture = TextureReader.readTexture(filename);

	// enable texturing
	gl.glEnable(GL.GL_TEXTURE_2D);

	// create texture id 
	int[] textureID = new int[1];
	// Each call creates a new texture id with linear filtering. It leaves GL_TEXTURE_2D enabled
	// and binds 0 afterwards. Callers that want reuse go through TextureCache.
	gl.glGenTextures(1, textureID);

	// bind texture as current
	gl.glBindTexture(GL.GL_TEXTURE_2D, textureID[0]);

	// creates texels in memory
	gl.glTexParameteri(GL.GL_TEXTURE_2D,  GL.GL_TEXTURE_MIN_FILTER,  GL.GL_LINEAR);
	gl.glTexParameteri(GL.GL_TEXTURE_2D,  GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
	// Internal format 3 with GL_RGB source data means three bytes per texel from TextureReader.
	gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, 3, texture.getWidth(), texture.getHeight(),
			0, gl.GL_RGB, gl.GL_UNSIGNED_BYTE, texture.getPixels());

	// unbind
	gl.glBindTexture(GL.GL_TEXTURE_2D, 0);

	return textureID[0];

    }

    //--------------------------------------------------------

    public int TextureMake() throws IOException {
	// Draws text into a 256 x 256 offscreen image from the main frame, grabs its ARGB pixels, and
	// repacks them as RGBA bytes. These are uploaded as a 4-component texture. createImage returns
	// null if that frame is not displayable.
	int IMAGE_WIDTH = 256;
	int IMAGE_HEIGHT = 256;

// Create on screen image
	JFrame jframe = PWallJoglUI.getUiMainFrame();

	Image image = jframe.createImage(IMAGE_WIDTH, IMAGE_HEIGHT);
    
// Get image's graphics

	Graphics graphics = image.getGraphics();

// Draw background rectangle

	graphics.setColor(Color.black);
	graphics.drawRect(-1, -1, IMAGE_WIDTH + 5, IMAGE_HEIGHT + 5);

// Change font

	String fontName = "SansSerif";
	int fontAttr = Font.BOLD;
	int fontSize = 20;
	Font font = new Font(fontName, fontAttr, fontSize);
	graphics.setFont(font);

// Draw white text
	
	graphics.setColor(Color.white);
	for (int i = 0; i < 16; i++) {
	    // Sixteen rows with baselines at y = 0, 16, ... 240.
	    graphics.drawString("ABCDEFGHIJKLMNP", 0, 0 + i*16);
	}

// Extract pixels
    
	int imageSize = IMAGE_WIDTH * IMAGE_HEIGHT;
	int pix[] = new int[imageSize];
	// With offset 0 and scansize 256, pixel (row i, column j) lands in pix[i*256+j].
	PixelGrabber pg = new PixelGrabber(image, 0, 0, 
					   IMAGE_WIDTH, IMAGE_HEIGHT, 
					   pix, 
					   0, IMAGE_WIDTH);

// Get grabber to read the pixels

	try {
	    pg.grabPixels();
	}
	catch (InterruptedException e2) {
	    throw new RuntimeException("ImageToRGBA: Interrupted.");
	}
  
	// An interrupt or an ABORT status becomes a RuntimeException, so no texture id is generated.
	if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
	    throw new RuntimeException("ImageToRGBA: Bad Image.");
	}

	// Four bytes per pixel: 256 * 256 * 4 = 262144.
	byte[] buffer = new byte[imageSize*3 + imageSize]; // rgb + alpha
	int wanted;
	int i, j;
    
	wanted = 0;
	for (i = 0; i < IMAGE_HEIGHT; i++) {
	    for (j = 0; j < IMAGE_WIDTH; j++) {
		// Store image decomposed into rgb+alpha
		// (Java stores it in a machine-independent integer format ARGB)
		int val = pix[i*IMAGE_WIDTH+j];
		// E.g. val 0x80FF0000 gives alpha 128, red 255, green 0 and blue 0, written in R, G, B, A
		// order.
		int alpha = ((val>>24) & 0xff);
		int red   = ((val>>16) & 0xff);
		int green = ((val>>8) & 0xff);
		int blue  = val & 0xff;
		buffer[wanted++] = (byte) red; // r
		buffer[wanted++] = (byte) green; //g
		buffer[wanted++] = (byte) blue; //b
		buffer[wanted++] = (byte) alpha; // a
	    }
	}

	// enable texturing
	gl.glEnable(GL.GL_TEXTURE_2D);

	// create texture id 
	int[] textureID = new int[1];
	gl.glGenTextures(1, textureID);

	// bind texture as current
	gl.glBindTexture(GL.GL_TEXTURE_2D, textureID[0]);

	// creates texels in memory

	gl.glTexParameteri(GL.GL_TEXTURE_2D,  
			   GL.GL_TEXTURE_MIN_FILTER,  
			   GL.GL_LINEAR);
	gl.glTexParameteri(GL.GL_TEXTURE_2D,  
			   GL.GL_TEXTURE_MAG_FILTER, 
			   GL.GL_LINEAR);
	// Internal format 4 matches the four-byte RGBA buffer.
	gl.glTexImage2D(GL.GL_TEXTURE_2D, 
			0, 
			4, 
			IMAGE_WIDTH, 
			IMAGE_HEIGHT,
			0, 
			gl.GL_RGBA, 
			gl.GL_UNSIGNED_BYTE, 
			buffer);

	// unbind
	gl.glBindTexture(GL.GL_TEXTURE_2D, 0);

	return textureID[0];
    }

    //**********************************************************
    // texture cache
    //**********************************************************

    public int TextureCache(String filename) {

	// On the first call only, the cache is created and the broken image is loaded. If that load
	// fails, textureBrokenID stays -1 and is never retried, because the cache is no longer null.
	if (textureCache == null) {
	    textureCache = new Hashtable();
	    try {
		textureBrokenID = TextureLoad(TEXTURE_BROKEN);
	    } catch (IOException e) {
		System.out.println("Error: couldnt load " + TEXTURE_BROKEN);
	    }
	}

	// Null or empty names return -1 uncached. The check comes after initialisation, so even such a
	// first call loads the broken image.
	if (filename == null || filename.equals("")) {
	    return -1;
	}

	// lookup
	Object temp = textureCache.get(filename);
	// A hit returns the stored id, including the broken id stored for a file that failed before,
	// so failed files are not reloaded.
	if (temp != null) {
	    int id = ((Integer)temp).intValue();
	    return id;
	}

	// load and save
	try {
	    int newID = TextureLoad(filename);
	    // Hashtable holds objects, so ids are boxed as Integer.
	    textureCache.put(filename, new Integer(newID));
	    return newID;
	} catch (IOException e) {
	    // the same error image is used for all broken textures
	    textureCache.put(filename, new Integer(textureBrokenID));
	    return textureBrokenID;
	}

    }

    //---------------------------------------------------------------------------------    

    public void TexturePreload(String[] filenames) throws IOException{
	// Only fills the cache; TextureCache catches load failures itself.
	int n = filenames.length;
	for (int i = 0; i < n; i++) {
	    TextureCache(filenames[i]);
	}
    }

    //**********************************************************
    // text
    //**********************************************************

    public void bitmapString(double x, double y, String text,
			     int thickness, int fontID, boolean fontBold) {
	// Narrows to float and delegates.
	bitmapString((float)x, (float)y, text, thickness, fontID, fontBold);
    }

    //----------------------------------------------------------

    public void bitmapString(float x, float y, String text, 
			     int thickness, int fontID, boolean fontBold) {
	// FIXME: no kerning or baseline offset is being made here.
	int fontUsed = (thickness == 0) ? GLUT.BITMAP_HELVETICA_10 : GLUT.BITMAP_HELVETICA_12;
	// thickness 0 selects Helvetica 10 and any other value Helvetica 12. fontID and fontBold are
	// ignored here. The text is drawn black at a raster position transformed by the current
	// matrices.
	gl.glColor3f(0.0f, 0.0f, 0.0f);
	gl.glRasterPos2f(x, y);
	glut.glutBitmapString(gl, fontUsed,text);
    }

    //----------------------------------------------------------

    public void bitmapStringClipped(double x, double y, String text,
				    int thickness, double maxLength, int fontID,
				    boolean fontBold) {
	bitmapStringClipped((float)x, (float)y, text,
			    thickness, (float)maxLength, fontID, fontBold); 
    }

    //----------------------------------------------------------
    // text is affected by the current modelview transformations.
 
    public void bitmapStringClipped(float x, float y, String text,
				    int thickness, float maxLength, int fontID,
				    boolean fontBold) {
	// A null or empty label draws nothing. Any fontID other than -1 takes the textured-font path,
	// which clips by character count instead of pixel width.
	if (text == null || text.equals("")) {
	    return;
	}

	if (fontID != -1) {
	    // use fontLoad
	    fontOut(x,y,text,maxLength,fontID, fontBold);
	    return;
	}
    
	// use default
	int fontUsed = (thickness == 0) ? GLUT.BITMAP_HELVETICA_10 : GLUT.BITMAP_HELVETICA_12;
	gl.glColor3f(0.0f, 0.0f, 0.0f);
	gl.glRasterPos2f(x, y);
	// Width in pixels of the whole string in the chosen GLUT font.
	float totalLen = glut.glutBitmapLength(fontUsed, text);

	if (totalLen <= 0) {
	    return;
	}
	// use the ratio to estimate appropriate guess
	// if guess is not good,  then comparison loop to correct it.
	if (totalLen > maxLength) {
	    // Estimates the fit by ratio, e.g. 20 characters measuring 200 with maxLength 50 keep 5.
	    // The loop then drops one character at a time while the text is still too wide, and draws
	    // nothing if it cannot fit even one.
	    int letterCount = (int)(text.length() * (maxLength/totalLen));
	    text = text.substring(0, letterCount);
	    while (glut.glutBitmapLength(fontUsed, text) > maxLength) {
		int len = text.length();
		if (len <= 1) {
		    return; 
		}
		text = text.substring(0, len-1);
	    }
	}
	glut.glutBitmapString(gl, fontUsed,text);
    }

    //----------------------------------------------------------

    public float bitmapStringLength(String text, int thickness) {
	if (text == null || text.equals("")) {
	    return 0.0f;
	}
	// Uses the same font choice as the drawing methods, so measured widths match what is drawn.
	int fontUsed = (thickness == 0) ? GLUT.BITMAP_HELVETICA_10 : GLUT.BITMAP_HELVETICA_12;
	float totalLen = glut.glutBitmapLength(fontUsed, text); 
	return totalLen;
    }

    //**********************************************************
    // string 
    //**********************************************************

    public void strokeString(float x, float y, String text, double maxLength) {
	// Strokes are measured in Roman stroke-font units. Null or empty text, or a non-positive
	// maxLength, draws nothing.
	int fontUsed = GLUT.STROKE_ROMAN; 

	if (text == null || text.equals("")) {
	    return;
	}

	if (maxLength <= 0) {
	    return;
	}
    
	// measure
	float textLength = glut.glutStrokeLength(fontUsed, text);
	// The limit is 2 * maxLength percent of the full length. E.g. length 1000 and maxLength 40
	// give 800, and maxLength 50 or more trims nothing.
	double maxLength2 = 2.0 * maxLength / 100.0 * (double)textLength;

	while ((textLength = glut.glutStrokeLength(fontUsed, text)) > maxLength2) {
	    int len = text.length();
	    if (len <= 1) {
		return; 
	    }
	    text = text.substring(0, len-1);
	}

	// scale from stroke to pixel metrics
	gl.glPushMatrix();
	gl.glTranslatef(x,y, 0);
	// Moves to x,y, then scales the stroke glyphs by 0.075; the push and pop keep the caller's
	// modelview.
	gl.glScalef(0.075f, 0.075f, 0f);
	glut.glutStrokeString(gl, fontUsed, text);

	for (int i = 0; i < text.length(); i++) {
	}
    
	gl.glPopMatrix();
    
    }

    //**********************************************************
    // texture
    //**********************************************************

    private final float COLOR3F_BLACK[] = {0, 0, 0};
    private final float COLOR3F_WHITE[] = {1, 1, 1};
    private final float COLOR3F_LGREY[] = {0.9f, 0.9f, 1};
    private final float COLOR3F_YELLOW[] = {1, 1, 0};
    private final float COLOR3F_RED[] = {1, 0, 0};

    /**
     * Card units before IVCardIOdraw's 14x scale; e.g. a 3-unit Text-mode card becomes 42 GL units
     * wide.
     */
    private final float CARD_HEIGHT = 1.0f;
    private final float ICON_WIDTH = 1.0f;

    //----------------------------------------------------------

    boolean fontInit = false;

    /**
     * Draws one card at x,y in this order: the yellow selection outline if selected, the bordered
     * card, the icon in Icon mode, then the label. A negative segXFill draws nothing.
     */
    public void IVCardIOdraw(double x, double y, float segXFill, 
			     int eClip, boolean selected, boolean spotlighted,
			     String filenameOut, String label, double maxLabelLength,
			     float[] colorUsed) {
	if (segXFill < 0.0) {
	    return;
	}

	// *****************************************************************
	// Texture
	// *****************************************************************

	int texture = -1;

	// In "Text" mode no texture is looked up, so texture stays -1.
	if (!getDisplayMode().equals("Text")) {
	    texture = TextureCache(filenameOut);
	}

	gl.glEnable(GL.GL_TEXTURE_2D);

	gl.glHint(GL.GL_PERSPECTIVE_CORRECTION_HINT, GL.GL_NICEST);

	// *****************************************************************
	// object 
	// *****************************************************************

	Quad selectQ = new Quad(cardWidth(), CARD_HEIGHT, segXFill, cardSelectionSize()); //Outline
	// The outline margin is cardWidth/30, e.g. 4/30 ≈ 0.133 in Icon mode.
	selectQ.z(0.0f);
	selectQ.color(COLOR3F_YELLOW);
	selectQ.clip(eClip);

	Quad cardQ = new Quad(cardWidth(), CARD_HEIGHT, segXFill, 0.0f);
	cardQ.z(0.0f);
	cardQ.color(colorUsed);
	cardQ.clip(eClip);
	cardQ.border(COLOR3F_BLACK);
    
	if (spotlighted) {
	    cardQ.spotlight(spotlighted);

	    // use the model's spotlight color if one is set
	    String spotlightColorHex = PWallContext.get().getTheModel().getWallHighlighSpotlightColor();
	    if (spotlightColorHex != null && !spotlightColorHex.equals("")) {
		float[] spotlightColorf3 = PwallAO.ColorParse(spotlightColorHex);
		cardQ.spotlightColor(spotlightColorf3);
	    }

	}

	// Image mode replaces colorUsed with white and textures the whole card with the file's image.
	if (getDisplayMode().equals("Image")) {
	    cardQ.color(COLOR3F_WHITE);
	    cardQ.textureID(texture);
	}
    
	// Icon
	float norm = iconNorm(eClip, segXFill);
	// The icon is one unit wide and filled to the fraction computed by iconNorm.
	Quad iconQ = new Quad(ICON_WIDTH, CARD_HEIGHT, norm, 0.0f);
	iconQ.z(0.0f);
	iconQ.color(COLOR3F_WHITE);
	iconQ.clip(eClip);
	iconQ.border(COLOR3F_BLACK);
	iconQ.textureID(texture);

	gl.glPushMatrix();
	// Quad units are scaled by 14 around x,y; popMatrix restores the caller's modelview.
	gl.glTranslated(x, y, 0.00);
	gl.glScaled(14.0, 14.0, 14.0);
	if (selected) {
	    selectQ.draw(gl);
	}
	cardQ.draw(gl);
	if (getDisplayMode().equals("Icon")) {
	    // Skipped when the cache gave -1 (e.g. empty filename) or the icon is fully clipped.
	    if (texture >= 0 && norm > 0.0) {
		iconQ.draw(gl);
	    }
	}
	gl.glPopMatrix();

	// *****************************************************************
	// text label
	// *****************************************************************

	// offset it to right if icon mode

	double x2 = x;
	double maxLen = maxLabelLength;
	double y2 = y;

	if (getDisplayMode().equals("Icon")) {
	    if (texture >= 0) {
		// The label moves right past the drawn icon, and its room shrinks by the same amount, e.g.
		// norm 1 shifts it by 14.
		x2 += 14.0f * norm; 
		maxLen -= 14.0f * norm;
	    }
	}

	if (getDisplayMode().equals("Image")) {
	    // Image mode lowers the label by 7 and skips the two-line split.
	    y2 -= 7.0;
	} else if (label != null) { 
	    // draw the part that does not fit on an upper line
	    double scale = 0.3;
	    double fW = 16;
	    double GLFCT = 1.35;
	    double fWS=fW*scale*GLFCT;
	    double numChars = (maxLen*2.0-2.0)/fWS;
	    String newLabel = label;
	    if (numChars >= 0 && (int)numChars < label.length()) {
		newLabel = label.substring(0, (int)numChars);
		if (maxLen > 0.0) {
		    bitmapStringClipped(x2+1,y2+7+1, newLabel, 0, maxLen*2.0-2.0, cardFontID, cardFontBold);
		}
		// The remainder is drawn by the final call on the base line; a label that fits is drawn
		// there whole.
		label = label.substring((int)numChars, label.length());
	    }
		    
	}

	// A non-positive maxLen, e.g. when the icon takes the whole width, skips the label; a null
	// label returns inside bitmapStringClipped.
	if (maxLen > 0.0) {
	    bitmapStringClipped(x2+1,y2+1, label, 0, maxLen*2.0-2.0, cardFontID, cardFontBold);
	}
    }

    //----------------------------------------------------------

    private float cardSelectionSize() {
	// E.g. 3/30 = 0.1 in Text mode and 4/30 ≈ 0.133 in Icon mode.
	float v = cardWidth()/30.0f;
	return v;
    }

    //----------------------------------------------------------

    private float cardWidth() {
	// An unknown mode throws RuntimeException, which aborts IVCardIOdraw.
	String mode = getDisplayMode();
	if (mode.equals("Text")) {
	    return 3.0f;
	} else if (mode.equals("Icon")) {
	    return 4.0f;
	}  else if (mode.equals("Thumbnail")) {
	    return 4.0f;
	} else if (mode.equals("Image")) {
	    return 3.0f;
	} else {
	    throw new RuntimeException("unknown display mode " + mode);
	}
    }

    //----------------------------------------------------------

    private float iconNorm(int eClip, float segXFill) {
	// ICON_NORM is the icon's share of the card, e.g. 0.25 in Icon mode. With LEFTCLIP and
	// segXFill 0.9, 0.1 is hidden, so norm is 1 - 0.4 = 0.6. With RIGHTCLIP and segXFill 0.1, norm
	// is 0.4. Other clip modes give 1.
	float ICON_NORM = ICON_WIDTH/cardWidth();
	float norm = 1.0f;
	if (eClip == ClipMode.LEFTCLIP) {
	    if ((1.0f-segXFill) > ICON_NORM) {
		norm = 0;
	    } else {
		norm = 1.0f - (1.0f-segXFill) / ICON_NORM;
	    }
	}
	if (eClip == ClipMode.RIGHTCLIP) {
	    if (segXFill > ICON_NORM) {
		norm = 1.0f;
	    } else {
		norm = segXFill / ICON_NORM;
	    }
	}
	return norm;
    }
    
    //----------------------------------------------------------

    private int tooltipFontID = -1;
    private boolean tooltipFontBold = false;

    /**
     * In the window-sized orthographic units that tooltip sets up; with tooltipBelowCursor false,
     * the box sits above the point.
     */
    private int tooltipHmargin = 5; 
    private int tooltipVmargin = 4;
    private int tooltipVoffset = 3;
  
    private int tooltipHeight = 16;

    private boolean tooltipBelowCursor = false;

    //-----------------------------------------------------------

    public void tooltip(double x, double y, String label) {
	debug("x=" + x + " y=" + y + " text=" + label);
	Rectangle screen =IVGL2D.getClientRect();
	debug("windowWidth=" + screen.width + " windowHeight=" + screen.height);

	// Width is the label's pixel length plus both margins, e.g. 60 becomes 70.
	int w = (int)bitmapStringLength(label, 0) + 2 * tooltipHmargin;
	int h = tooltipHeight;

	// x and the flipped y are halved, and both glTranslated and the vertices use the halved
	// values. E.g. with window height 600 and y 100: 500 becomes 250, and the corners land at 500.
	// h is not halved, so the box stays h tall.
	x /= 2;
	// flip y from window to GL coordinates
	y = screen.height - y;

	if (tooltipBelowCursor) {
	    y -= h;
	    y -= tooltipVoffset;
	}

	y /= 2;

	double z = 0;

	// Both matrices are saved and replaced by a window-sized ortho projection, then restored at
	// the end, leaving the caller's matrices unchanged.
	gl.glMatrixMode(GL.GL_PROJECTION);
	gl.glPushMatrix();
	gl.glLoadIdentity();
	gl.glOrtho(0, screen.width, 0, screen.height, -1.0f, 1.0f);
	gl.glMatrixMode(GL.GL_MODELVIEW);
	gl.glPushMatrix();
	gl.glLoadIdentity();
	gl.glTranslated(x, y, 0);

	double l,b,r,t;
	// The corners run bottom-left, bottom-right, top-right, top-left; t repeats b and b2 repeats
	// t2.
	l = x; 
	b = y; 
	r = x + w;
	t = b;
	double r2 = r;
	double t2 = y + h;
	double l2 = l;
	double b2 = t2;

	gl.glBegin(GL.GL_QUADS);
	// The background colour comes from TooltipManager, including its alpha.
	gl.glColor4fv(TooltipManager.colorBackf);
	gl.glVertex3d(l, b, z); 
	gl.glVertex3d(r, t, z);
	gl.glVertex3d(r2, t2, z); 
	gl.glVertex3d(l2, b2, z); 
	gl.glEnd();

	// The border is four separate segments around the same corners.
	gl.glColor3fv(TooltipManager.colorBorderf);
	gl.glBegin(gl.GL_LINES);
	gl.glVertex4d(l, b, z, 1.0); gl.glVertex4d(r, t,  z, 1.0);
	gl.glVertex4d(r, t, z, 1.0); gl.glVertex4d(r2,t2, z, 1.0);
	gl.glVertex4d(r2, t2, z, 1.0); gl.glVertex4d(l2,b2, z, 1.0);
	gl.glVertex4d(l2, b2, z, 1.0); gl.glVertex4d(l, b,  z, 1.0);
	gl.glEnd();
  
	// tooltipFontID is -1, so the label takes the GLUT default path, clipped to the box width w.
	bitmapStringClipped(x+tooltipHmargin, y+tooltipVmargin, label, 0, w, tooltipFontID, tooltipFontBold);

	gl.glMatrixMode(GL.GL_PROJECTION);
	gl.glPopMatrix();
	gl.glMatrixMode(GL.GL_MODELVIEW);
	gl.glPopMatrix();
   
    }

    //-----------------------------------------------------------
    // font
    //-----------------------------------------------------------

    private int cardFontID = -1;
    private boolean cardFontBold = false;

    public void setCardFontName(String name) {
	// An unsupported name stores -1, so card labels fall back to GLUT bitmap fonts.
	cardFontID = FontNameToID(name);
	if (cardFontID == -1) {
	    System.out.println("ERROR: setCardFontName: unsupported font name: " + name);
	}
    }

    //-----------------------------------------------------------

    public void setCardFontBold(boolean v) {
	cardFontBold = v;
    }

    //-----------------------------------------------------------

    private int wallFontID = -1;
    private boolean wallFontBold = false;

    public void setWallAxisFontName(String name) {
	// Name lookup and the error case work as in setCardFontName.
	wallFontID = FontNameToID(name);
	if (wallFontID == -1) {
	    System.out.println("ERROR: setWallFontName: unsupported font name: " + name);
	}
    }

    //-----------------------------------------------------------

    public void setWallAxisFontBold(boolean v) {
	wallFontBold = v;
    }

    //-----------------------------------------------------------

    // one texture per font; glyphs are laid out in a 16 x 16 grid
    private int[] fontTextureID = null;

    /**
     * Parallel with fontNames: index i from FontNameToID selects fontFileNames[i] and its built
     * lists.
     */
    private static String[] fontFileNames = {
	"fonts/fontSansSerif02.png",
	"fonts/fontSerif02.png"
    };

    private static String[] fontNames = {
	"SansSerif",
	"Serif"
    };
    /**
     * Base display-list id per font, each base followed by 256 consecutive lists.
     */
    private int[] fontOffset;

    //----------------------------------------------------------------------------------

    public void fontInit() {
	// An IOException stops the loop, leaving the remaining fonts at texture id 0 and offset 0.
	// fontOut sets its fontInit flag first, so this is not retried.
	int n = fontFileNames.length;
	fontTextureID = new int[n];
	fontOffset = new int[n];
	try {
	    for (int i = 0; i < n; i++) {
		fontTextureID[i] = TextureLoad(fontFileNames[i]);
		fontBuild(i);
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    //----------------------------------------------------------------

    private void fontBuild(int idx) {
	// Each list draws a 16x16 quad showing cell (loop % 16, loop / 16) of a 16 x 16 grid, each
	// cell 0.0625 wide. E.g. loop 65 gives cx 0.0625 and t from 0.6875 to 0.75. The compiled
	// translate advances each glyph 10 units.
	fontOffset[idx] = gl.glGenLists(256);
	gl.glEnable(GL.GL_TEXTURE_2D);
	gl.glBindTexture(GL.GL_TEXTURE_2D, fontTextureID[idx]);
	for (int loop = 0; loop < 256; loop++) {
	    float cx = (float)(loop % 16) / 16.0f;
	    float cy = (loop / 16) / 16.0f;
	    gl.glNewList(fontOffset[idx] + loop, gl.GL_COMPILE) ;
	    gl.glBegin(GL.GL_QUADS);
	    gl.glTexCoord2f(cx, 1.0f - cy - 0.0625f);
	    gl.glVertex2i(0, 0);
	    gl.glTexCoord2f(cx + 0.0625f, 1.0f - cy - 0.0625f);
	    gl.glVertex2i(16, 0);
	    gl.glTexCoord2f(cx + 0.0625f, 1.0f - cy );
	    gl.glVertex2i(16, 16);
	    gl.glTexCoord2f(cx, 1.0f - cy );
	    gl.glVertex2i(0, 16);
	    gl.glEnd();
	    // advance to the next glyph position
	    gl.glTranslated(10, 0, 0);
	    gl.glEndList();
	}
    }

    //----------------------------------------------------------------

    public void fontOut(double x, double y, String glText, double maxLen,
			int idx, boolean fontBold) {

	// Fonts are built on first use, so a GL context must be usable here.
	if (!fontInit) {
	    fontInit = true;
	    fontInit();
	}

	if (glText == null) {
	    return;
	}
	// Bold adds 128 to the list base.
	int set = (fontBold) ? 1 : 0;

	// clip
	if (maxLen < 0) {
	    return;
	}

	double scale = 0.3;
	double fW = 16;
	double GLFCT = 1.35;
	double fWS=fW*scale*GLFCT;
	// E.g. maxLen 58 gives 58 / 6.48 ≈ 8.95, so the text is cut to 8 characters; a negative maxLen
	// draws nothing.
	double numChars = maxLen/fWS;
	if (numChars < glText.length()) {
	    glText = glText.substring(0, (int)numChars);
	}

	gl.glEnable(GL.GL_TEXTURE_2D);
	gl.glShadeModel(gl.GL_SMOOTH);
	gl.glEnable(GL.GL_BLEND);
	// Result = destination * (1 - source colour): white texels darken the background to black, and
	// black texels leave it unchanged.
	gl.glBlendFunc(GL.GL_ZERO, GL.GL_ONE_MINUS_SRC_COLOR);

	float[] white = {1.0f, 1.0f, 1.0f};

	gl.glBindTexture(GL.GL_TEXTURE_2D, fontTextureID[idx]);

	gl.glPushMatrix();

	gl.glColor3fv(white);

	// At scale 0.3 a 16-unit glyph becomes 4.8 wide, advancing 3 units per character.
	gl.glTranslated(x, y, -1);
	gl.glScaled(scale,scale,scale);
	// the bold glyphs are in the second half of the texture
	gl.glListBase(fontOffset[idx] - 32 + (128 * set));
    
	// Each byte c calls list base + c; e.g. 'A' (65) in the regular set calls offset + 33, grid
	// cell row 2, column 1. getBytes uses the platform default charset.
	gl.glCallLists(glText.length(), gl.GL_BYTE, glText.getBytes());

	gl.glPopMatrix();

	// Unbinds and disables blending but leaves texturing enabled.
	gl.glBindTexture(GL.GL_TEXTURE_2D, 0);
	gl.glDisable(GL.GL_BLEND);
    }

    //-----------------------------------------------------------------------------------

    public int FontNameToID(String fontName) {
	// Exact, case-sensitive match; null or an unknown name gives -1.
	for (int i = 0; i < fontNames.length; i++) {
	    if (fontNames[i].equals(fontName)) {
		return i;
	    }
	}
	return -1;
    }

}
