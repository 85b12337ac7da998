/*
 * Holds the welcome reply as read-only fields: two int flags, the public key as a string, the
 * start-page ad address and background colour, and a VideoAccount grouping the Polyv (BLVSConfing)
 * and CC (CCConfing) keys. Each provider config carries two key sets, the private_ ones and the
 * plain ones, and its getters return both as held. Choosing between the two sets is left to the
 * caller.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * The welcome data: update and audit flags, the RSA public key, the start-page ad and the video
 * SDK accounts.
 */
public class LoadBean {

    /**
     * Kept as a raw int; the caller maps it to a forced or optional update.
     */
    private int forceUpdate;

    private int appOnlineFlag;

    /**
     * The key text exactly as sent; nothing here parses it.
     */
    private String rsapublickey;

    /**
     * The start-page ad address, shown over bgColor.
     */
    private String url;

    private String bgColor;

    /**
     * Null when the reply carries no video accounts, and so are blvs and cc inside it when either
     * is missing.
     */
    private VideoAccount videoAccount;

    public int getForceUpdate() {
        return forceUpdate;
    }

    public int getAppOnlineFlag() {
        return appOnlineFlag;
    }

    public String getRsapublickey() {
        return rsapublickey;
    }

    public String getUrl() {
        return url;
    }

    public String getBgColor() {
        return bgColor;
    }

    public VideoAccount getVideoAccount() {
        return videoAccount;
    }

    public static class VideoAccount {

        private BLVSConfing blvs;

        private CCConfing cc;

        public BLVSConfing getBlvs() {
            return blvs;
        }

        public CCConfing getCc() {
            return cc;
        }
    }

    /**
     * Polyv keys; the private_ ones belong to the school's own account.
     */
    public static class BLVSConfing {

        /**
         * Each three-part key set lines up with the secretKey, paramsKey and secretStr arguments
         * of CommonUtil.initBlVSConfig.
         */
        private String private_sdkSecretKey;

        private String private_sdkPramsKey;

        private String private_sdkScretStr;

        private String sdkSecretKey;

        private String sdkPramsKey;

        private String sdkScretStr;

        /**
         * Kept apart from the three SDK keys of either set.
         */
        private String appId;

        private String appSecret;

        public String getPrivate_sdkSecretKey() {
            return private_sdkSecretKey;
        }

        public String getPrivate_sdkPramsKey() {
            return private_sdkPramsKey;
        }

        public String getPrivate_sdkScretStr() {
            return private_sdkScretStr;
        }

        public String getSdkSecretKey() {
            return sdkSecretKey;
        }

        public String getSdkPramsKey() {
            return sdkPramsKey;
        }

        public String getSdkScretStr() {
            return sdkScretStr;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }
    }

    /**
     * CC keys; the private_ ones belong to the school's own account.
     */
    public static class CCConfing {

        /**
         * Each pair lines up with the userId and apiKey arguments of CommonUtil.initCCConfig.
         */
        private String private_ccUserId;

        private String private_ccApiKey;

        private String ccUserId;

        private String ccApiKey;

        public String getPrivate_ccUserId() {
            return private_ccUserId;
        }

        public String getPrivate_ccApiKey() {
            return private_ccApiKey;
        }

        public String getCcUserId() {
            return ccUserId;
        }

        public String getCcApiKey() {
            return ccApiKey;
        }
    }
}
