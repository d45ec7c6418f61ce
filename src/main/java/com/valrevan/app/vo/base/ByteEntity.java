/*
 * Always has code 0; the given array is kept and returned as the same object, not copied.
 */
package com.valrevan.app.vo.base;

/**
 * A reply that is raw bytes (e.g. a captcha image) rather than JSON.
 */
public class ByteEntity extends BaseEntity {
    private byte[] dataByte;

    public ByteEntity(byte[] dataByte) {
        super(0);
        this.dataByte = dataByte;
    }

    public byte[] getDataByte() {
        return dataByte;
    }
}
