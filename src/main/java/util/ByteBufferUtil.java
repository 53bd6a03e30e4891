package util;

import java.nio.ByteBuffer;

/** The bytes of a buffer (its backing array when it is exactly that, else a copy). */
public final class ByteBufferUtil {

    private ByteBufferUtil() {
    }

    public static byte[] toBytes(ByteBuffer buffer) {
        if (buffer.hasArray() && buffer.arrayOffset() == 0 && buffer.position() == 0
                && buffer.limit() == buffer.array().length) {
            return buffer.array();
        }
        ByteBuffer copy = buffer.asReadOnlyBuffer();
        byte[] bytes = new byte[copy.limit()];
        copy.position(0);
        copy.get(bytes);
        return bytes;
    }
}
