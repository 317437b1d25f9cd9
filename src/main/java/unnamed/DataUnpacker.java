package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 解压gzip数据: data that does not start with the gzip magic 1F 8B is returned as it is.
 */
public class DataUnpacker {
    public static byte[] unpack(byte[] gz) throws IOException {
        if (gz == null || gz.length < 2 || gz[0] != (byte) 0x1F || gz[1] != (byte) 0x8B) {
            return gz;
        }
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gz));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
