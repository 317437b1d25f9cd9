package unnamed;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

// Key/value bean exchanged over the binary protocol. Each reader starts with a flag byte where
// -1 stands for a null bean; a list is present only when its own flag byte is 0, followed by a
// short length and the elements.
public class DataBean {
    private short code;

    private static DataBean readTongDetail(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("techan", readString(input));
        v.put("shoujiang", readString(input));
        v.put("iconType", readByte(input));
        v.put("shoujiangicon", readString(input));
        v.put("sex", readString(input));
        v.put("id", readInt(input));
        v.put("renkou", readInt(input));
        v.put("chengfang", readInt(input));
        v.put("zsbl", readInt(input));
        v.put("kmby", readInt(input));
        v.put("mzzc", readInt(input));
        v.put("sswpl", readInt(input));
        v.put("ssjbl", readInt(input));
        v.put("ssjb", readInt(input));
        v.put("ssybl", readInt(input));
        v.put("ssyb", readInt(input));
        v.put("sstbl", readInt(input));
        v.put("sstb", readInt(input));

        Vector sskwps = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                sskwps = new Vector();

                for (int sskwpssI = 0; sskwpssI < dataBeanLength; ++sskwpssI) {
                    sskwps.addElement(readNameNumIcon(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("sskwps", sskwps);
        v.put("tongName", readString(input));
        v.put("holdTongName", readString(input));
        return v;
    }

    private static DataBean readIdName(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readString(input));
        v.put("name", readString(input));
        return v;
    }

    private static DataBean readPositionInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("base", readRoleBase3(input));
        v.put("pos", readPoint(input));
        v.put("enablePK", readByte(input));
        return v;
    }

    private static DataBean readMission(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readLong(input));
        v.put("missionid", readString(input));
        v.put("name", readString(input));
        v.put("type", readByte(input));
        v.put("stat", readByte(input));
        v.put("difficulty", readByte(input));
        v.put("minLevel", readInt(input));
        v.put("maxLevel", readInt(input));
        v.put("dialogOnGranting", readString(input));
        v.put("dialogOnCommitting", readString(input));
        v.put("desc", readString(input));
        v.put("reward", readString(input));
        v.put("progress", readString(input));

        Vector spots = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                spots = new Vector();

                for (int spotsI = 0; spotsI < dataBeanLength; ++spotsI) {
                    spots.addElement(readMapPosition(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("spots", spots);
        return v;
    }

    private static DataBean readIdNameState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("name", readString(input));
        v.put("state", readByte(input));
        return v;
    }

    private static DataBean readHorse(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("horseID", readString(input));
        v.put("horseSubID", readString(input));
        v.put("horseSpeed", readByte(input));
        v.put("isMounted", readByte(input));
        return v;
    }

    private static DataBean readTextAmount(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("text", readString(input));
        v.put("amount", readInt(input));
        return v;
    }

    private static DataBean readNpcInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("detail", readNpcFace(input));
        return v;
    }

    private static DataBean readNpcFace(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("faceId", readString(input));
        v.put("iconId", readString(input));
        v.put("overturn", readByte(input));
        v.put("name", readString(input));
        v.put("nation", readByte(input));
        v.put("function", readByte(input));
        v.put("stat", readByte(input));
        v.put("type", readByte(input));
        v.put("nameColor", readByte(input));
        v.put("visable", readByte(input));
        v.put("region", readRect(input));
        v.put("msg", readString(input));
        return v;
    }

    private static DataBean readOnlineStatus(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("currentTime", readString(input));
        v.put("currentOnlineUsersNumber", readInt(input));
        v.put("maxOnlineUsersNumberTime", readString(input));
        v.put("maxOnlineUsersNumber", readInt(input));
        v.put("cachedPlayerNum", readInt(input));
        return v;
    }

    private static DataBean readRoleStats(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("experience", readInt(input));
        v.put("skillPoints", readInt(input));

        v.put("attack", readShort(input));
        v.put("defence", readShort(input));
        v.put("intellect", readShort(input));
        v.put("celerity", readShort(input));
        v.put("hp", readInt(input));
        v.put("mp", readInt(input));
        v.put("maxhp", readInt(input));
        v.put("maxmp", readInt(input));
        v.put("physique", readInt(input));
        v.put("up_experience", readInt(input));
        v.put("freedom_spot", readInt(input));
        v.put("supernatural_power", readInt(input));
        v.put("vitality", readInt(input));
        v.put("narrow_sense", readInt(input));

        v.put("goods_attack", readInt(input));
        v.put("mana_attack", readInt(input));
        v.put("goods_defense", readInt(input));
        v.put("mana_defense", readInt(input));
        v.put("velocity", readInt(input));
        v.put("hit", readInt(input));
        v.put("duck", readInt(input));
        v.put("goods_cri", readInt(input));
        v.put("mana_cri", readInt(input));
        v.put("sealing_withstand", readInt(input));
        v.put("potential", readInt(input));
        v.put("maxvitality", readInt(input));
        v.put("ewai", readInt(input));
        v.put("wufantan", readInt(input));
        v.put("fafantan", readInt(input));
        v.put("jianshe", readInt(input));
        v.put("wuxishou", readInt(input));
        v.put("faxishou", readInt(input));
        return v;
    }

    private static DataBean readAgent(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("role", readPlayerData(input));

        Vector skills = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                skills = new Vector();

                for (int skillsI = 0; skillsI < dataBeanLength; ++skillsI) {
                    skills.addElement(readSkill(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("skills", skills);
        v.put("bp", readBagGoods(input));
        v.put("ei", readFigure(input));

        Vector missions = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                missions = new Vector();

                for (int missionsI = 0; missionsI < dataBeanLength; ++missionsI) {
                    missions.addElement(readMission(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("missions", missions);
        return v;
    }

    private static DataBean readForceInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("forcename", readString(input));
        v.put("grade", readInt(input));
        v.put("forcevalue", readInt(input));
        return v;
    }

    private static DataBean readPlayerList(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("players", readStrings(input));
        return v;
    }

    private static void writePlayerList(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);

        if (dataBean == null) {
            return;
        }

        writeStrings(output, dataBean.getStrings("players"));
    }

    private static DataBean readRankEntry(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("rank", readInt(input));
        v.put("id", readInt(input));
        v.put("name", readString(input));
        v.put("accordingOne", readString(input));
        v.put("accordingTwo", readString(input));
        return v;
    }

    private static DataBean readPoint(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("x", readShort(input));
        v.put("y", readShort(input));
        return v;
    }

    private static void writePoint(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);

        if (dataBean == null) {
            return;
        }

        writeNullableShort(output, (Short) dataBean.lookup("x"));
        writeNullableShort(output, (Short) dataBean.lookup("y"));
    }

    private static DataBean readItemStack(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("item", readGoods(input));
        v.put("num", readInt(input));
        return v;
    }

    private static DataBean readNameDesc(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("name", readString(input));
        v.put("desc", readString(input));
        return v;
    }

    private static DataBean readErrorReply(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("cmdid", readShort(input));
        v.put("errorMessage", readString(input));
        return v;
    }

    private static DataBean readBoardInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("msg", readString(input));
        v.put("iconid", readString(input));
        v.put("name", readString(input));
        v.put("primary", readByte(input));
        v.put("missionid", readLong(input));
        v.put("nation", readByte(input));
        v.put("function", readByte(input));
        v.put("levelUpgrade", readByte(input));

        Vector boards = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                boards = new Vector();

                for (int boardsI = 0; boardsI < dataBeanLength; ++boardsI) {
                    boards.addElement(readDialogEntry(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("boards", boards);
        return v;
    }

    private static DataBean readNpcState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("npcId", readInt(input));
        v.put("stat", readByte(input));
        v.put("function", readByte(input));
        v.put("msg", readString(input));
        return v;
    }

    private static DataBean readAppearance(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("helmetID", readString(input));
        v.put("armorID", readString(input));
        v.put("fashionImage", readString(input));
        v.put("equipmentImage", readString(input));
        v.put("shipinImage", readString(input));
        return v;
    }

    private static DataBean readEvilState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("evil", readByte(input));
        return v;
    }

    private static DataBean readMountInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("mount", readHorse(input));
        return v;
    }

    private static DataBean readAgentHolder(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("agent", readAgent(input));
        return v;
    }

    private static DataBean readDialogEntry(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("type", readByte(input));
        v.put("function", readByte(input));
        v.put("seconds", readByte(input));
        v.put("text", readString(input));

        Vector items = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                items = new Vector();

                for (int itemsI = 0; itemsI < dataBeanLength; ++itemsI) {
                    items.addElement(readIconEntry(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("items", items);
        v.put("musicId", readString(input));
        v.put("arg", readString(input));

        return v;
    }

    private static DataBean readStringValue(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("str", readString(input));
        return v;
    }

    private static DataBean readTeamMemberInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("leader", readByte(input));
        v.put("roleId", readInt(input));
        v.put("profession", readString(input));
        v.put("name", readString(input));
        return v;
    }

    private static DataBean readLeaderId(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("leaderId", readInt(input));
        return v;
    }

    private static DataBean readLeaveInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("leftreason", readByte(input));
        v.put("reason", readString(input));
        v.put("position", readPoint(input));
        v.put("rolebase", readRoleBase3(input));
        return v;
    }

    private static DataBean readPositionBase(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("position", readPoint(input));
        v.put("rolebase", readRoleBase3(input));
        return v;
    }

    private static DataBean readMessage2(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("msg", readString(input));
        return v;
    }

    private static DataBean readRoleBase(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("rolebase", readRoleBase3(input));
        return v;
    }

    private static DataBean readNpcOperation(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("op", readByte(input));
        v.put("npc", readNpcInfo(input));
        return v;
    }

    private static DataBean readPlayerEnterState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("playerId", readInt(input));
        v.put("newEnter", readByte(input));
        v.put("base", readRoleBase3(input));
        v.put("direction", readByte(input));
        v.put("battleState", readByte(input));
        v.put("teamState", readByte(input));
        v.put("position", readPoint(input));
        return v;
    }

    private static DataBean readPlayerId(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("playerId", readInt(input));
        return v;
    }

    private static DataBean readNpcRef(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("npc", readNpcInfo(input));
        return v;
    }

    private static DataBean readPlayerRef(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("playerId", readInt(input));
        return v;
    }

    private static DataBean readVipState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("vip", readByte(input));
        return v;
    }

    private static DataBean readFightState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        Vector leftTeam = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                leftTeam = new Vector();

                for (int leftTeamI = 0; leftTeamI < dataBeanLength; ++leftTeamI) {
                    leftTeam.addElement(readFigureBoss(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("leftTeam", leftTeam);

        Vector rightTeam = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                rightTeam = new Vector();

                for (int rightTeamI = 0; rightTeamI < dataBeanLength; ++rightTeamI) {
                    rightTeam.addElement(readFigureBoss(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("rightTeam", rightTeam);
        v.put("isExit", readByte(input));
        Vector shortcut = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                shortcut = new Vector();

                for (int shortcutI = 0; shortcutI < dataBeanLength; ++shortcutI) {
                    shortcut.addElement(readSkillKey(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("shortcut", shortcut);

        Vector fightGoods = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                fightGoods = new Vector();

                for (int fightGoodsI = 0; fightGoodsI < dataBeanLength; ++fightGoodsI) {
                    fightGoods.addElement(readGoodsProp(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("fightGoods", fightGoods);

        Vector fightShenJiang = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                fightShenJiang = new Vector();

                for (int fightShenJiangI = 0; fightShenJiangI < dataBeanLength; ++fightShenJiangI) {
                    fightShenJiang.addElement(readShenJiang(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("fightShenJiang", fightShenJiang);
        return v;
    }

    private static DataBean readStatesById(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("states", readBytes(input));
        return v;
    }

    private static DataBean readHpMpStates(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("hp", readInt(input));
        v.put("mp", readInt(input));
        v.put("states", readBytes(input));
        return v;
    }

    private static DataBean readAtbInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("atb", readShort(input));
        return v;
    }

    private static DataBean readResult(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("result", readByte(input));
        return v;
    }

    private static DataBean readPropId(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("propId", readString(input));
        return v;
    }

    private static DataBean readShortcutList(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        Vector shortcut = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                shortcut = new Vector();

                for (int shortcutI = 0; shortcutI < dataBeanLength; ++shortcutI) {
                    shortcut.addElement(readSkillKey(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("shortcut", shortcut);
        return v;
    }

    private static DataBean readFightGoods(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        Vector fightGoods = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                fightGoods = new Vector();

                for (int fightGoodsI = 0; fightGoodsI < dataBeanLength; ++fightGoodsI) {
                    fightGoods.addElement(readGoodsProp(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("fightGoods", fightGoods);
        return v;
    }

    private static DataBean readKeyInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("keyId", readByte(input));
        return v;
    }

    private static DataBean readRoleType(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("type", readByte(input));
        return v;
    }

    private static DataBean readTrickAccepter(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        Vector trickAccepter = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                trickAccepter = new Vector();

                for (int trickAccepterI = 0; trickAccepterI < dataBeanLength; ++trickAccepterI) {
                    trickAccepter.addElement(readFightState2(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("trickAccepter", trickAccepter);
        return v;
    }

    private static DataBean readRount(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("rount", readInt(input));
        return v;
    }
}
