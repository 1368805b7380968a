/*
 * Server-side base that receives CORBADirectory calls through the CORBA dynamic skeleton interface
 * and hands them to abstract methods that a subclass implements. The ORB calls invoke with a
 * ServerRequest, and invoke looks up the operation name in a sorted table and dispatches by
 * position to a private op method. Each op method declares the expected argument types in an
 * NVList, lets params fill them, calls the abstract method, and wraps the return value in an Any
 * passed to result. Names, argument order and types must match what StubForCORBADirectory sends.
 */
package ch.cern.wired.server.corba;

public abstract class _CORBADirectoryImplBase 
    extends org.omg.CORBA.DynamicImplementation 
    implements CORBADirectory {

    /**
     * There are no arguments, but params is still called with an empty list because the dynamic
     * skeleton rules require params before result.
     */
    private final void opGetName(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        request.params(list);
        String result=getName();
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_string(result);
        request.result(a);
    }

    private final void opGetDescription(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        request.params(list);
        String result=getDescription();
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_string(result);
        request.result(a);
    }

    /**
     * a0 starts with a type but no value; params reads the incoming argument into it, so
     * extract_string works only after params returns.
     */
    private final void opIsRoot(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        org.omg.CORBA.Any a0 = _orb().create_any();
        a0.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        // The parameter name is left empty; the argument is matched by its position in the list.
        list.add_value("", a0, org.omg.CORBA.ARG_IN.value);
        request.params(list);
        java.lang.String arg0=a0.extract_string();
        boolean result=isRoot(arg0);
        org.omg.CORBA.Any a =_orb().create_any();
        // The boolean is wrapped in a fresh Any and handed to result, which sends it back as the
        // reply.
        a.insert_boolean(result);
        request.result(a);
    }

    /**
     * Decodes one string, calls isDirectory and replies with its boolean; paired with the stub's
     * isDirectory.
     */
    private final void opIsDirectory(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        org.omg.CORBA.Any a0 = _orb().create_any();
        a0.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        list.add_value("", a0, org.omg.CORBA.ARG_IN.value);
        request.params(list);
        java.lang.String arg0=a0.extract_string();
        boolean result=isDirectory(arg0);
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_boolean(result);
        request.result(a);
    }

    /**
     * Decodes one string and replies with the boolean from exists.
     */
    private final void opExists(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        org.omg.CORBA.Any a0 = _orb().create_any();
        a0.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        list.add_value("", a0, org.omg.CORBA.ARG_IN.value);
        request.params(list);
        java.lang.String arg0=a0.extract_string();
        boolean result=exists(arg0);
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_boolean(result);
        request.result(a);
    }

    /**
     * Decodes one string and replies with the boolean from isURLSystem.
     */
    private final void opIsURLSystem(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        org.omg.CORBA.Any a0 = _orb().create_any();
        a0.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        list.add_value("", a0, org.omg.CORBA.ARG_IN.value);
        request.params(list);
        java.lang.String arg0=a0.extract_string();
        boolean result=isURLSystem(arg0);
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_boolean(result);
        request.result(a);
    }

    private final void opList(org.omg.CORBA.ServerRequest request)
    {
        // Declares the path string and then the boolean flag, the order in which the stub's list
        // sends them; both are decoded only after params.
        org.omg.CORBA.NVList list = _orb().create_list(0);
        org.omg.CORBA.Any a0 = _orb().create_any();
        a0.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        list.add_value("", a0, org.omg.CORBA.ARG_IN.value);
        org.omg.CORBA.Any a1 = _orb().create_any();
        a1.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
        list.add_value("", a1, org.omg.CORBA.ARG_IN.value);
        request.params(list);

        java.lang.String firstArgument  = a0.extract_string();
        boolean secondArgument = a1.extract_boolean();
        String[] result = list(firstArgument, secondArgument);

        org.omg.CORBA.Any a = _orb().create_any();
        // StringSeqHelper.insert stores the array with the sequence type code that the stub
        // declared for this reply.
        StringSeqHelper.insert(a, result);
        request.result(a);
    }

    /**
     * Decodes one file name and replies with the boolean from isHiddenFile.
     */
    private final void opIsHiddenFile(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        org.omg.CORBA.Any a0 = _orb().create_any();
        a0.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        list.add_value("", a0, org.omg.CORBA.ARG_IN.value);
        request.params(list);
        java.lang.String arg0=a0.extract_string();
        boolean result=isHiddenFile(arg0);
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_boolean(result);
        request.result(a);
    }

    /**
     * Decodes one file name and replies with the boolean from canWrite.
     */
    private final void opCanWrite(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        org.omg.CORBA.Any a0 = _orb().create_any();
        a0.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        list.add_value("", a0, org.omg.CORBA.ARG_IN.value);
        request.params(list);
        java.lang.String arg0=a0.extract_string();
        boolean result=canWrite(arg0);
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_boolean(result);
        request.result(a);
    }

    /**
     * Two string arguments are declared, old name then new name, matching the stub's renameTo.
     */
    private final void opRenameTo(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        org.omg.CORBA.Any a0 = _orb().create_any();
        a0.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        list.add_value("", a0, org.omg.CORBA.ARG_IN.value);
        org.omg.CORBA.Any a1 = _orb().create_any();
        a1.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        list.add_value("", a1, org.omg.CORBA.ARG_IN.value);
        request.params(list);
        java.lang.String arg0=a0.extract_string();
        java.lang.String arg1=a1.extract_string();
        boolean result=renameTo(arg0, arg1);
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_boolean(result);
        request.result(a);
    }

    /**
     * Decodes one path and replies with the boolean from makeDirectories.
     */
    private final void opMakeDirectories(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        org.omg.CORBA.Any a0 = _orb().create_any();
        a0.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        list.add_value("", a0, org.omg.CORBA.ARG_IN.value);
        request.params(list);
        java.lang.String arg0=a0.extract_string();
        boolean result=makeDirectories(arg0);
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_boolean(result);
        request.result(a);
    }

    /**
     * No arguments; the returned array goes back through StringSeqHelper, as in opList.
     */
    private final void opGetRoots(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        request.params(list);
        String [] result=getRoots();
        org.omg.CORBA.Any a =_orb().create_any();
        StringSeqHelper.insert(a, result);
        request.result(a);
    }

    /**
     * No arguments; replies with the home directory string.
     */
    private final void opGetHomeDirectory(org.omg.CORBA.ServerRequest request) {
        org.omg.CORBA.NVList list=_orb().create_list(0);
        request.params(list);
        String result=getHomeDirectory();
        org.omg.CORBA.Any a =_orb().create_any();
        a.insert_string(result);
        request.result(a);
    }

    /**
     * Must equal the id in StubForCORBADirectory; _ids reports it as the interface this servant
     * implements.
     */
    static final String[] repositoryIds = {
        "IDL:ch/cern/wired/server/corba/CORBADirectory:1.0" };

    public String[] _ids(){
        return repositoryIds;
    }

    /**
     * The ORB calls invoke for each request arriving at this servant; the reply or exception is
     * set on the ServerRequest, not returned.
     */
    public final void invoke(org.omg.CORBA.ServerRequest request)
    {
        // For calls made through StubForCORBADirectory, this is the string given to _request.
        String operationName = request.op_name();

        // sorted alphabetically; looked up by binary search
        String[] operationList = new String[] {
            "canWrite", "exists", "getDescription",
            "getHomeDirectory", "getName", "getRoots", "isDirectory",
            "isHiddenFile", "isRoot", "isURLSystem", "list",
            "makeDirectories", "renameTo"
        };

        // Half-open search window from left up to right; with 13 names, "list" checks index 6
        // ("isDirectory", smaller), then 10, and is found.
        int left = 0;
        int right = operationList.length;
        int index = -1;

        while (left < right) {
            // With thirteen entries, left plus right stays small, so the midpoint sum cannot
            // overflow.
            int middle = (left + right) / 2;
            // compareTo orders by character code and is case-sensitive, the same order the table
            // uses; a new operation must go at its sorted position or the search will miss it.
            int compared = operationList[middle].compareTo(operationName);
            if (compared == 0) {
                index = middle;
                break;
            }
            else if (compared > 0)
                right = middle;
            else
                left = middle + 1;
        }

        // Case numbers are table positions: inserting a name shifts every later index, so these
        // cases and the table must change together.
        switch (index) {
        case 0:
            opCanWrite(request); return;
        case 1:
            opExists(request); return;
        case 2:
            opGetDescription(request); return;
        case 3:
            opGetHomeDirectory(request); return;
        case 4:
            opGetName(request); return;
        case 5:
            opGetRoots(request); return;
        case 6:
            opIsDirectory(request); return;
        case 7:
            opIsHiddenFile(request); return;
        case 8:
            opIsRoot(request); return;
        case 9:
            opIsURLSystem(request); return;
        case 10:
            opList(request); return;
        case 11:
            opMakeDirectories(request); return;
        case 12:
            opRenameTo(request); return;
        // index stays -1 when the search finds nothing, for example a misspelled or unknown
        // operation, and BAD_OPERATION is thrown back to the ORB.
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    /**
     * Subclasses supply the real directory behaviour; each op method calls the matching one of
     * these after decoding its arguments.
     */
    public abstract String getHomeDirectory();

    public abstract String[] getRoots();

    public abstract boolean makeDirectories(String file);

    public abstract boolean renameTo(String oldFilename, String newFilename);

    public abstract boolean canWrite(String file);

    public abstract boolean isHiddenFile(String file);

    public abstract String[] list(String directory, boolean onlyDirs);

    public abstract boolean isURLSystem(String path);

    public abstract boolean exists(String path);

    public abstract boolean isDirectory(String path);

    public abstract boolean isRoot(String directory);

    public abstract String getDescription();

    public abstract String getName();
}
