/*
 * Keeps each tank's life, left and right values in three parallel lists. Each drawEnemyTank call
 * appends one entry to every list and returns a new sprite that is not stored, so index i in each
 * list describes the i-th tank created. Callers must remove entries from all three lists together
 * to keep them aligned.
 */
package mig.skyforce_lite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class EnemyTank {
	
ArrayList	<Integer> lifelist;
ArrayList<Integer> leftlist;
ArrayList<Integer> rightlist;


	

	public EnemyTank() {
	lifelist = new ArrayList<Integer>();
	 leftlist = new ArrayList<Integer>();
	 rightlist = new ArrayList<Integer>();
	
	}

	public Sprite  drawEnemyTank(float x, float y,TextureRegion mtTextureRegion,int life,int left,int right) {
		Sprite sprite_enemy = new Sprite(x, y, mtTextureRegion);
		lifelist.add(life);
		leftlist.add(left);
		rightlist.add(right);
		
		return sprite_enemy;
	}
	
	
	
	public ArrayList<Integer> getlifelist() {
		return lifelist;
	}

	public ArrayList<Integer> getleftlist() {
		return leftlist;
	}

	
	public ArrayList<Integer> getrightlist() {
		return rightlist;
	}
	



}
