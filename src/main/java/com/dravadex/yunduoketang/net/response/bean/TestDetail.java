package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * The test of a lecture whose file type is a test, as the lesson list sends it.
 */
public class TestDetail implements Serializable {
}
