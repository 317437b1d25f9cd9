/*
 * Caches decoded MIDP images by path string, and stores an empty-string marker for any load that
 * failed so the load is not tried again. Images come from bundled resources or from the file
 * manager, depending on the source type given to the constructor. A path may also name a mask file
 * and a frame, and then a FrameAnimation builds the image. Paths can be queued with addPending and
 * fetched as one batch by loadPending, whose result replaces the whole cache through putImages.
 * getImage returns null for any path recorded as failed.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ImageCache {

    /**
     * 1：从资源路径读取 2：从文件管理器读取
     */
    int sourceType = 1;

    /**
     * Table, 存储已经加载的图片，关键字为文件路径，加载失败的存为空字符串 支持文件名带掩码的图片
     */
    Hashtable imageCache = new Hashtable();

    /**
     * 默认地图图片路径
     */
    String defaultMapPath = "/res/map/1.png:1.bin:1";

    /**
     * 等待加载的图片列表
     */
    Hashtable pendingPaths=new Hashtable();
    
    public ImageCache(int sourceType) {
        super();
        this.sourceType = sourceType;

    }

    /**
     * Replaces the cache with the given path-to-bytes table. Any entry whose bytes throw a
     * RuntimeException while decoding is stored as the empty-string failure marker instead of an
     * Image.
     */
    public void putImages(Hashtable images) {
        this.imageCache.clear(); // 清理原有数据
        Enumeration e = images.keys();//此处的键值是文件路径
        Enumeration f = images.elements();//此处的键值是byte数组
        while(f.hasMoreElements()) {
            Image cacheimg=null;
            String url=(String)e.nextElement();
            byte[] by=(byte[])f.nextElement();
            try {
                cacheimg=Image.createImage(by, 0, by.length);
            } catch (RuntimeException e1) {
                e1.printStackTrace();
            }
           if(cacheimg!=null) {
               imageCache.put(url, cacheimg);
           } else {
               imageCache.put(url, "");
           }
        }
    }

    public void addPending(String sPath) {
        // Keyed by the path itself, so adding the same path twice queues it only once.
        pendingPaths.put(sPath, sPath);
    }

    public void loadPending() {
     String[] temp=new String[pendingPaths.size()];
     int i=0;
     for(Enumeration e=pendingPaths.elements();e.hasMoreElements();i++) {
         temp[i]=(String)e.nextElement();
     }
     // The pending set is not emptied here, and putImages first clears every image cached before,
     // so after this call only the batch just loaded is cached.
     Hashtable need=FileManager.getInstance().loadFiles(temp);
     putImages(need);
     need.clear();
    }
    /**
     * 获取图片文件
     * @param sPath 格式为 文件路径:掩码文件名:帧号，没有掩码时只有文件路径
     * @return 可能为null
     */
    public Image getImage(String sPath) {
        Image oResult = null;
        // Only a path never seen before triggers a read; a path cached as the empty string goes to
        // the else branch and yields null.
        if (imageCache.containsKey(sPath)==false) {
            try {
                byte[] map = null;
                byte[] maskbuf = null;
                // /1.png:1.msk:1 文件路径，掩码文件名，帧号；如果没有掩码，帧号和掩码文件名可以省略
                String[] s = GameUtil.split(sPath, ":");
                if (sourceType == 1) {
                    map = GameUtil.readResource(s[0]);
                    if (s.length >= 2) {
                        String d = "";
                        // From resources the mask is looked up in the image's own directory: for
                        // /res/map/1.png:1.bin:1, d is /res/map/ and the mask read is
                        // /res/map/1.bin.
                        int sep = s[0].lastIndexOf('/');
                        if (sep != -1) {
                            d = s[0].substring(0, sep + 1);
                        }
                        String maskName = d + s[1];
                        maskbuf = GameUtil.readResource(d + s[1]);
                    }
                }
                if (sourceType == 2) {
                    map = FileManager.getInstance().getFile(s[0]);
                    if (s.length >= 2) {
                        // From the file manager the mask name is used as given, with no directory
                        // prefix.
                        maskbuf = FileManager.getInstance().getFile(s[1]);
                    }
                }
                if (s.length >= 2) {
                    // 存在掩码
                    FrameAnimation oFrma = new FrameAnimation(map, maskbuf);
                    int iFrame = 0;
                    // A frame field that is not a number leaves the frame at 0.
                    try {
                         iFrame = Integer.parseInt(s[2]);
                    } catch (NumberFormatException e) {
                       
                    }
                    oFrma.setFrame(iFrame);
                    oResult=oFrma.getImage();
                } else {
                   
                    if (map != null) {
                        oResult = Image.createImage(map, 0, map.length);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception above also ends here with oResult null, so the path is cached as
            // failed.
            if (oResult != null) {
                imageCache.put(sPath, oResult);
            } else {
                imageCache.put(sPath, "");
            }
        } else {
            Object o = imageCache.get(sPath);
            if(o instanceof Image) {
                oResult=(Image)o;
            }
        }
        return oResult;
    }

    public void clear() {
        imageCache.clear();
        pendingPaths.clear();
    }

}
