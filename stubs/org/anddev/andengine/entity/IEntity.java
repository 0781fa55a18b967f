// Stand-in for the old org.anddev.andengine engine: something a layer holds and updates each frame.
package org.anddev.andengine.entity;

public interface IEntity {
	void onUpdate(float pSecondsElapsed);
}
