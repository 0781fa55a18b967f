/*
 * Holds a volley of missile sprites. firemissile adds five upward-moving sprites,
 * removeUnUseMissile drops those above a screen threshold, and stopMissile and startMissile freeze
 * and resume every sprite in the list.
 */
package mig.skyforce_lite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Missile {
	float pX,pY;
	ArrayList<Sprite> missilelist=new ArrayList<Sprite>();
	TextureRegion missiletexterregin;
	
	public void firemissile(float x,float y,TextureRegion miTextureRegion)
	{
		pX=x;
		pY=y;
		missiletexterregin=miTextureRegion;
		// gap is 0 on the first pass and 20 afterwards, giving x offsets 0, 20, 40, 60 and 80; a
		// velocity of -200 moves each sprite up.
		for(int i=0,gap=0;i<5;i++,gap=20)
		{
			Sprite missile=new Sprite(pX+gap*i, pY, missiletexterregin);
			missile.setVelocity(0, -200);
			missilelist.add(missile);
		}
	}
	
	public ArrayList<Sprite> getMissileArrayList()
	{
		return missilelist;
	}
	public void removeUnUseMissile()
	{
		for(int i=0;i<missilelist.size();i++)
		{
			if(missilelist.get(i).getY() < AppsConstant.addgap)
			{
				missilelist.get(i).setVisible(false);
				// Removal shifts later items down one place, so i-- checks the same index again.
				missilelist.remove(missilelist.get(i));
				i--;
			}
		}
	}
	public void stopMissile()
	{
		for(int i=0;i<missilelist.size();i++)
		{
			missilelist.get(i).setVelocity(0, 0);
		}
	}
	public void startMissile()
	{
		for(int i=0;i<missilelist.size();i++)
		{
			missilelist.get(i).setVelocity(0, -200);
		}
	}
}
