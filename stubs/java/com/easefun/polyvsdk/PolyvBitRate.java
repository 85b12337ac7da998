// Stand-in for the Polyv video SDK's definition levels (the SDK is not served by any registry):
// auto, then three levels from smooth to super clear, with their display names.
package com.easefun.polyvsdk;

/**
 * Definition levels of a Polyv video, numbered 0 (auto) to 3.
 */
public enum PolyvBitRate {
    ziDong(0, "自动"),
    liuChang(1, "流畅"),
    gaoQing(2, "高清"),
    chaoQing(3, "超清");

    private final int num;
    private final String name;

    PolyvBitRate(int num, String name) {
        this.num = num;
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    /**
     * The names of the levels a video with dfNum levels offers, lowest first; auto is not one of
     * them. For example dfNum 2 gives {"流畅", "高清"}.
     */
    public static String[] getBitRateNameArray(int dfNum) {
        int count = Math.max(0, Math.min(dfNum, chaoQing.num));
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = values()[i + 1].name;
        }
        return names;
    }
}
