package tw.org.taltalix.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 能動態新增取代 RMI Serve-side Object 的概念
 */

public interface ServerContainerRMI extends Remote {
  public static final String NAME = "ServerContainer";

  /**
   * 加入RMI SERVER OBJ
   */
  public boolean add(String svrname) throws RemoteException;
  
  /**
   * 移除RMI SERVER OBJ
   */
  public boolean remove(String svrname) throws RemoteException;

  /**
   * 獲得所有註冊內容
   */
  public String[] list() throws RemoteException;

  /**
   * 關閉 RMI Container, Server 以及 JVM.
   */
  void shutdown() throws RemoteException;
}
