package ch.cern.wired.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts bytes as they are delivered. mark and reset leave the count alone, so bytes read again
 * after reset are counted twice.
 */
public class CountedInputStream extends FilterInputStream
{
  public static final String cvsId=
    "$Id: CountedInputStream.java,v 1.4 1998/05/01 15:17:42 rroe Exp $";
  
  int noOfBytes = 0;
  int markBytes = 0;

  public CountedInputStream (InputStream in)
  {
    super(in);
  }
  
  public int getNoOfBytes()
  {
    return noOfBytes;
  }
  
  public void mark (int readlimit)
  {
    in.mark(readlimit);
  }

    public int read() throws IOException
    {
	int c = in.read();
	if (c != -1) {
	    noOfBytes++;
	}
	return c;
    }

    /**
     * Goes through read() one byte at a time so each byte is counted. An IOException after the
     * first byte is swallowed, and the bytes read so far are returned.
     */
    public int read(byte b[], int off, int len) throws IOException
    {
	if (len <= 0) {
	    return 0;
	}
	int c = read();
	if (c == -1) {
	    return -1;
	}
	b[off] = (byte) c;
	int i = 1;
	try {
	    for (; i < len ; i++) {
		c = read();
		if (c == -1) {
		    break;
		}
		if (b != null) {
		    b[off + i] = (byte) c;
		}
	    }
	} catch (IOException ee) {
	}
	return i;
    }

    public void reset() throws IOException
    {
        in.reset();
    }

    /**
     * Reads into a scratch buffer so that skipped bytes are counted too. At most 8192 bytes are
     * skipped at a time, and none for a negative n. At the end of the stream nothing is skipped and
     * 0 is returned.
     */
    public long skip(long n) throws IOException
    {
        byte[] b  = new byte[(int)Math.max(0, Math.min(n, 8192))];
	return Math.max(0, read(b, 0, b.length));
    }
}
