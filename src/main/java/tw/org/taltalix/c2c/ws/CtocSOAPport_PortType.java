/*
 * Declares the seventeen remote operations of the SOAP port. Each takes one request bean and
 * returns a Status. CtocSOAPportSoapBindingSkeleton both implements this interface and forwards
 * every call to another implementation of it.
 */
package tw.org.taltalix.c2c.ws;

/**
 * Because the interface extends java.rmi.Remote, each method declares RemoteException, and callers
 * of any operation must catch or propagate it.
 */
public interface CtocSOAPport_PortType extends java.rmi.Remote {
    /**
     * Every operation follows one shape: its parameter type is named after the operation with an
     * underscore after the code, and its single argument is named parameter to match the part name
     * registered in the skeleton.
     */
    public Status OP_C021IntersectionRequest(C021_IntersectionRequest parameter) throws java.rmi.RemoteException;
    public Status OP_C023VDRequest(C023_VDRequest parameter) throws java.rmi.RemoteException;
    public Status OP_C029RunTiming(C029_RunTiming parameter) throws java.rmi.RemoteException;
    public Status OP_C022EquipmentTiming(C022_EquipmentTiming parameter) throws java.rmi.RemoteException;
    public Status OP_C024VDResponse(C024_VDResponse parameter) throws java.rmi.RemoteException;
    public Status OP_C030ResponeRunTiming(C030_ResponeRunTiming parameter) throws java.rmi.RemoteException;
    public Status OP_C041ResponseChainActive(C041_ResponseChainActive parameter) throws java.rmi.RemoteException;
    public Status OP_C040ChainActive(C040_ChainActive parameter) throws java.rmi.RemoteException;
    public Status OP_C031RequestSignalStrategy(C031_RequestSignalStrategy parameter) throws java.rmi.RemoteException;
    public Status OP_C032SignalStrategy(C032_SignalStrategy parameter) throws java.rmi.RemoteException;
    public Status OP_C033HighwayEvent(C033_HighwayEvent parameter) throws java.rmi.RemoteException;
    public Status OP_C034RecommendCMSMsg(C034_RecommendCMSMsg parameter) throws java.rmi.RemoteException;
    public Status OP_C035RequestCMSMsg(C035_RequestCMSMsg parameter) throws java.rmi.RemoteException;
    public Status OP_C036RequestEquipmet(C036_RequestEquipmet parameter) throws java.rmi.RemoteException;
    public Status OP_C037ResponseEquipment(C037_ResponseEquipment parameter) throws java.rmi.RemoteException;
    public Status OP_C038RequestRoad(C038_RequestRoad parameter) throws java.rmi.RemoteException;
    public Status OP_C039ResponseRoad(C039_ResponseRoad parameter) throws java.rmi.RemoteException;
}
