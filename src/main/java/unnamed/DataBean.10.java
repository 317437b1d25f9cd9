package unnamed;
import java.io.DataInput;
import java.io.IOException;
import java.util.Vector;

public class DataBean {

	private short code;

	private static DataBean readMissionList(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readMission(input));
			}
		}
		bean.put("missions", vector);
		return bean;
	}

	private static DataBean readMissionResult(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("missionid", readLong(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readMissionListReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readMission(input));
			}
		}
		bean.put("missions", vector);
		return bean;
	}

	private static DataBean readMissionResultReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("missionid", readLong(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readMissionListAck(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readMission(input));
			}
		}
		bean.put("missions", vector);
		return bean;
	}

	private static DataBean readIconDialogInfo(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("iconid", readString(input));
		bean.put("name", readString(input));
		bean.put("dialog", readString(input));
		bean.put("func", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readDialogEntry(input));
			}
		}
		bean.put("boards", vector);
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readMissionListResponse(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readMission(input));
			}
		}
		bean.put("missions", vector);
		return bean;
	}

	private static DataBean readStateDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleWithGoods(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("roleId", readInt(input));
		bean.put("faceid", readString(input));
		bean.put("name", readString(input));
		bean.put("level", readByte(input));
		bean.put("profession", readString(input));
		bean.put("chenghao", readString(input));
		bean.put("tongName", readString(input));
		bean.put("guojia", readString(input));
		bean.put("figureColor", readString(input));
		bean.put("armId", readString(input));
		bean.put("workType", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsDetail(input));
			}
		}
		bean.put("goods", vector);
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readFolderId(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("folderid", readShort(input));
		return bean;
	}

	private static DataBean readRoleCapcityDetail(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("roleId", readInt(input));
		bean.put("faceid", readString(input));
		bean.put("name", readString(input));
		bean.put("level", readByte(input));
		bean.put("profession", readString(input));
		bean.put("chenghao", readString(input));
		bean.put("tongName", readString(input));
		bean.put("guojia", readString(input));
		bean.put("capcity", readInt(input));
		bean.put("figureColor", readString(input));
		bean.put("armId", readString(input));
		bean.put("workType", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", vector);
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readSucceedAimFolder(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("isSucceed", readByte(input));
		bean.put("aim_folderid", readInt(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSucceedAimFolderReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("isSucceed", readByte(input));
		bean.put("aim_folderid", readInt(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleCapcityDetailReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("roleId", readInt(input));
		bean.put("faceid", readString(input));
		bean.put("name", readString(input));
		bean.put("level", readByte(input));
		bean.put("profession", readString(input));
		bean.put("chenghao", readString(input));
		bean.put("tongName", readString(input));
		bean.put("guojia", readString(input));
		bean.put("capcity", readInt(input));
		bean.put("figureColor", readString(input));
		bean.put("armId", readString(input));
		bean.put("workType", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", vector);
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readResultMsg(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readResultMsgReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readCapcityGoods(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("capcity", readInt(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", vector);
		return bean;
	}

	private static DataBean readStateOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		return bean;
	}

	private static DataBean readBpWallet(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readBodyPartResult(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("bodyPart", readByte(input));
		bean.put("isSucceed", readByte(input));
		bean.put("desc", readString(input));
		bean.put("state", readByte(input));
		return bean;
	}

	private static DataBean readStateDescReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readGoodsBpList(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsEntry(input));
			}
		}
		bean.put("goods", vector);
		bean.put("bp", readBagGoods(input));
		return bean;
	}

	private static DataBean readResultMsgAck(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readGoodsOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("goods", readShopGoods(input));
		return bean;
	}

	private static DataBean readActivityPage(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readActivity(input));
			}
		}
		bean.put("activitys", vector);
		bean.put("pageNo", readInt(input));
		bean.put("isNext", readByte(input));
		return bean;
	}

	private static DataBean readActivityResult(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("activityid", readString(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readResultDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readResultDescReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSkillPointsSkills(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("skillPoints", readInt(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readSkill(input));
			}
		}
		bean.put("skills", vector);
		return bean;
	}

	private static DataBean readIdPair(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("id1", readInt(input));
		bean.put("id2", readInt(input));
		return bean;
	}

	private static DataBean readDescOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readDescOnlyReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSkillDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("skill", readSkill(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("role", readPlayerData(input));
		return bean;
	}

	private static DataBean readStrsOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("strs", readStrings(input));
		return bean;
	}

	private static DataBean readSjpCarryChief(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readRoleSoldiers(input));
			}
		}
		bean.put("sjp", vector);
		bean.put("carryNum", readInt(input));
		bean.put("chiefNum", readInt(input));
		bean.put("soldierNum", readInt(input));
		return bean;
	}

	private static DataBean readShenJiangState(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("ShenJiangName", readString(input));
		return bean;
	}

	private static DataBean readRolesStateDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readRoleDetail(input));
			}
		}
		bean.put("roles", vector);
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readStateDescAck(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readStateDescAck2(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleOnlyReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("role", readRoleDetail(input));
		return bean;
	}

	private static DataBean readMsgOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readStateOnlyReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		return bean;
	}

	private static DataBean readDurationInfos(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readNamedIcon(input));
			}
		}
		bean.put("durationInfos", vector);
		return bean;
	}

	private static DataBean readSuccessOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("success", readByte(input));
		return bean;
	}

	private static DataBean readGoodsNumBp(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsDetail(input));
			}
		}
		bean.put("goods", vector);
		bean.put("num", readInt(input));
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readFolderIdsSalePrice(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readFolderStore(input));
			}
		}
		bean.put("folderids", vector);
		bean.put("salePrice", readInt(input));
		bean.put("salePriceType", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readStateMsg2(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readWalletOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readStatusOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("status", readByte(input));
		return bean;
	}

	private static DataBean readGoodsNum(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsDetail(input));
			}
		}
		bean.put("goods", vector);
		bean.put("num", readInt(input));
		return bean;
	}

	private static DataBean readResultDescAck(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readGoodsNumReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsDetail(input));
			}
		}
		bean.put("goods", vector);
		bean.put("num", readInt(input));
		return bean;
	}

	private static DataBean readResultDescReply2(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSuccessDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("success", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSuccessDescReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("success", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readMaterials(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readCountedItem(input));
			}
		}
		bean.put("materials", vector);
		return bean;
	}

	private static DataBean readResultDescAck2(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readComplexPage(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("currentpageid", readByte(input));
		bean.put("maxpagemun", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readWorkGoods(input));
			}
		}
		bean.put("Complex", vector);
		return bean;
	}

}
