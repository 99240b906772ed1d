/*
 * Pairs a name with a string value; the int constructor stores decimal text, e.g. 42 as "42".
 */
package tw.org.taltalix.util;

// constant property class
class ConstProperty
{
	public String name;
	public String value;
	
	public ConstProperty(String n, String v)
	{
		name = n;
		value = v;
	}
	
	public ConstProperty(String n, int v)
	{
		name = n;
		value = Integer.toString(v);
	}
}
