/*
 * Writes a small PNG to a temporary file and reads it back through TextureReader.readTexture to
 * check row order and row padding. It then reads one name from the classpath and one name that
 * does not exist.
 */
package com.taltarix.jogl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class TextureReaderTest {
  @Test
  void readsBottomRowFirstWithRowsPaddedForGL() throws Exception {
    // The top row is red and the bottom row blue. Each row is 9 bytes, padded to (9 + 3) & ~3 =
    // 12. The bottom row comes first, so its third pixel is bytes 6 to 8, the red row starts at
    // byte 12, and the total is 24. 0xFF reads back as the byte -1.
    BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 3; x++) {
      image.setRGB(x, 0, 0xFF0000);
      image.setRGB(x, 1, 0x0000FF);
    }
    File file = File.createTempFile("texture", ".png");
    ImageIO.write(image, "png", file);
    TextureReader.Texture texture = TextureReader.readTexture(file.getPath());
    assertEquals(3, texture.getWidth());
    byte[] blue = {0, 0, -1}, red = {-1, 0, 0};
    assertArrayEquals(blue, Arrays.copyOfRange(texture.getPixels(), 6, 9));
    assertArrayEquals(red, Arrays.copyOfRange(texture.getPixels(), 12, 15));
    assertEquals(24, texture.getPixels().length);
    // the font texture the card labels use is on the classpath
    assertEquals(256, TextureReader.readTexture("fonts/fontSansSerif02.png").getHeight());
  }

  @Test
  void unreadableNameThrows() {
    // The name is no resource and no file, and since it has no protocol, new URL rejects it with
    // MalformedURLException, which is an IOException.
    assertThrows(IOException.class, () -> TextureReader.readTexture("images/nosuchicon.png"));
  }
}
