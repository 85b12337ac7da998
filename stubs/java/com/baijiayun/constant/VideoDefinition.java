// Stand-in for the BaiJiaYun SDK's video definitions (the SDK is not served by any registry).
package com.baijiayun.constant;

/**
 * The definitions a BaiJiaYun video can be played or downloaded in.
 */
public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
