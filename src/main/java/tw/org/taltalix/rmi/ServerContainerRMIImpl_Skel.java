/*
 * Dispatches incoming RMI calls to a ServerContainerRMIImpl: dispatch works out which of four
 * operations is wanted, reads its argument from the call, invokes the matching method on the
 * server object and writes the result back. The operations array lists the method signatures in
 * the same index order the switch in dispatch uses, so an opnum and an entry of operations name
 * the same method. No instance state is kept; each call uses only the passed object and
 * RemoteCall.
 */
package tw.org.taltalix.rmi;

public final class ServerContainerRMIImpl_Skel
    implements java.rmi.server.Skeleton
{    private static final java.rmi.server.Operation[] operations = {
            new java.rmi.server.Operation("boolean add(java.lang.String)"),
            new java.rmi.server.Operation("java.lang.String list()[]"),
            new java.rmi.server.Operation("boolean remove(java.lang.String)"),
            new java.rmi.server.Operation("void shutdown()")
        };
    
    /**
     * Hash of the remote interface. Callers that pass a non-negative opnum must send this value,
     * or dispatch rejects the call before touching the server.
     */
    private static final long interfaceHash = 4269342477767688018L;
    
    /**
     * Returns a copy so callers cannot replace entries of the shared static array.
     */
    public java.rmi.server.Operation[] getOperations() {
        return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
        throws java.lang.Exception
    {
        // A negative opnum means the caller names the method by its method hash instead. Each of
        // the four accepted hashes maps to that method's index in operations, and any other hash
        // is an unmarshalling error.
        if (opnum < 0) {
            if (hash == -5129849197140531949L)
            {
                opnum = 0;
            }
            else if (hash == 2571371476350237748L)
            {
                opnum = 1;
            }
            else if (hash == -7371028326840638641L)
            {
                opnum = 2;
            }
            else if (hash == -7207851917985848402L)
            {
                opnum = 3;
            }
            else
            {
                throw new java.rmi.UnmarshalException("invalid method hash");
            }
        }
        else
        {
            // With an explicit opnum the method hash is not consulted, only the interface hash. An
            // opnum above 3 still reaches the default branch below.
            if (hash != interfaceHash)
                throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }
        
        tw.org.taltalix.rmi.ServerContainerRMIImpl server = (tw.org.taltalix.rmi.ServerContainerRMIImpl) obj;
        switch (opnum) {
        case 0: // add(String)
        {
            // read arguments
            java.lang.String $param_String_1;
            // The input stream is released in finally, so it is freed both after a good read and
            // when reading the argument fails, and before the server method runs.
            try {
                java.io.ObjectInput in = call.getInputStream();
                $param_String_1 = (java.lang.String) in.readObject();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // call server
            boolean $result_1 = server.add($param_String_1);
            // return result
            try {
                // Passing true requests a stream for a normal return. The boolean result is then
                // written as a primitive, not as an object.
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeBoolean($result_1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
        }
        
        case 1: // list()
        {
            // read arguments (none to read)
            call.releaseInputStream();
            // call server
            java.lang.String[] $result_2 = server.list();
            // return result
            try {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_2);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
        }
        
        case 2: // remove(String)
        {
            // read arguments
            java.lang.String $param_String_2;
            try {
                java.io.ObjectInput in = call.getInputStream();
                $param_String_2 = (java.lang.String) in.readObject();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // call server
            boolean $result_3 = server.remove($param_String_2);
            // return result
            try {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeBoolean($result_3);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
        }
        
        case 3: // shutdown()
        {
            // read arguments (none to read)
            call.releaseInputStream();
            // call server
            server.shutdown();
            // return result
            try {
                // The result stream is opened although nothing is written to it, so a void method
                // still sends a normal-return reply.
                java.io.ObjectOutput out = call.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
        }
        
        default:
            throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
}
