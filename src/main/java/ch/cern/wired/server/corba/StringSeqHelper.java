/*
 * Converts a String[] to and from the CORBA wire form and an Any, under the StringSeq repository
 * identifier. The TypeCode is built lazily once and shared; insert writes through write and reads
 * the bytes back into the Any.
 */
package ch.cern.wired.server.corba;

/**
 * Marshals a string sequence, written as its length followed by each string in order.
 */
public class StringSeqHelper {

    /**
     * Cached after the first call to type; that method is synchronized, so two threads build only
     * one.
     */
    private static org.omg.CORBA.TypeCode typeCode;

    public static void insert(org.omg.CORBA.Any a, String[] that) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static String[] extract(org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }

    /**
     * An unbounded sequence of strings, named StringSeq.
     */
    public static synchronized org.omg.CORBA.TypeCode type() {
        if (typeCode == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // An alias named StringSeq over a sequence of strings whose bound of 0 means
            // unbounded.
            typeCode = orb.create_alias_tc(id(), "StringSeq",
                orb.create_sequence_tc(0,
                    orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string)));
        }
        return typeCode;
    }

    public static String id() {
        return "IDL:ch/cern/wired/server/corba/StringSeq:1.0";
    }

    public static String[] read(org.omg.CORBA.portable.InputStream input) {
        // The count written first sizes the array: {"a","b"} is sent as 2, "a", "b" and read back
        // as two strings.
        String[] value = new String[input.read_ulong()];
        for (int i = 0; i < value.length; i++) {
            value[i] = input.read_string();
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream output, String[] value) {
        // A null array throws NullPointerException here before anything is written.
        output.write_ulong(value.length);
        for (int i = 0; i < value.length; i++) {
            output.write_string(value[i]);
        }
    }
}
