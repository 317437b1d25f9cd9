package unnamed;
import java.io.DataInput;
import java.io.IOException;
import java.util.Vector;

/**
 * 类DataBean，这个类内部封装了一个数据对象。
 * 
 * 使用字段标识（键）来保存对象内部的成员值。
 */

public class DataBean {
	
	/**
	 * 消息码
	 */
	private short code;
	
	//***************************************************************
	
	private static DataBean decodeManagers(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector manageList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			manageList = new Vector();
			for(int i = 0; i < len; i++){
				manageList.addElement(readServerList(dis));
			}
		}
		obj.put("managers", manageList);
		return obj;
	}
	
	private static DataBean decodeLogin(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("username", readString(dis));//账号名
		obj.put("password", readString(dis));//账号密码
		return obj;
	}
	
	private static DataBean decodeRoles(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector roleList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			roleList = new Vector();
			for(int i = 0; i < len; i++){
				roleList.addElement(readRelation(dis));
			}
		}
		obj.put("role", roleList);//角色列表
		return obj;
	}
	
	private static DataBean decodeMapRoles(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector mapRoleList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			mapRoleList = new Vector();
			for(int i = 0; i < len; i++){
				mapRoleList.addElement(readPositionInfo(dis));
			}
		}
		obj.put("maproles", mapRoleList);//角色列表
		return obj;
	}
	
	private static DataBean decodeSettings(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("Sound", readByte(dis)); //声音开关
		obj.put("fight", readByte(dis));
		obj.put("OtherPlayers", readByte(dis)); //显示其他玩家开关
		obj.put("OtherPlayersName", readByte(dis)); //显示其他玩家名称开关
		obj.put("showChatScene", readByte(dis)); //附近聊天开关
		obj.put("showChatPriv", readByte(dis)); //私密聊天开关
		obj.put("showChatTeam", readByte(dis)); //队伍聊天开关
		obj.put("showChatTong", readByte(dis)); //帮会聊天开关
		obj.put("showChatWorld", readByte(dis)); //世界聊天开关
		obj.put("miniMap", readByte(dis)); //小地图显示设置
		obj.put("titles", readStrings(dis));
		return obj;
	}
	
	private static DataBean decodeTips(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("tips", readStrings(dis));//提示
		return obj;
	}
	
	private static DataBean decodeInfo(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("info", readString(dis));
		return obj;
	}
	
	private static DataBean decodeServerInfo(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("name", readString(dis));//服务器名称
		obj.put("serverstate", readString(dis));//服务器状态
		obj.put("pnum", readString(dis));//服务器连接人数
		obj.put("serverid", readByte(dis));//服务器id
		obj.put("bulletin", readString(dis));//公告
		return obj;
	}
	
	private static DataBean decodeResultString(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readString(dis));//返回信息
		return obj;
	}
	
	private static DataBean decodeTongListPage(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("page", readByte(dis));
		Vector tongList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			tongList = new Vector();
			for(int i = 0; i < len; i++){
				tongList.addElement(readNationInfo2(dis));
			}
		}
		obj.put("tongs", tongList);
		obj.put("isHasNext", readByte(dis));
		return obj;
	}
	
	
	private static DataBean decodeTong(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("tong", readNationInfo2(dis));
		return obj;
	}
	
	
	private static DataBean decodeEnounce(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		obj.put("enounce", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSuccessMessage(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("msg", readString(dis));
		return obj;
	}
	
	private static DataBean decodeMemberPage(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("page", readByte(dis));
		Vector memberList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			memberList = new Vector();
			for(int i = 0; i < len; i++){
				memberList.addElement(readRoleBrief(dis));
			}
		}
		obj.put("members", memberList);
		obj.put("isHasNext", readByte(dis));
		return obj;
	}
	
	
	private static DataBean decodeSucceedDescA(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSuccessDetail(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("msg", readString(dis));
		return obj;
	}
	
	private static DataBean decodeTps(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector tpList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			tpList = new Vector();
			for(int i = 0; i < len; i++){
				tpList.addElement(readLevelName(dis));
			}
		}
		obj.put("tps", tpList);//传送点列表
		return obj;
	}
	
	private static DataBean decodeStateDesc(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("state", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeChallenge(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("startHour", readByte(dis));
		obj.put("startMinute", readByte(dis));
		obj.put("desc", readString(dis));
		obj.put("challenger", readCompetitorInfo(dis));
		obj.put("target", readCompetitorInfo(dis));
		return obj;
	}
	
	private static DataBean decodeSkillList(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector skillList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			skillList = new Vector();
			for(int i = 0; i < len; i++){
				skillList.addElement(readSkillInfo(dis));
			}
		}
		obj.put("listSkill", skillList);//技能列表
		return obj;
	}
	
	private static DataBean decodeState(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("state", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeBpWallet(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("bp", readBagGoods(dis));
		obj.put("wallet", readCoinWallet(dis));
		return obj;
	}
	
	private static DataBean decodeFolders(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector folderList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			folderList = new Vector();
			for(int i = 0; i < len; i++){
				folderList.addElement(readFolderGoods(dis));
			}
		}
		obj.put("folders", folderList);//货架列表
		obj.put("state", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeLists(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector listTimeList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			listTimeList = new Vector();
			for(int i = 0; i < len; i++){
				listTimeList.addElement(readTimeExperience(dis));
			}
		}
		obj.put("lists", listTimeList);
		return obj;
	}
	
	private static DataBean decodeType(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("type", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeTimedType(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("timeNum", readInt(dis));
		obj.put("type", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeTongBuildings(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector tongBuildingList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			tongBuildingList = new Vector();
			for(int i = 0; i < len; i++){
				tongBuildingList.addElement(readBuildingInfo(dis));
			}
		}
		obj.put("listTongBuilding", tongBuildingList);//帮会建筑信息列表
		return obj;
	}
	
	private static DataBean decodeGoodsSummaries(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector goodList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			goodList = new Vector();
			for(int i = 0; i < len; i++){
				goodList.addElement(readShopGoods(dis));
			}
		}
		obj.put("listGoodsSummary", goodList);
		return obj;
	}
	
	private static DataBean decodeStatus(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("state", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeStatusCheck(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("state", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeTongSearchPage(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("page", readByte(dis));
		Vector tongList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			tongList = new Vector();
			for(int i = 0; i < len; i++){
				tongList.addElement(readNationInfo2(dis));
			}
		}
		obj.put("tongs", tongList);
		obj.put("isHasNext", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeHorse(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		obj.put("horse", readHorse(dis));
		return obj;
	}
	
	private static DataBean decodeRoleGoods(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("roleId", readInt(dis));
		obj.put("faceid", readString(dis));
		obj.put("figureColor", readString(dis));
		obj.put("feature", readByte(dis));
		Vector goodList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			goodList = new Vector();
			for(int i = 0; i < len; i++){
				goodList.addElement(readGoodsDetail(dis));
			}
		}
		obj.put("goods", goodList);
		return obj;
	}
	
	private static DataBean decodeBpOnly(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("bp", readBagGoods(dis));
		return obj;
	}
	
	private static DataBean decodeSucceedDescB(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSucceedDescC(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeHorseFeatures(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		Vector horseFeatureList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			horseFeatureList = new Vector();
			for(int i = 0; i < len; i++){
				horseFeatureList.addElement(readFeature(dis));
			}
		}
		obj.put("horseFeatures", horseFeatureList);//坐骑外观列表
		return obj;
	}
	
	private static DataBean decodeSucceedDescD(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	
	private static DataBean decodeSucceedDescE(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSucceedDescF(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeGameSettings(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("gameReg", readByte(dis)); //游戏注册
		obj.put("expMultiple", readString(dis)); //游戏经验最大倍数
		obj.put("reclaim", readString(dis)); //回收比率
		obj.put("inlayOdds", readString(dis)); //镶嵌成功率
		obj.put("refine", readString(dis)); //精炼成功率
		obj.put("studySkill", readByte(dis)); //是否可以学习副技能
		obj.put("tongFunction", readByte(dis)); //帮会是否开放
		obj.put("jimai", readByte(dis)); //是否开放寄卖功能
		obj.put("transmit", readByte(dis)); //游戏传送
		obj.put("chargeup", readByte(dis)); //系统充值
		obj.put("auction", readByte(dis)); //拍卖行
		obj.put("exchange", readByte(dis)); //回收系统
		obj.put("makeTeam", readByte(dis)); //游戏组队
		obj.put("startDate", readLong(dis)); //游戏开始时间
		obj.put("endDate", readLong(dis)); //游戏结束时间
		Vector limitEntryList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			limitEntryList = new Vector();
			for(int i = 0; i < len; i++){
				limitEntryList.addElement(readLimitEntry(dis));
			}
		}
		obj.put("chargeBackDetail", limitEntryList);
		return obj;
	}
	
	private static DataBean decodeRoleState(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("role", readPlayerData(dis));
		obj.put("state", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeOperationResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeActionResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis)); //操作结果
		return obj;
	}
	
	private static DataBean decodeTaskResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeSwitchResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeMaps(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector mapList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			mapList = new Vector();
			for(int i = 0; i < len; i++){
				mapList.addElement(readMapInfo(dis));
			}
		}
		obj.put("maps", mapList);
		return obj;
	}
	
	private static DataBean decodeMissions(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector missionList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			missionList = new Vector();
			for(int i = 0; i < len; i++){
				missionList.addElement(readIdNameState(dis));
			}
		}
		obj.put("missions", missionList);
		return obj;
	}
	
	
	private static DataBean decodeUpdateResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeGoodsWallet(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector goodList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			goodList = new Vector();
			for(int i = 0; i < len; i++){
				goodList.addElement(readGoodsDetail(dis));
			}
		}
		obj.put("goods", goodList);
		obj.put("bp", readBagGoods(dis));
		obj.put("wallet", readCoinWallet(dis));
		return obj;
	}
	
	
	private static DataBean decodeDeleteResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeSaveResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeString(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("str", readString(dis));
		return obj;
	}
	
	private static DataBean decodeBuyResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeFactor(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("factor", readString(dis));
		return obj;
	}
	
	private static DataBean decodeResultGoods(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		Vector folderList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			folderList = new Vector();
			for(int i = 0; i < len; i++){
				folderList.addElement(readFolderGoods(dis));
			}
		}
		obj.put("goods", folderList);
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeDesc(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeText(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("str", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSellResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeSafePwd(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("safePwd", readString(dis));
		return obj;
	}
	
	private static DataBean decodeNewPwd(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("newPwd", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSuccess(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeSuccessB(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeAccountInfo(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("account", readString(dis)); //绑定账号名
		obj.put("phone", readString(dis)); //绑定手机号
		obj.put("email", readString(dis)); //邮箱
		return obj;
	}
	
	private static DataBean decodeSendResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis)); //返回的信息
		return obj;
	}

}
