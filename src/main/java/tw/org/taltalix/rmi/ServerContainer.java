package tw.org.taltalix.rmi;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.HashMap;
import java.util.Map;

/**
 * 能動態新增取代 RMI Serve-side Object 的概念
 */
public class ServerContainer {
	private Map servers = new HashMap();

	public ServerContainer() {	
	}
	
	/**
	 * 加入RMI SERVER OBJ
	 */
	public boolean add(String svrname) {
		Class cls=null;

		try {
			cls = Class.forName(svrname);
			Object svr = cls.newInstance();
			servers.put(svrname, svr);
			return true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		System.out.println(svrname);
		return false;
	}
	
	/**
	 * 啟動 Java RMI registry on default port 1099.<br>
	 * 先呼叫此method，再用Naming提供的。<br>
	 * <code>naming.rebind("//myhost/svr", svr_obj)</code>。
	 * 進行binding
	 */
	public static void createRegistry() {
		createRegistry(Registry.REGISTRY_PORT);
	}

	/**
	 * 啟動 Java RMI registry.<br>
	 * 先呼叫此method，再用Naming提供的。<br>
	 * <code>naming.rebind("//myhost:portno/svr", svr_obj)</code>。
	 * 進行binding
	 * @param port registry 的port
	 */
	public static void createRegistry(int port) {
		try {
			LocateRegistry.createRegistry(port);
		}
		catch(RemoteException e) {
			System.out.println("Can't create Registry on port "+ port +". Test for exsistence.");
			try {
				Registry reg = LocateRegistry.getRegistry(port);
				String svrs[] = reg.list();
				System.out.println("A Registry with the following servers is located on port "+ port +".");
				for (int i=0; i<svrs.length; i++) System.out.println(svrs[i]);
			}
			catch(RemoteException e1) {
				System.out.println("Can't create nor locate Registry on port "+ port +". Exit.");
				e1.printStackTrace();
				System.exit(1);
			}
		}
	}

	/**
	 * create a RMI container
	 * @param arg class names of the RMI server objects to add
	 */
	public static void main(String[] arg) {
		createRegistry();

		ServerContainer container = new ServerContainer();
		for (int i = 0; i <arg.length; i++) {
			container.add(arg[i]);
		}
	}
}
