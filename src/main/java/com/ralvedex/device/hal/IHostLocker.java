package com.ralvedex.device.hal;

/**
 * 主柜打开格口接口
 *
 */
public interface IHostLocker extends ILocker {

}
