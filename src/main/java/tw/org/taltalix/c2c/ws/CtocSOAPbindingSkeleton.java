/*
 * Exposes seventeen SOAP operations to Axis by describing each one and then forwarding each call
 * to a held port implementation. A static initializer builds one OperationDesc per operation. Each
 * records the input parameter, return element and type, body element name and SOAPAction, and is
 * filed both in an ordered collection and in a name-keyed map of lists; the two static getters
 * hand these out. Every port method passes its request straight to impl and returns impl's Status
 * unchanged. All behaviour therefore lives in the implementation chosen at construction: a new
 * C2CWSManager by default, or any port implementation passed in.
 */
package tw.org.taltalix.c2c.ws;

import java.rmi.RemoteException;

import tw.org.taltalix.c2c.C2CWSManager;

/**
 * Implementing the port interface as well as Skeleton makes the compiler require a forwarding
 * method for every port operation, because the class isn't abstract.
 */
public class CtocSOAPbindingSkeleton implements CtocSOAPport_PortType, org.apache.axis.wsdl.Skeleton {
    /**
     * Target of every forwarding call, set once by a constructor and never reassigned here. If the
     * one-argument constructor is given null, each operation throws NullPointerException on its
     * first call.
     */
    private CtocSOAPport_PortType impl;
    /**
     * Maps an operation name to a list of descriptors, so one name could hold several entries.
     * Every name registered below is distinct, so each list holds exactly one element. Hashtable
     * rejects null keys, so looking up a null name throws rather than returning null.
     */
    private static java.util.Map _myOperations = new java.util.Hashtable();
    /**
     * Holds all seventeen descriptors in the order the static block adds them, which is neither
     * alphabetical nor by code number.
     */
    private static java.util.Collection _myOperationsList = new java.util.ArrayList();

    /**
    * Returns List of OperationDesc objects with this name
    */
    public static java.util.List getOperationDescByName(java.lang.String methodName) {
        // An unregistered name yields null, not an empty list. For a registered name the caller
        // gets the stored list itself, so any change the caller makes alters the shared registry.
        return (java.util.List)_myOperations.get(methodName);
    }

    /**
    * Returns Collection of OperationDescs
    */
    public static java.util.Collection getOperationDescs() {
        // Returns the static collection itself, not a copy. It is already complete when a caller
        // sees it, because the class's static initializer finishes before any of its static
        // methods can run.
        return _myOperationsList;
    }

