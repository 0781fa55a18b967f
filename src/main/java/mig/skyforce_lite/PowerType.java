/*
 * Creates label sprites that rise at a given speed and tracks them in a list, letting callers hide
 * those near the top and pause or resume them all.
 */
package mig.skyforce_lite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PowerType {
   ArrayList<Sprite> powertext=new ArrayList<Sprite>();

	public Sprite showPowerType(float Px,float Py,TextureRegion textureRegion,int velocity){
		// Moves x 30 inward near either edge, e.g. 10 becomes 40.
		if(Px<20)
			Px+=30;
		if(Px>365)
			Px-=30;
	
		Sprite powtext=new Sprite(Px, Py,textureRegion);
		System.out.println("value of px="+Px);
        powtext.setVelocityY(-velocity);
		powertext.add(powtext);
		return powtext;
	
	}
	public void removeWestPowerText(){
		for (int i=0;i<powertext.size();i++)
			{
				if (powertext.get(i).getY()<10){
					powertext.get(i).setVisible(false);
					powertext.remove(powertext.get(i));
					// Steps back so the element shifted into slot i is also checked.
					i--;
				}
			}
	}
	public void stopPowerText(){
		for (int i=0;i<powertext.size();i++){
			powertext.get(i).setVelocity(0);
		}
	}
	public void startpowerText(){
	   for (int i=0;i<powertext.size();i++){
		   // Resumes at a fixed 200 upward, whatever speed each sprite was created with.
		   powertext.get(i).setVelocityY(-200F);
	   }
	}
}
