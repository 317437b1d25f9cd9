package unnamed;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

/*
 * Static readers that build beans from a DataInput stream and static writers that
 * serialise beans to a DataOutput stream.
 */
public class DataBean {

    private short shortValue;

    private static DataBean readActivity(DataInput in) throws IOException {
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        db.put("id", readInt(in));//参与标识
        db.put("activityid", readString(in));//参与标识
        db.put("name", readString(in));//活动标题
        db.put("stat", readByte(in));//活动状态
        db.put("desc", readString(in));//活动内容
        db.put("reward", readString(in));//活动奖励
        db.put("progress", readString(in));//进度
        db.put("dayServerTime", readByte(in));//是否动态倒计时 0 不是 1 是

        return db;
    }
    /**
     * 自定义账号类型
     */
    private static void writeAccount(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("name")));//role name
        writeString(out,((String)bean.lookup("password")));//role password
    }
    
    private static DataBean readLoginResult(DataInput in) throws IOException {
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("success", readByte(in));//成功失败标识
        db.put("sessionKey", readString(in));//如果成功SESSION
        
        return db;
    }
	
	
	
    private static DataBean readPlayerCoins(DataInput in) throws IOException {
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("id", readLong(in));
        db.put("name", readString(in));
        db.put("num", readShort(in));
        db.put("silverCoins", readInt(in));//银币
        db.put("copperCoins", readInt(in));//铜币
        db.put("profession", readByte(in));
        db.put("desc", readString(in));
        db.put("iconId", readString(in));
        db.put("falg", readByte(in));//0-银币1-铜币
        return db;
    }

    private static DataBean readBagGoods(DataInput in) throws IOException {
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("capacity", readShort(in));//背包容量
        db.put("sorttype", readByte(in));//整理类型 1：等级 2：品质 3：颜色 4：价格 5：位置
        Vector tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readFolderGoods(in));
            }
        }
        db.put("goods", tmp);//背包内物品详情的数组
        return db;
    }
	
    private static DataBean readIconEntry(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("id", readByte(in));
        db.put("iconId", readString(in));//图标
        db.put("desc", readString(in));//描述
		
        return db ;
    }


    private static DataBean readOnlineRole(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        
        db.put("online", readByte(in));//是否在线 0离线1在线
        db.put("location", readString(in));//所在地
        db.put("roleId", readInt(in));//角色id
        db.put("name", readString(in));//角色名
        db.put("profession", readByte(in));//职业id对应解释 1:武当、2:七杀、3:昆仑、4:天香、5:空空
        db.put("level", readByte(in));//级别等级
        db.put("tongName", readString(in));//帮会名字
        
        return db ;
    }



    private static DataBean readCoinReward(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readLong(in));//背包格id
        db.put("num", readShort(in));//数量
        db.put("silverCoins", readInt(in));//银币
        db.put("copperCoins", readInt(in));//铜币

        return db ;
    }


    private static void writeCoinReward(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeNullableLong(out,(Long)bean.lookup("id"));//背包格id
        writeNullableShort(out,(Short)bean.lookup("num"));//数量
        writeNullableInt(out,(Integer)bean.lookup("silverCoins"));//银币
        writeNullableInt(out,(Integer)bean.lookup("copperCoins"));//铜币

    }


    private static DataBean readTimedGold(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));//消费标识 （应该是商城记录ID）
        db.put("timeNum", readInt(in));//剩余时间(毫秒)
        db.put("gold", readInt(in));//消费元宝数
        db.put("desc", readString(in));//消费事件描述
		
        return db ;
    }


    private static DataBean readShenJiangFight(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("player_id", readInt(in));//玩家id
        db.put("fightShenJiang", readShenJiang(in));//跟随神将数据

        return db ;
    }


    private static DataBean readMoneyEntry(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("id", readByte(in));
        db.put("name", readString(in));//名字
        db.put("money", readShorts(in));//金额

        return db ;
    }



    private static DataBean readLimitEntry(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("type", readString(in));//爵位名
        db.put("limit", readInt(in));//晋爵升级功勋最低限制
        db.put("tokens", readInt(in));//晋爵升级开出的令牌数（武器图谱令）
        db.put("copper", readInt(in));//晋爵升级开出的铜币（梁国公开出的铜币）
        db.put("exp", readInt(in));//晋爵升级开出的经验
        db.put("goods", readString(in));//晋爵升级开出的物品

        return db ;
    }


    private static void writeLimitEntry(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("type")));//爵位名
        writeNullableInt(out,(Integer)bean.lookup("limit"));//晋爵升级功勋最低限制
        writeNullableInt(out,(Integer)bean.lookup("tokens"));//晋爵升级开出的令牌数（武器图谱令）
        writeNullableInt(out,(Integer)bean.lookup("copper"));//晋爵升级开出的铜币（梁国公开出的铜币）
        writeNullableInt(out,(Integer)bean.lookup("exp"));//晋爵升级开出的经验
        writeString(out,((String)bean.lookup("goods")));//晋爵升级开出的物品

    }
	
	
    private static DataBean readIdName2(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readByte(in));//战位
        db.put("name", readString(in));//昵称

        return db ;
    }

    private static DataBean readWorkGoods(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("Goods", readGoodsDetail(in));//工作武器
        db.put("workType", readByte(in));//工作类型
        db.put("id", readString(in));
        db.put("flag", readByte(in)); // 0  不传输其他信息  1 传输其他信息
        
        return db ;
    }


    private static DataBean readSceneBusy(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("sceneid", readByte(in));//地图ID
        db.put("busy", readByte(in));//繁忙度 1人少 2人多 3火爆

        return db ;
    }


    private static void writeMail3(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeNullableInt(out,(Integer)bean.lookup("id"));//邮件Id
        writeNullableInt(out,(Integer)bean.lookup("receiverId"));//邮件接受者id
        writeString(out,((String)bean.lookup("receiverName")));//邮件接受者名字
        writeString(out,((String)bean.lookup("sentTime")));//邮件发送时间
        writeNullableByte(out,(Byte)bean.lookup("isread"));//邮件阅读状态
        writeString(out,((String)bean.lookup("title")));//邮件标题
        writeString(out,((String)bean.lookup("desc")));//邮件内容

        Vector array1 = (Vector)bean.lookup("enclosures");// 邮件附件（物品，仅仅保存叠加数，可能没有）
        writeNullFlag(out,(Object)array1);

        if(array1!=null){
            int len = array1.size();
            writeShort(out, len);
            for(int i=0;i<len;i++){
                writeFolderNum2((DataBean)array1.elementAt(i),out);
            }
        }

        Vector array2 = (Vector)bean.lookup("takeInMoney");//带进邮件银币（可能没有）
        writeNullFlag(out,(Object)array2);

        if(array2!=null){
            int len = array2.size();
            writeShort(out, len);
            for(int i=0;i<len;i++){
                writeMailItem((DataBean)array2.elementAt(i),out);
            }
        }
        Vector array3 = (Vector)bean.lookup("sendInMoney");// 带出邮件银币（可能没有）
        writeNullFlag(out,(Object)array3);

        if(array3!=null){
            int len = array3.size();
            writeShort(out, len);
            for(int i=0;i<len;i++){
                writeMailItem((DataBean)array3.elementAt(i),out);
            }
        }
    }

    private static DataBean readNamedIcon(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("name", readString(in)); // 显示的名称，比如：正常、正中、破两等
        db.put("icon", readString(in)); //显示的小图标名称
        db.put("nameId", readString(in));
        db.put("time", readString(in)); //剩余时间HH:MM:SS
        db.put("canRemove", readByte(in)); //0不可以，1:可以，
        db.put("description", readString(in)); //移除该状态，需要打开商城，购买模块

        return db ;

    }
                    
                    
    private static void writeFolderNum2(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeNullableShort(out,(Short)bean.lookup("folderId"));//背包格id
        writeNullableShort(out,(Short)bean.lookup("num"));//数量

    }
                    
                    
    private static DataBean readFigure(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        
        db.put("faceid", readString(in));//角色造型ID
        db.put("figureColor", readString(in));//染色ID
        db.put("armId", readString(in));//武器造型ID
        db.put("workType", readByte(in));//工作类型
        Vector tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readGoodsDetail(in));
            }
        }
        db.put("goods", tmp);//角色背包物品详情的数组
        return db  ;
    }
                    
                    
    private static DataBean readFeature(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("featureId", readString(in));//功能id
        db.put("title", readString(in));//功能标题
        db.put("price", readInt(in));//消费金額
        db.put("priceType", readByte(in));//消费类型 1 银币， 2 铜币，3元宝
        db.put("desc", readString(in));//描述、說明

        return db ;
    }
                    
                    
    private static DataBean readGoodsProp(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));//表id
        db.put("propId", readString(in));//物品id
        db.put("iconId", readString(in));//图标id
        db.put("name", readString(in));//物品名称
        db.put("desc", readString(in));//物品描述

        db.put("quantity", readShort(in));//数量
        db.put("targetType", readByte(in));//该道具的作用目标的类型 ，1 :自己 ，2 :对方 ，3 :自己与对方

        return db ;
    }
	
	
    private static DataBean readShenJiang(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in)); //主键
        db.put("name", readString(in));//角色名字
        db.put("icon", readString(in));//图标文件名
        db.put("num", readInt(in));// 性别  1 男  2 女   3 无性别
        db.put("lvl", readInt(in));//级别
        db.put("type", readByte(in));// 种类
        db.put("remote_flag", readByte(in));//远程/居远 标识 0:远程 1:居远
        
        return db ;
    }
                    
                    
	
    private static DataBean readSkillKey(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        
        db.put("key", readByte(in));//技能的快捷键
        db.put("set", readByte(in));//快捷键组
        db.put("skillId", readString(in));//技能id
        db.put("skillName", readString(in));//技能名字
        db.put("iconId", readString(in));//技能图标
        db.put("showEffect", readString(in));//选中技能、攻击时技能显示名称
        db.put("mp", readInt(in));// 魔法花费
        db.put("desc", readString(in));// 技能描述
        db.put("targetType", readByte(in));// 该技能的作用目标的类型 ，1 :自己 ，2 :对方 ，3 :自己与对方
        db.put("usable", readByte(in));// 是否可用 0 : 不可用; 1: 可用
        db.put("enable", readByte(in));// 是否可用 0 : 不可用; 1: 可用  相当于usable的作用，只是这个用于判断排序
        db.put("scope", readByte(in));// 作用范围
        
        return db ;
    }
	
    private static DataBean readEffectEntry(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("name", readString(in)); // 显示的名称，比如：正常、正中、破两等
        db.put("icon", readString(in)); //显示的小图标名称
        db.put("gain", readByte(in));//效果增减标识 -1减益效果   +1增益效果
        db.put("effect", readString(in)); //效果显示 比如HP +5等
        
        return db  ;
    }
	
	
	
    private static DataBean readFigureBoss(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("id", readInt(in));//角色主键
        db.put("isBoss", readByte(in));//是否是boss   0非boss  1boss
        db.put("name", readString(in));//角色名字
        db.put("figureId", readString(in));//相似图标ID
        db.put("remote_flag", readByte(in));//远程/居远 标识 0:远程 1:居远
        db.put("shadow", readByte(in));//是否有影子1无影子 0有影子
        db.put("figureColor", readString(in));//染色ID    如果为‘-1’的话表示角色染色为原始颜色
        db.put("armId", readString(in));//武器造型ID
        db.put("hpCapacity", readInt(in));//生命容量
        db.put("hp", readInt(in));//生命值
        db.put("mpCapacity", readInt(in));//魔法容量
        db.put("mp", readInt(in));//魔法值
        db.put("flag", readInt(in));//标识
        db.put("seat", readByte(in));//坐标
        db.put("num", readInt(in));
        db.put("lvl", readInt(in));//级别
        db.put("sex", readInt(in));  //性别  
        
        return db ;
    }
	
	
    private static DataBean readResourceEntry(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null;
        }

        DataBean db = new DataBean();

        db.put("name", readString(in));//zip文件名
        db.put("crc", readLong(in));//crc效验
        db.put("priority", readByte(in));//优先级

        return db;
    }
	
   private static DataBean readFolderGoods(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("folderId", readShort(in));//背包格Id
        db.put("goods", readShopGoods(in));// 商城物品详细

        return db ;
        
    }
                    
   private static DataBean readFolderStore(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("folderid", readInt(in));//背包ID（可能与第2个背包叠加，那么也可以不传那个背包）
        db.put("storenum", readInt(in));//叠加的数量

        return db ;
        
    }
                    
                    
    private static DataBean readIdNameEntry(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));
        db.put("name", readString(in));//名字

        return db ;
    }


    private static DataBean readNotice(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));//主键
        db.put("title", readString(in));//标题
        db.put("content", readString(in));//内容
        db.put("roleId", readInt(in));//操作人Id
        db.put("roleName", readString(in));//操作人名称
        db.put("date", readString(in));//发布日期
        db.put("isTop", readByte(in));//是否置顶 0 ，安日期排列, 1:置顶

        return db ;
    }
	
    private static DataBean readServerInfo(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("id", readShort(in));//服务器ID
        db.put("name", readString(in));//服务器名称
        db.put("ip", readString(in));//服务器IP
        db.put("port", readString(in)); // 服务器端口
        db.put("type", readByte(in));//服务器类型

        Vector tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readRoleBase3(in));
            }
        }
        db.put("roles", tmp);//可以使用的角色
        return db ;  
    }               
                    
    private static DataBean readRoleBrief(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("roleId", readInt(in));//角色PID
        db.put("name", readString(in));//角色名
        db.put("level", readShort(in));//角色等级
        db.put("profession", readString(in)); //角色职业  (1-7)
        db.put("exploit", readInt(in));//角色义勇值
        db.put("isOnline", readByte(in));//是否在线     1 是  0  否
        db.put("office", readString(in));//爵位、官职

        return db ;
    }
                    
    private static DataBean readSessionInfo(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("sessionKey", readString(in));//session
        db.put("id", readInt(in)); // 用户id
        db.put("str", readString(in)); // 乱七八糟信息

        return db ;
    }
                    
                    
    private static void writeIdType(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("sessionKey")));//session
        writeNullableInt(out,(Integer)bean.lookup("id"));// id
        writeString(out,((String)bean.lookup("str")));//乱敲出来的字符串

    }          
                    
                    
    private static DataBean readMessage(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("msg", readString(in));//消息中文字

        return db ;
    }



    private static void writeType(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("msg")));//消息中文字

    }
                    
    private static DataBean readNationInfo(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null;
        }

        DataBean db = new DataBean();

        db.put("nation", readString(in));//国家名称
        db.put("grade", readByte(in));//升级领取的令牌阶数
        db.put("exploit", readInt(in));//升级需要的功勋值

        return db;
    }
	
	
    private static DataBean readGoodsDetail(DataInput in)throws IOException{
         int flag = readByte(in);
         if(flag == -1){
             return null ;
         }

         DataBean db = new DataBean();

         db.put("id", readString(in));//物品StringID
         db.put("name", readString(in));//物品中文名
         db.put("pdesc", readString(in));//品阶描述
         db.put("desc", readString(in));//静态描述
         db.put("type", readByte(in));//1装备，2消耗品，3任务图标 4其他,5NPC商城物品
         db.put("iconId", readString(in));//图片名字
         db.put("goodsnum", readInt(in));//库存数量  -11为九巧粉 -12为陨铁粉 -13为寒晶粉 -14为流云幡 -15为植性果
         db.put("discount", readByte(in));//0 没有打折，其它打折
         db.put("price", readInt(in));//显示原价（银币）
         db.put("priceType", readByte(in));//消费类型 1 银币， 2 铜币，3元宝,4 是贡献财富值,11义勇值
         db.put("effect", readString(in));//物品效果描述
         db.put("bodyPart", readByte(in));//部位(为-1的时候，就是不能穿戴的装备)
         db.put("isLate", readByte(in));//新到货

         return db ;
    }
                    
                    
                    
    private static DataBean readEquipment(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readString(in));//物品ID
        db.put("iconId", readString(in));//物品图标
        db.put("name", readString(in));//名称
        db.put("desc", readString(in));//描述
        db.put("quantity", readShort(in));//数量
        db.put("hardiness", readShort(in));//耐久
        db.put("maxhardiness", readShort(in));//最大耐久
        db.put("price", readInt(in));//显示原价（银币）
        db.put("priceType", readByte(in));//消费类型 1 银币， 2 铜币，3元宝
        db.put("gridId", readInt(in));//位置背包有效
        db.put("bodyPart", readByte(in));//部位
        db.put("grade", readByte(in));//等级
        db.put("effect", readString(in));//效果
        db.put("type", readByte(in));

        return db ;
    }
                    
                    
    private static DataBean readEquipmentBrief(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));//物品ID
        db.put("iconId", readString(in));//物品图标
        db.put("name", readString(in));//名称
        db.put("desc", readString(in));//描述
        db.put("quantity", readShort(in));//数量
        db.put("hardiness", readShort(in));//耐久
        db.put("maxhardiness", readShort(in));//最大耐久
        db.put("price", readInt(in));//显示原价（银币）
        db.put("priceType", readByte(in));//消费类型 1 银币， 2 铜币，3元宝
        return db ;
    }                
	
                    
    private static DataBean readShopGoods(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readString(in));//商品ID
        db.put("type", readByte(in));//1装备，2消耗品，3任务图标 4其他,5NPC商城物品
        db.put("iconId", readString(in));//图标ID
        db.put("showEffect", readString(in));//显示效果
        db.put("name", readString(in));//名称
        db.put("pdesc", readString(in));//品阶描述
        db.put("desc", readString(in));//描述
        db.put("quantity", readShort(in));//购买数量
        db.put("salePrice", readInt(in));//售价
        db.put("salePriceType", readByte(in));//售价类型  0非商城物品 1银币 2铜币 3元宝
        db.put("isLate", readByte(in));//新到货()
        
        return db ;
    }                
	
	
                    
    private static DataBean readRoleAttributes(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readLong(in));//角色id
        db.put("title", readString(in));//角色名
        db.put("level", readByte(in));//级别
        db.put("experience", readInt(in));//经验
        db.put("nextLevelExp", readInt(in));//下一级经验
        db.put("growupRadix", readInt(in));//成长基数
        db.put("speed", readByte(in));//速度
        db.put("icon", readString(in)); //人物头像
        db.put("capacity", readInt(in));//负重容量
        db.put("satiation", readByte(in));//饱读度
        db.put("privity", readByte(in));//交情
        db.put("strengthen", readByte(in));//强化石
        db.put("point", readInt(in));//未分配点数
        db.put("attack", readInt(in));//攻击点
        db.put("defence", readInt(in));//防御点
        db.put("intellect", readInt(in));//智力点
        db.put("celerity", readInt(in));//速度点
        db.put("hp", readInt(in));//hp
        db.put("mp", readInt(in));//mp
        return db ;
    }


    private static void writeGoodsCount(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("id")));//物品ID
        writeNullableInt(out,(Integer)bean.lookup("num"));//数量

    }
	
    private static DataBean readTitleLength(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("title", readString(in));
        db.put("lenght", readShort(in));
        db.put("type", readByte(in));

        return db ;
    }
	
    private static DataBean readProduceSkill(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("produce", readString(in));//产出
        db.put("skillid", readInt(in));// 产出用的技能
        db.put("produceid", readString(in));//obj的ID  

        return db ;
    }


    private static DataBean readProfession(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("professType", readString(in));//职业种类
        db.put("profession", readString(in));//职业名称
        db.put("plevel", readString(in));//熟练度等级
        db.put("proficientlimit", readString(in));//升级所需熟练度
        db.put("studyNum", readInt(in));//更新升级时的银币

        return db ;
    }


    private static DataBean readMailFull(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("id", readInt(in));//邮件Id
        db.put("senderId", readInt(in));//邮件发送者id
        db.put("senderName", readString(in));//邮件发送者名字
        db.put("receiverId", readInt(in));//邮件接受者id
        db.put("receiverName", readString(in));//邮件接受者名字
        db.put("sentTime", readString(in));//邮件发送时间
        db.put("isread", readByte(in));//邮件阅读状态
        db.put("title", readString(in));//邮件标题
        db.put("desc", readString(in));//邮件内容

        Vector tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readFolderGoods(in));
            }
        }
        db.put("enclocsures", tmp);//邮件附件（物品，仅仅保存叠加数，可能没有）

        tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readMailItem(in));
            }
        }
        db.put("takeInMoney", tmp);//带进邮件银币（可能没有）

        tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readMailItem(in));
            }
        }
        db.put("sendInMoney", tmp);//带出邮件银币（可能没有）
        db.put("parcelId", readInt(in));//包裹id
        db.put("type", readInt(in));//1为详细的邮件 2为包裹  

        return db ;
    }


    private static DataBean readMailItem(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("type", readByte(in)); // 币种 1 铜钱 2 元宝 3 礼金
        db.put("num", readInt(in)); // 数量

        return db ;
    }
    
    
    private static void writeMailItem(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeNullableByte(out,(Byte)bean.lookup("type"));//币种  1 铜钱 2 元宝 3 礼金
        writeNullableInt(out,(Integer)bean.lookup("num"));//数量

    }
                    
                    
    private static DataBean readMakingInfo(DataInput in)throws IOException{	
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        db.put("makingid", readString(in));//相关料理名称Id
        db.put("makingname", readString(in));//相关料理名称
        db.put("makingnum", readInt(in));//相关料理数量
        db.put("storenum", readInt(in));//已经有几个
        return db ;
    }
	
    private static DataBean readIdName(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("id", readString(in));
        db.put("name", readString(in));

        return db ;
    }                  
}
