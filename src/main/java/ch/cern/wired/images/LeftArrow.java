package ch.cern.wired.images;

import javax.swing.ImageIcon;

/**
 * This class contains the image data for a left arrow icon.
 */
public class LeftArrow extends ImageIcon {

	private static final String imageData = "" +
	"";

    public LeftArrow() {
        super(stringToByteArray());
    }

    private static byte[] stringToByteArray() {
        char[] char_array = imageData.toCharArray();
        byte[] bytes = new byte[char_array.length];
        
        for (int i = 0;i < char_array.length ; i++)
            bytes[i] = (byte)char_array[i];
        
        return bytes;
    }
}
