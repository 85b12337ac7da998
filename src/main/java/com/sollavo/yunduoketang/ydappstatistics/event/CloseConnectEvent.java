package com.sollavo.yunduoketang.ydappstatistics.event;

/**
 * EventBus event that asks the statistics socket service to close its connection and stop.
 */
public class CloseConnectEvent {
}
