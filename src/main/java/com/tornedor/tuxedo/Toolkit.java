package com.tornedor.tuxedo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.microedition.lcdui.Image;

/**
 * The framework's services to the game: resources and images from the resource pack.
 */
public final class Toolkit
{
	/**
	 * The entries of the resource pack ResourceIDs.RESOURCE_BINARY_FILE, by resource id; read once.
	 */
	private static HashMap<Integer, byte[]> smResources;

	/**
	 * Images by resource id; an image is decoded once.
	 */
	private static final HashMap<Integer, Image> smImages = new HashMap<Integer, Image>();

	private Toolkit()
	{
	}

	/**
	 * The bytes of a resource, or null when the pack has no such entry.
	 */
	static synchronized byte[] getResourceBytes(int id)
	{
		if(smResources == null)
		{
			smResources = new HashMap<Integer, byte[]>();
			try
			{
				ZipInputStream zip = new ZipInputStream(Toolkit.class.getResourceAsStream("/" + ResourceIDs.RESOURCE_BINARY_FILE));
				for(ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
				{
					smResources.put(Integer.valueOf(entry.getName()), readAll(zip));
				}
				zip.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return smResources.get(id);
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for(int n = in.read(buffer); n > 0; n = in.read(buffer))
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * A stream over a resource's bytes, whose skip really skips; null for an absent resource.
	 */
	public static DataInputStream getResourceStream(int id)
	{
		byte[] data = getResourceBytes(id);
		return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
	}

	/**
	 * The image of a resource id, cached; null when the pack has no such image.
	 */
	public static synchronized Image getImage(int id)
	{
		Image image = smImages.get(id);
		if(image == null)
		{
			byte[] data = getResourceBytes(id);
			if(data == null) return null;
			image = Image.createImage(data, 0, data.length);
			smImages.put(id, image);
		}
		return image;
	}
}
