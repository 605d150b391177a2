package com.dalrito.net;

public enum PinnedCertificate {
	FRWRD_ME("-----BEGIN CERTIFICATE-----\n" +
			"MIICojCCAYoCCQC/7NBXGyfMLDANBgkqhkiG9w0BAQUFADATMREwDwYDVQQDDAhm\n" +
			"cndyZC5tZTAeFw0xMzExMTcxNDE2NDVaFw0xNDExMTcxNDE2NDVaMBMxETAPBgNV\n" +
			"BAMMCGZyd3JkLm1lMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlrDT\n" +
			"xK0a/3PE67LG1kzMSMhRp0Ap4SjSJk0ewAlmY1hrVuS5+OwR3AqzGleHs9QXF9+p\n" +
			"zTzGzoukCd46wchCh/hTkHWlnPDa4BF/BX0V4NBdnIr4CFdPMHXZOzyN74qNf2/g\n" +
			"0SDk4qYXXD/VIvmG+p7FCBKn3F/rbP+CmBOyu15itOrpZYMFCR8YcxeOKDDDIVPK\n" +
			"Ah7/S67yHFYCK6dUb5RnQXMD3UrfESdX15XUmUqfApgOtQ4spfbrfhKBfGkJfNUe\n" +
			"GZui1CgrnA6POjIFV7EEh626y1V7ovqa7JzODM5rUT9p1C0PrxbrpRXoXvCa0cFg\n" +
			"62FMQyoRhQwX6ukfuwIDAQABMA0GCSqGSIb3DQEBBQUAA4IBAQAFggWUx91uEB30\n" +
			"GvGLrp//UAOSmUDk9tvF2JVh8aig01k3K80ecOeoJezbtbsTDF9xUSj8R/WYtaDr\n" +
			"W1VKTCqq1UnFA0eDfn+jZ97KG6doTCuUvn8zCzjqKMO7caAZ7iSk7xefHAbfRsCK\n" +
			"GveyqjxzWv2tzY7s3uniayYaXW7GeW5NQjQfnb2KVuMk+/p5L42FmY6b+r+RhzDi\n" +
			"4A+HteHdTfqsob5NFfKEqH/HLy+LpqI5fFGVeYtkt/wACaGeernZaBLemywfXPsg\n" +
			"w8xYarutPtI0Z3pvpna0mGvpW4GPSp1Y6rgwJeWWA211Pumn8D2X/qc4L4+PuiyE\n" +
			"Hn4diAUq\n" +
			"-----END CERTIFICATE-----\n"),

	ALL_FRWRD_ME("" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"" +
			"");
	
	final String pem;
	
	PinnedCertificate(String pem) {
		this.pem = pem;
	}
}
