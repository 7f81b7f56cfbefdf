package com.taltarix.jogl;

import java.awt.Color;

import net.java.games.jogl.GL;

public class Quad {
  private float sizeW;
  private float sizeH;
  private float normW;
  private float outline;

  public Quad(float sizeW, float sizeH, float normW, float xoutline) {
    this.sizeW = sizeW;
    this.sizeH = sizeH;
    this.normW = normW;
    outline = xoutline;
    x = -outline;
    // The quad is grown by outline on every side, e.g. sizeW 2, normW 0.5, outline 0.1 give x
    // -0.1, w 1.2.
    w = (sizeW*normW)+(2.0f*outline);
    y = -outline;
    h = sizeH+(2.0f*outline);
  }

  private float x;
  public float x() { return x; }
  public void x(float x) { this.x = x; }

  private float y;
  public float y() { return y; }
  public void y(float y) { this.y = y; }

  private float z;
  public float z() { return z; }
  public void z(float z) { this.z = z; }

  private float w;
  public float w() { return w; }
  public void w(float w) { this.w = w; }

  private float h;
  public float h() { return h; }
  public void h(float h) { this.h = h; }

  private int clip;
  public int clip() { return clip; }
  public void clip(int clip) { this.clip = clip; }

  private int textureID=-1;
  public void textureID(int textureID){ this.textureID = textureID; }

  private boolean spotlight=false;
  public void spotlight(boolean spotlight){ this.spotlight = spotlight; }

  private float color[] = new float[3];
  public void color(float color[]){ this.color[0] = color[0]; this.color[1] = color[1]; this.color[2] = color[2]; }

  public void color(Color javaColor){
    color[0] = ((float)javaColor.getRed())/255;
    color[1] = ((float)javaColor.getGreen())/255;
    color[2] = ((float)javaColor.getBlue())/255;

  }

  /**
   * pre: clip, normW, outline, border color set (if any)
   */
  public void draw(GL gl) {
    float clipW  = 0.0f;
    float clipX  = 0.0f;
    float textX  = 0.0f;
    float textW  = 1.0f;

    if(clip == ClipMode.RIGHTCLIP) {
      clipW = -outline;
      // determine texture coord slicing
      textW = normW;
    }
    if(clip == ClipMode.LEFTCLIP) {
      clipW = -outline;
      // Left clip also shifts right by outline; with x -0.1, w 1.2, outline 0.1 the quad spans 0
      // to 1.1.
      clipX =  outline;
      // determine texture coord slicing
      textX = 1.0f - normW;
    }

    // by default draw entire quad, no matter how wide
    float blX = x + clipX;
    float blY = y;
    float brX = x + clipX + w + clipW;
    float brY = y;
    float trX = brX;
    float trY = y + h;
    float tlX = blX;
    float tlY = trY;

    if (textureID >= 0){ gl.glBindTexture (gl.GL_TEXTURE_2D, textureID); }

	gl.glBegin(gl.GL_QUADS);
        gl.glColor3fv(color);
         gl.glTexCoord2f(textX, 0.0f);  gl.glVertex3f(blX, blY, z);
         gl.glTexCoord2f(textW, 0.0f);  gl.glVertex3f(brX, brY, z);
         gl.glTexCoord2f(textW, 1.0f);  gl.glVertex3f(trX, trY, z);
         gl.glTexCoord2f(textX, 1.0f);  gl.glVertex3f(tlX, tlY, z);
	gl.glEnd();

	  // Unbind so later drawing is untextured.
	  gl.glBindTexture (gl.GL_TEXTURE_2D, 0);

        if ((spotlight) && (clip != ClipMode.LEFTCLIP)) {
          // Half the height, used both as the apex's left offset and its rise, so the triangle
          // points left at mid-height.
          float spotY = (tlY - blY)/2.0f;
	  gl.glBegin(gl.GL_TRIANGLES);
            gl.glColor3fv(spotColor);
            gl.glVertex3f( blX-0.02f,  blY, z );
            gl.glVertex3f( blX-0.02f,  tlY, z );
            gl.glVertex3f( blX-spotY, (blY+spotY),z );
          gl.glEnd();
	}

    if(border != null) {
      gl.glColor3fv(border);
      gl.glBegin(gl.GL_LINES);
        // draw the bottom line
        gl.glVertex4f(blX,blY,z,1.0f);
        gl.glVertex4f(brX,brY,z,1.0f);

        // now we have a more complex condition to compute
        if((clip != ClipMode.RIGHTCLIP) ||
          ((clip == ClipMode.RIGHTCLIP ) && (textW == 1.0))) {
          // draw the right line, unless right clipped and texture coordinates not all the way to the right edge
          gl.glVertex4f(brX,brY,z,1.0f);
          gl.glVertex4f(trX,trY,z,1.0f);
        }

        gl.glVertex4f(trX,trY,z,1.0f);
        gl.glVertex4f(tlX,tlY,z,1.0f);

        // now we have a tricky condition to compute
        if((clip != ClipMode.LEFTCLIP ) ||
          ((clip == ClipMode.LEFTCLIP ) && (textX == 0.0))) {
          // draw the left line, unless left clipped and texture coordinates not all the way to the left edge
          gl.glVertex4f(tlX,tlY,z,1.0f);
          gl.glVertex4f(blX,blY,z,1.0f);
        }
      gl.glEnd();
    }
  }

  private float border[] = null;
  /**
   * Kept by reference, unlike color.
   */
  public void border(float border[]) { this.border = border; }

  private float spotColor[] = new float[3];
  public void spotlightColor(float spotColor[]){ this.spotColor[0] = spotColor[0]; this.spotColor[1] = spotColor[1]; this.spotColor[2] = spotColor[2]; }
}
