/*
 * Checks DataBean's binary message format by building the expected bytes by hand with a
 * DataOutputStream, then comparing them with DataBean.encode or feeding them to DataBean.decode.
 * The str helper and loginReply both append to one shared buffer, so loginReply returns everything
 * written so far and must be the first writer in its test. Decode takes the message number, a
 * packing flag (0 plain, -1 gzip as these tests use it) and the body. Further tests cover a null
 * bean, a negative list length and an unknown message number.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** DataBean's encode and decode as WriteThread and ReadWorkThread call them. */
public class DataBeanTest {

    /**
     * JUnit 4 creates a new test instance for each test method, so every test starts with an empty
     * buffer.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream wire = new DataOutputStream(bytes);

    private void str(String s) throws IOException {
        // A nullable string is one marker byte: -1 for null, or 0 followed by writeUTF's two-byte
        // length and modified UTF-8 bytes.
        if (s == null) {
            wire.writeByte(-1);
        } else {
            wire.writeByte(0);
            wire.writeUTF(s);
        }
    }

    /** the -1 login reply body: one server with no role list */
    private byte[] loginReply() throws IOException {
        // The leading 0 marks a present bean; a body of the single byte -1 decodes to null
        // instead.
        wire.writeByte(0);
        str("u1");
        str("s1");
        // Marker 0 and then a count of 1 make the one-server list; the same marker with a count of
        // -2 is refused.
        wire.writeByte(0);
        wire.writeShort(1);
        wire.writeByte(0);
        wire.writeShort(7);
        str("一区");
        str("127.0.0.1:7001");
        str("7001");
        // The server's type is 2, and the -1 that follows leaves its role list null.
        wire.writeByte(2);
        wire.writeByte(-1);
        str("公告");
        wire.writeLong(5L);
        str(null);
        str("tip");
        return bytes.toByteArray();
    }

    @Test
    public void loginRequestIsEncodedInWireOrder() throws IOException {
        DataBean request = new DataBean();
        request.setMessageType((short) 1);
        request.put("username", "a");
        request.put("password", "b");
        request.put("refid", "c");
        request.put("version", "1.0");
        request.put("userAgent", "ua");
        request.put("source", (byte) 1);
        request.put("screen", (byte) 1);
        request.put("serverid", (short) 7);
        byte[] body = DataBean.encode(request.getMessageType(), request);

        wire.writeByte(0);
        wire.writeByte(0);
        str("a");
        str("b");
        str("c");
        str("1.0");
        str("ua");
        // A string slot the request never set still takes a null marker, here between userAgent
        // and source.
        str(null);
        wire.writeByte(1);
        wire.writeByte(1);
        wire.writeShort(7);
        assertArrayEquals(bytes.toByteArray(), body);
    }

    @Test
    public void loginReplyIsDecodedIntoTheKeysLoginViewReads() throws IOException {
        DataBean reply = DataBean.decode((short) -1, (byte) 0, loginReply());
        assertEquals(-1, reply.getMessageType());
        assertEquals("u1", reply.getString("userid"));
        assertEquals("s1", reply.getString("sessionId"));
        assertEquals("tip", reply.getString("tip"));
        assertNull(reply.getString("midScript"));
        Vector servers = reply.getVector("servers");
        DataBean server = (DataBean) servers.elementAt(0);
        assertEquals(7, server.getShort("id"));
        assertEquals("127.0.0.1:7001", server.getString("ip"));
        assertEquals(2, server.getByte("type"));
        assertNull(server.getVector("roles"));
    }

    @Test
    public void gzipPackedBodyIsInflatedFirst() throws IOException {
        byte[] plain = loginReply();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(packed);
        gzip.write(plain);
        gzip.close();
        // Flag -1 makes decode gunzip the body first and then read the same fields as the plain
        // reply.
        DataBean reply = DataBean.decode((short) -1, (byte) -1, packed.toByteArray());
        assertEquals("s1", reply.getString("sessionId"));
    }

    @Test
    public void nullBeanAndNegativeListLength() throws IOException {
        assertNull(DataBean.decode((short) -1, (byte) 0, new byte[] { -1 }));
        wire.writeByte(0);
        str("u1");
        str("s1");
        wire.writeByte(0);
        wire.writeShort(-2);
        try {
            DataBean.decode((short) -1, (byte) 0, bytes.toByteArray());
            fail("a negative list length must be refused");
        } catch (RuntimeException e) {
            assertEquals("List长度为负数。", e.getMessage());
        }
    }

    @Test(expected = RuntimeException.class)
    public void unknownReplyNumberIsRefused() throws IOException {
        // -1003 is not a reply number decode knows, so it throws a RuntimeException.
        DataBean.decode((short) -1003, (byte) 0, new byte[] { -1 });
    }
}
