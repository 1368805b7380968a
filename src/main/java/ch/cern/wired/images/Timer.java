package ch.cern.wired.images;

import javax.swing.ImageIcon;

/**
 * <big><big><big><b>Timer</b></big></big></big>
 * <p>
 * <li>Contains the data of a bitmap picture.</li>
 * <p>
 */
public class Timer extends ImageIcon {
  private final static String str = "" ;
      
  public Timer() {
  super(stringToByteArray());
  }
  
  // Each char of the image data string carries one byte of the image file
  private static byte[] stringToByteArray() {
    char[] tc = str.toCharArray(); byte[] bImg = new byte[tc.length]; 
    for (int i = 0; i < tc.length; i++) bImg[i] = (byte) tc[i]; return bImg;
  }
}
