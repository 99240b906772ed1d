/*
 * Implements every port operation by ignoring its request and returning null, with no exception
 * thrown.
 */
package tw.org.taltalix.c2c.ws;

import java.rmi.RemoteException;

/**
 * Because it satisfies the port interface, it can be given to the skeleton's one-argument
 * constructor; each skeleton call would then return a null Status.
 */
public class CtocSOAPportSoapBindingImpl implements CtocSOAPport_PortType{

	/**
	 * The parameter, including null, is never read.
	 */
	@Override
	public Status OP_C021IntersectionRequest(
			C021_IntersectionRequest parameter) throws RemoteException {
		// A null return, rather than a Status object, reaches whoever invoked the operation.
		return null;
	}

	@Override
	public Status OP_C023VDRequest(C023_VDRequest parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C029RunTiming(C029_RunTiming parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C022EquipmentTiming(C022_EquipmentTiming parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C024VDResponse(C024_VDResponse parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C030ResponeRunTiming(C030_ResponeRunTiming parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C041ResponseChainActive(
			C041_ResponseChainActive parameter) throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C040ChainActive(C040_ChainActive parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C031RequestSignalStrategy(
			C031_RequestSignalStrategy parameter) throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C032SignalStrategy(C032_SignalStrategy parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C033HighwayEvent(C033_HighwayEvent parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C034RecommendCMSMsg(C034_RecommendCMSMsg parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C035RequestCMSMsg(C035_RequestCMSMsg parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C036RequestEquipmet(C036_RequestEquipmet parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C037ResponseEquipment(C037_ResponseEquipment parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C038RequestRoad(C038_RequestRoad parameter)
			throws RemoteException {
		return null;
	}

	@Override
	public Status OP_C039ResponseRoad(C039_ResponseRoad parameter)
			throws RemoteException {
		// Like every other method here, it returns a null Status for any input.
		return null;
	}

}
