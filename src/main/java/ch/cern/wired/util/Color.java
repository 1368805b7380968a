package ch.cern.wired.util;

/**
 * AWT colour whose getRGB follows one class-wide grayscale switch. The named accessors return
 * shared instances of this class.
 */
public class Color extends java.awt.Color
{
  public static final String cvsId=
    "$Id: Color.java,v 1.10.6.1 2001/05/23 21:04:42 asmith Exp $";

  
  /**
   * Shared by every instance, so one call to setGrayScale changes the output of all of them.
   */
  private static boolean                  grayScale=false;

  /**
   * These are instances of this subclass, so grayScale applies to them. darkGray is (52,52,52)
   * here, not AWT's (64,64,64).
   */
  private static final Color              colorBlack=new Color(0,0,0);
  private static final Color              colorBlue=new Color(0,0,255);
  private static final Color              colorCyan=new Color(0,255,255);
  private static final Color              colorDarkGray=new Color(52,52,52);
  private static final Color              colorGray=new Color(128,128,128);
  private static final Color              colorGreen=new Color(0,255,0);
  private static final Color              colorLightGray=new Color(192,192,192);
  private static final Color              colorMagenta=new Color(255,0,255);
  private static final Color              colorOrange=new Color(255,200,0);
  private static final Color              colorPink=new Color(255,175,175);
  private static final Color              colorRed=new Color(255,0,0);
  private static final Color              colorWhite=new Color(255,255,255);
  private static final Color              colorYellow=new Color(255,255,0);

  
  public Color(int r, int g, int b)
  {
    super(r,g,b);
  } 

  
  public Color(int rgb)
  {
    super(rgb);
  } 

  
  public Color(float r, float g, float b)
  {
    super(r,g,b);
  } 

  
  public
    Color
      (
        final java.awt.Color color
      )
  {
    // If color is one of these and grayScale is on, the gray value is what gets copied. Color(int)
    // also makes the copy opaque.
    this(color.getRGB());
  }

  
  /**
   * Accesses the 'grayScale' state.<br>
   *
   * @return          the truth value state.
   */
  public static boolean isGrayScale()
  {
    return grayScale;
  }

  
  /**
   * Sets the 'grayScale' state.<br>
   * If the state value is <code>true</code> that means that calling functions
   * like getRGB will return a gray scale value for the color. Calling this
   * function does not need to change any color attributes.<br>
   *
   * @param           state
   *                    the truth value for the state.
   */
  public static void setGrayScale(boolean state)
  {
    grayScale=state;
  }

  
  /**
   * Constant access to the default color black for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          black.
   */
  public static final Color black()
  {
    return colorBlack;
  }

  
  /**
   * Constant access to the default color blue for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          blue.
   */
  public static final Color blue()
  {
    return colorBlue;
  }

  
  /**
   * Constant access to the default color cyan for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          cyan.
   */
  public static final Color cyan()
  {
    return colorCyan;
  }

  
  /**
   * Constant access to the default color darkGray for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          darkGray.
   */
  public static final Color darkGray()
  {
    return colorDarkGray;
  }

  
  /**
   * Constant access to the default color gray for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          gray.
   */
  public static final Color gray()
  {
    return colorGray;
  }

  
  /**
   * Constant access to the default color green for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          green.
   */
  public static final Color green()
  {
    return colorGreen;
  }

  
  /**
   * Constant access to the default color lightGray for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          lightGray.
   */
  public static final Color lightGray()
  {
    return colorLightGray;
  }

  
  /**
   * Constant access to the default color yellow for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          yellow.
   */
  public static final Color yellow()
  {
    return colorYellow;
  }

  
  /**
   * Constant access to the default color magenta for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          magenta.
   */
  public static final Color magenta()
  {
    return colorMagenta;
  }

  
  /**
   * Constant access to the default color orange for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          orange.
   */
  public static final Color orange()
  {
    return colorOrange;
  }

  
  /**
   * Constant access to the default color pink for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          pink.
   */
  public static final Color pink()
  {
    return colorPink;
  }

  
  /**
   * Constant access to the default color red for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          red.
   */
  public static final Color red()
  {
    return colorRed;
  }

  
  /**
   * Constant access to the default color white for the Color class. The
   * variable can be accessed without creating an object of the type Color
   * because it is marked as final static.<br>
   *
   * @return          white.
   */
  public static final Color white()
  {
    return colorWhite;
  }

  
  /**
   * Overrides the default function to take the 'grayScale' state into
   * account.<br>
   * The function looks in the 'grayScale' state of the class to determine
   * if a gray scale should be returned. This is a 'global' effect and not a
   * 'local' function as it is logical for a color.
   *
   * @return          the rgb color value.
   */
  public int getRGB()
  {
    // The channel average is halved, and values above 30 are lifted by 128, so results are 0..30
    // or 159..255. White gives 255, pure red gives 85/2=42, which becomes 170, and black stays 0.
    // The result keeps the colour's own alpha byte, as super.getRGB() has it.
    if(grayScale)
    {
      int                                 c=super.getRGB();
      int                                 r=(c>>16)&0xff;
      int                                 g=(c>>8)&0xff;
      int                                 b=c&0xff;
      int                                 bw=(r+g+b)/3/2;

      if(bw>30)
      {
        bw+=128;
      }
      return (c&0xff000000)+bw+(bw<<8)+(bw<<16);
    }
    return super.getRGB();
  }


  /**
   * Matching is case sensitive. Unknown names give yellow, and a null name throws
   * NullPointerException.
   */
  static public Color convert(String colorName) 
  {
    Color c = Color.yellow();
        
    if(colorName.equals("black"))  c=Color.black(); 
    else if(colorName.equals("blue"))  c=Color.blue(); 
    else if(colorName.equals("cyan"))  c=Color.cyan(); 
    else if(colorName.equals("darkGray"))  c=Color.darkGray(); 
    else if(colorName.equals("gray"))  c=Color.gray(); 
    else if(colorName.equals("green"))  c=Color.green(); 
    else if(colorName.equals("lightGray"))  c=Color.lightGray(); 
    else if(colorName.equals("magenta"))  c=Color.magenta(); 
    else if(colorName.equals("orange"))  c=Color.orange(); 
    else if(colorName.equals("pink"))  c=Color.pink(); 
    else if(colorName.equals("red"))  c=Color.red(); 
    else if(colorName.equals("white"))  c=Color.white(); 
    else if(colorName.equals("yellow"))  c=Color.yellow(); 
    
    return c;
  }
}
