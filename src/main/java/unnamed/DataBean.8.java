package unnamed;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

public class DataBean {

	private short messageId;

	private static void writeSearchWayMission(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableByte(output, (Byte) bean.lookup("mSearchWay"));
        writeString(output, (String) bean.lookup("missionid"));
    }

	private static void writeNum(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("num"));
    }

	private static void writeMapId(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("mapid"));
    }

	private static void writeTargetMapOperate(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeString(output, (String) bean.lookup("umfcommand"));
        writeString(output, (String) bean.lookup("Operator"));
    }

	private static void writeTargetMapOperateAlt(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeString(output, (String) bean.lookup("umfcommand"));
        writeString(output, (String) bean.lookup("Operator"));
    }

	private static void writeFlagRoleId(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("flag"));
        writeNullableInt(output, (Integer) bean.lookup("roleId"));
    }

	private static void writeRoleId2(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("roleId"));
    }

	private static void writeRoleIdAlt(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("roleId"));
    }

	private static void writeTargetMapState(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeNullableByte(output, (Byte) bean.lookup("state"));
    }

	private static void writeTargetMap(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
    }

	private static void writeTargetMapTypeState(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeNullableByte(output, (Byte) bean.lookup("type"));
        writeNullableByte(output, (Byte) bean.lookup("state"));
    }

	private static void writeTargetMapStateAlt(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeNullableByte(output, (Byte) bean.lookup("state"));
    }

	private static void writeRole(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("roleId"));
    }

	private static void writeOperation(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("type"));
		writeString(output, (String) bean.lookup("operate"));
		writeString(output, (String) bean.lookup("obj"));
		writeString(output, (String) bean.lookup("value1"));
		writeString(output, (String) bean.lookup("target"));
    }

	private static void writeRecordInfos(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        Vector recordInfos = (Vector) bean.lookup("recordInfos");
        writeNullFlag(output, (Object) recordInfos);
        if (recordInfos != null) {
            int _size = recordInfos.size();
            writeShort(output, _size);
            for(int _index = 0; _index < _size; ++_index) {
                writeOperation2((DataBean)recordInfos.elementAt(_index), output);
            }
        }
    }

	private static DataBean readPlayerData(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("base", readRoleBase3(input));
		bean.put("personal", readRoleStats(input));
		bean.put("factionId", new Short(readShort(input)));
		bean.put("type", new Byte(readByte(input)));
		bean.put("factionName", readString(input));
		bean.put("nation", readString(input));
		bean.put("wallet", readCoinWallet(input));
		// a list is present only when its flag byte is 0; it then carries a short length
		Vector glory = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			glory = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				glory.addElement(readNationInfo(input));
			}
		}
		bean.put("glory", glory);
		Vector lifeprofession = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			lifeprofession = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				lifeprofession.addElement(readProfession(input));
			}
		}
		bean.put("lifeprofession", lifeprofession);
		Vector lifeproduces = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			lifeproduces = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				lifeproduces.addElement(readProduceSkill(input));
			}
		}
		bean.put("lifeproduces", lifeproduces);
		Vector playerforce = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			playerforce = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				playerforce.addElement(readForceInfo(input));
			}
		}
		bean.put("playerforce", playerforce);
		return bean;
	}

	private static DataBean readRoleBase3(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("roleId", new Integer(readInt(input)));
		bean.put("name", readString(input));
		bean.put("gm", new Byte(readByte(input)));
		bean.put("vip", new Byte(readByte(input)));
		bean.put("timeOut", new Byte(readByte(input)));
		bean.put("faction", readString(input));
		bean.put("tongcolor", readString(input));
		bean.put("type", new Byte(readByte(input)));
		bean.put("factionRank", readString(input));
		bean.put("gender", readString(input));
		bean.put("faceId", readString(input));
		bean.put("area", readString(input));
		bean.put("title", readString(input));
		bean.put("hp", new Integer(readInt(input)));
		bean.put("hpCapacity", new Integer(readInt(input)));
		bean.put("mp", new Integer(readInt(input)));
		bean.put("mpCapacity", new Integer(readInt(input)));
		bean.put("level", new Byte(readByte(input)));
		bean.put("profession", readString(input));
		bean.put("helmetID", readString(input));
		bean.put("armorID", readString(input));
		bean.put("fashionImage", readString(input));
		bean.put("equipmentImage", readString(input));
		bean.put("shipinImage", readString(input));
		bean.put("evil", new Byte(readByte(input)));
		bean.put("mount", readHorse(input));
		bean.put("leader", new Byte(readByte(input)));
		bean.put("pk", new Integer(readInt(input)));
		bean.put("chiefnum", new Integer(readInt(input)));
		bean.put("maxChiefnum", new Integer(readInt(input)));
		bean.put("soldiernum", new Integer(readInt(input)));
		bean.put("maxSoldiernum", new Integer(readInt(input)));
		bean.put("honour", new Integer(readInt(input)));
		bean.put("honour_lvl", readString(input));
		bean.put("master", readString(input));
		bean.put("couple", readString(input));
		bean.put("killPlayer", new Integer(readInt(input)));
		bean.put("killNpc", new Integer(readInt(input)));
		bean.put("vote", new Integer(readInt(input)));
		bean.put("honourName", readString(input));
		bean.put("voteCopper", new Integer(readInt(input)));
		bean.put("voteNum", new Integer(readInt(input)));
		bean.put("quotiety", readString(input));
		return bean;
	}

	private static DataBean readPlayerSpells(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("playerId", new Integer(readInt(input)));
		Vector fightSpells = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			fightSpells = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				fightSpells.addElement(readEffectEntry(input));
			}
		}
		bean.put("fightSpells", fightSpells);
		return bean;
	}

	private static DataBean readFightResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("source", new Integer(readInt(input)));
		bean.put("mode", new Byte(readByte(input)));
		bean.put("showEffect", readString(input));
		bean.put("showEffectFighter", readString(input));
		bean.put("hpCapacity", new Integer(readInt(input)));
		bean.put("mpCapacity", new Integer(readInt(input)));
		bean.put("atterhp", new Integer(readInt(input)));
		bean.put("attermp", new Integer(readInt(input)));
		bean.put("hpDiff", new Integer(readInt(input)));
		bean.put("mpDiff", new Integer(readInt(input)));
		bean.put("surplus", new Integer(readInt(input)));
		bean.put("propname", readString(input));
		bean.put("tag", readString(input));
		bean.put("dead", new Byte(readByte(input)));
		Vector fightSpells = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			fightSpells = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				fightSpells.addElement(readEffectEntry(input));
			}
		}
		bean.put("fightSpells", fightSpells);
		bean.put("noattack", new Byte(readByte(input)));
		bean.put("noarticle", new Byte(readByte(input)));
		bean.put("noskill", new Byte(readByte(input)));
		Vector trickAccepter = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			trickAccepter = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				trickAccepter.addElement(readFightState2(input));
			}
		}
		bean.put("trickAccepter", trickAccepter);
		return bean;
	}

	private static DataBean readBranchInfo(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("id", new Integer(readInt(input)));
		bean.put("name", readString(input));
		bean.put("curnum", new Integer(readInt(input)));
		bean.put("maxnum", new Integer(readInt(input)));
		bean.put("iconid", readString(input));
		return bean;
	}

	private static DataBean readLoginInfo(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("userid", readString(input));
		bean.put("sessionId", readString(input));
		Vector servers = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			servers = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				servers.addElement(readServerInfo(input));
			}
		}
		bean.put("servers", servers);
		bean.put("announcement", readString(input));
		bean.put("lastdata", new Long(readLong(input)));
		bean.put("midScript", readString(input));
		bean.put("tip", readString(input));
		return bean;
	}

	private static DataBean readFileList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector files = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			files = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				files.addElement(readResourceEntry(input));
			}
		}
		bean.put("files", files);
		return bean;
	}

	private static DataBean readNpcInfo2(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("id", new Integer(readInt(input)));
		bean.put("role", readPlayerData(input));
		bean.put("lastLogout", readString(input));
		bean.put("fightingPhrase", readStrings(input));
		bean.put("tips", readStrings(input));
		bean.put("state", new Byte(readByte(input)));
		bean.put("npcName", readString(input));
		return bean;
	}

	private static DataBean readNpcShow(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("npcId", new Integer(readInt(input)));
		bean.put("show", new Byte(readByte(input)));
		bean.put("description", readString(input));
		return bean;
	}

	private static DataBean readSimpleResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("success", new Byte(readByte(input)));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Integer(readInt(input)));
		bean.put("rs", readString(input));
		bean.put("base", readRoleBase3(input));
		return bean;
	}

	private static DataBean readResult2(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Integer(readInt(input)));
		bean.put("rs", readString(input));
		return bean;
	}

	private static DataBean readUrlInfo(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("type", new Byte(readByte(input)));
		bean.put("url", readString(input));
		return bean;
	}

	private static DataBean readCompressedData(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("compressed", new Byte(readByte(input)));
		bean.put("name", readString(input));
		bean.put("data", readBytes(input));
		return bean;
	}

	private static DataBean readRepeatPacks(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector repeatpack = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			repeatpack = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				repeatpack.addElement(readProp(input));
			}
		}
		bean.put("repeatpack", repeatpack);
		return bean;
	}

	private static DataBean readStrType(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("str", readString(input));
		bean.put("type", new Byte(readByte(input)));
		return bean;
	}

	private static DataBean readMessage3(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readStat(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("stat", new Byte(readByte(input)));
		return bean;
	}

	private static DataBean readBgtsList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector bgts = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			bgts = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				bgts.addElement(readTimedGold(input));
			}
		}
		bean.put("bgts", bgts);
		return bean;
	}

	private static DataBean readGoodsResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Byte(readByte(input)));
		bean.put("goods", readShopGoods(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readVersion(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("version", new Long(readLong(input)));
		return bean;
	}

	private static DataBean readRoleFlag(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("role", readPlayerData(input));
		bean.put("flag", new Byte(readByte(input)));
		return bean;
	}

	private static DataBean readGoodsResultAlt(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Byte(readByte(input)));
		bean.put("goods", readShopGoods(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSgList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector sgs = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			sgs = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				sgs.addElement(readGameInfo(input));
			}
		}
		bean.put("sgs", sgs);
		return bean;
	}

	private static DataBean readGameResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("gameType", new Byte(readByte(input)));
		bean.put("suc", new Byte(readByte(input)));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readTypeDesc(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("type", new Byte(readByte(input)));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readTypeStateDesc(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("type", new Byte(readByte(input)));
		bean.put("state", new Byte(readByte(input)));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readStateStr(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("state", new Byte(readByte(input)));
		bean.put("str", readString(input));
		return bean;
	}

	private static DataBean readMemberList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector members = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			members = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				members.addElement(readRoleBase3(input));
			}
		}
		bean.put("members", members);
		return bean;
	}

	private static DataBean readPositionResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("success", new Byte(readByte(input)));
		bean.put("position", readPoint(input));
		return bean;
	}

	private static DataBean readRolePosition(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("rolebase", readRoleBase3(input));
		bean.put("position", readPoint(input));
		return bean;
	}

	private static DataBean readGoodsList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Byte(readByte(input)));
		Vector goods = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			goods = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				goods.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", goods);
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readPlayerInfos(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector pinfos = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			pinfos = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				pinfos.addElement(readNameDesc(input));
			}
		}
		bean.put("pinfos", pinfos);
		return bean;
	}

	private static DataBean readBuddyList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector buddys = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			buddys = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				buddys.addElement(readOnlineRole(input));
			}
		}
		bean.put("buddys", buddys);
		bean.put("havenext", new Byte(readByte(input)));
		return bean;
	}

	private static DataBean readMasterPrentices(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("pageNum", new Integer(readInt(input)));
		bean.put("master", readRelation(input));
		Vector prentices = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			prentices = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				prentices.addElement(readRelation(input));
			}
		}
		bean.put("prentices", prentices);
		return bean;
	}

	private static DataBean readAtlas(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector atlas = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			atlas = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				atlas.addElement(readIdName(input));
			}
		}
		bean.put("atlas", atlas);
		bean.put("mapId", readString(input));
		return bean;
	}

	private static DataBean readGoodsListResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Byte(readByte(input)));
		Vector goods = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			goods = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				goods.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", goods);
		bean.put("desc", readString(input));
		return bean;
	}
}
