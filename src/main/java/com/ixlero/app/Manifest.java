package com.ixlero.app;

/**
 * Permission used to receive GCM messages
 * */
public final class Manifest {
	
	public static final class permission {
			
		/**
		 * The name is the app package followed by .permission.C2D_MESSAGE.
		 */
		public static final String C2D_MESSAGE = "com.ixlero.app.permission.C2D_MESSAGE";
		
	}

}
