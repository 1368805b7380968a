/*
 * Left-pads the decimal form of an int with zeros up to width, so padInteger(42,5) gives 00042,
 * and longer values are unchanged.
 */
package ch.cern.wired.util;

public class IntegerPadder
{
  public static final String cvsId=
    "$Id: IntegerPadder.java,v 1.5 1998/06/19 10:23:24 jdoe Exp $";

  public static String                    padInteger(int value,int width)
  {
    StringBuffer                          valStr=new StringBuffer(new Integer(value).toString());

    while(valStr.length()<width)
    {
      valStr.insert(0,'0');
    }
    return valStr.toString();
  }
}
