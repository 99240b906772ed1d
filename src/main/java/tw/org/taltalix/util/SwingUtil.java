/*
 * Sets a Swing look and feel by class name, then rewrites the font entries of its defaults through
 * UIManager. One path puts a single given font into every font entry. The other only turns bold
 * entries plain, growing 12pt ones to 16pt, and then refreshes the given component trees. The
 * no-argument and Font-only forms use the Windows look and feel, and the no-argument form also
 * uses Dialog plain at 15pt.
 */
package tw.org.taltalix.util;

import java.awt.Component;
import java.awt.Font;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class SwingUtil
{

	public static void updateLookAndFeel(String laf,Component component)
	{
		updateLookAndFeel(laf,new Component[]{component});
	}
	
	public static void updateLookAndFeel()
	{
		updateLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", new Font("Dialog", Font.PLAIN, 15));
	}	
	
	public static void updateLookAndFeel(String laf, Font font)
	{
		// A failed setLookAndFeel is only printed, and the fonts are then rewritten for whichever
		// look and feel is current.
		try
		{
			UIManager.setLookAndFeel(laf);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		UIManager.put("win.xpstyle.name", "luna");

		// Replace every default font with the given one
        LookAndFeel lnf = UIManager.getLookAndFeel();
        UIDefaults defaultUI = lnf.getDefaults();
        Object[] keys = defaultUI.keySet().toArray();
        Object obj;
        // Only UIManager defaults change here, so components already built keep their old fonts
        // until their UI is updated.
        for (Object key : keys)
        {
            obj = defaultUI.get(key);
            // FontUIResource is a Font, so it has to be tested first; wrapping the font keeps the
            // entry a UI resource.
            if (obj instanceof FontUIResource)
                UIManager.put(key, new FontUIResource(font));
            else if (obj instanceof Font)
                UIManager.put(key, font);
        }
	}
	
	public static void updateLookAndFeel(Font font)
	{
		updateLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel",font);
	}
	
	public static void updateLookAndFeel(String laf,Component[] component)
	{
		// Everything sits in one try, so if the look and feel can't be set, no font is changed and
		// no tree is refreshed.
		try
		{
			UIManager.setLookAndFeel(laf);
			// Turn bold default fonts plain, enlarging 12pt ones to 16pt
	        LookAndFeel lnf = UIManager.getLookAndFeel();
	        UIDefaults defaultUI = lnf.getDefaults();
	        Object[] key = defaultUI.keySet().toArray();
	        Object obj;
	        Font old;
	        for(int i=0;i<key.length;i++)         
	        {
	            obj = defaultUI.get(key[i]);
	            if (obj instanceof FontUIResource)
	            {
	                old = (Font) obj;
                	// Bold and bold-italic fonts both become plain. Only 12pt grows, to 16pt; other
                	// sizes are kept.
                	if ((old.getStyle() & Font.BOLD) > 0)
                    {
                        int size = old.getSize()==12?16:old.getSize();
                    	UIManager.put(key[i], new FontUIResource(new Font(old.getName(), Font.PLAIN,size)));
                    }
	            }
	            else if (obj instanceof Font)
	            {
	                old = (Font) obj;
                	if ((old.getStyle() & Font.BOLD) > 0)
                    {
                        int size = old.getSize()==12?16:old.getSize();
                    	UIManager.put(key[i], new Font(old.getName(), Font.PLAIN,size));
                    }
	            }
	        }
	        for(int i=0;i<component.length;i++)
	        {
	        	// Reinstalls each component's UI delegates so windows already on screen pick up
	        	// the new look and fonts.
	        	SwingUtilities.updateComponentTreeUI(component[i]);
	        }
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}		
	}	
}
