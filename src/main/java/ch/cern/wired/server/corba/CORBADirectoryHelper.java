package ch.cern.wired.server.corba;

/**
 * Reads, writes and narrows CORBADirectory references; an object narrows only when it carries the
 * CORBADirectory repository identifier.
 */
public class CORBADirectoryHelper {

    private static org.omg.CORBA.TypeCode typeCode;

    public static void insert(org.omg.CORBA.Any a, CORBADirectory that) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static CORBADirectory extract(org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }

    public static synchronized org.omg.CORBA.TypeCode type() {
        if (typeCode == null) {
            typeCode = org.omg.CORBA.ORB.init().create_interface_tc(id(), "CORBADirectory");
        }
        return typeCode;
    }

    /**
     * Same identifier as the stub and the skeleton.
     */
    public static String id() {
        return "IDL:ch/cern/wired/server/corba/CORBADirectory:1.0";
    }

    public static CORBADirectory read(org.omg.CORBA.portable.InputStream input) {
        return narrow(input.read_Object());
    }

    public static void write(org.omg.CORBA.portable.OutputStream output, CORBADirectory value) {
        output.write_Object(value);
    }

    /**
     * Returns null for null and for an object of another type. A remote reference asks its server
     * (_is_a), so an unreachable server throws a system exception instead.
     */
    public static CORBADirectory narrow(org.omg.CORBA.Object that) {
        if (that == null) {
            return null;
        }
        if (that instanceof CORBADirectory) {
            return (CORBADirectory)that;
        }
        if (!that._is_a(id())) {
            return null;
        }
        org.omg.CORBA.portable.Delegate delegate =
            ((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate();
        StubForCORBADirectory stub = new StubForCORBADirectory();
        stub._set_delegate(delegate);
        return stub;
    }
}
