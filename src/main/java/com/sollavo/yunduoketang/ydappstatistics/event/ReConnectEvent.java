package com.sollavo.yunduoketang.ydappstatistics.event;

/**
 * EventBus event that asks the statistics socket service to connect again after a pause.
 */
public class ReConnectEvent {
}
