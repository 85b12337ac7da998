package com.dravadex.yunduoketang.net.response.bean;

/**
 * The BaiJiaYun account part of a lesson-list reply.
 */
public class YunduoBjy {
}
