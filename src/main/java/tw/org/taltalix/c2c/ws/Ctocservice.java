/*
 * Declares the JAX-RPC service that supplies the port address and CtocSOAPport_PortType proxies,
 * either for the default address or for a given URL.
 */
package tw.org.taltalix.c2c.ws;

public interface Ctocservice extends javax.xml.rpc.Service {
    public java.lang.String getctocSOAPportAddress();

    public tw.org.taltalix.c2c.ws.CtocSOAPport_PortType getctocSOAPport() throws javax.xml.rpc.ServiceException;

    public tw.org.taltalix.c2c.ws.CtocSOAPport_PortType getctocSOAPport(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
