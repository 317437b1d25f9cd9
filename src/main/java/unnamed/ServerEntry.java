package unnamed;

/**
 * 登录界面服务器列表中的一行。
 */
public class ServerEntry {
    /** 服务器（或分组管理服务器）编号 */
    public byte id;
    /** 显示名称 */
    public String name;
    /** 地址与端口 */
    public String ip;
    public String port;
    /** -1 = 分组（管理服务器）标题行，否则为服务器行 */
    public byte type;
    /** 分组是否展开 */
    public boolean expanded;
}
