/*
 * Streamable holder for a string array. Marshalling and the type code are delegated to
 * StringSeqHelper, the same helper the stub and skeleton use for sequence results.
 */
package ch.cern.wired.server.corba;

public final class StringSeqHolder 
    implements org.omg.CORBA.portable.Streamable {

    public String[] value;
    public StringSeqHolder() {}
    public StringSeqHolder(String[] initial) {
        value=initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream input) {
        value=StringSeqHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output) {
        StringSeqHelper.write(output, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return StringSeqHelper.type();
    }
}
