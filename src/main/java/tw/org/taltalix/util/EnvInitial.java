/*
 * Detects the host operating system once, at class load, from the os.name system property, and
 * exposes it through predicates alongside host-file path and local IP helpers; property lookups
 * come from the inherited JNDI-backed methods. Windows codes sit below 10 and Unix-like codes from
 * 10 to 19, which is what isWindows and isUnix test.
 */
package tw.org.taltalix.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 功能:取得各系統參數的共用服務類別
 * 環境參數定義的檔名為jndi.properties
 */
public class EnvInitial extends JndiEnvInitial 
{
	public static final int OS_WIN95 = 0;
	public static final int OS_WIN98 = 1;
	public static final int OS_WINME = 2;
	public static final int OS_WINNT = 3;
	public static final int OS_WIN2K = 4;
	public static final int OS_WIN2K3= 5;
	public static final int OS_WINXP = 6;
	public static final int OS_LINUX = 10;
	public static final int OS_DIGITAL = 11;
	public static final int OS_SOLARIS = 12;
	public static final int OS_AIX = 13;


	/**
	 * Stays 0 when no branch matches, which reads as OS_WIN95, so isWindows is true for an
	 * unrecognised system.
	 */
	private static int os;	

	static 
	{		
		String osName = System.getProperty("os.name");						
		// Substring tests run in this order and the first match wins; Windows 98, ME and any
		// unlisted name leave os unchanged.
		if(osName.indexOf("Windows NT")>=0)  //Microsoft Windows NT : Windows NT
			os = OS_WINNT;		
		else if(osName.indexOf("Windows 2000")>=0) //Microsoft Windows 2000 : Windows 2000
			os = OS_WIN2K;														
		else if(osName.indexOf("Windows 2003")>=0) //Microsoft Windows 2003 : Windows 2003
			os = OS_WIN2K3;														
		else if(osName.indexOf("Windows XP")>=0) //Microsoft Windows XP : Windows XP			
			os = OS_WINXP;		
		else if(osName.indexOf("Windows 95")>=0) //Microsoft Windows 95 : Windows 95					
			os = OS_WIN95;	    		
		else if(osName.indexOf("Linux")>=0) //Linux
			os = OS_LINUX;
		else if(osName.indexOf("SunOS")>=0) //Sun Solaris : SunOS
			os = OS_SOLARIS;			
		else if(osName.indexOf("Solaris")>=0) //Sun Solaris
			os = OS_SOLARIS;
		else if(osName.indexOf("Digital")>=0) //Digital Unix
			os = OS_DIGITAL;			
		else if(osName.indexOf("OSF")>=0) //Digital Unix : OSF
			os = OS_DIGITAL;			
		else if(osName.indexOf("AIX")>=0) //AIX
			os = OS_AIX;                                    							
	}

	public static int getOS() 
	{
		return os;
	}	
	
	public static boolean isWindows()
	{
		// Relies on every Windows code being below 10.
		return os < 10;
	}
	
	public static boolean isWindows95()
	{
		return os == OS_WIN95;
	}

	public static boolean isWindowsNT()
	{
		return os == OS_WINNT;
	}

	public static boolean isWindows2k()
	{
		return os == OS_WIN2K;
	}
	
	public static boolean isWindows2k3()
	{
		return os == OS_WIN2K3;
	}
	
	public static boolean isWindowsXP()
	{
		return os == OS_WINXP;
	}

	public static boolean isSolaris()
	{
		return os == OS_SOLARIS;
	}
	
	public static boolean isDigitalUNIX()
	{
		return os == OS_DIGITAL;
	}	
	
	public static boolean isLinux()
	{
		return os == OS_LINUX;
	}
	
	public static boolean isUnix()
	{
		// Covers the 10–19 band, so any new Unix code must stay below 20.
		return os >= 10 && os < 20;
	}
	
	public static boolean isAIX()
	{
		return os == OS_AIX;
	}
	
	public static String getHostFileName()
	{
		// Every system other than the two Windows versions checked, XP included, gets /etc/hosts.
		if ( EnvInitial.isWindows95() )
			return "c:/windows/hosts";
		else if(EnvInitial.isWindowsNT())
			return "C:/winnt/system32/drivers/etc/hosts";
		else
			return "/etc/hosts";
	}    

	public static String getHostIp()
	{
		try 
		{
			// Resolves the local host name; if that fails, the trace is printed and null is
			// returned.
			InetAddress addr = InetAddress.getLocalHost();
			return addr.getHostAddress();
		}
		catch(UnknownHostException ie)
		{
			ie.printStackTrace();
			return null;
		}
	}	       

	// 測試用
	public static void main(String args[])
	{
		// getProperty here is the inherited JNDI lookup, while the loop below reads plain system
		// properties.
		String fHome = getProperty("TTS_HOME");
		System.out.println("Home=" + fHome);
		System.out.println("Host IP:"+getHostIp());
		//測試作業系統的OS
		System.out.println("OS=" + System.getProperty("os.name"));
		
		if (args.length > 0)
		{
			for (int i = 0; i < args.length; ++i)
				System.out.println( args[i] + "=" + System.getProperty(args[i]) );
		}
	}    	
}
