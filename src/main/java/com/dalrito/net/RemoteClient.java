package com.dalrito.net;

import android.content.ContentResolver;
import android.net.http.AndroidHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class RemoteClient {

	private final String baseUrl;
	private final Provider retryCounts;
	private final Provider retryDelays;
	private final MessageDigest digest;
	private final RetryListener retryListener;
	private AndroidHttpClient client;
	private AndroidHttpClient redirectClient;
	private final PinnedCertificate certificate;
	
	public RemoteClient(String baseUrl,Provider retryCounts,Provider retryDelays,MessageDigest digest,RetryListener retryListener,PinnedCertificate certificate) {
		this.baseUrl = baseUrl;
		this.retryCounts = retryCounts;
		this.retryDelays = retryDelays;
		this.digest = digest;
		this.retryListener = retryListener;
		this.certificate = certificate;
	}

	public RemoteClient(String baseUrl,Provider retryCounts,Provider retryDelays) {
		this(baseUrl,retryCounts,retryDelays,null,null,null);
	}
	
	public void init() {
		if(this.client == null) {
			this.client = AndroidHttpClient.newInstance("Default");
			if(this.baseUrl.startsWith("https://") && this.certificate != null) {
				this.client.getConnectionManager().getSchemeRegistry().register(new Scheme("https",SslSockets.createSocketFactory(this.certificate),443));
			}
		}
	}
	
	public void close() {
		if(this.redirectClient != null) {
			this.redirectClient.close();
			this.redirectClient = null;
		}
		if(this.client != null) {
			this.client.close();
			this.client = null;
		}
	}
	
	public String postJson(String urlBase,ContentResolver cr,JSONObject obj,boolean allowGzip) {
		return postRequest(urlBase,cr,obj.toString(),allowGzip,"application/json");
	}
	
	public String postText(String urlBase,ContentResolver cr,String str,boolean allowGzip) {
		return postRequest(urlBase,cr,str,allowGzip,"text/plain; charset=UTF-8");
	}
	
	public JSONObject getJson(String urlBase) {
		try {
			String s = executeRequest(urlBase,new HttpGet(),true);
			return new JSONObject(s);
		} catch(Throwable t) {
			throw RemoteClient.<RuntimeException>sneakyThrow(t);
		}
	}
	
	public String downloadFile(String urlBase,File dest) {
		try {
			String url = this.baseUrl;
			if(urlBase.charAt(0) != '/') url += '/';
			HttpGet get = new HttpGet();
			get.setURI(new URI(url+urlBase));
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(get);
			HttpResponse response = this.client.execute(get);
			if(response.getStatusLine().getStatusCode() == 302) {
				Header[] locations = response.getHeaders("Location");
				if(locations == null || locations.length == 0) {
					response.getEntity().consumeContent();
					throw new HttpStatusException(302,"No redirect location");
				} else {
					String location = locations[locations.length - 1].getValue();
					response.getEntity().consumeContent();
					if(location.startsWith(this.baseUrl)) {
						get.setURI(new URI(location));
						response = this.client.execute(get);
					} else if(location.startsWith("/")) {
						get.setURI(new URI(this.baseUrl+location));
						response = this.client.execute(get);
					} else {
						get.setURI(new URI(location));
						if(this.redirectClient == null) this.redirectClient = AndroidHttpClient.newInstance("Default");
						response = this.redirectClient.execute(get);
					}
				}
			}
			if(isFailureStatus(response.getStatusLine().getStatusCode())) {
				response.getEntity().consumeContent();
				throw new HttpStatusException(response.getStatusLine());
			} else {
				InputStream in = null;
				OutputStream out = null;
				try {
					in = AndroidHttpClient.getUngzippedContent(response.getEntity());
					out = new FileOutputStream(dest);
					if(this.digest != null) out = new DigestOutputStream(out,this.digest);
					if(in != null) {
						byte[] chunk = new byte[65536];
						int count = in.read(chunk);
						while(count > 0) {
							out.write(chunk,0,count);
							count = in.read(chunk);
						}
					}
					return this.digest == null?null:HexUtil.toHex(this.digest.digest());
				} finally {
					if(out != null) {
						out.flush();
						out.close();
					}
					if(in != null) in.close();
					response.getEntity().consumeContent();
					if(this.digest != null) this.digest.reset();
				}
			}
		} catch(Throwable t) {
			throw RemoteClient.<RuntimeException>sneakyThrow(t);
		}
	}
	
	private String postRequest(String urlBase,ContentResolver cr,String request,boolean allowGzip,String contentType) {
		try {
			byte[] bytes = request.getBytes("UTF8");
			HttpPost post = new HttpPost();
			post.setHeader("Content-Type",contentType);
			if(allowGzip && request.length() > AndroidHttpClient.getMinGzipSize(cr)) {
				post.setHeader("Content-Encoding","gzip");
				post.setEntity(AndroidHttpClient.getCompressedEntity(bytes,cr));
			} else {
				post.setEntity(new ByteArrayEntity(bytes));
			}
			return executeRequest(urlBase,post,allowGzip);
		} catch(Throwable t) {
			throw RemoteClient.<RuntimeException>sneakyThrow(t);
		}
	}
	
	private String executeRequest(String url,HttpRequestBase request,boolean allowGzipResponse) {
		try {
			int retries = 0;
			int backoffOffset = 0;
			int maxRetries = 0;
			StringBuilder result = null;
			Random random = null;
			if(url.length() == 0 || url.charAt(0) != '/') url = '/'+url;
			url = this.baseUrl+url;
			try {
				request.setURI(new URI(url));
			} catch(URISyntaxException e) {
				throw new IllegalArgumentException(e);
			}
			if(allowGzipResponse) {
				AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			}
			random = new Random();
			if(this.retryCounts != null) {
				maxRetries = (Integer)this.retryCounts.get();
				backoffOffset = ((Long)this.retryDelays.get()).intValue();
			}
			while(true) {
				HttpResponse response;
				try {
					response = this.client.execute(request);
				} catch(IOException e) {
					// Retry failed executions with a growing, randomized delay
					if(retries < maxRetries) {
						retries += 1;
						try {Thread.sleep((long)backoffOffset);
						} catch(InterruptedException ie) {}
						backoffOffset = backoffOffset*2+random.nextInt(backoffOffset);
						continue;
					} else {
						throw e;
					}
				}
				if(retries > 0 && this.retryListener != null) this.retryListener.onRetry(retries);
				if(isFailureStatus(response.getStatusLine().getStatusCode())) {
					response.getEntity().consumeContent();
					throw new HttpStatusException(response.getStatusLine());
				} else {
					InputStream in = null;
					result = new StringBuilder();
					try {
						in = AndroidHttpClient.getUngzippedContent(response.getEntity());
						if(in != null) {
							ByteArrayOutputStream body = new ByteArrayOutputStream();
							byte[] chunk = new byte[65536];
							int count = in.read(chunk);
							while(count > 0) {
								body.write(chunk,0,count);
								count = in.read(chunk);
							}
							result.append(new String(body.toByteArray(),"UTF-8"));
						}
					} finally {
						if(in != null) in.close();
						response.getEntity().consumeContent();
					}
					return result.toString();
				}
			}
		} catch(Throwable t) {
			throw RemoteClient.<RuntimeException>sneakyThrow(t);
		}
	}

	// Only 200 and 201 count as success.
	private boolean isFailureStatus(int statusCode) {
		return statusCode/2 != 100;
	}

	// Rethrows any throwable unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
