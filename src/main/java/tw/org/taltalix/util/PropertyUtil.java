/*
 * Extends java.util.Properties so that loading merges new entries under the existing ones, follows
 * an ${include} entry to more files, and expands ${name} references when values are read. Both
 * load methods and loadFromXML parse into a scratch Properties and hand it to recursiveLoad, which
 * copies only keys not yet present, so the first value loaded for a key wins. The typed getters
 * all read through getProperty, so their text is expanded before it is split on whitespace or
 * parsed.
 */
package tw.org.taltalix.util;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PropertyUtil extends Properties
{
	/**
	 * Matches one ${name} reference whose name is word characters only; text such as ${a-b} is
	 * left as written.
	 */
	private static Pattern VARIABLE_PATTERN=Pattern.compile("\\$\\{\\w+\\}");
	public PropertyUtil()
	{
		super();
	}	
	public PropertyUtil(Properties defaults)
	{
		super(defaults);
	}	
	public PropertyUtil(String file) throws IOException
	{
		super();
		try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file)))
		{
			// The extension alone picks the format: a path ending in .xml, in any case, goes to
			// loadFromXML and anything else is read as key=value text, both through the overridden
			// loaders below.
			if (file.toLowerCase().endsWith(".xml"))
				loadFromXML(in);
			else	
				load(in);
		}
	}
	private void recursiveLoad(Properties temp) throws IOException
	{
		for (String key : temp.stringPropertyNames())
		{
			// Keys already held are kept, so an included file cannot override values from the file
			// that included it.
			if (!containsKey(key))
				setProperty(key,temp.getProperty(key));
		}
		
		// The include list is whitespace-separated paths read through getProperty, so a path may
		// itself use ${name} references.
		String[] include=getStrings("${include}",null);
		if(include==null)
			return;
		
		// Removing the key before loading the listed files lets an included file set its own
		// ${include}, which the nested call then follows; the chain ends when a loaded file has
		// none.
		remove("${include}");
		for (int i=0;i<include.length;i++)
		{
			if (include[i].toLowerCase().endsWith(".xml"))
			{
				loadFromXML(new BufferedInputStream(new FileInputStream(include[i])));
			}
			else
				load(new BufferedInputStream(new FileInputStream(include[i])));
		}
	}
	public synchronized void load(InputStream inStream) throws IOException 
	{
        // An InputStreamReader built without a charset decodes the bytes with the platform
        // default.
        load(new InputStreamReader(inStream));
	}	
	public synchronized void load(Reader reader) throws IOException 
	{
		Properties temp=new Properties();
		temp.load(reader);
		recursiveLoad(temp);
	}	
	public synchronized void loadFromXML(InputStream in)
	                    throws IOException, InvalidPropertiesFormatException 
	{
		Properties temp=new Properties();
		temp.loadFromXML(in);
		recursiveLoad(temp);
	}	
	public String[] getStrings(String key,String[] def)
	{
		String temp=getProperty(key);
		if(temp!=null)
		{
			// Values split on whitespace, so "a  b" gives two strings, and a blank value gives an
			// empty array rather than def.
			StringTokenizer st=new StringTokenizer(temp);
			String[] strs=new String[st.countTokens()];
			for (int i=0;i<strs.length;i++)
				strs[i]=st.nextToken();
			return strs;
		}
		return def;
	}
	
	public int getInt(String key,int def)
	{
		String temp=getProperty(key);
		// A value that is present but not a valid integer throws NumberFormatException rather than
		// returning def; the float and double getters behave the same way.
		if(temp!=null)
			return Integer.parseInt(temp);		
		return def;
	}
	
	public int[] getInts(String key,int[] def)
	{
		String temp=getProperty(key);
		if(temp!=null)
		{
			StringTokenizer st=new StringTokenizer(temp);
			int[] ints=new int[st.countTokens()];
			for (int i=0;i<ints.length;i++)
				ints[i]=Integer.parseInt(st.nextToken());
			return ints;
		}
		return def;
	}
	
	public float getFloat(String key,float def)
	{
		String temp=getProperty(key);
		if(temp!=null)
			return Float.parseFloat(temp);		
		return def;
	}
	
	public float[] getFloats(String key,float[] def)
	{
		String temp=getProperty(key);
		if(temp!=null)
		{
			StringTokenizer st=new StringTokenizer(temp);
			float[] f=new float[st.countTokens()];
			for (int i=0;i<f.length;i++)
				f[i]=Float.parseFloat(st.nextToken());
			return f;
		}
		return def;
	}
	
	public double getDouble(String key,double def)
	{
		String temp=getProperty(key);
		if(temp!=null)
			return Double.parseDouble(temp);		
		return def;
	}
	
	public double[] getDoubles(String key,double[] def)
	{
		String temp=getProperty(key);
		if(temp!=null)
		{
			StringTokenizer st=new StringTokenizer(temp);
			double[] d=new double[st.countTokens()];
			for (int i=0;i<d.length;i++)
				d[i]=Double.parseDouble(st.nextToken());
			return d;
		}
		return def;
	}
	
	public Color getColor(String key,Color def)
	{
		Color p=def;
		int[] color=getInts(key,null);
		if (color!=null)
		{
			// "255 0 0" gives opaque red and "255 0 0 128" half-transparent red; any other count
			// of numbers returns def.
			if (color.length==3)
				p=new Color(color[0],color[1],color[2]);
			else if (color.length==4)
				p=new Color(color[0],color[1],color[2],color[3]);
		}
		return p;
	}
	
	public Font getFont(String key,Font def)
	{
		String fd=getProperty(key);
		// Font.decode reads forms such as Dialog-BOLD-12.
		if (fd!=null)
			return Font.decode(fd);
		return def;
	}
	
	public String getProperty(String key)
	{
		String temp=super.getProperty(key);
		// Only values containing ${ go through substitution; others are returned as stored.
		if (temp!=null && temp.indexOf("${")!=-1)
			return replaceVariable(temp);
		else
			return temp;
	}
	
	public String getProperty(String key,String def)
	{
		String temp=super.getProperty(key);
		if (temp==null)
			temp=def;
		// The default is expanded in the same way as a stored value.
		if (temp!=null && temp.indexOf("${")!=-1)
			return replaceVariable(temp);
		else
			return temp;
	}
	
	/**
	 * Copies the text between matches and puts each referenced name's raw value in its place; with
	 * home=/opt, "${home}/lib" becomes "/opt/lib". Values come from super.getProperty, so a
	 * reference inside a substituted value is not expanded again.
	 */
	private String replaceVariable(String original)
	{
		Matcher matcher=VARIABLE_PATTERN.matcher(original);
		StringBuilder value=new StringBuilder();
		boolean found=false;
		int prevEnd=0;
		int currStart=0;
		while (matcher.find())
		{
			String var=matcher.group();
			currStart=matcher.start();
			value.append(original.substring(prevEnd,currStart));
			String varValue=super.getProperty(var.substring(2,var.length()-1));
			value.append(varValue);
			prevEnd=matcher.end();
			found=true;	
		}			
		// Appends the text after the last match, or the whole string when nothing matched.
		value.append(original.substring(prevEnd,original.length()));
		return value.toString();
	}	
}
