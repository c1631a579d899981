package com.ralvedex.device.hal;

/**
 * 副柜打开格口接口
 *
 */
public interface ILockerBank extends ILocker {

}
