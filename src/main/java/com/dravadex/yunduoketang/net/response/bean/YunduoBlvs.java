/*
 * Holds three private String fields and has no accessors or other members in this class.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class YunduoBlvs {
    private String sdkPramsKey;
    private String sdkSecretKey;
    private String sdkScretStr;
}
