/*
 * Starts a Spring context from the classpath XML locations given as program arguments, then prints
 * a ready message.
 */
package tw.org.taltalix.util;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringLauncher
{
	public SpringLauncher()
	{
	}
	public static void main(String[] contextPath)
	{
		new ClassPathXmlApplicationContext(contextPath);
		System.out.println("Spring application context ready to serve");
	}
}
