/*
 * Keeps RMI name-to-object bindings in memory inside this JVM, so callers can look objects up
 * without going through the network. Every caller uses the one instance from getRegistry, and the
 * map is static, so all callers share one set of bindings. bind refuses a name that is already
 * taken, unbind and lookup refuse unknown names, and rebind silently overwrites.
 */
package tw.org.taltalix.rmi;

import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Local Registry實作<br>
 * 把實際存放RMI物件 cache起來，不必再透過 network.
 */
public class LocalRegistry implements Registry {

  static private LocalRegistry singleton = new LocalRegistry();
  /**
   * Hashtable throws NullPointerException for a null key or value, so a null name or null object
   * can never be stored here.
   */
  static private Map<String, Remote> registryMap = new Hashtable<String, Remote>(); //Map<rebindName, rebindObj>

  public static Registry getRegistry() {
    return singleton;
  }

  private LocalRegistry() {
  }

  //============Registry interface==================//
  public void bind(String name, Remote obj)
      throws RemoteException, AlreadyBoundException, AccessException {

    if (registryMap.containsKey(name))
      throw new AlreadyBoundException(name);
    else
      registryMap.put(name, obj);
  }

  public void unbind(String name)
      throws RemoteException, NotBoundException, AccessException {

    if (!registryMap.containsKey(name))
      throw new NotBoundException(name);
    else
      registryMap.remove(name);
  }

  public void rebind(String name, Remote obj)
      throws RemoteException, AccessException {

    registryMap.put(name, obj);
  }

  public String[] list()
      throws RemoteException, AccessException {

    Set<String> keyset = registryMap.keySet();
    // The array is sized from the key set and then filled, so list returns a snapshot in the
    // Hashtable's iteration order.
    String [] keys = new String[keyset.size()];
    keyset.toArray(keys);
    return keys;
  }

  public Remote lookup(String name)
      throws RemoteException, NotBoundException, AccessException {

    if (!registryMap.containsKey(name))
      throw new NotBoundException(name);
    else
      return registryMap.get(name);
  }
}
