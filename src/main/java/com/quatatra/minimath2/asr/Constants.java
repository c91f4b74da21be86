package com.quatatra.minimath2.asr;

/**
 * Credentials passed to the SimpleDB client built in AmazonScoreRegistry's constructor.
 */
public class Constants {
    public static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID"; 
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

}
