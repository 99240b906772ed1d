/*
 * Holds one process-wide JNDI context, built at class load with the file-system context factory
 * and every system property as its environment, and serves configuration values and bound objects
 * from it. getProperty and getIntProperty read a cached copy of the environment, setProperty
 * replaces an entry and refreshes that cache, and initService and getService bind and look up
 * objects in the same context.
 */
package tw.org.taltalix.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * 功能:取得各系統參數的共用服務類別.此類別作為提供對全域性參數設定的管理,譬如<br>
 * 作業系統的型態,取得各環境參數設定,如作業系統的資料目錄路徑等.<br>
 * 目前系統參數設定檔是存於jndi.properties之中.
 */
public class JndiEnvInitial
{
    private static Context context = null;
    /**
     * Cached environment table; setProperty reassigns it after each change so the getters see the
     * new value.
     */
    private static Hashtable<?,?> envir = null;

    static Logger logger = Logger.getLogger(JndiEnvInitial.class);

    static
    {
	    try
	    {
			Hashtable<Object, Object> env = new Hashtable<Object, Object>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.fscontext.RefFSContextFactory");
			// putAll runs after the factory entry, so a system property with the same key
			// overrides it.
			env.putAll(System.getProperties());
			context = new InitialContext(env);
			envir = context.getEnvironment();

			// 將尚未存在於系統屬性中的環境參數補入系統屬性
			for(Iterator iterator =  envir.keySet().iterator()  ; iterator.hasNext() ; ) {
				String key = (String) iterator.next();
				String envVal = (String) envir.get(key);
				if (!System.getProperties().containsKey(key)) {
					System.setProperty(key, envVal);
				}
			}
		}
		catch (Exception ie)
		{
		    ie.printStackTrace();
	    }
    }

    public static void initService(Map<String, Object> prop){
    	for (Map.Entry<String, Object> entry : prop.entrySet()) {
			try {
				// rebind replaces any object already bound under the name; a failed key is logged
				// and the remaining entries still proceed.
				context.rebind(entry.getKey(), entry.getValue());
			} catch (NamingException e) {
				logger.error("rebind failed: key=" + entry.getKey() + ", value=" + entry.getValue(), e);
			}
		}
	}

    /**
     * 取得JNDI服務物件
     * @param name 服務名稱
     */
    public static Object getService(String name)
    {
		try
		{
			// Logs and returns null when the name is not bound or the lookup fails.
			return context.lookup(name);
		}
		catch(NamingException e)
		{
			logger.error("lookup failed: name=" + name, e);
			return null;
		}
	}

    /**
     * 取得環境屬性鍵值類別
     * @param key 環境變數
     */
    public static String getProperty(String key)
    {
		return getProperty(key, null);
    }

    /**
     * 取得環境屬性鍵值類別
     * @param key 環境變數
     */
    public static String getProperty(String key, String defval)
    {
		String val = (String)envir.get(key);
		if (val != null)
			val = val.trim();
		else{
			logger.warn("屬性" + key + "在jndi.properties中尚未設定!!");
			val = defval;
		}
		return val;
    }

    /**
     * 取得環境屬性鍵值類別
     * @param key 環境變數
     */
    public static int getIntProperty(String key)
    {
    	return getIntProperty(key, -1);
    }

	/**
     * 取得環境屬性鍵值類別
     * @param key 環境變數
     */
	public static int getIntProperty(String key, int defval) {
		// Unlike getProperty the value is not trimmed, so " 42" fails to parse and yields defval
		// with an error logged.
		String value = (String)envir.get(key);
		if (value == null)
		{
		    logger.warn("屬性" + key + "在jndi.properties中尚未設定!!");
			return defval;
		}
		else
		{
		    try
			{
				return Integer.parseInt(value);
			}
			catch (NumberFormatException e)
			{
			    logger.error("屬性" + key + "在jndi.properties中有設定，但不為整數數值!!");
			    return defval;
			}
		}
    }

	/**
     * 設定環境屬性鍵值
     * @param key 環境變數
     * @param value 變數值
     */
    public static void setProperty(String key, String value)
    {
		if (key == null || key.length() == 0)
		    return;
		// Null or empty keys are ignored; key and value are trimmed before use.
		key = key.trim();
		if (value != null)
			value = value.trim();
		try
		{
			// Removing first and then adding replaces the entry, and envir is re-read so later
			// getProperty calls see it.
			context.removeFromEnvironment(key);
			context.addToEnvironment(key, value);
			envir = context.getEnvironment();
		}
		catch (NamingException ie)
		{
		    logger.error("JndiEnvInitial.setProperty: failed!");
		}
    }

	public static Enumeration keys()
	{
		return envir.keys();
	}

	// 測試用
	public static void main(String args[])
	{
		System.out.println("OS=" + JndiEnvInitial.getProperty("os.name"));
		if (args.length > 0)
		{
		    for (int i = 0; i < args.length; ++i)
				System.out.println( args[i] + "=" + getProperty(args[i]) );
		}
		else if (args.length == 0)
		{
		    Enumeration e = envir.keys();
		    while (e.hasMoreElements())
			{
				String key = (String)e.nextElement();
				System.out.println( key + "=" + envir.get(key));
			}
		}
	}
}
