package unnamed;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

// Readers return null when the leading marker byte is -1; a list follows only when its marker byte is 0.
public class DataBean {
    private short code;

    private static DataBean readBattleFighters(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector leftFightersItem = null;
        if(readByte(dis) == 0){
            short leftFightersCount;
            leftFightersCount = readShort(dis);
            if(leftFightersCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            leftFightersItem = new Vector<DataBean>();
            for(int i=0; i<leftFightersCount; ++i) {
                leftFightersItem.addElement(readFigureBoss(dis));
            }
        }
        bean.put("leftFighters", leftFightersItem);
        Vector rightFightersItem = null;
        if(readByte(dis) == 0){
            short rightFightersCount;
            rightFightersCount = readShort(dis);
            if(rightFightersCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            rightFightersItem = new Vector<DataBean>();
            for(int i=0; i<rightFightersCount; ++i) {
                rightFightersItem.addElement(readFigureBoss(dis));
            }
        }
        bean.put("rightFighters", rightFightersItem);
        return bean;
    }

    private static DataBean readSkillSet(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector roleTricksItem = null;
        if(readByte(dis) == 0){
            short roleTricksCount;
            roleTricksCount = readShort(dis);
            if(roleTricksCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            roleTricksItem = new Vector<DataBean>();
            for(int i=0; i<roleTricksCount; ++i) {
                roleTricksItem.addElement(readFightResult(dis));
            }
        }
        bean.put("roleTricks", roleTricksItem);
        Vector summonsItem = null;
        if(readByte(dis) == 0){
            short summonsCount;
            summonsCount = readShort(dis);
            if(summonsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            summonsItem = new Vector<DataBean>();
            for(int i=0; i<summonsCount; ++i) {
                summonsItem.addElement(readPlayerData2(dis));
            }
        }
        bean.put("summons", summonsItem);
        Vector capturesItem = null;
        if(readByte(dis) == 0){
            short capturesCount;
            capturesCount = readShort(dis);
            if(capturesCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            capturesItem = new Vector<DataBean>();
            for(int i=0; i<capturesCount; ++i) {
                capturesItem.addElement(readShenJiangFight(dis));
            }
        }
        bean.put("captures", capturesItem);
        return bean;
    }

    private static DataBean readRoles(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector rolesItem = null;
        if(readByte(dis) == 0){
            short rolesCount;
            rolesCount = readShort(dis);
            if(rolesCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            rolesItem = new Vector<DataBean>();
            for(int i=0; i<rolesCount; ++i) {
                rolesItem.addElement(readPlayerSpells(dis));
            }
        }
        bean.put("roles", rolesItem);
        return bean;
    }

    private static DataBean readFightImitate(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("fightImitate", readByte(dis));
        return bean;
    }

    private static DataBean readLevelMessage(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("level", readString(dis));
        bean.put("msg", readString(dis));
        return bean;
    }

    private static DataBean readMission2(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("missionid", readString(dis));
        bean.put("title", readString(dis));
        bean.put("desc", readString(dis));
        bean.put("rewardInfo", readString(dis));
        bean.put("state", readByte(dis));
        return bean;
    }

    private static DataBean readMapSpot(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("isCity", readByte(dis));
        bean.put("canMount", readByte(dis));
        bean.put("spot", readMapPosition(dis));
        Vector npcsItem = null;
        if(readByte(dis) == 0){
            short npcsCount;
            npcsCount = readShort(dis);
            if(npcsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            npcsItem = new Vector<DataBean>();
            for(int i=0; i<npcsCount; ++i) {
                npcsItem.addElement(readNpcInfo(dis));
            }
        }
        bean.put("npcs", npcsItem);
        return bean;
    }

    private static DataBean readRoleIdOnly(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        return bean;
    }

    private static DataBean readRoleIdDesc(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        bean.put("desc", readString(dis));
        return bean;
    }

    private static DataBean readDesc(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("desc", readString(dis));
        return bean;
    }

    private static DataBean readRoleBase2(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        bean.put("base", readRoleBase3(dis));
        return bean;
    }

    private static DataBean readItems(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector itemsItem = null;
        if(readByte(dis) == 0){
            short itemsCount;
            itemsCount = readShort(dis);
            if(itemsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            itemsItem = new Vector<DataBean>();
            for(int i=0; i<itemsCount; ++i) {
                itemsItem.addElement(readRoleIcons(dis));
            }
        }
        bean.put("items", itemsItem);
        return bean;
    }

    private static DataBean readCommitType(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("type", readByte(dis));
        bean.put("canCommit", readByte(dis));
        return bean;
    }

    private static DataBean readRooms(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector roomsItem = null;
        if(readByte(dis) == 0){
            short roomsCount;
            roomsCount = readShort(dis);
            if(roomsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            roomsItem = new Vector<DataBean>();
            for(int i=0; i<roomsCount; ++i) {
                roomsItem.addElement(readBranchInfo(dis));
            }
        }
        bean.put("rooms", roomsItem);
        bean.put("strs", readStrings(dis));
        return bean;
    }

    private static DataBean readRoleNameStr(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("id", readInt(dis));
        bean.put("roleid", readInt(dis));
        bean.put("rolename", readString(dis));
        bean.put("str", readString(dis));
        return bean;
    }

    private static DataBean readColorStr(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("color", readInt(dis));
        bean.put("str", readString(dis));
        return bean;
    }

    private static DataBean readRoleStr(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        bean.put("str", readString(dis));
        return bean;
    }

    private static DataBean readRoleType2(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        bean.put("type", readByte(dis));
        return bean;
    }

    private static DataBean readFieldsById(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("id", readInt(dis));
        Vector fieldsItem = null;
        if(readByte(dis) == 0){
            short fieldsCount;
            fieldsCount = readShort(dis);
            if(fieldsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            fieldsItem = new Vector<DataBean>();
            for(int i=0; i<fieldsCount; ++i) {
                fieldsItem.addElement(readTitleLength(dis));
            }
        }
        bean.put("fields", fieldsItem);
        return bean;
    }

    private static DataBean readChatMessage(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("channelID", readByte(dis));
        bean.put("speakerID", readInt(dis));
        bean.put("speakerName", readString(dis));
        bean.put("str", readString(dis));
        bean.put("propInstanceId", readInt(dis));
        bean.put("isGm", readByte(dis));
        return bean;
    }

    private static DataBean readTips(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("tips", readStrings(dis));
        return bean;
    }

    private static DataBean readMailPage(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("time", readByte(dis));
        bean.put("libaoId", readByte(dis));
        bean.put("hasNext", readByte(dis));
        bean.put("mailId", readInt(dis));
        return bean;
    }

    private static void writeMail4(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("id"));
        writeNullableInt(dos, (Integer)input.lookup("receiverId"));
        writeString(dos, (String)input.lookup("receiverName"));
        writeString(dos, (String)input.lookup("sentTime"));
        writeNullableByte(dos, (Byte)input.lookup("isread"));
        writeString(dos, (String)input.lookup("title"));
        writeString(dos, (String)input.lookup("desc"));
    }

    private static DataBean readPlaceName(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("place", readByte(dis));
        bean.put("Name", readString(dis));
        return bean;
    }

    private static void writeOperation2(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("type"));
        writeString(dos, (String)input.lookup("operate"));
        writeString(dos, (String)input.lookup("obj"));
        writeString(dos, (String)input.lookup("value1"));
        writeString(dos, (String)input.lookup("target"));
        writeString(dos, (String)input.lookup("value2"));
    }

    private static DataBean readRect(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("x", readShort(dis));
        bean.put("y", readShort(dis));
        bean.put("width", readShort(dis));
        bean.put("height", readShort(dis));
        return bean;
    }

    private static void writeIdNum2(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("id"));
        writeNullableInt(dos, (Integer)input.lookup("num"));
    }

    private static DataBean readProp(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("iconId", readString(dis));
        bean.put("type", readByte(dis));
        bean.put("propId", readString(dis));
        bean.put("propNum", readInt(dis));
        bean.put("stat", readByte(dis));
        return bean;
    }

    private static void writeLoginInfo(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("username"));
        writeString(dos, (String)input.lookup("password"));
        writeString(dos, (String)input.lookup("refid"));
        writeString(dos, (String)input.lookup("version"));
        writeString(dos, (String)input.lookup("userAgent"));
        writeString(dos, (String)input.lookup("mid"));
        writeNullableByte(dos, (Byte)input.lookup("source"));
        writeNullableByte(dos, (Byte)input.lookup("screen"));
        writeNullableShort(dos, (Short)input.lookup("serverid"));
    }

    private static void writeSessionInfo3(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("passportId"));
        writeString(dos, (String)input.lookup("sessionId"));
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableByte(dos, (Byte)input.lookup("screensize"));
        writeNullableInt(dos, (Integer)input.lookup("viewWidth"));
        writeNullableInt(dos, (Integer)input.lookup("viewHeight"));
    }

    private static void writeDirection(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("direction"));
    }

    private static void writeCharPosition(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writePoint((DataBean)input.lookup("position"), dos);
    }

    private static void writeMoveTarget(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writePoint((DataBean)input.lookup("position"), dos);
    }

    private static void writeNpcId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("npcId"));
    }

    private static void writeNpcItem(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("npcId"));
        writeNullableByte(dos, (Byte)input.lookup("itemId"));
    }

    private static void writeViewPos(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("viewX"));
        writeNullableInt(dos, (Integer)input.lookup("viewY"));
    }

