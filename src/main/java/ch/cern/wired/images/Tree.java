package ch.cern.wired.images;

import javax.swing.ImageIcon;

/**
 * This class contains the image data for the icon of the tree control; its data is missing, so it is a blank placeholder.
 */
public class Tree extends ImageIcon {

	private static final String imageData = "" +
	"";

    public Tree() {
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
