/*
 * Serves seventeen SOAP operations through Apache Axis by pairing fixed operation metadata with
 * thin forwarding methods. A static initializer builds one OperationDesc per operation. Each takes
 * a single IN part named "parameter" and returns a Status, and each is stored both in an ordered
 * collection and in a map keyed by operation name. Callers read these through getOperationDescs
 * and getOperationDescByName. Each instance holds a CtocSOAPport_PortType delegate, either a new
 * C2CWSManager or one passed to the constructor. Every operation method hands its argument to that
 * delegate and returns the delegate's Status unchanged. The metadata lives at class level and is
 * shared by all instances, while the delegate belongs to each instance.
 */
package tw.org.taltalix.c2c.ws;

/**
 * Implementing CtocSOAPport_PortType means every forwarding method must match the delegate's
 * signature exactly, so a change to the interface that is not mirrored here fails at compile time.
 * Implementing org.apache.axis.wsdl.Skeleton adds no methods to implement.
 */
public class CtocSOAPportSoapBindingSkeleton implements tw.org.taltalix.c2c.ws.CtocSOAPport_PortType, org.apache.axis.wsdl.Skeleton {
    /**
     * Delegate that does the real work for every operation. It is set once by a constructor and
     * never reassigned in this class, so all calls on one instance reach the same object. If null
     * was passed in, the first operation call throws NullPointerException.
     */
    private tw.org.taltalix.c2c.ws.CtocSOAPport_PortType impl;
    /**
     * Maps an operation name to a List of OperationDesc; keeping a list per name leaves room for
     * several descriptions under one name. Hashtable rejects null keys and values. This class
     * writes to it only inside the static initializer.
     */
    private static java.util.Map _myOperations = new java.util.Hashtable();
    /**
     * Every OperationDesc in registration order, which is the same as the method order of
     * CtocSOAPport_PortType. It is filled only during class initialization.
     */
    private static java.util.Collection _myOperationsList = new java.util.ArrayList();

    /**
    * Returns List of OperationDesc objects with this name
    */
    public static java.util.List getOperationDescByName(java.lang.String methodName) {
        // Looks the name up in _myOperations and casts the stored value. A name that was never
        // registered, such as "OP_C025", yields null rather than an empty list, and a null name
        // makes Hashtable throw NullPointerException. For each of the seventeen registered names
        // the list holds exactly one OperationDesc.
        return (java.util.List)_myOperations.get(methodName);
    }

    /**
    * Returns Collection of OperationDescs
    */
    public static java.util.Collection getOperationDescs() {
        // Returns the static collection itself rather than a copy, so any caller that adds or
        // removes entries changes what every later caller and every instance sees.
        return _myOperationsList;
    }

