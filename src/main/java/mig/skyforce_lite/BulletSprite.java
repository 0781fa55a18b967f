/*
 * Fires user and enemy bullets as sprites, tracks them in two lists and gives each a constant
 * vertical velocity from AppsConstant. The stop and start pairs freeze every tracked bullet and
 * then restore its speed, so pausing and resuming keep all bullets in step.
 */
package mig.skyforce_lite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BulletSprite {

ArrayList<Sprite> bulletlist;
ArrayList<Sprite> enemybulletlist;
TextureRegion mteRegion;


public BulletSprite(){
	
	bulletlist = new ArrayList<Sprite>();
	 enemybulletlist = new ArrayList<Sprite>();
}

	public Sprite fireUserBullet(float Px,float Py,TextureRegion txt){
		Sprite bullet = new Sprite(Px,Py,txt);
		bullet.setVelocity(0, AppsConstant.userbulletspped);
		bulletlist.add(bullet);
		return bullet;
	}
	
	
	public Sprite fireEnemyBullet(float Px,float Py,TextureRegion txt){
		Sprite bullet = new Sprite(Px,Py,txt);
		bullet.setVelocity(0, AppsConstant.enemybulletspeed);
		enemybulletlist.add(bullet);
		return bullet;
	}
	

	public ArrayList<Sprite> getUserArrayList(){
	return bulletlist;	
	}

	public ArrayList<Sprite> getEnemyArrayList(){
		return enemybulletlist;	
		}
	

	public void removeUserWestBullet() {
		// Removing an item shifts the next bullet into slot i, so i is stepped back to test that
		// slot again. User bullets with y below 10 are also hidden.
		for (int i = 0; i < bulletlist.size(); i++) {
			if (bulletlist.get(i).getY()<10) {
				bulletlist.get(i).setVisible(false);
				bulletlist.remove(bulletlist.get(i));
				i--;
			}

		}

	}
	
	public void removeEnemyWestBullet() {

		for (int i = 0; i < enemybulletlist.size(); i++) {
			// Enemy bullets are dropped from the list once past the bottom edge at CAMERA_HEIGHT,
			// but they are not hidden.
			if (enemybulletlist.get(i).getY() > AppsConstant.CAMERA_HEIGHT) {
				enemybulletlist.remove(enemybulletlist.get(i));
				i--;
			}

		}

	}
		
public void stopuserBullet(){
	for(int i=0;i<bulletlist.size();i++)
	{
		bulletlist.get(i).setVelocity(0, 0);
		
	}
}

public void stopEnemyBullet(){
	for(int i=0;i<enemybulletlist.size();i++)
	{
		enemybulletlist.get(i).setVelocity(0, 0);
		
	}
}

public void startEnemyBullet(){
	for(int i=0;i<enemybulletlist.size();i++)
	{
		enemybulletlist.get(i).setVelocity(0, AppsConstant.enemybulletspeed);
		
	}
}

public void startUserBullet(){
	for(int i=0;i<bulletlist.size();i++)
	{
		bulletlist.get(i).setVelocity(0, AppsConstant.userbulletspped);
		
	}
}
	


}
