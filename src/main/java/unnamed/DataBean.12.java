package unnamed;
import java.io.DataInput;
import java.io.DataOutput;
import java.util.Vector;

public class DataBean {
    private short code;

    private static DataBean readMapPlayers(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        {
            Vector swns = null;
            if (DataBean.readByte(in) == 0) {
                int length3 = (int) DataBean.readShort(in);
                if (length3 < 0)
                    throw new RuntimeException("List长度为负数。");
                swns = new Vector();
                for (int jj = 0; jj < length3; ++jj)
                    swns.addElement(readNpc(in));
            }
            dbLocal.put("swns", swns);
        }
        dbLocal.put("playeronmap", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readStateDesc3(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("state", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }



    private static DataBean readResultDesc3(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("result", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readResultMessage(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("result", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readMapForce(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("mapforce", readTongDetail(in));
        return dbLocal;
    }

    private static DataBean readOutcome(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("result", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static void writeStateDesc(DataBean dbLocal, DataOutput out)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, dbLocal);
        if (dbLocal == null) {
            return;
        }
        DataBean.writeNullableByte(out, ((Byte)dbLocal.lookup("state")));
        DataBean.writeString(out, ((String)dbLocal.lookup("desc")));
    }

    private static DataBean readStatusDesc(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("state", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readTypeStateDesc2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("type", (DataBean.readByte(in)));
        dbLocal.put("state", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readDesc2(DataInput in) throws java.io.IOException {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readDescOnly3(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readNameNumIcon(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("num", (DataBean.readInt(in)));
        dbLocal.put("icon", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readNpc(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("npcid", DataBean.readString(in));
        dbLocal.put("npcname", DataBean.readString(in));
        dbLocal.put("npcfrommap", DataBean.readString(in));
        {
            Vector way = null;
            if (DataBean.readByte(in) == 0) {
                int length5 = (int) DataBean.readShort(in);
                if (length5 < 0)
                    throw new RuntimeException("List长度为负数。");
                way = new Vector();
                for (int ll = 0; ll < length5; ++ll)
                    way.addElement(readRect(in));
            }
            dbLocal.put("way", way);
        }
        dbLocal.put("rectangle", readRect(in));
        dbLocal.put("state", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readFolderCoins(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("folderIdx", (DataBean.readShort(in)));
        dbLocal.put("num", (DataBean.readShort(in)));
        dbLocal.put("silverCoins", (DataBean.readInt(in)));
        dbLocal.put("copperCoins", (DataBean.readInt(in)));
        return dbLocal;
    }

    private static void writeFolderCoins(DataBean dbLocal, DataOutput out)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, dbLocal);
        if (dbLocal == null) {
            return;
        }
        DataBean.writeNullableShort(out, ((Short)dbLocal.lookup("folderIdx")));
        DataBean.writeNullableShort(out, ((Short)dbLocal.lookup("num")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("silverCoins")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("copperCoins")));
    }



    private static DataBean readRoleBrief2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("roleId", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("faceId", DataBean.readString(in));
        dbLocal.put("title", DataBean.readString(in));
        dbLocal.put("level", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readRoleSoldiers(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("roleId", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("faceId", DataBean.readString(in));
        dbLocal.put("soldierNum", (DataBean.readInt(in)));
        dbLocal.put("type", (DataBean.readInt(in)));
        dbLocal.put("seat", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readPersonalAttributes(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("experience", (DataBean.readInt(in)));
        dbLocal.put("attack", (DataBean.readShort(in)));
        dbLocal.put("defence", (DataBean.readShort(in)));
        dbLocal.put("intellect", (DataBean.readShort(in)));
        dbLocal.put("celerity", (DataBean.readShort(in)));
        dbLocal.put("hp", (DataBean.readInt(in)));
        dbLocal.put("mp", (DataBean.readInt(in)));
        dbLocal.put("maxhp", (DataBean.readInt(in)));
        dbLocal.put("maxmp", (DataBean.readInt(in)));
        dbLocal.put("physique", (DataBean.readInt(in)));
        dbLocal.put("up_experience", (DataBean.readInt(in)));
        dbLocal.put("supernatural_power", (DataBean.readInt(in)));
        dbLocal.put("goods_attack", (DataBean.readInt(in)));
        dbLocal.put("mana_attack", (DataBean.readInt(in)));
        dbLocal.put("goods_defense", (DataBean.readInt(in)));
        dbLocal.put("mana_defense", (DataBean.readInt(in)));
        dbLocal.put("velocity", (DataBean.readInt(in)));
        dbLocal.put("hit", (DataBean.readInt(in)));
        dbLocal.put("duck", (DataBean.readInt(in)));
        dbLocal.put("goods_cri", (DataBean.readInt(in)));
        dbLocal.put("mana_cri", (DataBean.readInt(in)));
        dbLocal.put("freedom_spot", (DataBean.readInt(in)));
        dbLocal.put("carryLevel", (DataBean.readInt(in)));
        dbLocal.put("loyal", (DataBean.readInt(in)));
        return dbLocal;
    }

    private static DataBean readRoleDetail(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("base", readRoleBrief2(in));
        dbLocal.put("personal", readPersonalAttributes(in));
        {
            Vector skills = null;
            if (DataBean.readByte(in) == 0) {
                int length5 = (int) DataBean.readShort(in);
                if (length5 < 0)
                    throw new RuntimeException("List长度为负数。");
                skills = new Vector();
                for (int ll = 0; ll < length5; ++ll)
                    skills.addElement(readSkill(in));
            }
            dbLocal.put("skills", skills);
        }
        dbLocal.put("carried", (DataBean.readInt(in)));
        dbLocal.put("isShenJiang", (DataBean.readByte(in)));
        dbLocal.put("quality", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readGoods(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("icon", DataBean.readString(in));
        dbLocal.put("priceType", (DataBean.readByte(in)));
        dbLocal.put("price", (DataBean.readInt(in)));
        dbLocal.put("workType", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        dbLocal.put("hardiness", (DataBean.readInt(in)));
        dbLocal.put("grade", (DataBean.readInt(in)));
        dbLocal.put("goodsnum", (DataBean.readInt(in)));
        dbLocal.put("discount", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readRelation(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("roleId", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("master_morality", (DataBean.readInt(in)));
        dbLocal.put("pupil_num", (DataBean.readInt(in)));
        dbLocal.put("relation", DataBean.readString(in));
        dbLocal.put("teamId", (DataBean.readByte(in)));
        dbLocal.put("level", (DataBean.readByte(in)));
        dbLocal.put("profession", DataBean.readString(in));
        dbLocal.put("online", (DataBean.readByte(in)));
        dbLocal.put("location", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readServerList(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readByte(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("ip", DataBean.readString(in));
        dbLocal.put("port", DataBean.readString(in));
        {
            Vector servers = null;
            if (DataBean.readByte(in) == 0) {
                int length5 = (int) DataBean.readShort(in);
                if (length5 < 0)
                    throw new RuntimeException("List长度为负数。");
                servers = new Vector();
                for (int ll = 0; ll < length5; ++ll)
                    servers.addElement(readServer(in));
            }
            dbLocal.put("servers", servers);
        }
        return dbLocal;
    }

    private static DataBean readServer(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readByte(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("ip", DataBean.readString(in));
        dbLocal.put("port", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readIcon(DataInput in) throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("icon", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readSkill(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("shortcutKey", (DataBean.readByte(in)));
        dbLocal.put("level", (DataBean.readByte(in)));
        dbLocal.put("skillName", DataBean.readString(in));
        dbLocal.put("iconId", DataBean.readString(in));
        dbLocal.put("showEffect", DataBean.readString(in));
        dbLocal.put("desc", DataBean.readString(in));
        dbLocal.put("occasion", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readSkillInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("sid", (DataBean.readInt(in)));
        dbLocal.put("id", DataBean.readString(in));
        dbLocal.put("skillName", DataBean.readString(in));
        dbLocal.put("skillLevel", (DataBean.readInt(in)));
        dbLocal.put("iconId", DataBean.readString(in));
        dbLocal.put("description", DataBean.readString(in));
        dbLocal.put("state", (DataBean.readByte(in)));
        dbLocal.put("type", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readGameInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("gameName", DataBean.readString(in));
        dbLocal.put("gameType", (DataBean.readByte(in)));
        dbLocal.put("gameDesc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readMapPosition(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("desc", DataBean.readString(in));
        dbLocal.put("mapForce", DataBean.readString(in));
        dbLocal.put("mapId", DataBean.readString(in));
        dbLocal.put("position", readPoint(in));
        return dbLocal;
    }

    private static DataBean readRoleIcons(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("RoleID", (DataBean.readInt(in)));
        dbLocal.put("profession", (DataBean.readByte(in)));
        dbLocal.put("hpper", (DataBean.readByte(in)));
        dbLocal.put("mpper", (DataBean.readByte(in)));
        dbLocal.put("expper", (DataBean.readByte(in)));
        dbLocal.put("vitalityper", (DataBean.readByte(in)));
        dbLocal.put("geder", (DataBean.readByte(in)));
        dbLocal.put("state", (DataBean.readByte(in)));
        {
            Vector icons = null;
            if (DataBean.readByte(in) == 0) {
                int length9 = (int) DataBean.readShort(in);
                if (length9 < 0)
                    throw new RuntimeException("List长度为负数。");
                icons = new Vector();
                for (int kkk = 0; kkk < length9; ++kkk)
                    icons.addElement(readIcon(in));
            }
            dbLocal.put("icons", icons);
        }
        return dbLocal;
    }

    private static DataBean readRecipe(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("recipeid", DataBean.readString(in));
        dbLocal.put("recipename", DataBean.readString(in));
        dbLocal.put("num", (DataBean.readInt(in)));
        dbLocal.put("skillid", (DataBean.readInt(in)));
        {
            Vector makings = null;
            if (DataBean.readByte(in) == 0) {
                int length7 = (int) DataBean.readShort(in);
                if (length7 < 0)
                    throw new RuntimeException("List长度为负数。");
                makings = new Vector();
                for (int kk = 0; kk < length7; ++kk)
                    makings.addElement(readMakingInfo(in));
            }
            dbLocal.put("makings", makings);
        }
        return dbLocal;
    }

    private static DataBean readPropertyInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("pname", DataBean.readString(in));
        dbLocal.put("icon", DataBean.readString(in));
        dbLocal.put("pdescription", DataBean.readString(in));
        dbLocal.put("identity", (DataBean.readInt(in)));
        dbLocal.put("mapname", DataBean.readString(in));
        dbLocal.put("mapaddress", DataBean.readString(in));
        dbLocal.put("flag", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readPlayerData2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("player_id", (DataBean.readInt(in)));
        dbLocal.put("new_id", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("figureId", DataBean.readString(in));
        dbLocal.put("shadow", (DataBean.readByte(in)));
        dbLocal.put("hpCapacity", (DataBean.readInt(in)));
        dbLocal.put("hp", (DataBean.readInt(in)));
        dbLocal.put("mpCapacity", (DataBean.readInt(in)));
        dbLocal.put("mp", (DataBean.readInt(in)));
        dbLocal.put("num", (DataBean.readInt(in)));
        dbLocal.put("seatNum", (DataBean.readByte(in)));
        dbLocal.put("lvl", (DataBean.readInt(in)));
        dbLocal.put("type", (DataBean.readByte(in)));
        dbLocal.put("remote_flag", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readGoodsEntry(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("goods", readShopGoods(in));
        return dbLocal;
    }

    private static DataBean readNationInfo2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("type", (DataBean.readByte(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("level", DataBean.readString(in));
        dbLocal.put("nation", DataBean.readString(in));
        dbLocal.put("enounce", DataBean.readString(in));
        dbLocal.put("occupyForce", DataBean.readString(in));
        dbLocal.put("founderId", (DataBean.readInt(in)));
        dbLocal.put("founderName", DataBean.readString(in));
        dbLocal.put("danilleId", (DataBean.readInt(in)));
        dbLocal.put("danilleName", DataBean.readString(in));
        dbLocal.put("createTime", DataBean.readString(in));
        dbLocal.put("exploit", (DataBean.readInt(in)));
        dbLocal.put("maxMemberNum", (DataBean.readInt(in)));
        dbLocal.put("memberNum", (DataBean.readInt(in)));
        dbLocal.put("winNum", (DataBean.readInt(in)));
        dbLocal.put("loseNum", (DataBean.readInt(in)));
        return dbLocal;
    }



    private static DataBean readBuildingInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("buildingName", DataBean.readString(in));
        dbLocal.put("synopsis", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readDanilleInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("danilleName", DataBean.readString(in));
        dbLocal.put("currentNum", (DataBean.readInt(in)));
        dbLocal.put("maxMemberNum", (DataBean.readInt(in)));
        dbLocal.put("nation", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readLevelName(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("level", (DataBean.readByte(in)));
        dbLocal.put("name", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readFightState2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("target", (DataBean.readInt(in)));
        dbLocal.put("hp", (DataBean.readInt(in)));
        dbLocal.put("mp", (DataBean.readInt(in)));
        dbLocal.put("hpCapacity", (DataBean.readInt(in)));
        dbLocal.put("mpCapacity", (DataBean.readInt(in)));
        dbLocal.put("surplus", (DataBean.readInt(in)));
        dbLocal.put("hpDiff", (DataBean.readInt(in)));
        dbLocal.put("mpDiff", (DataBean.readInt(in)));
        dbLocal.put("extra", (DataBean.readInt(in)));
        dbLocal.put("dead", (DataBean.readByte(in)));
        {
            Vector fightSpells = null;
            if (DataBean.readByte(in) == 0) {
                int length14 = (int) DataBean.readShort(in);
                if (length14 < 0)
                    throw new RuntimeException("List长度为负数。");
                fightSpells = new Vector();
                for (int iiii = 0; iiii < length14; ++iiii)
                    fightSpells.addElement(readEffectEntry(in));
            }
            dbLocal.put("fightSpells", fightSpells);
        }
        dbLocal.put("sge", (DataBean.readByte(in)));
        dbLocal.put("noattack", (DataBean.readByte(in)));
        dbLocal.put("noarticle", (DataBean.readByte(in)));
        dbLocal.put("noskill", (DataBean.readByte(in)));
        dbLocal.put("relive", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readMakingUse(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("makingid", DataBean.readString(in));
        dbLocal.put("makingname", DataBean.readString(in));
        dbLocal.put("usenum", (DataBean.readInt(in)));
        return dbLocal;
    }

    private static DataBean readCoinWallet(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("goldenCoin", (DataBean.readInt(in)));
        dbLocal.put("silverCoin", (DataBean.readInt(in)));
        dbLocal.put("copperCoin", (DataBean.readInt(in)));
        dbLocal.put("teachingOffer", (DataBean.readInt(in)));
        dbLocal.put("pkPoints", (DataBean.readInt(in)));
        return dbLocal;
    }

    private static void writeCoinWallet(DataBean dbLocal, DataOutput out)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, dbLocal);
        if (dbLocal == null) {
            return;
        }
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("goldenCoin")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("silverCoin")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("copperCoin")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("teachingOffer")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("pkPoints")));
    }

    private static DataBean readXifa(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("xifaId", DataBean.readString(in));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("level", DataBean.readString(in));
        dbLocal.put("icon", DataBean.readString(in));
        dbLocal.put("flag", (DataBean.readByte(in)));
        dbLocal.put("description", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readTimeExperience(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("time", (DataBean.readInt(in)));
        dbLocal.put("experience", (DataBean.readInt(in)));
        dbLocal.put("wallet", readCoinWallet(in));
        return dbLocal;
    }

    private static DataBean readCountedItem(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("maxnum", (DataBean.readInt(in)));
        dbLocal.put("currentnum", (DataBean.readInt(in)));
        dbLocal.put("iconid", DataBean.readString(in));
        return dbLocal;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 基本类型读写方法
    ///////////////////////////////////////////////////////////////////////////

    protected static void writeByte(DataOutput out, int value)
            throws java.io.IOException {
        out.writeByte(value);
    }

    protected static void writeNullableByte(DataOutput out, Byte value)
            throws java.io.IOException {
        DataBean.writeByte(out, value == null ? 0 : value.byteValue());
    }

    protected static void writeShort(DataOutput out, int value)
            throws java.io.IOException {
        out.writeShort(value);
    }

    protected static void writeNullableShort(DataOutput out, Short value)
            throws java.io.IOException {
        DataBean.writeShort(out, value == null ? 0 : value.shortValue());
    }

    protected static void writeInt(DataOutput out, int value)
            throws java.io.IOException {
        out.writeInt(value);
    }

    protected static void writeNullableInt(DataOutput out, Integer value)
            throws java.io.IOException {
        DataBean.writeInt(out, value == null ? 0 : value.intValue());
    }

    protected static void writeLong(DataOutput out, long value)
            throws java.io.IOException {
        out.writeLong(value);
    }

    protected static void writeNullableLong(DataOutput out, Long value)
            throws java.io.IOException {
        DataBean.writeLong(out, value == null ? 0 : value.longValue());
    }

    protected static void writeString(DataOutput out, String value)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, value);
        if (value != null) {
            out.writeUTF(value);
        }
    }

    protected static void writeStrings(DataOutput out, String[] value)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, value);
        if (value == null) {
            return;
        }
        int size = value.length;
        DataBean.writeShort(out, size);
        for (int i = 0; i < size; i++) {
            DataBean.writeString(out, value[i]);
        }
    }

    protected static byte readByte(DataInput in) throws java.io.IOException {
        return in.readByte();
    }

    protected static byte[] readBytes(DataInput in) throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        int size = DataBean.readShort(in);
        byte[] result;
        // lengths above 32767 arrive as negative shorts
        if (size < 0) {
            result = new byte[size + 65536];
        } else {
            result = new byte[size];
        }
        in.readFully(result);
        return result;
    }

    protected static short readShort(DataInput in) throws java.io.IOException {
        return in.readShort();
    }

    protected static short[] readShorts(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        int size = DataBean.readShort(in);
        if (size < 0) {
            throw new RuntimeException("数组元素个数为负数。");
        }
        short[] result = new short[size];
        for (int i = 0; i < size; i++) {
            result[i] = DataBean.readShort(in);
        }
        return result;
    }

    protected static int readInt(DataInput in) throws java.io.IOException {
        return in.readInt();
    }

    protected static long readLong(DataInput in) throws java.io.IOException {
        return in.readLong();
    }

    protected static String readString(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        return in.readUTF();
    }

    protected static String[] readStrings(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        int size = DataBean.readShort(in);
        if (size < 0) {
            throw new RuntimeException("数组元素个数为负数。");
        }
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = DataBean.readString(in);
        }
        return result;
    }

    protected static void writeNullFlag(DataOutput out, Object value)
            throws java.io.IOException {
        if (value == null) {
            DataBean.writeByte(out, 0xFF);
        } else {
            DataBean.writeByte(out, 0x00);
        }
    }
}
