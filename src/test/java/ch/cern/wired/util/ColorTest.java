/*
 * Tests the project's Color class and WiredColor against java.awt.Color. It covers the named
 * constants, lookup by name with its fallbacks, and a gray-scale switch. That switch is static
 * shared state, so the test turns it off again in finally.
 */
package ch.cern.wired.util;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ColorTest {

  /**
   * These are both AWT's static Color field names, read by reflection below, and Color's
   * no-argument factory method names.
   */
  private static final String[] NAMES = {"black", "blue", "cyan", "darkGray", "gray", "green", "lightGray",
                                         "magenta", "orange", "pink", "red", "white", "yellow"};

  @Test
  public void namesGiveTheirColors() throws Exception {
    for (String n : NAMES) {
      java.awt.Color awt = (java.awt.Color) java.awt.Color.class.getField(n).get(null);
      Color c = Color.convert(n);
      // convert returns the very instance the factory method returns, not an equal copy.
      assertSame(n, Color.class.getMethod(n).invoke(null), c);
      // darkGray is (52,52,52) here, not AWT's (64,64,64)
      assertEquals(n, n.equals("darkGray") ? 0xff343434 : awt.getRGB(), c.getRGB());
      assertEquals(n, awt.getRGB(), WiredColor.getRGB(n));
      assertEquals(n, awt.getRGB(), new WiredColor(n).getRGB());
    }
  }

  @Test
  public void unknownNamesFallBack() {
    // Lookup is case-sensitive: an unknown or empty name gives Color's yellow instance, while
    // WiredColor falls back to gray.
    assertSame(Color.yellow(), Color.convert("Red"));
    assertSame(Color.yellow(), Color.convert(""));
    assertEquals(java.awt.Color.gray.getRGB(), WiredColor.getRGB("Red"));
    assertEquals(java.awt.Color.gray.getRGB(), new WiredColor("purple").getRGB());
    // Neither lookup falls back on null; both throw NullPointerException.
    for (Runnable r : new Runnable[] {() -> Color.convert(null), () -> WiredColor.getRGB(null)}) {
      try {
        r.run();
        fail("null name accepted");
      } catch (NullPointerException expected) {
      }
    }
  }

  @Test
  public void grayScaleSwitchIsSharedAndCopiesTakeTheGrayValue() {
    // The switch is global, so it is turned off in finally to keep later tests in colour.
    Color.setGrayScale(true);
    Color copy;
    try {
      assertTrue(Color.isGrayScale());
      copy = new Color(Color.red());
      // painting takes the gray with the colour's own alpha
      BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      g.setColor(java.awt.Color.white);
      g.fillRect(0, 0, 2, 2);
      g.setColor(Color.red());
      g.fillRect(0, 0, 2, 2);
      assertEquals(0xffaaaaaa, image.getRGB(1, 1));
    } finally {
      Color.setGrayScale(false);
    }
    assertFalse(Color.isGrayScale());
    // A copy made while the switch was on keeps its gray afterwards, while red() and new copies
    // give pure red again.
    assertEquals(0xffaaaaaa, copy.getRGB());
    assertEquals(0xffff0000, Color.red().getRGB());
    assertEquals(0xffff0000, new Color(java.awt.Color.red).getRGB());
  }
}
