/*
 * Delivers the "categories" array from a JSON reply to a callback on the main thread. Errors reach
 * the callback directly, on whatever thread reports them.
 */
package app.chat.api;

import org.json.JSONArray;
import org.json.JSONObject;

import app.chat.api.callback.CategoriesCallback;

/**
 * 分类响应处理器 - 在主线程回调分类数据
 */
public class CategoriesResponseHandler implements ApiClient.JsonCallback {
	public final SessionController client;
	public final CategoriesCallback callback;

	public CategoriesResponseHandler(SessionController client, CategoriesCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
		client.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The array is read inside the posted task, so this lookup runs on the main
				// thread; optJSONArray gives null when the key is absent or is not an array.
				JSONArray categories = json.optJSONArray("categories");
				callback.onCategoriesLoaded(categories);
			}
		});
	}

	@Override
	public void onError(int code, String message) {
		callback.onError(code, message);
	}
}
