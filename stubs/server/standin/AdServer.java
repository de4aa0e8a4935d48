/*
 * Serves scripted replies to the SDK over local HTTP and HTTPS sockets. start() loads the campaign
 * data and keystore once, and both servers share one daemon thread pool and the handle method.
 * handle merges the query and form body, expands any Base64 "querystring" or "q" value, records
 * the request, and picks a reply under the class lock; only after that do the delay and broken
 * switches apply. Tokens from issue, reused for the same kind, usn and key, chain the flow: an
 * "au" token from a campaign list or banner gets a "pt" token, which participate turns into a Part
 * with an rtid. pending lists that user's unfinished Parts, and complete marks one done, which
 * then shows in FilteredKey and history. reset clears this shared state between tests.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the ad servers (a service that is not rebuilt): HTTP on 127.0.0.1:80 and HTTPS on
 * 127.0.0.1:443 for the host names in stubs/hosts. It routes on the last path segment (any case),
 * answers from its own state and stubs/campaigns.json, and records every request for tests.
 * Keys and API: stubs/PROTOCOL.md.
 */
public final class AdServer {
	static final int PAGE_SIZE = 4;
	static final int NO_TARGET = 1000, ALREADY_PARTICIPATE = 1005, NO_HISTORY = 1012, REFUSED = 2000;
	static final String IMG = "http://contents.host.example/img/";

	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService pool;
	private static JSONObject data;
	private static volatile int delayMillis;
	private static volatile boolean down, broken;
	private static final List<Map<String, String>> received = new ArrayList<>();
	/** token -> {kind ("au" campaign auth, "pt" ptid, "sa" social auth), usn, key} */
	private static final Map<String, String[]> tokens = new HashMap<>();
	/** usn + "\n" + campaign key -> participation */
	private static final Map<String, Part> parts = new LinkedHashMap<>();
	private static int serial = 1000;

	/** One participation: history entry and pending reward. */
	static final class Part {
		String usn, key, rtid, time;
		boolean done;
	}

	private AdServer() {
	}

