package com.quatatra.minimath2.asr;

/**
 * Credentials passed to the SimpleDB client built in AmazonScoreRegistry's constructor.
 */
public class Constants {
    public static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID"; 
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * System property that points the client at another SimpleDB endpoint, such as the stand-in
     * on this machine; without it the client talks to the service's default endpoint.
     */
    public static final String ENDPOINT_PROPERTY = "minimath.simpledb.endpoint";

}
