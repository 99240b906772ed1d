package tw.org.taltalix.rmi;

import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

/**
 * 能動態新增取代 RMI Serve-side Object 的概念 <br>
 * 以容器名稱建立掛點，再把 RMI 物件的類別名稱加入，由此 Container 管轄。
 * 例如：
 * <PRE>
 * //建立 /HD 掛點作容器
 * <b>ServerContainerRMIImpl server = new ServerContainerRMIImpl("/HD");</b>
 * server.add("[RMI 物件的類別名稱]");
 * </PRE>
 * 加入的類別必須是 {@link AbstractRMIImpl} 的子類別，且有無參數的 constructor。
 */

public class ServerContainerRMIImpl extends AbstractRMIImpl implements ServerContainerRMI {
  private String instanceName;

	/**
	 * constructor with name and port.
	 * @param iname The container name, appended to "ServerContainer" to form the RMI binding name
	 * @param port The port to create RMI registry and bind
	 * @throws RemoteException If sth go wrong.
	 */
	public ServerContainerRMIImpl(String iname, int port) throws RemoteException {
		super(NAME+iname, port);
		instanceName = NAME+iname;
	}

	/**
	 * constructor with name.
	 * @param iname The container name, appended to "ServerContainer" to form the RMI binding name
	 * @throws RemoteException If sth go wrong.
	 */
	public ServerContainerRMIImpl(String iname) throws RemoteException {
		this(iname, Registry.REGISTRY_PORT);
	}

	/**
	 * 加入RMI SERVER OBJ
	 */
	public boolean add(String svrname) {
		logger.info(instanceName +" adding: "+ svrname);
		try {
			Class<? extends AbstractRMIImpl> cls = Class.forName(svrname, false, ServerContainerRMIImpl.class.getClassLoader())
					.asSubclass(AbstractRMIImpl.class);
			cls.newInstance();
			logger.info(instanceName +" add ok: "+ svrname);
			return true;
		}
		catch (Exception e) {
            logger.error(instanceName +" add failed: "+ svrname, e);
			return false;
		}
	}

	/**
	 * 移除RMI SERVER OBJ
	 */
	public boolean remove(String svrname) {
		logger.info(instanceName +" removing: "+ svrname);
		try {
			Registry reg = LocalRegistry.getRegistry();
			Remote svr = reg.lookup(svrname);
			reg.unbind(svrname);
		    logger.info(instanceName +" remove "+ svrname +" from local registry ok");

		    boolean succ = UnicastRemoteObject.unexportObject(svr, true);
			if (succ) {
				Naming.unbind(svrname);
			    logger.info(instanceName +" remove "+ svrname +" from remote registry ok");
			}
			else {
			    logger.info(instanceName +" remove "+ svrname +" from remote registry failed");
			}
			return true;
		}
		catch (Exception e) {
		    logger.error(instanceName +" remove failed: "+ svrname, e);
			return false;
		}
	}

	//============ServerContainerRMI interface.==================//
	/**
	 * 獲得所有註冊內容
	 */
	public String[] list() throws RemoteException {
		Registry reg = LocalRegistry.getRegistry();
		return reg.list();
	}

	/**
	 * 關閉 RMI Container, Server 以及 JVM.<br>
	 * 先把 local registry 上所有名稱從 remote registry 解除綁定。
	 */
	public void shutdown() throws RemoteException {
		String[] svr = list();
	    Registry reg =  LocateRegistry.getRegistry(port);
	    logger.info(instanceName +" Unbinding...");
		for (int i = 0; i< svr.length; i++) {
			try {
			    reg.unbind(svr[i]);
				logger.info('\t' + svr[i]);
			} catch (NotBoundException e) {
				logger.warn(instanceName +" "+ svr[i] +" NotBound", e);
			}
		}
	    logger.info(instanceName +" Shutting down...");
		System.exit(0);
	}

	/**
	 * Fire up the Container. It is ok to add RMI Facade when program runs.
	 * @param arg args[0] : The container name; others : other RMI Facade class names.
	 */
	public static void main(String[] arg) {
	    Logger staticLogger = Logger.getLogger(ServerContainerRMIImpl.class);
		if (arg.length == 0) {
			System.out.println("指令語法: java ServerContainerRMIImpl 容器名稱 [遠端物件類別...]");
			return;
		}
		try {
		    staticLogger.info("Starting container "+ arg[0]);

			String name = "/"+ arg[0];
			ServerContainerRMIImpl container =  new ServerContainerRMIImpl(name);
			for (int i = 1; i <arg.length; i++) {
				container.add(arg[i]);
			}
		}
		catch(RemoteException e) {
		    staticLogger.error(arg[0] + " start failed", e);
		}
	}
}
