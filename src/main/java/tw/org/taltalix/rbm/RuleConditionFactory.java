/*
 * Maps condition names to RuleCondition classes, read once in a static block from
 * /META-INF/rbmfactory.xml, and creates fresh instances by name. The "condition" key lists
 * entries; each "condition.<entry>" value gives the name, then the class name. An entry without
 * that value is skipped, and a class that cannot be found is logged and left out.
 */
package tw.org.taltalix.rbm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import tw.org.taltalix.util.PropertyUtil;

public class RuleConditionFactory
{
    private static Logger logger = Logger.getLogger(RuleConditionFactory.class);
    private static Map<String, Class<? extends RuleCondition>> classMap = new HashMap<String, Class<? extends RuleCondition>>();
    static
    {
        try
        {
            PropertyUtil prop = new PropertyUtil();
            prop.loadFromXML(RuleConditionFactory.class.getResourceAsStream("/META-INF/rbmfactory.xml"));
            // The empty default means a file with no "condition" key yields no conditions rather
            // than an error.
            String[] entry = prop.getStrings("condition", new String[0]);
            for(int i=0;i<entry.length;i++)
            {
                logger.debug("loading "+entry[i]);
                
                String[] nv = prop.getStrings("condition."+entry[i], null);
                if(nv==null)continue;
                try
                {
                    @SuppressWarnings("unchecked")
                    Class<? extends RuleCondition> clz = (Class<? extends RuleCondition>) Class.forName(nv[1]);
                    classMap.put(nv[0], clz);
                } 
                catch (ClassNotFoundException e)
                {
                    logger.error("RuleConditionFactory initialization failed!", e);
                }
            }
        }
        catch (IOException e)
        {
            logger.error("RuleConditionFactory initialization failed!", e);
        }
    }

    public static RuleCondition[] getAllConditions()
    {
        List<RuleCondition> rcList = new ArrayList<RuleCondition>();
        // Keys come in HashMap order, so the array, and the editor's type list, need not follow
        // the file's order.
        for(String key: classMap.keySet())
        {
            RuleCondition rc = createCondition(key);
            if(rc!=null)rcList.add(rc);
        }
        return rcList.toArray(new RuleCondition[rcList.size()]);
    }

    public static RuleCondition createCondition(String name)
    {
        try
        {
            Class<? extends RuleCondition> cls = classMap.get(name);
            // An unknown name gives a null class; the resulting NullPointerException is caught
            // with any instantiation failure, logged, and null returned, which getAllConditions
            // drops.
            return cls.newInstance();
        }
        catch(Exception e)
        {
            logger.error("Cannot create condition: "+name, e);
            return null;
        }
    }

}
