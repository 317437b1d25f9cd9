package unnamed;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

public class DataBean {

    private short code;

    private static void writeMsgType(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        } else {
            Byte byte1 = (Byte) dataBean.lookup("type");
            writeByte(output, byte1);
            String string2 = (String) dataBean.lookup("msg");
            writeString(output, string2);
            return;
        }
    }

    private static void writeRoleId(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        } else {
            Integer integer1 = (Integer) dataBean.lookup("roleid");
            writeInt(output, integer1);
            return;
        }
    }

    private static void writeItemId(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        } else {
            Byte byte1 = (Byte) dataBean.lookup("itemid");
            writeByte(output, byte1);
            return;
        }
    }

    private static void writeRoleFlag(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        } else {
            Integer integer1 = (Integer) dataBean.lookup("roleid");
            writeInt(output, integer1);
            Byte byte2 = (Byte) dataBean.lookup("flag");
            writeByte(output, byte2);
            return;
        }
    }

    private static void writeRoleSettings(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("Sound");
        writeByte(output, byte1);
        Byte byte2 = (Byte) dataBean.lookup("fight");
        writeByte(output, byte2);
        Byte byte3 = (Byte) dataBean.lookup("OtherPlayers");
        writeByte(output, byte3);
        Byte byte4 = (Byte) dataBean.lookup("OtherPlayersName");
        writeByte(output, byte4);
        Byte byte5 = (Byte) dataBean.lookup("showChatScene");
        writeByte(output, byte5);
        Byte byte6 = (Byte) dataBean.lookup("showChatPriv");
        writeByte(output, byte6);
        Byte byte7 = (Byte) dataBean.lookup("showChatTeam");
        writeByte(output, byte7);
        Byte byte8 = (Byte) dataBean.lookup("showChatTong");
        writeByte(output, byte8);
        Byte byte9 = (Byte) dataBean.lookup("showChatWorld");
        writeByte(output, byte9);
        Byte byte10 = (Byte) dataBean.lookup("miniMap");
        writeByte(output, byte10);
        String string11 = (String) dataBean.lookup("title");
        writeString(output, string11);
    }

    private static void writeNpcFunction(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("npcId");
        writeInt(output, integer1);
        Byte byte2 = (Byte) dataBean.lookup("function");
        writeByte(output, byte2);
    }

    private static void writeRoleLogin(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("roleName");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("passportId");
        writeString(output, string2);
        Short short3 = (Short) dataBean.lookup("serverid");
        writeShort(output, short3);
    }

    private static void writePasswordChange(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("oldpwd");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("newpwd");
        writeString(output, string2);
    }

    private static void writeTongCreate(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("tongName");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("enounce");
        writeString(output, string2);
    }

    private static void writePageCountry(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("page");
        writeByte(output, byte1);
        Byte byte2 = (Byte) dataBean.lookup("country");
        writeByte(output, byte2);
    }

    private static void writeTongId(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("tongId");
        writeInt(output, integer1);
    }

    private static void writeTargetId(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("targetId");
        writeInt(output, integer1);
    }

    private static void writeTongEnounce(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("enounce");
        writeString(output, string1);
    }

    private static void writePage2(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("page");
        writeByte(output, byte1);
    }

    private static void writeTargetRef(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("targetId");
        writeInt(output, integer1);
    }

    private static void writeMail(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        DataBean dataBean1 = (DataBean) dataBean.lookup("mail");
        writeMailEntry(dataBean1, output);
    }

    private static void writeRoleTypeLevel(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleid");
        writeInt(output, integer1);
        Byte byte2 = (Byte) dataBean.lookup("type");
        writeByte(output, byte2);
        Byte byte3 = (Byte) dataBean.lookup("level");
        writeByte(output, byte3);
    }

    private static void writeTargetQuery(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("targetId");
        writeInt(output, integer1);
    }

    private static void writeSid(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("sid");
        writeInt(output, integer1);
    }

    private static void writeType2(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
    }

    private static void writeInstanceNum(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("instanceId");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("num");
        writeInt(output, integer2);
    }

    private static void writeKind2(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
    }

    private static void writeInstanceCount(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("instanceId");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("num");
        writeInt(output, integer2);
    }

    private static void writeTimeWalletExp(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("time");
        writeInt(output, integer1);
        DataBean dataBean1 = (DataBean) dataBean.lookup("wallet");
        writeCoinWallet(dataBean1, output);
        Integer integer2 = (Integer) dataBean.lookup("experience");
        writeInt(output, integer2);
    }

    private static void writeTimeWalletExp2(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("time");
        writeInt(output, integer1);
        DataBean dataBean1 = (DataBean) dataBean.lookup("wallet");
        writeCoinWallet(dataBean1, output);
        Integer integer2 = (Integer) dataBean.lookup("experience");
        writeInt(output, integer2);
    }

    private static void writeWelfareId(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("welfareId");
        writeInt(output, integer1);
    }

    private static void writeWelfareReceive(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("welfareId");
        writeInt(output, integer1);
    }

    private static void writePageTypeCountry(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("page");
        writeByte(output, byte1);
        Byte byte2 = (Byte) dataBean.lookup("type");
        writeByte(output, byte2);
        Byte byte3 = (Byte) dataBean.lookup("country");
        writeByte(output, byte3);
    }

    private static void writeTongTarget(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
        Integer integer2 = (Integer) dataBean.lookup("targettongid");
        writeInt(output, integer2);
    }

    private static void writeTongIdRequest(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("tongId");
        writeInt(output, integer1);
    }

    private static void writeRoleIdQuery2(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writeRoleIdRef(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writeFolderItem(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
        Short short2 = (Short) dataBean.lookup("folderId");
        writeShort(output, short2);
        Byte byte3 = (Byte) dataBean.lookup("num");
        writeByte(output, byte3);
    }

    private static void writeTypeRequest(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
    }

    private static void writeFeatureId(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("featureId");
        writeString(output, string1);
    }

    private static void writeCombatStats(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("hp");
        writeShort(output, short1);
        Short short2 = (Short) dataBean.lookup("mp");
        writeShort(output, short2);
        Short short3 = (Short) dataBean.lookup("attack");
        writeShort(output, short3);
        Short short4 = (Short) dataBean.lookup("defence");
        writeShort(output, short4);
        Short short5 = (Short) dataBean.lookup("intellect");
        writeShort(output, short5);
        Short short6 = (Short) dataBean.lookup("celerity");
        writeShort(output, short6);
    }

    private static void writeFoldNum(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("foldId");
        writeInt(output, integer1);
        Byte byte2 = (Byte) dataBean.lookup("num");
        writeByte(output, byte2);
    }

    private static void writePartId(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("partid");
        writeByte(output, byte1);
    }

    private static void writeSessionValue(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Byte byte2 = (Byte) dataBean.lookup("type");
        writeByte(output, byte2);
        String string3 = (String) dataBean.lookup("value");
        writeString(output, string3);
    }

    private static void writeChargeBackQuery(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("startDate");
        writeString(output, string2);
        String string3 = (String) dataBean.lookup("endDate");
        writeString(output, string3);
        Vector vector4 = (Vector) dataBean.lookup("chargeBackDetail");
        writePresence(output, (Object) vector4);
        if (vector4 != null) {
            // element count, then each entry
            int size = vector4.size();
            writeCount(output, size);
            for (int i = 0; i < size; i++) {
                writeChargeBackDetail((DataBean) vector4.elementAt(i), output);
            }
        }
    }

    private static void writeRoleAttributes(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("attack");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("intellect");
        writeInt(output, integer3);
        Integer integer4 = (Integer) dataBean.lookup("physique");
        writeInt(output, integer4);
        Integer integer5 = (Integer) dataBean.lookup("defence");
        writeInt(output, integer5);
        Integer integer6 = (Integer) dataBean.lookup("celerity");
        writeInt(output, integer6);
        Integer integer7 = (Integer) dataBean.lookup("freedom_spot");
        writeInt(output, integer7);
    }

    private static void writeRoleProfile(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        String string3 = (String) dataBean.lookup("gender");
        writeString(output, string3);
        String string4 = (String) dataBean.lookup("factionRank");
        writeString(output, string4);
        String string5 = (String) dataBean.lookup("profession");
        writeString(output, string5);
        String string6 = (String) dataBean.lookup("title");
        writeString(output, string6);
        Byte byte7 = (Byte) dataBean.lookup("level");
        writeByte(output, byte7);
        Integer integer8 = (Integer) dataBean.lookup("pk");
        writeInt(output, integer8);
        Integer integer9 = (Integer) dataBean.lookup("honour");
        writeInt(output, integer9);
        String string10 = (String) dataBean.lookup("honour_lvl");
        writeString(output, string10);
        Integer integer11 = (Integer) dataBean.lookup("maxChiefnum");
        writeInt(output, integer11);
        Integer integer12 = (Integer) dataBean.lookup("maxSoldiernum");
        writeInt(output, integer12);
        String string13 = (String) dataBean.lookup("master");
        writeString(output, string13);
        String string14 = (String) dataBean.lookup("couple");
        writeString(output, string14);
        Integer integer15 = (Integer) dataBean.lookup("killPlayer");
        writeInt(output, integer15);
        Integer integer16 = (Integer) dataBean.lookup("killNpc");
        writeInt(output, integer16);
        Integer integer17 = (Integer) dataBean.lookup("vote");
        writeInt(output, integer17);
        String string18 = (String) dataBean.lookup("honourName");
        writeString(output, string18);
        Integer integer19 = (Integer) dataBean.lookup("voteCopper");
        writeInt(output, integer19);
        Integer integer20 = (Integer) dataBean.lookup("voteNum");
        writeInt(output, integer20);
        Integer integer21 = (Integer) dataBean.lookup("experience");
        writeInt(output, integer21);
        Integer integer22 = (Integer) dataBean.lookup("up_experience");
        writeInt(output, integer22);
    }

    private static void writeRoleBattleStats(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("hp");
        writeInt(output, integer3);
        Integer integer4 = (Integer) dataBean.lookup("maxhp");
        writeInt(output, integer4);
        Integer integer5 = (Integer) dataBean.lookup("mp");
        writeInt(output, integer5);
        Integer integer6 = (Integer) dataBean.lookup("maxmp");
        writeInt(output, integer6);
        Integer integer7 = (Integer) dataBean.lookup("goods_attack");
        writeInt(output, integer7);
        Integer integer8 = (Integer) dataBean.lookup("goods_defense");
        writeInt(output, integer8);
        Integer integer9 = (Integer) dataBean.lookup("mana_attack");
        writeInt(output, integer9);
        Integer integer10 = (Integer) dataBean.lookup("mana_defense");
        writeInt(output, integer10);
        Integer integer11 = (Integer) dataBean.lookup("hit");
        writeInt(output, integer11);
        Integer integer12 = (Integer) dataBean.lookup("duck");
        writeInt(output, integer12);
        Integer integer13 = (Integer) dataBean.lookup("goods_cri");
        writeInt(output, integer13);
        Integer integer14 = (Integer) dataBean.lookup("mana_cri");
        writeInt(output, integer14);
        Integer integer15 = (Integer) dataBean.lookup("wufantan");
        writeInt(output, integer15);
        Integer integer16 = (Integer) dataBean.lookup("fafantan");
        writeInt(output, integer16);
        Integer integer17 = (Integer) dataBean.lookup("jianshe");
        writeInt(output, integer17);
        Integer integer18 = (Integer) dataBean.lookup("velocity");
        writeInt(output, integer18);
        Integer integer19 = (Integer) dataBean.lookup("wuxishou");
        writeInt(output, integer19);
        Integer integer20 = (Integer) dataBean.lookup("faxishou");
        writeInt(output, integer20);
        Integer integer21 = (Integer) dataBean.lookup("ewai");
        writeInt(output, integer21);
    }

    private static void writeFolderItemQuantity(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Short short3 = (Short) dataBean.lookup("folderId");
        writeShort(output, short3);
        String string4 = (String) dataBean.lookup("id");
        writeString(output, string4);
        Short short5 = (Short) dataBean.lookup("quantity");
        writeShort(output, short5);
    }

    private static void writeSessionRoleId(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        String string3 = (String) dataBean.lookup("id");
        writeString(output, string3);
    }

    private static void writeSessionKey(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
    }

    private static void writeSessionRole(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
    }

    private static void writeSessionRoleItem(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("id");
        writeInt(output, integer3);
    }

    private static void writeSessionRoleRef(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
    }

    private static void writeCopperCoin(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("copperCoin");
        writeInt(output, integer3);
    }

    private static void writeMinute(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("minute");
        writeInt(output, integer3);
    }

    private static void writeSessionOnly(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
    }

    private static void writeSessionStr(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("str");
        writeString(output, string2);
    }

    private static void writeSessionTimeStr(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("time");
        writeInt(output, integer2);
        String string3 = (String) dataBean.lookup("str");
        writeString(output, string3);
    }

    private static void writeSessionFactor(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("factor");
        writeString(output, string2);
    }

    private static void writeSessionCheck(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
    }

    private static void writeFolderId2(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
    }

    private static void writeFolderIdAlt(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
    }

    private static void writeSessionPing(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
    }

    private static void writeSessionText(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("str");
        writeString(output, string2);
    }

    private static void writeSafePwd(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("safePwd");
        writeString(output, string1);
    }

    private static void writePwdChange(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("oldPwd");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("newPwd");
        writeString(output, string2);
    }

    private static void writeOldPwd(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("oldPwd");
        writeString(output, string1);
    }

    private static void writeContact(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("phone");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("email");
        writeString(output, string2);
    }

    private static void writeSafePwdCheck(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("safePwd");
        writeString(output, string1);
    }

    private static void writeMissionId2(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("missionid");
        writeLong(output, long1);
    }

    private static void writeMissionIdAlt(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("missionid");
        writeLong(output, long1);
    }

    private static void writeMissionSpot(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("missionid");
        writeLong(output, long1);
        Byte byte2 = (Byte) dataBean.lookup("SpotIndex");
        writeByte(output, byte2);
    }

    private static void writeMissionSpotIndex(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("missionid");
        writeLong(output, long1);
        Byte byte2 = (Byte) dataBean.lookup("spotIndex");
        writeByte(output, byte2);
    }

    private static void writeNpcName(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("npcName");
        writeString(output, string1);
    }

    private static void writeMidString(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("mid");
        writeString(output, string1);
    }

    private static void writeMidLong(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("mid");
        writeLong(output, long1);
    }

    private static void writePropId(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("propid");
        writeString(output, string1);
    }

    private static void writeRoleIdPlain(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writeFolderIdPlain(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
    }

    private static void writePartIdPlain(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("partid");
        writeByte(output, byte1);
    }

    private static void writeRoleIdThird(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writeFolderNumA(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
        Integer integer2 = (Integer) dataBean.lookup("num");
        writeInt(output, integer2);
    }

    private static void writeFolderNumB(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
        Integer integer2 = (Integer) dataBean.lookup("num");
        writeInt(output, integer2);
    }

    private static void writeRoleIdFourth(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writePageLineA(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("page");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("line");
        writeInt(output, integer2);
    }

    private static void writePageLineB(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("page");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("line");
        writeInt(output, integer2);
    }

    private static void writePaging(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("pagenum");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("pagesize");
        writeInt(output, integer2);
    }

    private static void writeSortType(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("sorttype");
        writeByte(output, byte1);
    }

    private static void writeFolderIdOnly(DataBean dataBean, DataOutput output) throws IOException {
        writePresence(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
    }

}
