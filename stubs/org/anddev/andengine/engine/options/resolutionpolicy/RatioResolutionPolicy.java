// Stand-in for the old org.anddev.andengine engine: the surface's aspect ratio; with no renderer it changes nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
