/*
 * Maps a value to one of the eight colours in getColor, from blue below low to red at the top, by
 * comparing it with thresholds derived from low and high; encode finds the band and getColor turns
 * its index into a Color.
 */
package ch.cern.wired.util;

public class EnergyCoder
{
  public static final String cvsId=
    "$Id: EnergyCoder.java,v 1.2.2.2 2001/06/15 23:19:21 asmith Exp $";

  
  private double                          low;
  private double                          high;
  private boolean                         log;

  private static final int                nColors=8;
  private static final double             base=10.;
  
  
  public EnergyCoder(double low, double high)
  {
    this(low,high,false);
  }

 
  public EnergyCoder(double low, double high, boolean log)
  {
    this.low=low;
    this.high=high;
    this.log=log;
  }

 
  /**
   * With low 0 and high 60 the linear thresholds are 0,10,...,60: x<0 gives blue, x<10 cyan, and
   * so on up to x<60 pink, with anything else red. In log mode with high-low=1e6 the thresholds
   * are low, then low plus 10, 100, ..., 1e6.
   */
  public java.awt.Color encode(double x)
  {
    double                                step=0;
    {for(int i=0;i<=nColors-2;i++)
    {
      if(x<low+step)
      {
        return getColor(i);
      }
        
      if ( log ) {
	double logstep = log((high-low))/(double)(nColors-2);
	if ( logstep < 0 ) {
	  step = Math.pow(base,(nColors-2-(i+1))*logstep);
	}
	else {
	  step = Math.pow(base,(i+1)*logstep);
	}
      } else {
	step=(double)(i+1)*(high-low)/(double)(nColors-2);
      }
    }}
    return getColor(nColors-1);
  }
  
  
  private java.awt.Color getColor(int color)
  {
    switch(color)
    {
      case 0:
        return Color.blue();
      case 1:
        return Color.cyan();
      case 2:
        return Color.green();
      case 3:
        return Color.yellow();
      case 4:
        return Color.magenta();
      case 5:
        return Color.orange();
      case 6:
        return Color.pink();
      case 7:
        return Color.red();
    }

    return Color.white();
  }

  
  private static double log(double z) {
    return Math.log(z)/Math.log(base);
  }
}