    private static void writeRoleType(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeNpcFunction3(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("npcId"));
        writeNullableByte(dos, (Byte)input.lookup("function"));
    }

    private static void writeRoleCreate(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("passportId"));
        writeNullableInt(dos, (Integer)input.lookup("serverid"));
        writeString(dos, (String)input.lookup("name"));
        writeString(dos, (String)input.lookup("gender"));
        writeString(dos, (String)input.lookup("area"));
        writeString(dos, (String)input.lookup("profession"));
    }

    private static void writeServerRole(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("serverid"));
        writeNullableInt(dos, (Integer)input.lookup("roleid"));
    }

    private static void writePhoneBind(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableInt(dos, (Integer)input.lookup("serverId"));
        writeString(dos, (String)input.lookup("phoneNumber"));
    }

    private static void writeFile(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("filename"));
        writeNullableByte(dos, (Byte)input.lookup("compressed"));
    }

    private static void writeTargetMode(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("target"));
        writeNullableByte(dos, (Byte)input.lookup("mode"));
        writeNullableInt(dos, (Integer)input.lookup("number"));
    }

    private static void writeIdType(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("id"));
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeType(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeKind(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("id"));
    }

    private static void writeFlagId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("flag"));
        writeNullableInt(dos, (Integer)input.lookup("id"));
    }

    private static void writeFolderMaterials(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("folderIdx"));
        writeGoodsCount((DataBean)input.lookup("material"), dos);
        writeGoodsCount((DataBean)input.lookup("recipe"), dos);
        writeGoodsCount((DataBean)input.lookup("gem"), dos);
    }

    private static void writeRoleIdQuery(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeCategory(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeFolderContents(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("folderIdx"));
        writeGoodsCount((DataBean)input.lookup("material"), dos);
        writeGoodsCount((DataBean)input.lookup("recipe"), dos);
        writeGoodsCount((DataBean)input.lookup("gem"), dos);
    }

    private static void writeGameType(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("gameType"));
    }

    private static void writeFolderId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableShort(dos, (Short)input.lookup("folderid"));
    }

    private static void writeCode(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
        writeString(dos, (String)input.lookup("code"));
    }

    private static void writeStr(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("str"));
    }

    private static void writeRoleQuery(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeRoleIdOnly(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeMsg(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("msg"));
    }

    private static void writeRoleTag(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeStoneStove(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("folderIdx"));
        writeIdNum2((DataBean)input.lookup("stone"), dos);
        writeString(dos, (String)input.lookup("stove"));
    }

    private static void writeMissionId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("missionid"));
    }

    private static void writeRoleDesc(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeString(dos, (String)input.lookup("desc"));
    }

    private static void writeRoleAck(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writePage(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("page"));
    }

    private static void writeRoleKey(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeRoleLookup(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeSocialOp(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableByte(dos, (Byte)input.lookup("type"));
        writeNullableByte(dos, (Byte)input.lookup("socialType"));
    }

    private static void writeSocialRemove(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableByte(dos, (Byte)input.lookup("type"));
        writeNullableByte(dos, (Byte)input.lookup("removeType"));
        writeNullableByte(dos, (Byte)input.lookup("socialType"));
        writeString(dos, (String)input.lookup("desc"));
    }

    private static void writeSocialPage(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("pageId"));
        writeNullableByte(dos, (Byte)input.lookup("socialType"));
    }

    private static void writeIdOnly(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("id"));
    }

    private static void writeStoneStoveList(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("folderIdx"));
        writeIdNum2((DataBean)input.lookup("stone"), dos);
        writeString(dos, (String)input.lookup("stove"));
    }

    private static void writeFilenames(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeStrings(dos, input.getStrings("filenames"));
    }

    private static void writeArg(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("arg"));
    }

    private static void writeLoginPresenter(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
        writeString(dos, (String)input.lookup("username"));
        writeString(dos, (String)input.lookup("password"));
        writeString(dos, (String)input.lookup("channelInfo"));
        writeString(dos, (String)input.lookup("version"));
        writeNullableByte(dos, (Byte)input.lookup("screen"));
        writeString(dos, (String)input.lookup("userAgent"));
        writeNullableLong(dos, (Long)input.lookup("presenterID"));
    }
}
