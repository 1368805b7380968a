/*
 * Streamable holder that lets a CORBADirectory reference travel as a CORBA out or inout value.
 * Reading, writing and the type code are all delegated to CORBADirectoryHelper.
 */
package ch.cern.wired.server.corba;

public final  class CORBADirectoryHolder 
    implements org.omg.CORBA.portable.Streamable {

    public CORBADirectory value;

    public CORBADirectoryHolder() {}
    public CORBADirectoryHolder(CORBADirectory initial) {
        value=initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream input) {
        value=CORBADirectoryHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output) {
        CORBADirectoryHelper.write(output, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return CORBADirectoryHelper.type();
    }
}
