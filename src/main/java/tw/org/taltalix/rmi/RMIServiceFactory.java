package tw.org.taltalix.rmi;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;

import org.apache.log4j.Logger;

import tw.org.taltalix.util.JndiEnvInitial;

/**
 * 取得 RMI 物件的 factory.<br>
 * 先查 {@link LocalRegistry}，找不到再連接 remote registry。
 * <p>組態由 JndiEnvInitial 讀入，其中要設定的properties<br>
 * <pre>
APP_SERVER=<mark>localhost</mark>
RMIREGISTRY_PORT=<mark>1099</mark>
 * </pre>
 * <ol>
 * <li> APP_SERVER：遠端物件所在的 server。<br>
 * 若物件有設定 [物件名稱].SERVER，則以其為準。
 * <li> RMIREGISTRY_PORT：RMI REGISTRY的port。
 * </ol>
 * 另可設定 RMI_MAX_RETRY、RMI_RETRY_INTERVAL 與 FAIL_EXIT。
 * @see tw.org.taltalix.util.JndiEnvInitial
 */
public class RMIServiceFactory {
	static Logger defaultLogger = Logger.getLogger(RMIServiceFactory.class);

	/**
	 * 預設重試次數，此屬性若於組態上有設定，則會以其為準。
	 */
	public static final int RMI_MAX_RETRY = 30;
	/**
	 * 預設重試時為間隔時間(秒)，此屬性若於組態上有設定，則會以其為準。
	 */
	public static final int RMI_RETRY_INTERVAL = 0;

	/** 透過 JNDI 設定，attach 到遠端的 RMI 物件
	 * @return 遠端的 RMI 物件
	 * @param <T> the Remote interface reference
	 * @param obj 遠端物件名稱
	 * @exception NotBoundException RMI 遠端物件不存在
	 * @exception RemoteException Attach RMI 遠端物件發生問題
	 * @exception MalformedURLException Attach RMI 遠端物件失敗，使用的URL格式錯誤
	 */
	public static <T extends Remote> T getRMI(String obj)
	throws NotBoundException, RemoteException, MalformedURLException {
		String svr = JndiEnvInitial.getProperty(obj +".SERVER");
		String appServer = JndiEnvInitial.getProperty("APP_SERVER");
		if (svr == null)
			// server 預設與 APP_SERVER 同, port預設用 RMIREGISTRY_PORT
			svr = appServer == null ? null : appServer
						+ ":" +JndiEnvInitial.getProperty("RMIREGISTRY_PORT", "1099");
		else if (svr.indexOf(':') < 0)
			// 若object的SERVER有設定 ip 但沒有設定 port, port預設用 RMIREGISTRY_PORT
			svr += ":" +JndiEnvInitial.getProperty("RMIREGISTRY_PORT", "1099");

		int maxRetry = JndiEnvInitial.getIntProperty("RMI_MAX_RETRY", RMI_MAX_RETRY);
    	int retryInterval = JndiEnvInitial.getIntProperty("RMI_RETRY_INTERVAL", RMI_RETRY_INTERVAL);
		boolean failExit = Boolean.parseBoolean(JndiEnvInitial.getProperty("FAIL_EXIT", "true"));
		return getRMI(obj, svr, failExit, maxRetry, retryInterval);
	}

	/** 透過 JNDI 設定，attach 到遠端的 RMI 物件
	 * @return 遠端的 RMI 物件
	 * @param <T> the Remote interface reference
	 * @param obj 遠端物件名稱
	 * @param svr 遠端物件位置與PORT (IP:PORT)
	 * @exception NotBoundException RMI 遠端物件不存在
	 * @exception RemoteException Attach RMI 遠端物件發生問題
	 * @exception MalformedURLException Attach RMI 遠端物件失敗，使用的URL格式錯誤
	 */
	public static <T extends Remote> T getRMI(String obj, String svr)
	throws NotBoundException, RemoteException, MalformedURLException {
		int maxRetry = JndiEnvInitial.getIntProperty("RMI_MAX_RETRY", RMI_MAX_RETRY);
    	int retryInterval = JndiEnvInitial.getIntProperty("RMI_RETRY_INTERVAL", RMI_RETRY_INTERVAL);
		boolean failExit = Boolean.parseBoolean(JndiEnvInitial.getProperty("FAIL_EXIT", "true"));
		return getRMI(obj, svr, failExit, maxRetry, retryInterval);
	}

	/** 透過 JNDI 設定，attach 到遠端的 RMI 物件
	 * @return 遠端的 RMI 物件
	 * @param <T> the Remote interface reference
	 * @param obj 遠端物件名稱
	 * @param svr 遠端物件位置與PORT (IP:PORT)
	 * @param failExit Attach RMI iniative, 遠端物件連線失敗，指出是否中斷程式
	 * @param maxRetry Attach RMI iniative, 遠端物件連線失敗重試次數
	 * @param retryInterval Attach RMI iniative, 遠端物件連線失敗, 重試時為間隔時間(秒)
	 * @exception NotBoundException RMI 遠端物件不存在
	 * @exception RemoteException Attach RMI 遠端物件發生問題
	 * @exception MalformedURLException Attach RMI 遠端物件失敗，使用的URL格式錯誤
	 */
	public static <T extends Remote> T getRMI(String obj, String svr, boolean failExit, int maxRetry, int retryInterval)
	throws NotBoundException, RemoteException, MalformedURLException {
		return getRMI(obj, svr, failExit, maxRetry, retryInterval, defaultLogger);
	}

