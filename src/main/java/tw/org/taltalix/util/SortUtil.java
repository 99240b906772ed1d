/*
 * Case-insensitive binary search and insertion on ArrayLists kept in order of their lowercase
 * toString text; sortColloection builds such a list one insertion at a time and returns it as a
 * String array.
 */
package tw.org.taltalix.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SortUtil
{
    /**
     * Returns the index where value was placed. On a tie the search moves left, so value goes
     * before equal entries; with ["apple", "Cherry"], "banana" compares greater than apple, then
     * less than cherry, and lands at index 1.
     */
    public static int binaryInsert(ArrayList source,String value) 
    {
      int begin=0,end=source.size()-1,middle=(end+begin)/2;
      while(end>=begin) 
      {
        middle=(end+begin)/2;
        String tmpValue = (String)source.get(middle);
        if(value.toLowerCase().compareTo(tmpValue.toLowerCase())>0) begin=middle+1;
        else end=middle-1;
      }
      source.add(begin,value);
      return(begin);
    }
    
    public static int binarySearch(ArrayList source,Object data) 
    {
        String tag=data.toString().toLowerCase();
      int begin=0,end=source.size()-1,middle=(end+begin)/2;
      while(end>=begin) 
      {
        middle=(end+begin)/2;
        String tmpValue = source.get(middle).toString().toLowerCase();
        if(tag.compareTo(tmpValue)>0) begin=middle+1;
        else if (tag.compareTo(tmpValue)>=0)
            return middle;        
        else end=middle-1;
      }
      return(0);
    }
    
    public static int binaryInsert(ArrayList source,Object data) 
    {
      int begin=0,end=source.size()-1,middle=(end+begin)/2;
      while(end>=begin) 
      {
        middle=(end+begin)/2;
        String tmpValue = source.get(middle).toString().toLowerCase();
        if(data.toString().toLowerCase().compareTo(tmpValue)>0) begin=middle+1;
        else end=middle-1;
      }
      source.add(begin,data);
      return(begin);
    }
    
    public static String[] sortColloection(Collection source)
    {
        Iterator iterator=source.iterator();
        ArrayList container=new ArrayList();
        while (iterator.hasNext())
        {
            // The ""+ turns each element, null included, into its string form.
            binaryInsert(container,""+iterator.next());
        }
        return (String[])container.toArray(new String[container.size()]);
    }
}
