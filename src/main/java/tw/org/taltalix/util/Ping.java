package tw.org.taltalix.util;

import java.net.InetAddress;

/**
 * Reachability check used by PingTool.
 */
public class Ping
{
	/**
	 * True when host answers within timeout milliseconds; an unknown host gives false.
	 */
	public static boolean exec(String host, int timeout)
	{
		try
		{
			return InetAddress.getByName(host).isReachable(timeout);
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
