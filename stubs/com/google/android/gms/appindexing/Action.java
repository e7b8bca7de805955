/*
 * Stand-in for Google Play services' app indexing Action, which no registry here serves: it only
 * holds the action's type, title and URIs.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

import java.util.Objects;

public final class Action {
	private final String type;
	private final String title;
	private final Uri webUrl;
	private final Uri appUri;

	private Action(String type, String title, Uri webUrl, Uri appUri)
	{
		this.type=type;
		this.title=title;
		this.webUrl=webUrl;
		this.appUri=appUri;
	}

	public static Action newAction(String type, String title, Uri webUrl, Uri appUri)
	{
		return new Action(type, title, webUrl, appUri);
	}

	/**
	 * Actions built from the same values are equal, so an action built again in onStop ends the
	 * one started in onStart.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Action))
		{
			return false;
		}
		Action a=(Action) o;
		return type.equals(a.type) && title.equals(a.title) && Objects.equals(webUrl, a.webUrl) && Objects.equals(appUri, a.appUri);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(type, title, webUrl, appUri);
	}
}
