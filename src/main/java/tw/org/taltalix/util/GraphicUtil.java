/*
 * Static helpers for AWT images and fonts: loading a tiled texture from a file, finding an
 * installed font by name, rendering a Swing component or any Image into a BufferedImage, and
 * moving images to and from files and byte arrays. toBufferedImage is shared: writeImage uses it
 * only for an image that is not already a RenderedImage, while convertImageToByteArray always
 * does. Most failures are printed and turned into null or an empty array.
 */
package tw.org.taltalix.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class GraphicUtil
{
	/**
	 * Filled on the first loadFont call and reused after; being public, other code can replace it.
	 */
	public static Font[] allfonts;

	public static TexturePaint loadTexturePaint(String textureFile)
	{
		TexturePaint texture = null;
		try
		{
			File file= new File (textureFile);
			BufferedImage img = ImageIO.read (file);
			// The anchor rectangle is the image's own size, so the texture tiles at natural scale;
			// any failure, including a missing file, leaves the result null.
			Rectangle2D ext = new Rectangle2D.Float (0, 0, img.getWidth(), img.getHeight() );
			texture = new TexturePaint (img, ext);
		}
		catch (Exception e)
		{
			System.out.println("GraphicUtil.loadTexturePaint failed: " + textureFile);
			System.out.println(e.getMessage());
		}
		return texture;
	}

	public static Font loadFont(String fname, float size)
	{
		// A null name or non-positive size returns null before the font list is fetched.
		if(fname==null || size<=0.0f) return null;
		if(allfonts==null) allfonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		for(int i=0; i<allfonts.length; i++) {
			// Compares against the exact, case-sensitive font face name; the first match is
			// resized with deriveFont.
			if(fname.equals(allfonts[i].getFontName())) {
				return allfonts[i].deriveFont( size );
			}
		}
		return null;
	}

	public static boolean writeImage(Image img, String format, String filename) throws IOException {
		RenderedImage ri = null;
		if(img instanceof RenderedImage) 
			ri = (RenderedImage) img;
		else
			 ri = toBufferedImage(img);
		return ImageIO.write(ri, format, new File(filename));
	}

	public static BufferedImage toBufferedImage(Image src){
	    // Always TYPE_INT_RGB, so any alpha in the source is lost.
	    BufferedImage bi = new BufferedImage(src.getWidth(null),src.getHeight(null),BufferedImage.TYPE_INT_RGB );
	    Graphics bg = bi.createGraphics();
	    bg.drawImage(src, 0, 0, null);
	    bg.dispose();
	    return bi;
	}

	public static BufferedImage createBufferedImage ( JComponent component )
	{
        Dimension componentSize = component.getPreferredSize();
        // Lays the component out off-screen: sized to its preferred size, given a peer by
        // addNotify and validated so print draws its children in place.
        component.setDoubleBuffered( false );
        component.setSize( componentSize );
        component.addNotify();
        component.validate();
        // Create a buffered image compatible with the default screen configuration.
        BufferedImage img = GraphicsEnvironment.getLocalGraphicsEnvironment()
		    				.getDefaultScreenDevice().getDefaultConfiguration()
		    		.createCompatibleImage( component.getSize().width, component.getSize().height );
		Graphics2D grap = img.createGraphics();
	    // The white fill replaces the image's initial zeroed pixels wherever the component paints
	    // nothing.
	    grap.setColor( Color.WHITE );
    	grap.fillRect( 0, 0, img.getWidth(), img.getHeight() );
        component.print( grap );
        grap.dispose();
        return img;
	}

	public static BufferedImage convertByteArrayToBufferedImage(byte[] imgData){
		ByteArrayInputStream myInput = new ByteArrayInputStream(imgData);
		BufferedImage image;
		try{
			// ImageIO.read returns null when no reader recognises the data, and an exception also
			// leads to null.
			image = javax.imageio.ImageIO.read(myInput);
		}catch(Exception e){
			e.printStackTrace();
			image = null;
		}
		return image;
	}

	public static byte[] convertImageToByteArray(Image img){
		byte[] imgBytes = new byte[0];
		BufferedImage image = toBufferedImage(img);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try{
			// Always encodes as BMP; an empty array is the failure result.
			javax.imageio.ImageIO.write(image, "BMP", baos);
			imgBytes = baos.toByteArray();
		}catch(Exception e){
			e.printStackTrace();
			imgBytes = new byte[0];
		}
		return imgBytes;
	}
}