	/** Starts both listeners once. */
	public static synchronized void start() {
		if (http != null)
			return;
		try {
			String base = System.getProperty("basedir", ".");
			data = new JSONObject(new String(Files.readAllBytes(new File(base, "stubs/campaigns.json").toPath()), StandardCharsets.UTF_8));
			// The default provider (SunJSSE), used once now: after Robolectric installs Conscrypt a first use fails.
			char[] pw = "changeit".toCharArray();
			KeyStore keys = KeyStore.getInstance(new File(base, "target/standin.jks"), pw);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			ssl.createSSLEngine().getSupportedCipherSuites();
			pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin-adserver");
				t.setDaemon(true);
				return t;
			});
			https = (HttpsServer) bind(true);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			http = bind(false);
			for (HttpServer s : new HttpServer[] { http, https }) {
				s.createContext("/", AdServer::handle);
				s.setExecutor(pool);
				s.start();
			}
		} catch (Exception e) {
			stop();
			throw new IllegalStateException("stand-in ad server did not start", e);
		}
	}

	private static HttpServer bind(boolean tls) throws IOException {
		InetSocketAddress at = new InetSocketAddress("127.0.0.1", tls ? 443 : 80);
		return tls ? HttpsServer.create(at, 50) : HttpServer.create(at, 50);
	}

	public static synchronized void stop() {
		if (http != null)
			http.stop(0);
		if (https != null)
			https.stop(0);
		if (pool != null)
			pool.shutdownNow();
		http = null;
		https = null;
		pool = null;
	}

	/** Forgets participations, rewards, tokens and recordings, and clears delay, down and broken. */
	public static synchronized void reset() {
		received.clear();
		tokens.clear();
		parts.clear();
		delayMillis = 0;
		down = false;
		broken = false;
	}

	/** Requests whose path ends with pathSuffix (any case), oldest first. */
	public static synchronized List<Map<String, String>> received(String pathSuffix) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : received)
			if (r.get("path").toLowerCase(Locale.ROOT).endsWith(pathSuffix.toLowerCase(Locale.ROOT)))
				out.add(r);
		return out;
	}

	public static void setDelayMillis(int ms) {
		delayMillis = ms;
	}

	public static void setDown(boolean isDown) {
		down = isDown;
	}

	public static void setBroken(boolean isBroken) {
		broken = isBroken;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			if (down) {
				ex.close(); // no headers sent: the connection just closes
				return;
			}
			Map<String, String> req = new LinkedHashMap<>();
			String path = ex.getRequestURI().getRawPath();
			req.put("method", ex.getRequestMethod());
			req.put("scheme", ex instanceof HttpsExchange ? "https" : "http");
			req.put("path", path);
			req.put("host", String.valueOf(ex.getRequestHeaders().getFirst("Host")));
			Map<String, String> p = new LinkedHashMap<>(form(ex.getRequestURI().getRawQuery()));
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (Map.Entry<String, String> e : form(body).entrySet())
				if (!e.getValue().isEmpty() || !p.containsKey(e.getKey()))
					p.put(e.getKey(), e.getValue());
			req.putAll(p);
			for (Map.Entry<String, String> e : p.entrySet()) {
				String k = e.getKey().toLowerCase(Locale.ROOT);
				if ((k.equals("querystring") || k.equals("q")) && !e.getValue().isEmpty())
					req.putAll(decode(e.getValue()));
			}
			Object reply;
			synchronized (AdServer.class) {
				received.add(req);
				String seg = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
				reply = route(seg, req);
			}
			if (delayMillis > 0)
				Thread.sleep(delayMillis);
			if (broken)
				reply = "<html>not json";
			byte[] out;
			String type;
			int status = 200;
			if (reply == null) {
				status = 404;
				type = "application/json; charset=utf-8";
				out = "{\"Result\":false,\"ResultCode\":404,\"ResultMsg\":\"no such route\"}".getBytes(StandardCharsets.UTF_8);
			} else if (reply instanceof byte[]) {
				type = "image/png";
				out = (byte[]) reply;
			} else {
				type = reply instanceof JSONObject ? "application/json; charset=utf-8"
						: reply.toString().startsWith("<html>") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
				out = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (InterruptedException e) {
			ex.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	/** k=v&k=v with URL-encoded names and values. */
	static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		if (s == null)
			return m;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			m.put(unescape(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : unescape(pair.substring(eq + 1)));
		}
		return m;
	}

	private static String unescape(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** An encoded query (already URL-decoded once): Base64 standard or URL-safe, then k=v&... */
	static Map<String, String> decode(String enc) {
		String s = enc.contains("%") ? unescape(enc) : enc;
		s = s.trim().replace(' ', '+').replace('-', '+').replace('_', '/');
		while (s.length() % 4 != 0)
			s += "=";
		try {
			return form(new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8));
		} catch (IllegalArgumentException e) {
			return new HashMap<>();
		}
	}

	private static Object route(String seg, Map<String, String> p) throws Exception {
		String usn = p.getOrDefault("usn", "");
		if (seg.endsWith(".png"))
			return png(seg);
		if (p.get("host").contains("adnetwork.example"))
			return seg.equals("ad.php") ? new JSONObject().put("Result", true).put("Ads", data.getJSONArray("LuxAds")) : "OK";
		switch (seg) {
		case "getcampaigndatabyencodedquery":
		case "getcampaigndatabyencodedqueryver2":
		case "getcampaignlistbyencodedquery":
		case "getcampaignlist":
			return campaignList(usn, p.getOrDefault("pageidx", "1"));
		case "getparticipationinfover2":
			return participationInfo(token(p, "au"));
		case "participateeventver2":
			return participate(token(p, "pt"));
		case "getnetmarblecouponlistbyencodedquery":
			return ok().put("Coupons", coupons(usn));
		case "coupon":
			return couponPage(usn);
		case "getcompletedcampaigndatabyencodedquery":
			return history(usn);
		case "getpromotingcampaigndatabyencodedquery":
			return socialList(usn);
		case "getpromotingcampaigndetail":
			return socialDetail(token(p, "sa"));
		case "geteventpagedatabyencodedquery":
			return openBanner(usn, p.getOrDefault("campaignkey", ""));
		case "getinhousepromotingcampaigndatabyencodedquery":
			return promotion(usn);
		case "getpendingrewarditems":
			return pending(usn, p.getOrDefault("sign", ""));
		case "completependingrewarditem":
			return complete(usn, p.getOrDefault("rtid", ""));
		case "getrewardeditem":
		case "getpromotingcampaignrankinginfo":
		case "requestappschemerewardencode":
		case "getsnsservices":
		case "isfavorite":
		case "favoritecheckandreward":
		case "checkpurchase":
		case "tracking":
			// Replies no parser reads: a token, when one is sent, must be known.
			return tokenParam(p) == null || tokens.containsKey(tokenParam(p)) ? ok() : fail(NO_TARGET, "unknown token");
		default:
			return null;
		}
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("Result", true).put("ResultCode", 0).put("ResultMsg", "OK");
	}

	private static JSONObject fail(int code, String msg) throws JSONException {
		return new JSONObject().put("Result", false).put("ResultCode", code).put("ResultMsg", msg);
	}

	private static String tokenParam(Map<String, String> p) {
		for (Map.Entry<String, String> e : p.entrySet())
			if (e.getKey().matches("(?i)auth|authkey|ptid|tpid") && !e.getValue().isEmpty())
				return e.getValue();
		return null;
	}

	/** {usn, key} of a token of that kind, or null. */
	private static String[] token(Map<String, String> p, String kind) {
		String[] t = tokens.get(String.valueOf(tokenParam(p)));
		return t != null && t[0].equals(kind) ? new String[] { t[1], t[2] } : null;
	}

	private static String issue(String kind, String usn, String key) {
		for (Map.Entry<String, String[]> e : tokens.entrySet())
			if (e.getValue()[0].equals(kind) && e.getValue()[1].equals(usn) && e.getValue()[2].equals(key))
				return e.getKey();
		String t = kind + (++serial) + Integer.toHexString((usn + key).hashCode() & 0xffff);
		tokens.put(t, new String[] { kind, usn, key });
		return t;
	}

	private static JSONObject find(String array, String key) throws JSONException {
		JSONArray a = data.getJSONArray(array);
		for (int i = 0; i < a.length(); i++)
			if (a.getJSONObject(i).getString("Key").equalsIgnoreCase(key))
				return a.getJSONObject(i);
		return null;
	}

	private static JSONArray items(JSONObject c) throws JSONException {
		JSONArray in = c.getJSONArray("Items"), out = new JSONArray();
		for (int i = 0; i < in.length(); i++) {
			JSONObject it = new JSONObject(in.getJSONObject(i).toString());
			out.put(it.put("ImageURL", IMG + "item-" + it.getString("ItemKey") + ".png"));
		}
		return out;
	}

	private static String rewardText(JSONObject c) throws JSONException {
		JSONObject it = c.getJSONArray("Items").getJSONObject(0);
		return it.getString("Name") + " " + it.getString("Quantity");
	}

	private static JSONObject csType(JSONObject c) throws JSONException {
		return new JSONObject().put("Code", c.optInt("CampaignTypeCode", c.optInt("TypeCode"))).put("Source", "standin");
	}

	/** E1: one page of campaigns; FilteredKey names those whose reward this user has received. */
	private static JSONObject campaignList(String usn, String pageIdx) throws JSONException {
		JSONArray all = data.getJSONArray("Campaigns"), page = new JSONArray();
		int idx = pageIdx.matches("\\d+") ? Math.max(1, Integer.parseInt(pageIdx)) : 1;
		for (int i = (idx - 1) * PAGE_SIZE; i < Math.min(all.length(), idx * PAGE_SIZE); i++) {
			JSONObject c = all.getJSONObject(i), o = new JSONObject();
			String key = c.getString("Key");
			for (String k : new String[] { "Key", "Title", "Desc", "PackageName", "CampaignTypeCode" })
				o.put(k, c.get(k));
			o.put("Auth", issue("au", usn, key)).put("DialogConstructor", c.getJSONObject("DialogConstructor").toString())
					.put("IconImgURL", IMG + key + ".png").put("Items", items(c)).put("CSType", csType(c))
					.put("UseWebBridgeURL", false).put("WebBridgeURL", "").put("IsMediation", false).put("MediationRedirectURL", "")
					.put("IsSpecialOffer", c.optBoolean("IsSpecialOffer"))
					.put("SpecialOfferImgURL", c.optBoolean("IsSpecialOffer") ? IMG + "special-" + key + ".png" : "");
			page.put(o);
		}
		StringBuilder filtered = new StringBuilder();
		for (Part pt : parts.values())
			if (pt.usn.equals(usn) && pt.done)
				filtered.append(filtered.length() == 0 ? "" : ",").append(pt.key);
		boolean newPromo = false;
		JSONArray social = data.getJSONArray("Social");
		for (int i = 0; i < social.length(); i++)
			newPromo |= social.getJSONObject(i).getInt("Badge") == 1;
		return ok().put("IsTest", false).put("IsCouponEnable", coupons(usn).length() > 0)
				.put("TotalPageIdx", (all.length() + PAGE_SIZE - 1) / PAGE_SIZE).put("HasNewPromotingOffer", newPromo)
				.put("FilteredKey", filtered.toString()).put("Campaigns", page);
	}

	/** Request 0: a Ptid for the campaign; 1005 (with its Ptid) when this user joined it already. */
	private static JSONObject participationInfo(String[] auth) throws JSONException {
		if (auth == null || find("Campaigns", auth[1]) == null)
			return fail(NO_TARGET, "not a target");
		if (parts.containsKey(auth[0] + "\n" + auth[1]))
			return fail(ALREADY_PARTICIPATE, "already participated").put("Ptid", issue("pt", auth[0], auth[1]));
		return ok().put("Ptid", issue("pt", auth[0], auth[1]));
	}

	/** Request 1: records the first participation (history "1", a pending reward) and gives the landing URL. */
	private static JSONObject participate(String[] ptid) throws JSONException {
		JSONObject c = ptid == null ? null : find("Campaigns", ptid[1]);
		if (c == null)
			return fail(NO_TARGET, "not a target");
		if (parts.containsKey(ptid[0] + "\n" + ptid[1]))
			return ok().put("RedirectURL", c.getString("LandingURL"));
		Part pt = new Part();
		pt.usn = ptid[0];
		pt.key = ptid[1];
		pt.rtid = "rt" + (++serial);
		pt.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
		parts.put(pt.usn + "\n" + pt.key, pt);
		return ok().put("RedirectURL", c.getString("LandingURL"));
	}

	/** Coupons for every user plus this user's own; none for an empty usn. */
	private static JSONArray coupons(String usn) throws JSONException {
		JSONObject all = data.getJSONObject("Coupons");
		JSONArray out = new JSONArray();
		if (usn.isEmpty())
			return out;
		for (String who : new String[] { "*", usn }) {
			JSONArray a = all.optJSONArray(who);
			for (int i = 0; a != null && i < a.length(); i++)
				out.put(a.getJSONObject(i));
		}
		return out;
	}

	private static String couponPage(String usn) throws JSONException {
		StringBuilder b = new StringBuilder("<html><body><h3>Coupons</h3><ul>");
		JSONArray a = coupons(usn);
		for (int i = 0; i < a.length(); i++)
			b.append("<li>").append(a.getJSONObject(i).getString("CouponCode")).append(" - ").append(a.getJSONObject(i).getString("ItemName")).append("</li>");
		return b.append("</ul><a href=\"javascript:inApp.closePopup()\">Close</a></body></html>").toString();
	}

	/** Request 11: Status "1" waiting for the reward, "2" reward sent. */
	private static JSONObject history(String usn) throws JSONException {
		JSONArray a = new JSONArray();
		for (Part pt : parts.values())
			if (pt.usn.equals(usn)) {
				JSONObject c = find("Campaigns", pt.key);
				a.put(new JSONObject().put("Title", c.getString("Title")).put("ParticipationTime", pt.time)
						.put("RewardItem", rewardText(c)).put("Status", pt.done ? "2" : "1"));
			}
		return ok().put("ResultCode", a.length() == 0 ? NO_HISTORY : 0).put("Campaigns", a);
	}

	/** Request 12. */
	private static JSONObject socialList(String usn) throws JSONException {
		JSONArray all = data.getJSONArray("Social"), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i), o = new JSONObject();
			for (String k : new String[] { "Key", "Title", "Desc", "Badge", "TypeCode", "Platform", "LastMinuteDeal" })
				o.put(k, s.get(k));
			out.put(o.put("Auth", issue("sa", usn, s.getString("Key"))).put("IconImgURL", IMG + s.getString("Key") + ".png")
					.put("Items", items(s)).put("CSType", csType(s)));
		}
		return ok().put("IsTest", false).put("Campaigns", out);
	}

	/** Request 13. */
	private static JSONObject socialDetail(String[] auth) throws JSONException {
		JSONObject s = auth == null ? null : find("Social", auth[1]);
		if (s == null)
			return fail(NO_TARGET, "not a target");
		JSONObject o = ok().put("Auth", issue("sa", auth[0], auth[1]));
		for (String k : new String[] { "Period", "Desc", "InvitedCnt", "MaxCnt", "RewardUnit", "PromotingContent", "PromotingMsg", "TypeCode", "HasRanking" })
			o.put(k, s.get(k));
		int each = Integer.parseInt(s.getJSONArray("Items").getJSONObject(0).getString("Quantity"));
		return o.put("EarnedRewardQuantity", String.valueOf(each * s.getInt("InvitedCnt")))
				.put("RewardImgURL", IMG + "item-" + s.getJSONArray("Items").getJSONObject(0).getString("ItemKey") + ".png")
				.put("HostTrackingURL", "http://live.host.example/adpopcorn/2/api/media/mediaservice.svc/Tracking?q=" + auth[1]);
	}

	/** E13: a campaign by key; unknown -> 1000, already joined by this user -> 2000. */
	private static JSONObject openBanner(String usn, String key) throws JSONException {
		JSONObject c = find("Campaigns", key);
		if (c == null)
			return fail(NO_TARGET, "no such campaign");
		key = c.getString("Key");
		if (parts.containsKey(usn + "\n" + key))
			return fail(REFUSED, "already participated");
		String pageId = "page-" + key, tracking = "http://live.host.example/adpopcorn/2/api/media/mediaservice.svc/Tracking?q=" + key;
		JSONObject bridge = new JSONObject(c.getJSONObject("DialogConstructor").toString()).put("PageId", pageId).put("TrackingURL", tracking);
		return ok().put("IsTest", false).put("Key", key).put("Auth", issue("au", usn, key)).put("BridgeConstructor", bridge.toString())
				.put("CampaignTypeCode", c.getInt("CampaignTypeCode")).put("PackageName", c.getString("PackageName"))
				.put("PageId", pageId).put("TrackingURL", tracking).put("Items", items(c)).put("Title", c.getString("Title"))
				.put("CSType", csType(c)).put("LinkURL", c.getString("LandingURL"));
	}

	/** E14. */
	private static JSONObject promotion(String usn) throws JSONException {
		JSONObject e = new JSONObject(data.getJSONObject("Promotion").toString());
		String key = e.getString("CampaignKey");
		JSONObject o = ok().put("IsTest", false).put("Auth", issue("sa", usn, key)).put("IconImgURL", IMG + key + ".png")
				.put("RewardImgURL", IMG + "item-gold.png")
				.put("HostTrackingURL", "http://live.host.example/adpopcorn/2/api/media/mediaservice.svc/Tracking?q=" + key);
		for (Iterator<String> it = e.keys(); it.hasNext();) {
			String k = it.next();
			o.put(k, e.get(k));
		}
		return o;
	}

	/** E15: this user's rewards not yet completed. */
	private static JSONObject pending(String usn, String sign) throws JSONException {
		JSONArray a = new JSONArray();
		for (Part pt : parts.values())
			if (pt.usn.equals(usn) && !pt.done) {
				JSONObject c = find("Campaigns", pt.key);
				a.put(new JSONObject().put("RTID", pt.rtid).put("CampaignKey", pt.key).put("CampaignTitle", c.getString("Title"))
						.put("Quantity", Integer.parseInt(c.getJSONArray("Items").getJSONObject(0).getString("Quantity"))));
			}
		return ok().put("USN", usn).put("GUSN", "g" + usn).put("CV", "cv" + Integer.toHexString(usn.hashCode()))
				.put("Signed", sign).put("RewardItems", a);
	}

	/** E16: completes a pending reward of this user once. */
	private static JSONObject complete(String usn, String rtid) throws JSONException {
		for (Part pt : parts.values())
			if (pt.rtid.equals(rtid) && pt.usn.equals(usn) && !pt.done) {
				pt.done = true;
				return ok();
			}
		return fail(REFUSED, "unknown or completed reward");
	}

	/** A 48x48 square whose colour follows the name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 48; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
