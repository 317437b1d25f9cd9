/*
 * Serves named resources from the JAR, from one RMS record store per file, or from the server over
 * GameConnection, and caches what the server sends. Two Hashtables map a title to a Record whose
 * description begins with a four-character tag: "jar:", "rms:" or "net:". getFile sends a type-11
 * request for net or unlisted names and spins until onMessage sets dataReceived. cacheBytes then
 * writes the bytes to a store and records a CRC32. The background thread caches a batch of
 * pendingFiles once pendingLoad is set.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Built only through getInstance; the constructor fills both tables before starting the thread.
 */
public class FileManager extends Thread
{
  /**
   * Both list resources hold an int count followed by that many serialized Record entries.
   */
  private String mapListPath = ("/res/" + "map" + ".bin");
  private String spriteListPath = ("/res/" + "Sprite" + ".bin");
  /**
   * getFile checks this table before rmsEntries, so a JAR entry shadows an RMS entry with the same
   * title.
   */
  Hashtable jarEntries = new Hashtable();

  /**
   * Persisted as record 1 of the rmsFileList store; for cached files the version field holds the
   * CRC32 of the last bytes written.
   */
  Hashtable rmsEntries = new Hashtable();
  /**
   * Reused by the user-data and list methods, each of which opens and closes it; close() only acts
   * on whichever store was opened last.
   */
  private RecordStore recordStore;
  private static String rmsFileStoreName = "rmsFile";
  private static String rmsListStoreName = "rmsFileList";
  private static String userDataStoreName = "rmsUserData";
  private static FileManager instance = null;
  private static final String[] binExtensions = { "bin" };

  private static final String[] pngExtensions = { "png" };
  /**
   * Set by loadFiles and cleared by run once the batch has been written; loading is true while run
   * works through it.
   */
  boolean pendingLoad;
  boolean loading;
  /**
   * A String value marks a file still awaited and a byte[] value marks one received; onMessage
   * counts the batch complete when no String values remain.
   */
  public static Hashtable pendingFiles = new Hashtable();

  private boolean allReceived = false;

  /**
   * Handed from onMessage to the thread spinning in getFile; receivedData is assigned before
   * dataReceived is set.
   */
  private byte[] receivedData = null;
  private boolean dataReceived = false;

