/*
 * Gathers the SDK's fixed settings, such as its version, charset and success code, as compile-time
 * constants, plus three static strings that other code can change at run time.
 */
package com.evtator.config;

public final class SdkConstants
{
    public static final String version = "2.3.8";
    
    public static final int type = 1;

    public static final boolean debug = false;

    public static final String ucDirName = "UcQkDir";

    public static final String charset = "UTF-8";

    public static final String prefix = "com_qk";

    public static final String deviceIdKey = "device_id";

    public static final String enabledFlag = "1";

    public static final String nullText = "null";

    public static final String successCode = "30001";

    public static final String libName = "BaseLib";

    public static final String baseBlob = "/8nYxU/YVxGyzf/R1cck3RNTFSstxrX9lzfxf6DGJUAWVv45AADeFDYsrElSBBvh";

    public static final String shortBlob = "LZCTsucm5keH8Cz98H2fofIa0754JzYSZAcvV9P5r2k=";

    /**
     * Not final, so these three start empty and any class can reassign them.
     */
    public static String runtimeValue1 = "";

    public static String runtimeValue2 = "";

    public static String runtimeValue3 = "";
}
