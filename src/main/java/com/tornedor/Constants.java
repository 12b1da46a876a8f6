/*
 * Compile-time drawing switches: VIEW_IMPL picks the GL surface view only when USE_OPENGL is true,
 * otherwise the surface view; SUPPRESS_ALPHA alone can change at runtime.
 */
package com.tornedor;

public class Constants
{
	//"Vertical" drawing optimization
	public static final boolean		OPTIMIZE_DRAW_REGION = false;

	public static boolean 	SUPPRESS_ALPHA = false;
		
	public static final boolean USE_OPENGL = false;
	
	public static final int VIEW = 0;
	public static final int SURFACE_VIEW = 1;
	public static final int GL_SURFACE_VIEW = 2;
	
	public static final int VIEW_IMPL = USE_OPENGL ? GL_SURFACE_VIEW : SURFACE_VIEW;

}
