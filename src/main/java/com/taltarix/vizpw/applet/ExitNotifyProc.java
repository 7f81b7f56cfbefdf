/*
 * Notify callback that only prints a fixed banner line to standard output, ignoring its argument.
 */
package com.taltarix.vizpw.applet;

import com.taltarix.ivcore.NotifyProc;

class ExitNotifyProc implements NotifyProc {
	
	public void callbackAction(Object obj) {
		System.out.println("************WOW***************");
	}

}
