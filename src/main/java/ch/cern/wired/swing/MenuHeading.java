/*
 * An italic label used as a non-clickable heading inside menus; the leading spaces indent the
 * text, and ITALIC is OR'd into the current style so an existing bold style is kept.
 */
package ch.cern.wired.swing;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class MenuHeading extends JLabel {
    public static final String cvsId = "$Id: MenuHeading.java,v 1.2 1998/11/05 18:50:36 jdoe Exp $";

    public MenuHeading(String txt) {
        super("            " + txt);
        setHorizontalTextPosition(SwingConstants.RIGHT);
        Font font = this.getFont();
        font = new Font(font.getName(),font.getStyle()|Font.ITALIC,font.getSize());
        this.setFont(font);
    }

}
