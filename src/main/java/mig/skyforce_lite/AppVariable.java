/*
 * Holds game-wide flags as mutable public statics, each starting false, shared across the package.
 */
package mig.skyforce_lite;

public class AppVariable {

	public static boolean gamePause=false;
	public static boolean check_missile=false;
	public static boolean double_bullet=false;
	public static boolean protaction=false;
	public static boolean extra_chance=false;
}