  private FileManager()
  {
    DebugLog.log("<FileManager>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

    this.jarEntries.clear();
    this.rmsEntries.clear();

    // Lists are loaded before start() so the worker thread never sees half-filled tables.
    loadJarLists();

    loadRmsList();

    start();
  }

  private void loadJarLists()
  {
    try
    {
      DebugLog.log("<getJarlist><maplistpath>");
      DataInputStream mapListFile = new DataInputStream(getClass().getResourceAsStream(this.mapListPath));

      // An IOException is only printed, so a failure here leaves the map entries read so far and
      // skips the sprite list entirely.
      int listsize = mapListFile.readInt();
      int i = 0; for (int size = listsize; i < size; i++) {
        Record entry = new Record(mapListFile);
        // A later entry with the same title replaces an earlier one, so sprite entries overwrite
        // map entries of the same name.
        putJarEntry(entry.title, entry);
      }
      mapListFile.close();

      DebugLog.log("<getJarlist><avatarlistpath>");
      DataInputStream avatarList = new DataInputStream(getClass().getResourceAsStream(this.spriteListPath));

      int listsize1 = avatarList.readInt();
      int j = 0; for (int size1 = listsize1; j < size1; j++) {
        Record entry = new Record(avatarList);
        putJarEntry(entry.title, entry);
      }
      avatarList.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public void requestFileList()
  {
    sendFileListRequest();
  }

  public void run()
  {
    while (true)
    {
      if (this.pendingLoad) {
        this.loading = true;

        // Keys and values are walked in step, relying on Hashtable enumerating keys() and
        // elements() in the same order.
        Enumeration keys = getPendingFiles().keys();
        String name;
        Enumeration vals = getPendingFiles().elements();
        while (vals.hasMoreElements()) {
          Object key = keys.nextElement();
          Object val = vals.nextElement();
          name = (String)key;
          // Entries still holding a String placeholder are skipped and not cached.
          if ((val instanceof byte[]))
            cacheBytes(name, (byte[])val, false);
          try {
            sleep(50L);
          } catch (InterruptedException localInterruptedException) {
          }
        }
        // The RMS list is written once per batch rather than once per file.
        saveRmsList();

        getPendingFiles().clear();
        this.pendingLoad = false;
        this.loading = false;
      }
      try
      {
        sleep(50L);
      } catch (InterruptedException localInterruptedException1) {
      }
    }
  }

  public void onMessage(DataBean msg)
  {
    // Replies arrive with negative types, while the requests this class sends use 11 and 12.
    switch (msg.getMessageType()) {
    case -12:
      long version = msg.getLong("version");
      DebugLog.log("<FileVersion>" + version);
      break;
    case -11:
      String name = msg.getString("name");
      msg.getByte((Object) "compressed");
      this.receivedData = msg.getBytes("data");

      // A null data field fails the instanceof test and becomes an empty array, so getFile returns
      // an empty array rather than null.
      if (!(this.receivedData instanceof byte[])) {
        this.receivedData = new byte[0];
      }
      this.dataReceived = true;

      GameUtil.debugLog("reciveOK==" + this.dataReceived);

      // Once every pending value is a byte[], allReceived becomes true and releases the loop in
      // loadFiles.
      if (!this.allReceived) {
        putPending(name, this.receivedData);

        boolean allreceived = true;
        Enumeration e = getPendingFiles().elements();
        while (e.hasMoreElements()) {
          if ((e.nextElement() instanceof String)) {
            allreceived = false;
          }
        }
        this.allReceived = allreceived;
      }
      break;
    case -10:
      msg.getVector("files");

      saveRmsList();
      break;
    default:
      break;
    }
  }

  private void sendFileRequest(String name, int type)
  {
    DebugLog.log("<req11><name>" + name + "<type>" + type);
    DataBean req = new DataBean();
    req.setMessageType((short) 11);
    req.put("filename", name);
    // The flag comes from getFileType: 1 for a ".bin" name, 0 otherwise.
    req.put("compressed", (byte)type);
    GameConnection.getInstance().sendMessage(req);
  }

  private void sendFileListRequest()
  {
    DataBean req = new DataBean();
    req.setMessageType((short) 12);
    GameConnection.getInstance().sendMessage(req);
  }

  public void saveUserData(byte[] userdata)
  {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutput out = new DataOutputStream(bos);
      // The record layout is an int length followed by the bytes, which loadUserData reads back.
      out.writeInt(userdata.length);
      out.write(userdata);
      byte[] record = bos.toByteArray();
      this.recordStore = RecordStore.openRecordStore(userDataStoreName, true);
      // A new store gets record ID 1 from its first addRecord, so later saves overwrite that same
      // record.
      if (this.recordStore.getNumRecords() == 0)
        this.recordStore.addRecord(record, 0, record.length);
      else {
        this.recordStore.setRecord(1, record, 0, record.length);
      }
      bos.flush();
      bos.close();
      this.recordStore.closeRecordStore();
    } catch (InvalidRecordIDException e) {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public byte[] loadUserData()
  {
    // Stays empty when no record exists yet or when reading fails.
    byte[] userdata = new byte[0];
    try {
      this.recordStore = RecordStore.openRecordStore(userDataStoreName, true);
      if (this.recordStore.getNumRecords() != 0) {
        byte[] record = this.recordStore.getRecord(1);

        ByteArrayInputStream bis = new ByteArrayInputStream(record);
        DataInputStream in = new DataInputStream(bis);
        userdata = new byte[in.readInt()];

        in.read(userdata);

        in.close();
        bis.close();
      }
      this.recordStore.closeRecordStore();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return userdata;
  }

  // 释放RMS存储（登录结果处理完后调用）
  public void close()
  {
    try {
      if (this.recordStore != null) {
        this.recordStore.closeRecordStore();
      }
    } catch (RecordStoreException e) {
    }
    this.recordStore = null;
  }

  /**
   * Returns -1 for an empty array or when unpacking fails, otherwise the CRC32 of the content.
   * Gzip data is checksummed after unpacking, so the same content compressed or not gives the same
   * value.
   */
  public int checksumOf(byte[] bytes)
  {
    if (bytes.length <= 0) return -1;

    int checksum = -1;

    // gzip magic header: checksum the unpacked content
    if ((bytes[0] == 31) && (bytes[1] == -117))
      try {
        byte[] unpacked = DataUnpacker.unpack(bytes);
        checksum = crc32(unpacked, 0, unpacked.length);
        unpacked = null;
      } catch (IOException localIOException) {
      }
    else {
      checksum = crc32(bytes, 0, bytes.length);
    }
    return checksum;
  }

  /**
   * Returns 1 when bytes were written, -1 when writing failed, and 0 when an existing entry's
   * version already equals the new checksum, so unchanged data is not rewritten. A new name gets a
   * Record located at "rms:1", since writeRecordStore returns 1 on success.
   */
  private int cacheBytes(String name, byte[] bytes, boolean compare)
  {
    GameUtil.debugLog("name=" + name);

    Record entry = getRmsEntry(name);
    int index = 0;
    if (entry == null) {
      index = writeRecordStore(name, bytes);
      if (index != -1) {
        int version = 0;
        int checksum = checksumOf(bytes);
        String loc = "rms:" + index;
        Record rec = new Record(name, version, checksum, loc);
        putRmsEntry(rec.title, rec);
      }
    }
    else {
      Record rec = entry;

      int checksum = checksumOf(bytes);
      if (rec.version != checksum)
      {
        String loc = rec.description;
        // The part after the four-character tag is only logged here; the store is always opened by
        // the file name.
        String strType = loc.substring(4, loc.length());
        DebugLog.log(strType);

        index = writeRecordStore(name, bytes);
        if (index != -1) {
          rec.version = checksum;
        }
      }

    }

    GameUtil.debugLog("ret=" + index);
    return index;
  }

  /**
   * Each file gets its own store named after it. setRecord on record 1 throws
   * InvalidRecordIDException in an empty store, and addRecord then creates that first record. The
   * store is closed in finally whatever happens.
   */
  private int writeRecordStore(String name, byte[] bytes) {
    RecordStore rs = null;
    int retval = 0;
    try {
      rs = RecordStore.openRecordStore(name, true);
      try {
        rs.setRecord(1, bytes, 0, bytes.length);
      } catch (InvalidRecordIDException e) {
        rs.addRecord(bytes, 0, bytes.length);
      }
      retval = 1;
    }
    catch (RecordStoreException rse) {
      rse.printStackTrace();
      retval = -1;
    } finally {
      try {
        if (rs != null) {
          rs.closeRecordStore();
        }
      }
      catch (RecordStoreException localRecordStoreException4) {
      }
    }
    return retval;
  }

  /**
   * Returns record 1 of the named store, or null on any RecordStoreException. Opening with
   * create=true means a missing store is created empty, and getRecord then fails, giving null.
   */
  private synchronized byte[] readRecordStore(String name)
  {
    RecordStore rs = null;
    try {
      rs = RecordStore.openRecordStore(name, true);
      return rs.getRecord(1);
    }
    catch (RecordStoreException rse) {
      rse.printStackTrace();
      return null;
    } finally {
      try {
        if (rs != null) {
          rs.closeRecordStore();
        }
      }
      catch (RecordStoreException localRecordStoreException3)
      {
      }
    }
  }

  private void loadRmsList() {
    // Cleared first so a failed read leaves an empty table rather than stale entries.
    getRmsEntries().clear();
    try
    {
      this.recordStore = RecordStore.openRecordStore(rmsListStoreName, true);
      if (this.recordStore.getNumRecords() != 0) {
        byte[] record = this.recordStore.getRecord(1);

        ByteArrayInputStream bis = new ByteArrayInputStream(record);
        DataInputStream in = new DataInputStream(bis);

        int listsize = in.readInt();

        DebugLog.log("<getRmslist><rmslist.len>" + listsize);
        int i = 0; for (int size = listsize; i < size; i++) {
          Record entry = new Record(in);
          putRmsEntry(entry.title, entry);
        }
        in.close();
        bis.close();
      }
      this.recordStore.closeRecordStore();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void saveRmsList()
  {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutput out = new DataOutputStream(bos);
      // Writes the same layout loadRmsList parses: an int count, then each Record's bytes.
      out.writeInt(getRmsEntries().size());

      Enumeration entries = getRmsEntries().elements();
      while (entries.hasMoreElements()) {
        Record entry = (Record)entries.nextElement();
        out.write(entry.toBytes());
      }
      byte[] record = bos.toByteArray();
      this.recordStore = RecordStore.openRecordStore(rmsListStoreName, true);
      if (this.recordStore.getNumRecords() == 0)
        this.recordStore.addRecord(record, 0, record.length);
      else {
        this.recordStore.setRecord(1, record, 0, record.length);
      }
      bos.flush();
      bos.close();
      this.recordStore.closeRecordStore();
    } catch (InvalidRecordIDException e) {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lazy singleton; the first call reads both JAR lists and the RMS list and starts the worker
   * thread.
   */
  public static FileManager getInstance() {
    if (instance == null) {
      instance = new FileManager();
    }
    return instance;
  }

  /**
   * Rebuilds names from the String-valued entries of pendingFiles. With none it returns the table
   * at once. Otherwise it spins until onMessage sets allReceived, then sets pendingLoad so run
   * caches the batch.
   */
  public Hashtable loadFiles(String[] names)
  {
    getPendingFiles().clear();

    Vector vec = new Vector();
    Enumeration e = getPendingFiles().elements();
    while (e.hasMoreElements()) {
      Object o = e.nextElement();
      if ((o instanceof String)) {
        vec.addElement(o);
      }
    }
    names = new String[vec.size()];
    for (int i = 0; i < vec.size(); i++) {
      names[i] = ((String)vec.elementAt(i));
    }

    if (names.length == 0) {
      return getPendingFiles();
    }

    this.allReceived = false;
    while (!this.allReceived);
    this.pendingLoad = true;
    return getPendingFiles();
  }

  /**
   * Locks on the instance even though pendingFiles is static.
   */
  private synchronized void putPending(String name, Object value) {
    pendingFiles.put(name, value);
  }

  private synchronized Hashtable getPendingFiles() {
    return pendingFiles;
  }

  private synchronized Hashtable getRmsEntries() {
    return this.rmsEntries;
  }

  private synchronized void putRmsEntry(String key, Record value) {
    this.rmsEntries.put(key, value);
  }

  private synchronized Record getRmsEntry(String key) {
    return (Record)this.rmsEntries.get(key);
  }

  private synchronized void putJarEntry(String key, Record value) {
    this.jarEntries.put(key, value);
  }

  private synchronized Record getJarEntry(String key) {
    return (Record)this.jarEntries.get(key);
  }

  public byte[] getFile(String name)
  {
    // Null and empty names return null without sending a request.
    if (name == null) return null;
    if (name.equals("")) return null;

    DebugLog.log("<getFile><name>" + name);
    byte[] bytes = null;
    Record entry = getJarEntry(name);
    if (entry == null) {
      entry = getRmsEntry(name);
    }

    if (entry != null) {
      String loc = entry.description;
      // The description splits into a four-character tag and a parameter, e.g. "rms:1" gives tag
      // "rms:" and parameter "1". RMS reads use the entry title as the store name, and JAR reads
      // use the parameter as the resource path.
      String strType = loc.substring(0, 4);
      String param = loc.substring(4, loc.length());
      String rmsName = entry.title;
      DebugLog.log("<getFile><name>" + entry.title + "<loc>" + loc + "<type>" + strType + "<param>" + param);
      if (strType.equals("rms:")) {
        bytes = readRecordStore(rmsName);
      } else if (strType.equals("jar:")) {
        bytes = GameUtil.readResource(param);
      }
      else if (strType.equals("net:")) {
        DebugLog.log("<req11><name>" + name);
        this.dataReceived = false;
        sendFileRequest(name, getFileType(name));

        // wait until onMessage has received the file data
        for (int k = 0; ; k++) {
          // The spin counter yields once k passes 15, i.e. every 16 checks, and then resets.
          if (k > 15) {
            Thread.yield();
            k = 0;
          }
          if (this.dataReceived) break;
        }
        bytes = this.receivedData;

        // Caching adds or refreshes an RMS entry, so a later getFile for this name reads from RMS.
        // The list is persisted only when saveRmsList next runs.
        cacheBytes(name, this.receivedData, true);
      }
    } else {
      DebugLog.log("<req11><name>" + name);
      GameUtil.debugLog("发送指令=" + name);
      this.dataReceived = false;
      // Names in neither table are fetched from the server the same way as "net:" entries.
      sendFileRequest(name, getFileType(name));

      for (int k = 0; ; k++) {
        if (k > 15) {
          Thread.yield();
          k = 0;
        }
        if (this.dataReceived) break;
      }
      bytes = this.receivedData;

      cacheBytes(name, this.receivedData, true);
    }

    return bytes;
  }

  /**
   * Only the last three characters are compared, e.g. "map.bin" gives 1 and "a.png" gives 0. Names
   * of three characters or fewer, and any other extension, give 0.
   */
  private static int getFileType(String filename) {
    if (filename.length() > 3) {
      String ext = filename.substring(filename.length() - 3, filename.length());
      for (int i = 0; i < binExtensions.length; i++) {
        if (binExtensions[i].equals(ext))
          return 1;
        if (pngExtensions[i].equals(ext)) {
          return 0;
        }
      }
    }

    return 0;
  }

  private static int crc32(byte[] buf, int off, int len)
  {
    int crc = -1;
    // The table is local and starts null, so it is rebuilt on every call.
    int[] crcTable = null;

    if (crcTable == null) {
      crcTable = new int[256];

      for (int i = 0; i < 256; i++) {
        int c = i;
        for (int k = 0; k < 8; k++) {
          // Shifting left by 31 keeps only the lowest bit, so this tests whether c is odd before
          // applying the reflected polynomial.
          if (c << 31 != 0)
            c = 0xEDB88320 ^ c >>> 1;
          else
            c >>>= 1;
        }
        crcTable[i] = c;
      }
    }

    for (int n = off; n < off + len; n++)
      crc = crcTable[((crc ^ buf[n]) & 0xFF)] ^ crc >>> 8;

    return crc;
  }
}
