/*
 * A modal AWT dialog with a 40-column text field and OK and Cancel buttons, centred on its parent.
 * Either button closes it, and getText afterwards returns the typed line after OK, or null if OK
 * was never pressed.
 */
package ch.cern.wired.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InputDialog
  extends Dialog
  implements ActionListener
{
  public static final String cvsId=
    "$Id: InputDialog.java,v 1.5 1998/05/01 15:17:43 rroe Exp $";

  TextField                               textfield;
  String                                  line=null;
  
  
  public                                  InputDialog(Frame parent)
  {
    super(parent, true);
    constructor();
  }

  
  public                                  InputDialog(Frame parent, String title)
  {
    super(parent, title, true);
    constructor();
  }
  
  
  public                                  InputDialog(Frame parent, String title, String initialText)
  {
    super(parent, title, true);
    constructor();
    // setText must come after constructor(), because constructor() creates textfield.
    setText(initialText);
  }
                                          
  
  public void                             actionPerformed(ActionEvent e)
  {
    // A Button's action command defaults to its label, so OK is told apart from Cancel by label.
    // Cancel leaves line unchanged.
    if(e.getActionCommand().equals("OK"))
    {
      line=textfield.getText();
    }
    dispose();
  }


  /**
   * Builds the components, packs to compute the dialog's size, then centres the dialog over the
   * parent, so the placement needs pack to run first. Example: a parent at (100,100) of 800x600
   * and a 300x80 dialog gives (100+400-150, 100+300-40) = (350,360).
   */
  public void                             constructor()
  {
    setLayout(new BorderLayout(10,10));

    textfield=new TextField(40);
    
    add("Center", textfield);

    {
      Panel                               buttonPanel=new Panel();
      
      buttonPanel.setLayout(new GridLayout(1,2,10,10));
      {
        Button                            okbutton=new Button("OK");

        buttonPanel.add(okbutton);
        okbutton.addActionListener(this);
      }
      {
        Button                            cancelbutton=new Button("Cancel");

        buttonPanel.add(cancelbutton);
        cancelbutton.addActionListener(this);
      }
      add("South", buttonPanel);
    }
    
    pack();
    {
      Component p = getParent();
      setLocation(new Point(p.getLocation().x +      p.getSize().width / 2
                                - getSize().width  / 2,
                            p.getLocation().y +      p.getSize().height/ 2
                                - getSize().height / 2));
    }
  }

  
  public String                           getText()
  {
    return line;
  }
  
  
  public void                             setText(String text)
  {
    textfield.setText(text);
  }
}
