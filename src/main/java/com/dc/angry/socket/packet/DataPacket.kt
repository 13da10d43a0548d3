package com.dc.angry.socket.packet

/**
 * description:
 *   数据封包
 *
 *   Gateway Builder
 * |--------------------------------------|
 * |      1  : 1byte : d2 delimiter       |
 * |      2  : 4byte : data length        |
 * |      6  : nbyte : data               |
 * |--------------------------------------|
 */

open class DataPacket
