/*
 * Client-side proxy that carries each CORBADirectory call to a remote object through the CORBA
 * dynamic invocation interface. Each operation method follows one sequence: create a request named
 * after the operation, append input arguments (if any) in declaration order, declare the return
 * type, invoke, rethrow any exception found in the request environment, then extract the typed
 * result. String-array results go through StringSeqHelper; other values use primitive type codes
 * from the ORB. Operation names, argument order and types must agree with the dispatch table and
 * decoding in _CORBADirectoryImplBase.
 */
package ch.cern.wired.server.corba;

public class StubForCORBADirectory
    extends org.omg.CORBA.portable.ObjectImpl 
    implements CORBADirectory {

    /**
     * ObjectImpl uses the ids returned by _ids for type checks such as _is_a; the same id string
     * appears in _CORBADirectoryImplBase, and the two must stay identical.
     */
    static final String[] repositoryIds = {
        "IDL:ch/cern/wired/server/corba/CORBADirectory:1.0" };

    public String[] _ids() {
        return repositoryIds;
    }

    public String getName() {
        // _request builds a dynamic request named by this exact string; the server looks the name
        // up in its sorted operation table and answers BAD_OPERATION if it is absent.
        org.omg.CORBA.Request req =
            _request("getName");
        // The return type code must be set before invoke so the reply can be decoded into the Any
        // that return_value later hands back.
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        req.invoke();
        // An exception from the call can be recorded in the request environment; it is checked
        // before the result is read, so a failed call never reaches extraction.
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                // The interface declares no user exceptions, so the recorded exception is rethrown
                // as a CORBA SystemException, which is unchecked.
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_string();
    }

    public String getDescription() {
        // Same shape as getName: no arguments, and a string reply decoded with extract_string.
        org.omg.CORBA.Request req =
            _request("getDescription");
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_string();
    }

    public boolean isRoot(java.lang.String a1){
        org.omg.CORBA.Request req =
            _request("isRoot");
        // add_in_arg appends one input parameter; its position, not a name, is what the skeleton's
        // opIsRoot relies on when it decodes the string.
        org.omg.CORBA.Any a1_aux = req.add_in_arg();
        a1_aux.insert_string(a1);
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        // extract_boolean reads the reply as the tk_boolean type declared above.
        return _result.extract_boolean();
    }

    /**
     * One string in and one boolean out, paired with opIsDirectory on the server.
     */
    public boolean isDirectory(java.lang.String a1) {
        org.omg.CORBA.Request req =
            _request("isDirectory");
        org.omg.CORBA.Any a1_aux = req.add_in_arg();
        a1_aux.insert_string(a1);
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_boolean();
    }

    /**
     * Paired with opExists on the server; the path is the only argument.
     */
    public boolean exists(java.lang.String a1){
        org.omg.CORBA.Request req =
            _request("exists");
        org.omg.CORBA.Any a1_aux = req.add_in_arg();
        a1_aux.insert_string(a1);
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_boolean();
    }

    /**
     * Paired with opIsURLSystem; the path string is sent as the single argument and a boolean is
     * returned.
     */
    public boolean isURLSystem(java.lang.String a1){
        org.omg.CORBA.Request req =
            _request("isURLSystem");
        org.omg.CORBA.Any a1_aux = req.add_in_arg();
        a1_aux.insert_string(a1);
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_boolean();
    }

    /**
     * The path is sent first and the flag second, the order in which opList in the skeleton
     * declares them, so both sides must change together.
     */
    public String[] list(String path, boolean directories)
    {
        org.omg.CORBA.Request request =
            _request("list");
        org.omg.CORBA.Any any = request.add_in_arg();
        any.insert_string(path);
        // The same variable is reused, because each add_in_arg call returns a new Any for the next
        // parameter.
        any = request.add_in_arg();
        any.insert_boolean(directories);

        // A string array has no primitive type code, so the sequence type from StringSeqHelper is
        // declared here and later used to extract the reply.
        request.set_return_type(StringSeqHelper.type());
        request.invoke();

        org.omg.CORBA.Environment env = request.env();
        java.lang.Exception exception = env.exception();

        if (exception != null)
            throw (org.omg.CORBA.SystemException)exception;

        any = request.return_value();
        return StringSeqHelper.extract(any);
    }

    /**
     * Paired with opIsHiddenFile; sends the file name and returns the boolean reply.
     */
    public boolean isHiddenFile(java.lang.String a1)
    {
        org.omg.CORBA.Request req =
            _request("isHiddenFile");
        org.omg.CORBA.Any a1_aux = req.add_in_arg();
        a1_aux.insert_string(a1);
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));

        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex = env.exception();
        if (ex != null)
            throw (org.omg.CORBA.SystemException)ex;

        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_boolean();
    }

    /**
     * Paired with opCanWrite; sends one file name and returns the boolean reply.
     */
    public boolean canWrite(java.lang.String a1) {
        org.omg.CORBA.Request req =
            _request("canWrite");
        org.omg.CORBA.Any a1_aux = req.add_in_arg();
        a1_aux.insert_string(a1);
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_boolean();
    }

    public boolean renameTo(java.lang.String a1, java.lang.String a2) {
        org.omg.CORBA.Request req =
            _request("renameTo");
        // Old name goes first and new name second, the order in which opRenameTo reads its two
        // string arguments.
        org.omg.CORBA.Any a1_aux = req.add_in_arg();
        a1_aux.insert_string(a1);
        org.omg.CORBA.Any a2_aux = req.add_in_arg();
        a2_aux.insert_string(a2);
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_boolean();
    }

    /**
     * Paired with opMakeDirectories; sends one path and returns the boolean reply.
     */
    public boolean makeDirectories(java.lang.String a1) {
        org.omg.CORBA.Request req =
            _request("makeDirectories");
        org.omg.CORBA.Any a1_aux = req.add_in_arg();
        a1_aux.insert_string(a1);
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_boolean();
    }

    public String[] getRoots() {
        org.omg.CORBA.Request req =
            _request("getRoots");
        // Like list, declares and decodes the reply with StringSeqHelper because the result is a
        // string sequence.
        req.set_return_type(StringSeqHelper.type());
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return StringSeqHelper.extract(_result);
    }

    /**
     * No arguments; the reply is a single string, decoded as in getName.
     */
    public String getHomeDirectory() {
        org.omg.CORBA.Request req =
            _request("getHomeDirectory");
        req.set_return_type(
            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        req.invoke();
        org.omg.CORBA.Environment env = req.env();
        java.lang.Exception ex =
            env.exception();
        if (ex != null) {
            {
                throw (org.omg.CORBA.SystemException)ex;
            }
        }
        org.omg.CORBA.Any _result;
        _result = req.return_value();
        return _result.extract_string();
    }
}
