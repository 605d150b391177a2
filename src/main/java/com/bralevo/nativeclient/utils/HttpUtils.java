package com.bralevo.nativeclient.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bralevo.unified.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public interface DownloadListener {
		public void onProgress(int downloaded, int total);

		public void onResult(boolean success, String message);

	}

	private static final int BUFFER_SIZE = 1024;

	private static interface ContentReceiver<Result> {
		void init() throws IOException;

		void receiveContentPortion(byte[] buffer, int bufferLength) throws IOException;

		Result finishReceiving(final String contentEncoding) throws IOException;
	}

	private static class TextContentReceiver implements ContentReceiver<String> {
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		@Override
		public void init() throws IOException {

		}

		@Override
		public void receiveContentPortion(byte[] buffer, int bufferLength) {
			byteArrayOutputStream.write(buffer, 0, bufferLength);
		}

		@Override
		public String finishReceiving(String contentEncoding) throws IOException {
			return new String(byteArrayOutputStream.toByteArray(), contentEncoding);
		}
	}

	private static class FileContentReceiver implements ContentReceiver<File> {
		private FileOutputStream fos;

		private final File destinationFile;

		public FileContentReceiver(final File destinationFile) {
			this.destinationFile = destinationFile;
		}

		@Override
		public void init() throws IOException {
			fos = new FileOutputStream(destinationFile);
		}

		@Override
		public void receiveContentPortion(byte[] buffer, int bufferLength) throws IOException {
			fos.write(buffer, 0, bufferLength);
		}

		@Override
		public File finishReceiving(final String contentEncoding) throws IOException {
			fos.close();
			return destinationFile;
		}
	}

	public static final String LOG_TAG = HttpUtils.class.getSimpleName();

	public static String downloadText(String url, DownloadListener downloadListener) {
		return downloadContent(url, new TextContentReceiver(), downloadListener);
	}

	public static void downloadFile(String url, File destinationFile, DownloadListener downloadListener) {
		downloadContent(url, new FileContentReceiver(destinationFile), downloadListener);

	}

	public static boolean exists(String URLName) {
		boolean ret = false;

		try {
			
			HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();
			con.setInstanceFollowRedirects(false);
			con.setRequestProperty("Accept-Encoding", "");
			con.setRequestMethod("HEAD");
			ret = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
			
		}
		catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return ret;
	}

	private static <Result> Result downloadContent(String url, final ContentReceiver<Result> contentReceiver, final DownloadListener downloadListener) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		HttpURLConnection urlConnection;
		InputStream is = null;

		try {
			urlConnection = createConnection(url);
			int totalSize = urlConnection.getContentLength();

			is = urlConnection.getInputStream();
			String encoding = urlConnection.getContentEncoding();
			if (encoding == null)
				encoding = "UTF-8";
			byte[] buffer = new byte[BUFFER_SIZE];
			int bufferLength = 0;
			int downloadedBytes = 0;
			contentReceiver.init();
			while ((bufferLength = is.read(buffer)) > 0) {
				contentReceiver.receiveContentPortion(buffer, bufferLength);
				downloadedBytes += bufferLength;
				if (downloadListener != null) {
					downloadListener.onProgress(downloadedBytes, totalSize);
				}
			}
			Result result = contentReceiver.finishReceiving(encoding);
			if (downloadListener != null) {
				downloadListener.onResult(true, null);
			}
			return result;

		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			if (downloadListener != null) {
				downloadListener.onResult(false, e.getMessage());
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioEx) {

					Logger.d(LOG_TAG, "Error on closing input stream.");
				}
			}
		}
		return null;

	}

	private static HttpURLConnection createConnection(String location) throws IOException {
		URL url = new URL(location);
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		urlConnection.setRequestMethod("GET");
		urlConnection.connect();
		return urlConnection;
	}

}
