/*
 * Stand-in for Google Play services' AppIndex, which no registry here serves: it keeps the view
 * actions that are started on a connected client until they are ended, and sends nothing.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AppIndex {
	public static final Object API=new Object();
	public static final AppIndexApi AppIndexApi=new AppIndexApi();

	public static final class AppIndexApi {
		/** The actions started and not yet ended. */
		public final List<Action> started=new ArrayList<Action>();

		/**
		 * Returns nothing in this stub, unlike Play services, whose start gives a PendingResult
		 * with the call's status.
		 */
		public void start(GoogleApiClient client, Action action)
		{
			check(client);
			started.add(action);
		}

		public void end(GoogleApiClient client, Action action)
		{
			check(client);
			if (!started.remove(action))
			{
				throw new IllegalStateException("Action was not started");
			}
		}

		private void check(GoogleApiClient client)
		{
			if (!client.hasApi(API) || !client.isConnected())
			{
				throw new IllegalStateException("Client without AppIndex.API or not connected");
			}
		}
	}
}