	/** 透過 JNDI 設定，attach 到遠端的 RMI 物件
	 * @return 遠端的 RMI 物件
	 * @param <T> the Remote interface reference
	 * @param obj 遠端物件名稱
	 * @param svr 遠端物件位置與PORT (IP:PORT)
	 * @param failExit Attach RMI iniative, 遠端物件連線失敗，指出是否中斷程式
	 * @param maxRetry Attach RMI iniative, 遠端物件連線失敗重試次數
	 * @param retryInterval Attach RMI iniative, 遠端物件連線失敗, 重試時為間隔時間(秒)
	 * @param logger Attach RMI iniative, 這個logger會由failure trace使用。<br>
	 * @exception NotBoundException RMI 遠端物件不存在
	 * @exception RemoteException Attach RMI 遠端物件發生問題
	 * @exception MalformedURLException Attach RMI 遠端物件失敗，使用的URL格式錯誤
	 */
	public static <T extends Remote> T getRMI(String obj, String svr
			, boolean failExit, int maxRetry, int retryInterval, Logger logger)
	throws NotBoundException, RemoteException, MalformedURLException {
		T rmiRef = rebindLocal(obj, logger);
		if (rmiRef != null)
			return rmiRef;

		logger.info("連接Local Registry失敗，嘗試連接Remote Registry(" + svr +")");
		if (svr == null) {
			logger.info("Remote Server位址不能為 null !!");
			return null;
		}

		return rebindRemote(obj, svr, failExit, maxRetry, retryInterval, logger);
	}

	/**
	 * 透過輸入遠端物件的名稱，與遠端 RMI REGISTRY 的位置，attach 到遠端的 RMI 物件<br>
	 * @param obj 遠端物件名稱
	 * @param svr 遠端 RMI REGISTRY 的位置 (IP:PORT)
	 * @param failExit Attach RMI iniative, 遠端物件連線失敗，指出是否中斷程式
	 * @param maxRetry Attach RMI iniative, 遠端物件連線失敗重試次數
	 * @param retryInterval Attach RMI iniative, 遠端物件連線失敗, 重試時為間隔時間(秒)
	 * @param logger Attach RMI iniative, 這個logger會由failure trace使用。<br>
	 * @return 遠端的 RMI 物件
	 * @exception NotBoundException RMI 遠端物件不存在
	 * @exception RemoteException Attach RMI 遠端物件發生問題
	 * @exception MalformedURLException Attach RMI 遠端物件失敗，使用的URL格式錯誤
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends Remote> T rebindRemote(String obj, String svr
			, boolean failExit, int maxRetry, int retryInterval, Logger logger)
	throws NotBoundException, RemoteException, MalformedURLException {
		int tryCount = 0;
		String url = "//"+ svr +"/"+ obj;
		T rmiRef = null;
		logger.info("RMI參數：重試次數:" + maxRetry +",重試間隔:" +retryInterval +"秒");

		while (true) {
			long start = System.currentTimeMillis();
			try {
				logger.info("Start Reconnecting to " + url + "...");
				rmiRef = (T)Naming.lookup(url);
				logger.info("Reconnect to "+ url +" ok!");
				break;
			}
			catch (NotBoundException nbe) {
				tryCount++;
				if (tryCount >= maxRetry) {
					logger.error("Reconnect to "+ url +" fail, retry:"+ tryCount, nbe);
					if (failExit) {
						System.exit(1);
					}
					throw nbe;
				}
			} catch (RemoteException re) {
				tryCount++;
				if (tryCount >= maxRetry) {
					logger.error("Reconnect to "+ url +" fail, retry:"+ tryCount, re);
					if (failExit) {
						System.exit(1);
					}
					throw re;
				}
			} catch (MalformedURLException murle) {
				logger.error("Reconnect to "+ url +" fail, retry:"+ tryCount, murle);
				if (failExit) {
					System.exit(1);
				}
				throw murle;
			}
			try { Thread.sleep(retryInterval * 1000); }
			catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new RemoteException("重試等待被中斷: " + url, e);
			}
			catch (Exception e) { System.out.println("sleep中斷錯誤，不影響系統");}
			long end = System.currentTimeMillis();
			logger.info("連接 " +url+ " 失敗，嘗試次數:(" +tryCount +"/" +maxRetry +")，花費時間:" +((end - start)/1000) +"秒(包含間隔:" +retryInterval +"秒)");
		}

		return rmiRef;
	}

    /**
     * 由於在 AbstractRMIImpl 建立時，就已把地端 rmi 插入 LocalRegistry 中，<br>
     * 下次有要求 get 地端 rmi 時，就可直接從 local reg. 中 lookup 到。<br>
     * 不用透過 Naming 到 RemoteRegistry 查詢。
     * @param obj remote object name
     * @param logger 這個logger會由failure trace使用。<br>
     * @return local rmi reference. If it not yet bind, will return null.
     */
    @SuppressWarnings("unchecked")
	protected static <T extends Remote> T rebindLocal(String obj, Logger logger) {
		Registry reg = LocalRegistry.getRegistry();
		T rmiRef = null;
		try {
    		logger.info("(local)Start Reconnecting to /" + obj + "...");
			rmiRef = (T)reg.lookup(obj);
    		if (rmiRef!= null) {
    			logger.info("(local)Reconnecting to /"+ obj +" ok");
    		}
    		else {
    			logger.info("(local)Reconnecting to /"+ obj +" failed");
    		}
    	}
    	catch(RemoteException e) {
    		logger.error("(local)Reconnecting to /"+ obj +" 發生例外("+ e +")");
    	} catch (NotBoundException e) {
    		logger.error("(local)Reconnecting to /"+ obj +" 發生例外("+ e +")");
		}
		return rmiRef;
	}

}
