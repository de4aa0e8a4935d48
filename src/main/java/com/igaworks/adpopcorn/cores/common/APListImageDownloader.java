package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 리스트 아이콘 비동기 로더. 메모리 캐시를 쓰고, 재사용된 행은 뷰마다 마지막 url 로 구분한다
 * (뷰의 tag 는 어댑터가 클릭 인덱스로 쓰므로 건드리지 않는다). UI 스레드에서만 호출.
 */
public class APListImageDownloader {
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final Map<ImageView, String> boundUrl = new WeakHashMap<ImageView, String>();

	// 메모리 캐시만 쓰므로 context 는 필요 없다
	public static void setContext(Context ctx) {
	}

	// flag: 호출부는 모두 false (의미 미사용)
	public static void download(final String url, final ImageView view, boolean flag) {
		if (view == null)
			return;
		if (url == null || url.length() == 0) {
			boundUrl.remove(view); // 늦게 온 이전 결과도 버린다
			return;
		}
		boundUrl.put(view, url);
		Bitmap cached = cache.get(url);
		if (cached != null && !cached.isRecycled()) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageDrawable(null);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null)
					return;
				cache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// 다른 url 로 다시 묶인 행이면 무시
						if (url.equals(boundUrl.get(view)))
							view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
