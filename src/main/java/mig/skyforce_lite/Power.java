package mig.skyforce_lite;

import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class Power {
		
	
	private static void powerItem(float x,float y) {
		// pos 0 grants nothing, so each power has a 1-in-25 chance overall.
		int pos =new Random().nextInt(5);
		//protaction power on hero
		if (pos==1){
			AppVariable.protaction=true;
	   		AppsConstant.powerposition_X=x;
	   		AppsConstant.powerposition_Y=y;
		}
		// double gun power on hero 
		if(pos==3) { 
			AppVariable.double_bullet=true;
	   		AppsConstant.powerposition_X=x;
	   		AppsConstant.powerposition_Y=y;
		}		
		//missile power
		if (pos==4){ 
			AppVariable.check_missile=true;
			AppsConstant.powerposition_X=x;
			AppsConstant.powerposition_Y=y;
		}
		//Extra Life
		if (pos==2){
			AppVariable.extra_chance=true;
			AppsConstant.powerposition_X=x;
			AppsConstant.powerposition_Y=y;
		}
	
	}
	
	public static void genratePower(float x,float y){
		int bet =new Random().nextInt(20);
		// bet is 0 to 19, and 0, 5, 10 and 15 pass, a 1-in-5 chance.
		if (bet%5==0){
			powerItem(x, y);
		}
	}

	/**
	 * A pickup that fell past the bottom unreached leaves the scene, and null is returned so its
	 * kind can spawn again. Any other pickup is returned as it is.
	 */
	public static AnimatedSprite dropFallen(Scene s, AnimatedSprite pickup) {
		if (pickup != null && pickup.getY() > AppsConstant.CAMERA_HEIGHT) {
			s.getTopLayer().removeEntity(pickup);
			return null;
		}
		return pickup;
	}
}
