/*
 * Holds one user detail update: age, height, weight, occupation and disease, plus a sequence id.
 * On a pool thread it passes them to UrlBuilder.buildUpdateUserDetailUrl and queues the GET with
 * listeners that report to PublishManager.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.GbkJsonRequest;

final class SendRequestTask implements Runnable {
	private final int height;
	private final int disease;
	
	private final int age;
	final PublishManager parent;
	private final int weight;
	private final int requestId;
	private final int occupation;
	/**
	 * All five detail values are ints in the order age, height, weight, occupation, disease, so
	 * swapped arguments still compile but send the wrong values.
	 */
	SendRequestTask(PublishManager parent, int requestId, int age,
			int height, int weight, int occupation, int disease) {
		this.parent = parent;
		this.requestId = requestId;
		this.age = age;
		this.height = height;
		this.weight = weight;
		this.occupation = occupation;
		this.disease = disease;
	}
	@Override
	public final void run() {
		String targetUrl = UrlBuilder.buildUpdateUserDetailUrl(requestId, age, height, weight, occupation, disease);
		
        GbkJsonRequest request = new GbkJsonRequest(targetUrl,
        		new SendRequestSuccessListener(this),
        		new SendRequestErrorListener(this));
        AppGlobal.requestQueue.add(request);
	}
}
