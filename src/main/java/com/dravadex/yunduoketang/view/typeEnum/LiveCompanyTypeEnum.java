/*
 * Identifies the live-streaming provider of a lesson from its short code and gives its Chinese
 * display name; unknown codes resolve to LIVE_COMPANY_TYPE_OTHER.
 */
package com.dravadex.yunduoketang.view.typeEnum;

public enum LiveCompanyTypeEnum {
    LIVE_COMPANY_TYPE_BJY( "bjy", "百家云"),
    LIVE_COMPANY_TYPE_ZS( "zs", "展示 "),
    LIVE_COMPANY_TYPE_HT( "ht", "欢拓"),
    LIVE_COMPANY_TYPE_BLVS( "blvs", "保利威视"),
    LIVE_COMPANY_TYPE_TKY( "tky", "拓课云"),
    LIVE_COMPANY_TYPE_CC( "cc", "cc直播"),
    LIVE_COMPANY_TYPE_CC_CLOUD_CLASS("ccsl", "cc小班课"),
    LIVE_COMPANY_TYPE_YS_CLASS("ys", "云枢直播"),
    /**
     * This constant's code is its own identifier, so only that string, in any case, looks it up
     * directly.
     */
    LIVE_COMPANY_TYPE_OTHER( "LIVE_COMPANY_TYPE_OTHER", "其他");

    private String name;
    private String desc;

    private LiveCompanyTypeEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /**
     * Case-insensitive search over every constant; for example "BJY" finds LIVE_COMPANY_TYPE_BJY,
     * while null or "xyz" falls through to LIVE_COMPANY_TYPE_OTHER.
     */
    public static LiveCompanyTypeEnum getTypeEnumByName(String name) {
        for (LiveCompanyTypeEnum dtEnum : LiveCompanyTypeEnum.values()) {
            if (dtEnum.getName().equalsIgnoreCase(name)) {
                return dtEnum;
            }
        }

        return LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_OTHER;

    }

    /**
     * True for six providers: BLVS, BJY, CC, CC_CLOUD_CLASS, HT and ZS; false for TKY, YS_CLASS,
     * OTHER and null.
     */
    public static boolean hasBackType(LiveCompanyTypeEnum enumType) {
        return enumType==LIVE_COMPANY_TYPE_BLVS||
                enumType==LIVE_COMPANY_TYPE_BJY||
                enumType==LIVE_COMPANY_TYPE_CC||
                enumType==LIVE_COMPANY_TYPE_CC_CLOUD_CLASS||
                enumType==LIVE_COMPANY_TYPE_HT||
                enumType==LIVE_COMPANY_TYPE_ZS;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
