/*
 * A test screen that clears to white and draws one sprite at (50, 50) once the 0 key has created
 * it. logicUpdate sets up the sprite system on its first call and then advances the sprite each
 * frame. Until the key is pressed, draw and update skip the null sprite.
 */
package com.tornedor.tuxedo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class DCTuxedoTest extends DCTuxedo
{
	public DCTuxedoTest()
	{
		
	}

	SpriteObject peng;
	
	boolean initialized = false;
	
	@Override
	public void doDraw(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		
		if(peng != null) peng.draw(g, 50, 50);
	}

	private void keyPressed(int keyCode) 
	{
		switch(keyCode)
		{
			case Statics.KEYCODE_KEY_0:
				peng = new SpriteObject(SpriteObject.loadAnimation(ResourceIDs.ANM_FLY), true);
			break;
		}
		
	}

	@Override
	public void keyEventOccurred(int keyCode, int state) 
	{
		// state 0 means the key was pressed
		if(state == 0) keyPressed(keyCode);
	}

	@Override
	public void logicUpdate(int dt)
	{
		// Runs once, before any sprite exists. A failed initialize is only printed, and the flag
		// is still set, so it is not attempted again.
		if(!initialized)
		{
			try
			{
				SpriteObject.initialize();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			initialized = true;
		}
		
		if(peng != null) peng.logicUpdate(dt);
	}
}
