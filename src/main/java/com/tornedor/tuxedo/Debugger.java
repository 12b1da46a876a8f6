package com.tornedor.tuxedo;

/**
 * Debug output, printed only when Statics.DEBUG_VERBOSE is set.
 */
public final class Debugger
{
	private Debugger()
	{
	}

	public static void verbose( String text )
	{
		if ( Statics.DEBUG_VERBOSE )
		{
			System.out.println( text );
		}
	}
}
