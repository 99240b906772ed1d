/*
 * Server-side dispatcher for MessageQueueRMIImpl under the RMI skeleton protocol. dispatch turns
 * an incoming call into a case number, reads the arguments from the call's input stream in
 * declared order, and releases that stream. It then invokes the matching method on the target
 * object and writes any result to the result stream. Case numbers follow the order of the
 * operations array, which is sorted by method name, and the per-method hashes map to the same
 * numbers. getOperations exposes a copy of that array.
 */
package tw.org.taltalix.queue;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * This class implement the skeleton 
 */
public final class MessageQueueRMIImpl_Skel implements Skeleton {

	/**
	 * Index in this array equals the case number in dispatch, so reordering entries or adding a
	 * method means renumbering the switch and the hash branches together.
	 */
	private static final Operation[] operations = {
				new Operation("void addQueue(java.lang.String)"),
				new Operation("void delQueue(java.lang.String)"),
				new Operation("java.lang.String getQueueNames()[]"),
				new Operation("tw.org.taltalix.queue.QueueStatus getQueueStatus()[]"),
				new Operation("int getRegisteredTypes(java.lang.String)[]"),
				new Operation("java.lang.String makeSerialName()"),
				new Operation("tw.org.taltalix.queue.QueueData peek(java.lang.String)"),
				new Operation("tw.org.taltalix.queue.QueueData pop(java.lang.String)"),
				new Operation("tw.org.taltalix.queue.QueueData popAll(java.lang.String)[]"),
				new Operation("void push(int, java.lang.Object)"),
				new Operation("void push(java.lang.String, int, java.lang.Object)"),
				new Operation("void register(java.lang.String, int)"),
				new Operation("void unregister(java.lang.String, int)")
		};

