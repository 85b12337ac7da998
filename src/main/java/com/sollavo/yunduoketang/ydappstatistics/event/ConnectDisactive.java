package com.sollavo.yunduoketang.ydappstatistics.event;

/**
 * EventBus event: the statistics socket connection closed.
 */
public class ConnectDisactive {
}