    static {
        // Runs once, when the class is initialized. Each of the seventeen blocks below repeats the
        // same steps: describe the single input parameter, create the operation with its return
        // element, set the return type, body element and SOAPAction, then register it in both the
        // list and the map. In every block the operation name string is the same as the Java
        // method name below, so adding an operation means adding a block here and a matching
        // method.
        org.apache.axis.description.OperationDesc _oper;
        // Both locals are reused by every block, so each block must assign them afresh before
        // registering.
        org.apache.axis.description.ParameterDesc[] _params;
        // There is one IN parameter, an unqualified element named parameter, typed by a schema
        // type with the same local name as its Java class. The two false flags keep it in the SOAP
        // body rather than a header.
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C021_IntersectionRequest"), C021_IntersectionRequest.class, false, false), 
        };
        // The third argument names the return element; it reuses the unqualified name parameter,
        // so a request element and its response element share a name and differ only in type.
        _oper = new org.apache.axis.description.OperationDesc("OP_C021IntersectionRequest", _params, new javax.xml.namespace.QName("", "parameter"));
        // Every operation in this block and below returns the same Status schema type, matching
        // the Status return type of each Java method.
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        // The namespace-qualified body element name identifies an incoming message as this
        // operation, unlike the parameter element, which has no namespace.
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C021IntersectionRequest"));
        // SOAPAction strings are written out per operation rather than built from the name, so
        // editing one changes the advertised header value for that operation alone.
        _oper.setSoapAction("urn:#OP_C021IntersectionRequest");
        // The operation goes into the ordered collection unconditionally, before the map is
        // updated.
        _myOperationsList.add(_oper);
        // Creates the name's list only on first use, so a second registration under the same name
        // would append to it rather than replace it.
        if (_myOperations.get("OP_C021IntersectionRequest") == null) {
            _myOperations.put("OP_C021IntersectionRequest", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C021IntersectionRequest")).add(_oper);
        // Same steps as the block above; only the schema type, Java class, names and SOAPAction
        // change.
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C023_VDRequest"), C023_VDRequest.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C023VDRequest", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C023VDRequest"));
        // This SOAPAction is built from the request type's name rather than from the operation
        // name.
        _oper.setSoapAction("urn:#C023_VDRequest");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C023VDRequest") == null) {
            _myOperations.put("OP_C023VDRequest", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C023VDRequest")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C029_RunTiming"), C029_RunTiming.class, false, false), 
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
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C022_EquipmentTiming"), C022_EquipmentTiming.class, false, false), 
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
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C024_VDResponse"), C024_VDResponse.class, false, false), 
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
        // The operation name, element name, schema type and Java class in this block are spelled
        // identically; changing one spelling without the others breaks the match between
        // descriptor, message and method.
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C030_ResponeRunTiming"), C030_ResponeRunTiming.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C030ResponeRunTiming", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C030ResponeRunTiming"));
        _oper.setSoapAction("urn:#OP_C030ResponeRunTiming");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C030ResponeRunTiming") == null) {
            _myOperations.put("OP_C030ResponeRunTiming", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C030ResponeRunTiming")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C041_ResponseChainActive"), C041_ResponseChainActive.class, false, false), 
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
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C040_ChainActive"), C040_ChainActive.class, false, false), 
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
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C031_RequestSignalStrategy"), C031_RequestSignalStrategy.class, false, false), 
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
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C032_SignalStrategy"), C032_SignalStrategy.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C032SignalStrategy", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C032SignalStrategy"));
        // This SOAPAction differs from the operation name in both prefix and underscore placement,
        // and is advertised exactly as written.
        _oper.setSoapAction("urn:#P_C032_SignalStrategy");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C032SignalStrategy") == null) {
            _myOperations.put("OP_C032SignalStrategy", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C032SignalStrategy")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C033_HighwayEvent"), C033_HighwayEvent.class, false, false), 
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
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C034_RecommendCMSMsg"), C034_RecommendCMSMsg.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C034RecommendCMSMsg", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C034RecommendCMSMsg"));
        // This SOAPAction inserts an underscore that the operation name lacks.
        _oper.setSoapAction("urn:#OP_C034_RecommendCMSMsg");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C034RecommendCMSMsg") == null) {
            _myOperations.put("OP_C034RecommendCMSMsg", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C034RecommendCMSMsg")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C035_RequestCMSMsg"), C035_RequestCMSMsg.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C035RequestCMSMsg", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C035RequestCMSMsg"));
        // This SOAPAction has a different prefix from the operation name.
        _oper.setSoapAction("urn:#O_C035RequestCMSMsg");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C035RequestCMSMsg") == null) {
            _myOperations.put("OP_C035RequestCMSMsg", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C035RequestCMSMsg")).add(_oper);
        // As in the other blocks, the names here are spelled the same as the Java class and method
        // they must line up with.
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C036_RequestEquipmet"), C036_RequestEquipmet.class, false, false), 
        };
        _oper = new org.apache.axis.description.OperationDesc("OP_C036RequestEquipmet", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C036RequestEquipmet"));
        _oper.setSoapAction("urn:#OP_C036RequestEquipmet");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C036RequestEquipmet") == null) {
            _myOperations.put("OP_C036RequestEquipmet", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C036RequestEquipmet")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C037_ResponseEquipment"), C037_ResponseEquipment.class, false, false), 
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
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C038_RequestRoad"), C038_RequestRoad.class, false, false), 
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
        _params = new org.apache.axis.description.ParameterDesc[] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ctocwebservice", "C039_ResponseRoad"), C039_ResponseRoad.class, false, false), 
        };
        // The last registration. After this block, both stores hold seventeen entries, and each
        // list in the map has one descriptor.
        _oper = new org.apache.axis.description.OperationDesc("OP_C039ResponseRoad", _params, new javax.xml.namespace.QName("", "parameter"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://ctocwebservice", "Status"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://ctocwebservice", "OP_C039ResponseRoad"));
        _oper.setSoapAction("urn:#OP_C039ResponseRoad");
        _myOperationsList.add(_oper);
        if (_myOperations.get("OP_C039ResponseRoad") == null) {
            _myOperations.put("OP_C039ResponseRoad", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("OP_C039ResponseRoad")).add(_oper);
    }

    /**
     * Each skeleton built this way constructs its own separate C2CWSManager to receive the calls.
     */
    public CtocSOAPbindingSkeleton() {
        this.impl = new C2CWSManager();
    }

    /**
     * Lets any port implementation receive the calls. The reference is stored as given, with no
     * null check.
     */
    public CtocSOAPbindingSkeleton(CtocSOAPport_PortType impl) {
        this.impl = impl;
    }


	/**
	 * Forwards the request object unmodified, including null, and returns impl's Status as is,
	 * including null. RemoteException and runtime exceptions from impl propagate to the caller.
	 */
	@Override
	public Status OP_C021IntersectionRequest(
			C021_IntersectionRequest parameter) throws RemoteException {
		Status ret = impl.OP_C021IntersectionRequest(parameter);
        return ret;
	}


	/**
	 * Same pass-through: no validation, no wrapping of exceptions, and no change to the returned
	 * Status.
	 */
	@Override
	public Status OP_C023VDRequest(C023_VDRequest parameter)
			throws RemoteException {
		Status ret = impl.OP_C023VDRequest(parameter);
        return ret;
	}


	@Override
	public Status OP_C029RunTiming(C029_RunTiming parameter)
			throws RemoteException {
		Status ret = impl.OP_C029RunTiming(parameter);
        return ret;
	}


	@Override
	public Status OP_C022EquipmentTiming(C022_EquipmentTiming parameter)
			throws RemoteException {
		Status ret = impl.OP_C022EquipmentTiming(parameter);
        return ret;
	}


	@Override
	public Status OP_C024VDResponse(C024_VDResponse parameter)
			throws RemoteException {
		Status ret = impl.OP_C024VDResponse(parameter);
        return ret;
	}


	/**
	 * Forwards to the identically named method on impl; the spelling must match the port interface
	 * for the override to compile.
	 */
	@Override
	public Status OP_C030ResponeRunTiming(C030_ResponeRunTiming parameter)
			throws RemoteException {
		Status ret = impl.OP_C030ResponeRunTiming(parameter);
        return ret;
	}


	@Override
	public Status OP_C041ResponseChainActive(
			C041_ResponseChainActive parameter) throws RemoteException {
		Status ret = impl.OP_C041ResponseChainActive(parameter);
        return ret;
	}


	/**
	 * Pass-through like the others. Nothing in the skeleton keeps state between calls, so
	 * concurrent requests share only impl.
	 */
	@Override
	public Status OP_C040ChainActive(C040_ChainActive parameter)
			throws RemoteException {
		Status ret = impl.OP_C040ChainActive(parameter);
        return ret;
	}


	@Override
	public Status OP_C031RequestSignalStrategy(
			C031_RequestSignalStrategy parameter) throws RemoteException {
		Status ret = impl.OP_C031RequestSignalStrategy(parameter);
        return ret;
	}


	@Override
	public Status OP_C032SignalStrategy(C032_SignalStrategy parameter)
			throws RemoteException {
		Status ret = impl.OP_C032SignalStrategy(parameter);
        return ret;
	}


	@Override
	public Status OP_C033HighwayEvent(C033_HighwayEvent parameter)
			throws RemoteException {
		Status ret = impl.OP_C033HighwayEvent(parameter);
        return ret;
	}


	@Override
	public Status OP_C034RecommendCMSMsg(C034_RecommendCMSMsg parameter)
			throws RemoteException {
		Status ret = impl.OP_C034RecommendCMSMsg(parameter);
        return ret;
	}


	@Override
	public Status OP_C035RequestCMSMsg(C035_RequestCMSMsg parameter)
			throws RemoteException {
		Status ret = impl.OP_C035RequestCMSMsg(parameter);
        return ret;
	}


	/**
	 * Forwards to impl under the same name as its descriptor in the static block.
	 */
	@Override
	public Status OP_C036RequestEquipmet(C036_RequestEquipmet parameter)
			throws RemoteException {
		Status ret = impl.OP_C036RequestEquipmet(parameter);
        return ret;
	}


	@Override
	public Status OP_C037ResponseEquipment(C037_ResponseEquipment parameter)
			throws RemoteException {
		Status ret = impl.OP_C037ResponseEquipment(parameter);
        return ret;
	}


	@Override
	public Status OP_C038RequestRoad(C038_RequestRoad parameter)
			throws RemoteException {
		Status ret = impl.OP_C038RequestRoad(parameter);
        return ret;
	}


	/**
	 * The last of the seventeen pass-throughs. An operation added to the port interface needs a
	 * method here, or this class stops compiling.
	 */
	@Override
	public Status OP_C039ResponseRoad(C039_ResponseRoad parameter)
			throws RemoteException {
		Status ret = impl.OP_C039ResponseRoad(parameter);
        return ret;
	}

}
