/*
 * Stand-in for Google Play services' GoogleApiClient, which no registry here serves: it keeps
 * the APIs it was built with and whether it is connected, and connects to nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	private final List<Object> apis;
	private boolean connected;

	private GoogleApiClient(List<Object> apis)
	{
		this.apis=apis;
	}

	/**
	 * Connects at once in this stub, unlike Play services, whose connect is asynchronous and
	 * finishes later.
	 */
	public void connect()
	{
		connected=true;
	}

	public void disconnect()
	{
		connected=false;
	}

	public boolean isConnected()
	{
		return connected;
	}

	public boolean hasApi(Object api)
	{
		return apis.contains(api);
	}

	public static class Builder {
		private final List<Object> apis=new ArrayList<Object>();

		public Builder(Context context)
		{
		}

		public Builder addApi(Object api)
		{
			apis.add(api);
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(apis);
		}
	}
}
