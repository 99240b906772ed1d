package tw.org.taltalix.rmi;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;

import tw.org.taltalix.util.JndiEnvInitial;

/**
 * 建立所有RMI Service的基礎類別.<br>
 * 組態由 JndiEnvInitial 讀入。
 * <p>其中要設定的properties<br>
 * <pre>
APP_SERVER=<mark>localhost</mark>
RMIREGISTRY_PORT=<mark>1099</mark>
APP_POLICY=<mark>/ehr/myehr.policy</mark>
 * </pre>
 * <ol>
 * <li> APP_SERVER：遠端物件所在的 server。<br>
 * 若物件有設定 [物件名稱].SERVER，則以其為準。
 * <li> RMIREGISTRY_PORT：RMI REGISTRY的port。
 * <li> APP_POLICY：存取的安全性資訊。
 * </ol>
 * 另可設定 RMI_MAX_RETRY、RMI_RETRY_INTERVAL 與 FAIL_EXIT。
 * @see tw.org.taltalix.util.JndiEnvInitial
 *
 * @param <T> The remote interface this service will reference to.
 * @see #rebind()
 * @see #getRmiRef()
 */
public abstract class AbstractService<T extends Remote> {
  Logger logger = Logger.getLogger(AbstractService.class);
  int maxRetry = 0;
  int retryIntv = 0;	//重試間隔時間(秒)

  protected T rmiRef;		// RMI 遠端物件的rmi分身
  protected String server;	// 遠端物件實體的REGISTRY位置
  protected String localHostName;
  protected String localIP;
  protected String remoteObjectName;
  protected boolean failExit = true;

  /**
   * 呼叫rebind()，會綁到的遠端物件名稱。
   * svr 為空字串時，會讀取 key [obj].SERVER，如果沒有，就用 APP_SERVER；port 用 RMIREGISTRY_PORT。
   * @param obj RMI remote obj name
   * @param svr 若有，caller(subclass)決定用hint
   * @param logger Default logger is the logger of AbstractService. You may specify yours.
   */
  public AbstractService(String obj, String svr, Logger logger) {
	if (logger != null) {
		this.logger = logger;
	}
    remoteObjectName = obj;
    if (svr.equals("")) {
      server = JndiEnvInitial.getProperty(remoteObjectName +".SERVER");
      if (server == null)
    	// server 預設與 APP_SERVER 同, port預設用 RMIREGISTRY_PORT
    	server = JndiEnvInitial.getProperty("APP_SERVER")
					+ ":" +JndiEnvInitial.getProperty("RMIREGISTRY_PORT", "1099");
      else 
    	// 若object的SERVER有設定 ip 但沒有設定 port, port預設用 RMIREGISTRY_PORT
        server += ":" +JndiEnvInitial.getProperty("RMIREGISTRY_PORT", "1099");
    }
    else {
    	server = svr;
    }

    try {
    	maxRetry = JndiEnvInitial.getIntProperty("RMI_MAX_RETRY", RMIServiceFactory.RMI_MAX_RETRY);
    	retryIntv = JndiEnvInitial.getIntProperty("RMI_RETRY_INTERVAL", RMIServiceFactory.RMI_RETRY_INTERVAL);
		this.logger.info("RMI參數：重試次數:" + maxRetry+",重試間隔:" +retryIntv +"秒");
		localHostName = InetAddress.getLocalHost().getHostName();
		localIP = InetAddress.getLocalHost().getHostAddress();
		failExit = Boolean.parseBoolean(JndiEnvInitial.getProperty("FAIL_EXIT", "true"));
	} catch (Exception e) {
	    this.logger.fatal("RMI Service啟動發生例外:", e);
	    System.exit(1);
	}
  }

  /**
   * 呼叫rebind()，會綁到的遠端物件名稱。
   * svr 為空字串時，會讀取 key [obj].SERVER，如果沒有，就用 APP_SERVER。
   *
   * @param obj RMI remote obj name
   * @param svr 若有，caller(subclass)決定用hint
   */
  public AbstractService(String obj, String svr) {
	  this(obj, svr, null);
  }

  /**
   * 對 AbstractService(obj, "") 的包裝
   * @param obj RMI remote obj name
   */
  public AbstractService(String obj) {
    this(obj,"");
  }

  /**
   * 對 AbstractService(obj, "") 的包裝
   * @param obj RMI remote obj name
   * @param logger Default logger is the logger of AbstractService. You may specify yours.
   */
  public AbstractService(String obj, Logger logger) {
	this(obj,"", logger);
  }

  /**
   * 對 AbstractService(null, "") 的包裝
   */
  protected AbstractService () {
    this(null,"", null);
  }

  /**
   * 對 AbstractService(null, "") 的包裝
   * @param logger Default logger is the logger of AbstractService. You may specify yours.
   */
  protected AbstractService(Logger logger) {
	this(null,"", logger);
  }

  /**
   * 透過 JNDI 設定，attach 到遠端的 RMI 物件
   * @return 遠端的 RMI 物件
   * @exception NotBoundException RMI 遠端物件不存在
   * @exception RemoteException Attach RMI 遠端物件發生問題
   * @exception MalformedURLException Attach RMI 遠端物件失敗，使用的URL格式錯誤
   */
  public Remote rebind() throws NotBoundException, RemoteException, MalformedURLException {
    return rebind(remoteObjectName, server);
  }

  /**
   * 透過輸入遠端物件的名稱，與遠端 RMI REGISTRY 的位置，attach 到遠端的 RMI 物件<br>
   * @param obj 遠端物件名稱
   * @param svr 遠端 RMI REGISTRY 的位置 (IP:PORT)
   * @return 遠端的 RMI 物件
   * @exception NotBoundException RMI 遠端物件不存在
   * @exception RemoteException Attach RMI 遠端物件發生問題
   * @exception MalformedURLException Attach RMI 遠端物件失敗，使用的URL格式錯誤
   */
  public Remote rebind(String obj, String svr) throws NotBoundException, RemoteException, MalformedURLException {
	rmiRef = RMIServiceFactory.getRMI(obj, svr, failExit, maxRetry, retryIntv, logger);
	return rmiRef;
  }

  public String getLocalHostName() {
	return localHostName;
  }

  public String getLocalIP() {
	return localIP;
  }

  /**
   * 要不要中斷程式。預設true表示要。
   * @return true表示中斷
   */
public boolean isFailExit() {
	return failExit;
}

/**
 * @param failExit 要不要中斷程式。true表示中斷
 */
public void setFailExit(boolean failExit) {
	this.failExit = failExit;
}

public T getRmiRef() {
	return rmiRef;
}

}
