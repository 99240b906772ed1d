/*
 * Maps output type names to RuleOutput classes and their editor classes, read once from the
 * "output" entries of /META-INF/rbmfactory.xml, and creates fresh instances of either by name.
 * Each "output.<entry>" value gives the type name, output class and editor class, in that order.
 * RuleOutputTableModel uses getAll for its add choices and looks up an editor by the output's
 * getType, so that string must equal the configured name for editing to find one.
 */
package tw.org.taltalix.rbm;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import tw.org.taltalix.util.PropertyUtil;

public class RuleOutputFactory
{
    private static Logger logger = Logger.getLogger(RuleConditionFactory.class);
    private static Map<String, Class<? extends RuleOutput>> classMap = new HashMap<String, Class<? extends RuleOutput>>();
    private static Map<String, Class<? extends RuleOutputEditor<? extends RuleOutput>>> editorMap = new HashMap<String, Class<? extends RuleOutputEditor<? extends RuleOutput>>>();
    static
    {
        try
        {
            PropertyUtil prop = new PropertyUtil();
            prop.loadFromXML(RuleOutputFactory.class.getResourceAsStream("/META-INF/rbmfactory.xml"));
            // The empty default means a file with no "output" key yields no outputs rather than an
            // error.
            String[] entry = prop.getStrings("output", new String[0]);
            for(int i=0;i<entry.length;i++)
            {
                logger.debug("loading "+entry[i]);
                
                String[] nv = prop.getStrings("output."+entry[i], null);
                if(nv==null)continue;
                try
                {
                    @SuppressWarnings("unchecked")
                    Class<? extends RuleOutput> clz = (Class<? extends RuleOutput>) Class.forName(nv[1]);
                    // The output class is stored before the editor class is resolved, so a missing
                    // editor class is logged but leaves the type registered without an editor.
                    classMap.put(nv[0], clz);
                    @SuppressWarnings("unchecked")
                    Class<? extends RuleOutputEditor<? extends RuleOutput>> editorClz = (Class<? extends RuleOutputEditor<? extends RuleOutput>>) Class.forName(nv[2]);
                    editorMap.put(nv[0], editorClz);
                } 
                catch (ClassNotFoundException e)
                {
                    logger.error("RuleOutputFactory initialization failed!", e);
                }
            }
        }
        catch (IOException e)
        {
            logger.error("RuleOutputFactory initialization failed!", e);
        }
    }

    public static RuleOutput[] getAll()
    {
        List<RuleOutput> outputs = new ArrayList<RuleOutput>();
        // Keys come in HashMap order, so the choices offered when adding need not follow the
        // file's order.
        for(String key: classMap.keySet())
        {
            RuleOutput output = get(key);
            if(output!=null)outputs.add(output);
        }
        return outputs.toArray(new RuleOutput[outputs.size()]);
    }

    public static RuleOutput get(String type)
    {
        try
        {
            Class<? extends RuleOutput> cls = classMap.get(type);
            // An unknown type gives a null class, and the NullPointerException is caught below;
            // catching Error as well means a class failing to load or initialise is logged and
            // yields null instead of propagating.
            return cls.newInstance();
        }
        catch(Error er)
        {
            logger.error("Cannot create Object: "+type, er);
        }
        catch(Exception e)
        {
            logger.error("Cannot create Object: "+type, e);
        }
        return null;
    }

    public static RuleOutputEditor<? extends RuleOutput> getEditor(String type)
    {
        try
        {
            Class<? extends RuleOutputEditor<? extends RuleOutput>> cls = editorMap.get(type);
            // Same lookup as get but on editorMap; a null return makes RuleOutputTableModel.edit
            // do nothing.
            return cls.newInstance();
        }
        catch(Error er)
        {
            logger.error("Cannot create Object: "+type, er);
        }
        catch(Exception e)
        {
            logger.error("Cannot create Object: "+type, e);
        }
        return null;
    }

    public static void edit(RuleOutput rsp, Component editor)
    {
    }
}
