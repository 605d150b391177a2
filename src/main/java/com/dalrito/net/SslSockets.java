package com.dalrito.net;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SslSockets {

	public static SSLSocketFactory createSocketFactory(PinnedCertificate pinnedCertificate) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(pinnedCertificate.pem.getBytes());
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate cert = cf.generateCertificate(in);
			in.close();
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(null,null);
			ks.setCertificateEntry("cert",cert);
			return new SSLSocketFactory(ks);
		} catch(Exception e) {
			throw new SslSetupException(e);
		}
	}
}