    static {
        // Runs once when the class is initialized, so both registries are complete before either
        // static getter or any constructor can run. The two locals are reused for every operation.
        // Each block assigns a new array and a new OperationDesc only after the previous one has
        // been stored, so the reuse never alters an earlier entry.
        org.apache.axis.description.OperationDesc _oper;
        org.apache.axis.description.ParameterDesc [] _params;
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C021_IntersectionRequest"), tw.org.taltalix.c2c.ws.C021_IntersectionRequest.class, false, false), 
        };
        // The third argument names the return part and reuses the unqualified name "parameter", so
        // the returned Status is carried under that same element name.
        _oper = new org.apache.axis.description.OperationDesc("OP_C021IntersectionRequest", _params, new javax.xml.namespace.QName("", "parameter"));
        // Every registration in this block declares the same Status XML type as its result, which
        // matches the Status return type of each forwarding method below.
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C021IntersectionRequest"));
        // The SOAPAction string is stored exactly as given and is not derived from the operation
        // name, so each block sets its own value.
        _oper.setSoapAction("urn:#OP_C021IntersectionRequest");
        // Appending before the map update keeps the collection's order equal to the order of the
        // blocks.
        _myOperationsList.add(_oper);
        // Creates the list for a name only the first time that name appears, so a second
        // registration under the same name would append to the existing list instead of replacing
        // it.
        if (_myOperations.get("OP_C021IntersectionRequest") == null) {
            _myOperations.put("OP_C021IntersectionRequest", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C021IntersectionRequest")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C023_VDRequest"), tw.org.taltalix.c2c.ws.C023_VDRequest.class, false, false), 
        };
        // This block follows the same pattern with C023_VDRequest as the part type, and it leaves
        // two entries in _myOperationsList.
        _oper = new org.apache.axis.description.OperationDesc("OP_C023VDRequest", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C023VDRequest"));
        _oper.setSoapAction("urn:#C023_VDRequest");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C023VDRequest") == null) {
            _myOperations.put("OP_C023VDRequest", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C023VDRequest")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C029_RunTiming"), tw.org.taltalix.c2c.ws.C029_RunTiming.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C029RunTiming", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C029RunTiming"));
        _oper.setSoapAction("urn:#OP_C029RunTiming");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C029RunTiming") == null) {
            _myOperations.put("OP_C029RunTiming", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C029RunTiming")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C022_EquipmentTiming"), tw.org.taltalix.c2c.ws.C022_EquipmentTiming.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C022EquipmentTiming", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C022EquipmentTiming"));
        _oper.setSoapAction("urn:#OP_C022EquipmentTiming");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C022EquipmentTiming") == null) {
            _myOperations.put("OP_C022EquipmentTiming", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C022EquipmentTiming")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C024_VDResponse"), tw.org.taltalix.c2c.ws.C024_VDResponse.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C024VDResponse", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C024VDResponse"));
        _oper.setSoapAction("urn:#OP_C024VDResponse");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C024VDResponse") == null) {
            _myOperations.put("OP_C024VDResponse", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C024VDResponse")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C030_ResponeRunTiming"), tw.org.taltalix.c2c.ws.C030_ResponeRunTiming.class, false, false), 
        };
        // This is the sixth registration. Its part type C030_ResponeRunTiming keeps the same
        // spelling as the operation name and the forwarding method, and all three must stay in
        // step for the part to deserialize into that class.
        _oper = new org.apache.axis.description.OperationDesc("OP_C030ResponeRunTiming", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C030ResponeRunTiming"));
        _oper.setSoapAction("urn:#OP_C030ResponeRunTiming");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C030ResponeRunTiming") == null) {
            _myOperations.put("OP_C030ResponeRunTiming", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C030ResponeRunTiming")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C041_ResponseChainActive"), tw.org.taltalix.c2c.ws.C041_ResponseChainActive.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C041ResponseChainActive", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C041ResponseChainActive"));
        _oper.setSoapAction("urn:#OP_C041ResponseChainActive");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C041ResponseChainActive") == null) {
            _myOperations.put("OP_C041ResponseChainActive", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C041ResponseChainActive")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C040_ChainActive"), tw.org.taltalix.c2c.ws.C040_ChainActive.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C040ChainActive", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C040ChainActive"));
        _oper.setSoapAction("urn:#OP_C040ChainActive");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C040ChainActive") == null) {
            _myOperations.put("OP_C040ChainActive", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C040ChainActive")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C031_RequestSignalStrategy"), tw.org.taltalix.c2c.ws.C031_RequestSignalStrategy.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C031RequestSignalStrategy", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C031RequestSignalStrategy"));
        _oper.setSoapAction("urn:#OP_C031RequestSignalStrategy");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C031RequestSignalStrategy") == null) {
            _myOperations.put("OP_C031RequestSignalStrategy", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C031RequestSignalStrategy")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C032_SignalStrategy"), tw.org.taltalix.c2c.ws.C032_SignalStrategy.class, false, false), 
        };
        // This is the tenth registration, with C032_SignalStrategy as the part type. Its
        // SOAPAction on the next lines is set independently of this name.
        _oper = new org.apache.axis.description.OperationDesc("OP_C032SignalStrategy", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C032SignalStrategy"));
        _oper.setSoapAction("urn:#P_C032_SignalStrategy");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C032SignalStrategy") == null) {
            _myOperations.put("OP_C032SignalStrategy", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C032SignalStrategy")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C033_HighwayEvent"), tw.org.taltalix.c2c.ws.C033_HighwayEvent.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C033HighwayEvent", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C033HighwayEvent"));
        _oper.setSoapAction("urn:#OP_C033HighwayEvent");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C033HighwayEvent") == null) {
            _myOperations.put("OP_C033HighwayEvent", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C033HighwayEvent")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C034_RecommendCMSMsg"), tw.org.taltalix.c2c.ws.C034_RecommendCMSMsg.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C034RecommendCMSMsg", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C034RecommendCMSMsg"));
        _oper.setSoapAction("urn:#OP_C034_RecommendCMSMsg");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C034RecommendCMSMsg") == null) {
            _myOperations.put("OP_C034RecommendCMSMsg", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C034RecommendCMSMsg")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C035_RequestCMSMsg"), tw.org.taltalix.c2c.ws.C035_RequestCMSMsg.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C035RequestCMSMsg", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C035RequestCMSMsg"));
        _oper.setSoapAction("urn:#O_C035RequestCMSMsg");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C035RequestCMSMsg") == null) {
            _myOperations.put("OP_C035RequestCMSMsg", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C035RequestCMSMsg")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C036_RequestEquipmet"), tw.org.taltalix.c2c.ws.C036_RequestEquipmet.class, false, false), 
        };
        // This is the fourteenth registration. Its element QName and the interface method both use
        // the spelling OP_C036RequestEquipmet, so renaming one without the other breaks the match
        // between the body element and the method.
        _oper = new org.apache.axis.description.OperationDesc("OP_C036RequestEquipmet", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C036RequestEquipmet"));
        _oper.setSoapAction("urn:#OP_C036RequestEquipmet");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C036RequestEquipmet") == null) {
            _myOperations.put("OP_C036RequestEquipmet", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C036RequestEquipmet")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C037_ResponseEquipment"), tw.org.taltalix.c2c.ws.C037_ResponseEquipment.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C037ResponseEquipment", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C037ResponseEquipment"));
        _oper.setSoapAction("urn:#OP_C037ResponseEquipment");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C037ResponseEquipment") == null) {
            _myOperations.put("OP_C037ResponseEquipment", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C037ResponseEquipment")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C038_RequestRoad"), tw.org.taltalix.c2c.ws.C038_RequestRoad.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C038RequestRoad", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C038RequestRoad"));
        _oper.setSoapAction("urn:#OP_C038RequestRoad");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C038RequestRoad") == null) {
            _myOperations.put("OP_C038RequestRoad", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C038RequestRoad")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C039_ResponseRoad"), tw.org.taltalix.c2c.ws.C039_ResponseRoad.class, false, false), 
        };
        // This is the last registration and follows the same steps as every earlier block.
        _oper = new org.apache.axis.description.OperationDesc("OP_C039ResponseRoad", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C039ResponseRoad"));
        _oper.setSoapAction("urn:#OP_C039ResponseRoad");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C039ResponseRoad") == null) {
            // Once this add runs, _myOperationsList holds seventeen OperationDescs and
            // _myOperations has seventeen keys, each mapped to a list of size one.
            _myOperations.put("OP_C039ResponseRoad", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C039ResponseRoad")).add(_oper);
    }

    /**
     * Binds the skeleton to a new C2CWSManager. The assignment compiles only because C2CWSManager
     * is a CtocSOAPport_PortType. Each instance built this way gets its own manager object, so
     * instance fields of one manager are not visible through another skeleton instance.
     */
    public CtocSOAPportSoapBindingSkeleton() {
        this.impl = new tw.org.taltalix.c2c.C2CWSManager();
    }

    /**
     * Lets a caller supply the delegate, for example a test double or another implementation. The
     * reference is stored as is, with no null check.
     */
    public CtocSOAPportSoapBindingSkeleton(tw.org.taltalix.c2c.ws.CtocSOAPport_PortType impl) {
        this.impl = impl;
    }
    public tw.org.taltalix.c2c.ws.Status OP_C021IntersectionRequest(tw.org.taltalix.c2c.ws.C021_IntersectionRequest parameter) throws java.rmi.RemoteException
    {
        // Passes the request object unchanged to impl and returns its Status as is. A null
        // parameter is passed through, a null result is returned as null, and any RemoteException
        // or runtime exception from impl propagates without being caught.
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C021IntersectionRequest(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C023VDRequest(tw.org.taltalix.c2c.ws.C023_VDRequest parameter) throws java.rmi.RemoteException
    {
        // Same pass-through as the method above. The argument type must match the C023_VDRequest
        // class registered for this name in the static initializer.
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C023VDRequest(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C029RunTiming(tw.org.taltalix.c2c.ws.C029_RunTiming parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C029RunTiming(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C022EquipmentTiming(tw.org.taltalix.c2c.ws.C022_EquipmentTiming parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C022EquipmentTiming(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C024VDResponse(tw.org.taltalix.c2c.ws.C024_VDResponse parameter) throws java.rmi.RemoteException
    {
        // Adds no validation, logging or transformation, so the caller sees exactly how
        // impl.OP_C024VDResponse behaves.
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C024VDResponse(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C030ResponeRunTiming(tw.org.taltalix.c2c.ws.C030_ResponeRunTiming parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C030ResponeRunTiming(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C041ResponseChainActive(tw.org.taltalix.c2c.ws.C041_ResponseChainActive parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C041ResponseChainActive(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C040ChainActive(tw.org.taltalix.c2c.ws.C040_ChainActive parameter) throws java.rmi.RemoteException
    {
        // Like every other forwarding method, this keeps no state of its own. Concurrent calls are
        // only as safe as the delegate's OP_C040ChainActive.
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C040ChainActive(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C031RequestSignalStrategy(tw.org.taltalix.c2c.ws.C031_RequestSignalStrategy parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C031RequestSignalStrategy(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C032SignalStrategy(tw.org.taltalix.c2c.ws.C032_SignalStrategy parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C032SignalStrategy(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C033HighwayEvent(tw.org.taltalix.c2c.ws.C033_HighwayEvent parameter) throws java.rmi.RemoteException
    {
        // The local ret only holds the delegate's Status until it is returned, and no check is
        // made on its value.
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C033HighwayEvent(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C034RecommendCMSMsg(tw.org.taltalix.c2c.ws.C034_RecommendCMSMsg parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C034RecommendCMSMsg(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C035RequestCMSMsg(tw.org.taltalix.c2c.ws.C035_RequestCMSMsg parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C035RequestCMSMsg(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C036RequestEquipmet(tw.org.taltalix.c2c.ws.C036_RequestEquipmet parameter) throws java.rmi.RemoteException
    {
        // The method name keeps the spelling OP_C036RequestEquipmet because it must match both the
        // interface method and the registered operation name.
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C036RequestEquipmet(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C037ResponseEquipment(tw.org.taltalix.c2c.ws.C037_ResponseEquipment parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C037ResponseEquipment(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C038RequestRoad(tw.org.taltalix.c2c.ws.C038_RequestRoad parameter) throws java.rmi.RemoteException
    {
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C038RequestRoad(parameter);
        return ret;
    }

    public tw.org.taltalix.c2c.ws.Status OP_C039ResponseRoad(tw.org.taltalix.c2c.ws.C039_ResponseRoad parameter) throws java.rmi.RemoteException
    {
        // This is the last forwarding method. Together with the other sixteen, it covers each
        // operation registered in the static initializer exactly once.
        tw.org.taltalix.c2c.ws.Status ret = impl.OP_C039ResponseRoad(parameter);
        return ret;
    }

}
