package tw.org.taltalix.rmi;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

import tw.org.taltalix.util.JndiEnvInitial;

/**
 * RMI Server 物件的基礎類別。<br>
 * 建立時會啟動(或找到) rmiregistry，並把自己綁到 remote registry 與 {@link LocalRegistry}。
 * <p>放RMI Server時，可使用下面這組參數(MY_APP.policy為你持有此檔的路徑)
 * <PRE>
 * -Djava.security.policy=file:MY_APP.policy
 * -Dsun.jnu.encoding=MS950
 * -Dfile.encoding=MS950
 * -Duser.language: zh
 * -Duser.Country: TW
 * </PRE>
 */
public abstract class AbstractRMIImpl extends UnicastRemoteObject {

	protected Logger logger = Logger.getLogger(AbstractRMIImpl.class);

	/**
	 * 記錄 policy 與 security manager 的狀態(目前不設定)
	 */
	protected static void setSecurity(String polfile)  {
		Logger initLogger = Logger.getLogger(AbstractRMIImpl.class);
		try {
			if (System.getSecurityManager()==null) {
			    initLogger.info("先不設定: Setting policy["+ polfile + "]... ");
				initLogger.info("先不設定: Setting security manager... ");
			}
			else {
				initLogger.info("Security manager has already been set");
			}
		}
		catch (Exception e) {
			initLogger.fatal("Start failed!", e);
			System.exit(1);
		}
	}
	
	static  {
		setSecurity(JndiEnvInitial.getProperty("APP_POLICY"));
	}
	
	
	protected String host = "";

	protected int port = JndiEnvInitial.getIntProperty("RMIREGISTRY_PORT", Registry.REGISTRY_PORT);

	protected String name = "";

	/**
	 * constructor with name, and port with log4j logger.
	 * @param name The RMI binding name.
	 * @param port The port to create Registry and bind.
	 * @param logger The logger to logging.
	 * @throws RemoteException If sth go wrong.
	 */
	public AbstractRMIImpl(String name, int port, Logger logger) throws RemoteException {
		if (logger != null)
			this.logger = logger;
		try {
			host = InetAddress.getLocalHost().getHostName();
			this.port = port;
			this.name = name;
		}
		catch (UnknownHostException ue) {
		    this.logger.fatal("Unknown Host: "+ host, ue);
			System.exit(1);
		}

		try {
			rebindRemote();
			rebindLocal();
		}
		catch (Exception e) {
		    this.logger.fatal("Initialization failed", e);
			System.exit(1);
		}
	}

	/**
	 * constructor with name and port with default logger.
	 * @param name The RMI binding name
	 * @param port The port to create Registry and bind
	 * @throws RemoteException If sth go wrong.
	 */
	public AbstractRMIImpl(String name, int port) throws RemoteException {
	    this(name, port, null);
	}

	/**
	 * constructor with name only, default port and default logger.
	 * @param name The RMI binding name
	 * @throws RemoteException If sth go wrong.
	 */
	public AbstractRMIImpl(String name) throws RemoteException {
		this(name, JndiEnvInitial.getIntProperty("RMIREGISTRY_PORT", Registry.REGISTRY_PORT), null);
	}

	/**
	 * constructor with name and log4j logger. and default port
	 * @param name The RMI binding name
	 * @param logger The logger to logging
	 * @throws RemoteException If sth go wrong.
	 */
	public AbstractRMIImpl(String name, Logger logger) throws RemoteException {
		this(name, JndiEnvInitial.getIntProperty("RMIREGISTRY_PORT", Registry.REGISTRY_PORT), logger);
	}

	/**
	 * Makes the remote object available to <b>Remote Clients</b>.
	 * If the registry is not running, will try to start it.
	 */
	protected void rebindRemote() throws ConnectException, RemoteException, MalformedURLException {
		try {
			logger.info("Start rmiregistry on port:" +port);
			createRegistry(port);	// start rmiregistry automatically.
			logger.info("Binding remote interface //" + host + "/" + name + "... ");
			Naming.rebind("//" +host +":" +port +"/" +name, this);
			logger.info("ok");
		}
		catch (java.rmi.ConnectException ce) {
		    logger.info("Bind failed: rmiregistry is not running.");
			logger.info("Start rmiregistry on port(retry):" +port);
			createRegistry(port);
			Naming.rebind("//" +host +":" +port +"/" +name, this); //retry once
		}
		catch (RemoteException re) {
		    logger.error("Bind failed: //" + host + "/" + name, re);
			throw re;
		}
		catch (MalformedURLException me) {
		    logger.error("Bind failed: //" + host + "/" + name, me);
			throw me;
		}
	}

	/**
	 * Makes the remote object available to <b>Local Clients</b>.
	 */
	protected void rebindLocal() throws RemoteException {
		try {
			logger.info("Binding local interface /" + name + "... ");
			Registry reg = LocalRegistry.getRegistry();
			reg.rebind(name, this);
			logger.info("ok");
		}
		catch (RemoteException re) {
		    logger.error("Bind failed: /" + name, re);
			throw re;
		}
	}

	/**
	 * <B>啟動 Java RMI registry on port 1099.</B>
	 * 先呼叫此method，再用Naming提供的
	 * naming.rebind("//localhost:portno/" + name, obj)
	 * 進行binding
	 */
	public void createRegistry() {
		createRegistry(Registry.REGISTRY_PORT);
	}

	/**
	 * <B>啟動 Java RMI registry on port.</B>
	 * 先呼叫此method，再用Naming提供的
	 * naming.rebind("//localhost:" + portno + "/" + name, obj)
	 * 進行binding
	 */
	public void createRegistry(int port) {
		Logger staticLogger = Logger.getLogger(ServerContainerRMIImpl.class);
		try {
		    LocateRegistry.createRegistry(port);
		}
		catch(RemoteException e) {
		    staticLogger.info("Can't create Registry on port "+ port +". Test for exsistence.");
			try {
				Registry reg = LocateRegistry.getRegistry(port);
				String svrs[] = reg.list();
				staticLogger.info("A Registry with the following servers is located on port "+ port +".");
				for (int i=0; i<svrs.length; i++) staticLogger.info(svrs[i]);
			}
			catch(RemoteException e1) {
				staticLogger.error("Can't create nor locate Registry on port "+ port +". Exit.", e1);
				System.exit(1);
			}
		}
	}
}
