/*
 * Holds a title, version and description and converts them to and from bytes with the standard
 * data streams: UTF title, int version, UTF description, which the stream constructor reads back
 * in that order.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

public class Record {
    int version;
    String title;
    String description;

    public Record(String title, int unused, int version, String description) {
        this.title = title;
        this.version = version;
        this.description = description;
    }

    /**
     * Reading order must match toBytes; a string over 65535 encoded bytes makes writeUTF throw.
     */
    public Record(DataInputStream stream) throws IOException {
        this.title = stream.readUTF();
        this.version = stream.readInt();
        this.description = stream.readUTF();
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutput output = new DataOutputStream(stream);
        output.writeUTF(this.title);
        output.writeInt(this.version);
        output.writeUTF(this.description);
        return stream.toByteArray();
    }
}
