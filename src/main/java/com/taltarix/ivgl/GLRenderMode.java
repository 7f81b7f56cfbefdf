/*
 * Three int render mode codes: GL_RENDER 0, GL_SELECT 1 and GL_FEEDBACK 2.
 */
package com.taltarix.ivgl;

final class GLRenderMode {
     static final int GL_RENDER   = 0, 
                    GL_SELECT   = 1,
                    GL_FEEDBACK = 2;
}
