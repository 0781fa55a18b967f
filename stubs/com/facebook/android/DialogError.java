// Stand-in for the Facebook SDK's dialog error (see Facebook.java).
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
