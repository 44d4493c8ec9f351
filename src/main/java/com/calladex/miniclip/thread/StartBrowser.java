/*
 * Opens url with an ACTION_VIEW intent started from context when run; both setters must be called
 * first.
 */
package com.calladex.miniclip.thread;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens url in the browser from context.
 */
public class StartBrowser implements Runnable {

	private Context context;
	private String url;

	public void run() {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
