/*
 * Builds HTTP and HTTPS connections for map service requests and reads their XML replies. The
 * static flags and key in MapUtils decide how the key is attached. When mIsMapOp is set, it goes
 * into the query as appKey and into a header; otherwise, when mIsMapPickat is set, it goes into
 * the query as bizAppId. GET-style callers take a connection from getDownloadFromUrl and pass it
 * to getDocument. POST callers get back a connection whose body is already written, so only the
 * response remains to be read.
 */
package com.skt.Tmap.util;

import android.util.Log;

import com.skt.Tmap.MapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HttpConnect {
	private static final String TAG = "HttpConnect";
	
	/**
	 * HTTP 타입 연결정보를 생성하여 리턴하는 함수이다. SDK지원 서버로 요청하는 경우 주소와 헤더에 발급 받은 api키를 설정하여 요청한다. <br>
	 * Biz App API 지원 서버로 요청하는 경우 주소 부분에 발급받은 key를 설정하여 요청한다. <br>
	 * <br>
	 * 
	 * @param inputUrl
	 *            연결하고자 하는 url
	 * @return URLConnection. RuntimeException 외의 예외가 발생하면 NULL을 리턴한다.
	 */
	@SuppressWarnings("unused")
	public static URLConnection getDownloadFromUrl(String inputUrl) {

		URLConnection connResp = null;
		try {

			String url = inputUrl;

			// SDK 지원 서버 접근시.
			if (MapUtils.mIsMapOp) {
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append(inputUrl).append("&appKey=").append(MapUtils.mApiKey);
				url = strBuilder.toString();
				// Biz App API 서버 접근시.
			} else if (MapUtils.mIsMapPickat) {
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append(inputUrl).append("&bizAppId=").append(MapUtils.mApiKey);
				url = strBuilder.toString();
			}

			URL urlObj = new URL(url);
			// openConnection does not connect yet, which is why the timeouts and the header can
			// still be set afterwards.
			connResp = urlObj.openConnection();

			// 타임아웃 설정. ms
			connResp.setConnectTimeout(35000);
			connResp.setReadTimeout(35000);

			// 헤더에 key를 설정한다.
			if (MapUtils.mIsMapOp) {
				connResp.setRequestProperty("appKey", MapUtils.mApiKey);
			}

		} catch (RuntimeException e) {
			// Runtime exceptions reach the caller unchanged; only checked exceptions turn into a
			// null result.
			throw e;

			// 그 외의 예외는 NULL을 리턴한다.
		} catch (Exception e) {
			connResp = null;
		}

		return connResp;
	}

	/**
	 * URLConnection의 응답값을 Document타입으로 변환해주는 함수 <br>
	 * URL문서가 XML문서가 아닌경우 parser exception발생한다.
	 * 
	 * @param con
	 *            UrlConnection
	 * @return Document타입의 데이터 <br>
	 *         RuntimeException 외의 예외가 발생하면 NULL을 리턴한다.
	 */
	public static Document getDocument(URLConnection con) {
		Document doc = null;
		InputStream inStream = null;
		InputSource inputSrc = null;
		InputStreamReader input = null;

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 외부 엔티티를 읽지 않도록 한다. 지원하지 않는 파서는 그대로 사용한다.
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
			}
			DocumentBuilder db = dbf.newDocumentBuilder();

			// Reading the input stream is what sends the request, so all connection setup must be
			// finished before this call.
			inStream = con.getInputStream();
			input = new InputStreamReader(inStream);
			inputSrc = new InputSource(input);
			doc = db.parse(inputSrc);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			doc = null;
		} finally {
			// Both the byte stream and its reader are closed whether parsing succeeded or not; a
			// null doc then marks any checked failure, including a reply that is not XML.
			if (inStream != null) {
				MapUtils.closeStream(inStream);
			}
			if (input != null) {
				MapUtils.closeStream(input);
			}
		}

		return doc;

	}

	/**
	 * POST 타입 접속을 위한 URLConnection 정보를 리턴하는 함수이다. SDK지원 서버로 요청하는 경우 주소와 헤더에
	 * 발급 받은 api키를 설정하여 요청한다. Biz App API 지원 서버로 요청하는 경우 주소 부분에 발급받은 key를
	 * 설정하여 요청한다. <br>
	 * conTypeJason이 true인 경우 Content-Type : application/json을 설정한다.
	 * <br>
	 * 
	 * @param inputUrl
	 *            입력 URL
	 * @param contents
	 *            입력 POST Data
	 * @param conTypeJason
	 *            Content-Type 설정 여부
	 * @return URLConnection. RuntimeException 외의 예외가 발생하면 NULL을 리턴한다.
	 */
	@SuppressWarnings("unused")
	public static URLConnection getDownloadFromPostUrl(String inputUrl, String contents, boolean conTypeJason) {

		// postHttps adds the appKey header itself, so requests sent through it with the bizAppId
		// query also carry that header.
		URLConnection connResp = null;
		try {
			if (MapUtils.mIsMapOp) {
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append(inputUrl).append("&appKey=").append(MapUtils.mApiKey);
				// Both keyed branches go through postHttps, which casts to HttpsURLConnection, so
				// their URL must use https; a plain http URL makes that cast fail there, and null
				// comes back.
				connResp = postHttps(strBuilder.toString(), contents, conTypeJason);
			} else if (MapUtils.mIsMapPickat) {
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append(inputUrl).append("&bizAppId=").append(MapUtils.mApiKey);
				connResp = postHttps(strBuilder.toString(), contents, conTypeJason);
			} else {
				// Without either flag, no key is added at all and the request goes through
				// postHttp.
				connResp = postHttp(inputUrl, contents, conTypeJason);
			}
		} catch (RuntimeException e) {
			throw e;

			// 그 외의 예외는 NULL을 리턴한다.
		} catch (Exception e) {
			connResp = null;
		}

		return connResp;
	}

	/**
	 * HTTP 타입 연결정보를 생성하여 리턴하는 함수이다. <br>
	 * 
	 * @param url
	 *            연결하고자 하는 url
	 * @return HttpURLConnection. 예외가 발생하면 NULL을 리턴한다.
	 */
	public static HttpURLConnection getHttp(String url) {
		HttpURLConnection httpurlconnection = null;
		try {
			URL Url = new URL(url);
			httpurlconnection = (HttpURLConnection) Url.openConnection();
			// Five-second timeouts are used here and in the other builders, against 35 seconds in
			// getDownloadFromUrl; no key is attached by this method.
			httpurlconnection.setConnectTimeout(5000);
			httpurlconnection.setReadTimeout(5000);
		} catch (MalformedURLException e) {
			// 잘못된 url format
			httpurlconnection = null;
		} catch (IOException e) {
			// 입력 or 출력이 차단되었다.
			httpurlconnection = null;
		} catch (Exception e) {
			httpurlconnection = null;
		}
		return httpurlconnection;
	}

	/**
	 * HTTPS 타입 연결정보를 생성하여 리턴하는 함수이다. 
	 * 헤더에 key값을 추가한다.
	 * 
	 * @param apiUrl
	 *            연결하고자 하는 url
	 * @return HttpsURLConnection. 예외가 발생하면 NULL을 리턴한다.
	 */
	public static HttpsURLConnection getHttps(String apiUrl) {
		trustAllHosts();

		HttpsURLConnection httpUrlConnection = null;

		try {
			URL url = new URL(apiUrl);
			httpUrlConnection = (HttpsURLConnection) url.openConnection();
			httpUrlConnection.setConnectTimeout(5000);
			httpUrlConnection.setReadTimeout(5000);
			// The appKey header is set whatever the MapUtils flags say.
			httpUrlConnection.setRequestProperty("appKey", MapUtils.mApiKey);
		} catch (MalformedURLException e) {
			// 잘못된 url format
			httpUrlConnection = null;
		} catch (IOException e) {
			// 입력 or 출력이 차단되었다.
			httpUrlConnection = null;
		} catch (Exception e) {
			Log.e("SKT", e.toString());
			httpUrlConnection = null;
		}
		return httpUrlConnection;
	}

	/**
	 * POST 타입 접속을 위한 HTTPS 연결정보를 리턴하는 함수이다. <br>
	 * conTypeJason이 true인 경우 Content-Type : application/json을 설정한다. <br>
	 * 헤더에 key값을 추가한다.
	 * 
	 * @param apiUrl
	 *            입력 URL
	 * @param contents
	 *            입력 POST Data
	 * @param conTypeJason
	 *            Content-Type 설정 여부
	 * @return HttpsURLConnection. 연결 생성 중 예외가 발생하면 NULL을 리턴한다.
	 */
	public static HttpsURLConnection postHttps(String apiUrl, String contents, boolean conTypeJason) {
		trustAllHosts();
		HttpsURLConnection httpUrlConnection = null;
		try {
			URL url = new URL(apiUrl);
			httpUrlConnection = (HttpsURLConnection) url.openConnection();
			httpUrlConnection.setConnectTimeout(5000);
			httpUrlConnection.setReadTimeout(5000);
			if (conTypeJason) {
				// Headers and method must all be set before getOutputStream below, which opens the
				// connection; after that point they can no longer be changed.
				httpUrlConnection.setRequestProperty("Content-Type", "application/json");
			}
			httpUrlConnection.setRequestProperty("appKey", MapUtils.mApiKey);
			httpUrlConnection.setRequestProperty("Accept", "application/xml");
			try {
				httpUrlConnection.setRequestMethod("POST");
			} catch (ProtocolException e) {
				// Can't reach here
			}
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(true);

		} catch (MalformedURLException e) {
			// 잘못된 url format
			return null;
		} catch (IOException e) {
			// 입력 or 출력이 차단되었다.
			return null;
		} catch (Exception e) {
			Log.e("SKT", e.toString());
			return null;
		}
		try {
			// Writing here means the request goes out inside this method, and the caller reads the
			// response from the returned connection. A null contents raises NullPointerException,
			// which the last catch turns into a null result.
			OutputStream os = httpUrlConnection.getOutputStream();
			os.write(contents.getBytes("UTF-8")); // 요청 본문을 쓴다.
			os.flush();
			os.close();
		} catch (MalformedURLException e) {
			httpUrlConnection = null;
		} catch (IOException e) {
			// 쓰기에 실패해도 연결은 리턴한다.
		} catch (Exception e) {
			Log.e("SKT", e.toString());
			httpUrlConnection = null;
		}

		return httpUrlConnection;
	}


	/**
	 * POST 타입 접속을 위한 HTTP 연결정보를 리턴하는 함수이다. <br>
	 * conTypeJason이 true인 경우 Content-Type : application/json을 설정한다. <br>
	 * 
	 * @param url
	 *            입력 URL
	 * @param contents
	 *            입력 POST Data
	 * @param conTypeJason
	 *            Content-Type 설정 여부
	 * @return HttpURLConnection. 연결 생성 중 예외가 발생하면 NULL을 리턴한다.
	 */
	public static HttpURLConnection postHttp(String url, String contents, boolean conTypeJason) {
		HttpURLConnection httpurlconnection = null;
		try {
			URL Url = new URL(url);
			httpurlconnection = (HttpURLConnection) Url.openConnection();
			httpurlconnection.setConnectTimeout(5000);
			httpurlconnection.setReadTimeout(5000);
			if (conTypeJason) {
				httpurlconnection.setRequestProperty("Content-Type", "application/json");
			}
			// Unlike postHttps, no appKey header is sent.
			httpurlconnection.setRequestProperty("Accept", "application/xml");
			try {
				httpurlconnection.setRequestMethod("POST");
			} catch (ProtocolException e) {
				// Can't reach here
			}
			httpurlconnection.setDoInput(true);
			httpurlconnection.setDoOutput(true);

		} catch (MalformedURLException e) {
			// 잘못된 url format
			return null;
		} catch (IOException e) {
			// 입력 or 출력이 차단되었다.
			return null;
		} catch (Exception e) {

			return null;
		}
		try {
			// Same sequence as postHttps: setup first, then the body is written as UTF-8, so the
			// request is sent before this method returns.
			OutputStream os = httpurlconnection.getOutputStream();
			os.write(contents.getBytes("UTF-8")); // 요청 본문을 쓴다.
			os.flush();
			os.close();
		} catch (MalformedURLException e) {
			httpurlconnection = null;
		} catch (IOException e) {
			// 쓰기에 실패해도 연결은 리턴한다.
		} catch (Exception e) {
			httpurlconnection = null;
		}
		return httpurlconnection;

	}



	/**
	 * 기본 HTTP 연결을 위한 HTTPClient 객체를 생성하여 리턴한다. <br>
	 * 
	 * @return HTTPClient
	 */
	public static HttpClient getDefaultHttpClient() {
		trustAllHosts();

		HttpClient client = new DefaultHttpClient();
		return client;
	}

	/**
	 * 기본 trust manager로 TLS SSLContext를 초기화한다. <br>
	 * 생성된 SSLContext는 어디에도 설정되지 않는다.
	 */
	private static void trustAllHosts() {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
		} catch (Exception e) {}
	}

	/**
	 * XMLDOM의 getContent값을 스트링으로 넘겨주는 함수. <br>
	 * 
	 * @param parser
	 *            Element 객체
	 * @param entity
	 *            get할 tag
	 * @return String 찾아진 데이터.
	 */
	public static String getContentFromNode(Element parser, String entity) {
		String contentResult = null;
		// getElementsByTagName searches all descendants, not only direct children, and only the
		// first match is read.
		NodeList nodelist = parser.getElementsByTagName(entity);
		if (nodelist.getLength() > 0 && nodelist.item(0).getFirstChild() != null) {
			// Returns the value of that element's first child, for example "Seoul" for
			// <city>Seoul</city>. If the element is empty, the result stays null. If its first
			// child is an element, DOM gives null as its node value.
			contentResult = nodelist.item(0).getFirstChild().getNodeValue();
		}
		return contentResult;
	}
}
