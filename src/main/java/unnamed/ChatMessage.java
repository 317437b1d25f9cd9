package unnamed;

/**
 * 聊天记录 / 滚动公告的一条。
 * GameScreen.historyList（聊天页）与 GamePlay 顶部滚动字幕共用。
 */
public class ChatMessage {
    /** 显示的文字 */
    public String text;
    /** 滚动字幕的颜色 */
    public int color;
    /** 滚动字幕要滚过的遍数 */
    public byte duration;
    /** 已滚过的遍数 */
    public int elapsed;
    /** 正在滚动字幕里显示 */
    public boolean shown;
    /** 频道：0 综合 1 队伍 2 私聊 3 势力 4 系统 */
    public int channel;
    /** 1 = 发言者是 GM，行首画头像 */
    public byte hasIcon;
    /** 发言者角色 id */
    public int id;
    /** 发言者名字 */
    public String name;
    /** 聊天中附带的物品实例 id */
    public int propId;
}
