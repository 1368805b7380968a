/*
 * Checks that EnergyCoder maps a value to one of Color's shared instances by thresholds over its
 * range, in linear and in logarithmic mode. assertSame requires the exact factory instances.
 */
package ch.cern.wired.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class EnergyCoderTest {

  private static void assertCodes(EnergyCoder coder, double[] xs, Color... colors) {
    for (int i = 0; i < xs.length; i++) assertSame("x=" + xs[i], colors[i], coder.encode(xs[i]));
  }

  @Test
  public void linearThresholdsSplitTheRangeInSix() {
    // The range 2 to 8 gives six bands of width 1: cyan from 2, green from 3, then yellow, magenta
    // and orange up to pink below 8; below 2 is blue, and 8 and above is red.
    assertCodes(new EnergyCoder(2, 8), new double[] {1.9, 2, 2.9, 3, 4.5, 5.5, 6.5, 7.99, 8, 100},
                Color.blue(), Color.cyan(), Color.cyan(), Color.green(), Color.yellow(), Color.magenta(),
                Color.orange(), Color.pink(), Color.red(), Color.red());
  }

  @Test
  public void logThresholdsRiseByDecades() {
    // Bands are measured from the minimum 100 and grow tenfold: 150 lies 50 above it and is green,
    // 1099 lies 999 above and is yellow, and 500000 is pink.
    assertCodes(new EnergyCoder(100, 100 + 1e6, true),
                new double[] {99, 100, 105, 150, 1099, 10099, 100099, 500000, 1e6 + 101},
                Color.blue(), Color.cyan(), Color.cyan(), Color.green(), Color.yellow(), Color.magenta(),
                Color.orange(), Color.pink(), Color.red());
  }
}
