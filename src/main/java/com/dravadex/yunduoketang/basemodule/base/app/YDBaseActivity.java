/*
 * An empty activity placeholder type with no fields or methods.
 */
package com.dravadex.yunduoketang.basemodule.base.app;

public class YDBaseActivity {}