	/**
	 * Checked only for calls that arrive with a non-negative operation number.
	 */
	private static final long interfaceHash = -146514018323212382L;

/* (non-Javadoc)
 * @see java.rmi.server.Skeleton#dispatch(java.rmi.Remote, java.rmi.server.RemoteCall, int, long)
 */
public void dispatch(Remote obj, RemoteCall conn, int opnum, long hash)
	throws Exception
{
	// A negative opnum means the caller names the method by a per-method hash instead of an index;
	// for example, a call carrying the hash in the first branch becomes case 0 and runs addQueue.
	// An unknown hash fails with UnmarshalException before anything is read.
	if (opnum < 0) {
		if (hash == 8734549184291447769L) {
			opnum = 0;
		} else if (hash == 2056835090747265077L) {
			opnum = 1;
		} else if (hash == -6173013303873357360L) {
			opnum = 2;
		} else if (hash == -6925296548522240050L) {
			opnum = 3;
		} else if (hash == 4951956057429905812L) {
			opnum = 4;
		} else if (hash == 7494247756235018674L) {
			opnum = 5;
		} else if (hash == 7666062446540147999L) {
			opnum = 6;
		} else if (hash == 5433884638980310334L) {
			opnum = 7;
		} else if (hash == 4268962850406292594L) {
			opnum = 8;
		} else if (hash == 4366348145914768870L) {
			opnum = 9;
		} else if (hash == 1827110100672348673L) {
			opnum = 10;
		} else if (hash == 1408476902469382765L) {
			opnum = 11;
		} else if (hash == -2742522563397370464L) {
			opnum = 12;
		} else {
			throw new UnmarshalException("invalid method hash");
		}
	} else {
		// With an index, the interface hash must match; otherwise the caller was built against a
		// different method list and the index could point at the wrong method.
		if (hash != interfaceHash)
			throw new SkeletonMismatchException("interface hash mismatch");
	}

	// Throws ClassCastException if the skeleton is handed any other remote object type.
	MessageQueueRMIImpl server = (MessageQueueRMIImpl) obj;
	switch (opnum) {
	case 0: // addQueue(String)
	{
		String $param_String_1;
		try {
			ObjectInput in = conn.getInputStream();
			// readObject returns whatever was sent, and the cast fails with ClassCastException if
			// it is not a String; a null argument passes through to addQueue.
			$param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			// Released in finally so the input side is freed even when unmarshalling fails, and
			// always before the server method runs.
			conn.releaseInputStream();
		}
		// An exception thrown here leaves dispatch without writing a result and propagates out to
		// the RMI runtime.
		server.addQueue($param_String_1);
		try {
			// A void method still opens the result stream with true for a normal return, so the
			// caller receives an acknowledgement with no payload.
			conn.getResultStream(true);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 1: // delQueue(String)
	{
		String $param_String_1;
		try {
			ObjectInput in = conn.getInputStream();
			$param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			conn.releaseInputStream();
		}
		server.delQueue($param_String_1);
		try {
			conn.getResultStream(true);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 2: // getQueueNames()
	{
		// No arguments to read, so the input stream is released at once.
		conn.releaseInputStream();
		// getQueueNames runs only after the input stream is released, so a failure in it cannot
		// leave the stream held.
		String[] $result = server.getQueueNames();
		try {
			ObjectOutput out = conn.getResultStream(true);
			// The array is written as one object, so a null result reaches the caller as null.
			out.writeObject($result);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 3: // getQueueStatus()
	{
		conn.releaseInputStream();
		QueueStatus[] $result = server.getQueueStatus();
		try {
			ObjectOutput out = conn.getResultStream(true);
			out.writeObject($result);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 4: // getRegisteredTypes(String)
	{
		String $param_String_1;
		try {
			ObjectInput in = conn.getInputStream();
			$param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			conn.releaseInputStream();
		}
		// An int array is an object too, so the result goes through writeObject like the other
		// arrays.
		int[] $result = server.getRegisteredTypes($param_String_1);
		try {
			ObjectOutput out = conn.getResultStream(true);
			out.writeObject($result);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 5: // makeSerialName()
	{
		conn.releaseInputStream();
		String $result = server.makeSerialName();
		try {
			ObjectOutput out = conn.getResultStream(true);
			out.writeObject($result);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 6: // peek(String)
	{
		String $param_String_1;
		try {
			ObjectInput in = conn.getInputStream();
			$param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			conn.releaseInputStream();
		}
		// peek, pop and popAll share this shape: one String argument in, one object result out,
		// with null passed through unchanged.
		QueueData $result = server.peek($param_String_1);
		try {
			ObjectOutput out = conn.getResultStream(true);
			out.writeObject($result);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 7: // pop(String)
	{
		String $param_String_1;
		try {
			ObjectInput in = conn.getInputStream();
			$param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			conn.releaseInputStream();
		}
		QueueData $result = server.pop($param_String_1);
		try {
			ObjectOutput out = conn.getResultStream(true);
			out.writeObject($result);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 8: // popAll(String)
	{
		String $param_String_1;
		try {
			ObjectInput in = conn.getInputStream();
			$param_String_1 = (String) in.readObject();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			conn.releaseInputStream();
		}
		QueueData[] $result = server.popAll($param_String_1);
		try {
			ObjectOutput out = conn.getResultStream(true);
			out.writeObject($result);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 9: // push(int, Object)
	{
		int $param_int_1;
		Object $param_Object_2;
		try {
			ObjectInput in = conn.getInputStream();
			// Primitive int arguments are read with readInt and objects with readObject; the read
			// order must match the order the caller wrote them, here int then Object.
			$param_int_1 = in.readInt();
			// The pushed object's class must be loadable here, or the ClassNotFoundException is
			// rethrown as an UnmarshalException.
			$param_Object_2 = (Object) in.readObject();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			conn.releaseInputStream();
		}
		server.push($param_int_1, $param_Object_2);
		try {
			conn.getResultStream(true);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 10: // push(String, int, Object)
	{
		String $param_String_1;
		int $param_int_2;
		Object $param_Object_3;
		try {
			ObjectInput in = conn.getInputStream();
			// Order is String, int, Object, matching the parameter list of push(String, int,
			// Object).
			$param_String_1 = (String) in.readObject();
			$param_int_2 = in.readInt();
			$param_Object_3 = (Object) in.readObject();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			conn.releaseInputStream();
		}
		server.push($param_String_1, $param_int_2, $param_Object_3);
		try {
			conn.getResultStream(true);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 11: // register(String, int)
	{
		String $param_String_1;
		int $param_int_2;
		try {
			ObjectInput in = conn.getInputStream();
			// register and unregister read the same String then int pair.
			$param_String_1 = (String) in.readObject();
			$param_int_2 = in.readInt();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			conn.releaseInputStream();
		}
		server.register($param_String_1, $param_int_2);
		try {
			conn.getResultStream(true);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	case 12: // unregister(String, int)
	{
		String $param_String_1;
		int $param_int_2;
		try {
			ObjectInput in = conn.getInputStream();
			$param_String_1 = (String) in.readObject();
			$param_int_2 = in.readInt();
		} catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			conn.releaseInputStream();
		}
		server.unregister($param_String_1, $param_int_2);
		try {
			conn.getResultStream(true);
		} catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
	}

	default:
		// Reached when an index is at least the number of operations, such as 13; negative values
		// never get here because they were remapped or rejected above.
		throw new UnmarshalException("invalid method number");
	}
}

	/* (non-Javadoc)
	 * @see java.rmi.server.Skeleton#getOperations()
	 */
	public Operation[] getOperations() {
		// Cloned so callers cannot replace entries of the shared static array.
		return (Operation[]) operations.clone();
	}
}
