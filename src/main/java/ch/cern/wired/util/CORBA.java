package ch.cern.wired.util;

public class CORBA
{
  public static final String cvsId=
    "$Id: CORBA.java,v 1.3 2000/06/21 12:01:45 jdoe Exp $";

  
  public static String URLtoIOR(String ref)
  {
    String defaultPort = "2089";
    String host, port = defaultPort, obj = "NameService";
    StringBuffer s = new StringBuffer("IOR:");
    int index = 0;
    int colon, slash, scolon;

    if (ref.startsWith("iiop://")) {
      index = 7;
    } else if (ref.startsWith("corbaloc::")) {
      index = 10;
    } else if (ref.startsWith("corbaloc:iiop:")) {
      index = 14;
    } else {
      return "";
    }

    // Worked example for corbaloc:iiop:nameserver.example:5000/NameService: index is 14, colon 32,
    // slash 37, and scolon is -1 and so set to slash. That gives host nameserver.example, port
    // 5000 and obj NameService. A third colon, as in host:5000:-1, ends the port at the second
    // colon.
    colon = ref.indexOf(':', index);
    scolon = ref.indexOf(':', colon + 1);

    slash = ref.indexOf('/', index);

    if (slash < 0) {
      slash = ref.length();
    } else {
      obj = ref.substring( slash + 1);
    }

    if (scolon < 0) scolon = slash;

    if (colon < 0) {
      /* no port given: the host ends at the object key */
      colon = slash;
    } else {
      port = ref.substring(colon + 1, scolon);
    }

    host = ref.substring(index, colon);

    /*
     * Create encapsulation
     */
    /* typeid: 1*/
    s.append(fill(Long.toHexString(1), 16));
    /* octet array of length 1 */
    s.append(fill(Long.toHexString(1), 16));
    /* profileid */
    /* the port is aligned on 2 bytes and the key length on 4 */
    int pad = (host.length() + 1) % 2;
    // For the 18-character host above, pad is 19%2=1 and keyPad is (19+1+2)%4=2, so len is
    // 8+18+1+1+2+2+4+11=47.
    int keyPad = (host.length() + 1 + pad + 2) % 4;
    int len = 8 + host.length() + 1 + pad + 2 + keyPad + 4 + obj.length();
    s.append(fill(Long.toHexString(len), 16)); 
    s.append(fill(Integer.toHexString(1), 4)); /* byte order */
    s.append(fill(Integer.toHexString(0), 4)); /* version */
    s.append(fill(Integer.toHexString(host.length() + 1), 8));
    for ( int i = 0; i < host.length(); i++) {
      s.append(fill(Integer.toHexString((int)host.charAt(i)), 2));
    }
    s.append("00"); /* nul */
    s.append(fill("", 2 * pad));
    // The port is written as 4 hex digits, so 5000 becomes 1388. A port that is not a number, such
    // as the empty string from host:/key, is reported and replaced by 2089.
    try {
      s.append(fill
	       (Integer.toHexString(Integer.parseInt(port)), 4));
    }
    catch (NumberFormatException nfe) {
      /* default Port */
      System.out.println("WARNING: "
			 + "Instead of '"+port+ "' we used: '"
			 +defaultPort+"'");
      s.append(fill(Integer.toHexString(Integer.parseInt(defaultPort)),4));
    }
    s.append(fill("", 2 * keyPad));
    s.append(fill(Integer.toHexString(obj.length()), 8));
    for ( int i = 0; i < obj.length(); i++) {
      s.append(fill(Integer.toHexString((int)obj.charAt(i)), 2));
    }

    return s.toString();
  }

 
  /**
   * Left-pads str with '0' to n characters. A string already n or longer is returned unchanged,
   * and fill("", n) yields n zeros.
   */
  private static String fill(String str, int n)
  {
    StringBuffer s = new StringBuffer();

    for ( int i = str.length(); i < n; i++) {
      s.append('0');
    }
    s.append(str);
    return s.toString();
  }
  public static void main(String args[])
  {
    String ref = "corbaloc:iiop:nameserver.example:5000/NameService\000";
    System.out.println(ref);
    System.out.println(URLtoIOR(ref));
    ref = "iiop://nameserver.example:5000/NameService\000";
    System.out.println(ref);
    System.out.println(URLtoIOR(ref));
    ref = "corbaloc::nameserver.example:5000/NameService\000";
    System.out.println(ref);
    System.out.println(URLtoIOR(ref));
    ref = "corbaloc:iiop:nameserver.example/NameService\000";
    System.out.println(ref);
    System.out.println(URLtoIOR(ref));
    ref = "corbaloc:iiop:nameserver.example";
    System.out.println(ref);
    System.out.println(URLtoIOR(ref));
    ref = "corbaloc:iiop:nameserver.example:5000";
    System.out.println(ref);
    System.out.println(URLtoIOR(ref));
    ref = "corbaloc:iiop:nameserver.example:5000:-1";
    System.out.println(ref);
    System.out.println(URLtoIOR(ref));
  }
}
