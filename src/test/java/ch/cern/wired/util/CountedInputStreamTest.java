package ch.cern.wired.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class CountedInputStreamTest {

    /**
     * Bytes read one at a time, into arrays and skipped are all counted; the end adds none, nor
     * does a negative skip, and a skip past the end stops there.
     */
    @Test
    public void countsReadAndSkippedBytes() throws IOException {
        CountedInputStream in = new CountedInputStream(new ByteArrayInputStream(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }));
        assertEquals(1, in.read());
        byte[] b = new byte[3];
        assertEquals(3, in.read(b));
        assertEquals(4, in.getNoOfBytes());
        assertEquals(2, in.skip(2));
        assertEquals(6, in.getNoOfBytes());
        assertEquals(0, in.skip(-1));
        b = new byte[10];
        assertEquals(4, in.read(b, 2, 8));
        assertEquals(10, b[5]);
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(b));
        assertEquals(0, in.skip(2));
        assertEquals(0, in.read(b, 0, 0));
        assertEquals(10, in.getNoOfBytes());
        assertEquals(4, new CountedInputStream(new ByteArrayInputStream(new byte[4])).skip(Long.MAX_VALUE));
    }

    /** Bytes read again after reset count twice; a failure after the first byte ends the read short. */
    @Test
    public void resetAndFailures() throws IOException {
        CountedInputStream in = new CountedInputStream(new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
        in.mark(3);
        in.read(new byte[2]);
        in.reset();
        assertEquals(3, in.read(new byte[3]));
        assertEquals(5, in.getNoOfBytes());
        in = new CountedInputStream(new InputStream() {
            int left = 2;
            public int read() throws IOException {
                if (left-- <= 0) {
                    throw new IOException("broken");
                }
                return 7;
            }
        });
        assertEquals(2, in.read(new byte[5]));
        assertEquals(2, in.getNoOfBytes());
        try {
            in.read(new byte[5]);
            fail("a failure on the first byte must reach the caller");
        } catch (IOException expected) {
        }
    }
}
