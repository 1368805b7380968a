/*
 * A Color subclass whose constructors forward to the superclass. It adds a constructor that
 * accepts a colour name and turns it into a packed RGB value through the static getRGB lookup.
 */
package ch.cern.wired.util;

public class WiredColor extends Color {

    public static final String cvsId = "$Id: WiredColor.java,v 1.2 2000/08/16 00:02:15 devthree Exp $";

  public WiredColor(int r, int g, int b){
    super(r,g,b);
  }
  
  public WiredColor(int rgb) {
    super(rgb);
  }
  
  public WiredColor(float r, float g, float b) {
    super(r,g,b);
  }

  public WiredColor(java.awt.Color color) {
    super(color);
  }
  
  /**
   * getRGB is static because it must run before the object exists, inside the this(...) call.
   */
  public WiredColor(String colorName) {
    this(getRGB(colorName));
  }

  /**
   * Matches case-sensitively against thirteen java.awt.Color constant names, so "Red" or "dark
   * gray" falls through to the gray default. A null name throws NullPointerException at the first
   * equals. The returned int comes from java.awt.Color.getRGB, which packs alpha into the top
   * eight bits.
   */
  public static final int getRGB(String colorName) {
    
    // Gray is the default so an unknown name still yields a colour; the explicit "gray" branch
    // gives the same value.
    int rgb = java.awt.Color.gray.getRGB();
    if(colorName.equals("black"))            
      rgb = java.awt.Color.black.getRGB();          
    else if(colorName.equals("blue"))       
      rgb = java.awt.Color.blue.getRGB();            
    else if(colorName.equals("cyan"))        
      rgb = java.awt.Color.cyan.getRGB();            
    else if(colorName.equals("darkGray"))    
      rgb = java.awt.Color.darkGray.getRGB();        
    else if(colorName.equals("gray"))        
      rgb = java.awt.Color.gray.getRGB();            
    else if(colorName.equals("green"))       
      rgb = java.awt.Color.green.getRGB();           
    else if(colorName.equals("lightGray"))    
      rgb = java.awt.Color.lightGray.getRGB();      
    else if(colorName.equals("magenta"))      
      rgb = java.awt.Color.magenta.getRGB();         
    else if(colorName.equals("orange"))         
      rgb = java.awt.Color.orange.getRGB();          
    else if(colorName.equals("pink"))         
      rgb = java.awt.Color.pink.getRGB();
    else if(colorName.equals("red"))   
      rgb = java.awt.Color.red.getRGB();            
    else if(colorName.equals("white"))       
      rgb = java.awt.Color.white.getRGB();           
    else if(colorName.equals("yellow"))      
      rgb = java.awt.Color.yellow.getRGB();
    
    return rgb;
  }
}
